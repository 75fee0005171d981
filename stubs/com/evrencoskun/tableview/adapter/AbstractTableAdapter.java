// Stand-in for the TableView library (com.evrencoskun.tableview, not served by Maven Central):
// only what the app calls, written from the app's callers.
package com.evrencoskun.tableview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * Адаптер таблицы: создаёт и заполняет виды угла, заголовков столбцов, заголовков строк и ячеек,
 * а {@link TableView} раскладывает их по строкам.
 *
 * @param <CH> заголовок столбца
 * @param <RH> заголовок строки
 * @param <C>  ячейка
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    private TableView tableView;

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, C cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, CH columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, RH rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView(ViewGroup parent);

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public ITableView getTableView() {
        return tableView;
    }

    /**
     * Передать таблице все заголовки и ячейки; таблица строится заново.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        // No copy of the items is kept here, unlike the library's adapter, which stores its header
        // and cell lists.
        tableView.showItems(this, columnHeaderItems, rowHeaderItems, cellItems);
    }
}
