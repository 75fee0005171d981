/*
 * Barcode capture screen for the radio modem scan; adds nothing to CaptureActivity.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ConnectionSettingsScanRadioModemView extends CaptureActivity {

}
