/*
 * Declares the binding type for the TCP connection settings layout. It holds direct references to
 * the app bar, toolbar, scroll view, continue button and six text input layouts, plus a bindable
 * view model slot. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * bind with the layout id activity_connection_settings_tcp. Each uses the default binding
 * component unless a caller passes one. Subclasses supply setConnectionSettingsViewModel, and the
 * getter here only reads the protected field that setter assigns.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

/**
 * Binding for the TCP connection settings screen; every field is a non-null view from
 * activity_connection_settings_tcp.
 */
public abstract class ActivityConnectionSettingsTcpBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton materialButtonContinue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutFirstLevelPassword;

  @NonNull
  public final TextInputLayout textInputLayoutShortNetAddr;

  @NonNull
  public final TextInputLayout textInputLayoutTcpIpAddress;

  @NonNull
  public final TextInputLayout textInputLayoutTcpPort;

  @NonNull
  public final TextInputLayout textInputLayoutTcpReRequestionCount;

  @NonNull
  public final TextInputLayout textInputLayoutTcpWaitingResponseTime;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Protected so the subclass setter can assign it directly; it stays null until a view model is
   * set, and the getter returns that null.
   */
  @Bindable
  protected ConnectionSettingsViewModel mConnectionSettingsViewModel;

  /**
   * The subclass resolves each view from the inflated hierarchy before calling this, so every
   * field is final and assigned exactly once here; _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected ActivityConnectionSettingsTcpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      MaterialButton materialButtonContinue,
      ScrollView scrollView,
      TextInputLayout textInputLayoutFirstLevelPassword,
      TextInputLayout textInputLayoutShortNetAddr,
      TextInputLayout textInputLayoutTcpIpAddress,
      TextInputLayout textInputLayoutTcpPort,
      TextInputLayout textInputLayoutTcpReRequestionCount,
      TextInputLayout textInputLayoutTcpWaitingResponseTime,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.materialButtonContinue = materialButtonContinue;
    this.scrollView = scrollView;
    this.textInputLayoutFirstLevelPassword = textInputLayoutFirstLevelPassword;
    this.textInputLayoutShortNetAddr = textInputLayoutShortNetAddr;
    this.textInputLayoutTcpIpAddress = textInputLayoutTcpIpAddress;
    this.textInputLayoutTcpPort = textInputLayoutTcpPort;
    this.textInputLayoutTcpReRequestionCount = textInputLayoutTcpReRequestionCount;
    this.textInputLayoutTcpWaitingResponseTime = textInputLayoutTcpWaitingResponseTime;
    this.toolbar = toolbar;
  }

  public abstract void setConnectionSettingsViewModel(
      @Nullable ConnectionSettingsViewModel connectionSettingsViewModel);

  @Nullable
  public ConnectionSettingsViewModel getConnectionSettingsViewModel() {
    return mConnectionSettingsViewModel;
  }

  /**
   * When attachToRoot is true the inflated hierarchy is added to root; with a null root the layout
   * parameters of the top view are not resolved against a parent.
   */
  @NonNull
  public static ActivityConnectionSettingsTcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsTcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what ties this type to activity_connection_settings_tcp; the cast is
    // implied by the generic call.
    return ViewDataBinding.<ActivityConnectionSettingsTcpBinding>inflateInternal(inflater, R.layout.activity_connection_settings_tcp, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for callers that set the root view themselves,
   * such as an activity's content view.
   */
  @NonNull
  public static ActivityConnectionSettingsTcpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsTcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionSettingsTcpBinding>inflateInternal(inflater, R.layout.activity_connection_settings_tcp, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast below assumes that view came from
   * activity_connection_settings_tcp.
   */
  public static ActivityConnectionSettingsTcpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionSettingsTcpBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityConnectionSettingsTcpBinding)bind(component, view, R.layout.activity_connection_settings_tcp);
  }
}
