/*
 * Contract for device models: batch exchange with no pause, a pause in seconds as int or in
 * milliseconds as long, per-request reply handling that reports through the caller's emitter, and
 * opening a password-protected channel returned as a Single.
 */
package ru.quaririx.monitorlite.domain.modules.base;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.IOException;
import java.util.ArrayList;

import ru.quaririx.monitorlite.domain.transfer.CustomRequest;

public interface Model {
    void onNextMethods(CustomRequest request, SingleEmitter<Object> success) throws InterruptedException, IOException;
    void sendRecvData(ArrayList<CustomRequest> requests, SingleEmitter<Object> success);
    void sendRecvData(ArrayList<CustomRequest> requests, int sleepTimeSec, SingleEmitter<Object> success) throws InterruptedException;
    void sendRecvData(ArrayList<CustomRequest> requests, long sleepTimeMSec, SingleEmitter<Object> success) throws InterruptedException;
    Single<Object> openChanelConnection(byte[] password);
}
