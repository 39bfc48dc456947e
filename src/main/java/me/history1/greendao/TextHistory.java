package me.history1.greendao;

/**
 * A search history entry: the text searched for. Base of the four history entities.
 */
public abstract class TextHistory {

    private Long id;
    private String text;

    public TextHistory() {
    }

    public TextHistory(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
