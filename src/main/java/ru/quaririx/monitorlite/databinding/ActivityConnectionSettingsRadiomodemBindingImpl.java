/*
 * Connects the radio modem settings layout to a ConnectionSettingsViewModel in both directions.
 * executeBindings copies the view model's string fields into three dropdowns and six text fields
 * and points the continue button at initUseRadioModem. Nine InverseBindingListeners, one per
 * input, write edited text straight back into the matching view model field. The dirty flags,
 * shared by the setter, invalidateAll and executeBindings, decide what a pass redoes: a new view
 * model refreshes the text and the click listener, and only a full rebind also attaches the text
 * watchers. The constructor must end with invalidateAll so that the first pass attaches
 * everything.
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
 * Binding for the radio modem settings screen: two-way text bindings from the fields and the
 * dropdowns into the view model; the long network address may also be set by a scanned code and
 * pushed back by setting the view model again.
 */
public class ActivityConnectionSettingsRadiomodemBindingImpl extends ActivityConnectionSettingsRadiomodemBinding  {

    /**
     * No layouts are included here, so mapBindings is handed null for that table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. Each slot number
     * here must match the index the constructor casts: R.id.toolbar lands in slot 12, and slot 12
     * is cast to MaterialToolbar.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 10 are the root and the views carrying binding expressions, and
        // 11 to 22 are plain views with ids.
        sViewsWithIds.put(R.id.appBarLayout, 11);
        // The toolbar and app bar are only handed to the base class; no binding expression touches
        // them.
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        // The input layouts in slots 14 to 22 are wrappers passed to the base class, while the
        // values themselves flow through the dropdowns in slots 1 to 3 and the edit texts in slots
        // 4 to 9.
        sViewsWithIds.put(R.id.textInputLayoutUsbDevice, 14);
        sViewsWithIds.put(R.id.textInputLayoutUsbBaudRate, 15);
        sViewsWithIds.put(R.id.textInputLayoutUsbParity, 16);
        sViewsWithIds.put(R.id.textInputLayoutUsbWaitingResponseTime, 17);
        sViewsWithIds.put(R.id.textInputLayoutUsbSysTimeOut, 18);
        sViewsWithIds.put(R.id.textInputLayoutUsbReRequestionCount, 19);
        // Slot 20 is the long network address layout, passed to the base as
        // textInputLayoutLongNetAddr; the long address text itself is bound through mboundView7.
        sViewsWithIds.put(R.id.textInputLayoutLongNetAddr, 20);
        sViewsWithIds.put(R.id.textInputLayoutShortNetAddr, 21);
        sViewsWithIds.put(R.id.textInputLayoutFirstLevelPassword, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These edit texts are held only in this class, not in the base. Slots 4 to 9 carry, in order,
     * waiting response time, system timeout, re-request count, long network address, short network
     * address and first level password.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView9;
    // listeners
    private OnClickListenerImpl mConnectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener filledExposedDropdownNameUsbDeviceandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of the USB device dropdown once its watcher is attached, and
        // copies the text into deviceNameIO.
        @Override
        public void onChange() {
            // getTextString turns the view's current CharSequence into a String, which is the type
            // the view model field holds.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(filledExposedDropdownNameUsbDevice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            // The view model is read at change time rather than captured, so one set later through
            // the setter receives edits without reattaching the watcher. With no view model the
            // edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // This is a plain field write: nothing is notified and no rebind is requested, so
                // the other views keep what they show.
                viewModel.deviceNameIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener filledExposedDropdownBaudRateandroidTextAttrChanged = new InverseBindingListener() {
        // Mirrors the device listener for the baud rate dropdown, writing into baudRateIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(filledExposedDropdownBaudRate);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If no view model is set, the chosen baud rate is lost and is not replayed when one
            // is set later; the next bind overwrites the dropdown from the new view model instead.
            if (viewModelJavaLangObjectNull) {
                viewModel.baudRateIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener filledExposedDropdownParityandroidTextAttrChanged = new InverseBindingListener() {
        // Mirrors the device listener for the parity dropdown, writing into parityIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(filledExposedDropdownParity);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.parityIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Writes the waiting response time field into waitingResponseTimeUsbIO as raw text;
        // nothing here parses or checks it as a number.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // An empty field stores an empty string, not null.
                viewModel.waitingResponseTimeUsbIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Writes the system timeout field into systemTimeOutIO, unparsed.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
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
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Writes the re-request count field into reRequestNumberIO, unparsed.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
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
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        // Writes the long network address field into longNetAddrIO. This is the only inverse
        // listener whose input exists on this screen and not on the RS screen.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // This view model field is also read back by executeBindings, so a later rebind
                // shows whatever was last typed or assigned here.
                viewModel.longNetAddrIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        // Writes the short network address field into shortNetAddrIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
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
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        // Writes the first level password field into firstLevelPasswordIO as plain text.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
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
     * Dirty bits: 0x1 means the view model reference changed, 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree under root and returns an array of 23 slots, one per bound
     * or id-carrying view, which the private constructor unpacks.
     */
    public ActivityConnectionSettingsRadiomodemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityConnectionSettingsRadiomodemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, which is why onFieldChange has nothing to
        // handle. The views are passed in the base constructor's parameter order, not slot order,
        // so slot 2 is passed ahead of slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ScrollView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[12]
            );
        // Each view that a binding expression touches has its tag reset to null once it has been
        // mapped; views kept only for their id are left alone.
        this.filledExposedDropdownNameUsbDevice.setTag(null);
        this.filledExposedDropdownBaudRate.setTag(null);
        this.filledExposedDropdownParity.setTag(null);
        this.materialButtonContinue.setTag(null);
        // The root ConstraintLayout is kept here even though no expression binds to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        // Associates this binding with the root view so the data binding runtime can find the
        // binding from the view later.
        setRootTag(root);
        // This must come after every field is assigned, because the pass it schedules reads all of
        // them. It replaces the initial -1 with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This overwrites rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
        // the 0x3 mask in executeBindings still matches 0x2 and refreshes the text and the click
        // listener as well.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings clears the flags, and again
     * after each setter or invalidateAll call.
     */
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
        // Only BR.connectionSettingsViewModel is accepted; any other id returns false and changes
        // nothing. A non-null object of another type under that id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.connectionSettingsViewModel == variableId) {
            setConnectionSettingsViewModel((ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConnectionSettingsViewModel(@Nullable ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel ConnectionSettingsViewModel) {
        // The reference is stored before bit 0x1 is set under the lock, so the pass that picks up
        // the bit sees the new reference. Null is accepted and leads to null text in every field
        // and no click listener on the button.
        this.mConnectionSettingsViewModel = ConnectionSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells property-change callbacks on this binding about the new
        // value; the views are refreshed separately through the rebind below.
        notifyPropertyChanged(BR.connectionSettingsViewModel);
        super.requestRebind();
    }

    /**
     * No observable field is registered (the local field count is 0), so this returns false:
     * nothing was invalidated.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs while this pass is
        // working therefore sets fresh bits and gets its own pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String connectionSettingsViewModelDeviceNameIO = null;
        java.lang.String connectionSettingsViewModelBaudRateIO = null;
        java.lang.String connectionSettingsViewModelParityIO = null;
        java.lang.String connectionSettingsViewModelWaitingResponseTimeUsbIO = null;
        java.lang.String connectionSettingsViewModelSystemTimeOutIO = null;
        java.lang.String connectionSettingsViewModelReRequestNumberIO = null;
        java.lang.String connectionSettingsViewModelLongNetAddrIO = null;
        java.lang.String connectionSettingsViewModelShortNetAddrIO = null;
        java.lang.String connectionSettingsViewModelFirstLevelPasswordIO = null;
        // The view model is read once, so the whole pass uses the same instance even if the setter
        // runs meanwhile.
        ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel connectionSettingsViewModel = mConnectionSettingsViewModel;
        android.view.View.OnClickListener connectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener = null;

        // The 0x3 mask matches both a new view model and a full rebind. For example, after
        // setConnectionSettingsViewModel alone the flags are 0x1: this block runs and the watcher
        // block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model every local keeps its null default, and the writes below
                // clear the fields and the button's listener.
                if (connectionSettingsViewModel != null) {
                    // read viewModel.deviceNameIO
                    connectionSettingsViewModelDeviceNameIO = connectionSettingsViewModel.deviceNameIO;
                    // read viewModel.baudRateIO
                    connectionSettingsViewModelBaudRateIO = connectionSettingsViewModel.baudRateIO;
                    // read viewModel.parityIO
                    connectionSettingsViewModelParityIO = connectionSettingsViewModel.parityIO;
                    // read viewModel.waitingResponseTimeUsbIO
                    connectionSettingsViewModelWaitingResponseTimeUsbIO = connectionSettingsViewModel.waitingResponseTimeUsbIO;
                    // read viewModel.systemTimeOutIO
                    connectionSettingsViewModelSystemTimeOutIO = connectionSettingsViewModel.systemTimeOutIO;
                    // read viewModel.reRequestNumberIO
                    connectionSettingsViewModelReRequestNumberIO = connectionSettingsViewModel.reRequestNumberIO;
                    // read viewModel.longNetAddrIO
                    connectionSettingsViewModelLongNetAddrIO = connectionSettingsViewModel.longNetAddrIO;
                    // read viewModel.shortNetAddrIO
                    connectionSettingsViewModelShortNetAddrIO = connectionSettingsViewModel.shortNetAddrIO;
                    // read viewModel.firstLevelPasswordIO
                    connectionSettingsViewModelFirstLevelPasswordIO = connectionSettingsViewModel.firstLevelPasswordIO;
                    // A single listener object is created lazily and reused for every later view
                    // model.
                    if (mConnectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener == null) {
                        mConnectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself here, because the view model is known
                    // to be non-null.
                    connectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener = mConnectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener.setValue(connectionSettingsViewModel);
                }
        }
        // The views are written only after all values have been read.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the contents are unchanged. This
            // keeps an attached watcher from echoing the same value back through its inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filledExposedDropdownNameUsbDevice, connectionSettingsViewModelDeviceNameIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filledExposedDropdownBaudRate, connectionSettingsViewModelBaudRateIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filledExposedDropdownParity, connectionSettingsViewModelParityIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, connectionSettingsViewModelWaitingResponseTimeUsbIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, connectionSettingsViewModelSystemTimeOutIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, connectionSettingsViewModelReRequestNumberIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, connectionSettingsViewModelLongNetAddrIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, connectionSettingsViewModelShortNetAddrIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, connectionSettingsViewModelFirstLevelPasswordIO);
            // A null argument here removes any click listener the button had.
            this.materialButtonContinue.setOnClickListener(connectionSettingsViewModelInitUseRadioModemAndroidViewViewOnClickListener);
        }
        // The watchers are attached only on a full rebind, because the listeners read
        // mConnectionSettingsViewModel themselves. On the first pass the text above is set before
        // any watcher exists, so the initial values do not flow back into the view model.
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the inverse listener is passed; the before, on and after text callbacks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filledExposedDropdownNameUsbDevice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filledExposedDropdownNameUsbDeviceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filledExposedDropdownBaudRate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filledExposedDropdownBaudRateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filledExposedDropdownParity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filledExposedDropdownParityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            // The password field gets the same watcher as the other fields, so each keystroke
            // updates firstLevelPasswordIO.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
    }
    /**
     * A click listener bound to one view model at a time; a rebind with a new view model retargets
     * it through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value;
        /**
         * Returns null for a null view model so the caller can clear the button's listener. The
         * null is still stored in value.
         */
        public OnClickListenerImpl setValue(ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls initUseRadioModem on the view model last passed to setValue, passing the
            // button as the clicked view.
            this.value.initUseRadioModem(arg0);
        }
    }
}
