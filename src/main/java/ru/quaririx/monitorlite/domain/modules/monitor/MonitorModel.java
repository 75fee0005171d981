/*
 * Reads a snapshot of device measurements. getMonitorData builds five requests for the same
 * float-format command, tags each with an id from 1 to 5, and hands them to sendRecvData from
 * BaseModel. Replies come back through onNextMethods, which passes this command to a handler. That
 * handler reads the id from the first body byte and lets one parser per id fill the shared
 * monitorData field. The Single succeeds with monitorData once the id-5 reply is parsed, or with
 * the exchange state when a reply is not a success.
 */
package ru.quaririx.monitorlite.domain.modules.monitor;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;

import static ru.quaririx.monitorlite.domain.transfer.Commands.READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT;
import static ru.quaririx.monitorlite.domain.utils.Utils.fourBytesToFloat;

public class MonitorModel extends BaseModel {

    private final static String TAG = MonitorModel.class.getSimpleName();

    /**
     * Replaced on each subscription to getMonitorData and filled piece by piece by the mask
     * handlers; whatever they have set by the time the id-5 reply is parsed is what the Single
     * emits.
     */
    MonitorData monitorData;

    public Single<Object> getMonitorData() {
        return Single.create(success -> {
            monitorData = new MonitorData();
            ArrayList<CustomRequest> customRequests = new ArrayList<>();

            // Data array number 0 goes into every request; with an empty mask each body is the
            // command code followed by the id and this 0.
            byte dataArray = 0x00;

            ByteArrayOutputStream streamTI = new ByteArrayOutputStream();
            // Currents, date and time:
            createMonitorDataCustomRequestStream(streamTI, (byte) 1, dataArray, new byte[]{});
            customRequests.add(new CustomRequest(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT, streamTI.toByteArray()));

            ByteArrayOutputStream streamTF = new ByteArrayOutputStream();
            // Temperature and frequency:
            createMonitorDataCustomRequestStream(streamTF, (byte) 2, dataArray, new byte[]{});
            customRequests.add(new CustomRequest(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT, streamTF.toByteArray()));

            ByteArrayOutputStream streamUb = new ByteArrayOutputStream();
            // Ub voltage:
            createMonitorDataCustomRequestStream(streamUb, (byte) 3, dataArray, new byte[]{});
            customRequests.add(new CustomRequest(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT, streamUb.toByteArray()));

            ByteArrayOutputStream streamUS = new ByteArrayOutputStream();
            // U and S values:
            createMonitorDataCustomRequestStream(streamUS, (byte) 4, dataArray, new byte[]{});
            customRequests.add(new CustomRequest(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT, streamUS.toByteArray()));

            ByteArrayOutputStream streamQP = new ByteArrayOutputStream();
            // Q and P values:
            createMonitorDataCustomRequestStream(streamQP, (byte) 5, dataArray, new byte[]{});
            customRequests.add(new CustomRequest(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT, streamQP.toByteArray()));

            // The ids 1 to 5 let the replies be routed back to the right parser; the emitter is
            // passed on so a handler can finish the Single.
            sendRecvData(customRequests, success);
        });
    }

    /**
     * Appends one request body in the order command code, request id, data array number, mask; the
     * IOException is declared because writing a byte array goes through the OutputStream method
     * that declares it.
     */
    private void createMonitorDataCustomRequestStream(ByteArrayOutputStream stream,
                                                      byte requestId,
                                                      byte dataArray,
                                                      byte[] monitorDataMask) throws IOException {
        stream.write(READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT.data);// command code
        stream.write(requestId);                // request id, used to route the response
        stream.write(dataArray);                // data array number
        stream.write(monitorDataMask);          // field "<Mask of accessed elements of the data array>" (several bytes, depending on the device type)
    }

    private void getDataOfHelperMeasurementModesByBinaryMaskInFloatFormatHandler(CustomRequest customRequest,
                                                                                 SingleEmitter<Object> success) {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00: // 00 - Success. Request executed successfully.
                // The first body byte echoes the request id written by
                // createMonitorDataCustomRequestStream; the rest is the float payload.
                byte requestId = customRequest.getRequestBody()[0];
                byte[] data = Arrays.copyOfRange(customRequest.getRequestBody(), 1, customRequest.getRequestBody().length);

                // An id outside 1 to 5 matches no case, so nothing is emitted here for it.
                switch (requestId) {
                    case 1:
                        maskTIhandler(data);
                        break;
                    case 2:
                        maskTFhandler(data);
                        break;
                    case 3:
                        maskUbhandler(data);
                        break;
                    case 4:
                        maskUShandler(data);
                        break;
                    case 5:
                        maskQPhandler(data);
                        // Only the id-5 reply completes the Single, so replies 1 to 4 must be
                        // parsed before it for their values to appear in the result.
                        success.onSuccess(monitorData);
                        break;
                }
                break;
            default:
                // A non-success state is emitted as the success value itself, so subscribers must
                // check whether they received a MonitorData or a state.
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    private void maskTIhandler(byte[] data) {

        // Bytes 0 to 11 hold three 4-byte current values; each is kept unless
        // checkNoState1InsideNAN rejects it, so the list can hold fewer than three.
        byte[] iBytes = Arrays.copyOfRange(data, 0, 12);
        byte[] dateTimeBytes = Arrays.copyOfRange(data, 12, data.length);

        ArrayList<Float> arrayListI = new ArrayList<>();
        for (int i = 0; i < iBytes.length; i += 4) {
            byte[] tempBytes = Arrays.copyOfRange(iBytes, i, i + 4);
            if (checkNoState1InsideNAN(tempBytes))
                arrayListI.add(fourBytesToFloat(tempBytes));
        }
        monitorData.setI(arrayListI);

        // The date comes from bytes 4 to 6 of the tail, skipping byte 3; copyOfRange pads with
        // zeros if the tail is shorter.
        monitorData.setDateBytes(Arrays.copyOfRange(dateTimeBytes, 4, 7));

        // Time bytes 0 to 2 are reversed before storing, so a tail starting a, b, c gives time
        // bytes c, b, a.
        byte[] rawTimeBytes = Arrays.copyOfRange(dateTimeBytes, 0, 3);
        ByteArrayOutputStream timeBytesOutStream = new ByteArrayOutputStream();
        for (int index = rawTimeBytes.length - 1; index >= 0; index--) {
            timeBytesOutStream.write(rawTimeBytes[index]);
        }
        monitorData.setTimeBytes(timeBytesOutStream.toByteArray());
    }

    private void maskTFhandler(byte[] data) {

        // The first four bytes are the frequency and the rest the temperature, even though
        // temperature is set first below.
        byte[] fBytes = Arrays.copyOfRange(data, 0, 4);
        byte[] tBytes = Arrays.copyOfRange(data, 4, data.length);

        monitorData.setTemperature(fourBytesToFloat(tBytes));
        monitorData.setF(fourBytesToFloat(fBytes));
    }

    private void maskUbhandler(byte[] data) {
        byte[] ubBytes = Arrays.copyOfRange(data, 0, data.length);

        // Any NaN is skipped here, unlike checkNoState1InsideNAN, so Ub keeps its previous value,
        // which is null in a fresh MonitorData.
        if (!Float.isNaN(fourBytesToFloat(ubBytes))) {
            monitorData.setUb(fourBytesToFloat(ubBytes));
        }
    }

    private void maskUShandler(byte[] data) {

        byte[] sBytes = Arrays.copyOfRange(data, 0, 16);
        // S is read from the first 16 bytes and U from everything after them.
        byte[] uBytes = Arrays.copyOfRange(data, 16, data.length);

        ArrayList<Float> arrayListS = new ArrayList<>();
        ArrayList<Float> arrayListU = new ArrayList<>();

        // The loop starts at offset 4 and the element at offset 0 is appended afterwards without
        // filtering, so 16 bytes holding x0 to x3 give S in the order x1, x2, x3, x0.
        for (int s = 4; s < sBytes.length; s += 4) {
            byte[] tempBytes = Arrays.copyOfRange(sBytes, s, s + 4);

            if (checkNoState1InsideNAN(tempBytes))
                arrayListS.add(fourBytesToFloat(tempBytes));
        }
        arrayListS.add(fourBytesToFloat(Arrays.copyOfRange(sBytes, 0, 4)));
        monitorData.setS(arrayListS);

        // U takes every 4-byte group after byte 16; a last group shorter than four is zero-padded
        // by copyOfRange.
        for (int u = 0; u < uBytes.length; u += 4) {
            byte[] tempBytes = Arrays.copyOfRange(uBytes, u, u + 4);
            if (checkNoState1InsideNAN(tempBytes))
                arrayListU.add(fourBytesToFloat(tempBytes));
        }
        monitorData.setU(arrayListU);
    }

    private void maskQPhandler(byte[] data) {

        // P occupies bytes 0 to 15 and Q starts at byte 16.
        byte[] pBytes = Arrays.copyOfRange(data, 0, 16);
        byte[] qBytes = Arrays.copyOfRange(data, 16, data.length);

        ArrayList<Float> arrayListP = new ArrayList<>();
        ArrayList<Float> arrayListQ = new ArrayList<>();

        // The bound is the length of pBytes, so only the first 16 bytes of qBytes are read; as
        // with S, offsets 4, 8 and 12 come first and offset 0 last, but here element 0 is filtered
        // too.
        for (int qp = 4; qp < pBytes.length; qp += 4) {
            byte[] tempBytesQ = Arrays.copyOfRange(qBytes, qp, qp + 4);
            byte[] tempBytesP = Arrays.copyOfRange(pBytes, qp, qp + 4);

            if (checkNoState1InsideNAN(tempBytesQ))
                arrayListQ.add(fourBytesToFloat(tempBytesQ));
            if (checkNoState1InsideNAN(tempBytesP))
                arrayListP.add(fourBytesToFloat(tempBytesP));
        }
        // Element 0 of each list is handled after the loop, so it ends up last in both lists.
        byte[] tempBytesQ = Arrays.copyOfRange(qBytes, 0, 4);
        byte[] tempBytesP = Arrays.copyOfRange(pBytes, 0, 4);

        if (checkNoState1InsideNAN(tempBytesQ))
            arrayListQ.add(fourBytesToFloat(tempBytesQ));
        if (checkNoState1InsideNAN(tempBytesP))
            arrayListP.add(fourBytesToFloat(tempBytesP));

        monitorData.setQ(arrayListQ);
        monitorData.setP(arrayListP);
    }

    /**
     * Returns false only when the value is NaN and its first byte is 1; any other value, including
     * a NaN with a different first byte, is kept.
     */
    private boolean checkNoState1InsideNAN(byte[] data) {
        return !Float.isNaN(fourBytesToFloat(data))
                || data[0] != 1;
    }

    @Override
    public void onNextMethods(CustomRequest customRequest, SingleEmitter<Object> success) throws InterruptedException, IOException {
        // Only this command is handled here; every other command goes to BaseModel's handling.
        switch (customRequest.getCommandEnum()) {
            case READ_DATA_OF_HELPER_MEASUREMENT_MODES_BY_BINARY_MASK_IN_FLOAT_FORMAT:
                getDataOfHelperMeasurementModesByBinaryMaskInFloatFormatHandler(customRequest, success);
                break;
            default:
                super.onNextMethods(customRequest, success);
                break;
        }
    }

    /**
     * Holds one snapshot and, as an inner class, needs a MonitorModel instance; setters take a
     * primitive float that is boxed, and every getter returns null until its handler has run.
     */
    public class MonitorData {
        private Float temperature;
        private Float F;
        private Float Ub;
        private ArrayList<Float> P;
        private ArrayList<Float> Q;
        private ArrayList<Float> S;
        private ArrayList<Float> U;
        private ArrayList<Float> I;
        private byte[] timeBytes;
        private byte[] dateBytes;

        public byte[] getDateBytes() {
            return dateBytes;
        }

        public void setDateBytes(byte[] dateBytes) {
            this.dateBytes = dateBytes;
        }

        public byte[] getTimeBytes() {
            return timeBytes;
        }

        public void setTimeBytes(byte[] timeBytes) {
            this.timeBytes = timeBytes;
        }

        public Float getTemperature() {
            return temperature;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public Float getF() {
            return F;
        }

        public void setF(float f) {
            F = f;
        }

        public Float getUb() {
            return Ub;
        }

        public void setUb(float ub) {
            Ub = ub;
        }

        public ArrayList<Float> getP() {
            return P;
        }

        public void setP(ArrayList<Float> p) {
            P = p;
        }

        public ArrayList<Float> getQ() {
            return Q;
        }

        public void setQ(ArrayList<Float> q) {
            Q = q;
        }

        public ArrayList<Float> getS() {
            return S;
        }

        public void setS(ArrayList<Float> s) {
            S = s;
        }

        public ArrayList<Float> getU() {
            return U;
        }

        public void setU(ArrayList<Float> u) {
            U = u;
        }

        public ArrayList<Float> getI() {
            return I;
        }

        public void setI(ArrayList<Float> i) {
            I = i;
        }
    }
}
