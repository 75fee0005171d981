/*
 * Declares typed references to the views of the terminal connection settings layout and a slot for
 * the ConnectionSettingsViewModel. It also offers static factories that either inflate that layout
 * or attach to an already inflated view. The concrete subclass finds the views, passes them to the
 * constructor once, and implements the view model setter. Each factory without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component. As a result,
 * the layout id is resolved in only two inflate paths and one bind path.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

/**
 * Binding for the terminal TE12103 settings screen; every field is a non-null view from
 * activity_connection_settings_terminal.
 */
public abstract class ActivityConnectionSettingsTerminalBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice;

  @NonNull
  public final MaterialButton materialButtonContinue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutUsbDevice;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the view model last passed to the setter. The abstract setter's implementation writes it
   * and the getter reads it, so it stays null until a model is set or after null is set.
   */
  @Bindable
  protected ConnectionSettingsViewModel mConnectionSettingsViewModel;

  /**
   * The subclass passes views it has already matched from the inflated layout. _localFieldCount
   * tells the base class how many observable fields to track; the terminal implementation passes
   * 0.
   */
  protected ActivityConnectionSettingsTerminalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      MaterialAutoCompleteTextView filledExposedDropdownNameUsbDevice,
      MaterialButton materialButtonContinue,
      ScrollView scrollView,
      TextInputLayout textInputLayoutUsbDevice,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.filledExposedDropdownNameUsbDevice = filledExposedDropdownNameUsbDevice;
    this.materialButtonContinue = materialButtonContinue;
    this.scrollView = scrollView;
    this.textInputLayoutUsbDevice = textInputLayoutUsbDevice;
    this.toolbar = toolbar;
  }

  public abstract void setConnectionSettingsViewModel(
      @Nullable ConnectionSettingsViewModel connectionSettingsViewModel);

  @Nullable
  public ConnectionSettingsViewModel getConnectionSettingsViewModel() {
    return mConnectionSettingsViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root, when given, only
   * supplies layout params.
   */
  @NonNull
  public static ActivityConnectionSettingsTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and looks up the binding class for that layout id, so
    // the returned object is the concrete subclass, not this abstract type.
    return ViewDataBinding.<ActivityConnectionSettingsTerminalBinding>inflateInternal(inflater, R.layout.activity_connection_settings_terminal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionSettingsTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionSettingsTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityConnectionSettingsTerminalBinding>inflateInternal(inflater, R.layout.activity_connection_settings_terminal, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads that take none.
   */
  public static ActivityConnectionSettingsTerminalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionSettingsTerminalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout id.
    return (ActivityConnectionSettingsTerminalBinding)bind(component, view, R.layout.activity_connection_settings_terminal);
  }
}
