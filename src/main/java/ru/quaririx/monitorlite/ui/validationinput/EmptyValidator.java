package ru.quaririx.monitorlite.ui.validationinput;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс EmptyValidator проверяет пустоту вводимой строки и возвращает результат проверки
 */

public class EmptyValidator extends BaseValidator {

    /**
     * Конструктор класса
     * @param input вводимая строка
     */
    public EmptyValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на пустоту
     * @param validators вводимый параметр
     * @return возращает true - если поле не пустое и false - если поле пустое
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        // Only zero length fails; a string of spaces counts as filled in. The varargs are ignored,
        // so this check stands alone. A null input throws here rather than failing.
        boolean isValid = !getInput().isEmpty();
        int message;
        if (isValid) {
            message = R.string.text_validation_success;
        } else {
            message = R.string.text_validation_error_empty;
        }
        // The message is a string resource id, not text; the caller resolves it.
        return new ValidateResult(isValid, message);
    }
}
