/*
 * Backs the connection settings screens. It holds the form values as string fields, validates
 * them, opens a USB serial or TCP link through ConnectionModel and tests the device before moving
 * to the next screen. Each initUse* entry point disables the Continue button, clears the
 * first-error marker and runs validators that mark bad fields and scroll to the first one. It then
 * parses the strings and calls initCreateConnectionUsb or initCreateConnectionTcp with success and
 * failure callbacks. Those callbacks chain RxJava calls that work on background schedulers and
 * report back on the main thread. Settings are loaded in init and saved through JacksonFileUtil
 * only after a successful device test.
 */
package ru.quaririx.monitorlite.ui.connection.settings.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hoho.android.usbserial.driver.UsbSerialDriver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsTcpBinding;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.domain.modules.deviceopportunities.DeviceOpportunitiesModel;
import ru.quaririx.monitorlite.domain.saveconnectiondata.JacksonFileUtil;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.domain.utils.Utils;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.connection.settings.view.ConnectionFoundRadioModemView;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;
import ru.quaririx.monitorlite.ui.deviceopportunities.viewmodel.DeviceOpportunitiesViewModel;
import ru.quaririx.monitorlite.ui.validationinput.EmptyValidator;
import ru.quaririx.monitorlite.ui.validationinput.NumberValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.device.LongNetAddrValidator;
import ru.quaririx.monitorlite.ui.validationinput.device.PasswordValidator;
import ru.quaririx.monitorlite.ui.validationinput.device.ShortNetAddrValidator;
import ru.quaririx.monitorlite.ui.validationinput.tcp.IpValidator;
import ru.quaririx.monitorlite.ui.validationinput.tcp.PortValidator;
import ru.quaririx.monitorlite.ui.validationinput.usb.BaudRateValidator;
import ru.quaririx.monitorlite.ui.validationinput.usb.DeviceNameValidator;
import ru.quaririx.monitorlite.ui.validationinput.usb.ParityValidator;

/**
 * One instance serves a settings activity. Between calls it keeps the ConnectionModel, the map
 * from the last USB device query and the first invalid field of the current validation pass. The
 * public string fields are what the data-binding layout reads through
 * setConnectionSettingsViewModel and what Jackson's default field detection would store in the
 * settings file.
 */
public class ConnectionSettingsViewModel extends BaseViewModel {

    /**
     * Added as the last entry of the list built by getNameUsbDevices(Context), after the real
     * device names. It is never a value placed in devicesMap by the query, so choosing it finds no
     * driver in getUsbDevicePermission. It is also not part of the name list handed to
     * DeviceNameValidator.
     */
    @JsonIgnore
    public static final String UPDATE_DEVICES_LIST_STRING = "Обновить список устройств";

    /**
     * One model serves every connection, device test and radio-modem write made here. Any state it
     * keeps between calls, such as the list of found radio modems read by
     * getDeviceRadioModemArrayList, is shared by all the entry points.
     */
    @JsonIgnore
    private ConnectionModel connectionModel = new ConnectionModel();

    /**
     * Maps each detected USB driver to its display name. The whole map is replaced on each
     * successful query. Permission lookups and device-name validation therefore use the last
     * successful query, not whatever is plugged in now.
     */
    @JsonIgnore
    private HashMap<UsbSerialDriver, String> devicesMap = new HashMap<>();

    /**
     * The first TextInputLayout that failed in the current validation pass, and the only one
     * textInputLayoutSetError scrolls to. Every initUse* method resets it to null before
     * validating. Without that reset, a field from an earlier pass would stay set and block
     * scrolling to the new first error.
     */
    @JsonIgnore
    private TextInputLayout textInputLayoutFirstError = null;

    @JsonIgnore
    public String deviceNameIO = new String();

    /**
     * Скорость обмена по СОМ-порту
     */
    public String baudRateIO = getBaudRates()[5];

    /**
     * Контроль четности
     */
    public String parityIO = getParities().get(1);

    /**
     * The USB response wait, kept as text so the form can bind it. Integer.parseInt runs on it
     * only after validateWaitingResponseTimeUsbIO accepts it, except in the terminal path, which
     * uses a fixed value instead.
     */
    public String waitingResponseTimeUsbIO = "500";

    /**
     * The TCP counterpart of the USB wait. initUseTcp parses it after
     * validateWaitingResponseTimeTcpIO and passes it to initCreateConnectionTcp.
     */
    public String waitingResponseTimeTcpIO = "5000";

    /**
     * Parsed and passed to createConnection as the last argument of every USB link built from the
     * form.
     */
    public String systemTimeOutIO = "50";

    /**
     * Shared by the USB and TCP paths. validateReRequestNumberUsbIO and
     * validateReRequestNumberTcpIO check this same string, each marking a different form field.
     */
    public String reRequestNumberIO = "2";

    /**
     * initUseTcp trims this field in place before validation, and initCreateConnectionTcp reads it
     * directly. The trimmed value is therefore what gets validated, connected to and saved.
     */
    public String ipAddrIO = new String();

    /**
     * Turned into an int port only after EmptyValidator and PortValidator accept it.
     */
    public String portIO = new String();

    /**
     * Parsed as a decimal int and then cast to byte, so only the low eight bits reach the device.
     * For example, "17" gives 0x11, while a parsed 300 would become 44 (300 − 256).
     */
    public String shortNetAddrIO = "00";

    /**
     * Sent as its UTF-8 bytes, not as a number. The default "000000" becomes six bytes of 0x30,
     * the character code of the digit zero.
     */
    public String firstLevelPasswordIO = "000000";

    /**
     * In initUseRadioModem an empty value, after trimming, starts a search for radio modems. Any
     * other value is parsed as a decimal long and cut to four bytes.
     */
    public String longNetAddrIO = "";

    /**
     * Static, so every instance and every USB connection attempt share one value. It is passed to
     * createConnection unchanged. Being static, Jackson does not serialize it with the instance
     * fields.
     */
    public static boolean alertSequence = true;

    /**
     * Set through setBinding. initUseTcp uses it to push the trimmed IP back into the form, so it
     * must be set before that call.
     */
    @JsonIgnore
    private ActivityConnectionSettingsTcpBinding activityConnectionSettingsTcpBinding;

    /**
     * Field initializers run after super returns. baudRateIO starts as index 5 of getBaudRates(),
     * so that table needs at least six entries. parityIO starts as the second key in the parity
     * map's key-set order.
     */
    @JsonIgnore
    public ConnectionSettingsViewModel(AppCompatActivity appCompatActivity) throws NoSuchMethodException {
        super(appCompatActivity);
    }

    @Override
    public void init() {
        // Overwrites the field defaults with the saved settings, then sets up the toolbar icon.
        // Because this runs in init rather than the constructor, anything read before init still
        // sees the defaults.
        JacksonFileUtil.updateConnectionSettingsFromFile(appCompatActivity, this);
        setNavigateBeforeMaterialToolbarIcon();
    }

    /**
     * Returns the list before it is filled. The query runs on the computation scheduler, and the
     * names plus UPDATE_DEVICES_LIST_STRING are added later on the main thread. Called from the
     * main thread, the list is still empty at return, so callers must keep the returned reference
     * and refresh whatever shows it. On error the list stays empty, without even the refresh
     * entry, and devicesMap keeps its previous content.
     */
    public List<String> getNameUsbDevices(Context context) {

        List<String> list = new ArrayList<>();

        connectionModel
                .getUsbDevices(context)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    // devicesMap is assigned only when the device query succeeds. Until then it
                    // keeps its earlier value, or stays empty if no query has succeeded yet.
                    devicesMap = success;
                    // Names are added in the map's value iteration order, and the refresh entry
                    // always comes last.
                    list.addAll(success.values());
                    list.add(UPDATE_DEVICES_LIST_STRING);
                })
                .doOnError(e -> {
                    setRxJavaErrorHandler();
                    // The error message is logged under the tag connectDevice, the same tag used
                    // by the other USB error logs here.
                    Log.e("connectDevice", e.getMessage());
                })
                .subscribe();

        return list;
    }

    /**
     * A fresh copy of the names from the last successful query, without the refresh entry.
     * validateNameDeviceUsbIO hands it to DeviceNameValidator as the list of acceptable names.
     */
    private List<String> getNameUsbDevices() {
        return new ArrayList<String>(devicesMap.values());
    }

    /**
     * Scans every driver and requests USB permission for each one whose display name equals
     * deviceName, using a null-safe comparison. A name with no match sends no request. Two drivers
     * with the same name would each get a request. The permission result is only logged.
     */
    public void getUsbDevicePermission(String deviceName, Context context) {
        for (Map.Entry<UsbSerialDriver, String> device : devicesMap.entrySet()) {
            if (Objects.equals(deviceName, device.getValue())) {
                connectionModel
                        .getUsbDevicePermission(device, context)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(success -> {
                            Log.d("getUsbDevicePermission", "success");
                        })
                        .doOnError(e -> {
                            setRxJavaErrorHandler();
                            Log.e("connectDevice", e.getMessage());
                        })
                        .subscribe();
            }
        }
    }

    /**
     * RS entry point. It validates the serial and device fields, converts them and opens the USB
     * link. It then tests the device at the short network address with the first-level password,
     * and on success opens DeviceOpportunitiesView.
     */
    public void initUseRs(View view) {
        // Disables the button and shows the connecting label until one of the endings below calls
        // switchButton with false.
        switchButton(view.findViewById(R.id.materialButtonContinue), true);
        textInputLayoutFirstError = null;
        // Both validators run and are stored before being combined, so every invalid field gets
        // its message in one pass. Writing the calls inside a single && would skip the device
        // fields once the serial fields failed. The serial fields run first, so they take the
        // scroll focus.
        boolean isValidateRsIO = validateRsIO();
        boolean isValidateDeviceIO = baseValidateDeviceIO();
        boolean isValid = isValidateRsIO && isValidateDeviceIO;
        if (isValid) {
            int intReRequestNumber = Integer.parseInt(reRequestNumberIO);
            int intBaudRate = Integer.parseInt(baudRateIO);
            // Stays 0 when parityIO matches no key of the parity map. Keys are unique, so at most
            // one entry can match.
            int intParity = 0;

            for (Map.Entry<String, Integer> parities : ConnectionModel.getMapParities().entrySet()) {
                if (parityIO.equals(parities.getKey())) {
                    intParity = parities.getValue();
                }
            }

            int intWaitingResponseTimeUsb = Integer.parseInt(waitingResponseTimeUsbIO);
            int intSystemTimeOut = Integer.parseInt(systemTimeOutIO);
            // The cast keeps only the low eight bits of the parsed value.
            Byte shortNetAddr = (byte) Integer.parseInt(shortNetAddrIO);
            byte[] firstLevelPassword = firstLevelPasswordIO.getBytes(StandardCharsets.UTF_8);

            // The first callback runs on the main thread after the link opens and starts the
            // device test. The second runs after initCreateConnectionUsb has already shown an
            // error toast, and only re-enables the button.
            initCreateConnectionUsb(
                    intReRequestNumber,
                    intBaudRate,
                    intParity,
                    intWaitingResponseTimeUsb,
                    intSystemTimeOut,
                    () -> {
                        //если создание соединения прошло успешно - какие-то действия
                        connectionModel
                                .createUsbDevice(shortNetAddr, firstLevelPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(success -> {
                                    // A Boolean true means the device answered. Any other emission
                                    // goes to handleStateOfExchange, which casts it to
                                    // StateOfExchangeEnum, so createUsbDevice must emit either
                                    // true or an enum constant. The settings file is written only
                                    // on this successful branch.
                                    if (success.equals(true)) {
                                        Intent intent = new Intent(view.getContext(), DeviceOpportunitiesView.class);
                                        view.getContext().startActivity(intent);
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                        showSuccessConnectionToast(view.getContext());
                                        JacksonFileUtil.saveConnectionSettingsToFile(this.appCompatActivity, this);
                                    } else {
                                        // Retry reruns initUseRs from the start, so the form is
                                        // validated again and the USB link is recreated before the
                                        // device test repeats.
                                        handleStateOfExchange(success, () -> initUseRs(view), () -> {}, view.getContext());
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                    }
                                })
                                .doOnError(e -> {
                                    setRxJavaErrorHandler();
                                    // The dialog's retry button reruns the whole entry point. Its
                                    // cancel button runs an empty callback and just closes the
                                    // dialog.
                                    showExceptionDialog(e.getMessage(),
                                            () -> {
                                                initUseRs(view);
                                            },
                                            () -> {},
                                            view.getContext());
                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                })
                                .subscribe(); },
                    () -> {
                        //если создание соединения прошло не успешно - какие-то действия
                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                    });
        }
        //заполнение формы не прошло валидацию
        else {
            // Validation has already marked the fields and scrolled to the first bad one. This
            // dialog only tells the user, and then the button is enabled again.
            showInvalidInputDialog(view.getContext());
            switchButton(view.findViewById(R.id.materialButtonContinue), false);
        }
    }

    /**
     * OID entry point. It works like initUseRs, but validateOidIO does not check baud rate or
     * parity, and the parity comes from one fixed map key instead of parityIO.
     */
    public void initUseOid(View view) {
        switchButton(view.findViewById(R.id.materialButtonContinue), true);
        textInputLayoutFirstError = null;
        boolean isValidateOidIO = validateOidIO();
        boolean isValidateDeviceIO = baseValidateDeviceIO();
        boolean isValid = isValidateOidIO && isValidateDeviceIO;
        if (isValid) {
            int intReRequestNumber = Integer.parseInt(reRequestNumberIO);
            // baudRateIO is parsed here although validateOidIO does not check it, so it must
            // already hold a number. The default from getBaudRates does.
            int intBaudRate = Integer.parseInt(baudRateIO);
            // Unboxing the map lookup requires the key "нечет" to exist in ConnectionModel's
            // parity map. A missing key gives null and a NullPointerException.
            int intParity = ConnectionModel.getMapParities().get("нечет");
            int intWaitingResponseTimeUsb = Integer.parseInt(waitingResponseTimeUsbIO);
            int intSystemTimeOut = Integer.parseInt(systemTimeOutIO);
            Byte shortNetAddr = (byte) Integer.parseInt(shortNetAddrIO);
            byte[] firstLevelPassword = firstLevelPasswordIO.getBytes(StandardCharsets.UTF_8);

            initCreateConnectionUsb(
                    intReRequestNumber,
                    intBaudRate,
                    intParity,
                    intWaitingResponseTimeUsb,
                    intSystemTimeOut,
                    () -> {
                        //если создание соединения прошло успешно - какие-то действия
                        connectionModel
                                .createUsbDevice(shortNetAddr, firstLevelPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(success -> {
                                    if (success.equals(true)) {
                                        Intent intent = new Intent(view.getContext(), DeviceOpportunitiesView.class);
                                        view.getContext().startActivity(intent);
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                        showSuccessConnectionToast(view.getContext());
                                        JacksonFileUtil.saveConnectionSettingsToFile(this.appCompatActivity, this);
                                    } else {
                                        // Retry reruns initUseOid from validation onward.
                                        handleStateOfExchange(success, () -> initUseOid(view), () -> {}, view.getContext());
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                    }
                                })
                                .doOnError(e -> {
                                    setRxJavaErrorHandler();
                                    showExceptionDialog(e.getMessage(),
                                            () -> {
                                                initUseOid(view);
                                            },
                                            () -> {},
                                            view.getContext());
                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                })
                                .subscribe(); },
                    () -> {
                        //если создание соединения прошло не успешно - какие-то действия
                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                    });
        }
        //заполнение формы не прошло валидацию
        else {
            showInvalidInputDialog(view.getContext());
            switchButton(view.findViewById(R.id.materialButtonContinue), false);
        }
    }

    /**
     * Radio-modem entry point, with two modes chosen by longNetAddrIO. An empty value searches for
     * modems through a fixed terminal address and opens the list of found devices. A number writes
     * that address into the modem and then tests the device at its short address.
     */
    public void initUseRadioModem(View view) {
        switchButton(view.findViewById(R.id.materialButtonContinue), true);
        textInputLayoutFirstError = null;
        boolean isValidateRadioModemIO = validateRadioModemIO();
        boolean isValidateDeviceIO = baseValidateDeviceIO();
        // Checked apart from validateRadioModemIO and evaluated last, so it gets the scroll focus
        // only when every other field is valid.
        boolean isValidateLongNetAddr = validateLongNetAddrIO();
        boolean isValid = isValidateRadioModemIO && isValidateDeviceIO && isValidateLongNetAddr;
        if (isValid) {

            // The trimmed copy is used only to choose the mode and to parse; the field itself
            // keeps any spaces and is saved that way.
            String longNetAddrString = longNetAddrIO.trim();
            int intReRequestNumber = Integer.parseInt(reRequestNumberIO);
            int intBaudRate = Integer.parseInt(baudRateIO);
            // Same parity lookup as initUseRs: stays 0 when no key matches parityIO.
            int intParity = 0;

            for (Map.Entry<String, Integer> parities : ConnectionModel.getMapParities().entrySet()) {
                if (parityIO.equals(parities.getKey())) {
                    intParity = parities.getValue();
                }
            }

            int intWaitingResponseTimeUsb = Integer.parseInt(waitingResponseTimeUsbIO);
            int intSystemTimeOut = Integer.parseInt(systemTimeOutIO);
            Byte shortNetAddr = (byte) Integer.parseInt(shortNetAddrIO);
            byte[] firstLevelPassword = firstLevelPasswordIO.getBytes(StandardCharsets.UTF_8);
            // A fixed five-byte address, used for the first createUsbDevice call in both modes.
            byte[] longNetAddrTerminal = Utils.hexStringToByteArray("FC00000000");

            //пользователь не ввел NetAddr
            //поиск всех подключенных устройств
            if (longNetAddrString.isEmpty()) {

                // A non-cancellable loading dialog stays up for the whole search. The success and
                // error callbacks and a failed USB link dismiss it, so any new exit path must
                // dismiss it too.
                LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent because it becomes the dialog's content view; the
                // subtitle is replaced with the search text.
                View dialogLayout = layoutInflater.inflate(R.layout.dialog_loading_animation, null);
                MaterialTextView materialTextViewSubtitle = dialogLayout.findViewById(R.id.materialTextViewSubtitle);
                materialTextViewSubtitle.setText(R.string.dialog_title_search_device_radio_modem);

                MaterialAlertDialogBuilder materialAlertDialogBuilderSearchDevices = new MaterialAlertDialogBuilder(view.getContext());
                materialAlertDialogBuilderSearchDevices.setView(dialogLayout).setCancelable(false);

                AlertDialog alertDialogSearchDevices = materialAlertDialogBuilderSearchDevices.create();
                // Shown before the USB link is requested, so it covers the link setup as well as
                // the search itself.
                alertDialogSearchDevices.show();

                initCreateConnectionUsb(
                        intReRequestNumber,
                        intBaudRate,
                        intParity,
                        intWaitingResponseTimeUsb,
                        intSystemTimeOut,
                        () -> {
                            //если создание соединения прошло успешно - какие-то действия
                            connectionModel
                                    .createUsbDevice(longNetAddrTerminal, firstLevelPassword, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(success -> {
                                        // Dismissed before any branch, so the loading dialog never
                                        // sits on top of the next screen or the result dialogs.
                                        alertDialogSearchDevices.dismiss();
                                        // Success opens the found-modem list with no toast.
                                        // Settings are saved here, before the user picks a device.
                                        if (success.equals(true)) {
                                            Intent intent = new Intent(view.getContext(), ConnectionFoundRadioModemView.class);
                                            view.getContext().startActivity(intent);
                                            switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                            JacksonFileUtil.saveConnectionSettingsToFile(this.appCompatActivity, this);

                                        } else if (
                                                success.equals(StateOfExchangeEnum.STATE_03)) {
                                            // Only STATE_03 goes to handleStateOfExchange, which
                                            // shows the password dialog. Every other emission,
                                            // including false, is reported below as no devices
                                            // found.
                                            handleStateOfExchange(success,
                                                    () -> {
                                                        initUseRadioModem(view);
                                                    },
                                                    () -> {},
                                                    view.getContext());
                                            switchButton(view.findViewById(R.id.materialButtonContinue), false);

                                        } else {
                                            // A non-cancellable dialog. Repeat reruns the whole
                                            // radio-modem flow, search included, and cancel only
                                            // closes the dialog.
                                            MaterialAlertDialogBuilder materialAlertDialogBuilderDevicesNoFound = new MaterialAlertDialogBuilder(view.getContext());
                                            materialAlertDialogBuilderDevicesNoFound
                                                    .setTitle(R.string.dialog_title_search_device_radio_modem_devices_no_found)
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.button_repeat,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    initUseRadioModem(view);
                                                                }
                                                            })
                                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                            switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                        }
                                    })
                                    .doOnError(e -> {
                                        // The error path dismisses the loading dialog too, before
                                        // showing the retry dialog.
                                        alertDialogSearchDevices.dismiss();
                                        setRxJavaErrorHandler();
                                        showExceptionDialog(e.getMessage(),
                                                () -> {
                                                    initUseRadioModem(view);
                                                },
                                                () -> {},
                                                view.getContext());
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);

                                    })
                                    .subscribe();
                        },
                        () -> {
                            //если создание соединения прошло не успешно - какие-то действия
                            alertDialogSearchDevices.dismiss();
                            switchButton(view.findViewById(R.id.materialButtonContinue), false);
                        });
            }
            //пользователь ввел NetAddr
            else {
                // Keeps the last four of the bytes returned by Utils.longToBytes. If that array is
                // eight bytes in big-endian order, 305419896 (0x12345678) gives 12 34 56 78.
                // Long.parseLong throws on text that is not a decimal long, so this relies on
                // validateLongNetAddrIO having accepted the field.
                byte[] longNetAddr = Arrays.copyOfRange(Utils.longToBytes(Long.parseLong(longNetAddrString)), 4, 8);
                // Logs the address that will be written, as hex, at error level under the tag
                // LONG.
                Log.e("LONG", Utils.byteToHexString(longNetAddr));
                // No loading dialog in this mode; only the button label shows progress.
                initCreateConnectionUsb(
                        intReRequestNumber,
                        intBaudRate,
                        intParity,
                        intWaitingResponseTimeUsb,
                        intSystemTimeOut,
                        () -> {
                            //если создание соединения прошло успешно - какие-то действия
                            connectionModel
                                    .createUsbDevice(longNetAddrTerminal, firstLevelPassword, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(success -> {
                                        // Runs after any successful emission of the terminal call,
                                        // whose value is not examined. Only an error stops the
                                        // flow at that step. The chosen address is then written
                                        // into the modem.
                                        connectionModel.writeLongNetAddrFoundDeviceInDeviceRadioModem(longNetAddr)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnSuccess(successWrite -> {
                                                    // A true write result moves on to the device test at
                                                    // the short address. Any other value goes to
                                                    // handleStateOfExchange, so it must be a
                                                    // StateOfExchangeEnum.
                                                    if (successWrite.equals(true)) {
                                                        connectionModel.createUsbDevice(shortNetAddr, firstLevelPassword)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doOnSuccess(successCreate -> {
                                                                    // true and an enum are checked by two separate ifs.
                                                                    // A true emission matches only the first, since a
                                                                    // Boolean is never a StateOfExchangeEnum.
                                                                    if (successCreate.equals(true)) {
                                                                        Intent intent = new Intent(view.getContext(), DeviceOpportunitiesView.class);
                                                                        view.getContext().startActivity(intent);
                                                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                                        showSuccessConnectionToast(view.getContext());
                                                                        JacksonFileUtil.saveConnectionSettingsToFile(this.appCompatActivity, this);

                                                                    }
                                                                    if (successCreate instanceof StateOfExchangeEnum) {
                                                                        // Both callbacks passed here are empty, so nothing
                                                                        // reruns this flow after the state is handled,
                                                                        // unlike the other paths.
                                                                        handleStateOfExchange(successCreate,
                                                                                () -> {},
                                                                                () -> {},
                                                                                view.getContext());
                                                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                                    }
                                                                })
                                                                .doOnError(e -> {
                                                                    setRxJavaErrorHandler();
                                                                    showExceptionDialog(e.getMessage(),
                                                                            () -> {
                                                                                initUseRadioModem(view);
                                                                            },
                                                                            () -> {},
                                                                            view.getContext());
                                                                    // Error paths in this mode show both the retry
                                                                    // dialog and a long toast with the same message.
                                                                    Toast toast = Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG);
                                                                    toast.show();
                                                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                                })
                                                                .subscribe();
                                                    } else {
                                                        handleStateOfExchange(successWrite,
                                                                () -> {},
                                                                () -> {},
                                                                view.getContext());
                                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                    }
                                                })
                                                .doOnError(e -> {
                                                    setRxJavaErrorHandler();
                                                    showExceptionDialog(e.getMessage(),
                                                            () -> {
                                                                initUseRadioModem(view);
                                                            },
                                                            () -> {},
                                                            view.getContext());
                                                    Toast toast = Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG);
                                                    toast.show();
                                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);

                                                })
                                                .subscribe();
                                    })
                                    .doOnError(e -> {
                                        // An error from the terminal call skips the write and the
                                        // device test.
                                        setRxJavaErrorHandler();
                                        showExceptionDialog(e.getMessage(),
                                                () -> {
                                                    initUseRadioModem(view);
                                                },
                                                () -> {},
                                                view.getContext());
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                    })
                                    .subscribe();
                        },
                        () -> {
                            //если создание соединения прошло не успешно - какие-то действия
                            switchButton(view.findViewById(R.id.materialButtonContinue), false);
                        });
            }
        }
        //заполнение формы не прошло валидацию
        else {
            showInvalidInputDialog(view.getContext());
            switchButton(view.findViewById(R.id.materialButtonContinue), false);
        }


    }

    /**
     * Terminal entry point. It ignores the form's serial and device fields and validates only the
     * device name. It first tests the terminal at a fixed address with the default password from
     * Commands, then tests the device at short address 0.
     */
    public void initUseTerminalTE12103(View view) {
        switchButton(view.findViewById(R.id.materialButtonContinue), true);
        textInputLayoutFirstError = null;
        boolean isValid = validateTerminalIO();
        if (isValid) {
            // Fixed settings: 2 re-requests, 9600 baud, the "нечет" parity, and 1000 and 50 for
            // the two timeouts. None of the matching form fields are read.
            int intReRequestNumber = 2;
            int intBaudRate = 9600;
            int intParity = ConnectionModel.getMapParities().get("нечет");
            int intWaitingResponseTimeUsb = 1000;
            int intSystemTimeOut = 50;
            // The same five bytes as the terminal address in initUseRadioModem, written as a
            // literal.
            byte[] longNetAddr = {(byte) 0xFC, 0x00, 0x00, 0x00, 0x00};
            Byte shortNetAddr = 0x00;
            byte[] firstLevelPassword = Commands.DEF_PASS.data;

            initCreateConnectionUsb(
                    intReRequestNumber,
                    intBaudRate,
                    intParity,
                    intWaitingResponseTimeUsb,
                    intSystemTimeOut,
                    () -> {
                        //если создание соединения прошло успешно - какие-то действия
                        connectionModel
                                .createUsbDevice(longNetAddr, firstLevelPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(successTestConnectionTerminal -> {
                                    // true from the terminal goes on to the device test. Any other
                                    // emission that is a StateOfExchangeEnum is handled with a
                                    // retry of the whole terminal flow, and the button is
                                    // re-enabled either way.
                                    if (successTestConnectionTerminal.equals(true)) {
                                        connectionModel
                                                .createUsbDevice(shortNetAddr, firstLevelPassword)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnSuccess(successTestConnectionDevice -> {
                                                    if (successTestConnectionDevice.equals(true)) {


                                                        Intent intent = new Intent(view.getContext(), DeviceOpportunitiesView.class);
                                                        view.getContext().startActivity(intent);
                                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                        showSuccessConnectionToast(view.getContext());
                                                        // Saves the current form fields, even though this
                                                        // path connected with the fixed values above.
                                                        JacksonFileUtil.saveConnectionSettingsToFile(appCompatActivity, this);

                                                    }
                                                    if (successTestConnectionDevice instanceof StateOfExchangeEnum) {
                                                        // appCompatActivity is passed as the dialog context
                                                        // here, not the view's context.
                                                        handleStateOfExchange(successTestConnectionDevice,
                                                                () -> {
                                                                    initUseTerminalTE12103(view);
                                                                },
                                                                () -> {},
                                                                appCompatActivity);

                                                    }
                                                    // Runs for every emission of the device test, after
                                                    // both checks above.
                                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                })
                                                .doOnError(e -> {
                                                    setRxJavaErrorHandler();
                                                    showExceptionDialog(e.getMessage(),
                                                            () -> {
                                                                initUseTerminalTE12103(view);
                                                            },
                                                            () -> {},
                                                            view.getContext());
                                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                                })
                                                .subscribe();
                                    } else {
                                        if (successTestConnectionTerminal instanceof StateOfExchangeEnum) {
                                            handleStateOfExchange(successTestConnectionTerminal,
                                                    () -> {
                                                        initUseTerminalTE12103(view);
                                                    },
                                                    () -> {},
                                                    appCompatActivity);

                                        }
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                    }
                                })
                                .doOnError(e -> {
                                    setRxJavaErrorHandler();
                                    showExceptionDialog(e.getMessage(),
                                            () -> {
                                                initUseTerminalTE12103(view);
                                            },
                                            () -> {},
                                            view.getContext());
                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                })
                                .subscribe(); },
                    () -> {
                        //если создание соединения прошло не успешно - какие-то действия
                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                    });
        }
        //заполнение формы не прошло валидацию
        else {
            showInvalidInputDialog(view.getContext());
            switchButton(view.findViewById(R.id.materialButtonContinue), false);
        }
    }

    /**
     * TCP entry point. It trims the IP, validates the TCP and device fields, opens the socket
     * through initCreateConnectionTcp, and then tests the device at its short address.
     */
    public void initUseTcp(View view) {
        switchButton(view.findViewById(R.id.materialButtonContinue), true);
        textInputLayoutFirstError = null;
        // Trimmed before the binding update and validation, so leading and trailing spaces are
        // gone from the form, the validator input, the connection and the saved file.
        ipAddrIO = ipAddrIO.trim();
        // Rebinding pushes the trimmed ipAddrIO back into the form. It throws a
        // NullPointerException if setBinding was not called first.
        activityConnectionSettingsTcpBinding.setConnectionSettingsViewModel(this);
        boolean isValidateTcpIO = validateTcpIO();
        boolean isValidateDeviceIO = baseValidateDeviceIO();
        boolean isValid = isValidateTcpIO && isValidateDeviceIO;
        if (isValid) {

            // These parses rely on validateTcpIO and baseValidateDeviceIO having passed, since
            // isValid guards this block.
            int intPort = Integer.parseInt(portIO);
            int intWaitingResponseTimeTcp = Integer.parseInt(waitingResponseTimeTcpIO);
            int intReRequestNumber = Integer.parseInt(reRequestNumberIO);
            Byte shortNetAddr = (byte) Integer.parseInt(shortNetAddrIO);
            byte[] firstLevelPassword = firstLevelPasswordIO.getBytes(StandardCharsets.UTF_8);

            initCreateConnectionTcp(
                    intPort,
                    intWaitingResponseTimeTcp,
                    intReRequestNumber,
                    () -> {
                        //если создание соединения прошло успешно - какие-то действия
                        connectionModel
                                .createTcpDevice(shortNetAddr, firstLevelPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(success -> {
                                    if (success.equals(true)) {
                                        Intent intent = new Intent(view.getContext(), DeviceOpportunitiesView.class);
                                        view.getContext().startActivity(intent);
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                        showSuccessConnectionToast(view.getContext());
                                        JacksonFileUtil.saveConnectionSettingsToFile(this.appCompatActivity, this);
                                    } else {
                                        // Retry reruns initUseTcp, which reopens the socket.
                                        handleStateOfExchange(success, () -> initUseTcp(view), () -> {}, view.getContext());
                                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                    }
                                })
                                .doOnError(e -> {
                                    setRxJavaErrorHandler();
                                    showExceptionDialog(e.getMessage(),
                                            () -> {
                                                initUseTcp(view);
                                            },
                                            () -> {
                                                // Unlike the USB paths, cancelling the exception
                                                // dialog here also disconnects the device. Errors
                                                // from the disconnect only reach the base error
                                                // handler.
                                                connectionModel
                                                        .disconnectDevice()
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .doOnSuccess(successCreate -> {})
                                                        .doOnError(e1 -> {
                                                            setRxJavaErrorHandler();
                                                        })
                                                        .subscribe();
                                            },
                                            view.getContext());
                                    switchButton(view.findViewById(R.id.materialButtonContinue), false);
                                })
                                .subscribe();
                    },
                    () -> {
                        //если создание соединения прошло не успешно - какие-то действия
                        switchButton(view.findViewById(R.id.materialButtonContinue), false);
                    });
        }
        //заполнение формы не прошло валидацию
        else {
            showInvalidInputDialog(view.getContext());
            switchButton(view.findViewById(R.id.materialButtonContinue), false);
        }
    }

    /**
     * Opens the USB serial link and, back on the main thread, runs success or error. The link's
     * result value is ignored. The fixed 8 and 1 between baud rate and parity never come from the
     * form. On error, a toast built from the exception is shown with the application context
     * before error runs, so callers need not report the failure themselves.
     */
    public void initCreateConnectionUsb(int intReRequestNumber, int intBaudRate, int intParity, int intWaitingResponseTimeUsb, int intSystemTimeOut, Runnable success, Runnable error) {
        connectionModel
                .createConnection(intReRequestNumber,
                        alertSequence,
                        intBaudRate,
                        8,
                        1,
                        intParity,
                        intWaitingResponseTimeUsb,
                        intSystemTimeOut)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(successCreate -> {
                    //если создание соединения прошло успешно - какие-то действия
                    success.run();
                })
                .doOnError(e -> {//если создание соединения прошло не успешно - какие-то действия
                    setRxJavaErrorHandler();
                    showExceptionToast(appCompatActivity.getApplicationContext(), e);
                    error.run();
                })
                .subscribe();

    }

    /**
     * Same pattern for TCP. The host comes from ipAddrIO rather than a parameter, so initUseTcp's
     * trim applies. Callers pass the port, wait time and re-request count already parsed.
     */
    public void initCreateConnectionTcp(int intPort, int intWaitingResponseTimeTcp, int intReRequestNumber, Runnable success, Runnable error) {
        connectionModel
                .createConnection(ipAddrIO,
                        intPort,
                        intWaitingResponseTimeTcp,
                        intReRequestNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(successCreate -> {
                    //если создание соединения прошло успешно - какие-то действия
                    success.run();
                })
                .doOnError(e -> {//если создание соединения прошло не успешно - какие-то действия
                    setRxJavaErrorHandler();
                    showExceptionToast(appCompatActivity.getApplicationContext(), e);
                    error.run();
                })
                .subscribe();


    }

    /**
     * Called with a modem chosen from the search results. It writes that modem's long address into
     * the radio modem, then tests the device at the short address from the form. No validation
     * runs here, so shortNetAddrIO and firstLevelPasswordIO must still hold what initUseRadioModem
     * accepted.
     */
    public void initUseFoundRadioModem(ConnectionFoundRadioModemView view, ConnectionModel.FoundDevice foundDevice) {

        byte[] longNetAddr = foundDevice.getFoundDeviceLongNetAddr();

        Byte shortNetAddr = (byte) Integer.parseInt(shortNetAddrIO);
        byte[] firstLevelPassword = firstLevelPasswordIO.getBytes(StandardCharsets.UTF_8);

        connectionModel
                .writeLongNetAddrFoundDeviceInDeviceRadioModem(longNetAddr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    // Runs after any successful write; the write's value is not checked.
                    connectionModel
                            .createUsbDevice(shortNetAddr, firstLevelPassword)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(successCreate -> {
                                if (successCreate.equals(true)) {
                                    // Static state is set before DeviceOpportunitiesView starts,
                                    // so DeviceOpportunitiesModel holds the radio-modem flag and
                                    // DeviceOpportunitiesViewModel holds this view. This path does
                                    // not save settings.
                                    DeviceOpportunitiesModel.setIsDeviceRadioModem(true);
                                    DeviceOpportunitiesViewModel.setConnectionDeviceUsbRadioModemView(view);
                                    Intent intent = new Intent(view.getApplicationContext(), DeviceOpportunitiesView.class);
                                    view.startActivity(intent);
                                    showSuccessConnectionToast(view.getApplicationContext());
                                } else {
                                    // The view itself is the dialog context, and retry reruns this
                                    // method with the same found device.
                                    handleStateOfExchange(successCreate, () -> initUseFoundRadioModem(view, foundDevice), () -> {}, view);
                                }
                            })
                            .doOnError(e -> {
                                setRxJavaErrorHandler();
                                // Retry reruns this method with the same device, and cancel
                                // finishes the found-modem screen. A long toast with the same
                                // message is shown as well.
                                showExceptionDialog(e.getMessage(),
                                        () -> {
                                            initUseFoundRadioModem(view, foundDevice);
                                        },
                                        () -> {view.finish();},
                                        view);
                                Toast toast = Toast.makeText(view.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
                                toast.show();

                            })
                            .subscribe();
                })
                .doOnError(e -> {
                    // A failed write shows only a toast and a log line; no retry dialog is
                    // offered.
                    setRxJavaErrorHandler();
                    Toast toast = Toast.makeText(view.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                    Log.e("connectDevice", e.getMessage());

                })
                .subscribe();


    }

    /**
     * true disables the button and sets the connecting label. false enables it and sets the
     * connect label. The entry points call it with true at the start and with false in the endings
     * they handle.
     */
    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
        materialButton.setEnabled(!onProcess);
        if (onProcess)
            materialButton.setText(R.string.button_connecting);
        else
            materialButton.setText(R.string.button_connect);
    }

    /**
     * Non-cancellable, so the user has to pick a button. The positive button runs the retry, and
     * AlertDialog closes itself after a button click. The negative button runs its callback and
     * then cancels the dialog.
     */
    @Override
    public void showExceptionDialog(String errorMessage, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.dialog_title_device_test_connection_exception)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.button_test_connection,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                positiveRunnable.run();
                            }
                        })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeRunnable.run();
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * A short toast used only after a successful device test on the paths that open
     * DeviceOpportunitiesView.
     */
    private void showSuccessConnectionToast(Context context) {
        Toast toast = Toast.makeText(context, R.string.toast_text_success_connection, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Casts without a check, so passing Boolean true or any object that is not an enum throws
     * ClassCastException. Callers send only results that are not true. STATE_03 opens the base
     * password dialog with connectionModel and both callbacks. Every other state shows its
     * interpretation text as a short toast and does not use the callbacks.
     */
    @Override
    public void handleStateOfExchange(Object success, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {

        switch ((StateOfExchangeEnum) success) {
            case STATE_03:
                showPasswordDialog(positiveRunnable, connectionModel, negativeRunnable, context);

                break;

            default: {
                Toast toast = Toast.makeText(context, ((StateOfExchangeEnum) success).interpretation, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Every check runs and marks its field before the results are combined. The call order decides
     * which bad field is scrolled to: device name first, re-request count last.
     */
    private boolean validateRsIO() {
        boolean isValidateNameDeviceUsbIO = validateNameDeviceUsbIO(appCompatActivity);
        boolean isValidateBaudRateUsbIO = validateBaudRateUsbIO(appCompatActivity);
        boolean isValidateParityUsbIO = validateParityUsbIO(appCompatActivity);
        boolean isValidateWaitingResponseTimeUsbIO = validateWaitingResponseTimeUsbIO(appCompatActivity);
        boolean isValidateSystemTimeOutUsbIO = validateSystemTimeOutUsbIO(appCompatActivity);
        boolean isValidateReRequestNumberUsbIO = validateReRequestNumberUsbIO(appCompatActivity);

        return isValidateNameDeviceUsbIO &&
                isValidateBaudRateUsbIO &&
                isValidateParityUsbIO &&
                isValidateWaitingResponseTimeUsbIO &&
                isValidateReRequestNumberUsbIO &&
                isValidateSystemTimeOutUsbIO;
    }

    /**
     * OID mode has no baud-rate or parity checks, matching the fixed parity used in initUseOid.
     */
    private boolean validateOidIO() {
        boolean isValidateNameDeviceUsbIO = validateNameDeviceUsbIO(appCompatActivity);
        boolean isValidateWaitingResponseTimeUsbIO = validateWaitingResponseTimeUsbIO(appCompatActivity);
        boolean isValidateSystemTimeOutUsbIO = validateSystemTimeOutUsbIO(appCompatActivity);
        boolean isValidateReRequestNumberUsbIO = validateReRequestNumberUsbIO(appCompatActivity);

        return isValidateNameDeviceUsbIO &&
                isValidateWaitingResponseTimeUsbIO &&
                isValidateReRequestNumberUsbIO &&
                isValidateSystemTimeOutUsbIO;
    }

    private boolean validateRadioModemIO() {
        boolean isValidateNameDeviceUsbIO = validateNameDeviceUsbIO(appCompatActivity);
        boolean isValidateBaudRateUsbIO = validateBaudRateUsbIO(appCompatActivity);
        boolean isValidateParityUsbIO = validateParityUsbIO(appCompatActivity);
        boolean isValidateWaitingResponseTimeUsbIO = validateWaitingResponseTimeUsbIO(appCompatActivity);
        boolean isValidateSystemTimeOutUsbIO = validateSystemTimeOutUsbIO(appCompatActivity);
        boolean isValidateReRequestNumberUsbIO = validateReRequestNumberUsbIO(appCompatActivity);

        return isValidateNameDeviceUsbIO &&
                isValidateBaudRateUsbIO &&
                isValidateParityUsbIO &&
                isValidateWaitingResponseTimeUsbIO &&
                isValidateReRequestNumberUsbIO &&
                isValidateSystemTimeOutUsbIO;
    }

    /**
     * The terminal path uses fixed serial and device settings, so only the device name is checked.
     */
    private boolean validateTerminalIO() {
        return validateNameDeviceUsbIO(appCompatActivity);
    }

    /**
     * The TCP checks, with reRequestNumberIO checked against the TCP form field. All four run
     * before the results are combined.
     */
    private boolean validateTcpIO() {
        boolean isValidateIpIO = validateIpIO(appCompatActivity);
        boolean isValidatePortIO = validatePortIO(appCompatActivity);
        boolean isValidateWaitingResponseTimeTcpIO = validateWaitingResponseTimeTcpIO(appCompatActivity);
        boolean isValidateReRequestNumberTcpIO = validateReRequestNumberTcpIO(appCompatActivity);

        return isValidateIpIO && isValidatePortIO && isValidateWaitingResponseTimeTcpIO && isValidateReRequestNumberTcpIO;
    }

    /**
     * Short address and password checks used by the RS, OID, radio-modem and TCP paths. Both run
     * before being combined, so both fields get marked.
     */
    private boolean baseValidateDeviceIO() {

        boolean isValidateShortNetAddrIO = validateShortNetAddrIO(appCompatActivity);
        boolean isValidatePasswordIO = validatePasswordIO(appCompatActivity);

        return isValidateShortNetAddrIO && isValidatePasswordIO;
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. Each
     * validator here looks up its TextInputLayout by id on the activity, so the current layout
     * must contain that id. Otherwise setError is called on null.
     */
    private boolean validateShortNetAddrIO(AppCompatActivity appCompatActivity) {
        TextInputLayout textInputLayout = appCompatActivity.findViewById(R.id.textInputLayoutShortNetAddr);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(shortNetAddrIO),
                new ShortNetAddrValidator(shortNetAddrIO));
        textInputLayoutSetError(validateResult, textInputLayout, appCompatActivity.getApplicationContext());
        return validateResult.isSuccess();
    }

    /**
     * The password is checked as text; initUse* methods turn the accepted string into UTF-8 bytes.
     */
    private boolean validatePasswordIO(AppCompatActivity appCompatActivity) {
        TextInputLayout textInputLayout = appCompatActivity.findViewById(R.id.textInputLayoutFirstLevelPassword);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(firstLevelPasswordIO),
                new PasswordValidator(firstLevelPasswordIO));
        textInputLayoutSetError(validateResult, textInputLayout, appCompatActivity.getApplicationContext());
        return validateResult.isSuccess();
    }

    /**
     * No EmptyValidator here, which fits initUseRadioModem treating an empty address as a request
     * to search.
     */
    private boolean validateLongNetAddrIO() {
        TextInputLayout textInputLayout = appCompatActivity.findViewById(R.id.textInputLayoutLongNetAddr);
        ValidateResult validateResult = new BaseValidator().validate(
                new LongNetAddrValidator(longNetAddrIO));
        textInputLayoutSetError(validateResult, textInputLayout, appCompatActivity.getApplicationContext());
        return validateResult.isSuccess();
    }

    @JsonIgnore
    public List<ConnectionModel.FoundDevice> getDeviceRadioModemArrayList() {
        return connectionModel.getDeviceRadioModemArrayList();
    }

    /**
     * Checks deviceNameIO against the names of the last successful USB query, not against the
     * displayed list, which also holds the refresh entry.
     */
    private boolean validateNameDeviceUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbDevice);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(deviceNameIO),
                new DeviceNameValidator(deviceNameIO, getNameUsbDevices()));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * Empty, numeric and allowed-baud-rate checks, so the Integer.parseInt in initUseRs and
     * initUseRadioModem only sees text that passed all three.
     */
    private boolean validateBaudRateUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbBaudRate);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(baudRateIO),
                new NumberValidator(baudRateIO),
                new BaudRateValidator(baudRateIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * parityIO is later matched against the parity map's keys. If ParityValidator accepts a value
     * that is not a key, the lookup loop leaves parity at 0.
     */
    private boolean validateParityUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbParity);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(parityIO),
                new ParityValidator(parityIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * Only emptiness and numeric form are checked, not a range.
     */
    private boolean validateWaitingResponseTimeUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbWaitingResponseTime);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(waitingResponseTimeUsbIO),
                new NumberValidator(waitingResponseTimeUsbIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    private boolean validateSystemTimeOutUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbSysTimeOut);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(systemTimeOutIO),
                new NumberValidator(systemTimeOutIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * The same field as validateReRequestNumberTcpIO, marked on the USB layout's re-request input.
     */
    private boolean validateReRequestNumberUsbIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutUsbReRequestionCount);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(reRequestNumberIO),
                new NumberValidator(reRequestNumberIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * Runs on ipAddrIO after initUseTcp has trimmed it.
     */
    private boolean validateIpIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutTcpIpAddress);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(ipAddrIO),
                new IpValidator(ipAddrIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }


    private boolean validatePortIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutTcpPort);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(portIO),
                new PortValidator(portIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    private boolean validateWaitingResponseTimeTcpIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutTcpWaitingResponseTime);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(waitingResponseTimeTcpIO),
                new NumberValidator(waitingResponseTimeTcpIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * The same reRequestNumberIO as the USB check, marked on the TCP layout's field.
     */
    private boolean validateReRequestNumberTcpIO(AppCompatActivity view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutTcpReRequestionCount);
        ValidateResult validateResult = new BaseValidator().validate(
                new EmptyValidator(reRequestNumberIO),
                new NumberValidator(reRequestNumberIO));
        textInputLayoutSetError(validateResult, textInputLayout, view);
        return validateResult.isSuccess();
    }

    /**
     * A failed result gets its message, and the first failure of the pass is remembered and
     * scrolled to in the scroll view. Later failures only get their message, and a passing field
     * has its error cleared. This relies on each initUse* method resetting
     * textInputLayoutFirstError to null first.
     */
    @Override
    protected void textInputLayoutSetError(ValidateResult validateResult, TextInputLayout textInputLayout, Context context) {
        if (!validateResult.isSuccess()) {
            textInputLayout.setError(context.getString(validateResult.getMessage()));
            if (this.textInputLayoutFirstError == null) {
                this.textInputLayoutFirstError = textInputLayout;
                // The scroll view is looked up on every first failure, so the current layout must
                // contain R.id.scrollView.
                focusOnField(appCompatActivity.findViewById(R.id.scrollView), this.textInputLayoutFirstError);
            }

        } else textInputLayout.setError(null);
    }

    /**
     * Lets a caller set the long address; an empty string switches initUseRadioModem into search
     * mode.
     */
    public void setLongNetAddrIO(String longNetAddrIO) {
        this.longNetAddrIO = longNetAddrIO;
    }

    @JsonIgnore
    public String[] getBaudRates() {
        return Arrays.stream(ConnectionModel.getBaudRates()).mapToObj(i -> String.valueOf(i)).toArray(String[]::new);
    }

    /**
     * Returns a new list on each call. Its order follows the parity map's key set, which also
     * decides the default parityIO taken at index 1.
     */
    @JsonIgnore
    public List<String> getParities() {
        Set<String> setParities = ConnectionModel.getMapParities().keySet();
        return new ArrayList<>(setParities);
    }

    /**
     * Must be called before initUseTcp, the only method here that uses the binding.
     */
    public void setBinding(ActivityConnectionSettingsTcpBinding activityConnectionSettingsTcpBinding) {
        this.activityConnectionSettingsTcpBinding = activityConnectionSettingsTcpBinding;
    }
}
