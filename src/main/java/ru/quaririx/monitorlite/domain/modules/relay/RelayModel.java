/*
 * Reads and changes a meter's relay settings through the request exchange inherited from
 * BaseModel. Each public method wraps its work in a Single. It builds a list of CustomRequest
 * objects, each pairing a command with a body that begins with that command's bytes, and passes
 * the list to sendRecvData along with the Single's emitter. The onNextMethods override sends each
 * finished request to the handler for its command. Reading relay data shares the relayData field
 * across three handlers: the first two only fill it and the third emits it, so those requests must
 * stay in their listed order.
 */
package ru.quaririx.monitorlite.domain.modules.relay;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;

public class RelayModel extends BaseModel {
    private final String TAG = "RelayModel";

    /**
     * Replaced with a fresh instance at the start of each getRelayData call, and then written by
     * the three read handlers.
     */
    RelayData relayData;

    /**
     * Collects the decoded results of the three reads. The enum fields stay null until a handler
     * matches the reply, and the handlers test for that null to detect a reply they do not
     * recognise.
     */
    public class RelayData {
        private TestOutputConfigurationEnum testOutputConfigurationEnum;
        private boolean relayDirectControl;
        private RelayStateEnum relayStateEnum;

        public TestOutputConfigurationEnum getTestOutputConfigurationEnum() {
            return testOutputConfigurationEnum;
        }

        public void setTestOutputConfigurationEnum(TestOutputConfigurationEnum testOutputConfigurationEnum) {
            this.testOutputConfigurationEnum = testOutputConfigurationEnum;
        }

        public boolean isRelayDirectControl() {
            return relayDirectControl;
        }

        public void setRelayDirectControl(boolean relayDirectControl) {
            this.relayDirectControl = relayDirectControl;
        }

        public RelayStateEnum getRelayStateEnum() {
            return relayStateEnum;
        }

        public void setRelayStateEnum(RelayStateEnum relayStateEnum) {
            this.relayStateEnum = relayStateEnum;
        }
    }

    /**
     * Queues the three reads in the order their handlers rely on: test output configuration, then
     * flags, then load control. Only the last handler emits the filled RelayData. An earlier
     * handler may emit an exchange state instead, and because a Single delivers only its first
     * value, that state then becomes the result.
     */
    public Single<Object> getRelayData(){
        return Single.create(success -> {
            relayData = new RelayData();

            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.READ_TEST_OUTPUT_CONFIGURATION, createRelayDataCustomRequestStreamReadTestOutputConfiguration().toByteArray()));
            customRequests.add(new CustomRequest(Commands.READ_PROGRAMMABLE_FLAGS, createRelayDataCustomRequestStreamReadProgrammableFlags().toByteArray()));
            customRequests.add(new CustomRequest(Commands.READ_ELECTRIC_LOAD_CONTROL_PARAMETERS, createRelayDataCustomRequestStreamReadElectricLoadControlParameters().toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    /**
     * ByteArrayOutputStream writes to memory, but write(byte[]) is inherited from OutputStream and
     * declares IOException, so the builder methods carry that throws clause. This body is the
     * command bytes followed by one 0x00 parameter byte.
     */
    private ByteArrayOutputStream createRelayDataCustomRequestStreamReadTestOutputConfiguration() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.READ_TEST_OUTPUT_CONFIGURATION.data);
        byteArrayOutputStream.write(0x00);
        return byteArrayOutputStream;
    }

    /**
     * Same layout as the other reads, but the parameter byte here is 0x01.
     */
    private ByteArrayOutputStream createRelayDataCustomRequestStreamReadProgrammableFlags() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.READ_PROGRAMMABLE_FLAGS.data);
        byteArrayOutputStream.write(0x01);
        return byteArrayOutputStream;
    }

    /**
     * This read takes two 0x00 parameter bytes after the command bytes.
     */
    private ByteArrayOutputStream createRelayDataCustomRequestStreamReadElectricLoadControlParameters() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.READ_ELECTRIC_LOAD_CONTROL_PARAMETERS.data);
        byteArrayOutputStream.write(0x00);
        byteArrayOutputStream.write(0x00);
        return byteArrayOutputStream;
    }

    /**
     * Picks the first constant in declaration order whose data equals the body byte for byte; for
     * example, {0x00, 0x04} selects R_PLUS. If nothing matches, it emits the exchange state's
     * enum, which ends getRelayData. On a match it emits nothing and leaves the emit to the
     * load-control handler.
     */
    private void readTestOutputConfigurationHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        for (TestOutputConfigurationEnum configEnum: TestOutputConfigurationEnum.values()){
            if(Arrays.equals(configEnum.data, customRequest.getRequestBody())){
                relayData.setTestOutputConfigurationEnum(configEnum);
                break;
            }
        }

        if(relayData.getTestOutputConfigurationEnum() == null){
            success.onSuccess(customRequest.getStateOfExchange().getEnum());
            return;
        }
    }

    /**
     * Reads only the first body byte, so the body must hold at least one byte. Worked example:
     * 0x25 & 0x20 gives 0x20, so the flag is true; 0x05 & 0x20 gives 0, so it is false. The
     * handler only records the flag and emits nothing.
     */
    private void readProgrammableFlagsHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        byte stateByte;
        boolean isRelayDirectControl;

        stateByte = customRequest.getRequestBody()[0];
        stateByte = (byte) (stateByte & 0x20); //бит 0x20 первого байта - прямое управление реле
        isRelayDirectControl = (stateByte == 0x20);

        relayData.setRelayDirectControl(isRelayDirectControl);
    }

    /**
     * Matches the body against RelayStateEnum; for example, {0x00, 0x09} selects STATE_09. On a
     * match it emits the whole relayData, which completes getRelayData. On no match it emits the
     * exchange state's enum.
     */
    private void readElectricLoadControlParameters(CustomRequest customRequest, SingleEmitter<Object> success){
        for (RelayStateEnum stateEnum: RelayStateEnum.values()){
            if(Arrays.equals(stateEnum.data, customRequest.getRequestBody())){
                relayData.setRelayStateEnum(stateEnum);
                break;
            }
        }

        if(relayData.getRelayStateEnum() == null){
            success.onSuccess(customRequest.getStateOfExchange().getEnum());
            return;
        }

        success.onSuccess(relayData);
    }

    /**
     * Sends exactly one request. Its body is only the chosen command's bytes, with no parameter
     * bytes.
     */
    public Single<Object> switchRelay(boolean enabled){
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();

            if(enabled){
                customRequests.add(new CustomRequest(Commands.RELAY_ON, Commands.RELAY_ON.data));
            } else {
                customRequests.add(new CustomRequest(Commands.RELAY_OFF, Commands.RELAY_OFF.data));
            }
            sendRecvData(customRequests, success);
        });
    }

    /**
     * For STATE_00 and LONG_PROCEDURE it emits the whole state-of-exchange object, while any other
     * state emits only its enum. A subscriber can therefore tell these two outcomes apart by the
     * type of the value it receives.
     */
    private void switchRelayHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        switch (customRequest.getStateOfExchange().getEnum()){
            case STATE_00:
            case LONG_PROCEDURE:
                success.onSuccess(customRequest.getStateOfExchange());
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * Sends one READ_INDICATION_ARRAY_WITH_PRE_MANAGE request; its handler reports only the
     * exchange state, not any reply data.
     */
    public Single<Object> pressDeviceButton(){
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.READ_INDICATION_ARRAY_WITH_PRE_MANAGE, createPressDeviceButton().toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    private ByteArrayOutputStream createPressDeviceButton() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.READ_INDICATION_ARRAY_WITH_PRE_MANAGE.data);
        // Writing an empty array adds no bytes, so the body equals the command bytes alone.
        byteArrayOutputStream.write(new byte[]{});
        return byteArrayOutputStream;
    }

    /**
     * Emits true for STATE_00 and the state's enum for any other state. The reply body is never
     * read.
     */
    private void pressDeviceButtonHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        switch (customRequest.getStateOfExchange().getEnum()){
            case STATE_00:
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * Takes no argument, so every call writes the same body: the command bytes plus a 0x00
     * parameter byte.
     */
    public Single<Object> configureTestOutput(){
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.WRITE_TEST_OUTPUT_CONFIGURATION, createConfigureTestOutputCustomRequestStream().toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    private ByteArrayOutputStream createConfigureTestOutputCustomRequestStream() throws IOException{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.WRITE_TEST_OUTPUT_CONFIGURATION.data);
        byteArrayOutputStream.write(0x00);
        byteArrayOutputStream.write(new byte[]{});

        return byteArrayOutputStream;
    }

    /**
     * Emits true on STATE_00 and otherwise the state's enum, the same pattern as the other write
     * handlers.
     */
    private void configureTestOutputHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        switch (customRequest.getStateOfExchange().getEnum()){
            case STATE_00:
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    public Single<Object> switchRelayDirectionControl(boolean enabled){
        return Single.create(success -> {
            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            customRequests.add(new CustomRequest(Commands.WRITE_PROGRAMMABLE_FLAGS, createSwitchRelayDirectionControlCustomRequestStream(enabled).toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    /**
     * The single parameter byte is chosen by enabled: 0x34 when true and 0x33 when false.
     */
    private ByteArrayOutputStream createSwitchRelayDirectionControlCustomRequestStream(boolean enabled) throws IOException{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Commands.WRITE_PROGRAMMABLE_FLAGS.data);
        byteArrayOutputStream.write(enabled ? 0x34 : 0x33);
        return byteArrayOutputStream;
    }

    /**
     * Emits true on STATE_00 and the state's enum otherwise. The flags are not read back to
     * confirm the change.
     */
    private void switchRelayDirectionControlHandler(CustomRequest customRequest, SingleEmitter<Object> success){
        switch (customRequest.getStateOfExchange().getEnum()){
            case STATE_00:
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * RELAY_ON and RELAY_OFF share one handler. Any command not listed here falls through to
     * BaseModel's implementation.
     */
    @Override
    public void onNextMethods(CustomRequest nextRequest, SingleEmitter<Object> outSuccess) throws InterruptedException, IOException {
        switch (nextRequest.getCommandEnum()){
            case READ_TEST_OUTPUT_CONFIGURATION:
                readTestOutputConfigurationHandler(nextRequest, outSuccess);
                break;
            case READ_PROGRAMMABLE_FLAGS:
                readProgrammableFlagsHandler(nextRequest, outSuccess);
                break;
            case READ_ELECTRIC_LOAD_CONTROL_PARAMETERS:
                readElectricLoadControlParameters(nextRequest, outSuccess);
                break;
            case RELAY_ON:
            case RELAY_OFF:
                switchRelayHandler(nextRequest, outSuccess);
                break;
            case WRITE_TEST_OUTPUT_CONFIGURATION:
                configureTestOutputHandler(nextRequest, outSuccess);
                break;
            case WRITE_PROGRAMMABLE_FLAGS:
                switchRelayDirectionControlHandler(nextRequest, outSuccess);
                break;
            case READ_INDICATION_ARRAY_WITH_PRE_MANAGE:
                pressDeviceButtonHandler(nextRequest, outSuccess);
                break;

            default:
                super.onNextMethods(nextRequest, outSuccess);
                break;
        }
    }
}
