package ru.quaririx.monitorlite.ui.validationinput.tcp;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс PortValidator проверяет строку на соответствие формату Port адрес и возвращает результат проверки
 */

public class PortValidator extends BaseValidator {

    /**
     * Конструктор класеа
     * @param input вводимая строка порта
     */
    public PortValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат Port адрес
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        boolean isCorrect;
        int error;
        try {
            int testPort = Integer.parseInt(getInput());

            // Port 0 is rejected; 1 to 65535 passes, so "65536" fails with the same message as
            // non-numeric input.
            if (testPort > 0 && testPort <= 65535) {
                isCorrect = true;
                error = R.string.text_validation_success;
            } else {
                isCorrect = false;
                error = R.string.text_validation_error_incorrect_input_port;
            }
        } catch (NumberFormatException e) {
            isCorrect = false;
            // Non-numeric, empty or int-overflowing input gets the same port message as an
            // out-of-range number.
            error = R.string.text_validation_error_incorrect_input_port;
        }
        return new ValidateResult(isCorrect, error);
    }

}
