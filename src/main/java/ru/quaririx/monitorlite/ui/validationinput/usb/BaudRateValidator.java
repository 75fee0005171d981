package ru.quaririx.monitorlite.ui.validationinput.usb;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс BaudRateValidator проверяет строку на соответствие формату Скорости передачи и возвращает результат проверки
 */

public class BaudRateValidator extends BaseValidator {

    /**
     * Конструктор класеа
     * @param input вводимая строка Скорости передачи
     */
    public BaudRateValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат Скорости передачи
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        boolean isCorrect = false;
        int error = R.string.text_validation_error_incorrect_input;
        try {
            // The rate must match one of the listed rates exactly; nearby values such as 9601
            // fail.
            for (int i : ConnectionModel.getBaudRates()) {
                // Parsing sits inside the loop, so it repeats per rate; with an empty rate list
                // nothing is parsed and the result is a failure even for non-numbers.
                int inputRate = Integer.parseInt(getInput());
                if (inputRate == i) {
                    isCorrect = true;
                    error = R.string.text_validation_success;
                }
            }
        } catch (NumberFormatException e) {
            // не число - скорость передачи некорректна
            isCorrect = false;
            // Same message as an unlisted rate, so the user cannot tell a non-number from an
            // unsupported number.
            error = R.string.text_validation_error_incorrect_input;
        }
        return new ValidateResult(isCorrect, error);
    }
}
