package ru.quaririx.monitorlite.ui.energyarrays.view;

/**
 * Слушатель выбора пункта всплывающего меню (передаётся заголовок пункта)
 */
public interface OnMenuItemSelectedListener {
    void onItemSelected(String value);
}
