/*
 * Holds the single corner cell of the TableView, where the row and column headers meet, and only
 * sets its text.
 */
package ru.quaririx.monitorlite.ui.tableview.holder;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import ru.quaririx.monitorlite.R;

public class CornerViewHolder extends AbstractViewHolder {
    private final TextView textViewCornerData;

    public CornerViewHolder(View itemView) {
        super(itemView);
        textViewCornerData = itemView.findViewById(R.id.textViewCornerData);
    }

    public void setCorner(String textViewData) {
        textViewCornerData.setText(textViewData);
    }
}
