/*
 * An immutable pair of a year and a zero-based month index, set once in the constructor, which
 * does not check that the index lies in 0 to 11.
 */
package ru.quaririx.monitorlite.domain.easymonthpeacker;

/**
 * Выбранный месяц: год и индекс месяца (0 - январь)
 */
public class MonthPickerResult {
    private final int year;
    private final int selectedMonthIndex;

    public MonthPickerResult(int year, int selectedMonthIndex) {
        this.year = year;
        this.selectedMonthIndex = selectedMonthIndex;
    }

    public int getYear() {
        return year;
    }

    public int getSelectedMonthIndex() {
        return selectedMonthIndex;
    }
}
