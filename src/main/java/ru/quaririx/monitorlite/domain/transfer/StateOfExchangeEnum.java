/*
 * Status codes a device can report for an exchange, each holding a human-readable description in
 * Russian. TimeSyncModel treats STATE_00 ("all is normal") as success and passes any other state
 * back to subscribers unchanged.
 */
package ru.quaririx.monitorlite.domain.transfer;

public enum StateOfExchangeEnum {
    STATE_00("Все нормально."),
    STATE_01("Недопустимая команда или параметр."),
    STATE_02("Внутренняя ошибка."),
    STATE_03("Не достаточен уровень доступа для удовлетворения запроса."),
    /**
     * Refusal because the internal clock was already corrected during the current day, so a second
     * sync on the same day gets this state instead of true.
     */
    STATE_04("Внутренние часы уже корректировались в течение текущих суток."),
    STATE_05("Не открыт канал связи"),
    STATE_06("Повторить запрос в течении 0,5 с."),
    STATE_07("Нет данных по запрашиваемому параметру."),
    STATE_08("Устройство занято аналогичным процессом. О состоянии процесса можно судить по слову состояния задачи."),
    STATE_09("Переполнение регистра единиц оплаты"),
    STATE_0A("Невозможно выполнить запрос управления."),
    /**
     * STATE_0B to STATE_0D have no description, so their interpretation is just their own name.
     */
    STATE_0B("STATE_0B"),
    STATE_0C("STATE_0C"),
    STATE_0D("STATE_0D"),
    STATE_0E("Ответ базовой станции при отсутствии удаленного модема в базе данных (возвращается при обмене данными с отсутствующем модемом)."),
    STATE_0F("Ответ удаленного модема при отсутствии ответа устройства по RS-485."),
    LONG_PROCEDURE("Счетчиком запущена длительная процедура.");
    public final String interpretation;

    StateOfExchangeEnum(String interpretation) {
        this.interpretation = interpretation;
    }
}
