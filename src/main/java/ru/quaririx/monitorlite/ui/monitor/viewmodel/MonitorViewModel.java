/*
 * Runs the monitor screen as a polling loop: init draws the frames, a masked table and shimmers,
 * sets isCycle and makes the first request. Each request reads on an IO thread and handles the
 * result on the main thread. A data reply refreshes the text fields and table, then schedules the
 * next request while isCycle holds. An exchange state either asks for a password and retries, or
 * shows its text and stops. An error shows a dialog offering a retry. MonitorView clears isCycle
 * on leaving, which ends the loop at its next check.
 */
package ru.quaririx.monitorlite.ui.monitor.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityMonitorBinding;
import ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding;
import ru.quaririx.monitorlite.domain.modules.monitor.MonitorModel;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.domain.utils.Utils;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.tableview.TableViewAdapter;
import ru.quaririx.monitorlite.ui.tableview.viewmodel.TableViewViewModel;

/**
 * Опрашивает мгновенные значения счётчика примерно раз в секунду, пока экран открыт:
 * значения по фазам выводятся в таблицу, дата и время счётчика, напряжение батареи
 * и температура - в три рамки экрана.
 */
public class MonitorViewModel extends BaseViewModel {

    /**
     * Set by the activity before init; every method that touches views goes through it.
     */
    ActivityMonitorBinding activityMonitorBinding;
    MonitorModel monitorModel;

    // DeviceDateTime field
    public String deviceDateTimeIO;
    // Battery voltage field
    public String deviceUbatteryIO;
    // Temperature field
    public String deviceTemperatureIO;

    /**
     * Column titles, each with the value and its unit on two lines. Their count of five sets the
     * table width and the order of cells in each row.
     */
    private final List<String> columnHeaderStrings = Arrays.asList("U\nВ", "I\nА", "P\nВт", "Q\nВАр", "S\nВА");
    /**
     * Reused between rebuilds and cleared at the start of each one, so it holds exactly the rows
     * of the latest table.
     */
    private final List<String> rowHeaderStrings = new ArrayList<>();

    public MonitorViewModel(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        monitorModel = new MonitorModel();
        // Until the first reply arrives, the three frames show mask text.
        deviceDateTimeIO = resources.getString(R.string.mask_symbols_date_time);
        deviceUbatteryIO = maskStringX4;
        deviceTemperatureIO = maskStringX4;
    }

    @Override
    public void init() {
        setNavigateBeforeMaterialToolbarIcon();
        // Requires activityMonitorBinding to be set already; MonitorView does this before calling
        // init.
        setData(activityMonitorBinding.includeCounterDateTime, R.drawable.icon_clock, resources.getString(R.string.title_device_date_time));
        setData(activityMonitorBinding.includeCounterBatteryVoltage, R.drawable.icon_battery_full, resources.getString(R.string.title_device_battery_voltage));
        setData(activityMonitorBinding.includeCounterTemperature, R.drawable.icon_temperature, resources.getString(R.string.title_device_temperature));
        showEmptyTableView();
        switchShimmers(true, activityMonitorBinding.shimmerFrameLayoutCounterDateTime, activityMonitorBinding.shimmerFrameLayoutCounterBatteryVoltage,
                activityMonitorBinding.shimmerFrameLayoutCounterTemperature, activityMonitorBinding.shimmerFrameLayoutTableView);
        // Set before the first request, because the success handler schedules the next request
        // only while this is true.
        isCycle = true;
        getMonitorData();
    }

    private void setData(FrameMonitorDataBinding frameMonitorDataBinding, int monitorDataIcon, String monitorDataSupportText) {
        frameMonitorDataBinding.imageViewIconMonitorData.setImageResource(monitorDataIcon);
        frameMonitorDataBinding.materialTextViewMonitorDataSupportText.setText(monitorDataSupportText);
    }

    private void getMonitorData() {
        // Subscribing starts one read right away; repeats come only from the handlers below.
        monitorModel.getMonitorData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::getMonitorDataSuccessHandler)
                .doOnError(e -> {
                    setRxJavaErrorHandler();
                    // The dialog shows the error message. Its positive action sends a fresh
                    // request; its negative action only stops the shimmers, and since nothing
                    // schedules another request, polling ends.
                    showExceptionDialog(e.getMessage(),
                            new Runnable() {
                                @Override
                                public void run() {
                                    getMonitorData();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    hideShimmers();
                                }
                            },
                            appCompatActivity);
                })
                .subscribe();
    }

    /**
     * Модель возвращает либо MonitorData, либо состояние обмена (например, STATE_03 - нужен пароль).
     */
    private void getMonitorDataSuccessHandler(Object successGetMonitorData) {
        if (successGetMonitorData instanceof MonitorModel.MonitorData) {
            updateViewFields((MonitorModel.MonitorData) successGetMonitorData);
            // Request the monitor data again while the cycle is active
            if (isCycle) {
                // The next request starts cycleTime1000 after this reply is shown, so the real
                // period is that delay plus the exchange time.
                waitingMs(cycleTime1000)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(successWait -> {
                            // Checked again because the screen may have been left during the wait.
                            if (isCycle) {
                                getMonitorData();
                            }
                        })
                        .doOnError(error -> {})
                        .subscribe();
            }
        }

        // A separate check rather than else-if. A reply of any other type is ignored, which also
        // ends the loop.
        if (successGetMonitorData instanceof StateOfExchangeEnum) {
            // The retry and stop actions are passed on, so the state handler decides whether
            // polling resumes.
            handleStateOfExchange(successGetMonitorData,
                    new Runnable() {
                        @Override
                        public void run() {
                            getMonitorData();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            hideShimmers();
                        }
                    },
                    appCompatActivity);
        }
    }

    private void updateViewFields(MonitorModel.MonitorData monitorData) {
        // The three date bytes and three time bytes each go through Utils.byteToHex and are joined
        // as d.d.d t:t:t in the order received.
        deviceDateTimeIO = String.format("%s.%s.%s %s:%s:%s",
                Utils.byteToHex(monitorData.getDateBytes()[0]),
                Utils.byteToHex(monitorData.getDateBytes()[1]),
                Utils.byteToHex(monitorData.getDateBytes()[2]),
                Utils.byteToHex(monitorData.getTimeBytes()[0]),
                Utils.byteToHex(monitorData.getTimeBytes()[1]),
                Utils.byteToHex(monitorData.getTimeBytes()[2]));
        // A missing battery voltage keeps the mask. %.2f and %.1f use the default locale, so the
        // decimal separator follows the device language.
        deviceUbatteryIO = (monitorData.getUb() == null) ? maskStringX4 : String.format("%.2f", monitorData.getUb());
        deviceTemperatureIO = String.format("%.1f %s", monitorData.getTemperature(), resources.getString(R.string.degree_celsius));
        // Передаем ссылку для обновления значений полей рамок
        activityMonitorBinding.setMonitorViewModel(this);
        updateTableView(monitorData);
        hideShimmers();
    }

    /**
     * Строки таблицы - фазы и сумма. В списках P, Q и S сумма стоит последней, у U и I суммы нет.
     */
    private void updateTableView(MonitorModel.MonitorData monitorData) {
        // The voltage list sets the phase count; the table gets that many rows plus one for the
        // sum.
        int numPhases = monitorData.getU().size();

        TableViewViewModel tableViewViewModel = new TableViewViewModel(columnHeaderStrings.size(), numPhases + 1);
        // Create our custom TableView Adapter
        TableViewAdapter tableViewAdapter = new TableViewAdapter(tableViewViewModel);
        // A new adapter is built for every reply and replaces the previous one.
        activityMonitorBinding.tableViewMonitor.setAdapter(tableViewAdapter);

        List<List<String>> cellStrings = new ArrayList<>();
        rowHeaderStrings.clear();

        // With three voltages and four P values, rows 1 to 3 take P[0] to P[2] and the sum row
        // takes P[3].
        for (int i = 0; i < numPhases; i++) {
            cellStrings.add(Arrays.asList(
                    getCellString(monitorData.getU(), i),
                    getCellString(monitorData.getI(), i),
                    getCellString(monitorData.getP(), i),
                    getCellString(monitorData.getQ(), i),
                    getCellString(monitorData.getS(), i)));
            rowHeaderStrings.add(String.valueOf(i + 1));
        }
        cellStrings.add(Arrays.asList(maskStringX4, maskStringX4,
                getCellString(monitorData.getP(), monitorData.getP().size() - 1),
                getCellString(monitorData.getQ(), monitorData.getQ().size() - 1),
                getCellString(monitorData.getS(), monitorData.getS().size() - 1)));
        rowHeaderStrings.add("Сумма");

        // Set all items to adapter
        tableViewAdapter.setAllItems(tableViewViewModel.getColumnHeaderList(columnHeaderStrings),
                tableViewViewModel.getRowHeaderList(rowHeaderStrings), tableViewViewModel.getCellList(cellStrings));

        tableViewAdapter.setCorner("Фаза");
    }

    private String getCellString(List<Float> values, int index) {
        // Any index outside the list, including -1, gives the mask instead of throwing.
        return (index >= 0 && index < values.size()) ? String.format("%.2f", values.get(index)) : maskStringX4;
    }

    /**
     * Три фазы и сумма под маской, пока не пришёл первый ответ.
     */
    private void showEmptyTableView() {
        // Three phase rows and a sum row serve as placeholders before the phase count is known.
        int rowSize = 4;

        TableViewViewModel tableViewViewModel = new TableViewViewModel(columnHeaderStrings.size(), rowSize);
        // Create our custom TableView Adapter
        TableViewAdapter tableViewAdapter = new TableViewAdapter(tableViewViewModel);
        activityMonitorBinding.tableViewMonitor.setAdapter(tableViewAdapter);

        List<List<String>> cellStrings = new ArrayList<>();
        rowHeaderStrings.clear();

        for (int row = 0; row < rowSize; row++) {
            List<String> stringList = new ArrayList<>();
            for (int col = 0; col < columnHeaderStrings.size(); col++) {
                stringList.add(maskStringX4);
            }
            cellStrings.add(stringList);
            // Only the last row gets a title; the others get the short mask.
            rowHeaderStrings.add((row == rowSize - 1) ? "Сумма" : maskStringX2);
        }

        // Set all items to adapter
        tableViewAdapter.setAllItems(tableViewViewModel.getColumnHeaderList(columnHeaderStrings),
                tableViewViewModel.getRowHeaderList(rowHeaderStrings), tableViewViewModel.getCellList(cellStrings));

        tableViewAdapter.setCorner("Фаза");
    }

    private void hideShimmers() {
        switchShimmers(false, activityMonitorBinding.shimmerFrameLayoutCounterDateTime, activityMonitorBinding.shimmerFrameLayoutCounterBatteryVoltage,
                activityMonitorBinding.shimmerFrameLayoutCounterTemperature, activityMonitorBinding.shimmerFrameLayoutTableView);
    }

    @Override
    public void handleStateOfExchange(Object success, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        // The cast expects a StateOfExchangeEnum; getMonitorDataSuccessHandler calls this only
        // after an instanceof check.
        switch ((StateOfExchangeEnum) success) {
            case STATE_03: {
                // STATE_03 asks for a password; positiveRunnable then reads the data again.
                showPasswordDialog(positiveRunnable, monitorModel, negativeRunnable, context);
                break;
            }
            default: {
                // Any other state shows its interpretation text, then the negative action hides
                // the shimmers. No new request is made, so polling stops.
                Toast toast = Toast.makeText(context, ((StateOfExchangeEnum) success).interpretation, Toast.LENGTH_SHORT);
                toast.show();
                negativeRunnable.run();
            }
        }
    }

    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
        /* Not used here */
    }

    /**
     * Must be called before init, as MonitorView does.
     */
    public void setActivityMonitorBinding(ActivityMonitorBinding activityMonitorBinding) {
        this.activityMonitorBinding = activityMonitorBinding;
    }
}
