/*
 * Binds a monitor screen to a MonitorViewModel by showing three of its strings (date/time, battery
 * voltage, temperature) in three included data frames. Setting the view model or calling
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the strings, and pushes them into the includes with
 * setDataText. It then runs each include's own pending bindings. When an include reports a
 * whole-binding change, onFieldChange sets that include's own bit, which marks this binding dirty
 * but does not by itself re-read the view model.
 */
package ru.quaririx.monitorlite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class ActivityMonitorBindingImpl extends ActivityMonitorBinding  {

    /**
     * Layout for the 16-slot bindings array: slots 1, 2 and 3 are the shimmer containers, and each
     * holds one frame_monitor_data include in slot 5, 6 or 7. The size 16 matches the count passed
     * to mapBindings and the highest slot, 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"frame_monitor_data"},
            new int[] {5},
            new int[] {R.layout.frame_monitor_data});
        sIncludes.setIncludes(2, 
            new String[] {"frame_monitor_data"},
            new int[] {6},
            new int[] {R.layout.frame_monitor_data});
        sIncludes.setIncludes(3, 
            new String[] {"frame_monitor_data"},
            new int[] {7},
            new int[] {R.layout.frame_monitor_data});
        // Views listed here are placed by id into slots 8 to 15. The views in slots 0 to 4 have no
        // entry here and are located through their binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.linearLayoutCounterData, 11);
        sViewsWithIds.put(R.id.linearLayout, 12);
        sViewsWithIds.put(R.id.shimmerFrameLayoutTableView, 13);
        sViewsWithIds.put(R.id.tableViewMonitor, 14);
        sViewsWithIds.put(R.id.bottomSheetBackgroundLayer, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView4;

    /**
     * mapBindings walks the view tree of root once and returns the 16-element array that the
     * private constructor unpacks slot by slot.
     */
    public ActivityMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the local field count; it matches the three cases (0 to 2) in onFieldChange. The
     * casts pick slots by index, so a change to the slot numbering above must be mirrored here.
     */
    private ActivityMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) bindings[7]
            , (ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) bindings[5]
            , (ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ScrollView) bindings[10]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[13]
            , (com.evrencoskun.tableview.TableView) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // Each include is attached to this binding as its container before invalidateAll runs,
        // because invalidateAll calls straight into the includes.
        setContainedBinding(this.includeCounterBatteryVoltage);
        setContainedBinding(this.includeCounterDateTime);
        setContainedBinding(this.includeCounterTemperature);
        // Slots 0 and 4 are kept only so their binding tags can be cleared; no value is ever bound
        // to them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.shimmerFrameLayoutCounterBatteryVoltage.setTag(null);
        this.shimmerFrameLayoutCounterDateTime.setTag(null);
        this.shimmerFrameLayoutCounterTemperature.setTag(null);
        // setRootTag lets this binding be found from the root view. invalidateAll then replaces
        // the initial all-ones flag word, so the first executeBindings fills every include.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only flag 4 (0x10) is set, not every bit; 0x10 falls inside the 0x18 mask in
     * executeBindings, so the view model is still read again. Each include is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includeCounterDateTime.invalidateAll();
        includeCounterTemperature.invalidateAll();
        includeCounterBatteryVoltage.invalidateAll();
        requestRebind();
    }

    /**
     * This binding's own flags are checked under the lock first. The includes are then asked
     * outside the lock, in the same order used by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCounterDateTime.hasPendingBindings()) {
            return true;
        }
        if (includeCounterTemperature.hasPendingBindings()) {
            return true;
        }
        if (includeCounterBatteryVoltage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The object is cast without a type check, so a value of another type passed with the
     * monitorViewModel id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves this binding unchanged and returns false.
        if (BR.monitorViewModel == variableId) {
            setMonitorViewModel((ru.quaririx.monitorlite.ui.monitor.viewmodel.MonitorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before flag 3 (0x8) is set, so an executeBindings that sees the flag
     * also reads the new model. A null model is allowed, and the next pass sends null text to all
     * three includes.
     */
    public void setMonitorViewModel(@Nullable ru.quaririx.monitorlite.ui.monitor.viewmodel.MonitorViewModel MonitorViewModel) {
        this.mMonitorViewModel = MonitorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.monitorViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCounterDateTime.setLifecycleOwner(lifecycleOwner);
        includeCounterTemperature.setLifecycleOwner(lifecycleOwner);
        includeCounterBatteryVoltage.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id: 0 is temperature, 1 is battery voltage and 2 is date/time. Any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCounterTemperature((ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) object, fieldId);
            case 1 :
                return onChangeIncludeCounterBatteryVoltage((ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) object, fieldId);
            case 2 :
                return onChangeIncludeCounterDateTime((ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeCounterTemperature(ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding IncludeCounterTemperature, int fieldId) {
        // Only BR._all (the whole included binding changed) marks a flag; changes to single
        // properties of the include are left to the include itself.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCounterBatteryVoltage(ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding IncludeCounterBatteryVoltage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCounterDateTime(ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding IncludeCounterDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so a change made while binding sets
     * fresh bits for the next pass instead of being lost. The mask 0x18 is flag 3 (view model)
     * plus flag 4 (invalidateAll). For example, dirtyFlags 0x8 gives 0x8 & 0x18 = 0x8, so the
     * texts are pushed. An include-only change of 0x1 gives 0x1 & 0x18 = 0, so the texts are
     * skipped but the includes still bind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String monitorViewModelDeviceDateTimeIO = null;
        java.lang.String monitorViewModelDeviceUbatteryIO = null;
        java.lang.String monitorViewModelDeviceTemperatureIO = null;
        ru.quaririx.monitorlite.ui.monitor.viewmodel.MonitorViewModel monitorViewModel = mMonitorViewModel;

        if ((dirtyFlags & 0x18L) != 0) {



                // With no view model, all three strings stay null and are pushed as null.
                if (monitorViewModel != null) {
                    // read monitorViewModel.deviceDateTimeIO
                    monitorViewModelDeviceDateTimeIO = monitorViewModel.deviceDateTimeIO;
                    // read monitorViewModel.deviceUbatteryIO
                    monitorViewModelDeviceUbatteryIO = monitorViewModel.deviceUbatteryIO;
                    // read monitorViewModel.deviceTemperatureIO
                    monitorViewModelDeviceTemperatureIO = monitorViewModel.deviceTemperatureIO;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            this.includeCounterBatteryVoltage.setDataText(monitorViewModelDeviceUbatteryIO);
            this.includeCounterDateTime.setDataText(monitorViewModelDeviceDateTimeIO);
            this.includeCounterTemperature.setDataText(monitorViewModelDeviceTemperatureIO);
        }
        // These run on every pass whatever the flags are, so each include flushes its own pending
        // changes even when this binding had nothing of its own to update.
        executeBindingsOn(includeCounterDateTime);
        executeBindingsOn(includeCounterTemperature);
        executeBindingsOn(includeCounterBatteryVoltage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeCounterTemperature
        flag 1 (0x2L): includeCounterBatteryVoltage
        flag 2 (0x4L): includeCounterDateTime
        flag 3 (0x8L): monitorViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
