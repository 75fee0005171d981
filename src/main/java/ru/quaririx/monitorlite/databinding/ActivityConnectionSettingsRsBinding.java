/*
 * Declares the RS connection settings views as public final fields, together with the view model
 * variable, and leaves setting that variable to the subclass. The static inflate and bind methods
 * go through ViewDataBinding with the layout activity_connection_settings_rs and cast the result
 * to this type. The overloads without a component pass DataBindingUtil.getDefaultComponent(); the
 * deprecated overloads pass the given component through.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

/**
 * Binding for the RS connection settings screen; every field is a non-null view from
 * activity_connection_settings_rs.
 */
public abstract class ActivityConnectionSettingsRsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdownBaudRate;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdownParity;

  @NonNull
  public final LinearLayout linearLayoutAlertSequence;

  @NonNull
  public final MaterialButton materialButtonContinue;

  @NonNull
  public final MaterialSwitch materialSwitchUsbAlertSequence;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutFirstLevelPassword;

  @NonNull
  public final TextInputLayout textInputLayoutShortNetAddr;

  @NonNull
  public final TextInputLayout textInputLayoutUsbBaudRate;

  @NonNull
  public final TextInputLayout textInputLayoutUsbDevice;

  @NonNull
  public final TextInputLayout textInputLayoutUsbParity;

  @NonNull
  public final TextInputLayout textInputLayoutUsbReRequestionCount;

  @NonNull
  public final TextInputLayout textInputLayoutUsbSysTimeOut;

  @NonNull
  public final TextInputLayout textInputLayoutUsbWaitingResponseTime;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected ConnectionSettingsViewModel mConnectionSettingsViewModel;

  /**
   * The subclass super call must pass views in exactly this parameter order, and _localFieldCount
   * is the number of observables the subclass tracks.
   */
  protected ActivityConnectionSettingsRsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      MaterialAutoCompleteTextView filledExposedDropdownBaudRate,
      MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice,
      MaterialAutoCompleteTextView filledExposedDropdownParity,
      LinearLayout linearLayoutAlertSequence,
      MaterialButton materialButtonContinue,
      MaterialSwitch materialSwitchUsbAlertSequence,
      ScrollView scrollView,
      TextInputLayout textInputLayoutFirstLevelPassword,
      TextInputLayout textInputLayoutShortNetAddr,
      TextInputLayout textInputLayoutUsbBaudRate,
      TextInputLayout textInputLayoutUsbDevice,
      TextInputLayout textInputLayoutUsbParity,
      TextInputLayout textInputLayoutUsbReRequestionCount,
      TextInputLayout textInputLayoutUsbSysTimeOut,
      TextInputLayout textInputLayoutUsbWaitingResponseTime,
      MaterialToolbar toolbar) {
    // The ViewDataBinding constructor runs first, and then each view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.filledExposedDropdownBaudRate = filledExposedDropdownBaudRate;
    this.filledExposedDropdownNameUsbDevice = filledExposedDropdownNameUsbDevice;
    this.filledExposedDropdownParity = filledExposedDropdownParity;
    this.linearLayoutAlertSequence = linearLayoutAlertSequence;
    this.materialButtonContinue = materialButtonContinue;
    this.materialSwitchUsbAlertSequence = materialSwitchUsbAlertSequence;
    this.scrollView = scrollView;
    this.textInputLayoutFirstLevelPassword = textInputLayoutFirstLevelPassword;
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
   * Implemented by the subclass, which stores the reference and schedules a rebind so that the
   * views pick up the new values.
   */
  public abstract void setConnectionSettingsViewModel(
      @Nullable ConnectionSettingsViewModel connectionSettingsViewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public ConnectionSettingsViewModel getConnectionSettingsViewModel() {
    return mConnectionSettingsViewModel;
  }

  @NonNull
  public static ActivityConnectionSettingsRsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsRsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding cast to this type.
    return ViewDataBinding.<ActivityConnectionSettingsRsBinding>inflateInternal(inflater, R.layout.activity_connection_settings_rs, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionSettingsRsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by delegating to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsRsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with root null and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<ActivityConnectionSettingsRsBinding>inflateInternal(inflater, R.layout.activity_connection_settings_rs, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityConnectionSettingsRsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionSettingsRsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding, which is cast here to this type.
    return (ActivityConnectionSettingsRsBinding)bind(component, view, R.layout.activity_connection_settings_rs);
  }
}
