/*
 * Links the terminal settings layout to ConnectionSettingsViewModel in both directions. The
 * device-name field shows the model's deviceNameIO and writes it back, and the continue button
 * calls the model's initUseTerminalTE12103. Setting the model or invalidating sets dirty bits and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and pushes
 * values into the views. Text edits flow back through an InverseBindingListener while a model is
 * set; the text watcher is installed only on a full rebind, while text and click listener refresh
 * on either bit.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

/**
 * Binding for the terminal TE12103 settings screen: only the USB device name is bound, because
 * the terminal path uses fixed settings.
 */
public class ActivityConnectionSettingsTerminalBindingImpl extends ActivityConnectionSettingsTerminalBinding  {

    /**
     * No included layouts, so mapBindings has no include tags to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the array that mapBindings fills and the private
        // constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 are the root and the views carrying binding expressions, and
        // 3 to 6 are plain views with ids.
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.textInputLayoutUsbDevice, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mConnectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener filledExposedDropdownNameUsbDeviceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String each time the watcher reports a change.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(filledExposedDropdownNameUsbDevice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            // With no model set, the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // A plain field write that triggers no rebind, so the view is not rewritten with
                // its own text.
                viewModel.deviceNameIO = callbackArg_0;
            }
        }
    };
    /**
     * Dirty bits: 0x1 means the view model reference changed, 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;
    public ActivityConnectionSettingsTerminalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the total slot count: the root, two bound views and four views with only ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityConnectionSettingsTerminalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because the model is a plain variable whose fields are not observed;
        // this is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Bound views carry binding tags that mapBindings uses to find them; the tags are cleared
        // once the views are held.
        this.filledExposedDropdownNameUsbDevice.setTag(null);
        this.materialButtonContinue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings also installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x2 already satisfies every check that 0x1
                // does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout.
        if (BR.connectionSettingsViewModel == variableId) {
            setConnectionSettingsViewModel((ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConnectionSettingsViewModel(@Nullable ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel ConnectionSettingsViewModel) {
        this.mConnectionSettingsViewModel = ConnectionSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the property and schedules a rebind; the views change only when
        // executeBindings runs.
        notifyPropertyChanged(BR.connectionSettingsViewModel);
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
            // Reads and clears the flags in one step, so changes made during binding set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String connectionSettingsViewModelDeviceNameIO = null;
        ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel connectionSettingsViewModel = mConnectionSettingsViewModel;
        android.view.View.OnClickListener connectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener = null;

        // Example: after setConnectionSettingsViewModel only 0x1 is set, so this block and the
        // next run but the watcher block does not. After invalidateAll (0x2), all three run.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model both values stay null, so the field is emptied and the
                // button's click listener is removed.
                if (connectionSettingsViewModel != null) {
                    // read viewModel.deviceNameIO
                    connectionSettingsViewModelDeviceNameIO = connectionSettingsViewModel.deviceNameIO;
                    // One listener instance is reused across rebinds; setValue only retargets it
                    // to the current model.
                    if (mConnectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener == null) {
                        mConnectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    connectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener = mConnectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener.setValue(connectionSettingsViewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText skips the write when the text already matches, so echoing an edit back from
            // deviceNameIO does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filledExposedDropdownNameUsbDevice, connectionSettingsViewModelDeviceNameIO);
            this.materialButtonContinue.setOnClickListener(connectionSettingsViewModelInitUseTerminalTE12103AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the after-change inverse listener is supplied, and it replaces any watcher this
            // adapter set earlier on the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filledExposedDropdownNameUsbDevice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filledExposedDropdownNameUsbDeviceandroidTextAttrChanged);
        }
    }
    /**
     * Holds the model that clicks are forwarded to; it is replaced on each rebind with a model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value;
        public OnClickListenerImpl setValue(ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value) {
            this.value = value;
            // Returns null for a null model so the caller sets no click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight through to the model.
            this.value.initUseTerminalTE12103(arg0);
        }
    }
}
