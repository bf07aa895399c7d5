/*
 * Shows an image together with an included progress layout whose state follows a nullable loading
 * flag. setIsLoading or setVariable records dirty bit 0x1 and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock, unboxes the flag into the included binding's
 * setShow, and then runs that child's own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the included binding as well.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

public class ItemViewpagerImageBindingImpl extends ItemViewpagerImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are three slots: the root container (slot 0) includes view_progress_bar into slot 1,
    // and the view with ID covidFile is found by ID into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"view_progress_bar"},
        new int[] {1},
        new int[] {R.layout.view_progress_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.covidFile, 2);
  }
  // views
  @NonNull
  private final RelativeLayout imageContainer;
  @NonNull
  private final com.raltavo.escmobile.databinding.ViewProgressBarBinding mboundView1;

  // update flags
  private long mDirtyFlags = -1L;
  public ItemViewpagerImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemViewpagerImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView1 = (com.raltavo.escmobile.databinding.ViewProgressBarBinding) bindings[1];
    // Registered as a contained binding, so the child's rebind requests are routed through this
    // binding.
    this.setContainedBinding(this.mboundView1);

    this.imageContainer = (android.widget.RelativeLayout) bindings[0];
    this.imageContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so a full refresh also redraws the progress layout.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are zero.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 4 is accepted; any other id returns false without changing state.
    if (4 == variableId) {
      setIsLoading((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included layout observes with the same lifecycle owner as this one.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isLoading = mIsLoading;
    boolean isLoadingBoolean = false;

    if ((dirtyFlags & 0x3L) != 0) {


      // safeUnbox turns a null flag into false, so a null isLoading reaches setShow as false.
      isLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView1.setShow(isLoadingBoolean);
    }
    // Runs on every pass, even with no bit set, so changes already queued in the included binding
    // are applied now.
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): isLoading
      flag 1 (0x2L): null
  flag mapping end*/
}
