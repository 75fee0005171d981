/*
 * Holds the views of the radio-modem connection settings layout in public final fields, along with
 * the bindable ConnectionSettingsViewModel, and offers static inflate and bind factories. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_connection_settings_radiomodem, and the variants without a component pass
 * DataBindingUtil.getDefaultComponent. How a view model reaches the views is left to a concrete
 * subclass through setConnectionSettingsViewModel.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.R;

/**
 * Abstract, so the objects the factories return are instances of a concrete subclass.
 */
public abstract class ActivityConnectionSettingsRadiomodemBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownBaudRate;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownParity;
    @NonNull
    public final com.google.android.material.button.MaterialButton materialButtonContinue;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutFirstLevelPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutLongNetAddr;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutShortNetAddr;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbBaudRate;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbDevice;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbParity;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbReRequestionCount;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbSysTimeOut;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayoutUsbWaitingResponseTime;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @Bindable
    protected ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel mConnectionSettingsViewModel;
    /**
     * Called by the subclass with the views it found in the inflated layout. Each view is stored
     * as given, and _localFieldCount is the number of observable fields the base class should
     * track.
     */
    protected ActivityConnectionSettingsRadiomodemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout,
        com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownBaudRate,
        com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice,
        com.google.android.material.textfield.MaterialAutoCompleteTextView filledExposedDropdownParity,
        com.google.android.material.button.MaterialButton materialButtonContinue,
        android.widget.ScrollView scrollView,
        com.google.android.material.textfield.TextInputLayout textInputLayoutFirstLevelPassword,
        com.google.android.material.textfield.TextInputLayout textInputLayoutLongNetAddr,
        com.google.android.material.textfield.TextInputLayout textInputLayoutShortNetAddr,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbBaudRate,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbDevice,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbParity,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbReRequestionCount,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbSysTimeOut,
        com.google.android.material.textfield.TextInputLayout textInputLayoutUsbWaitingResponseTime,
        com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.filledExposedDropdownBaudRate = filledExposedDropdownBaudRate;
        this.filledExposedDropdownNameUsbDevice = filledExposedDropdownNameUsbDevice;
        this.filledExposedDropdownParity = filledExposedDropdownParity;
        this.materialButtonContinue = materialButtonContinue;
        this.scrollView = scrollView;
        this.textInputLayoutFirstLevelPassword = textInputLayoutFirstLevelPassword;
        this.textInputLayoutLongNetAddr = textInputLayoutLongNetAddr;
        this.textInputLayoutShortNetAddr = textInputLayoutShortNetAddr;
        this.textInputLayoutUsbBaudRate = textInputLayoutUsbBaudRate;
        this.textInputLayoutUsbDevice = textInputLayoutUsbDevice;
        this.textInputLayoutUsbParity = textInputLayoutUsbParity;
        this.textInputLayoutUsbReRequestionCount = textInputLayoutUsbReRequestionCount;
        this.textInputLayoutUsbSysTimeOut = textInputLayoutUsbSysTimeOut;
        this.textInputLayoutUsbWaitingResponseTime = textInputLayoutUsbWaitingResponseTime;
        this.toolbar = toolbar;
    }
    /**
     * The only abstract method; the subclass decides how a new view model is stored and reaches
     * the views.
     */
    public abstract void setConnectionSettingsViewModel(@Nullable ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel ConnectionSettingsViewModel);
    @Nullable
    public ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel getConnectionSettingsViewModel() {
        return mConnectionSettingsViewModel;
    }
    /**
     * Inflates with the default component. root supplies layout parameters, and attachToRoot
     * decides whether the new view is added to it.
     */
    @NonNull
    public static ActivityConnectionSettingsRadiomodemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit binding component and passes everything through
     * to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityConnectionSettingsRadiomodemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityConnectionSettingsRadiomodemBinding>inflateInternal(inflater, R.layout.activity_connection_settings_radiomodem, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the view is neither attached nor given parent layout
     * parameters.
     */
    @NonNull
    public static ActivityConnectionSettingsRadiomodemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above but with an explicit component, fixing root to null and
     * attachToRoot to false.
     */
    @NonNull
    @Deprecated
    public static ActivityConnectionSettingsRadiomodemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityConnectionSettingsRadiomodemBinding>inflateInternal(inflater, R.layout.activity_connection_settings_radiomodem, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static ActivityConnectionSettingsRadiomodemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityConnectionSettingsRadiomodemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for the given layout id, and the cast narrows the
        // result to this class.
        return (ActivityConnectionSettingsRadiomodemBinding)bind(component, view, R.layout.activity_connection_settings_radiomodem);
    }
}
