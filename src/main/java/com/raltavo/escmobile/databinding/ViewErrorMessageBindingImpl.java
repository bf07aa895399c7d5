/*
 * Keeps the error TextView in step with message and show through a bit set of dirty flags. Each
 * setter stores its value, sets its bit under the instance lock, notifies listeners and asks
 * ViewDataBinding for a rebind. executeBindings then takes and clears the bits and reapplies only
 * the properties whose inputs changed.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.raltavo.escmobile.view.common.BindingAdapters;

public class ViewErrorMessageBindingImpl extends ViewErrorMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x4
   * before any binding pass runs.
   */
  private long mDirtyFlags = -1L;


  public ViewErrorMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No ids or included layouts are registered, so mapBindings collects just the root at index 0,
    // which is the error TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewErrorMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.errorMessageText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Id 6 is the id setMessage passes to notifyPropertyChanged, and 8 is the one setShow passes.
    // Any other id returns false. A null or non-Boolean value for id 8 fails at the cast.
    if (6 == variableId) {
      setMessage((String) variable);
    }
    else if (8 == variableId) {
      setShow((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setShow(boolean Show) {
    this.mShow = Show;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the same lock the setters use. A setter that runs
    // during this pass therefore sets its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String message = mMessage;
    boolean show = mShow;

    // 0x4, the full-invalidate bit, sits in both masks. Example: after only setShow the flags are
    // 0x2. Then 0x2 & 0x5 is 0, so the text is skipped, while 0x2 & 0x6 is nonzero, so visibility
    // is applied.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.errorMessageText, message);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      BindingAdapters.goneUnless(this.errorMessageText, show);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): message
      flag 1 (0x2L): show
      flag 2 (0x4L): null
    flag mapping end*/
}
