/*
 * Maps the two-byte relay state returned by the load-control read to display texts and a drawable
 * resource. RelayModel takes the first constant whose data equals the reply body, and a body that
 * matches no constant yields no state at all.
 */
package ru.quaririx.monitorlite.domain.modules.relay;

import ru.quaririx.monitorlite.R;

public enum RelayStateEnum {
    STATE_00("", "", new byte[]{0x00, 0x00}, R.drawable.icon_relay_on),
    STATE_01("", "", new byte[]{0x00, 0x01}, R.drawable.icon_relay_off),
    STATE_03("", "Разрешено включение\nнажатием кнопки на счетчике", new byte[]{0x00, 0x03}, R.drawable.icon_relay_off),
    STATE_04("Не сконфиг.", "", new byte[]{0x00, 0x04}, R.drawable.icon_relay_off),
    STATE_08("Включено,\nзаблокировано", "", new byte[]{0x00, 0x08}, R.drawable.icon_relay_on),
    STATE_09("Отключено,\nзаблокировано", "", new byte[]{0x00, 0x09}, R.drawable.icon_relay_off),
    ;

    public final String interpretation;
    public final String supportInterpretation;
    /**
     * Compared with Arrays.equals, so the length must match as well as every byte.
     */
    public final byte[] data;
    public final int iconResourceId;

    RelayStateEnum(String interpretation, String supportInterpretation, byte[] data, int iconResId){
        this.interpretation = interpretation;
        this.supportInterpretation = supportInterpretation;
        this.data = data;
        this.iconResourceId = iconResId;
    }
}
