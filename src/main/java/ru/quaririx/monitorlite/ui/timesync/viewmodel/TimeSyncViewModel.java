/*
 * Drives the time sync screen. It reads the device's date and time, takes the phone's local time,
 * asks the model for their difference and publishes all three as strings through the data binding.
 * Each round is a chain of single RxJava requests: the device read runs on the io scheduler and
 * the other two on computation, with every result handled on the main thread. The shared isCycle
 * flag decides whether a finished round schedules the next one. Clearing it, as TimeSyncView does
 * on leaving and initSyncDateTime does before syncing, ends the loop after the current step.
 */
package ru.quaririx.monitorlite.ui.timesync.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDateTime;

import ru.quaririx.monitorlite.databinding.ActivityTimeSyncBinding;
import ru.quaririx.monitorlite.domain.modules.timesync.DeviceDateTimeTuple;
import ru.quaririx.monitorlite.domain.modules.timesync.TimeSyncModel;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.domain.utils.Utils;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;

public class TimeSyncViewModel extends BaseViewModel {

    /**
     * Set through setActivityTimeSyncBinding; updateViewFields hands this view model to it again
     * after every round.
     */
    ActivityTimeSyncBinding activityTimeSyncBinding;
    /**
     * Source of the device time, the local time, their difference and the sync request; one
     * instance per view model.
     */
    TimeSyncModel timeSyncModel;

    // DeviceDateTime field
    public String deviceDateTimeIO;
    // LocalDateTime field
    public String localDateTimeIO;
    // Absolute accuracy field
    public String absoluteAccuracyIO;

    public TimeSyncViewModel(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        timeSyncModel = new TimeSyncModel();
        // Starts empty and is only filled once the first round reaches updateViewFields.
        absoluteAccuracyIO = new String();
    }

    @Override
    public void init() {
        // Both helpers come from BaseViewModel; the toolbar icon is set before the first round is
        // requested.
        setNavigateBeforeMaterialToolbarIcon();
        initGetDateTime(true);
    }

    /**
     * Starts one round with the flag as it currently stands, then stores isCycle, which the wait
     * callback and updateViewFields read to decide whether another round follows.
     */
    public void initGetDateTime(boolean isCycle) {
        initGetDeviceDateTime(this.isCycle);
        this.isCycle = isCycle;
    }

    private void initGetDeviceDateTime(boolean isCycle) {
        // In cycle mode a round begins with a wait of cycleTime1000 on the io scheduler; otherwise
        // the device is read at once.
        if (isCycle) {
            waitingMs(cycleTime1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(successWait -> {
                        // The flag is checked again after the wait, so a stop set meanwhile (back
                        // press, onDestroy, initSyncDateTime) skips the read and ends the loop.
                        if (this.isCycle) {
                            initGetDeviceDateTime();
                        }
                    })
                    .doOnError(error -> {})
                    .subscribe();
        } else {
            initGetDeviceDateTime();
        }
    }

    /**
     * Reads the device clock and passes the parsed LocalDateTime to the local-time step. After an
     * error, no further round is scheduled except through the dialog's retry.
     */
    private void initGetDeviceDateTime() {
        timeSyncModel.getDeviceDateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    DeviceDateTimeTuple deviceDateTimeTuple = (DeviceDateTimeTuple) success;
                    // Each of the three date bytes and three time bytes is rendered by
                    // Utils.byteToHex and joined as "a.b.c x:y:z", so dateTimeFormatter must match
                    // that shape.
                    String deviceDateTimeString = new String();
                    // Format LocalDateTime from [DeviceDateTimeTuple] object
                    deviceDateTimeString += String.format("%s.%s.%s ",
                            Utils.byteToHex(deviceDateTimeTuple.getDateBytes()[0]),
                            Utils.byteToHex(deviceDateTimeTuple.getDateBytes()[1]),
                            Utils.byteToHex(deviceDateTimeTuple.getDateBytes()[2]));
                    deviceDateTimeString += String.format("%s:%s:%s",
                            Utils.byteToHex(deviceDateTimeTuple.getTimeBytes()[0]),
                            Utils.byteToHex(deviceDateTimeTuple.getTimeBytes()[1]),
                            Utils.byteToHex(deviceDateTimeTuple.getTimeBytes()[2]));
                    // A string that does not fit dateTimeFormatter makes parse throw
                    // DateTimeParseException; thrown inside doOnSuccess, it reaches the doOnError
                    // below just like a failed read.
                    LocalDateTime deviceDateTime = LocalDateTime.parse(deviceDateTimeString, dateTimeFormatter);
                    initGetLocalDateTime(deviceDateTime);
                })
                .doOnError(e -> {
                    // subscribe() is given no error consumer, so after doOnError the error still
                    // travels on to RxJava's global handler; setRxJavaErrorHandler from the base
                    // class runs before that.
                    setRxJavaErrorHandler();
                    showExceptionDialog(e.getMessage(),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Retrying restarts in cycle mode: wait one period, then read
                                    // only if isCycle is still true.
                                    initGetDeviceDateTime(true);
                                }
                            }, new Runnable() {
                                // Dismissing schedules nothing, so polling stays stopped until
                                // initSyncDateTime resumes it.
                                @Override
                                public void run() {
                                }
                            }, appCompatActivity);
                    Log.e("connectDevice", e.getMessage());
                })
                .subscribe();
    }

    /**
     * Takes the phone's current time from the model on the computation scheduler and passes both
     * times on.
     */
    private void initGetLocalDateTime(LocalDateTime deviceDateTime) {
        timeSyncModel.getLocalDateTime()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    LocalDateTime localDateTime = (LocalDateTime) success;
                    initGetAbsolutAccuracy(deviceDateTime, localDateTime);
                })
                .doOnError(e -> {
                    // An error here, as in the accuracy step, is only logged and no next round is
                    // scheduled, so the loop ends.
                    setRxJavaErrorHandler();
                    Log.e("connectDevice", e.getMessage());
                })
                .subscribe();
    }

    /**
     * Asks the model for the difference between the two times and hands the long result to
     * updateViewFields.
     */
    private void initGetAbsolutAccuracy(LocalDateTime deviceDateTime, LocalDateTime localDateTime) {
        timeSyncModel.getAbsolutAccuracy(deviceDateTime, localDateTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    long absolutAccuracy = (long) success;
                    updateViewFields(deviceDateTime, localDateTime, absolutAccuracy);
                })
                .doOnError(e -> {
                    setRxJavaErrorHandler();
                    Log.e("connectDevice", e.getMessage());
                })
                .subscribe();
    }

    private void updateViewFields(LocalDateTime deviceDateTime, LocalDateTime localDateTime, long absolutAccuracy) {
        deviceDateTimeIO = deviceDateTime.format(dateTimeFormatter);
        localDateTimeIO = localDateTime.format(dateTimeFormatter);
        // For example, a result of 3 becomes "3 сек"; both date strings use the same
        // dateTimeFormatter as the parse.
        absoluteAccuracyIO = String.format("%d сек", absolutAccuracy);
        // Link to binding with changed fields
        // Передаем ссылку для обновления значений полей от изменившихся [deviceDateTime переменных]
        activityTimeSyncBinding.setTimeSyncViewModel(this);
        // Request the date/time again while the cycle is active
        if (isCycle) {
            // isCycle is true here, so the next round first waits cycleTime1000 and re-checks the
            // flag; rounds are therefore spaced by the wait plus the time of the three requests.
            initGetDateTime(isCycle);
        }
    }

    /**
     * Button handler: it pauses polling, runs the model's sync on the io scheduler, and resumes
     * polling afterwards whatever the outcome, unless the screen is finishing.
     */
    public void initSyncDateTime(View view) {
        // Clearing the flag keeps a pending wait from reading and the running round from
        // scheduling another while the sync exchange is in progress.
        if(isCycle) isCycle = false;
        timeSyncModel.initSyncDateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> {
                    // Screen closed while the sync ran: polling is not resumed
                    if (appCompatActivity.isFinishing()) return;
                    // Boolean true means the sync succeeded; any other result must be a
                    // StateOfExchangeEnum, because handleStateOfExchange casts it.
                    if (success.equals(true)) {
                        isCycle = true;
                        // With isCycle now true, this waits one period and then reads, so the
                        // synced device time appears on the next round.
                        initGetDateTime(isCycle);
                    } else {
                        handleStateOfExchange(success,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retrying from the dialog runs the whole sync again,
                                        // which pauses polling once more.
                                        initSyncDateTime(view);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                },
                                view.getContext());
                        // Polling resumes right away, even while a password dialog may still be
                        // open.
                        isCycle = true;
                        initGetDateTime(isCycle);
                    }
                })
                .doOnError(e -> setRxJavaErrorHandler())
                .subscribe();
    }

    @Override
    public void handleStateOfExchange(Object success, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        // The cast throws ClassCastException for any other type, so only StateOfExchangeEnum
        // values may be passed here.
        switch ((StateOfExchangeEnum) success) {
            case STATE_03: {
                // STATE_03 asks for a password; the dialog receives timeSyncModel together with
                // the retry and cancel runnables from initSyncDateTime.
                showPasswordDialog(positiveRunnable, timeSyncModel, negativeRunnable, context);
                break;
            }
            default: {
                // Every other state is reported as a short toast with the enum's interpretation
                // text, and nothing is retried.
                Toast toast = Toast.makeText(context, ((StateOfExchangeEnum) success).interpretation, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
        /* Not used here */
    }

    /**
     * Must be called before the first round reaches updateViewFields; TimeSyncView does this right
     * after creating the view model and before init.
     */
    public void setActivityTimeSyncBinding(ActivityTimeSyncBinding activityTimeSyncBinding) {
        this.activityTimeSyncBinding = activityTimeSyncBinding;
    }
}
