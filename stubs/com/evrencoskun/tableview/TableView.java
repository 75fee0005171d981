// Stand-in for the TableView library (com.evrencoskun.tableview, not served by Maven Central):
// only what the app calls, written from the app's callers.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * Таблица: первая строка - угол и заголовки столбцов, далее в каждой строке заголовок строки и
 * её ячейки. Столбцы выравнивает {@link TableLayout}.
 */
public class TableView extends FrameLayout implements ITableView {
    private final TableLayout tableLayout;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableLayout = new TableLayout(context);
        addView(tableLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        adapter.setTableView(this);
        tableLayout.removeAllViews();
    }

    /**
     * Every corner, header and cell view is created at once into a TableLayout, with no recycling
     * or scrolling, unlike the library's TableView, which shows them in RecyclerViews.
     */
    public <CH, RH, C> void showItems(AbstractTableAdapter<CH, RH, C> adapter, List<CH> columnHeaderItems,
                                      List<RH> rowHeaderItems, List<List<C>> cellItems) {
        tableLayout.removeAllViews();

        TableRow headerRow = new TableRow(getContext());
        headerRow.addView(adapter.onCreateCornerView(headerRow));
        for (int column = 0; column < columnHeaderItems.size(); column++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(headerRow);
            headerRow.addView(holder.itemView);
            adapter.onBindColumnHeaderViewHolder(holder, columnHeaderItems.get(column), column);
        }
        tableLayout.addView(headerRow);

        for (int row = 0; row < rowHeaderItems.size(); row++) {
            TableRow tableRow = new TableRow(getContext());
            AbstractViewHolder rowHeaderHolder = adapter.onCreateRowHeaderViewHolder(tableRow);
            tableRow.addView(rowHeaderHolder.itemView);
            adapter.onBindRowHeaderViewHolder(rowHeaderHolder, rowHeaderItems.get(row), row);
            List<C> rowCells = cellItems.get(row);
            for (int column = 0; column < rowCells.size(); column++) {
                AbstractViewHolder cellHolder = adapter.onCreateCellViewHolder(tableRow);
                tableRow.addView(cellHolder.itemView);
                adapter.onBindCellViewHolder(cellHolder, rowCells.get(column), column, row);
            }
            tableLayout.addView(tableRow);
        }
    }
}
