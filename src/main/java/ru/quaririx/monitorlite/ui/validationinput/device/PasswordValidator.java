package ru.quaririx.monitorlite.ui.validationinput.device;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс PasswordValidator проверяет строку на соответствие длине пароля подключения и возвращает результат проверки
 */

public class PasswordValidator extends BaseValidator {

    // длина пароля подключения
    private int passwordLength = 6;

    /**
     * Конструктор класеа
     * @param input вводимая строка пароля подключения
     */
    public PasswordValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на заданную длину пароля подключения
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        // Only length is checked: any 6 characters pass, including letters or spaces. An empty
        // field fails, so the password is mandatory.
        if (getInput().length() == passwordLength) {
            return new ValidateResult(true, R.string.text_validation_success);
        }
        return new ValidateResult(false, R.string.text_validation_error_incorrect_input_password);
    }

}
