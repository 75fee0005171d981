// Stand-in for the TableView library (com.evrencoskun.tableview, not served by Maven Central):
// only what the app calls, written from the app's callers.
package com.evrencoskun.tableview;

/**
 * Таблица, которую адаптер отдаёт держателям заголовков.
 */
public interface ITableView {
}
