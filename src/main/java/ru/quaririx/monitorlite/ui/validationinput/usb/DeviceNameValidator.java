package ru.quaririx.monitorlite.ui.validationinput.usb;

import java.util.List;
import java.util.Objects;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.base.Validator;

/**
 * Класс DeviceNameValidator проверяет строку на соответствие формату Имени устройства и возвращает результат проверки
 */

public class DeviceNameValidator extends BaseValidator {

    /**
     * Stored as given; a null list makes validate throw.
     */
    List<String> nameUsbDevices;

    /**
     * Конструктор класеа
     * @param input вводимая строка Имени устройства
     */
    public DeviceNameValidator(String input, List<String> nameUsbDevices) {
        super(input);
        this.nameUsbDevices = nameUsbDevices;
    }

    /**
     * Переопределенный метод проверки введенной строки. проверяет на формат Имени устройства
     * @param validators вводимый параметр
     * @return возращает true - если поле соответсвует условиям и false - если поле несоответсвует условиям
     */
    @Override
    public ValidateResult validate(Validator... validators) {
        boolean isCorrect = false;
        int error = R.string.text_validation_error_incorrect_input;
        // The name must equal a listed device exactly, case-sensitive. An empty list always fails.
        for (String device : nameUsbDevices) {
            // Objects.equals also matches a null input against a null entry.
            if (Objects.equals(getInput(), device)) {
                isCorrect = true;
                error = R.string.text_validation_success;
            }
        }
        return new ValidateResult(isCorrect, error);
    }
}
