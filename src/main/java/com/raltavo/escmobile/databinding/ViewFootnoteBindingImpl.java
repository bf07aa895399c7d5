/*
 * Applies message and show to footnoteText. Each setter records a dirty bit: 0x1 for message and
 * 0x2 for show. invalidateAll sets 0x4, which stands for every value at once. executeBindings
 * snapshots and clears the bits, then reapplies the text, the visibility or both, according to the
 * masks.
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

public class ViewFootnoteBindingImpl extends ViewFootnoteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Overwritten with 0x4 by invalidateAll in the constructor, so the initial all-ones value is
   * never read by a binding pass.
   */
  private long mDirtyFlags = -1L;


  public ViewFootnoteBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for one slot. With no ids registered, the root alone fills index 0 and
    // becomes footnoteText.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewFootnoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.footnoteText.setTag(null);
    setRootTag(root);
    // Marks every value dirty and requests a rebind, so text and visibility are applied once even
    // if neither setter is ever called.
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
    // Routes by the same ids the setters report through notifyPropertyChanged. Unmatched ids
    // return false and change nothing.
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
    // Taking and zeroing the bits in one locked step means a concurrent setter's bit lands in the
    // next pass rather than this one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String message = mMessage;
    boolean show = mShow;

    // Example: setMessage("x") alone leaves flags at 0x1. 0x1 & 0x5 is nonzero, so the text is
    // set. 0x1 & 0x6 is 0, so visibility is left as it was.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.footnoteText, message);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      BindingAdapters.goneUnless(this.footnoteText, show);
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
