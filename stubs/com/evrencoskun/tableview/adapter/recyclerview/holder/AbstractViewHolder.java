// Stand-in for the TableView library (com.evrencoskun.tableview, not served by Maven Central):
// only what the app calls, written from the app's callers.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

/**
 * Держатель одного вида таблицы (угол, заголовок столбца, заголовок строки или ячейка).
 */
public abstract class AbstractViewHolder {
    /**
     * Unlike the library's holder, this one is not a RecyclerView.ViewHolder.
     */
    public final View itemView;

    public AbstractViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
