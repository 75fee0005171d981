/*
 * Lists the energy array kinds a meter can be asked for, each with a Russian description for
 * display and a one-byte selector code. EnergyArraysModel copies the code unchanged into each
 * energy array request. Each constant is named after its code in hex.
 */
package ru.quaririx.monitorlite.domain.modules.energyarrays;

public enum EnergyArraysEnum {
    ARRAY_00("Энергия всего от сброса (нарастающий итог)", new byte[]{0x00}),
    ARRAY_01("Энергия за текущий и 7 предыдущих лет", new byte[]{0x01}),
    ARRAY_02("Энергия за предыдущий год", new byte[]{0x02}),
    ARRAY_03("Энергия за текущий и 11 предыдущих месяцев", new byte[]{0x03}),
    ARRAY_04("Энергия за текущие сутки", new byte[]{0x04}),
    ARRAY_05("Энергия за предыдущие сутки", new byte[]{0x05}),
    ARRAY_06("Энергия за текущие и 30 предыдущих календарных суток", new byte[]{0x06}),
    ARRAY_10("Энергия активных потерь в линии передачи всего от сброса (нарастающий итог)", new byte[]{0x10}),
    /**
     * Codes above 0x7F need the (byte) cast because a Java byte holds only -128 to 127, so 0x81 is
     * stored as -127.
     */
    ARRAY_81("Энергия на начало текущего года и 7 предыдыдущих лет", new byte[]{(byte) 0x81}),
    ARRAY_82("Энергия на начало предыдущего года", new byte[]{(byte) 0x82}),
    ARRAY_83("Энергия на начало текущего и 11 предыдущих месяуцев", new byte[]{(byte) 0x83}),
    ARRAY_84("Энергия на начало текущих суток", new byte[]{(byte) 0x84}),
    ARRAY_85("Энергия на начало предыдущих суток", new byte[]{(byte) 0x85}),
    ARRAY_86("Энергия на начало текущих и 30 предыдущих календарных суток", new byte[]{(byte) 0x86}),
    ARRAY_FF("Энергия по текущему такрифу", new byte[]{(byte) 0xFF});

    public final String interpretation;
    /**
     * createEnergyArrayCustomRequestStream writes these bytes in full, so the array length sets
     * how many selector bytes go into the request frame.
     */
    public final byte[] data;

    EnergyArraysEnum(String interpretation, byte[] data) {
        this.interpretation = interpretation;
        this.data = data;
    }
}
