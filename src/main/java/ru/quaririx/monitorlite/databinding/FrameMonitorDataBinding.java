/*
 * Exposes four views of the frame_monitor_data layout and one bindable String through the data
 * binding framework. The getter returns the stored field, and the setter is left abstract for a
 * concrete binding. The static inflate methods create a binding from the layout resource, with or
 * without a parent, and bind attaches a binding to a view already inflated from that layout.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.quaririx.monitorlite.R;

public abstract class FrameMonitorDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIconMonitorData;

  @NonNull
  public final LinearLayout linearLayoutDataMain;

  @NonNull
  public final MaterialTextView materialTextViewMonitorData;

  @NonNull
  public final MaterialTextView materialTextViewMonitorDataSupportText;

  /**
   * Starts null and changes only through the setDataText implementation.
   */
  @Bindable
  protected String mDataText;

  /**
   * Stores the four views unchanged in their final fields; _localFieldCount is passed on to the
   * base class.
   */
  protected FrameMonitorDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIconMonitorData, LinearLayout linearLayoutDataMain,
      MaterialTextView materialTextViewMonitorData,
      MaterialTextView materialTextViewMonitorDataSupportText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIconMonitorData = imageViewIconMonitorData;
    this.linearLayoutDataMain = linearLayoutDataMain;
    this.materialTextViewMonitorData = materialTextViewMonitorData;
    this.materialTextViewMonitorDataSupportText = materialTextViewMonitorDataSupportText;
  }

  /**
   * The implementation decides how the text reaches the views.
   */
  public abstract void setDataText(@Nullable String dataText);

  @Nullable
  public String getDataText() {
    return mDataText;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true the inflated layout is
   * added to root.
   */
  @NonNull
  public static FrameMonitorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameMonitorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameMonitorDataBinding>inflateInternal(inflater, R.layout.frame_monitor_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static FrameMonitorDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameMonitorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrameMonitorDataBinding>inflateInternal(inflater, R.layout.frame_monitor_data, null, false, component);
  }

  /**
   * The view must come from frame_monitor_data, because the cast in the overload below relies on
   * that layout id.
   */
  public static FrameMonitorDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameMonitorDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrameMonitorDataBinding)bind(component, view, R.layout.frame_monitor_data);
  }
}
