package ru.quaririx.monitorlite.ui.validationinput.device;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс ShortNetAddrValidator проверяет строку на соответствие формату вводимой строки короткого сетевого адреса и возвращает результат проверки
 */

public class ShortNetAddrValidator extends BaseValidator {

    /**
     * Конструктор класса
     * @param input вводимая строка короткого сетевого адреса
     */
    public ShortNetAddrValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет, что короткий сетевой адрес - число от 0 до 255
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - .если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        boolean isCorrect;
        // Defaults to the not-a-number message, which the catch branch relies on since it does not
        // set error itself.
        int error = R.string.text_validation_error_number;
        try {
            int testNum = Integer.parseInt(getInput());
            // The range is 0 to 255 inclusive: "255" passes, "256" and "-1" fail with the range
            // message.
            if (testNum >= 0 && testNum <= 255) {
                isCorrect = true;
                error = R.string.text_validation_success;
            } else {
                isCorrect = false;
                error = R.string.text_validation_error_incorrect_input_short_net_addr;
            }
        } catch (NumberFormatException e) {
            // Non-numeric or empty input keeps the number-format message set above.
            isCorrect = false;
        }
        return new ValidateResult(isCorrect, error);
    }

}
