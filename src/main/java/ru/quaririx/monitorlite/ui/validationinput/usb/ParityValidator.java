package ru.quaririx.monitorlite.ui.validationinput.usb;

import java.util.Map;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс ParityValidator проверяет строку на соответствие формату Четности и возвращает результат проверки
 */

public class ParityValidator extends BaseValidator {

    /**
     * Конструктор класеа
     * @param input вводимая строка Четности
     */
    public ParityValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат Четности
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        boolean isCorrect = false;
        int error = R.string.text_validation_error_incorrect_input;
        Map<String, Integer> parities = ConnectionModel.getMapParities();
        // Only the keys are compared; the integer values are not checked. Matching is exact and
        // case-sensitive.
        for (Map.Entry<String, Integer> entry : parities.entrySet()) {
            // A null input throws here instead of failing.
            if (getInput().equals(entry.getKey())) {
                isCorrect = true;
                error = R.string.text_validation_success;
            }
        }
        return new ValidateResult(isCorrect, error);
    }
}
