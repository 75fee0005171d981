/*
 * Binds one String variable, dataText, to the text of a single MaterialTextView inside a
 * ConstraintLayout root, using a bitmask of dirty flags. Setting the variable sets bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2. executeBindings reads and clears the flags under
 * the object lock, then pushes the text when either bit is set. Views are first mapped into a
 * fixed-slot bindings array, which the private constructor unpacks into the base class fields.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class FrameMonitorDataBindingImpl extends FrameMonitorDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageViewIconMonitorData, 2);
        sViewsWithIds.put(R.id.linearLayoutDataMain, 3);
        sViewsWithIds.put(R.id.materialTextViewMonitorDataSupportText, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FrameMonitorDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped, matching indices 0 to 4 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FrameMonitorDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order passed on is image view 2, linear layout 3, bound text view 1 and support
        // text view 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // The tags on the bound view and the root are cleared after mapping. invalidateAll then
        // schedules a first pass, so the text is set even if setDataText is never called.
        this.materialTextViewMonitorData.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing a pending 0x1 bit. The text is still
                // rebound because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Only dataText is accepted, and any other id returns false. A value that is not a String
        // throws ClassCastException.
        if (BR.dataText == variableId) {
            setDataText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataText(@Nullable java.lang.String DataText) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mDataText = DataText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a setter that runs during
            // the pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataText = mDataText;

        // The mask 0x3 covers both a new dataText (0x1) and a full invalidate (0x2). A null
        // dataText is passed on to the adapter as is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewMonitorData, dataText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataText
        flag 1 (0x2L): null
    flag mapping end*/
}
