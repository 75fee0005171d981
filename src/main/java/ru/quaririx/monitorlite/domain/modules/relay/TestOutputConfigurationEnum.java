/*
 * Lists the test output modes, each with display text and the code that RelayModel compares
 * against the test output configuration reply. Matching takes the first constant in declaration
 * order whose data equals the body exactly. Constants with an empty array can match only an empty
 * body, and among those R4 comes first.
 */
package ru.quaririx.monitorlite.domain.modules.relay;

public enum TestOutputConfigurationEnum {
    //TEST_OUTPUT_CONFIGURATION
    DISABLED("", new byte[]{0x00, 0x00}),
    A_PLUS("", new byte[]{0x00, 0x01}),
    A_MINUS("", new byte[]{0x00, 0x02}),
    R_PLUS("", new byte[]{0x00, 0x04}),
    R_MINUS("", new byte[]{0x00, 0x08}),
    R1("", new byte[]{0x00, 0x10}),
    R2("", new byte[]{0x00, 0x20}),
    R3("", new byte[]{0x00, 0x40}),
    R4("", new byte[0]),
    A_PLUS_AND_LOSS("", new byte[]{}),
    A_MINUS_AND_LOSS("", new byte[]{}),
    R_PLUS_AND_LOSS("", new byte[]{}),
    R_MINUS_AND_LOSS("", new byte[]{}),
    R1_AND_LOSS("", new byte[]{}),
    /**
     * These two codes add 0x20 in the first byte to the plain R2 and R3 codes; for example, R2's
     * {0x00, 0x20} becomes {0x20, 0x20}.
     */
    R2_AND_LOSS("", new byte[]{0x20, 0x20}),
    R3_AND_LOSS("", new byte[]{0x20, 0x40}),
    R4_AND_LOSS("", new byte[]{}),
    P_PLUS("", new byte[]{}),
    P_MINUS("", new byte[]{}),
    Q_PLUS("", new byte[]{}),
    Q_MINUS("", new byte[]{}),
    TELECONTROL("", new byte[]{}),
    WATCH_ACCURACY_CONTROL("Контроль точности\nхода часов", new byte[]{}),
    /**
     * The literal 0x80 needs a byte cast because 128 exceeds Byte.MAX_VALUE (127); it is stored as
     * -128, and Arrays.equals compares it in that form.
     */
    EXTERNAL_RELAY("Управление\nвнешним реле", new byte[]{(byte) 0x80, 0x00}),
    ;

    public final String interpretation;
    public final byte[] data;

    TestOutputConfigurationEnum(String interpretation, byte[] data){
        this.interpretation = interpretation;
        this.data = data;
    }
}
