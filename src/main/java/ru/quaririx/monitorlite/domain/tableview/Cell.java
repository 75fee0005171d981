package ru.quaririx.monitorlite.domain.tableview;

/**
 * Table cell with text data.
 */
public class Cell {
    private final String data;

    /**
     * The text is stored as given, and null is not rejected.
     */
    public Cell(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
