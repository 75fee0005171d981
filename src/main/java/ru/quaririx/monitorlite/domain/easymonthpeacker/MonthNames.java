/*
 * Provides fixed Russian month names in nominative and genitive case, twelve each, with index 0
 * for January, the same index base MonthPickerResult uses.
 */
package ru.quaririx.monitorlite.domain.easymonthpeacker;

/**
 * Названия месяцев: именительный и родительный падежи
 */
public class MonthNames {
    private static final String[] ruMonths = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};
    private static final String[] ruMonthsGenitive = {"Января", "Февраля", "Марта", "Апреля", "Мая", "Июня",
            "Июля", "Августа", "Сентября", "Октября", "Ноября", "Декабря"};

    public static String[] getRuMonths() {
        // Returns the shared array itself, so writing into it changes the names for every caller.
        return ruMonths;
    }

    public static String[] getRuMonthsGenitive() {
        return ruMonthsGenitive;
    }
}
