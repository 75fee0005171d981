/*
 * Keeps three text views in step with three String fields of EnergyArraysViewModel, in both
 * directions. executeBindings copies currentTariffIO, currentTariffTimeIO and energyArraysFormat
 * into the views. Three InverseBindingListener objects, attached as text watchers on the first
 * pass, write edited text back into those fields. mDirtyFlags is shared by the setter,
 * invalidateAll and executeBindings under synchronized(this): 0x1 means the view model changed and
 * 0x2 means a full rebind. requestRebind defers the work, and executeBindings later reads and
 * clears the flags in one step.
 */
package ru.quaririx.monitorlite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class ActivityEnergyArraysBindingImpl extends ActivityEnergyArraysBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 4 to 12. Slots 0 to 3
        // are not listed because mapBindings finds the root and the three bound text views by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.linearLayoutEnergiesArraysToTheBegin, 6);
        sViewsWithIds.put(R.id.linearLayoutEnergiesArraysToTheBeginClickable, 7);
        sViewsWithIds.put(R.id.imageViewExpandMore, 8);
        sViewsWithIds.put(R.id.imageButtonLandscapeTableView, 9);
        sViewsWithIds.put(R.id.linearLayout, 10);
        sViewsWithIds.put(R.id.shimmerFrameLayoutTableView, 11);
        sViewsWithIds.put(R.id.tableViewEnergyArrays, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    // listeners
    private InverseBindingListener materialTextViewCurrentTariffandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever mboundView1-style watchers report a text change on
        // materialTextViewCurrentTariff. It copies the current text into the view model's field.
        @Override
        public void onChange() {
            // Inverse of viewModel.currentTariffIO
            //         is viewModel.currentTariffIO = callbackArg_0
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(materialTextViewCurrentTariff);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel viewModel = mEnergyArraysViewModel;



            // If no view model is set yet, the edited text is dropped and nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Assigns the field directly and does not call notifyPropertyChanged or
                // requestRebind.
                viewModel.currentTariffIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern as the listener above, for materialTextViewCurrentTariffTime and
     * currentTariffTimeIO.
     */
    private InverseBindingListener materialTextViewCurrentTariffTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentTariffTimeIO
            //         is viewModel.currentTariffTimeIO = callbackArg_0
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(materialTextViewCurrentTariffTime);
            // viewModel
            ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel viewModel = mEnergyArraysViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.currentTariffTimeIO = callbackArg_0;
            }
        }
    };
    /**
     * Same pattern for the unnamed text view mboundView1 and energyArraysFormat.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.energyArraysFormat
            //         is viewModel.energyArraysFormat = callbackArg_0
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel viewModel = mEnergyArraysViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.energyArraysFormat = callbackArg_0;
            }
        }
    };
    // State tracker
    private long mDirtyFlags = -1L;
    /**
     * 13 is the number of slots: 0 to 3 for the bound views and 4 to 12 from sViewsWithIds. The
     * mapped array is then passed to the private constructor.
     */
    public ActivityEnergyArraysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEnergyArraysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked. Each slot is
        // cast to the view type its superclass field expects; slot 2 is the current tariff view
        // and slot 3 is the tariff time view.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[11]
            , (com.evrencoskun.tableview.TableView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, because they are now held in
        // fields.
        this.materialTextViewCurrentTariff.setTag(null);
        this.materialTextViewCurrentTariffTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil lookup on that
        // view returns this instance.
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings pass both fills the texts and attaches the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites any pending 0x1 rather than OR-ing it in. That is harmless, because mask 0x3
        // still covers the text update.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.energyArraysViewModel is accepted. The cast throws if some other type is passed
        // under that id.
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (BR.energyArraysViewModel == variableId) {
            setEnergyArraysViewModel((ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnergyArraysViewModel(@Nullable ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel EnergyArraysViewModel) {
        this.mEnergyArraysViewModel = EnergyArraysViewModel;
        synchronized(this) {
            // OR-ing keeps 0x2 if a full rebind is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the property before the rebind is scheduled.
        notifyPropertyChanged(BR.energyArraysViewModel);
        // Notifies property observers first, then schedules the rebind in which executeBindings
        // reads the new view model.
        super.requestRebind();
    }

    /**
     * Returns false because there are no observed fields to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and resets them under the lock, so a change made while the views are
        // being updated sets new flags and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String energyArraysViewModelCurrentTariffTimeIO = null;
        java.lang.String energyArraysViewModelEnergyArraysFormat = null;
        ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel energyArraysViewModel = mEnergyArraysViewModel;
        java.lang.String energyArraysViewModelCurrentTariffIO = null;

        // Mask 0x3 matches either flag. For example, after the constructor the flags are 0x2, and
        // 0x2 & 0x3 = 0x2, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all three locals stay null, and null is what the views
                // receive.
                if (energyArraysViewModel != null) {
                    // read viewModel.currentTariffTimeIO
                    energyArraysViewModelCurrentTariffTimeIO = energyArraysViewModel.currentTariffTimeIO;
                    // read viewModel.energyArraysFormat
                    energyArraysViewModelEnergyArraysFormat = energyArraysViewModel.energyArraysFormat;
                    // read viewModel.currentTariffIO
                    energyArraysViewModelCurrentTariffIO = energyArraysViewModel.currentTariffIO;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewCurrentTariff, energyArraysViewModelCurrentTariffIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTextViewCurrentTariffTime, energyArraysViewModelCurrentTariffTimeIO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, energyArraysViewModelEnergyArraysFormat);
        }
        // Only a full rebind attaches the watchers. With flags 0x1 from a view-model swap, 0x1 &
        // 0x2 = 0, so the texts change but the same listeners stay in place. The listeners read
        // mEnergyArraysViewModel on each change, so they write to the new model.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.materialTextViewCurrentTariff, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, materialTextViewCurrentTariffandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.materialTextViewCurrentTariffTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, materialTextViewCurrentTariffTimeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): energyArraysViewModel
        flag 1 (0x2L): initial binding (set by invalidateAll)
    flag mapping end*/
}
