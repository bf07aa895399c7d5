/*
 * Toggles the progress container with the single show value. setShow sets bit 0x1, notifies
 * listeners and requests a rebind. invalidateAll sets 0x2, and executeBindings applies visibility
 * when either bit is present, clearing the flags under the instance lock first.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.view.common.BindingAdapters;

public class ViewProgressBarBindingImpl extends ViewProgressBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Replaced with 0x2 by invalidateAll during construction, before any binding pass reads it.
   */
  private long mDirtyFlags = -1L;


  public ViewProgressBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no registered ids, so the root lands at index 0 and is used as
    // progressBarContainer.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewProgressBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    this.progressBarContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With only one variable, the full-invalidate bit is 0x2, not the 0x4 used by the
        // two-variable bindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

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
    boolean variableSet = true;
    // Id 8 matches the id setShow reports. Other ids return false, and a null value for id 8 fails
    // at the cast.
    if (8 == variableId) {
      setShow((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setShow(boolean Show) {
    this.mShow = Show;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing together under the lock keeps a concurrent setShow from being
      // dropped. Its bit carries over to the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean show = mShow;

    // Example: the first pass after construction sees 0x2, and a later setShow(true) gives 0x1.
    // Both are nonzero under 0x3, so each pass passes the current show to goneUnless.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.goneUnless(this.progressBarContainer, show);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): show
      flag 1 (0x2L): null
    flag mapping end*/
}
