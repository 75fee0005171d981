/*
 * Base for device models that exchange batches of CustomRequest frames with a device through
 * TransferService and report the outcome through a SingleEmitter. openChanelConnection builds the
 * open-channel frame, wraps it in a Single and passes its emitter to sendRecvData, which sends
 * each exchanged request to onNextMethods; for OPEN_CHANNEL_CONNECTION that emits true. The device
 * field is static, so every instance and subclass shares one device, and it must be set before any
 * call. Helpers split date and time bytes out of a reply body.
 */
package ru.quaririx.monitorlite.domain.modules.base;

import android.util.Log;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quaririx.monitorlite.domain.device.Device;
import ru.quaririx.monitorlite.domain.modules.timesync.DeviceDateTimeTuple;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;
import ru.quaririx.monitorlite.domain.transfer.TransferException;
import ru.quaririx.monitorlite.domain.transfer.TransferService;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16Exception;
import ru.quaririx.monitorlite.domain.utils.Utils;

public abstract class BaseModel implements Model {
    private static final String TAG = BaseModel.class.getSimpleName() + ": ";
    /**
     * Each instance creates its own TransferService, while the device it talks to is shared.
     */
    private TransferService transferService = new TransferService();
    /**
     * Static and dereferenced by nearly every method, so while it is null those calls throw
     * NullPointerException.
     */
    protected static Device device;

    @Override
    public void sendRecvData(ArrayList<CustomRequest> requests, SingleEmitter<Object> success) {
        // Exchange runs on the io scheduler and results are handled on computation; the call
        // returns at once and the outcome reaches the caller only through the emitter, so the
        // subscriber's error handler has nothing left to do.
        transferService.sendRecvData(device, requests)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(request -> {
                    // Runs before the log lines; if it throws, the stream ends with that error and
                    // it reaches the doOnError branch below instead of being logged as a reply.
                    onNextMethods(request, success);
                    Log.d(TAG + "sendRecvData (send)", request.getCommandEnum().toString() + ": " + Utils.byteToHexString(request.getSend()));
                    Log.d(TAG + "sendRecvData (recv)", request.getStateOfExchange().getEnum().interpretation + ": " + Utils.byteToHexString(request.getRecv()));
                })
                .doOnError(error -> {
                    Log.e("recvData", error.getMessage());
                    // Unwraps a TransferException or Crc16Exception carried as the cause of
                    // another error, so the caller receives the transfer-level exception itself.
                    if (error.getCause() instanceof TransferException || error.getCause() instanceof Crc16Exception) {
                        Log.e("instanceof TransferException or Crc16Exception", error.getCause().getMessage());
                        success.onError(error.getCause());
                    } else if (error instanceof TransferException) {
                        Log.e("instanceof TransferException1", error.getMessage());
                        success.onError(error);
                    } else {
                        success.onError(error);
                    }
                })
                .doOnComplete(() -> Log.d("recvData", "compl"))
                .subscribe(request -> {}, error -> {});
    }

    @Override
    public void sendRecvData(ArrayList<CustomRequest> requests, int sleepTimeSec, SingleEmitter<Object> success) throws InterruptedException {
        // Same pipeline as above, with the pause in seconds passed on to TransferService.
        transferService.sendRecvData(device, requests, sleepTimeSec)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(request -> {
                    onNextMethods(request, success);
                    Log.d(TAG + "sendRecvData (send)", request.getCommandEnum().toString() + ": " + Utils.byteToHexString(request.getSend()));
                    Log.d(TAG + "sendRecvData (recv)", request.getStateOfExchange().getEnum().interpretation + ": " + Utils.byteToHexString(request.getRecv()));
                })
                .doOnError(error -> {
                    Log.e("recvData", error.getMessage());
                    if (error.getCause() instanceof TransferException || error.getCause() instanceof Crc16Exception) {
                        Log.e("instanceof TransferException or Crc16Exception", error.getCause().getMessage());
                        success.onError(error.getCause());
                    } else if (error instanceof TransferException) {
                        Log.e("instanceof TransferException1", error.getMessage());
                        success.onError(error);
                    } else {
                        success.onError(error);
                    }
                })
                .doOnComplete(() -> Log.d("recvData", "compl"))
                .subscribe(request -> {}, error -> {});

    }

    @Override
    public void sendRecvData(ArrayList<CustomRequest> requests, long sleepTimeMSec, SingleEmitter<Object> success) throws InterruptedException {
        // Overload chosen by argument type at the call site: passing 5 selects the int seconds
        // version, passing 5L selects this millisecond one.
        transferService.sendRecvData(device, requests, sleepTimeMSec)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(request -> {
                    onNextMethods(request, success);
                    Log.d(TAG + "sendRecvData (send)", request.getCommandEnum().toString() + ": " + Utils.byteToHexString(request.getSend()));
                    Log.d(TAG + "sendRecvData (recv)", request.getStateOfExchange().getEnum().interpretation + ": " + Utils.byteToHexString(request.getRecv()));
                })
                .doOnError(error -> {
                    Log.e("recvData", error.getMessage());
                    if (error.getCause() instanceof TransferException || error.getCause() instanceof Crc16Exception) {
                        Log.e("instanceof TransferException or Crc16Exception", error.getCause().getMessage());
                        success.onError(error.getCause());
                    } else if (error instanceof TransferException) {
                        Log.e("instanceof TransferException1", error.getMessage());
                        success.onError(error);
                    } else {
                        success.onError(error);
                    }
                })
                .doOnComplete(() -> Log.d("recvData", "compl"))
                .subscribe(request -> {}, error -> {});
    }

    @Override
    public Single<Object> openChanelConnection(byte[] password) {
        // Nothing is sent until the Single is subscribed; its emitter is what onNextMethods later
        // completes.
        return Single.create(success -> {
            ArrayList<CustomRequest> usedRequests = new ArrayList<>();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The prefix follows the device's addressing: a short net address writes the plain
            // command bytes and a long terminal address writes the RM bytes; with both set both
            // prefixes are written in that order, with neither only the password is sent.
            if (device.getShortNetAddr() != null) byteArrayOutputStream.write(Commands.OPEN_CHANNEL_CONNECTION.data);
            if (device.getLongNetAddrTerminal() != null)
                byteArrayOutputStream.write(Commands.RM_OPEN_CHANNEL_CONNECTION.data);
            byteArrayOutputStream.write(password);

            // Tagged OPEN_CHANNEL_CONNECTION whichever prefix was written, so onNextMethods routes
            // the reply to openChanelConnectionHandler.
            usedRequests.add(new CustomRequest(Commands.OPEN_CHANNEL_CONNECTION, byteArrayOutputStream.toByteArray()));
            sendRecvData(usedRequests, success);
        });
    }

    private void openChanelConnectionHandler(CustomRequest request, SingleEmitter<Object> success) {
        // The reply body is not inspected: any exchange that reaches this handler counts as
        // success.
        success.onSuccess(true);
    }

    /**
     * Date bytes come first, then time bytes, both cut from the same reply body.
     */
    protected DeviceDateTimeTuple getDeviceDateTimeHandler(CustomRequest request) {
        return new DeviceDateTimeTuple(
                getDateBytes(request),
                getTimeBytes(request)
        );
    }

    protected byte[] getDateBytes(CustomRequest request) {
        // Takes indices 4 to 6 and skips index 3; a body shorter than 7 bytes is zero-padded, one
        // shorter than 4 makes copyOfRange throw.
        return Arrays.copyOfRange(request.getRequestBody(), 4, 7);
    }

    protected byte[] getTimeBytes(CustomRequest request) {
        // Takes indices 0 to 2 and the loop below reverses them, so a body starting 0x10 0x20 0x30
        // yields 0x30 0x20 0x10.
        byte[] timeBytes = Arrays.copyOfRange(request.getRequestBody(), 0, 3);

        var byteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = timeBytes.length - 1; i >= 0; i--) {
            byteArrayOutputStream.write(timeBytes[i]);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public boolean deviceTransformationCoefficientsIsNull() {
        // True when either coefficient is missing, so both must be set for false.
        return (device.getVoltageTransformationCoefficient() == null || device.getAmpereTransformationCoefficient() == null);
    }

    public boolean deviceConstantIsNull() {
        return device.getConstant() == null;
    }

    @Override
    public void onNextMethods(CustomRequest request, SingleEmitter<Object> success) throws InterruptedException, IOException {
        Commands cmd = request.getCommandEnum();

        // Only OPEN_CHANNEL_CONNECTION is handled here; for any other command this version emits
        // nothing, so the Single stays pending unless an override handles that command.
        switch (cmd) {
            case OPEN_CHANNEL_CONNECTION -> openChanelConnectionHandler(request, success);
        }
    }
}
