/*
 * Contract a screen's view model fulfils for its activity: loading through init and refreshData,
 * button state, handling of an exchange result, and the shared dialogs and toast. BaseViewModel
 * supplies the dialogs, toast and refreshData; init, switchButton and handleStateOfExchange come
 * from subclasses.
 */
package ru.quaririx.monitorlite.ui.base.viewmodel;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

import ru.quaririx.monitorlite.domain.modules.base.Model;

public interface ViewModel {
    void init();
    void showExceptionDialog(String errorMessage, Runnable positiveRunnable, Runnable negativeRunnable, Context context);
    void switchButton(MaterialButton materialButton, boolean onProcess);
    void showPasswordDialog(Runnable positiveRunnable, Model model, Runnable negativeRunnable, Context context);
    void showWarningDialog(Model model, Runnable positiveRunnable, Runnable negativeRunnable, Context context);
    void refreshData();
    void showInvalidInputDialog(Context context);
    void showLoadingDialog(Context context);
    void dismissLoadingDialog();
    void showExceptionToast(Context context, Throwable throwable);
    void handleStateOfExchange(Object exchangeResult, Runnable onSuccessRunnable, Runnable onFailure, Context context);
}
