/*
 * Trims full header and cell data to a fixed window of rowSize rows and columnSize columns. Each
 * kept string is wrapped in RowHeader, ColumnHeader or Cell. All three getters use the two sizes
 * fixed at construction, so their outputs line up with each other.
 */
package ru.quaririx.monitorlite.ui.tableview.viewmodel;

import java.util.ArrayList;
import java.util.List;

import ru.quaririx.monitorlite.domain.tableview.Cell;
import ru.quaririx.monitorlite.domain.tableview.ColumnHeader;
import ru.quaririx.monitorlite.domain.tableview.RowHeader;

public class TableViewViewModel {

    private final int columnSize, rowSize;

    public TableViewViewModel(int columnSize, int rowSize) {
        this.columnSize = columnSize;
        this.rowSize = rowSize;
    }

    /**
     * subList(0, rowSize) throws IndexOutOfBoundsException when the input holds fewer than rowSize
     * items; any extra items are dropped.
     */
    public List<RowHeader> getRowHeaderList(List<String> rowHeaderListFull) {
        List<RowHeader> rowHeadersList = new ArrayList<>(rowSize);
        rowHeaderListFull.subList(0, rowSize).forEach(rowHeader -> rowHeadersList.add(new RowHeader(rowHeader)));
        return rowHeadersList;
    }

    public List<ColumnHeader> getColumnHeaderList(List<String> columnHeaderListFull) {
        List<ColumnHeader> columnHeadersList = new ArrayList<>(columnSize);
        columnHeaderListFull.subList(0, columnSize).forEach(columnHeader -> columnHeadersList.add(new ColumnHeader(columnHeader)));
        return columnHeadersList;
    }

    /**
     * Copies the top-left block: with rowSize 2 and columnSize 3, a 4x5 grid yields rows 0-1 and
     * columns 0-2, six cells in all, and any shorter row throws IndexOutOfBoundsException.
     */
    public List<List<Cell>> getCellList(List<List<String>> cellsListFull) {
        List<List<Cell>> cellsListSubList = new ArrayList<>(rowSize);
        for (int i = 0; i < rowSize; i++) {
            List<Cell> cells = new ArrayList<>(columnSize);
            for (int j = 0; j < columnSize; j++) {
                Cell cell = new Cell(cellsListFull.get(i).get(j));
                cells.add(cell);
            }
            cellsListSubList.add(cells);
        }
        return cellsListSubList;
    }
}
