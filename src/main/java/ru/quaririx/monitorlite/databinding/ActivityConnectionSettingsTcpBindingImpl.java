/*
 * Connects the TCP settings layout to ConnectionSettingsViewModel in both directions. On rebind it
 * pushes six String fields of the view model into six edit texts and points the continue button at
 * the view model's initUseTcp. Inverse listeners copy typed text straight back into those fields.
 * Pending work lives in mDirtyFlags: the view model setter sets bit 0x1, invalidateAll sets 0x2,
 * and executeBindings takes and clears the flags under the lock. Text and click listener are
 * refreshed on either bit, but text watchers are attached only on 0x2. No observable fields are
 * registered, so assigning view model fields directly does not refresh the views until a rebind
 * runs.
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
 * Binding for the TCP connection settings screen, with two-way text bindings from the edit fields
 * into the view model.
 */
public class ActivityConnectionSettingsTcpBindingImpl extends ActivityConnectionSettingsTcpBinding  {

    /**
     * No included layouts in this screen, so mapBindings has nothing to descend into beyond the
     * root hierarchy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, for views found by id rather than by
     * binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 are the root and the views carrying binding expressions, and
        // 8 to 16 are plain views with ids.
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.textInputLayoutTcpIpAddress, 11);
        sViewsWithIds.put(R.id.textInputLayoutTcpPort, 12);
        sViewsWithIds.put(R.id.textInputLayoutTcpWaitingResponseTime, 13);
        sViewsWithIds.put(R.id.textInputLayoutTcpReRequestionCount, 14);
        sViewsWithIds.put(R.id.textInputLayoutShortNetAddr, 15);
        sViewsWithIds.put(R.id.textInputLayoutFirstLevelPassword, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    // listeners
    private OnClickListenerImpl mConnectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of the IP address field and copies the current text into
        // ipAddrIO. Assigning the field directly does not request a rebind, so there is no loop
        // back into setText.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            // If the text changes before any view model is set, the new text is simply not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.ipAddrIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the IP field: the port field's text goes into portIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.portIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Response wait time text goes into waitingResponseTimeTcpIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel viewModel = mConnectionSettingsViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.waitingResponseTimeTcpIO = callbackArg_0;
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Re-request count text goes into reRequestNumberIO.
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
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Short net address text goes into shortNetAddrIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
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
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // First level password text goes into firstLevelPasswordIO.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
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
     * mapBindings walks the root and fills a 17-element array. Slots 0 to 7 come from binding tags
     * in the layout, and slots 8 to 16 come from sViewsWithIds.
     */
    public ActivityConnectionSettingsTcpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityConnectionSettingsTcpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 16,
        // the password layout, is passed fourth, and slot 7, the button, second.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ScrollView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the tags free
        // for other uses.
        this.materialButtonContinue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pushes all texts and attaches the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: any pending 0x1 is dropped because 0x2 already
                // triggers everything 0x1 does under the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1 before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.connectionSettingsViewModel == variableId) {
            setConnectionSettingsViewModel((ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, which on the next rebind blanks every text and removes the button's click
     * listener.
     */
    public void setConnectionSettingsViewModel(@Nullable ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel ConnectionSettingsViewModel) {
        // Assigned before the flag and rebind request so the scheduled executeBindings reads the
        // new model.
        this.mConnectionSettingsViewModel = ConnectionSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's bindable property see the view model change.
        notifyPropertyChanged(BR.connectionSettingsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observable fields whose changes could
        // need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and reset together under the lock, so a setter called during this pass
        // marks a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String connectionSettingsViewModelIpAddrIO = null;
        java.lang.String connectionSettingsViewModelPortIO = null;
        java.lang.String connectionSettingsViewModelWaitingResponseTimeTcpIO = null;
        java.lang.String connectionSettingsViewModelReRequestNumberIO = null;
        java.lang.String connectionSettingsViewModelShortNetAddrIO = null;
        java.lang.String connectionSettingsViewModelFirstLevelPasswordIO = null;
        // Read once into a local so every view in this pass sees the same model, even if the
        // setter runs meanwhile.
        ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel connectionSettingsViewModel = mConnectionSettingsViewModel;
        android.view.View.OnClickListener connectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener = null;

        // The mask 0x3 accepts either bit. After only a setter call the flags are 0x1: this block
        // and the text push run, but watchers are not reattached. After invalidateAll the flags
        // are 0x2 and all three blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every local stays null, so the texts below are set to null and
                // the button gets a null listener.
                if (connectionSettingsViewModel != null) {
                    // read viewModel.ipAddrIO
                    connectionSettingsViewModelIpAddrIO = connectionSettingsViewModel.ipAddrIO;
                    // read viewModel.portIO
                    connectionSettingsViewModelPortIO = connectionSettingsViewModel.portIO;
                    // read viewModel.waitingResponseTimeTcpIO
                    connectionSettingsViewModelWaitingResponseTimeTcpIO = connectionSettingsViewModel.waitingResponseTimeTcpIO;
                    // read viewModel.reRequestNumberIO
                    connectionSettingsViewModelReRequestNumberIO = connectionSettingsViewModel.reRequestNumberIO;
                    // read viewModel.shortNetAddrIO
                    connectionSettingsViewModelShortNetAddrIO = connectionSettingsViewModel.shortNetAddrIO;
                    // read viewModel.firstLevelPasswordIO
                    connectionSettingsViewModelFirstLevelPasswordIO = connectionSettingsViewModel.firstLevelPasswordIO;
                    // One listener object is kept and reused across rebinds; only the model it
                    // forwards to changes.
                    if (mConnectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener == null) {
                        mConnectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The model is non-null here, so setValue returns the listener itself rather
                    // than null.
                    connectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener = mConnectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener.setValue(connectionSettingsViewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the shown text already matches.
            // Pushing back text that came from the inverse listener therefore does not reset the
            // cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, connectionSettingsViewModelIpAddrIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, connectionSettingsViewModelPortIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, connectionSettingsViewModelWaitingResponseTimeTcpIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, connectionSettingsViewModelReRequestNumberIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, connectionSettingsViewModelShortNetAddrIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, connectionSettingsViewModelFirstLevelPasswordIO);
            // Receives null when there is no view model, which removes any earlier click handling
            // from the button.
            this.materialButtonContinue.setOnClickListener(connectionSettingsViewModelInitUseTcpAndroidViewViewOnClickListener);
        }
        // Watchers are attached only on a full rebind; only the AttrChanged listener is supplied,
        // and the three other callbacks are passed as null.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
    }
    /**
     * Static, so it holds no reference to the binding, only to the model given through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value;
        public OnClickListenerImpl setValue(ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel value) {
            this.value = value;
            // Returns null for a null model so the button ends up with no listener rather than one
            // that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to initUseTcp on whatever model setValue stored last.
            this.value.initUseTcp(arg0);
        }
    }
}
