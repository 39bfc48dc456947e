package me.history1.greendao;

/**
 * Stock warning search history: product names.
 */
public class ShopNameHistory extends TextHistory {

    public ShopNameHistory() {
    }

    public ShopNameHistory(Long id, String text) {
        super(id, text);
    }
}
