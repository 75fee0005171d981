package ru.quaririx.monitorlite.ui.validationinput.device;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс LongNetAddrValidator проверяет строку на соответствие формату вводимой строки длинного сетевого адреса и возвращает результат проверки
 */

public class LongNetAddrValidator extends BaseValidator {

    // длина ввода сетевого адреса
    private int netAddrLength = 10;

    /**
     * Конструктор класеа
     * @param input вводимая строка длинного сетевого адреса
     */
    public LongNetAddrValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на заданную длину длинного сетевого адреса
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - .если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {

        // An empty field passes on purpose, so this address is optional; any non-empty value must
        // be exactly 10 characters. Content is not checked, so "abcdefghij" passes.
        if (getInput().length() != netAddrLength && getInput().length() != 0) {
            return new ValidateResult(false, R.string.text_validation_error_incorrect_input_long_net_addr);
        }
        return new ValidateResult(true, R.string.text_validation_success);
    }

}
