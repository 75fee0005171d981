/*
 * Pushes six independently settable values into the frame's views and tracks each with its own
 * dirty bit, so a rebind rewrites only the views whose value changed. Each setter stores its
 * field, ORs its bit under the instance lock, notifies property observers and requests a rebind.
 * executeBindings snapshots and clears the bits. It then writes each value into exactly one view
 * when that value's bit or the full-refresh bit 0x40 is set. No listener writes view content back
 * into the variables.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class FrameDataWithControlBindingImpl extends FrameDataWithControlBinding  {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 10 hold views that have an id but no binding expression. Slots 0 to 6 are the
        // root and the six bound views, which gives the 11 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmerFrameLayout, 7);
        sViewsWithIds.put(R.id.linearLayoutDataMain, 8);
        sViewsWithIds.put(R.id.linearLayoutDataSupport, 9);
        sViewsWithIds.put(R.id.constraintLayoutControl, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FrameDataWithControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FrameDataWithControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters. For example, slot 10 is the control
        // ConstraintLayout and slot 1 is the data icon.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The tags are cleared after the superclass has stored the views in fields; the root is
        // then tagged with this binding.
        this.imageViewControl.setTag(null);
        this.imageViewIconData.setTag(null);
        this.materialTextViewData.setTag(null);
        this.materialTextViewDataName.setTag(null);
        this.materialTextViewDataSupportText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewControl.setTag(null);
        setRootTag(root);
        // The first rebind applies every value, including the initial nulls, because invalidateAll
        // sets 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any previous bits, including the all-ones starting value, and
                // leaves only the full-refresh bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.iconControl == variableId) {
            setIconControl((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.dataSupportText == variableId) {
            setDataSupportText((java.lang.String) variable);
        }
        else if (BR.textControl == variableId) {
            setTextControl((java.lang.String) variable);
        }
        else if (BR.dataName == variableId) {
            setDataName((java.lang.String) variable);
        }
        else if (BR.iconData == variableId) {
            setIconData((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.dataText == variableId) {
            setDataText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * iconControl owns bit 0x1. The other setters use 0x2, 0x4, 0x8, 0x10 and 0x20 in the same
     * pattern, as the flag mapping below records.
     */
    public void setIconControl(@Nullable android.graphics.drawable.Drawable IconControl) {
        this.mIconControl = IconControl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconControl);
        super.requestRebind();
    }
    public void setDataSupportText(@Nullable java.lang.String DataSupportText) {
        this.mDataSupportText = DataSupportText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dataSupportText);
        super.requestRebind();
    }
    public void setTextControl(@Nullable java.lang.String TextControl) {
        this.mTextControl = TextControl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.textControl);
        super.requestRebind();
    }
    public void setDataName(@Nullable java.lang.String DataName) {
        this.mDataName = DataName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dataName);
        super.requestRebind();
    }
    public void setIconData(@Nullable android.graphics.drawable.Drawable IconData) {
        this.mIconData = IconData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.iconData);
        super.requestRebind();
    }
    public void setDataText(@Nullable java.lang.String DataText) {
        this.mDataText = DataText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.dataText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a setter running during this pass sets
        // its bit again and gets a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the bits are cleared, so a value changed in between is applied
        // now and applied again on the next pass.
        android.graphics.drawable.Drawable iconControl = mIconControl;
        java.lang.String dataSupportText = mDataSupportText;
        java.lang.String textControl = mTextControl;
        java.lang.String dataName = mDataName;
        android.graphics.drawable.Drawable iconData = mIconData;
        java.lang.String dataText = mDataText;

        // Each test pairs one variable bit with 0x40. For example, after only setDataText,
        // dirtyFlags is 0x20, so only the 0x60 test passes and only materialTextViewData is
        // written.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewControl, iconControl);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewIconData, iconData);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewData, dataText);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewDataName, dataName);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewDataSupportText, dataSupportText);
        }
        // 0x44 matches a textControl change or a full refresh.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewControl, textControl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconControl
        flag 1 (0x2L): dataSupportText
        flag 2 (0x4L): textControl
        flag 3 (0x8L): dataName
        flag 4 (0x10L): iconData
        flag 5 (0x20L): dataText
        flag 6 (0x40L): null
    flag mapping end*/
}
