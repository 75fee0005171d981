/*
 * Exposes the views of the activity_time_sync layout and one nullable TimeSyncViewModel variable
 * through the data binding framework. The static inflate methods build a binding by inflating that
 * layout through ViewDataBinding.inflateInternal. The bind methods attach a binding to a view
 * hierarchy that was already inflated. Callers obtain a binding first and then hand it the view
 * model through the abstract setter, which ActivityTimeSyncBindingImpl implements by marking the
 * model dirty and requesting a rebind.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel;

public abstract class ActivityTimeSyncBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout linearLayoutAbsoluteAccuracy;

  @NonNull
  public final LinearLayout linearLayoutCounterTime;

  @NonNull
  public final LinearLayout linearLayoutLocalTime;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stays null until setTimeSyncViewModel runs. The subclass reads it on every rebind and in its
   * text write-back listeners, and skips both when it is null.
   */
  @Bindable
  protected TimeSyncViewModel mTimeSyncViewModel;

  /**
   * Stores each view argument unchanged in its final public field. _localFieldCount goes to the
   * base class; the subclass passes 0 because it observes no fields.
   */
  protected ActivityTimeSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout linearLayoutAbsoluteAccuracy,
      LinearLayout linearLayoutCounterTime, LinearLayout linearLayoutLocalTime,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.linearLayoutAbsoluteAccuracy = linearLayoutAbsoluteAccuracy;
    this.linearLayoutCounterTime = linearLayoutCounterTime;
    this.linearLayoutLocalTime = linearLayoutLocalTime;
    this.toolbar = toolbar;
  }

  /**
   * A null model is accepted; on the next rebind the three bound texts are then set to null.
   */
  public abstract void setTimeSyncViewModel(@Nullable TimeSyncViewModel timeSyncViewModel);

  @Nullable
  public TimeSyncViewModel getTimeSyncViewModel() {
    return mTimeSyncViewModel;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true the inflated layout is
   * added to root.
   */
  @NonNull
  public static ActivityTimeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTimeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeSyncBinding>inflateInternal(inflater, R.layout.activity_time_sync, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityTimeSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTimeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeSyncBinding>inflateInternal(inflater, R.layout.activity_time_sync, null, false, component);
  }

  /**
   * The view must come from activity_time_sync, because the cast in the overload below relies on
   * that layout id.
   */
  public static ActivityTimeSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimeSyncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTimeSyncBinding)bind(component, view, R.layout.activity_time_sync);
  }
}
