/*
 * Abstract data-binding class for the activity_connection_settings_oid layout. It exposes final
 * references to thirteen views: the app bar, toolbar, scroll view, continue button, alert-sequence
 * switch and linear layout, a dropdown and six text input layouts. It also holds a bindable
 * ConnectionSettingsViewModel. Creation goes through the inflate overloads or bind, and each
 * resolves to ViewDataBinding with this layout id and the default component unless one is given.
 * The view-model setter is abstract, and the getter returns whatever was last stored.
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

public abstract class ActivityConnectionSettingsOidBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice;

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
  public final TextInputLayout textInputLayoutUsbDevice;

  @NonNull
  public final TextInputLayout textInputLayoutUsbReRequestionCount;

  @NonNull
  public final TextInputLayout textInputLayoutUsbSysTimeOut;

  @NonNull
  public final TextInputLayout textInputLayoutUsbWaitingResponseTime;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until setConnectionSettingsViewModel runs; read back unchanged by the getter.
   */
  @Bindable
  protected ConnectionSettingsViewModel mConnectionSettingsViewModel;

  /**
   * Only stores the thirteen views already resolved by the caller, in parameter order;
   * _localFieldCount is forwarded so the superclass knows how many observable local fields to
   * track.
   */
  protected ActivityConnectionSettingsOidBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice,
      LinearLayout linearLayoutAlertSequence, MaterialButton materialButtonContinue,
      MaterialSwitch materialSwitchUsbAlertSequence, ScrollView scrollView,
      TextInputLayout textInputLayoutFirstLevelPassword, TextInputLayout textInputLayoutShortNetAddr,
      TextInputLayout textInputLayoutUsbDevice, TextInputLayout textInputLayoutUsbReRequestionCount,
      TextInputLayout textInputLayoutUsbSysTimeOut,
      TextInputLayout textInputLayoutUsbWaitingResponseTime, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.filledExposedDropdownNameUsbDevice = filledExposedDropdownNameUsbDevice;
    this.linearLayoutAlertSequence = linearLayoutAlertSequence;
    this.materialButtonContinue = materialButtonContinue;
    this.materialSwitchUsbAlertSequence = materialSwitchUsbAlertSequence;
    this.scrollView = scrollView;
    this.textInputLayoutFirstLevelPassword = textInputLayoutFirstLevelPassword;
    this.textInputLayoutShortNetAddr = textInputLayoutShortNetAddr;
    this.textInputLayoutUsbDevice = textInputLayoutUsbDevice;
    this.textInputLayoutUsbReRequestionCount = textInputLayoutUsbReRequestionCount;
    this.textInputLayoutUsbSysTimeOut = textInputLayoutUsbSysTimeOut;
    this.textInputLayoutUsbWaitingResponseTime = textInputLayoutUsbWaitingResponseTime;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the implementing binding can mark the change and request a rebind rather than only
   * writing the field.
   */
  public abstract void setConnectionSettingsViewModel(
      @Nullable ConnectionSettingsViewModel connectionSettingsViewModel);

  @Nullable
  public ConnectionSettingsViewModel getConnectionSettingsViewModel() {
    return mConnectionSettingsViewModel;
  }

  @NonNull
  public static ActivityConnectionSettingsOidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this is equivalent to the four-argument overload
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsOidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityConnectionSettingsOidBinding>inflateInternal(inflater, R.layout.activity_connection_settings_oid, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionSettingsOidBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsOidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view, for
    // example as the activity content.
    return ViewDataBinding.<ActivityConnectionSettingsOidBinding>inflateInternal(inflater, R.layout.activity_connection_settings_oid, null, false, component);
  }

  public static ActivityConnectionSettingsOidBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view already inflated from this layout, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionSettingsOidBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view came from activity_connection_settings_oid.
    return (ActivityConnectionSettingsOidBinding)bind(component, view, R.layout.activity_connection_settings_oid);
  }
}
