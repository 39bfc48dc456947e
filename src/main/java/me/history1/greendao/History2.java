package me.history1.greendao;

/**
 * Sales order search history: buyer names.
 */
public class History2 extends TextHistory {

    public History2() {
    }

    public History2(Long id, String text) {
        super(id, text);
    }
}
