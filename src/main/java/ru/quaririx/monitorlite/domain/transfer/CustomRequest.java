package ru.quaririx.monitorlite.domain.transfer;

/**
 * Один запрос к устройству: команда, отправляемые байты (без адреса и CRC), полученный ответ,
 * тело ответа (без адреса и CRC) и состояние обмена. Сравнивается по ссылке, так как служит
 * ключом счетчиков перезапросов в TransferService.
 */
public class CustomRequest {

    /**
     * There is no equals or hashCode, so two requests with identical bytes remain separate keys.
     */
    private final Commands commandEnum;
    private final byte[] send;
    /**
     * Starts empty instead of null, so its length can be read before any reply arrives.
     */
    private byte[] recv = new byte[]{};
    private byte[] requestBody = new byte[]{};
    /**
     * Stays null until the exchange sets it.
     */
    private TransferService.StateOfExchange stateOfExchange;

    public CustomRequest(Commands commandEnum, byte[] send) {
        this.commandEnum = commandEnum;
        // The array is kept by reference, so changing it later changes what is sent.
        this.send = send;
    }

    public Commands getCommandEnum() {
        return commandEnum;
    }

    public byte[] getSend() {
        return send;
    }

    public byte[] getRecv() {
        return recv;
    }

    public void setRecv(byte[] recv) {
        this.recv = recv;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    public TransferService.StateOfExchange getStateOfExchange() {
        return stateOfExchange;
    }

    public void setStateOfExchange(TransferService.StateOfExchange stateOfExchange) {
        this.stateOfExchange = stateOfExchange;
    }
}
