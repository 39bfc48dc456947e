package me.history1.greendao;

/**
 * Sales order search history: order numbers.
 */
public class History1 extends TextHistory {

    public History1() {
    }

    public History1(Long id, String text) {
        super(id, text);
    }
}
