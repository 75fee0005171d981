/*
 * Declares the typed handle to the activity_energy_arrays layout. Its public final fields expose
 * the layout's views, and mEnergyArraysViewModel holds the view model the layout reads from.
 * Callers get an instance from the static inflate or bind methods, which pass the layout id and a
 * binding component to ViewDataBinding. Setting the view model and copying its values into the
 * views are left to the concrete subclass, which must implement setEnergyArraysViewModel.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrencoskun.tableview.TableView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel;

/**
 * Every view field is final and assigned once, in the constructor, so a subclass has to locate all
 * eleven views before it calls super.
 */
public abstract class ActivityEnergyArraysBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton imageButtonLandscapeTableView;

  @NonNull
  public final ImageView imageViewExpandMore;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutEnergiesArraysToTheBegin;

  @NonNull
  public final LinearLayout linearLayoutEnergiesArraysToTheBeginClickable;

  @NonNull
  public final MaterialTextView materialTextViewCurrentTariff;

  @NonNull
  public final MaterialTextView materialTextViewCurrentTariffTime;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTableView;

  @NonNull
  public final TableView tableViewEnergyArrays;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected EnergyArraysViewModel mEnergyArraysViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks. The view
   * arguments arrive in the same order as the fields and are stored without checks.
   */
  protected ActivityEnergyArraysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton imageButtonLandscapeTableView, ImageView imageViewExpandMore,
      LinearLayout linearLayout, LinearLayout linearLayoutEnergiesArraysToTheBegin,
      LinearLayout linearLayoutEnergiesArraysToTheBeginClickable,
      MaterialTextView materialTextViewCurrentTariff, MaterialTextView materialTextViewCurrentTariffTime,
      ShimmerFrameLayout shimmerFrameLayoutTableView, TableView tableViewEnergyArrays,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageButtonLandscapeTableView = imageButtonLandscapeTableView;
    this.imageViewExpandMore = imageViewExpandMore;
    this.linearLayout = linearLayout;
    this.linearLayoutEnergiesArraysToTheBegin = linearLayoutEnergiesArraysToTheBegin;
    this.linearLayoutEnergiesArraysToTheBeginClickable = linearLayoutEnergiesArraysToTheBeginClickable;
    this.materialTextViewCurrentTariff = materialTextViewCurrentTariff;
    this.materialTextViewCurrentTariffTime = materialTextViewCurrentTariffTime;
    this.shimmerFrameLayoutTableView = shimmerFrameLayoutTableView;
    this.tableViewEnergyArrays = tableViewEnergyArrays;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the subclass decides how storing the view model schedules a refresh of the views.
   */
  public abstract void setEnergyArraysViewModel(@Nullable EnergyArraysViewModel energyArraysViewModel);

  @Nullable
  public EnergyArraysViewModel getEnergyArraysViewModel() {
    return mEnergyArraysViewModel;
  }

  /**
   * Uses the default component set through DataBindingUtil, so callers don't supply one. When
   * attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityEnergyArraysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnergyArraysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_energy_arrays and returns the binding built for
    // that layout, cast to this type.
    return ViewDataBinding.<ActivityEnergyArraysBinding>inflateInternal(inflater, R.layout.activity_energy_arrays, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent, so the inflated layout is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityEnergyArraysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnergyArraysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the layout's root view has no parent when this returns.
    return ViewDataBinding.<ActivityEnergyArraysBinding>inflateInternal(inflater, R.layout.activity_energy_arrays, null, false, component);
  }

  /**
   * Binds a view hierarchy that is already inflated, for example one set as an activity's content,
   * rather than inflating a new one.
   */
  @NonNull
  public static ActivityEnergyArraysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnergyArraysBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the matching binding class for the view. The cast
    // assumes that view came from activity_energy_arrays.
    return (ActivityEnergyArraysBinding)bind(component, view, R.layout.activity_energy_arrays);
  }
}
