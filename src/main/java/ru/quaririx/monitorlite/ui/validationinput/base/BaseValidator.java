package ru.quaririx.monitorlite.ui.validationinput.base;

import ru.quaririx.monitorlite.R;

/**
 *  Класс, который предоставляет функционалы для проверки введенной строки
 */

public class BaseValidator implements Validator{

    private String input;

    /**
     * Конструктор класса
     * @param input вводимая строка пользователем
     */
    public BaseValidator(String input) {
        this.input = input;
    }

    /**
     * Leaves input null; such an instance is only fit for chaining via validate, since getInput
     * returns null.
     */
    public BaseValidator() {
    }

    /**
     * Переопределенный метод проверки. Последовательно выполняет переданные проверки
     * @param validators вводимый параметр
     * @return возращает первый неуспешный результат или true - если все проверки пройдены
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        // Runs the given checks in order and stops at the first failure, so its message is the one
        // shown. An empty list succeeds.
        for (Validator validator : validators) {
            // Each nested check is called with no arguments, so nested validators must judge their
            // own input.
            ValidateResult validateResult = validator.validate();
            if (!validateResult.isSuccess()) {
                return validateResult;
            }
        }
        return new ValidateResult(true, R.string.text_validation_success);
    }

    public String getInput() {
        return input;
    }
}
