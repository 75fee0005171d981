/*
 * Reads the device clock, compares it with the phone's clock and sends a smoothed correction back
 * to the device, with each step wrapped as an RxJava Single. Requests go to BaseModel.sendRecvData
 * together with the emitter. onNextMethods then routes READ_TIME and SYNC_TIME requests to private
 * handlers that complete that emitter. The fields filteredTime and previousFilteredTime carry the
 * smoothed offset from getAbsolutAccuracy to initSyncDateTime, so the accuracy step has to run
 * before the sync. A sync that the device accepts clears the filter.
 */
package ru.quaririx.monitorlite.domain.modules.timesync;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;

public class TimeSyncModel extends BaseModel {

    private static String TAG = TimeSyncModel.class.getCanonicalName();

    /**
     * Last smoothed offset of the device clock minus the local clock, in seconds. It stays 0 until
     * getAbsolutAccuracy has run, so a sync sent before then carries a zero offset.
     */
    private long filteredTime;
    /**
     * Long.MIN_VALUE means there is no earlier sample, so the next measurement is taken
     * unfiltered.
     */
    private long previousFilteredTime = Long.MIN_VALUE;

    public Single<Object> getDeviceDateTime() {
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.READ_TIME, Commands.READ_TIME.data));
            // The emitter travels with the request, and this Single completes only when a handler
            // below calls onSuccess.
            super.sendRecvData(customRequests, success);
        });
    }

    private void getDeviceDateTimeHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        success.onSuccess(super.getDeviceDateTimeHandler(customRequest));
    }

    public Single<Object> getLocalDateTime() {
        // now() is read inside create, so the time is taken when the Single is subscribed, not
        // when it is built.
        return Single.create(success -> success.onSuccess(LocalDateTime.now()));
    }

    public Single<Object> getAbsolutAccuracy(LocalDateTime deviceDateTime, LocalDateTime localDateTime) {
        return Single.create(success -> {
            // between(local, device) gives device minus local, so a device 3 s ahead gives 3 and
            // one 3 s behind gives -3.
            long diff = ChronoUnit.SECONDS.between(localDateTime, deviceDateTime);
            if (this.previousFilteredTime != Long.MIN_VALUE) {
                // Exponential smoothing: a previous value of 10 and a diff of 20 give 9 + 2 = 11.
                // The cast truncates toward zero, so 10 and 5 give 9.5, which becomes 9.
                filteredTime = previousFilteredTime = (long)(this.previousFilteredTime*0.9 + diff*0.1);
            } else {
                filteredTime = previousFilteredTime = diff;
            }
            success.onSuccess(filteredTime);
        });
    }

    public Single<Object> initSyncDateTime() {
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();

            ByteArrayOutputStream syncTimeBytes = new ByteArrayOutputStream();
            syncTimeBytes.write(Commands.SYNC_TIME.data);
            // Sign byte is 0xFF for a positive offset and 0x00 for a zero or negative one.
            if (filteredTime > 0) {
                syncTimeBytes.write(0xFF);
            } else {
                syncTimeBytes.write(0x00);
            }
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits of the negated offset, so
            // an offset of 5 is written as 0xFB.
            syncTimeBytes.write((int) -filteredTime);
            customRequests.add(new CustomRequest(Commands.SYNC_TIME, syncTimeBytes.toByteArray()));
            super.sendRecvData(customRequests, success);
        });
    }

    private void initSyncDateTimeHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException, InterruptedException {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00:
                // Clearing the filter after an accepted correction makes the next measurement
                // start from the raw offset instead of blending in the offset from before the
                // sync.
                resetPreviousFilteredTime();
                success.onSuccess(true);
                break;
            default:
                // Any other state, such as STATE_04, is emitted as the enum value rather than
                // true, so subscribers must check the type they receive.
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    @Override
    public void onNextMethods(CustomRequest customRequest, SingleEmitter<Object> success) throws InterruptedException, IOException {
        // Commands other than these two fall through to BaseModel's own handling.
        switch (customRequest.getCommandEnum()) {
            case READ_TIME:
                getDeviceDateTimeHandler(customRequest, success);
                break;
            case SYNC_TIME:
                initSyncDateTimeHandler(customRequest, success);
                break;
            default:
                super.onNextMethods(customRequest, success);
                break;
        }
    }

    private void resetPreviousFilteredTime() {
        this.previousFilteredTime = Long.MIN_VALUE;
    }
}
