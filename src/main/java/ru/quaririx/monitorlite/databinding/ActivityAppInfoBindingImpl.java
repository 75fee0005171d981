/*
 * Concrete binding for activity_app_info that maps the inflated view tree into the parent's
 * fields, then copies ten values from AppInfoViewModel into the three included frame bindings.
 * Changes are tracked in mDirtyFlags: 0x1, 0x2 and 0x4 mark the theme, version and support-email
 * includes as changed, 0x8 marks a new view model, and 0x10 forces a full refresh.
 * setAppInfoViewModel and invalidateAll set bits and request a rebind. executeBindings later takes
 * the flags under the lock, pushes view-model values only when 0x8 or 0x10 is set, and then runs
 * every include's own pending bindings.
 */
package ru.quaririx.monitorlite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.quaririx.monitorlite.BR;
import ru.quaririx.monitorlite.R;

public class ActivityAppInfoBindingImpl extends ActivityAppInfoBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 is the root, 1 the LinearLayout, 2 to 4 the includes, 5 and 6 the views that
    // have ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The three includes are children of the view at index 1 and land at indices 2, 3 and 4, so
    // index 2 is the frame_monitor_data include and indices 3 and 4 are the two
    // frame_data_with_control includes.
    sIncludes.setIncludes(1, 
                new String[] {"frame_monitor_data", "frame_data_with_control", "frame_data_with_control"},
                new int[] {2, 3, 4},
                new int[] {R.layout.frame_monitor_data,
                R.layout.frame_data_with_control,
                R.layout.frame_data_with_control});
    sViewsWithIds = new SparseIntArray();
    // The app bar and toolbar bind no expressions; they are located by id only so the parent can
    // expose them as fields.
    sViewsWithIds.put(R.id.appBarLayout, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityAppInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a seven-element array, using the index tables built in
    // the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAppInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one per include, matching onFieldChange cases 0 to 2; by the include
    // order, bindings[2] is the version frame, [3] the support email and [4] the theme.
    super(bindingComponent, root, 3
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) bindings[4]
        , (ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) bindings[2]
        , (ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
        );
    // Registers each include as a child binding so changes inside it reach onFieldChange here.
    setContainedBinding(this.includeAppTheme);
    setContainedBinding(this.includeAppVersion);
    setContainedBinding(this.includeSupportEmail);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the view, leaving the tag free once mapping
    // is done.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root so a later bind of the same view can find it.
    setRootTag(root);
    // Runs last, after every field is assigned, so the first pass binds everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x10 replaces any pending bits, and it falls within the 0x18
        // mask, so all view-model values are pushed again.
        mDirtyFlags = 0x10L;
    }
    includeAppVersion.invalidateAll();
    includeSupportEmail.invalidateAll();
    includeAppTheme.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks own flags first, then each include, and returns true as soon as anything is pending.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includeAppVersion.hasPendingBindings()) {
        return true;
    }
    if (includeSupportEmail.hasPendingBindings()) {
        return true;
    }
    if (includeAppTheme.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false so the caller knows it was not taken.
    if (BR.appInfoViewModel == variableId) {
      setAppInfoViewModel((ru.quaririx.monitorlite.ui.appinfo.viewmodel.AppInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAppInfoViewModel(@Nullable ru.quaririx.monitorlite.ui.appinfo.viewmodel.AppInfoViewModel AppInfoViewModel) {
    // A null model is accepted; executeBindings then hands null to every include setter, clearing
    // their values.
    this.mAppInfoViewModel = AppInfoViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    // Observers of the appInfoViewModel property are told first, and then a rebind is scheduled.
    notifyPropertyChanged(BR.appInfoViewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the owner down so each include observes with the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    includeAppVersion.setLifecycleOwner(lifecycleOwner);
    includeSupportEmail.setLifecycleOwner(lifecycleOwner);
    includeAppTheme.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId follows the include order given to super: 0 theme, 1 version, 2 support email;
    // any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeAppTheme((ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) object, fieldId);
      case 1 :
        return onChangeIncludeAppVersion((ru.quaririx.monitorlite.databinding.FrameMonitorDataBinding) object, fieldId);
      case 2 :
        return onChangeIncludeSupportEmail((ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeAppTheme(FrameDataWithControlBinding IncludeAppTheme, int fieldId) {
    // Only BR._all marks the include dirty; other ids are reported as unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeAppVersion(FrameMonitorDataBinding IncludeAppVersion, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bits 0x1, 0x2 and 0x4 lie outside the 0x18 mask, so an include change does not re-read
        // the view model; it only triggers the include's own executeBindingsOn.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeSupportEmail(FrameDataWithControlBinding IncludeSupportEmail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Swapping the flags under the lock means a change made while binding runs sets fresh bits for
    // the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every value starts as null, so a missing view model sends nulls to the includes.
    java.lang.String appInfoViewModelAppVersionIO = null;
    java.lang.String appInfoViewModelSupportEmailDataIO = null;
    android.graphics.drawable.Drawable appInfoViewModelSupportEmailIconDataDrawableIO = null;
    java.lang.String appInfoViewModelAppThemeDataNameIO = null;
    android.graphics.drawable.Drawable appInfoViewModelAppThemeIconDataDrawableIO = null;
    android.graphics.drawable.Drawable appInfoViewModelSupportEmailIconControlDrawableIO = null;
    java.lang.String appInfoViewModelAppThemeDataSupportTextIO = null;
    java.lang.String appInfoViewModelAppThemeDataIO = null;
    java.lang.String appInfoViewModelSupportEmailDataNameIO = null;
    android.graphics.drawable.Drawable appInfoViewModelAppThemeIconControlDrawableIO = null;
    // Reads the field once, so all ten values come from the same instance even if the setter runs
    // meanwhile.
    ru.quaririx.monitorlite.ui.appinfo.viewmodel.AppInfoViewModel appInfoViewModel = mAppInfoViewModel;

    // 0x18 is 0x8 or 0x10. After setAppInfoViewModel the flags are 0x8, and 0x8 & 0x18 = 0x8, so
    // the values are read. After only an include change the flags are 0x1, and 0x1 & 0x18 = 0, so
    // this block is skipped.
    if ((dirtyFlags & 0x18L) != 0) {



      if (appInfoViewModel != null) {
        // read appInfoViewModel.appVersionIO
        appInfoViewModelAppVersionIO = appInfoViewModel.appVersionIO;
        // read appInfoViewModel.supportEmailDataIO
        appInfoViewModelSupportEmailDataIO = appInfoViewModel.supportEmailDataIO;
        // read appInfoViewModel.supportEmailIconDataDrawableIO
        appInfoViewModelSupportEmailIconDataDrawableIO = appInfoViewModel.supportEmailIconDataDrawableIO;
        // read appInfoViewModel.appThemeDataNameIO
        appInfoViewModelAppThemeDataNameIO = appInfoViewModel.appThemeDataNameIO;
        // read appInfoViewModel.appThemeIconDataDrawableIO
        appInfoViewModelAppThemeIconDataDrawableIO = appInfoViewModel.appThemeIconDataDrawableIO;
        // read appInfoViewModel.supportEmailIconControlDrawableIO
        appInfoViewModelSupportEmailIconControlDrawableIO = appInfoViewModel.supportEmailIconControlDrawableIO;
        // read appInfoViewModel.appThemeDataSupportTextIO
        appInfoViewModelAppThemeDataSupportTextIO = appInfoViewModel.appThemeDataSupportTextIO;
        // read appInfoViewModel.appThemeDataIO
        appInfoViewModelAppThemeDataIO = appInfoViewModel.appThemeDataIO;
        // read appInfoViewModel.supportEmailDataNameIO
        appInfoViewModelSupportEmailDataNameIO = appInfoViewModel.supportEmailDataNameIO;
        // read appInfoViewModel.appThemeIconControlDrawableIO
        appInfoViewModelAppThemeIconControlDrawableIO = appInfoViewModel.appThemeIconControlDrawableIO;
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {

      this.includeAppTheme.setIconData(appInfoViewModelAppThemeIconDataDrawableIO);
      this.includeAppTheme.setIconControl(appInfoViewModelAppThemeIconControlDrawableIO);
      this.includeAppTheme.setDataText(appInfoViewModelAppThemeDataIO);
      this.includeAppTheme.setDataName(appInfoViewModelAppThemeDataNameIO);
      this.includeAppTheme.setDataSupportText(appInfoViewModelAppThemeDataSupportTextIO);
      // The version frame takes only its data text; it has no icon, name or support text here.
      this.includeAppVersion.setDataText(appInfoViewModelAppVersionIO);
      this.includeSupportEmail.setIconData(appInfoViewModelSupportEmailIconDataDrawableIO);
      this.includeSupportEmail.setIconControl(appInfoViewModelSupportEmailIconControlDrawableIO);
      this.includeSupportEmail.setDataText(appInfoViewModelSupportEmailDataIO);
      this.includeSupportEmail.setDataName(appInfoViewModelSupportEmailDataNameIO);
    }
    // Runs outside the mask check so each include applies whatever it has pending, whether that
    // came from the setters above or from its own changes.
    executeBindingsOn(includeAppVersion);
    executeBindingsOn(includeSupportEmail);
    executeBindingsOn(includeAppTheme);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
