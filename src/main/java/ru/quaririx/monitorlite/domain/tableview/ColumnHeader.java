/*
 * A Cell subtype for column headers whose text goes straight to Cell.
 */
package ru.quaririx.monitorlite.domain.tableview;

public class ColumnHeader extends Cell {
    public ColumnHeader(String data) {
        super(data);
    }
}
