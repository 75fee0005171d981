package ru.quaririx.monitorlite.ui.validationinput.tcp;

import org.apache.commons.validator.routines.InetAddressValidator;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс IpValidator проверяет строку на соответствие формату IP адресу и возвращает результат проверки
 */

public class IpValidator extends BaseValidator {

    /**
     * Конструктор класеа
     * @param input вводимая строка IP адреса
     */
    public IpValidator(String input) {
        super(input);
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат IP адрес
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators)  {
        // Uses the shared Apache Commons instance, which accepts IPv4 and IPv6 literals but not
        // host names.
        InetAddressValidator ipValidator = InetAddressValidator.getInstance();
        // An empty string fails, so the IP field is mandatory.
        boolean success = ipValidator.isValid(getInput());
        int message = success ? R.string.text_validation_success : R.string.text_validation_error_incorrect_input_ip;
        return new ValidateResult(success, message);
    }

}
