/*
 * Shared base for the app's screen view models: the constructor reads resources and stored
 * settings from the given activity and applies the stored day or night theme, and the methods
 * build the screen's Material dialogs, toasts, animations and dimmed or enabled looks. The
 * password dialog validates the typed text, opens the model's channel on the io scheduler and, on
 * error, falls back to the exception dialog, which is handed the same positive and negative
 * actions. The loading dialog is shared state: showLoadingDialog stores it and
 * dismissLoadingDialog closes it, so the two calls come in pairs and in that order. init,
 * switchButton and handleStateOfExchange are left to subclasses.
 */
package ru.quaririx.monitorlite.ui.base.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.base.Model;
import ru.quaririx.monitorlite.domain.saveappsettings.AppSettings;
import ru.quaririx.monitorlite.domain.saveappsettings.AppSettingsUtil;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.ui.validationinput.EmptyValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.BaseValidator;
import ru.quaririx.monitorlite.ui.validationinput.base.ValidateResult;
import ru.quaririx.monitorlite.ui.validationinput.device.PasswordValidator;

public abstract class BaseViewModel implements ViewModel {
    /**
     * Two-digit day, month and year joined by dots, then 24-hour time with seconds; timeFormatter
     * below gives only the time part of the same pattern.
     */
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yy HH:mm:ss");
    public static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
    private final String TAG = getClass().getSimpleName();
    protected static long cycleTime1000 = 1000L;
    protected static long cycleTime200 = 200L;

    /**
     * Jackson skips this field when the view model is serialized or read back, so the activity and
     * its view tree are never written out as data.
     */
    @JsonIgnore
    protected AppCompatActivity appCompatActivity;
    protected Resources resources;
    protected String maskStringX2;
    protected String maskStringX4;
    protected String maskStringX8;
    protected boolean isCycle = false;
    /**
     * Assigned only by showLoadingDialog and null until its first call, so dismissLoadingDialog
     * before that throws a NullPointerException.
     */
    AlertDialog alertDialogLoad;
    /**
     * Read once in the constructor; nothing in this class reloads it, so later changes to the
     * stored settings are not seen here.
     */
    AppSettings loadedSettings;
    protected boolean isNightAppTheme;

    public BaseViewModel(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        resources = appCompatActivity.getResources();

        maskStringX2 = resources.getString(R.string.mask_symbols_x2);
        maskStringX4 = resources.getString(R.string.mask_symbols_x4);
        maskStringX8 = resources.getString(R.string.mask_symbols_x8);

        // Settings must load before the theme is applied, because the night flag comes from them.
        loadedSettings = AppSettingsUtil.loadAppSettings(appCompatActivity);
        isNightAppTheme = loadedSettings.isNightAppTheme();
        // setDefaultNightMode is app-wide, so creating any view model resets the mode of every
        // activity to the stored choice.
        if (isNightAppTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Установка иконки возврата назад в Activity тулбаре
     */
    public void setNavigateBeforeMaterialToolbarIcon() {
        // The activity layout must contain a MaterialToolbar with id toolbar; otherwise
        // findViewById returns null and setNavigationIcon throws.
        MaterialToolbar materialToolbar = appCompatActivity.findViewById(R.id.toolbar);
        materialToolbar.setNavigationIcon(appCompatActivity.getDrawable(R.drawable.icon_navigate_before));
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow does exactly what the system back action does for this activity.
                appCompatActivity.onBackPressed();
            }
        });
    }

    /**
     * Отобразить диалоговое окно ошибки
     *
     * @param errorMessage    сообщение об ошибке
     * @param positiveRunnable действие при выборе кнопки да
     * @param negativeRunnable действие пи выборе кнопки нет
     * @param context         Activity которая вызывает
     */
    @Override
    public void showExceptionDialog(String errorMessage, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        // The dialog is not cancelable, so the back key and taps outside do nothing and only the
        // two buttons close it; both runnables are run without a null check and must be non-null.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder
                .setTitle(R.string.dialog_title_device_test_connection_exception)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.button_repeat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing an AlertDialog button closes the dialog by itself, so the
                        // positive branch needs no cancel; the negative branch also calls cancel,
                        // which fires any cancel listener (none is set here).
                        positiveRunnable.run();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        negativeRunnable.run();
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Диалоговое окно для ввода пароля
     *
     * @param positiveRunnable метод для выполнения в случае верного пароля
     * @param model            объект класса {@link Model}
     * @param negativeRunnable метод для выполнения в слючае нажатия кнопки "отмена"
     * @param context          Activity которая вызывает
     */
    @Override
    public void showPasswordDialog(Runnable positiveRunnable, Model model, Runnable negativeRunnable, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the dialog supplies the container and the root layout
        // parameters in the file are not applied.
        View dialogLayout = inflater.inflate(R.layout.dialog_input_password, null);
        TextInputLayout textInputLayoutPassword = dialogLayout.findViewById(R.id.textInputLayoutPassword);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder
                .setView(dialogLayout)
                .setTitle(R.string.dialog_title_access_level)
                .setMessage(StateOfExchangeEnum.STATE_03.interpretation)
                .setCancelable(false)
                .setPositiveButton(R.string.button_repeat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Relies on the TextInputLayout wrapping an EditText; getEditText returns
                        // null otherwise.
                        String stringPassword = textInputLayoutPassword.getEditText().getText().toString();
                        // Both checks run through BaseValidator, and the result carries the
                        // success flag plus the message resource id that textInputLayoutSetError
                        // shows.
                        ValidateResult validateResult = new BaseValidator().validate(
                                new EmptyValidator(stringPassword),
                                new PasswordValidator(stringPassword)
                        );
                        textInputLayoutSetError(validateResult, textInputLayoutPassword, context);
                        if (validateResult.isSuccess()) {
                            // The bytes are UTF-8, so a character outside ASCII takes more than
                            // one byte: the password "é1" becomes 3 bytes, not 2.
                            byte[] password = stringPassword.getBytes(StandardCharsets.UTF_8);
                            // The connection is opened on the io scheduler and the result is
                            // handled on the main thread, because positiveRunnable may touch
                            // views. A false result does nothing: no retry and no message; an
                            // error shows the exception dialog, whose buttons run the same actions.
                            model.openChanelConnection(password)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(success -> {
                                        if (success.equals(true)) {
                                            positiveRunnable.run();
                                        }
                                    })
                                    .doOnError(e -> {
                                        // subscribe() is called with no error consumer, so after
                                        // doOnError RxJava passes the error to the global handler;
                                        // installing the printing handler first keeps that
                                        // hand-off from crashing the app.
                                        setRxJavaErrorHandler();
                                        showExceptionDialog(e.getMessage(), positiveRunnable, negativeRunnable, context);
                                    })
                                    .subscribe();
                        } else {
                            // The pressed button has already closed this dialog, so invalid input
                            // opens a fresh one; the typed text is not carried over.
                            BaseViewModel.this.showPasswordDialog(positiveRunnable, model, negativeRunnable, context);
                        }
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        negativeRunnable.run();
                        dialog.cancel();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Диалоговое окно с предупреждением
     *
     * @param model            Model к которой работаем
     * @param positiveRunnable метод для выполнения
     * @param negativeRunnable метод для выполнения
     * @param context          Activity которая вызывает
     */
    @Override
    public void showWarningDialog(Model model, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_warning_layout, null);

        // Subtitle and message are fixed resource texts, so every call shows the same
        // relay-direction warning.
        MaterialTextView subtitle = dialogLayout.findViewById(R.id.materialTextViewSubtitle);
        subtitle.setText(R.string.dialog_text_relay_direction_control);
        MaterialTextView warning_message = dialogLayout.findViewById(R.id.materialTextViewMessage);
        warning_message.setText(R.string.dialog_message_relay_direction_control);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder
                .setView(dialogLayout)
                .setCancelable(false)
                .setTitle(R.string.dialog_title_warning)
                .setPositiveButton(R.string.button_on, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        positiveRunnable.run();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    // Neither button calls cancel here; the button press itself closes the dialog
                    // after the runnable returns.
                    public void onClick(DialogInterface dialog, int id) {
                        negativeRunnable.run();
                    }

                });
        dialogBuilder.show();
    }

    @Override
    public void refreshData() {
        // Reloading means rerunning the subclass's init, so whatever init sets up is rebuilt on
        // each refresh.
        init();
    }

    /**
     * Функция валидации полей ввода
     *
     * @param validateResult  обработчик результата ввода
     * @param textInputLayout поле для валидации
     * @param context         Activity которая вызывает
     */
    protected void textInputLayoutSetError(ValidateResult validateResult, TextInputLayout textInputLayout, Context context) {
        if (!validateResult.isSuccess()) {
            // getMessage is a string resource id resolved with the given context; a valid result
            // passes null, which clears an error shown earlier.
            textInputLayout.setError(context.getString(validateResult.getMessage()));
        } else textInputLayout.setError(null);
    }

    /**
     * Диалоговое окно для неверного ввода значений в поля
     *
     * @param context Activity которая вызывает
     */
    @Override
    public void showInvalidInputDialog(Context context) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        // Only a title and an OK button: OK just closes the dialog and the caller's state is left
        // as it was.
        dialogBuilder
                .setTitle(R.string.dialog_title_invalid_input)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Показать диалоговое окно с загрузкой
     * dismissLoadingDialog - закрыть
     *
     * @param context Activity которая вызывает
     */
    @Override
    public void showLoadingDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_loading_animation, null);
        MaterialTextView subtitle = dialogLayout.findViewById(R.id.materialTextViewSubtitle);
        subtitle.setText(R.string.dialog_title_loading);
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
        materialAlertDialogBuilder
                .setView(dialogLayout)
                .setCancelable(false);
        // Each call replaces the stored reference, so dismissLoadingDialog closes only the most
        // recent dialog; keep every show matched by one dismiss. Not cancelable, so the user
        // cannot close it.
        alertDialogLoad = materialAlertDialogBuilder.create();
        alertDialogLoad.show();
    }

    /**
     * Закрыть диалоговое окно загрузки
     */
    @Override
    public void dismissLoadingDialog() {
        alertDialogLoad.dismiss();
    }

    /**
     * Вызов toast с сообщением ошибки
     *
     * @param context   Activity которая вызывает
     * @param throwable сообщение от которого берем getMessage() для вывода
     */
    @Override
    public void showExceptionToast(Context context, Throwable throwable) {
        // Shows the throwable's own message for the long toast duration; the text comes from
        // getMessage with no extra wording.
        Toast toast = Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Прокрутка окна до поля ввода
     *
     * @param scrollView        окно
     * @param textInputLayout   поле ввода
     */
    protected void focusOnField(ScrollView scrollView, TextInputLayout textInputLayout) {
        // post runs the scroll after pending layout passes, so getTop holds the laid-out position.
        // getTop is relative to the field's parent, so it matches scroll coordinates when that
        // parent is the scroll content; a top of 600 scrolls to 640, 40 pixels past the field's
        // top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, textInputLayout.getTop() + 40);
            }
        });
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    /**
     * Ожидание указанного времени в милисекундах
     *
     * @param ms время ожидания в мс
     * @return {@link Single <Boolean>} значение успешности операции
     */
    protected Single<Boolean> waitingMs(long ms) {
        // Thread.sleep blocks the subscribing thread, so subscribe on a background scheduler; an
        // interrupt during the sleep reaches subscribers as an error, because Single.create routes
        // a thrown exception to onError. waitingMs(cycleTime200) emits true after about 200 ms.
        return Single.create(success -> {
            Thread.sleep(ms);
            success.onSuccess(true);
        });
    }

    /**
     * Анимации
     */
    protected void rotateImageViewSettings(ImageView imageView) {

        // Turns from 0 to 120 degrees around the view's centre in 500 ms at constant speed;
        // fillAfter is not set, so the image snaps back to 0 degrees when it ends.
        RotateAnimation rotate = new RotateAnimation(0, 120, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    protected void rotateImageViewRefresh(View view) {
        // A full 360-degree turn, so the end angle matches the start and the view shows no jump
        // when the animation ends.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    protected void setLinearLayoutDataSupportVisibility(AppCompatActivity appCompatActivity, int frameDataId, boolean isVisible) {
        // The child is looked up inside the given frame, so several frames can share the id
        // linearLayoutDataSupport; GONE also frees the space it took.
        LinearLayout linearLayout = appCompatActivity.findViewById(frameDataId).findViewById(R.id.linearLayoutDataSupport);
        linearLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void switchFrameDataWithControl(boolean isEnable, ConstraintLayout... views) {
        for (ConstraintLayout frameDataWithControl : views) {
            // Half alpha marks the frame as off; setEnabled on a ViewGroup does not change its
            // children, so their own enabled state is untouched.
            frameDataWithControl.setAlpha(isEnable ? 1f : 0.5f);
            frameDataWithControl.setEnabled(isEnable);
        }
    }

    protected void switchImageView(boolean isEnable, View... views){
        for(View imageView :views){
            // Same dim-and-disable rule as for frames, for any kind of view.
            imageView.setAlpha(isEnable ? 1f : 0.5f);
            imageView.setEnabled(isEnable);
        }
    }

    protected void switchShimmers(boolean isEnable, ShimmerFrameLayout... shimmers) {
        for (ShimmerFrameLayout shimmer : shimmers) {
            if (isEnable) {
                // showShimmer(true) shows the overlay and starts it; hideShimmer both stops the
                // shimmer and removes the overlay.
                shimmer.showShimmer(true);
                shimmer.startShimmer();
            } else shimmer.hideShimmer();
        }
    }

    protected void copyDataToClipboardFromFrameDataWithControl(LinearLayout linearLayout) {
        MaterialTextView textViewData = linearLayout.findViewById(R.id.materialTextViewData);
        ClipboardManager clipboard = (ClipboardManager) appCompatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is the clip's description, not part of the copied text; the text is copied as
        // the view shows it at this moment.
        ClipData clip = ClipData.newPlainText("label", textViewData.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(appCompatActivity, R.string.toast_text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    protected void startConfettiAnimation(LottieAnimationView lottieAnimationView) {
        // Made visible before playing; the end listener hides it with INVISIBLE, which keeps its
        // layout space so nothing around it shifts.
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        // The listener of an earlier call is removed, so listeners do not pile up on reused views.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });
        /**
         * Вибрация
         */
        Vibrator vibrator = (Vibrator) appCompatActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // A single 10 ms pulse at the default strength; VibrationEffect needs API level 26 or
        // higher, and vibrating needs the VIBRATE permission.
        vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    protected void setRxJavaErrorHandler(){
        // Process-wide: replaces any earlier handler, so from then on every error RxJava cannot
        // deliver, from any stream in the app, is only printed.
        RxJavaPlugins.setErrorHandler(e -> e.printStackTrace());
    }
}
