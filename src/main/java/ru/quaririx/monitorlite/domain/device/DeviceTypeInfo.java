/*
 * Looks up a device type name and a supported tariff count from an integer type code, which the
 * maps' comments call the nomenclature number. Both maps are static, are filled once during class
 * initialization and are never changed afterwards. An unknown code falls back to a fixed "no
 * information" text for names and to Integer.MIN_VALUE for tariffs, so callers must test for that
 * value.
 */
package ru.quaririx.monitorlite.domain.device;

import java.util.HashMap;

public class DeviceTypeInfo {

    /**
     * The map is an anonymous HashMap subclass filled by an instance initializer. Codes 23 to 29
     * and 34 to 38 have no entry and fall to the default text.
     */
    private static final HashMap<Integer, String> deviceNameOfTypeBySerialNumberMap;

    static {
        // Key of HashMap — номенклатурный номер
        deviceNameOfTypeBySerialNumberMap = new HashMap<Integer, String>() {
            {
                put(0, "СЭТ-4ТМ/1М");
                put(1, "СЭТ-4ТМ.03");
                put(2, "СЭБ-1ТМ");
                put(3, "ПСЧ-4ТМ.05");
                put(4, "BINOM3");
                put(5, "ПСЧ-3ТМ.05");
                put(6, "ПСЧ-4ТМ.05М");
                put(7, "ПСЧ-3ТМ.05М");
                put(8, "СЭТ-4ТМ.03М(Т)");
                put(9, "СЭБ-1ТМ.02Д");
                put(10, "ПСЧ-4ТМ.05Д/3ТМ.05Д");
                put(11, "ПСЧ-4ТМ.05МК(Т)");
                put(12, "СЭБ-1ТМ.02М");
                put(13, "ПСЧ-4ТМ.05МД");
                put(14, "СЭБ-1ТМ.03");
                put(15, "ПСЧ-4ТМ.05МН(Т)");
                put(16, "СЭТ-4ТМ.03МК");
                put(17, "Не использовать");
                put(18, "ПСЧ-4ТМ.06Т");
                put(19, "СЭБ-1ТМ.04Т");
                put(20, "ТЕ3000");
                put(21, "ТЕ2000");
                put(22, "ТЕ1000");
                put(30, "Удаленный терминал");
                put(31, "Модем ZigBee");
                put(32, "Коммуникаторы Wi-Fi серии ТЕ102");
                put(33, "Модем Ethernet");
                put(39, "Модем PLC/ISM, Координатор серии TE100.03");
                put(40, "Модем ISM M-4.02");
                put(41, "Модем PLC M-2.01 и M-2.02");
                put(42, "Коммуникаторы серии С-1, ТЕ101");
            }
        };
    }

    /**
     * Only eight codes have a tariff count here: 8, 20, 21 and 22 map to 8, while 15, 16, 18 and
     * 19 map to 4.
     */
    private static final HashMap<Integer, Integer> deviceNumTariffsByExtendedFormat;

    static {
        // Key of HashMap – номенклатурный номер
        deviceNumTariffsByExtendedFormat = new HashMap<Integer, Integer>(){
            {
                put(8, 8);
                put(15, 4);
                put(16, 4);
                put(18, 4);
                put(19, 4);
                put(20, 8);
                put(21, 8);
                put(22, 8);
            }
        };
    }

    public static String getDeviceNameOfType(int serialNumber) {

        // For example, code 1 returns its listed name, while code 25 is missing and returns the
        // default text.
        return deviceNameOfTypeBySerialNumberMap.getOrDefault(serialNumber, "Нет информации");
    }

    public static Integer getDeviceNumTariffByDeviceSerialNumber(int serialNumber) {

        // The result is never null. For example, code 15 gives 4, while code 0 is missing and
        // gives Integer.MIN_VALUE, which must not be used as a tariff count.
        return deviceNumTariffsByExtendedFormat.getOrDefault(serialNumber, Integer.MIN_VALUE);
    }
}
