/*
 * Exposes the views of the frame_data_with_control layout, made of image views, text views, linear
 * and constraint layouts and a ShimmerFrameLayout, together with six bindable variables: two
 * Drawables and four Strings. Each variable has a getter here and an abstract setter. The concrete
 * binding implements each setter by storing the value, marking that variable's dirty bit and
 * requesting a rebind. The static inflate methods create a binding from the layout resource, and
 * the bind methods attach one to a view already inflated from it.
 */
package ru.quaririx.monitorlite.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.quaririx.monitorlite.R;

public abstract class FrameDataWithControlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutControl;

  @NonNull
  public final ImageView imageViewControl;

  @NonNull
  public final ImageView imageViewIconData;

  @NonNull
  public final LinearLayout linearLayoutDataMain;

  @NonNull
  public final LinearLayout linearLayoutDataSupport;

  @NonNull
  public final MaterialTextView materialTextViewData;

  @NonNull
  public final MaterialTextView materialTextViewDataName;

  @NonNull
  public final MaterialTextView materialTextViewDataSupportText;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView textViewControl;

  /**
   * All six bindable fields start null and change only through their setters. The getters return
   * the stored value and never read it back from the views.
   */
  @Bindable
  protected Drawable mIconControl;

  @Bindable
  protected Drawable mIconData;

  @Bindable
  protected String mDataText;

  @Bindable
  protected String mDataName;

  @Bindable
  protected String mDataSupportText;

  @Bindable
  protected String mTextControl;

  /**
   * Stores the ten views in argument order into final fields. The subclass must pass its
   * bindings-array slots in this exact order, or each field receives the wrong view or fails its
   * cast.
   */
  protected FrameDataWithControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutControl, ImageView imageViewControl,
      ImageView imageViewIconData, LinearLayout linearLayoutDataMain,
      LinearLayout linearLayoutDataSupport, MaterialTextView materialTextViewData,
      MaterialTextView materialTextViewDataName, MaterialTextView materialTextViewDataSupportText,
      ShimmerFrameLayout shimmerFrameLayout, TextView textViewControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutControl = constraintLayoutControl;
    this.imageViewControl = imageViewControl;
    this.imageViewIconData = imageViewIconData;
    this.linearLayoutDataMain = linearLayoutDataMain;
    this.linearLayoutDataSupport = linearLayoutDataSupport;
    this.materialTextViewData = materialTextViewData;
    this.materialTextViewDataName = materialTextViewDataName;
    this.materialTextViewDataSupportText = materialTextViewDataSupportText;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.textViewControl = textViewControl;
  }

  /**
   * In the implementation this value goes to imageViewControl, and null clears that image on the
   * next rebind.
   */
  public abstract void setIconControl(@Nullable Drawable iconControl);

  @Nullable
  public Drawable getIconControl() {
    return mIconControl;
  }

  /**
   * Applied to imageViewIconData; null clears the image.
   */
  public abstract void setIconData(@Nullable Drawable iconData);

  @Nullable
  public Drawable getIconData() {
    return mIconData;
  }

  /**
   * Applied to materialTextViewData; null clears the text.
   */
  public abstract void setDataText(@Nullable String dataText);

  @Nullable
  public String getDataText() {
    return mDataText;
  }

  /**
   * Applied to materialTextViewDataName.
   */
  public abstract void setDataName(@Nullable String dataName);

  @Nullable
  public String getDataName() {
    return mDataName;
  }

  /**
   * Applied to materialTextViewDataSupportText.
   */
  public abstract void setDataSupportText(@Nullable String dataSupportText);

  @Nullable
  public String getDataSupportText() {
    return mDataSupportText;
  }

  /**
   * Applied to textViewControl.
   */
  public abstract void setTextControl(@Nullable String textControl);

  @Nullable
  public String getTextControl() {
    return mTextControl;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true the inflated layout is
   * added to root.
   */
  @NonNull
  public static FrameDataWithControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameDataWithControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameDataWithControlBinding>inflateInternal(inflater, R.layout.frame_data_with_control, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static FrameDataWithControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameDataWithControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrameDataWithControlBinding>inflateInternal(inflater, R.layout.frame_data_with_control, null, false, component);
  }

  /**
   * The view must come from frame_data_with_control, because the cast in the overload below relies
   * on that layout id.
   */
  public static FrameDataWithControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameDataWithControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrameDataWithControlBinding)bind(component, view, R.layout.frame_data_with_control);
  }
}
