/*
 * Declares the typed handle to the activity_monitor layout. Its public final fields expose the
 * layout's views, including three nested FrameMonitorDataBinding instances for included frames,
 * and mMonitorViewModel holds the view model the layout reads from. The static inflate and bind
 * methods pass R.layout.activity_monitor and a binding component to ViewDataBinding and return an
 * instance of this type. Storing the view model and updating the views are left to the subclass
 * through the abstract setMonitorViewModel.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrencoskun.tableview.TableView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.monitor.viewmodel.MonitorViewModel;

/**
 * Views are exposed as final fields set once in the constructor, so a subclass must locate every
 * view, and build each nested binding, before it calls super.
 */
public abstract class ActivityMonitorBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetBackgroundLayer;

  /**
   * The three include fields share the type FrameMonitorDataBinding. Each one is a separate
   * binding for one included copy of that frame, so a change made through one does not affect the
   * others.
   */
  @NonNull
  public final FrameMonitorDataBinding includeCounterBatteryVoltage;

  @NonNull
  public final FrameMonitorDataBinding includeCounterDateTime;

  @NonNull
  public final FrameMonitorDataBinding includeCounterTemperature;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutCounterData;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Each shimmer field sits beside a counter frame or the table and is stored here like any other
   * view. Nothing in this class starts or stops them.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutCounterBatteryVoltage;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutCounterDateTime;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutCounterTemperature;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTableView;

  @NonNull
  public final TableView tableViewMonitor;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected MonitorViewModel mMonitorViewModel;

  /**
   * Arguments follow the field order. _localFieldCount is handed to ViewDataBinding, which uses it
   * to size its tracking of observable fields.
   */
  protected ActivityMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout bottomSheetBackgroundLayer,
      FrameMonitorDataBinding includeCounterBatteryVoltage,
      FrameMonitorDataBinding includeCounterDateTime,
      FrameMonitorDataBinding includeCounterTemperature, LinearLayout linearLayout,
      LinearLayout linearLayoutCounterData, ScrollView scrollView,
      ShimmerFrameLayout shimmerFrameLayoutCounterBatteryVoltage,
      ShimmerFrameLayout shimmerFrameLayoutCounterDateTime,
      ShimmerFrameLayout shimmerFrameLayoutCounterTemperature,
      ShimmerFrameLayout shimmerFrameLayoutTableView, TableView tableViewMonitor,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomSheetBackgroundLayer = bottomSheetBackgroundLayer;
    this.includeCounterBatteryVoltage = includeCounterBatteryVoltage;
    this.includeCounterDateTime = includeCounterDateTime;
    this.includeCounterTemperature = includeCounterTemperature;
    this.linearLayout = linearLayout;
    this.linearLayoutCounterData = linearLayoutCounterData;
    this.scrollView = scrollView;
    this.shimmerFrameLayoutCounterBatteryVoltage = shimmerFrameLayoutCounterBatteryVoltage;
    this.shimmerFrameLayoutCounterDateTime = shimmerFrameLayoutCounterDateTime;
    this.shimmerFrameLayoutCounterTemperature = shimmerFrameLayoutCounterTemperature;
    this.shimmerFrameLayoutTableView = shimmerFrameLayoutTableView;
    this.tableViewMonitor = tableViewMonitor;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the subclass decides how assigning the view model leads to the views being
   * refreshed.
   */
  public abstract void setMonitorViewModel(@Nullable MonitorViewModel monitorViewModel);

  @Nullable
  public MonitorViewModel getMonitorViewModel() {
    return mMonitorViewModel;
  }

  /**
   * Fills in the default component from DataBindingUtil. When attachToRoot is true, the inflated
   * layout is added to root.
   */
  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_monitor and returns the binding built for that
    // layout, cast to this type.
    return ViewDataBinding.<ActivityMonitorBinding>inflateInternal(inflater, R.layout.activity_monitor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned detached.
   */
  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit null and false keep the inflated root unattached.
    return ViewDataBinding.<ActivityMonitorBinding>inflateInternal(inflater, R.layout.activity_monitor, null, false, component);
  }

  /**
   * Wraps a view hierarchy that already exists, such as an activity's content view, instead of
   * inflating a new one.
   */
  @NonNull
  public static ActivityMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the matching binding class. The cast assumes the
    // view was inflated from activity_monitor.
    return (ActivityMonitorBinding)bind(component, view, R.layout.activity_monitor);
  }
}
