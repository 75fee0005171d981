/*
 * Keeps three text views two-way synchronized with the deviceDateTimeIO, localDateTimeIO and
 * absoluteAccuracyIO strings of TimeSyncViewModel, and batches updates through the dirty-flag
 * bitmask mDirtyFlags. Bit 0x1 marks a newly set view model and bit 0x2 marks a full refresh. The
 * setter and invalidateAll set bits under the instance lock and request a rebind. executeBindings
 * later snapshots and clears the bits, writes the model strings into the views and, on a full
 * refresh only, installs text watchers. Those watchers copy edited text back into whatever model
 * is current.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class ActivityTimeSyncBindingImpl extends ActivityTimeSyncBinding  {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get fixed slots 4 to 8. Slots 0 to 3
        // hold the root and the three bound text views, which is why mapBindings is sized 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.linearLayoutCounterTime, 6);
        sViewsWithIds.put(R.id.linearLayoutLocalTime, 7);
        sViewsWithIds.put(R.id.linearLayoutAbsoluteAccuracy, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to timeSyncViewModel.deviceDateTimeIO
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel timeSyncViewModel = mTimeSyncViewModel;
            // The model is read into a local once, so the null check and the write see the same
            // object. While no model is set, text edited in the view is dropped.
            boolean timeSyncViewModelJavaLangObjectNull = timeSyncViewModel != null;
            if (timeSyncViewModelJavaLangObjectNull) {
                timeSyncViewModel.deviceDateTimeIO = callbackArg_0;
            }
        }
    };
    /**
     * Same write-back pattern as the listener above, for the second text view and localDateTimeIO.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to timeSyncViewModel.localDateTimeIO
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel timeSyncViewModel = mTimeSyncViewModel;
            boolean timeSyncViewModelJavaLangObjectNull = timeSyncViewModel != null;
            if (timeSyncViewModelJavaLangObjectNull) {
                timeSyncViewModel.localDateTimeIO = callbackArg_0;
            }
        }
    };
    /**
     * Same write-back pattern, for the third text view and absoluteAccuracyIO.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to timeSyncViewModel.absoluteAccuracyIO
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel timeSyncViewModel = mTimeSyncViewModel;
            boolean timeSyncViewModelJavaLangObjectNull = timeSyncViewModel != null;
            if (timeSyncViewModelJavaLangObjectNull) {
                timeSyncViewModel.absoluteAccuracyIO = callbackArg_0;
            }
        }
    };

    public ActivityTimeSyncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 9-slot array from the views' tags and
        // sViewsWithIds. The private constructor then casts each slot to the type the layout uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTimeSyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag each bound view carried so mapBindings could locate it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so later lookups on that view can find it.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings sees a fully
        // built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value. Because
                // executeBindings tests 0x3, this full-refresh bit also pushes the model texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set. executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so callers can tell it was ignored.
        if (BR.timeSyncViewModel == variableId) {
            // The cast throws ClassCastException if the object under this id is not a
            // TimeSyncViewModel; null passes through.
            setTimeSyncViewModel((ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTimeSyncViewModel(@Nullable ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel TimeSyncViewModel) {
        // The field is written before the bit is set, so a rebind that sees bit 0x1 also sees the
        // new model.
        this.mTimeSyncViewModel = TimeSyncViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed. requestRebind then
        // schedules executeBindings instead of running it inline.
        notifyPropertyChanged(BR.timeSyncViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setter call arriving during the rebind
        // sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timeSyncViewModelLocalDateTimeIO = null;
        ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel timeSyncViewModel = mTimeSyncViewModel;
        java.lang.String timeSyncViewModelAbsoluteAccuracyIO = null;
        java.lang.String timeSyncViewModelDeviceDateTimeIO = null;

        // The mask 0x3 matches either a new model (0x1) or a full refresh (0x2). With a null model
        // the three locals stay null and the views receive null text. For example, a
        // setTimeSyncViewModel call after the first pass leaves dirtyFlags at 0x1, so the texts
        // update and the watchers are left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                if (timeSyncViewModel != null) {
                    // read timeSyncViewModel.localDateTimeIO
                    timeSyncViewModelLocalDateTimeIO = timeSyncViewModel.localDateTimeIO;
                    // read timeSyncViewModel.absoluteAccuracyIO
                    timeSyncViewModelAbsoluteAccuracyIO = timeSyncViewModel.absoluteAccuracyIO;
                    // read timeSyncViewModel.deviceDateTimeIO
                    timeSyncViewModelDeviceDateTimeIO = timeSyncViewModel.deviceDateTimeIO;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, timeSyncViewModelDeviceDateTimeIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, timeSyncViewModelLocalDateTimeIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, timeSyncViewModelAbsoluteAccuracyIO);
        }
        // Watchers are installed only when the full-refresh bit is set, that is, after
        // invalidateAll. Replacing the model keeps the existing watchers, which read
        // mTimeSyncViewModel at the moment they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeSyncViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
