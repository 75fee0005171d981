/*
 * A Cell subtype for row headers whose text goes straight to Cell.
 */
package ru.quaririx.monitorlite.domain.tableview;

public class RowHeader extends Cell {
    public RowHeader(String data) {
        super(data);
    }
}
