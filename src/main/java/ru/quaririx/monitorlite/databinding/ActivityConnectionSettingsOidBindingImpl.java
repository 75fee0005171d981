/*
 * Connects a connection settings form to a ConnectionSettingsViewModel in both directions.
 * executeBindings copies the view model's string fields into one dropdown and five text fields,
 * sets a switch from the static alertSequence flag and points the continue button at initUseOid.
 * The inverse listeners copy each edit back into the matching field. Two bits in mDirtyFlags steer
 * each pass: 0x1, set when a view model is supplied, refreshes only values, while 0x2, set by
 * invalidateAll, also re-reads the switch flag and attaches the edit listeners. Setters only mark
 * flags and request a rebind, so changes reach the views only when executeBindings runs.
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
 * Adds the view-model wiring on top of the view fields held by
 * ActivityConnectionSettingsOidBinding, and keeps the root and five edit fields that only this
 * class references.
 */
public class ActivityConnectionSettingsOidBindingImpl extends ActivityConnectionSettingsOidBinding  {

    /**
     * No layouts are included, so mapBindings gets no include information to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id but no binding expression to its slot in the bindings array:
     * slots 9 to 18 come from here, and slots 0 to 8 are the views with expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.textInputLayoutUsbDevice, 12);
        sViewsWithIds.put(R.id.textInputLayoutUsbWaitingResponseTime, 13);
        sViewsWithIds.put(R.id.textInputLayoutUsbSysTimeOut, 14);
        sViewsWithIds.put(R.id.textInputLayoutUsbReRequestionCount, 15);
        sViewsWithIds.put(R.id.linearLayoutAlertSequence, 16);
        sViewsWithIds.put(R.id.textInputLayoutShortNetAddr, 17);
        sViewsWithIds.put(R.id.textInputLayoutFirstLevelPassword, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each mboundViewN holds the view from slot N of the bindings array. Slots 2, 3, 4, 6 and 7
     * are the five edit fields kept here, while slot 1 (device dropdown), slot 5 (switch) and slot
     * 8 (continue button) are handed to the superclass.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    // listeners
    private OnClickListenerImpl mConnectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener materialSwitchUsbAlertSequenceandroidCheckedAttrChanged = new InverseBindingListener() {
        // Unlike the text listeners below, this write happens even while
        // mConnectionSettingsViewModel is null, and it changes the flag seen by every instance
        // because the field is static.
        @Override
        public void onChange() {
            boolean localMaterialSwitchUsbAlertSequenceSwitchCheckedBoolean = materialSwitchUsbAlertSequence.isChecked();
            // alertSequence is static on the view model, so no instance is needed
            ConnectionSettingsViewModel.alertSequence = localMaterialSwitchUsbAlertSequenceSwitchCheckedBoolean;
        }
    };
    /**
     * Called after each edit of this field; it copies the current text into
     * waitingResponseTimeUsbIO, and while no view model is set the edit is dropped, not kept for
     * later.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString reads the view's text as a String at the moment of the change.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.waitingResponseTimeUsbIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern, writing this field's text to systemTimeOutIO, and dropping it when no view
     * model is set.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.systemTimeOutIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern, writing this field's text to reRequestNumberIO.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.reRequestNumberIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern, writing this field's text to shortNetAddrIO.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.shortNetAddrIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern, writing this field's text to firstLevelPasswordIO.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.firstLevelPasswordIO = callbackArg_0;
            }
        }
    };
    /**
     * Writes the dropdown's text to deviceNameIO, whether it was typed or set by choosing an item.
     */
    private InverseBindingListener filledExposedDropdownNameUsbDeviceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(filledExposedDropdownNameUsbDevice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.deviceNameIO = callbackArg_0;
            }
        }
    };
    /**
     * Starts at -1L, but the constructor's invalidateAll overwrites it with 0x2 before any pass
     * can read it.
     */
    private long mDirtyFlags = -1L;
    public ActivityConnectionSettingsOidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 19-slot array: views carrying binding expressions
        // land in slots 0 to 8, and the id-only views land in the slots given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityConnectionSettingsOidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[5]
            , (android.widget.ScrollView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            );
        // These views were located by their tags during mapBindings, and the tags are cleared now
        // that each view has its slot.
        this.filledExposedDropdownNameUsbDevice.setTag(null);
        this.materialButtonContinue.setTag(null);
        this.materialSwitchUsbAlertSequence.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the form is filled and its
        // listeners are attached before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setConnectionSettingsViewModel and executeBindings
        // also change under the same lock.
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
                // 0x2 also passes the 0x3 test in executeBindings and so refreshes the view-model
                // values too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been marked but executeBindings has not yet cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.connectionSettingsViewModel == variableId) {
            setConnectionSettingsViewModel((ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; the next pass then sets every text to null and removes the button's click
     * listener.
     */
    public void setConnectionSettingsViewModel(@Nullable ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel ConnectionSettingsViewModel) {
        this.mConnectionSettingsViewModel = ConnectionSettingsViewModel;
        synchronized(this) {
            // Only 0x1 is set, so the next pass refreshes the texts and the button but does not
            // re-read alertSequence or reattach listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the bindable view-model property that it changed, before the rebind
        // is scheduled.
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
        // Reading the flags and zeroing them in one locked step means a change marked during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String connectionSettingsViewModelReRequestNumberIO = null;
        java.lang.String connectionSettingsViewModelDeviceNameIO = null;
        java.lang.String connectionSettingsViewModelShortNetAddrIO = null;
        ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel connectionSettingsViewModel = mConnectionSettingsViewModel;
        java.lang.String connectionSettingsViewModelFirstLevelPasswordIO = null;
        java.lang.String connectionSettingsViewModelSystemTimeOutIO = null;
        boolean connectionSettingsViewModelAlertSequence = false;
        android.view.View.OnClickListener connectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener = null;
        java.lang.String connectionSettingsViewModelWaitingResponseTimeUsbIO = null;

        // Mask 0x3 matches after either a new view model (0x1) or invalidateAll (0x2). With a null
        // view model every local keeps its null or false default.
        if ((dirtyFlags & 0x3L) != 0) {
                if (connectionSettingsViewModel != null) {
                    // read viewModel.reRequestNumberIO
                    connectionSettingsViewModelReRequestNumberIO = connectionSettingsViewModel.reRequestNumberIO;
                    // read viewModel.deviceNameIO
                    connectionSettingsViewModelDeviceNameIO = connectionSettingsViewModel.deviceNameIO;
                    // read viewModel.shortNetAddrIO
                    connectionSettingsViewModelShortNetAddrIO = connectionSettingsViewModel.shortNetAddrIO;
                    // read viewModel.firstLevelPasswordIO
                    connectionSettingsViewModelFirstLevelPasswordIO = connectionSettingsViewModel.firstLevelPasswordIO;
                    // read viewModel.systemTimeOutIO
                    connectionSettingsViewModelSystemTimeOutIO = connectionSettingsViewModel.systemTimeOutIO;
                    // A single OnClickListenerImpl is created on first need and reused afterwards;
                    // only its target changes.
                    if (mConnectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener == null) {
                        mConnectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Because the view model is non-null in this branch, setValue returns the
                    // listener itself, and that is what the button receives.
                    connectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener = mConnectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener.setValue(connectionSettingsViewModel);
                    // read viewModel.waitingResponseTimeUsbIO
                    connectionSettingsViewModelWaitingResponseTimeUsbIO = connectionSettingsViewModel.waitingResponseTimeUsbIO;
                }
        }
        // The switch value is read only on a full pass. After a setter call alone the flags are
        // 0x1, and 0x1 & 0x2 is 0, so the switch keeps its current state.
        if ((dirtyFlags & 0x2L) != 0) {
            // read ConnectionSettingsViewModel.alertSequence
            connectionSettingsViewModelAlertSequence = ConnectionSettingsViewModel.alertSequence;
        }
        // Text is pushed before the watchers are attached further down, so on the first pass
        // setting the initial text cannot echo back into the view model.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filledExposedDropdownNameUsbDevice, connectionSettingsViewModelDeviceNameIO);
            // A null listener here clears the button's click handling.
            this.materialButtonContinue.setOnClickListener(connectionSettingsViewModelInitUseOidAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, connectionSettingsViewModelWaitingResponseTimeUsbIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, connectionSettingsViewModelSystemTimeOutIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, connectionSettingsViewModelReRequestNumberIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, connectionSettingsViewModelShortNetAddrIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, connectionSettingsViewModelFirstLevelPasswordIO);
        }
        // The text watchers and the switch listener are attached only on a full pass; the
        // constructor's invalidateAll makes the first pass one.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filledExposedDropdownNameUsbDevice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filledExposedDropdownNameUsbDeviceandroidTextAttrChanged);
            // On the first pass the checked state is set before its listener exists, so the
            // starting value is not written back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.materialSwitchUsbAlertSequence, connectionSettingsViewModelAlertSequence);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.materialSwitchUsbAlertSequence, (android.widget.CompoundButton.OnCheckedChangeListener)null, materialSwitchUsbAlertSequenceandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
    }
    /**
     * Click listener that forwards to initUseOid on whichever view model setValue last stored.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value;
        /**
         * Returning null for a null model lets the caller retarget the listener and clear the
         * button's listener with the same call.
         */
        public OnClickListenerImpl setValue(ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to initUseOid. value is non-null whenever this
            // instance is what setValue returned, since setValue returns itself only for a
            // non-null model.
            this.value.initUseOid(arg0);
        }
    }
}
