/*
 * Holds one TableView column header and shows a ColumnHeader's data as text. On every bind it
 * resets the header width so it wraps its content. The ITableView passed in is kept with the
 * holder.
 */
package ru.quaririx.monitorlite.ui.tableview.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.tableview.ColumnHeader;

public class ColumnViewHolder extends AbstractViewHolder {
    private final LinearLayout linearLayoutColumnHeader;
    private final TextView textViewColumnHeader;
    private final ITableView tableView;

    public ColumnViewHolder(View itemView, ITableView tableView) {
        super(itemView);
        linearLayoutColumnHeader = itemView.findViewById(R.id.linearLayoutColumnHeader);
        textViewColumnHeader = itemView.findViewById(R.id.textViewColumnHeaderData);
        this.tableView = tableView;
    }

    /**
     * Binds the same way as CellViewHolder.setCell: null data appears as "null", and the width
     * returns to WRAP_CONTENT before requestLayout so a reused holder fits the new text.
     */
    public void setColumnHeader(ColumnHeader columnHeader) {
        textViewColumnHeader.setText(String.valueOf(columnHeader.getData()));
        linearLayoutColumnHeader.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textViewColumnHeader.requestLayout();
    }
}
