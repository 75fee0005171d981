/*
 * Fills the connection-type list of the activity it was built with and holds the handler methods
 * that list entries point to. init binds a vertical list to the model's types, with this view
 * model as the reflective target. A tap on an entry then invokes the matching handler; the
 * terminal handler opens the terminal connection settings screen.
 */
package ru.quaririx.monitorlite.ui.connection.type.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.connection.settings.view.ConnectionSettingsTerminalView;
import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeAdapter;

/**
 * Список способов подключения из {@link ConnectionModel}; выбор пункта вызывает его метод.
 */
public class DeviceConnectionTypeViewModel extends BaseViewModel {

    /**
     * One model per view model; init hands its type list to the adapter.
     */
    ConnectionModel connectionModel = new ConnectionModel();

    public DeviceConnectionTypeViewModel(AppCompatActivity appCompatActivity) throws NoSuchMethodException {
        super(appCompatActivity);
    }

    @Override
    public void init() {
        RecyclerView recyclerView = appCompatActivity.findViewById(R.id.recyclerViewDeviceConnectionTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        recyclerView.setAdapter(new DeviceConnectionTypeAdapter(connectionModel.getDeviceConnectionTypes(), this));
    }

    /**
     * Подключение через терминал ТЕ12103
     *
     * @param context Activity которая вызывает
     */
    public void initUseTerminalTE12103(Context context) {
        // The context is the tapped row's context, which the adapter passes, so the new screen is
        // started from that activity.
        context.startActivity(new Intent(context, ConnectionSettingsTerminalView.class));
    }

    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
    }

    @Override
    public void handleStateOfExchange(Object exchangeResult, Runnable onSuccessRunnable, Runnable onFailure, Context context) {
    }
}
