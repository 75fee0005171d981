/*
 * A checked exception that stops data transfer. The no-argument form reports that the retry limit
 * was reached, and the string form names a state that was received several times.
 */
package ru.quaririx.monitorlite.domain.transfer;

public class TransferException extends Exception {
    public TransferException() {
        super("Достигнуто установленное количество перезапросов.\n" +
                "Передача данных остановлена.");
    }

    public TransferException(String message) {
        super(String.format("Несколько раз получено состояние: %s\n" +
                "Передача данных остановлена.", message));
    }
}
