/*
 * Binds the relay screen to a RelayViewModel through three included control frames: relay control,
 * relay direct control and test output configuration. Setting the model or calling invalidateAll
 * sets bits in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits
 * under the lock and reads sixteen fields from the model, including icons, values, names and
 * control texts. It pushes them into the includes through their setters and then runs each
 * include's own pending bindings. When an include reports a whole-binding change, onFieldChange
 * sets that include's own bit.
 */
package ru.quaririx.monitorlite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class ActivityRelayBindingImpl extends ActivityRelayBinding  {

    /**
     * Layout for the 8-slot bindings array: slot 1, a LinearLayout, contains three
     * frame_data_with_control includes that fill slots 2, 3 and 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"frame_data_with_control", "frame_data_with_control", "frame_data_with_control"},
            new int[] {2, 3, 4},
            new int[] {R.layout.frame_data_with_control,
                R.layout.frame_data_with_control,
                R.layout.frame_data_with_control});
        // Slots 5 to 7 are found by view id. Slots 0 and 1 have no entry here and are located
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.lottieAnimationViewConfettiRelay, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root once and returns the 8-element array that the private constructor
     * unpacks slot by slot.
     */
    public ActivityRelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots map to the includes in reverse order: slot 4 becomes includeRelayControl, slot 3
     * includeRelayDirectControl and slot 2 includeTestOutputConfiguration. The 3 is the local
     * field count and matches cases 0 to 2 in onFieldChange.
     */
    private ActivityRelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) bindings[4]
            , (ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) bindings[3]
            , (ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        // The includes are attached as children before invalidateAll, which calls into each of
        // them.
        setContainedBinding(this.includeRelayControl);
        setContainedBinding(this.includeRelayDirectControl);
        setContainedBinding(this.includeTestOutputConfiguration);
        // The root and the LinearLayout are held only so their binding tags can be cleared;
        // nothing is bound to them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The initial all-ones flag word is replaced by invalidateAll, so the first pass writes
        // all sixteen values.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 4 (0x10), which lies inside the 0x18 mask, so the model is read again on the
     * next pass. Each include is also invalidated so that it rebinds itself.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includeTestOutputConfiguration.invalidateAll();
        includeRelayDirectControl.invalidateAll();
        includeRelayControl.invalidateAll();
        requestRebind();
    }

    /**
     * The includes are checked outside the lock, after this binding's own flags. Any single true
     * result returns at once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTestOutputConfiguration.hasPendingBindings()) {
            return true;
        }
        if (includeRelayDirectControl.hasPendingBindings()) {
            return true;
        }
        if (includeRelayControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The object is cast without checking, so a wrong type passed with the relayViewModel id
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids are rejected and nothing is dirtied.
        if (BR.relayViewModel == variableId) {
            setRelayViewModel((ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before flag 3 (0x8) is set, so a pass that sees the flag reads the new
     * model. A null model leads to null values for every setter on the next pass.
     */
    public void setRelayViewModel(@Nullable ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel RelayViewModel) {
        this.mRelayViewModel = RelayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.relayViewModel);
        super.requestRebind();
    }

    /**
     * The same owner is passed to each include, so lifecycle-aware data inside them follows this
     * binding's owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTestOutputConfiguration.setLifecycleOwner(lifecycleOwner);
        includeRelayDirectControl.setLifecycleOwner(lifecycleOwner);
        includeRelayControl.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids map as follows: 0 is relay control, 1 is test output configuration and 2 is
     * relay direct control. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeRelayControl((ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) object, fieldId);
            case 1 :
                return onChangeIncludeTestOutputConfiguration((ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) object, fieldId);
            case 2 :
                return onChangeIncludeRelayDirectControl((ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets a flag. Changes to single properties of an include are left to that
     * include.
     */
    private boolean onChangeIncludeRelayControl(ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding IncludeRelayControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTestOutputConfiguration(ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding IncludeTestOutputConfiguration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRelayDirectControl(ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding IncludeRelayDirectControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so changes made during the pass are kept for
     * the next one. The mask 0x18 covers flag 3 (model set) and flag 4 (invalidateAll). For
     * example, setRelayViewModel alone gives 0x8 & 0x18 = 0x8, so all values are re-read and
     * pushed. An include change of 0x4 gives 0x4 & 0x18 = 0, so only the include bindings at the
     * end run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String relayViewModelTestOutputConfigurationDataNameIO = null;
        android.graphics.drawable.Drawable relayViewModelRelayControlIconDataIO = null;
        java.lang.String relayViewModelTestOutputConfigurationDataIO = null;
        java.lang.String relayViewModelRelayControlTextControlIO = null;
        android.graphics.drawable.Drawable relayViewModelRelayDirectControlIconDataIO = null;
        android.graphics.drawable.Drawable relayViewModelRelayDirectControlIconControlIO = null;
        android.graphics.drawable.Drawable relayViewModelTestOutputConfigurationIconDataIO = null;
        java.lang.String relayViewModelRelayDirectControlTextControlIO = null;
        java.lang.String relayViewModelTestOutputConfigurationTextControlIO = null;
        java.lang.String relayViewModelRelayDirectControlDataNameIO = null;
        java.lang.String relayViewModelRelayDirectControlDataIO = null;
        ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel relayViewModel = mRelayViewModel;
        android.graphics.drawable.Drawable relayViewModelTestOutputConfigurationIconControlIO = null;
        java.lang.String relayViewModelRelayControlDataIO = null;
        java.lang.String relayViewModelRelayControlDataSupportTextIO = null;
        java.lang.String relayViewModelRelayControlDataNameIO = null;
        android.graphics.drawable.Drawable relayViewModelRelayControlIconControlIO = null;

        if ((dirtyFlags & 0x18L) != 0) {



                // The values are read straight from the model's fields. With a null model, all
                // sixteen locals keep their null start values.
                if (relayViewModel != null) {
                    // read relayViewModel.testOutputConfigurationDataNameIO
                    relayViewModelTestOutputConfigurationDataNameIO = relayViewModel.testOutputConfigurationDataNameIO;
                    // read relayViewModel.relayControlIconDataIO
                    relayViewModelRelayControlIconDataIO = relayViewModel.relayControlIconDataIO;
                    // read relayViewModel.testOutputConfigurationDataIO
                    relayViewModelTestOutputConfigurationDataIO = relayViewModel.testOutputConfigurationDataIO;
                    // read relayViewModel.relayControlTextControlIO
                    relayViewModelRelayControlTextControlIO = relayViewModel.relayControlTextControlIO;
                    // read relayViewModel.relayDirectControlIconDataIO
                    relayViewModelRelayDirectControlIconDataIO = relayViewModel.relayDirectControlIconDataIO;
                    // read relayViewModel.relayDirectControlIconControlIO
                    relayViewModelRelayDirectControlIconControlIO = relayViewModel.relayDirectControlIconControlIO;
                    // read relayViewModel.testOutputConfigurationIconDataIO
                    relayViewModelTestOutputConfigurationIconDataIO = relayViewModel.testOutputConfigurationIconDataIO;
                    // read relayViewModel.relayDirectControlTextControlIO
                    relayViewModelRelayDirectControlTextControlIO = relayViewModel.relayDirectControlTextControlIO;
                    // read relayViewModel.testOutputConfigurationTextControlIO
                    relayViewModelTestOutputConfigurationTextControlIO = relayViewModel.testOutputConfigurationTextControlIO;
                    // read relayViewModel.relayDirectControlDataNameIO
                    relayViewModelRelayDirectControlDataNameIO = relayViewModel.relayDirectControlDataNameIO;
                    // read relayViewModel.relayDirectControlDataIO
                    relayViewModelRelayDirectControlDataIO = relayViewModel.relayDirectControlDataIO;
                    // read relayViewModel.testOutputConfigurationIconControlIO
                    relayViewModelTestOutputConfigurationIconControlIO = relayViewModel.testOutputConfigurationIconControlIO;
                    // read relayViewModel.relayControlDataIO
                    relayViewModelRelayControlDataIO = relayViewModel.relayControlDataIO;
                    // read relayViewModel.relayControlDataSupportTextIO
                    relayViewModelRelayControlDataSupportTextIO = relayViewModel.relayControlDataSupportTextIO;
                    // read relayViewModel.relayControlDataNameIO
                    relayViewModelRelayControlDataNameIO = relayViewModel.relayControlDataNameIO;
                    // read relayViewModel.relayControlIconControlIO
                    relayViewModelRelayControlIconControlIO = relayViewModel.relayControlIconControlIO;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Relay control receives six values, including the support text. The other two
            // includes receive five each, and this binding never calls setDataSupportText on them.
            this.includeRelayControl.setIconData(relayViewModelRelayControlIconDataIO);
            this.includeRelayControl.setIconControl(relayViewModelRelayControlIconControlIO);
            this.includeRelayControl.setDataText(relayViewModelRelayControlDataIO);
            this.includeRelayControl.setDataName(relayViewModelRelayControlDataNameIO);
            this.includeRelayControl.setDataSupportText(relayViewModelRelayControlDataSupportTextIO);
            this.includeRelayControl.setTextControl(relayViewModelRelayControlTextControlIO);
            this.includeRelayDirectControl.setIconData(relayViewModelRelayDirectControlIconDataIO);
            this.includeRelayDirectControl.setIconControl(relayViewModelRelayDirectControlIconControlIO);
            this.includeRelayDirectControl.setDataText(relayViewModelRelayDirectControlDataIO);
            this.includeRelayDirectControl.setDataName(relayViewModelRelayDirectControlDataNameIO);
            this.includeRelayDirectControl.setTextControl(relayViewModelRelayDirectControlTextControlIO);
            this.includeTestOutputConfiguration.setIconData(relayViewModelTestOutputConfigurationIconDataIO);
            this.includeTestOutputConfiguration.setIconControl(relayViewModelTestOutputConfigurationIconControlIO);
            this.includeTestOutputConfiguration.setDataText(relayViewModelTestOutputConfigurationDataIO);
            this.includeTestOutputConfiguration.setDataName(relayViewModelTestOutputConfigurationDataNameIO);
            this.includeTestOutputConfiguration.setTextControl(relayViewModelTestOutputConfigurationTextControlIO);
        }
        // These run on every pass regardless of the flags, so each include applies its own pending
        // changes.
        executeBindingsOn(includeTestOutputConfiguration);
        executeBindingsOn(includeRelayDirectControl);
        executeBindingsOn(includeRelayControl);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeRelayControl
        flag 1 (0x2L): includeTestOutputConfiguration
        flag 2 (0x4L): includeRelayDirectControl
        flag 3 (0x8L): relayViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
