package ru.quaririx.monitorlite.ui.validationinput;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс NumberValidator проверяет строку на соответствие формату - число и возвращает результат проверки
 */
public class NumberValidator extends BaseValidator {

    /**
     * Конструктор класеа
     * @param input вводимая строка
     */
    public NumberValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат - числа
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует формат и false - если поле несоответствует
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        try {
            // The parsed value is discarded; only whether parsing succeeds matters. Signed values
            // like "-5" pass, while "", " 5" or anything beyond the int range fails.
            Integer.parseInt(getInput());
            return new ValidateResult(true, R.string.text_validation_success);
        } catch (NumberFormatException ex) {
            // Overflow also lands here, so "99999999999" is reported as not a number rather than
            // as too large.
            return new ValidateResult(false, R.string.text_validation_error_number);
        }
    }
}
