package me.history1.greendao;

/**
 * Stock warning search history: item numbers.
 */
public class StockNameHistory extends TextHistory {

    public StockNameHistory() {
    }

    public StockNameHistory(Long id, String text) {
        super(id, text);
    }
}
