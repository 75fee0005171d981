package ru.quaririx.monitorlite.domain.transfer;

/**
 * Команды обмена со счетчиком и радиомодемом. data - командная часть кадра, то есть то, что
 * следует за адресом (коротким или длинным 0xFC...) и предшествует CRC16. Модели дописывают за
 * data параметры запроса (номер массива, тариф, идентификатор запроса и т.п.).
 */
public enum Commands {
    // Тест канала связи
    TEST_CONNECTION(new byte[]{0x00}),
    // Открытие канала связи с уровнем доступа 1, за кодом следует пароль (6 байт)
    OPEN_CHANNEL_CONNECTION(new byte[]{0x01, 0x01}),
    // Пароль первого уровня по умолчанию: "000000" в виде текста
    DEF_PASS(new byte[]{0x30, 0x30, 0x30, 0x30, 0x30, 0x30}),
    // Коррекция времени, за кодом следует смещение в секундах (2 байта, старший первый)
    SYNC_TIME(new byte[]{0x03, 0x0D}),
    // Управление нагрузкой: включение и отключение реле
    RELAY_ON(new byte[]{0x03, 0x20, 0x01}),
    /**
     * Same prefix as RELAY_ON. Only the last byte selects on (0x01) or off (0x00).
     */
    RELAY_OFF(new byte[]{0x03, 0x20, 0x00}),
    // Запись конфигурации испытательного выхода: первый байт значения 0x80 (управление
    // нагрузкой), второй байт дописывает модель
    WRITE_TEST_OUTPUT_CONFIGURATION(new byte[]{0x03, 0x21, (byte) 0x80}),
    // Запись программируемых флагов, за кодом следует код действия (0x34 - установить,
    // 0x33 - сбросить флаг прямого управления реле)
    WRITE_PROGRAMMABLE_FLAGS(new byte[]{0x03, 0x22}),
    // Чтение текущего времени
    READ_TIME(new byte[]{0x04, 0x00}),
    // Чтение физической памяти: идентификатор запроса, тип памяти, адрес (2 байта), длина
    READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT(new byte[]{0x06}),
    // Чтение параметров
    READ_TRANSFORMATION_COEFFICIENTS(new byte[]{0x08, 0x02}),
    /**
     * Every 0x08 command reads a parameter, and the second byte chooses which one.
     */
    READ_VERSION_OF_EXECUTION(new byte[]{0x08, 0x03}),
    READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT(new byte[]{0x08, 0x12}),
    READ_CURRENT_TARIFF(new byte[]{0x08, 0x15}),
    READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT(new byte[]{0x08, 0x1B}),
    READ_ELECTRIC_LOAD_CONTROL_PARAMETERS(new byte[]{0x08, 0x20}),
    READ_TEST_OUTPUT_CONFIGURATION(new byte[]{0x08, 0x21}),
    READ_PROGRAMMABLE_FLAGS(new byte[]{0x08, 0x22}),
    READ_INDICATION_ARRAY_WITH_PRE_MANAGE(new byte[]{0x08, 0x23}),
    // Чтение массивов энергии в расширенном формате: массив, месяц, тариф, маска, формат
    READ_ENERGY_ARRAYS_EXTENDED_FORMAT(new byte[]{0x0A}),
    // Команды радиомодема (кадр с длинным адресом 0xFC...)
    RM_OPEN_CHANNEL_CONNECTION(new byte[]{0x01, 0x01}),
    /**
     * The open-channel bytes above equal OPEN_CHANNEL_CONNECTION. Only the framing with the long
     * 0xFC address differs.
     */
    RM_READ_VERSION_BY_HOST(new byte[]{0x70, 0x00}),
    RM_INIT_SEARCH(new byte[]{0x71, 0x00}),
    RM_GET_LIST_FOUND(new byte[]{0x72, 0x00}),
    // За кодом следует номер записи в списке найденных
    RM_GET_FOUND_BY_INDEX(new byte[]{0x73}),
    // За кодом следует длинный адрес счетчика (4 байта, старший первый)
    RM_WRITE_LONG_NET_ADDR(new byte[]{0x74}),
    // Последовательность переключения модема из режима СПОДЭС в режим ОИД (без адреса и CRC)
    ALERT_SEQUENCE(new byte[]{0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55});

    /**
     * This array is shared by every request built from the constant. It must never be written
     * into, so appending parameters needs a new array.
     */
    public final byte[] data;

    Commands(byte[] data) {
        this.data = data;
    }
}
