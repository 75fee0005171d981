package ru.quaririx.monitorlite.ui.validationinput.base;

/**
 * Класс ValidateResult возвращает результат и описание результата проверки введенного пользователем поля
 */
public class ValidateResult {

    // результат проверки поля (истина или ложь)
    boolean isSuccess;
    // сообщение (описание результата)
    int message;

    /**
     * Конструктор класса
     * @param isSuccess результат проверки поля (истина или ложь)
     * @param message сообщение (описание результата)
     */
    public ValidateResult(boolean isSuccess, int message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    /**
     * True means the field passed; getMessage then holds the success resource id.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns a string resource id, not displayable text.
     */
    public int getMessage() {
        return message;
    }
}
