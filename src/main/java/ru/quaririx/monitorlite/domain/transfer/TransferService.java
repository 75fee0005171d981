/*
 * Runs a list of requests against a device over USB or TCP as a lazy RxJava stream, and emits each
 * request once its reply has been checked and decoded. Each request is framed with the device
 * address and a CRC16 and sent, and its reply goes through checkRecvDataUSB or checkRecvDataTCP,
 * which verify the CRC, decode the state byte into a StateOfExchange and cut out the body. Empty
 * replies and states 02, 05 and 06 lead to repeatRequest or openChanelConnection, which send again
 * and re-enter the check recursively until a reply is accepted or a counter limit throws
 * TransferException. Each sendRecvData call creates its own map holding two counters per request,
 * while the no-answer limit is an instance field set by that call.
 */
package ru.quaririx.monitorlite.domain.transfer;

import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ru.quaririx.monitorlite.domain.device.Device;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16Exception;
import ru.quaririx.monitorlite.domain.utils.Utils;

public class TransferService {

    /**
     * Log tag prefix; each call appends its method name, giving tags such as "TransferService:
     * sendRecvTCP (send)".
     */
    private static final String TAG = TransferService.class.getSimpleName() + ": ";
    /**
     * Limit for repeats after an empty reply. Every sendRecvData call overwrites it from the
     * device configuration, but the checks read it only when the returned observable is
     * subscribed, so the value in force is the one set by the latest call on this instance.
     */
    int reRequestNumber;
    /**
     * Limit for repeats driven by the exchange state (STATE_02, STATE_06 and channel openings) per
     * request. With 10, a request that keeps answering 02 is sent 11 times, and the check after
     * the tenth repeat throws TransferException carrying that state's interpretation.
     */
    int reRequestNumberWithState = 10;

    /**
     * Builds the exchange with no pause between requests. Nothing is sent until the observable is
     * subscribed, and each request is passed downstream only after its exchange succeeded,
     * carrying its reply, state and body. reqCount counts the requests that finished without
     * error; the TCP branch uses it to act before the first request and to find where to resume
     * after a socket error.
     */
    public Observable<CustomRequest> sendRecvData(Device device, ArrayList<CustomRequest> customRequests) {
        HashMap<CustomRequest, List<Integer>> requestNumberMap = new HashMap<>();
        AtomicInteger reqCount = new AtomicInteger();
        Observable<CustomRequest> observable = Observable.fromIterable(customRequests);
        // Any other connection type leaves the plain list, which emits the requests without any
        // exchange.
        switch (device.getDeviceConnectionType()) {
            case USB:
                reRequestNumber = device.getConfUsb().getReRequestNumber();
                observable = observable
                        .doOnNext(req -> {
                            // Requests run one at a time in list order. The check may send more
                            // frames itself, and an exception ends the stream with the later
                            // requests unsent.
                            sendRecvUSB(device, req);
                            checkRecvDataUSB(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            // USB has no resume step: whatever its type, the error still reaches
                            // the subscriber.
                            setRxJavaErrorHandler();
                            if (err instanceof TransferException) {
                                Log.e(TAG + "sendRecvData (usb do on err)", err.getMessage());
                                throw err;
                            }
                        })
                        .doOnComplete(() -> {
                        });
                break;
            case TCP:
                reRequestNumber = device.getConfTCP().getReRequestNumber();
                observable = observable
                        .doOnNext((req) -> {
                            if (reqCount.get() == 0) {
                                // Only before the first request, so input already waiting on the
                                // socket is skipped once per call rather than between requests.
                                device.skipAvailableBytesTcp();
                            }
                            sendRecvTCP(device, req);
                            checkRecvDataTCP(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            setRxJavaErrorHandler();
                        })
                        .onErrorResumeNext(th -> {
                            Log.e(TAG + "sendRecvData (tcp do on err resume next)", th.getMessage());
                            // reqCount rises only after a request has finished, so the tail starts
                            // at the request that failed and resends it. With 5 requests and a
                            // failure on the third, reqCount is 2 and the tail holds indices 2 to
                            // 4.
                            List<CustomRequest> noSendCustomRequests = customRequests.subList(reqCount.get(), customRequests.size());
                            Observable<CustomRequest> ob = Observable.fromIterable(noSendCustomRequests);
                            // Protocol and CRC errors end the stream with the same error; only a
                            // socket failure is retried.
                            if (th instanceof TransferException || th instanceof Crc16Exception) {
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof TransferException or Crc16Exception) ", th.getMessage());
                                throw th;
                            } else if (th instanceof SocketException) {
                                // There is one reconnect per stream, because the resumed tail has
                                // no error recovery of its own. The tail keeps requestNumberMap,
                                // so the failed request continues with its counters, but it
                                // neither skips waiting input nor raises reqCount.
                                device.connectTCP();
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof SocketException) ", "UP SOCKET");
                                return ob
                                        .doOnNext(req -> {
                                            sendRecvTCP(device, req);
                                            checkRecvDataTCP(device, req, requestNumberMap);
                                        })
                                        .doOnError(err -> {
                                            setRxJavaErrorHandler();
                                        })
                                        .doOnComplete(() -> {
                                        });
                            }
                            // Any other error is passed on: the unsent tail was neither sent
                            // nor checked.
                            throw th;
                        })
                        .doOnComplete(() -> {
                        });
                break;
        }
        return observable;
    }

    /**
     * Works like the first overload but sleeps timeSleepSec seconds before every request. An int
     * argument selects this overload and a long selects the millisecond one. The pause runs on the
     * thread that drives the subscription, and the tail resumed after a socket error is sent
     * without pausing.
     */
    public Observable<CustomRequest> sendRecvData(Device device, ArrayList<CustomRequest> customRequests, int timeSleepSec) throws InterruptedException {
        HashMap<CustomRequest, List<Integer>> requestNumberMap = new HashMap<>();
        AtomicInteger reqCount = new AtomicInteger();
        Observable<CustomRequest> observable = Observable.fromIterable(customRequests);
        switch (device.getDeviceConnectionType()) {
            case USB:
                reRequestNumber = device.getConfUsb().getReRequestNumber();
                observable = observable
                        .doOnNext((req) -> {
                            Thread.sleep(timeSleepSec * 1000);
                            sendRecvUSB(device, req);
                            checkRecvDataUSB(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            setRxJavaErrorHandler();
                            if (err instanceof TransferException) {
                                Log.e(TAG + "sendRecvData (usb do on err)", err.getMessage());
                                throw err;
                            }
                        })
                        .doOnComplete(() -> {
                        });
                break;
            case TCP:
                reRequestNumber = device.getConfTCP().getReRequestNumber();
                observable = observable
                        .doOnNext((req) -> {
                            Thread.sleep(timeSleepSec * 1000);
                            if (reqCount.get() == 0) {
                                device.skipAvailableBytesTcp();
                            }
                            sendRecvTCP(device, req);
                            checkRecvDataTCP(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            setRxJavaErrorHandler();
                        })
                        .onErrorResumeNext(th -> {
                            Log.e(TAG + "sendRecvData (tcp do on err resume next)", th.getMessage());
                            // Same resume rule as the first overload: the failed request is the
                            // first one in the tail.
                            List<CustomRequest> noSendCustomRequests = customRequests.subList(reqCount.get(), customRequests.size());
                            Observable<CustomRequest> ob = Observable.fromIterable(noSendCustomRequests);
                            if (th instanceof TransferException || th instanceof Crc16Exception) {
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof TransferException or Crc16Exception)", th.getMessage());
                                throw th;
                            } else if (th instanceof SocketException) {
                                device.connectTCP();
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof SocketException)", "UP SOCKET");
                                return ob
                                        .doOnNext(req -> {
                                            sendRecvTCP(device, req);
                                            checkRecvDataTCP(device, req, requestNumberMap);
                                        })
                                        .doOnError(err -> {
                                            setRxJavaErrorHandler();
                                        })
                                        .doOnComplete(() -> {
                                        });
                            }
                            throw th;
                        })
                        .doOnComplete(() -> {
                        });
                break;
        }
        return observable;
    }

    /**
     * Millisecond variant. Unlike the seconds overload, the tail resumed after a socket error also
     * pauses before each request.
     */
    public Observable<CustomRequest> sendRecvData(Device device, ArrayList<CustomRequest> customRequests, long timeSleepMSec) throws InterruptedException {
        HashMap<CustomRequest, List<Integer>> requestNumberMap = new HashMap<>();
        AtomicInteger reqCount = new AtomicInteger();
        Observable<CustomRequest> observable = Observable.fromIterable(customRequests);
        switch (device.getDeviceConnectionType()) {
            case USB:
                reRequestNumber = device.getConfUsb().getReRequestNumber();
                observable = observable
                        .doOnNext((req) -> {
                            Thread.sleep(timeSleepMSec);
                            sendRecvUSB(device, req);
                            checkRecvDataUSB(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            setRxJavaErrorHandler();
                            if (err instanceof TransferException) {
                                Log.e(TAG + "sendRecvData (usb do on err)", err.getMessage());
                                throw err;
                            }
                        })
                        .doOnComplete(() -> {
                        });
                break;
            case TCP:
                reRequestNumber = device.getConfTCP().getReRequestNumber();
                observable = observable
                        .doOnNext((req) -> {
                            Thread.sleep(timeSleepMSec);
                            if (reqCount.get() == 0) {
                                device.skipAvailableBytesTcp();
                            }
                            sendRecvTCP(device, req);
                            checkRecvDataTCP(device, req, requestNumberMap);
                            reqCount.incrementAndGet();
                        })
                        .doOnError(err -> {
                            setRxJavaErrorHandler();
                        })
                        .onErrorResumeNext(th -> {
                            Log.e(TAG + "sendRecvData (tcp do on err resume next)", th.getMessage());
                            List<CustomRequest> noSendCustomRequests = customRequests.subList(reqCount.get(), customRequests.size());
                            Observable<CustomRequest> ob = Observable.fromIterable(noSendCustomRequests);
                            if (th instanceof TransferException || th instanceof Crc16Exception) {
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof TransferException or Crc16Exception)", th.getMessage());
                                throw th;
                            } else if (th instanceof SocketException) {
                                device.connectTCP();
                                Log.e(TAG + "sendRecvData (tcp do on err resume next, th instanceof SocketException)", "UP SOCKET");
                                return ob
                                        .doOnNext(req -> {
                                            Thread.sleep(timeSleepMSec);
                                            sendRecvTCP(device, req);
                                            checkRecvDataTCP(device, req, requestNumberMap);
                                        })
                                        .doOnError(err -> {
                                            setRxJavaErrorHandler();
                                        })
                                        .doOnComplete(() -> {
                                        });
                            }
                            throw th;
                        })
                        .doOnComplete(() -> {
                        });
                break;
        }
        return observable;
    }

    /**
     * An empty reply from the device is stored as is; checkRecvDataTCP treats length 0 as no
     * answer.
     */
    private void sendRecvTCP(Device device, CustomRequest customRequest) throws IOException {
        byte[] send = frame(device, customRequest.getSend());
        Log.d(TAG + "sendRecvTCP (send)", Utils.byteToHexString(send));
        byte[] recv = device.sendRecvTCP(send);
        Log.d(TAG + "sendRecvTCP (recv)", Utils.byteToHexString(recv));
        customRequest.setRecv(recv);
    }

    /**
     * Decides what a TCP reply means by using the request's two counters. A non-empty reply within
     * the state limit is accepted, an empty reply under both limits is re-requested, and anything
     * else throws. The last condition is exactly what the first two leave, so each call accepts,
     * re-requests or throws. Accepting and re-requesting recurse through handleReceiveData,
     * repeatRequest and skipDataTCP, so one call can span several exchanges.
     */
    private void checkRecvDataTCP(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap) throws Crc16Exception, TransferException, IOException {
        Log.d(TAG + "checkRecvDataTCP", "Checking received data for CustomRequest: " + customRequest);
        if (!requestNumberMap.containsKey(customRequest)) {
            // Counters start at [0, 0] the first time a request is seen. The map is keyed by the
            // request object, so its equals and hashCode decide which requests share counters.
            requestNumberMap.put(customRequest, new ArrayList<>(Arrays.asList(0, 0)));
        }
        if (customRequest.getRecv().length > 0 && requestNumberMap.get(customRequest).get(1) < reRequestNumberWithState) {
            // A non-zero no-answer counter means this request was re-sent after an empty reply, so
            // the reply is routed through skipDataTCP before it is decoded.
            if (requestNumberMap.get(customRequest).get(0) == 0) {
                // A CRC failure surfaces as Crc16Exception, which no branch here catches, so it is
                // never repeated.
                Crc16.checkCrc(customRequest.getRecv());
                Log.d(TAG + "checkRecvDataTCP", "Received data for CustomRequest: " + customRequest + " contains valid CRC16 checksum");
                // The state is stored before the body is cut, so handleReceiveData acts on this
                // reply's state.
                customRequest.setStateOfExchange(checkStateOfExchange(device, customRequest.getRecv()));
                Log.d(TAG + "checkRecvDataTCP", "Received data for CustomRequest: " + customRequest + " recvData: " + Utils.byteToHexString(customRequest.getRecv()));
                Log.d(TAG + "checkRecvDataTCP", "Received data for CustomRequest: " + customRequest + " state : " + customRequest.getStateOfExchange().getEnum().interpretation);
                if (device.getShortNetAddr() != null) {
                    Log.d(TAG + "checkRecvDataTCP", "Using short network address");
                    // The body drops the one address byte and the two CRC bytes: a reply [addr,
                    // d1, d2, d3, crc, crc] gives [d1, d2, d3].
                    customRequest.setRequestBody(Arrays.copyOfRange(customRequest.getRecv(), 1, customRequest.getRecv().length - 2));
                } else {
                    Log.d(TAG + "checkRecvDataTCP", "Using long network address");
                    // The long form drops five leading bytes instead; the two CRC bytes are
                    // dropped as before.
                    customRequest.setRequestBody(Arrays.copyOfRange(customRequest.getRecv(), 5, customRequest.getRecv().length - 2));
                }
                handleReceiveData(device, customRequest, requestNumberMap);
            } else {
                Log.d(TAG + "checkRecvDataTCP", "Skipping duplicate received data for CustomRequest: " + customRequest);
                // With the counter at 2, skipDataTCP lowers it to 1, skips waiting input and comes
                // back here, then lowers it to 0, and the held reply is accepted. This also
                // restores the full no-answer budget for later empty replies.
                skipDataTCP(device, customRequest, requestNumberMap);
            }
        } else if (requestNumberMap.get(customRequest).get(0) < reRequestNumber && requestNumberMap.get(customRequest).get(1) < reRequestNumberWithState) {
            Log.d(TAG + "checkRecvDataTCP", "Received data for CustomRequest: " + customRequest + " is empty, re-requesting");
            // This counts as a no-answer repeat. With reRequestNumber 3, an unanswered request is
            // sent four times in all before the last branch throws.
            repeatRequest(device, customRequest, requestNumberMap, false);
        } else if ((requestNumberMap.get(customRequest).get(0) >= reRequestNumber || requestNumberMap.get(customRequest).get(1) >= reRequestNumberWithState)) {
            Log.e(TAG + "checkRecvDataTCP", "Received data for CustomRequest: " + customRequest + " is empty, re-request limit exceeded, throwing TransferException");
            // A non-empty reply here means the state limit ran out, so the interpretation of the
            // last decoded state is reported.
            if (customRequest.getRecv().length == 0) {
                throw new TransferException();
            } else {
                throw new TransferException(customRequest.getStateOfExchange().stateOfExchangeEnum.interpretation);
            }
        }
    }

    private void skipDataTCP(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap) throws IOException, TransferException, Crc16Exception {
        List<Integer> innerList = requestNumberMap.get(customRequest);
        // Lowers the no-answer counter by one per skipped round. The list is changed in place, so
        // the put below stores the same object.
        innerList.set(0, innerList.get(0) - 1);
        requestNumberMap.put(customRequest, innerList);
        device.skipAvailableBytesTcp();
        // Re-enters the check with the same stored reply; no new request is sent here.
        checkRecvDataTCP(device, customRequest, requestNumberMap);
    }

    private void switchToOID(Device device) throws IOException {
        // The alert sequence is sent raw, with no address and no CRC, and nothing is read from the
        // device here.
        device.sendUsb(Commands.ALERT_SEQUENCE.data);
    }

    private void sendRecvUSB(Device device, CustomRequest customRequest) throws IOException {
        byte[] send = frame(device, customRequest.getSend());
        Log.d(TAG + "sendRecvUSB (send)", Utils.byteToHexString(send));
        byte[] recv = device.sendRecvUsb(send);
        Log.d(TAG + "sendRecvUSB (recv)", Utils.byteToHexString(recv));
        customRequest.setRecv(recv);
    }

    /**
     * USB counterpart of checkRecvDataTCP, with the same counters and limits. It has no
     * duplicate-reply path, and when the USB configuration enables the alert sequence it adds a
     * modem retry for empty replies.
     */
    private void checkRecvDataUSB(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap) throws Crc16Exception, TransferException, IOException {
        if (!requestNumberMap.containsKey(customRequest)) {
            requestNumberMap.put(customRequest, new ArrayList<>(Arrays.asList(0, 0)));
        }
        if (customRequest.getRecv().length > 0 && requestNumberMap.get(customRequest).get(1) < reRequestNumberWithState) {
            Crc16.checkCrc(customRequest.getRecv());
            customRequest.setStateOfExchange(checkStateOfExchange(device, customRequest.getRecv()));
            // A reply starting with 0xFC is cut in the long form even when a short address is set,
            // which matches checkStateOfExchange taking 0xFC as the long form.
            if (device.getShortNetAddr() != null && customRequest.getRecv()[0] != (byte) 0xFC) {
                customRequest.setRequestBody(Arrays.copyOfRange(customRequest.getRecv(), 1, customRequest.getRecv().length - 2));
            } else {
                customRequest.setRequestBody(Arrays.copyOfRange(customRequest.getRecv(), 5, customRequest.getRecv().length - 2));
            }
            handleReceiveData(device, customRequest, requestNumberMap);
        } else if (requestNumberMap.get(customRequest).get(0) < reRequestNumber && requestNumberMap.get(customRequest).get(1) < reRequestNumberWithState) {
            // Переключаем модем из режима поиска устройства СПОДЭС в режим поиска устройства ОИД.
            if (device.getConfUsb().getAlertSequence()) {
                // Up to three rounds, each a switch plus up to two test requests; the loop ends
                // early once repeatRequest has left a non-empty reply. repeatRequest re-enters
                // this method, so an empty reply there can start a nested round of its own until
                // reRequestNumber is reached.
                int repeat = 0;
                while (customRequest.getRecv().length == 0 && repeat < 3) {
                    switchToOID(device);
                    for (int i = 0; i < 2; i++) {
                        // После команды переключения выполняются тестовые подключения к счетчику,
                        // тестовый запрос повторяется до двух раз.
                        byte[] recv = testConnection(device);
                        if (recv.length > 0) {
                            // A test reply proves the link works, so the original request is sent
                            // again; the repeat counts against reRequestNumber like any other.
                            repeatRequest(device, customRequest, requestNumberMap, false);
                            break;
                        }
                    }
                    repeat++;
                }
                // No test reply in three rounds: the link is gone.
                if (customRequest.getRecv().length == 0) {
                    throw new TransferException();
                }
            } else {
                repeatRequest(device, customRequest, requestNumberMap, false);
            }
        } else if (requestNumberMap.get(customRequest).get(0) >= reRequestNumber || requestNumberMap.get(customRequest).get(1) >= reRequestNumberWithState) {
            if (customRequest.getRecv().length == 0) {
                throw new TransferException();
            } else {
                throw new TransferException(customRequest.getStateOfExchange().stateOfExchangeEnum.interpretation);
            }
        }
    }

    /**
     * Decodes the state byte only from short status replies. A 4-byte reply with a short address
     * is [addr, state, crc, crc], and an 8-byte long-form reply has the state at index 5. Any
     * other length counts as a data reply and gets STATE_00.
     */
    private StateOfExchange checkStateOfExchange(Device device, byte[] receiveData) throws TransferException {
        // Индекс в массиве соответствует младшей тетраде байта состояния
        StateOfExchangeEnum[] states = {
                StateOfExchangeEnum.STATE_00,
                StateOfExchangeEnum.STATE_01,
                StateOfExchangeEnum.STATE_02,
                StateOfExchangeEnum.STATE_03,
                StateOfExchangeEnum.STATE_04,
                StateOfExchangeEnum.STATE_05,
                StateOfExchangeEnum.STATE_06,
                StateOfExchangeEnum.STATE_07,
                StateOfExchangeEnum.STATE_08,
                StateOfExchangeEnum.STATE_09,
                StateOfExchangeEnum.STATE_0A,
                StateOfExchangeEnum.STATE_0B,
                StateOfExchangeEnum.STATE_0C,
                StateOfExchangeEnum.STATE_0D,
                StateOfExchangeEnum.STATE_0E,
                StateOfExchangeEnum.STATE_0F
        };
        int receiveDataLen = receiveData.length;
        if ((device.getShortNetAddr() != null) && (receiveDataLen == 4)) {
            byte byteOfState = receiveData[1];
            return selectState(states, byteOfState);
        } else if ((device.getLongNetAddrTerminal() != null || receiveData[0] == (byte) 0xFC) && (receiveDataLen == 8)) {
            byte byteOfState = receiveData[5];
            return selectState(states, byteOfState);
        }
        return new StateOfExchange(states[0]);
    }
    /**
     * A non-zero high nibble means LONG_PROCEDURE and carries that nibble whatever the low nibble
     * is. So 0x35 gives LONG_PROCEDURE with 3, 0x05 gives STATE_05, and 0x00 gives STATE_00 with
     * 0.
     */
    private StateOfExchange selectState(StateOfExchangeEnum[] states, byte byteOfState) throws TransferException {
        Log.d(TAG+"SelectState", "Method selectState called with params: states = " + Arrays.toString(states) + ", byteOfState = " + Utils.byteToHex(byteOfState));
        // Masking before the shift removes the byte's sign extension: 0xF5 is -11 as an int,
        // becomes 0xF0 after the mask and then 15.
        int highTetrad = (byteOfState & 0xF0) >> 4;
        Log.d(TAG+"SelectState", "Calculated highTetrad = " + highTetrad);
        int lowTetrad = byteOfState & 0x0F;
        Log.d(TAG+"SelectState", "Calculated lowTetrad = " + lowTetrad);

        if (highTetrad == 0) {
            Log.d(TAG+"SelectState", "highTetrad is zero");
            if (lowTetrad != 0) {
                Log.d(TAG+"SelectState", "lowTetrad is not zero");
                if (lowTetrad >= states.length) {
                    Log.d(TAG+"SelectState", "lowTetrad is greater than or equal to states length, throwing TransferException");
                    throw new TransferException();
                }
                Log.d(TAG+"SelectState", "lowTetrad is less than states length, returning new StateOfExchange");
                return new StateOfExchange(states[lowTetrad]);
            }
            Log.d(TAG+"SelectState", "Returning new StateOfExchange with STATE_00");
            return new StateOfExchange(StateOfExchangeEnum.STATE_00, lowTetrad);
        }

        Log.d(TAG+"SelectState", "highTetrad is not zero, returning new StateOfExchange with LONG_PROCEDURE");
        return new StateOfExchange(StateOfExchangeEnum.LONG_PROCEDURE, highTetrad);
    }

    /**
     * Acts on the decoded state. 02 and 06 repeat the request, counted against
     * reRequestNumberWithState, and 05 opens the channel first. Every other state, LONG_PROCEDURE
     * included, leaves the request as it is for the caller to read.
     */
    private void handleReceiveData(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap) throws TransferException, IOException, Crc16Exception {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_02:
                Log.d(TAG+"handleReceiveData", "Received STATE_02 from device for CustomRequest: " + customRequest + " recvData: " + Utils.byteToHexString(customRequest.getRecv()));
                repeatRequest(device, customRequest, requestNumberMap, true);
                break;
            case STATE_06:
                Log.d(TAG+"handleReceiveData", "Received STATE_06 from device for CustomRequest: " + customRequest + " recvData: " + Utils.byteToHexString(customRequest.getRecv()));
                repeatRequest(device, customRequest, requestNumberMap, true);
                break;
            case STATE_05:
                // Открываем канал связи и при успехе повторяем исходный запрос
                Log.d(TAG+"handleReceiveData", "Received STATE_05 from device for CustomRequest: " + customRequest + " recvData: " + Utils.byteToHexString(customRequest.getRecv()));
                openChanelConnection(device, customRequest, requestNumberMap);
                // This state is the one decoded from the open-channel reply, which
                // openChanelConnection stored on the request. Only on STATE_00 is the original
                // sent again, as a no-answer repeat; over TCP that raises the counter, so the next
                // non-empty reply passes once through skipDataTCP before it is accepted.
                if(customRequest.getStateOfExchange().getEnum().equals(StateOfExchangeEnum.STATE_00)) {
                    repeatRequest(device, customRequest, requestNumberMap, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the open-channel command here instead of calling frame, because the command bytes
     * depend on the address form. With both forms set, both address-and-command pairs are written
     * before the password and the CRC. The reply replaces the one stored on the request and goes
     * through the normal check, so another 05 leads back here.
     */
    private void openChanelConnection(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap) throws IOException, TransferException, Crc16Exception {
        Log.d(TAG+"openChanelConnection", "Opening channel connection for device: " +device);
        // Each opening counts as a repeat by state, so a channel that keeps answering 05 stops at
        // reRequestNumberWithState.
        List<Integer> innerList = requestNumberMap.get(customRequest);
        innerList.set(1, innerList.get(1) + 1);
        ByteArrayOutputStream sendStream = new ByteArrayOutputStream();
        if (device.getShortNetAddr() != null) {
            sendStream.write(device.getShortNetAddr().byteValue());
            sendStream.write(Commands.OPEN_CHANNEL_CONNECTION.data);
        }
        if (device.getLongNetAddrTerminal() != null) {
            sendStream.write(device.getLongNetAddrTerminal());
            sendStream.write(Commands.RM_OPEN_CHANNEL_CONNECTION.data);
        }
        sendStream.write(device.getPassword());
        // The CRC covers everything written so far, as in frame.
        sendStream.write(Crc16.getCrc(sendStream.toByteArray()));
        switch (device.getDeviceConnectionType()) {
            case USB:
                Log.d(TAG+"openChanelConnection", "Device connection type is USB. Sending request over USB");
                customRequest.setRecv(device.sendRecvUsb(sendStream.toByteArray()));
                checkRecvDataUSB(device, customRequest, requestNumberMap);
                break;
            case TCP:
                Log.d(TAG+"openChanelConnection", "Device connection type is TCP. Sending request over TCP");
                byte[] recv = device.sendRecvTCP(sendStream.toByteArray());
                Log.d(TAG+"openChanelConnection (recv)", Utils.byteToHexString(recv));
                customRequest.setRecv(recv);
                checkRecvDataTCP(device, customRequest, requestNumberMap);
                break;
        }
    }
    /**
     * Raises one counter, re-sends the original request and re-checks the new reply. The limit is
     * tested in that check, so the request is still sent once more when this increment reaches the
     * limit, and the check then throws if the reply is empty.
     */
    private void repeatRequest(Device device, CustomRequest customRequest, HashMap<CustomRequest, List<Integer>> requestNumberMap, boolean reRequestCountWithState) throws IOException, TransferException, Crc16Exception {
        Log.d(TAG+"repeatRequest", "customRequest: " + customRequest + " recvData: " + Utils.byteToHexString(customRequest.getRecv()));
        // [0] - число повторов без ответа, [1] - число повторов по состоянию обмена
        List<Integer> innerList = requestNumberMap.get(customRequest);
        if (reRequestCountWithState) {
            innerList.set(1, innerList.get(1) + 1);
        } else {
            innerList.set(0, innerList.get(0) + 1);
        }
        requestNumberMap.put(customRequest, innerList);

        byte[] send = frame(device, customRequest.getSend());

        switch (device.getDeviceConnectionType()) {
            case USB:
                customRequest.setRecv(device.sendRecvUsb(send));
                checkRecvDataUSB(device, customRequest, requestNumberMap);
                break;
            case TCP:
                customRequest.setRecv(device.sendRecvTCP(send));
                checkRecvDataTCP(device, customRequest, requestNumberMap);
                break;
        }
    }

    /**
     * Sends the test-connection command to the device's address. Over TCP, nothing is sent and an
     * empty array is returned, so the alert loop never sees a reply from it.
     */
    private byte[] testConnection(Device device) throws IOException {
        switch (device.getDeviceConnectionType()) {
            case USB:
                return device.sendRecvUsb(frame(device, Commands.TEST_CONNECTION.data));
            case TCP:
                return new byte[]{};
        }
        // Reached only for a connection type other than USB or TCP.
        return new byte[]{};
    }

    /**
     * The frame carries whichever address kinds are set, followed by the body and CRC16 over
     * everything before it.
     */
    private byte[] frame(Device device, byte[] body) throws IOException {
        // With short address 5 and body [0x01, 0x02], the frame is [0x05, 0x01, 0x02, c1, c2].
        // byteValue keeps only the low eight bits of the address number, so 300 would be written
        // as 44.
        ByteArrayOutputStream sendStream = new ByteArrayOutputStream();
        if (device.getShortNetAddr() != null) {
            sendStream.write(device.getShortNetAddr().byteValue());
        }
        if (device.getLongNetAddrTerminal() != null) {
            sendStream.write(device.getLongNetAddrTerminal());
        }
        sendStream.write(body);
        sendStream.write(Crc16.getCrc(sendStream.toByteArray()));
        return sendStream.toByteArray();
    }

    private void setRxJavaErrorHandler() {
        // Installs a process-wide RxJavaPlugins handler for errors RxJava cannot deliver to a
        // subscriber; it prints their stack trace. Each call replaces whatever handler was set
        // before.
        RxJavaPlugins.setErrorHandler(e -> e.printStackTrace());
    }

    /**
     * Decoded state of one reply: the enum value plus, for LONG_PROCEDURE, the high nibble of the
     * state byte. It is an inner class with private constructors, so only TransferService creates
     * instances.
     */
    public class StateOfExchange {
        private StateOfExchangeEnum stateOfExchangeEnum;
        /**
         * Set only by the two-argument constructor: the high nibble for LONG_PROCEDURE, or 0 for
         * STATE_00 from selectState. Otherwise it stays 0.
         */
        int timeLongProcedure;

        private StateOfExchange(StateOfExchangeEnum stateOfExchangeEnum) {
            this.stateOfExchangeEnum = stateOfExchangeEnum;
        }

        private StateOfExchange(StateOfExchangeEnum stateOfExchangeEnum, int timeLongProcedure) {
            this.stateOfExchangeEnum = stateOfExchangeEnum;
            this.timeLongProcedure = timeLongProcedure;
        }

        public StateOfExchangeEnum getEnum() {
            return stateOfExchangeEnum;
        }

        public int getTimeLongProcedure() {
            return timeLongProcedure;
        }
    }
}
