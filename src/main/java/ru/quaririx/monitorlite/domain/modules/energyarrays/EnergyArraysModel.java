/*
 * Reads data from an electricity meter as chains of CustomRequest objects given to the inherited
 * sendRecvData. onNextMethods sends each response to a handler chosen by its command. One chain
 * reads transformation coefficients and the execution version, and sets the meter constant and
 * tariff count on the shared device. Another reads the time, the current tariff and per-tariff
 * energy values, and scales them into EnergyArraysData. A third reads the day's tariff schedule
 * from memory and finds the 10-minute slot range of the current tariff period. Handlers share
 * state through instance fields, so the time must be read before getCurrentTariffTime runs.
 */
package ru.quaririx.monitorlite.domain.modules.energyarrays;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.modules.readmemory.ReadMemory;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;
import ru.quaririx.monitorlite.domain.utils.Utils;

public class EnergyArraysModel extends BaseModel {

    /**
     * The meter constant table, indexed by the low four bits of byte 1 of a version response.
     */
    int[] deviceConstants;
    EnergyArraysData energyArraysData;
    /**
     * Base address of the tariff schedule tables that getCurrentTariffTime offsets by month and
     * day.
     */
    int startAddress;
    /**
     * Collects the bodies of the memory-read responses, minus their leading ID byte, in the order
     * they arrive.
     */
    ByteArrayOutputStream byteArrayOutputStreamDayTariffs;
    /**
     * The four current* fields are filled by a READ_TIME response and read by getCurrentTariffTime
     * and its final handler.
     */
    int currentMinute;
    int currentHour;
    int currentWeekDay;
    int currentMonth;
    /**
     * Index of the last memory-read request; the response carrying this ID triggers the final
     * decode.
     */
    int dayTariffsRequestsNum;

    public EnergyArraysModel() {
        deviceConstants = new int[]{5000, 25000, 1250, 6250, 500, 250, 6400, 1000, 200};
        startAddress = 0x2040;
    }

    /**
     * Coefficients are requested before the version, and the coefficient handler emits only on
     * failure. So on success the Single normally completes from the version handler, after the
     * coefficients are stored.
     */
    public Single<Object> getDeviceInfo() {
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.READ_TRANSFORMATION_COEFFICIENTS, Commands.READ_TRANSFORMATION_COEFFICIENTS.data));
            customRequests.add(new CustomRequest(Commands.READ_VERSION_OF_EXECUTION, Commands.READ_VERSION_OF_EXECUTION.data));
            sendRecvData(customRequests, success);
        });
    }

    private void getDeviceInfoTypeHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException, InterruptedException {

        switch (customRequest.getStateOfExchange().getEnum()){
            case STATE_00 -> {
                // A 0xF0 marker in body byte 2 sends one more request in extended format. The
                // break leaves the switch before emitting, so the extended handler completes the
                // Single instead.
                if (customRequest.getRequestBody()[2] == (byte) 0xF0) {
                    ArrayList<CustomRequest> customRequests = new ArrayList<>();
                    customRequests.add(new CustomRequest(Commands.READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT, Commands.READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT.data));
                    sendRecvData(customRequests, success);
                    break;
                }
                // Only the low nibble picks the constant; for example a body byte 1 of 0x21
                // selects index 1, which is 25000.
                device.setConstant(deviceConstants[customRequest.getRequestBody()[1] & 0x000F]);
                success.onSuccess(true);
            }
            default -> success.onSuccess(customRequest.getStateOfExchange().getEnum());
        }

    }

    private void getDeviceInfoTypeExtendedFormatHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException, InterruptedException {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00 -> {
                device.setConstant(deviceConstants[customRequest.getRequestBody()[1] & 0x000F]);
                // Only body byte 3 values 0x12 and 0x13 force four tariffs; any other value leaves
                // the tariff count unchanged.
                if (customRequest.getRequestBody()[3] == 0x13 || customRequest.getRequestBody()[3] == 0x12) {
                    device.setNumTariffs(4);
                }
                success.onSuccess(true);
            }
            default -> success.onSuccess(customRequest.getStateOfExchange().getEnum());
        }
    }



    private void getDeviceTransformationCoefficientsHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00 -> {
                // Body bytes 0 to 1 hold the voltage coefficient and bytes 2 to 3 the current
                // coefficient, each converted by Utils.twoBytesToInt.
                byte[] voltageTransformationCoefficientBytes = Arrays.copyOfRange(customRequest.getRequestBody(), 0, 2);
                byte[] ampereTransformationCoefficientBytes = Arrays.copyOfRange(customRequest.getRequestBody(), 2, 4);
                device.setVoltageTransformationCoefficient(Utils.twoBytesToInt(voltageTransformationCoefficientBytes));
                device.setAmpereTransformationCoefficient(Utils.twoBytesToInt(ampereTransformationCoefficientBytes));
            }
            // STATE_01 falls back to coefficients of 1, so later energy scaling leaves the raw
            // values unchanged.
            case STATE_01 -> {
                device.setVoltageTransformationCoefficient(1);
                device.setAmpereTransformationCoefficient(1);
            }
            default -> success.onSuccess(customRequest.getStateOfExchange().getEnum());
        }
    }


    /**
     * Sends the time and current tariff reads first, then one energy request for each tariff from
     * 1 to getNumTariffs, then one for tariff 0. The tariff-0 request comes last because its
     * handler completes the Single. A fresh EnergyArraysData is made on each call, so results from
     * an earlier call are not kept.
     */
    public Single<Object> getEnergyArrayExtendedFormat(EnergyArraysEnum energyArraysEnum, byte date) {
        return Single.create(success -> {
            energyArraysData = new EnergyArraysData();
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.READ_TIME, Commands.READ_TIME.data));
            customRequests.add(new CustomRequest(Commands.READ_CURRENT_TARIFF, Commands.READ_CURRENT_TARIFF.data));
            // Mask 0x0F and format 0x00 are the same for every request in the chain.
            byte[] responseDataMask = new byte[]{0x0F};
            byte[] responseDataFormat = new byte[]{0x00};
            for (int trff = 1; trff < device.getNumTariffs() + 1; trff++) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                createEnergyArrayCustomRequestStream(stream, energyArraysEnum, date, trff, responseDataMask, responseDataFormat);
                customRequests.add(new CustomRequest(Commands.READ_ENERGY_ARRAYS_EXTENDED_FORMAT, stream.toByteArray()));
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            createEnergyArrayCustomRequestStream(stream, energyArraysEnum, date, 0x00, responseDataMask, responseDataFormat);
            customRequests.add(new CustomRequest(Commands.READ_ENERGY_ARRAYS_EXTENDED_FORMAT, stream.toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    /**
     * Frame layout: command bytes, array selector, date byte, tariff number, mask, format. The
     * energy handler reads the tariff back from index 3 of the sent frame.
     */
    private void createEnergyArrayCustomRequestStream(ByteArrayOutputStream stream, EnergyArraysEnum energyArraysEnum, byte date, int tariff, byte[] responseDataMask, byte[] responseDataFormat) throws IOException {
        stream.write(Commands.READ_ENERGY_ARRAYS_EXTENDED_FORMAT.data);
        stream.write(energyArraysEnum.data);
        stream.write(date);
        // ByteArrayOutputStream.write(int) keeps only the low eight bits of tariff.
        stream.write(tariff);
        stream.write(responseDataMask);
        stream.write(responseDataFormat);
    }


    /**
     * Reads minute, hour, weekday and month from body bytes 1, 2, 3 and 5 through
     * Utils.decByteToHexByte. It checks no exchange state and emits nothing, so the chain goes on
     * to the next request.
     */
    private void getDeviceDateTimeHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        currentMinute = Utils.decByteToHexByte(customRequest.getRequestBody()[1]);
        currentHour = Utils.decByteToHexByte(customRequest.getRequestBody()[2]);
        currentWeekDay = Utils.decByteToHexByte(customRequest.getRequestBody()[3]);
        currentMonth = Utils.decByteToHexByte(customRequest.getRequestBody()[5]);
    }


    private void getCurrentTariffHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        // Stores body byte 6 as the current tariff without checking the exchange state.
        energyArraysData.setCurrentTariff(customRequest.getRequestBody()[6]);
    }


    public Single<Object> getCurrentTariffTime() {
        return Single.create(success -> {
            byteArrayOutputStreamDayTariffs = new ByteArrayOutputStream();
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            int currentStartAddress;
            // With 8 tariffs each day's table is 72 bytes, one nibble per 10-minute slot;
            // otherwise it is 36 bytes, two bits per slot. Both give 144 slots.
            int len = device.getNumTariffs() == 8 ? 72 : 36;
            if (device.getNumTariffs() == 8) {
                // Eight tables per month, one per weekday; for example weekday 3 in month 2 gives
                // 0x2040 + 2*72 + 1*576 = 0x2310.
                currentStartAddress = startAddress + ((currentWeekDay - 1) * 72) + ((currentMonth - 1) * 72 * 8);
            } else {
                // With fewer tariffs there are four tables per month: weekdays 1 to 5 share type
                // 0, day 6 uses type 1 and day 7 uses type 2. For example weekday 6 in month 1
                // gives 0x2040 + 36 = 0x2064.
                int dayType;
                switch (currentWeekDay) {
                    case 6 -> dayType = 1;
                    case 7 -> dayType = 2;
                    default -> dayType = 0;
                }
                currentStartAddress = startAddress + ((dayType) * 36) + ((currentMonth - 1) * 36 * 4);
            }
            // ReadMemory.createStreams splits the range into address/length chunks, and each chunk
            // becomes its own request tagged with its list index.
            ArrayList<ByteArrayOutputStream> arrayOutputStreamArrayList = ReadMemory.createStreams(currentStartAddress, len);
            dayTariffsRequestsNum = arrayOutputStreamArrayList.size() - 1;
            for (int i = 0; i < arrayOutputStreamArrayList.size(); i++) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                createCurrentTariffTimeCustomRequestStream(stream, arrayOutputStreamArrayList.get(i), i);
                customRequests.add(new CustomRequest(Commands.READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT, stream.toByteArray()));
            }
            sendRecvData(customRequests, success);
        });
    }

    /**
     * Frame layout: command bytes, request index, a fixed 0x02, then the chunk's address and
     * length bytes from ReadMemory.
     */
    private void createCurrentTariffTimeCustomRequestStream(ByteArrayOutputStream stream, ByteArrayOutputStream byteArrayOutputStream, int requestID) throws IOException {
        stream.write(Commands.READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT.data);
        stream.write(requestID);
        stream.write(0x02);
        stream.write(byteArrayOutputStream.toByteArray());
    }


    private void getCurrentTariffTimeHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException {

        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00 -> {
                // Body byte 0 is compared with the request indices. Bodies of earlier chunks are
                // only buffered, the last chunk also triggers the decode, and a larger ID is
                // ignored.
                if (customRequest.getRequestBody()[0] < dayTariffsRequestsNum) {
                    byteArrayOutputStreamDayTariffs.write(Arrays.copyOfRange(customRequest.getRequestBody(), 1, customRequest.getRequestBody().length));
                } else if (customRequest.getRequestBody()[0] == dayTariffsRequestsNum) {
                    byteArrayOutputStreamDayTariffs.write(Arrays.copyOfRange(customRequest.getRequestBody(), 1, customRequest.getRequestBody().length));
                    success.onSuccess(getCurrentTariffTimeFinalHandler());
                }
            }
            default -> success.onSuccess(customRequest.getStateOfExchange().getEnum());
        }
    }

    /**
     * Returns {startSlot, endSlot}, the 10-minute slot indices of the tariff period that contains
     * the current time. It uses the buffered schedule and the hour and minute from the last
     * READ_TIME response.
     */
    private int[] getCurrentTariffTimeFinalHandler() {

        // Keeps the top field of the byte, one nibble or two bits, which is read first before the
        // byte is shifted left.
        byte mask = (byte) (device.getNumTariffs() == 8 ? 0xF0 : 0xC0);

        // Slot index of the current time; for example 14:37 gives 14*6 + 3 = 87.
        int currentTimePointer = currentHour * 6 + currentMinute / 10;
        // 0x90 is 144 slots: 72 bytes times 2, or 36 bytes times 4.
        byte[] dayTariffsOnByte = new byte[0x90];
        int startTariffPointer = 0x0000;
        // The period lasts at least to the current slot, also when it is the last one.
        int endTariffPointer = currentTimePointer;
        // Each byte packs tariff numbers for 10-minute slots: 4 bits per slot for 8 tariffs, 2 bits otherwise
        for (int i = 0, k = 0; i < byteArrayOutputStreamDayTariffs.size(); i++) {
            byte currentByte = byteArrayOutputStreamDayTariffs.toByteArray()[i];
            for (int j = 0; j < (device.getNumTariffs() == 8 ? 2 : 4); j++) {
                byte dayTariffsByte = (byte) (currentByte & mask);
                if (device.getNumTariffs() == 8) {
                    dayTariffsByte = (byte) ((dayTariffsByte >> 4) & 0x0F);
                } else {
                    dayTariffsByte = (byte) ((dayTariffsByte >> 6) & 0x03);
                }
                // Fields hold tariff minus one, so tariffs come out 1-based. For example a
                // 4-tariff byte 0x1B gives tariffs 1, 2, 3 and 4.
                dayTariffsByte++;
                dayTariffsOnByte[k] = dayTariffsByte;
                currentByte = (byte) (currentByte << (device.getNumTariffs() == 8 ? 4 : 2));
                k++;
            }
        }

        // Example: slots 0 to 59 use tariff 1, 60 to 119 tariff 2 and 120 to 143 tariff 1, with
        // the current slot at 87. The last change at or before 87 sets start to 60. Slots 88 to
        // 119 match and move end to 119, and slot 120 breaks the loop, so the result is {60, 119}.
        byte previousTariff = dayTariffsOnByte[0];
        for (int i = 1; i < dayTariffsOnByte.length; i++) {

            byte tariff = dayTariffsOnByte[i];
            // Keeps the latest change point up to the current slot, so start is the first slot of
            // the current run, or 0 if no change came first.
            if (i <= currentTimePointer) {
                if (tariff != previousTariff) {
                    startTariffPointer = i;
                }
            }

            if (i > currentTimePointer) {
                if (tariff != previousTariff) {
                    // The end already holds the slot before the change.
                    break;
                } else {
                    endTariffPointer = i;
                }
            }
            previousTariff = tariff;

        }


        return new int[]{startTariffPointer, endTariffPointer};
    }


    private void getEnergyArrayExtendedFormatHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException, InterruptedException {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00 -> {
                ArrayList<Float> tariffResult = new ArrayList<>();
                // The body is a series of 4-byte values, one per element of the array. Each is
                // read by Utils.fourBytesToLong and scaled. For example a raw 10000 with constant
                // 5000 and both coefficients 1 gives 10000 / 10000 = 1.0.
                for (int energies = 0; energies < customRequest.getRequestBody().length; energies += 4) {
                    float floatN = Utils.fourBytesToLong(Arrays.copyOfRange(customRequest.getRequestBody(), energies, energies + 4));
                    tariffResult.add((floatN / (device.getConstant() * 2)) * device.getVoltageTransformationCoefficient() * device.getAmpereTransformationCoefficient());
                }
                // One list is appended for each successful tariff response, in arrival order, with
                // the tariff-0 list last.
                energyArraysData.getEnergyArraysResult().add(tariffResult);
                // Tariff 0 is the last request of the chain, so its response finishes the result.
                if (customRequest.getSend()[3] == 0) {
                    if (device.getNumTariffs() != 4) {
                        // Outside the 4-tariff case, the tariff count becomes the number of lists
                        // received minus the tariff-0 list; with 8 successful tariffs, size 9
                        // gives 8.
                        device.setNumTariffs((energyArraysData.getEnergyArraysResult().size() - 1));
                    }
                    success.onSuccess(energyArraysData);
                }
            }
            default -> {
                // On a failure, the Single is completed with that state for the tariff 1 request
                // and for the tariff-0 request that ends the list; other failures do not emit.
                if (customRequest.getSend()[3] == 1 || customRequest.getSend()[3] == 0) {
                    success.onSuccess(customRequest.getStateOfExchange().getEnum());
                }
            }
        }
    }

    @Override
    public void onNextMethods(CustomRequest customRequest, SingleEmitter<Object> success) throws InterruptedException, IOException {
        // Chooses a handler by the command of the request that produced the response. Commands not
        // listed here go to BaseModel.
        switch (customRequest.getCommandEnum()) {
            case READ_VERSION_OF_EXECUTION -> getDeviceInfoTypeHandler(customRequest, success);
            case READ_VERSION_OF_EXECUTION_EXTENDED_FORMAT -> getDeviceInfoTypeExtendedFormatHandler(customRequest, success);
            case READ_TRANSFORMATION_COEFFICIENTS -> getDeviceTransformationCoefficientsHandler(customRequest, success);
            case READ_CURRENT_TARIFF -> getCurrentTariffHandler(customRequest, success);
            case READ_TIME -> getDeviceDateTimeHandler(customRequest, success);
            case READ_DATA_AT_PHYSICAL_ADDRESSES_OF_PHYSICAL_MEMORY_EXTENDED_FORMAT ->
                    getCurrentTariffTimeHandler(customRequest, success);
            case READ_ENERGY_ARRAYS_EXTENDED_FORMAT -> getEnergyArrayExtendedFormatHandler(customRequest, success);
            default -> super.onNextMethods(customRequest, success);
        }
    }


    /**
     * Results of one getEnergyArrayExtendedFormat call: one list of scaled values per tariff
     * response, plus the current tariff byte.
     */
    public static class EnergyArraysData {
        private ArrayList<ArrayList<Float>> energyArraysResult;
        private int currentTariff;

        public EnergyArraysData() {
            this.energyArraysResult = new ArrayList<>();
        }

        public ArrayList<ArrayList<Float>> getEnergyArraysResult() {
            return energyArraysResult;
        }

        public void setEnergyArraysResult(ArrayList<ArrayList<Float>> energyArraysResult) {
            this.energyArraysResult = energyArraysResult;
        }

        public int getCurrentTariff() {
            return currentTariff;
        }

        public void setCurrentTariff(int currentTariff) {
            this.currentTariff = currentTariff;
        }
    }
}
