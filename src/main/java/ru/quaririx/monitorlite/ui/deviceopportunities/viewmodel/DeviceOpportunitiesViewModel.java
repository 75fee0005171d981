/*
 * Backs the device functions screen. The model supplies the function list, and choosing an entry
 * reflectively invokes that entry's method on this view model with the caller's context; each of
 * the four initUse methods starts one function screen. A static reference to the radio modem
 * search screen, set from outside, lets init close that screen once this one opens.
 */
package ru.quaririx.monitorlite.ui.deviceopportunities.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import ru.quaririx.monitorlite.domain.modules.deviceopportunities.DeviceOpportunitiesModel;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.connection.settings.view.ConnectionFoundRadioModemView;
import ru.quaririx.monitorlite.ui.energyarrays.view.EnergyArraysView;
import ru.quaririx.monitorlite.ui.monitor.view.MonitorView;
import ru.quaririx.monitorlite.ui.relay.view.RelayView;
import ru.quaririx.monitorlite.ui.timesync.view.TimeSyncView;

/**
 * Экран функций устройства: список функций из {@link DeviceOpportunitiesModel}, каждая открывает
 * свой экран через метод initUse*, найденный моделью по имени.
 */
public class DeviceOpportunitiesViewModel extends BaseViewModel {

    /**
     * Экран найденных радиомодемом счетчиков, с которого открыт этот экран (только при
     * подключении через радиомодем).
     */
    private static ConnectionFoundRadioModemView connectionDeviceUsbRadioModemView;

    /**
     * Created in the constructor, so the function list exists before the activity asks for it.
     */
    private DeviceOpportunitiesModel deviceOpportunitiesModel;

    public DeviceOpportunitiesViewModel(AppCompatActivity appCompatActivity) throws NoSuchMethodException {
        super(appCompatActivity);
        deviceOpportunitiesModel = new DeviceOpportunitiesModel();
    }

    /**
     * Static, so the reference outlives any one instance and is read by whichever instance runs
     * init next. It is only changed through this setter.
     */
    public static void setConnectionDeviceUsbRadioModemView(ConnectionFoundRadioModemView view) {
        connectionDeviceUsbRadioModemView = view;
    }

    @Override
    public void init() {
        setNavigateBeforeMaterialToolbarIcon();
        // При подключении через радиомодем список найденных счетчиков закрывается, назад - к
        // настройкам радиомодема
        if (deviceOpportunitiesModel.deviceConnectionTypeIsDeviceRadioModem() && connectionDeviceUsbRadioModemView != null) {
            connectionDeviceUsbRadioModemView.finish();
        }
    }

    /**
     * Goes through to the model on every call; the view uses it both to fill the adapter and to
     * resolve a tapped position.
     */
    public List<DeviceOpportunitiesModel.DeviceOpportunity> getDeviceOpportunitiesArrayList() {
        return deviceOpportunitiesModel.getDeviceOpportunitiesArrayList();
    }

    /**
     * Вызов метода выбранной функции устройства
     *
     * @param deviceOpportunity выбранная функция
     * @param context           Activity которая вызывает
     */
    public void initUseDeviceOpportunity(DeviceOpportunitiesModel.DeviceOpportunity deviceOpportunity, Context context) {
        try {
            // The target is this view model and the context is the only argument, so every entry's
            // method must be an instance method here that takes one Context.
            deviceOpportunity.getMethod().invoke(this, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failure is only logged, so the user stays on this screen. An exception inside the
            // invoked method arrives wrapped and its message may be null, which String.valueOf
            // turns into text.
            Log.e("initUseDeviceOpportunity", String.valueOf(e.getMessage()));
        }
    }

    public void initUseSyncTime(Context context) {
        context.startActivity(new Intent(context, TimeSyncView.class));
    }

    public void initUseRelay(Context context) {
        context.startActivity(new Intent(context, RelayView.class));
    }

    public void initUseEnergiesArrays(Context context) {
        context.startActivity(new Intent(context, EnergyArraysView.class));
    }

    public void initUseMonitor(Context context) {
        context.startActivity(new Intent(context, MonitorView.class));
    }

    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
        /* Not used here */
    }

    @Override
    public void handleStateOfExchange(Object exchangeResult, Runnable onSuccessRunnable, Runnable onFailure, Context context) {
        /* Not used here */
    }
}
