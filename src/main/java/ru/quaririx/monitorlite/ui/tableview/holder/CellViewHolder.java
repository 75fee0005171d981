/*
 * Holds one TableView data cell, shows a Cell's data as text and lets the cell size itself to that
 * content.
 */
package ru.quaririx.monitorlite.ui.tableview.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.tableview.Cell;

public class CellViewHolder extends AbstractViewHolder {
    private final LinearLayout linearLayoutCell;
    private final TextView textViewCellData;

    public CellViewHolder(View itemView) {
        super(itemView);
        linearLayoutCell = itemView.findViewById(R.id.linearLayoutCell);
        textViewCellData = itemView.findViewById(R.id.textViewCellData);
    }

    public void setCell(Cell cell) {
        // String.valueOf turns any data object into text, so null data shows as "null".
        textViewCellData.setText(String.valueOf(cell.getData()));
        // The width is reset to WRAP_CONTENT on every bind because RecyclerView reuses holders for
        // other cells; requestLayout then remeasures with the new text.
        linearLayoutCell.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textViewCellData.requestLayout();
    }
}
