/*
 * Receives the result of the month picker dialog: the chosen year and month on OK, or the cancel.
 */
package ru.quaririx.monitorlite.ui.easymonthpeacker.listener;

import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthPickerResult;

/**
 * Слушатель кнопок диалога выбора месяца
 */
public interface OnMonthSelectListener {
    void onPositiveButtonClicked(MonthPickerResult result);

    void onNegativeButtonClicked();
}
