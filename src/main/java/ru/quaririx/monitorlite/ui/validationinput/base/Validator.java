package ru.quaririx.monitorlite.ui.validationinput.base;

/**
 * Each implementation holds its input and ignores or chains the varargs.
 */
public interface Validator {
    /**
     * Метод проверки введеного пользователем настройки подключения
     *
     * @param validators переменный список проверки
     * @return возвращает результат проверки
     */
    ValidateResult validate(Validator... validators);
}
