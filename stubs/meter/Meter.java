// Stand-in for the electricity meter (with its radio modem / TE12103 terminal): no real device here.
package meter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16;

/**
 * Заменитель (stand-in) электросчетчика вместе с его радиомодемом / терминалом TE12103: настоящего
 * устройства здесь нет. Отвечает на кадры, которые строит TransferService: короткий адрес (0 -
 * широковещательный) или длинный адрес 0xFC + 4 байта (0xFC 00 00 00 00 - сам модем), командная
 * часть из {@link Commands}, CRC16 по {@link Crc16}. Каждый ответ вычисляется из собственного
 * состояния счетчика (часы, пароль и канал связи, реле, регистры энергии, память с расписанием
 * тарифов, измерения, список найденных радиомодемом счетчиков); состояние - открытые поля, их
 * можно менять из тестов. Ответ без данных - 4 байта (адрес, байт состояния, CRC), с длинным
 * адресом - 8 байтов.
 * <p>
 * {@link #answer(byte[])} не зависит от транспорта; {@link #start(int)} / {@link #stop()}
 * обслуживают TCP на 127.0.0.1, {@code java meter.Meter <порт>} запускает его отдельно.
 */
public class Meter {

    public static final int STATE_OK = 0x00;
    public static final int STATE_BAD_COMMAND = 0x01;
    public static final int STATE_ACCESS_DENIED = 0x03;
    public static final int STATE_CHANNEL_CLOSED = 0x05;
    public static final int STATE_NO_DATA = 0x07;
    public static final int STATE_BUSY = 0x08;
    public static final int STATE_CONTROL_IMPOSSIBLE = 0x0A;
    public static final int STATE_NO_REMOTE_MODEM = 0x0E;

    /** Адрес начала таблицы суточных тарифных расписаний в памяти (как читает EnergyArraysModel). */
    public static final int TARIFF_SCHEDULE_ADDRESS = 0x2040;
    /** Тип памяти, который принимает чтение физической памяти. */
    public static final int MEMORY_TYPE = 0x02;

    private static final byte[] EMPTY = new byte[0];

    // --- Адресация и доступ ---
    /** Короткий сетевой адрес (1..0xFB); на адрес 0 счетчик тоже отвечает, подставляя свой. */
    public volatile int address = 0x2A;
    /** Заводской номер, он же длинный сетевой адрес (4 байта, старший первый). */
    public volatile long serialNumber = 12345678L;
    /** Номенклатурный номер счетчика (см. DeviceTypeInfo), 8 - СЭТ-4ТМ.03М(Т). */
    public volatile int deviceType = 8;
    /** Пароль первого уровня доступа. */
    public volatile byte[] password = "000000".getBytes(StandardCharsets.US_ASCII);
    /** Открыт ли канал связи со счетчиком; до открытия его запросы получают 05. */
    public volatile boolean channelOpen;
    /** Открыт ли канал связи с радиомодемом; до открытия запросы модема, кроме теста версии, получают 05. */
    public volatile boolean modemChannelOpen;

    // --- Часы ---
    /** Смещение часов счетчика от часов хоста, секунды. SYNC_TIME прибавляет к нему поправку. */
    public volatile long clockOffset;

    // --- Реле и испытательный выход ---
    /** Конфигурация испытательного выхода (2 байта), {0x80, 0x00} - управление нагрузкой. */
    public volatile byte[] testOutput = {(byte) 0x80, 0x00};
    /** Состояние реле нагрузки: 0 - включено, 1 - отключено, 3 - включение кнопкой разрешено,
     * 8/9 - включено/отключено и заблокировано. */
    public volatile int relayState = 0x03;
    /** Программируемые флаги; бит 0x20 первого байта - прямое управление реле. */
    public final byte[] flags = new byte[2];

    // --- Энергия ---
    /** Номер постоянной счетчика (0..8): 5000, 25000, 1250, 6250, 500, 250, 6400, 1000, 200 имп/кВт*ч. */
    public volatile int constantIndex = 7;
    public volatile int voltageCoefficient = 1;
    public volatile int ampereCoefficient = 1;
    /** Число тарифов (8 или 4); после изменения вызвать {@link #setDaySchedule(int[])}. */
    public volatile int tariffs = 8;
    /** Энергия (кВт*ч, A+, A-, R+, R-) по тарифам до начала помесячной истории. */
    public final double[][] energyBeforeHistory = new double[8][4];
    /** Энергия (кВт*ч, [тариф 0..7][A+, A-, R+, R-]) за каждый месяц истории. */
    public final Map<YearMonth, double[][]> monthEnergy = new ConcurrentHashMap<>();
    /** Физическая память (в ней таблица суточных расписаний тарифов). */
    public final byte[] memory = new byte[0x10000];

    // --- Измерения (по фазам 1..3) ---
    public final float[] voltage = {230.1f, 229.6f, 231.2f};
    public final float[] current = {5.02f, 4.87f, 5.11f};
    public final float[] activePower = {1100.5f, 1050.25f, 1120.75f};
    public final float[] reactivePower = {220.5f, 210.0f, 230.25f};
    public volatile float frequency = 50.01f;
    public volatile float temperature = 24.5f;
    public volatile float batteryVoltage = 3.12f;

    // --- Радиомодем ---
    /** Тип модема/терминала, который сообщает RM_READ_VERSION_BY_HOST (30 - удаленный терминал). */
    public volatile int modemType = 30;
    /** Длительность поиска, с (1..15): старшая тетрада байта состояния длительной процедуры. */
    public volatile int searchSeconds = 1;
    /** Счетчики, которые находит поиск радиомодема (по умолчанию - этот счетчик). */
    public final List<Found> found = Collections.synchronizedList(new ArrayList<>());
    /** Длинный адрес, записанный в модем командой RM_WRITE_LONG_NET_ADDR (0 - не записан). */
    public volatile long modemTarget;
    private volatile long searchEndMillis;

    // --- Линия ---
    /** Не отвечать вовсе (нет связи). */
    public volatile boolean silent;
    /** Помеха на линии: в каждом ответе искажается один бит (CRC не сходится). */
    public volatile boolean noisy;
    /** Шлюз TCP делит каждый ответ на два сегмента с паузой 30 мс. */
    public volatile boolean segmented;
    /** Оптический порт в режиме СПОДЭС: молчит, пока не получит ALERT_SEQUENCE. */
    public volatile boolean spodesMode;
    /** Все принятые и адресованные этому счетчику кадры, по порядку. */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());

    private ServerSocket serverSocket;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());

    /** Счетчик, найденный радиомодемом: длинный адрес, номенклатурный номер, RSSI (дБм). */
    public static class Found {
        public final long serialNumber;
        public final int deviceType;
        public final int rssi;

        public Found(long serialNumber, int deviceType, int rssi) {
            this.serialNumber = serialNumber;
            this.deviceType = deviceType;
            this.rssi = rssi;
        }
    }

    public Meter() {
        found.add(new Found(serialNumber, deviceType, -67));
        for (int t = 0; t < 8; t++) {
            energyBeforeHistory[t] = new double[]{10000 + 1000 * t, 50 + 5 * t, 3000 + 300 * t, 20 + 2 * t};
        }
        YearMonth month = YearMonth.from(now());
        for (int back = 0; back <= 48; back++) {
            double[][] values = new double[8][];
            for (int t = 0; t < 8; t++) {
                values[t] = new double[]{150 + 10 * t + back, 1 + t, 40 + 5 * t + back / 2.0, 2 + t};
            }
            monthEnergy.put(month.minusMonths(back), values);
        }
        // День (07:00 - 23:00) - тариф 1, ночь - тариф 2
        int[] schedule = new int[144];
        for (int slot = 0; slot < 144; slot++) {
            schedule[slot] = (slot >= 42 && slot < 138) ? 1 : 2;
        }
        setDaySchedule(schedule);
    }

    /** Текущее время часов счетчика. */
    public LocalDateTime now() {
        return LocalDateTime.now().plusSeconds(clockOffset);
    }

    /**
     * Записывает в память одно суточное расписание (144 десятиминутных интервала, тарифы 1..N)
     * для всех месяцев и типов дней: при 8 тарифах 72 байта на строку, по 4 бита на интервал,
     * 8 строк на месяц; иначе 36 байтов, по 2 бита, 4 строки на месяц.
     */
    public void setDaySchedule(int[] tariffBySlot) {
        boolean eight = tariffs == 8;
        int rowLength = eight ? 72 : 36;
        int rowsPerMonth = eight ? 8 : 4;
        int slotsPerByte = eight ? 2 : 4;
        int bits = eight ? 4 : 2;
        byte[] row = new byte[rowLength];
        for (int slot = 0; slot < 144; slot++) {
            int shift = 8 - bits * (slot % slotsPerByte + 1);
            row[slot / slotsPerByte] |= (byte) (((tariffBySlot[slot] - 1) & ((1 << bits) - 1)) << shift);
        }
        for (int rowIndex = 0; rowIndex < 12 * rowsPerMonth; rowIndex++) {
            System.arraycopy(row, 0, memory, TARIFF_SCHEDULE_ADDRESS + rowIndex * rowLength, rowLength);
        }
    }

    /** Текущий тариф (с нуля) по расписанию в памяти и часам счетчика. */
    public int currentTariff() {
        LocalDateTime time = now();
        int weekDay = time.getDayOfWeek().getValue();
        int month = time.getMonthValue();
        int slot = time.getHour() * 6 + time.getMinute() / 10;
        if (tariffs == 8) {
            int rowAddress = TARIFF_SCHEDULE_ADDRESS + (weekDay - 1) * 72 + (month - 1) * 72 * 8;
            int b = memory[rowAddress + slot / 2] & 0xFF;
            return slot % 2 == 0 ? b >> 4 : b & 0x0F;
        }
        int dayType = weekDay == 6 ? 1 : weekDay == 7 ? 2 : 0;
        int rowAddress = TARIFF_SCHEDULE_ADDRESS + dayType * 36 + (month - 1) * 36 * 4;
        int b = memory[rowAddress + slot / 4] & 0xFF;
        return (b >> (6 - 2 * (slot % 4))) & 0x03;
    }

    public int constant() {
        return new int[]{5000, 25000, 1250, 6250, 500, 250, 6400, 1000, 200}[constantIndex];
    }

    public boolean relayDirectControl() {
        return (flags[0] & 0x20) != 0;
    }

    private boolean testOutputControlsLoad() {
        return Arrays.equals(testOutput, new byte[]{(byte) 0x80, 0x00});
    }

    // ------------------------------------------------------------------ кадры

    /**
     * Ответ на один кадр: пустой массив, если CRC не сходится, кадр адресован не этому
     * устройству, линия молчит или порт в режиме СПОДЭС.
     */
    public synchronized byte[] answer(byte[] frame) {
        if (Arrays.equals(frame, Commands.ALERT_SEQUENCE.data)) {
            frames.add(frame.clone());
            spodesMode = false;
            return EMPTY;
        }
        if (frame.length < 4 || !Arrays.equals(Crc16.getCrc(Arrays.copyOf(frame, frame.length - 2)),
                Arrays.copyOfRange(frame, frame.length - 2, frame.length))) {
            return EMPTY;
        }
        boolean longAddress = (frame[0] & 0xFF) == 0xFC && frame.length >= 8;
        byte[] header;
        if (longAddress) {
            long target = toLong(Arrays.copyOfRange(frame, 1, 5));
            if (target != 0 && target != serialNumber) return EMPTY;
            header = Arrays.copyOf(frame, 5);
        } else {
            if (frame[0] != 0 && (frame[0] & 0xFF) != address) return EMPTY;
            header = new byte[]{(byte) address};
        }
        frames.add(frame.clone());
        if (silent || spodesMode) return EMPTY;

        byte[] command = Arrays.copyOfRange(frame, header.length, frame.length - 2);
        byte[] body = longAddress ? modem(command) : meter(command);

        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.writeBytes(header);
        reply.writeBytes(body);
        reply.writeBytes(Crc16.getCrc(reply.toByteArray()));
        byte[] bytes = reply.toByteArray();
        if (noisy) bytes[bytes.length / 2] ^= 0x10;
        return bytes;
    }

    private static final Commands[] METER_COMMANDS = {
            Commands.TEST_CONNECTION, Commands.OPEN_CHANNEL_CONNECTION, Commands.READ_TIME, Commands.SYNC_TIME,
            Commands.RELAY_ON, Commands.RELAY_OFF, Commands.WRITE_TEST_OUTPUT_CONFIGURATION,
            Commands.WRITE_PROGRAMMABLE_FLAGS, Commands.READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT,
            Commands.READ_TRANSFORMATION_COEFFICIENTS, Commands.READ_VERSION_OF_EXECUTION,
            Commands.READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT, Commands.READ_CURRENT_TARIFF,
            Commands.READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT,
            Commands.READ_ELECTRIC_LOAD_CONTROL_PARAMETERS, Commands.READ_TEST_OUTPUT_CONFIGURATION,
            Commands.READ_PROGRAMMABLE_FLAGS, Commands.READ_INDICATION_ARRAY_WITH_PRE_MANAGE,
            Commands.READ_ENERGY_ARRAYS_EXTENDED_FORMAT};

    private static final Commands[] MODEM_COMMANDS = {
            Commands.RM_OPEN_CHANNEL_CONNECTION, Commands.RM_READ_VERSION_BY_HOST, Commands.RM_INIT_SEARCH,
            Commands.RM_GET_LIST_FOUND, Commands.RM_GET_FOUND_BY_INDEX, Commands.RM_WRITE_LONG_NET_ADDR};

    /** Команда с самым длинным совпавшим началом. */
    private static Commands match(byte[] command, Commands[] set) {
        Commands best = null;
        for (Commands candidate : set) {
            byte[] data = candidate.data;
            if (command.length >= data.length && Arrays.equals(Arrays.copyOf(command, data.length), data)
                    && (best == null || data.length > best.data.length)) {
                best = candidate;
            }
        }
        return best;
    }

    /** Тело ответа счетчика (без адреса и CRC). */
    private byte[] meter(byte[] command) {
        Commands cmd = match(command, METER_COMMANDS);
        if (cmd == null) return state(STATE_BAD_COMMAND);
        byte[] args = Arrays.copyOfRange(command, cmd.data.length, command.length);
        if (cmd == Commands.OPEN_CHANNEL_CONNECTION) {
            channelOpen = Arrays.equals(args, password);
            return state(channelOpen ? STATE_OK : STATE_ACCESS_DENIED);
        }
        if (!channelOpen) return state(STATE_CHANNEL_CLOSED);
        switch (cmd) {
            case TEST_CONNECTION:
                return state(STATE_OK);
            case READ_TIME:
                return dateTime(now());
            case SYNC_TIME:
                if (args.length != 2) return state(STATE_BAD_COMMAND);
                clockOffset += (short) (((args[0] & 0xFF) << 8) | (args[1] & 0xFF));
                return state(STATE_OK);
            case RELAY_ON:
            case RELAY_OFF:
                if (!testOutputControlsLoad()) return state(STATE_CONTROL_IMPOSSIBLE);
                relayState = cmd == Commands.RELAY_OFF ? 0x01 : relayDirectControl() ? 0x00 : 0x03;
                return state(STATE_OK);
            case READ_INDICATION_ARRAY_WITH_PRE_MANAGE:
                // Нажатие кнопки счетчика: включает реле, если включение кнопкой разрешено
                if (relayState == 0x03) relayState = 0x00;
                return state(STATE_OK);
            case READ_ELECTRIC_LOAD_CONTROL_PARAMETERS:
                return new byte[]{0x00, (byte) (testOutputControlsLoad() ? relayState : 0x04)};
            case READ_TEST_OUTPUT_CONFIGURATION:
                return testOutput.clone();
            case WRITE_TEST_OUTPUT_CONFIGURATION:
                // Значение - два байта после номера параметра: последний байт data и байт запроса
                if (args.length != 1) return state(STATE_BAD_COMMAND);
                testOutput = new byte[]{cmd.data[cmd.data.length - 1], args[0]};
                return state(STATE_OK);
            case READ_PROGRAMMABLE_FLAGS:
                return flags.clone();
            case WRITE_PROGRAMMABLE_FLAGS:
                if (args.length != 1 || (args[0] != 0x34 && args[0] != 0x33)) return state(STATE_BAD_COMMAND);
                flags[0] = (byte) (args[0] == 0x34 ? flags[0] | 0x20 : flags[0] & ~0x20);
                return state(STATE_OK);
            case READ_TRANSFORMATION_COEFFICIENTS:
                return new byte[]{(byte) (voltageCoefficient >> 8), (byte) voltageCoefficient,
                        (byte) (ampereCoefficient >> 8), (byte) ampereCoefficient};
            case READ_VERSION_OF_EXECUTION:
                return new byte[]{(byte) tariffs, (byte) constantIndex, (byte) 0xF0};
            case READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT:
                return new byte[]{(byte) tariffs, (byte) constantIndex, (byte) 0xF0, (byte) deviceType};
            case READ_CURRENT_TARIFF: {
                byte[] body = Arrays.copyOf(dateTime(now()), 7);
                body[6] = (byte) currentTariff();
                return body;
            }
            case READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT:
                return readMemory(args);
            case READ_ENERGY_ARRAYS_EXTENDED_FORMAT:
                return energy(args);
            case READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT:
                return measurements(args);
            default:
                return state(STATE_BAD_COMMAND);
        }
    }

    /** Тело ответа радиомодема (кадры с длинным адресом). */
    private byte[] modem(byte[] command) {
        Commands cmd = match(command, MODEM_COMMANDS);
        if (cmd == null) return state(STATE_BAD_COMMAND);
        byte[] args = Arrays.copyOfRange(command, cmd.data.length, command.length);
        if (cmd == Commands.RM_OPEN_CHANNEL_CONNECTION) {
            modemChannelOpen = Arrays.equals(args, password);
            return state(modemChannelOpen ? STATE_OK : STATE_ACCESS_DENIED);
        }
        if (cmd == Commands.RM_READ_VERSION_BY_HOST) {
            return new byte[]{(byte) modemType, 0x01, 0x02};
        }
        if (!modemChannelOpen) return state(STATE_CHANNEL_CLOSED);
        switch (cmd) {
            case RM_INIT_SEARCH:
                searchEndMillis = System.currentTimeMillis() + searchSeconds * 1000L;
                return state((searchSeconds & 0x0F) << 4);
            case RM_GET_LIST_FOUND:
                // Пока поиск идет или никто не найден, модем занят поиском
                if (System.currentTimeMillis() < searchEndMillis || found.isEmpty()) return state(STATE_BUSY);
                // Запись 0 - сам модем, найденные счетчики - с 1
                return new byte[]{(byte) (found.size() + 1), 0x00};
            case RM_GET_FOUND_BY_INDEX: {
                int index = args.length == 1 ? args[0] & 0xFF : 0;
                if (index < 1 || index > found.size()) return state(STATE_NO_DATA);
                Found meter = found.get(index - 1);
                ByteBuffer body = ByteBuffer.allocate(7);
                body.put((byte) index).put((byte) meter.deviceType).putInt((int) meter.serialNumber).put((byte) meter.rssi);
                return body.array();
            }
            case RM_WRITE_LONG_NET_ADDR: {
                if (args.length != 4) return state(STATE_BAD_COMMAND);
                long target = toLong(args);
                boolean known = target == serialNumber;
                synchronized (found) {
                    for (Found meter : found) known |= meter.serialNumber == target;
                }
                if (!known) return state(STATE_NO_REMOTE_MODEM);
                modemTarget = target;
                return state(STATE_OK);
            }
            default:
                return state(STATE_BAD_COMMAND);
        }
    }

    /** Запрос: идентификатор, тип памяти, адрес (старший, младший), длина. */
    private byte[] readMemory(byte[] args) {
        if (args.length != 5 || args[1] != MEMORY_TYPE) return state(STATE_BAD_COMMAND);
        int from = ((args[2] & 0xFF) << 8) | (args[3] & 0xFF);
        int length = args[4] & 0xFF;
        if (length == 0 || from + length > memory.length) return state(STATE_BAD_COMMAND);
        byte[] body = new byte[length + 1];
        body[0] = args[0];
        System.arraycopy(memory, from, body, 1, length);
        return body;
    }

    /**
     * Запрос: массив (00 - всего от сброса, 03 - за месяц, 83 - на начало месяца), месяц
     * (младшие 5 битов; старшие 3 - на сколько лет назад), тариф (0 - сумма), маска (A+, A-,
     * R+, R- - биты 0..3), формат. Ответ - число импульсов (энергия * 2 * постоянная) на каждый
     * бит маски, 4 байта старшим первым.
     */
    private byte[] energy(byte[] args) {
        if (args.length != 5) return state(STATE_BAD_COMMAND);
        int array = args[0] & 0xFF;
        int tariff = args[2] & 0xFF;
        int mask = args[3] & 0x0F;
        if (tariff > tariffs || mask == 0) return state(STATE_BAD_COMMAND);
        YearMonth current = YearMonth.from(now());
        YearMonth month = null;
        if (array == 0x03 || array == 0x83) {
            int monthNumber = args[1] & 0x1F;
            int yearsBack = (args[1] & 0xFF) >> 5;
            if (monthNumber < 1 || monthNumber > 12) return state(STATE_BAD_COMMAND);
            if (yearsBack > 0) {
                month = YearMonth.of(current.getYear() - yearsBack, monthNumber);
            } else {
                // Месяц без года - последний такой месяц не позже текущего
                month = YearMonth.of(current.getYear(), monthNumber);
                if (month.isAfter(current)) month = month.minusYears(1);
            }
            if (month.isAfter(current)) return state(STATE_NO_DATA);
        } else if (array != 0x00) {
            return state(STATE_BAD_COMMAND);
        }
        ByteBuffer body = ByteBuffer.allocate(4 * Integer.bitCount(mask));
        for (int channel = 0; channel < 4; channel++) {
            if ((mask & (1 << channel)) == 0) continue;
            double kWh = 0;
            for (int t = 1; t <= tariffs; t++) {
                if (tariff != 0 && t != tariff) continue;
                kWh += array == 0x03 ? monthValue(month, t, channel) : energyUntil(array == 0x00 ? current.plusMonths(1) : month, t, channel);
            }
            body.putInt((int) Math.round(kWh * 2 * constant()));
        }
        return body.array();
    }

    private double monthValue(YearMonth month, int tariff, int channel) {
        double[][] values = monthEnergy.get(month);
        return values == null ? 0 : values[tariff - 1][channel];
    }

    /** Энергия на начало месяца: до истории плюс все месяцы истории раньше него. */
    private double energyUntil(YearMonth month, int tariff, int channel) {
        double kWh = energyBeforeHistory[tariff - 1][channel];
        for (Map.Entry<YearMonth, double[][]> entry : monthEnergy.entrySet()) {
            if (entry.getKey().isBefore(month)) kWh += entry.getValue()[tariff - 1][channel];
        }
        return kWh;
    }

    /**
     * Запрос: идентификатор (1..5), номер массива, маска. Ответ: идентификатор и значения
     * float младшим байтом вперед: 1 - I1..I3 и дата/время, 2 - частота и температура,
     * 3 - напряжение батареи, 4 - S (сумма, фазы) и U1..U3, 5 - P (сумма, фазы) и Q (сумма, фазы).
     */
    private byte[] measurements(byte[] args) {
        if (args.length < 2) return state(STATE_BAD_COMMAND);
        ByteBuffer body = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        body.put(args[0]);
        switch (args[0]) {
            case 1:
                putFloats(body, current);
                body.put(dateTime(now()));
                break;
            case 2:
                putFloats(body, frequency, temperature);
                break;
            case 3:
                putFloats(body, batteryVoltage);
                break;
            case 4: {
                float[] apparent = new float[3];
                for (int phase = 0; phase < 3; phase++) {
                    apparent[phase] = (float) Math.hypot(activePower[phase], reactivePower[phase]);
                }
                putFloats(body, sum(apparent));
                putFloats(body, apparent);
                putFloats(body, voltage);
                break;
            }
            case 5:
                putFloats(body, sum(activePower));
                putFloats(body, activePower);
                putFloats(body, sum(reactivePower));
                putFloats(body, reactivePower);
                break;
            default:
                return state(STATE_BAD_COMMAND);
        }
        return Arrays.copyOf(body.array(), body.position());
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float value : values) if (!Float.isNaN(value)) sum += value; // фазы без значения не входят в сумму
        return sum;
    }

    /** NaN передается как "нет значения": NaN с кодом 1 в младшем байте. */
    private static void putFloats(ByteBuffer body, float... values) {
        for (float value : values) {
            if (Float.isNaN(value)) body.putInt(0x7FC00001);
            else body.putFloat(value);
        }
    }

    /** Секунды, минуты, часы, день недели (1 - понедельник), число, месяц, год, сезон - в BCD. */
    private static byte[] dateTime(LocalDateTime time) {
        return new byte[]{bcd(time.getSecond()), bcd(time.getMinute()), bcd(time.getHour()),
                bcd(time.getDayOfWeek().getValue()), bcd(time.getDayOfMonth()), bcd(time.getMonthValue()),
                bcd(time.getYear() % 100), 0x01};
    }

    private static byte bcd(int value) {
        return (byte) ((value / 10) << 4 | value % 10);
    }

    private static byte[] state(int state) {
        return new byte[]{(byte) state};
    }

    private static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) value = value << 8 | (b & 0xFF);
        return value;
    }

    // ------------------------------------------------------------------ TCP

    /** Слушает 127.0.0.1:port (0 - свободный порт) и возвращает занятый порт. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptThread = new Thread(this::acceptLoop, "meter-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                client.setTcpNoDelay(true);
                clients.add(client);
                Thread thread = new Thread(() -> serve(client), "meter-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Каждая порция принятых байтов - один кадр; ответ уходит одной записью. */
    private void serve(Socket client) {
        try (InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(buffer, 0, read);
                while (in.available() > 0 && (read = in.read(buffer)) > 0) frame.write(buffer, 0, read);
                byte[] reply = answer(frame.toByteArray());
                if (reply.length > 0 && segmented) {
                    out.write(reply, 0, reply.length / 2);
                    out.flush();
                    Thread.sleep(30);
                    out.write(reply, reply.length / 2, reply.length - reply.length / 2);
                    out.flush();
                } else if (reply.length > 0) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException ignored) {
        } finally {
            clients.remove(client);
        }
    }

    /** java meter.Meter &lt;порт&gt;: счетчик на 127.0.0.1:порт, работает до завершения процесса. */
    public static void main(String[] args) throws Exception {
        Meter meter = new Meter();
        int port = meter.start(Integer.parseInt(args[0]));
        System.out.printf("Счетчик: 127.0.0.1:%d, адрес %d, длинный адрес %d, пароль %s%n",
                port, meter.address, meter.serialNumber, new String(meter.password, StandardCharsets.US_ASCII));
        Thread.currentThread().join();
    }
}
