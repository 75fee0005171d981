/*
 * Abstract data-binding class for the activity_app_info layout. It holds final references to the
 * app bar, the toolbar and three included frame bindings, plus the bindable AppInfoViewModel that
 * a subclass pushes into those frames. Instances come from the inflate overloads, which inflate
 * the layout, or from bind, which attaches to an already inflated view. Each overload routes
 * through ViewDataBinding with the layout id and the default binding component unless one is
 * passed in.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.appinfo.viewmodel.AppInfoViewModel;

public abstract class ActivityAppInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same binding type as includeSupportEmail; the two are told apart only by which included slot
   * the subclass maps into each.
   */
  @NonNull
  public final FrameDataWithControlBinding includeAppTheme;

  @NonNull
  public final FrameMonitorDataBinding includeAppVersion;

  @NonNull
  public final FrameDataWithControlBinding includeSupportEmail;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stays null until setAppInfoViewModel runs; the getter returns this field without any further
   * lookup.
   */
  @Bindable
  protected AppInfoViewModel mAppInfoViewModel;

  /**
   * The views arrive already resolved, so the constructor only stores them; _localFieldCount is
   * the number of observable local fields that the superclass tracks.
   */
  protected ActivityAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameDataWithControlBinding includeAppTheme,
      FrameMonitorDataBinding includeAppVersion, FrameDataWithControlBinding includeSupportEmail,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.includeAppTheme = includeAppTheme;
    this.includeAppVersion = includeAppVersion;
    this.includeSupportEmail = includeSupportEmail;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can mark the new value dirty and schedule a rebind, which a plain
   * field write would not do.
   */
  public abstract void setAppInfoViewModel(@Nullable AppInfoViewModel appInfoViewModel);

  @Nullable
  public AppInfoViewModel getAppInfoViewModel() {
    return mAppInfoViewModel;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so this overload behaves the same as passing
    // DataBindingUtil.getDefaultComponent() explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppInfoBinding>inflateInternal(inflater, R.layout.activity_app_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root belongs to no view group until
    // the caller adds it.
    return ViewDataBinding.<ActivityAppInfoBinding>inflateInternal(inflater, R.layout.activity_app_info, null, false, component);
  }

  public static ActivityAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_app_info.
    return (ActivityAppInfoBinding)bind(component, view, R.layout.activity_app_info);
  }
}
