/*
 * Supplies the TableView library with views for column headers, row headers, cells and the corner:
 * each create method inflates a layout for its kind and wraps it in a holder, and each bind method
 * casts the holder back and hands it the domain model. The corner text lives in a field, so
 * setCorner can come before or after the corner view exists. A stored value is applied when the
 * view is created, and a later value goes straight to the existing holder.
 */
package ru.quaririx.monitorlite.ui.tableview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.tableview.Cell;
import ru.quaririx.monitorlite.domain.tableview.ColumnHeader;
import ru.quaririx.monitorlite.domain.tableview.RowHeader;
import ru.quaririx.monitorlite.ui.tableview.holder.CellViewHolder;
import ru.quaririx.monitorlite.ui.tableview.holder.ColumnViewHolder;
import ru.quaririx.monitorlite.ui.tableview.holder.CornerViewHolder;
import ru.quaririx.monitorlite.ui.tableview.viewmodel.TableViewViewModel;

/**
 * Адаптер таблицы: заголовки столбцов, заголовки строк, ячейки и текст угла
 */
public class TableViewAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, Cell> {

    /**
     * Stays null until onCreateCornerView runs; setCorner checks for that before using it.
     */
    private CornerViewHolder cornerViewHolder;
    /**
     * Text remembered for the corner and applied whenever a corner view is created.
     */
    private String corner = "";

    /**
     * The table's sizes are already applied to the lists that {@link #setAllItems} receives.
     */
    public TableViewAdapter(TableViewViewModel tableViewViewModel) {
    }

    /**
     * Держатель заголовка строки
     */
    static class RowHeaderViewHolder extends AbstractViewHolder {
        private final TextView textViewRowHeader;

        RowHeaderViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding a row header only sets text.
            textViewRowHeader = itemView.findViewById(R.id.textViewRowHeader);
        }
    }

    /**
     * The library pairs this with onBindCellViewHolder, whose cast to CellViewHolder depends on
     * this method creating that type.
     */
    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_cell, parent, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Cell cellItemModel, int columnPosition, int rowPosition) {
        ((CellViewHolder) holder).setCell(cellItemModel);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_column_header, parent, false);
        // The column holder also receives the table view from getTableView.
        return new ColumnViewHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, ColumnHeader columnHeaderItemModel, int columnPosition) {
        ((ColumnViewHolder) holder).setColumnHeader(columnHeaderItemModel);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_row_header, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    /**
     * Whatever getData returns is turned into text with String.valueOf. The cast relies on
     * onCreateRowHeaderViewHolder having made a RowHeaderViewHolder.
     */
    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, RowHeader rowHeaderItemModel, int rowPosition) {
        ((RowHeaderViewHolder) holder).textViewRowHeader.setText(String.valueOf(rowHeaderItemModel.getData()));
    }

    @Override
    public View onCreateCornerView(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_corner, parent, false);
        // Each new corner view replaces the remembered holder, so setCorner always updates the
        // most recently created corner.
        cornerViewHolder = new CornerViewHolder(layout);
        cornerViewHolder.setCorner(corner);
        return layout;
    }

    /**
     * Установить текст угла таблицы
     */
    public void setCorner(String corner) {
        // Stored first, so a corner view created later still shows this text.
        this.corner = corner;
        if (cornerViewHolder != null)
            cornerViewHolder.setCorner(corner);
    }
}
