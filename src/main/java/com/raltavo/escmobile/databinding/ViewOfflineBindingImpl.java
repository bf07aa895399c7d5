/*
 * Drives the single offline TextView from active and message. Setters record bit 0x1 for active
 * and 0x2 for message, and invalidateAll records 0x4. executeBindings reapplies visibility when
 * 0x1 or 0x4 is set, and text when 0x2 or 0x4 is set. When the text is applied, a null or empty
 * message is replaced by the offline_banner_text string resource.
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

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.common.BindingAdapters;

public class ViewOfflineBindingImpl extends ViewOfflineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * The layout's root, taken from bindings[0]. It is kept here rather than in ViewOfflineBinding,
   * so callers reach it only through getRoot().
   */
  @NonNull
  private final TextView mboundView0;

  private long mDirtyFlags = -1L;


  public ViewOfflineBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewOfflineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // mapBindings was asked for one slot with no ids registered, so index 0 holds the root, which
    // must be a TextView for this cast.
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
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
    // Ids 1 and 6 are the ids that setActive and setMessage pass to notifyPropertyChanged. Any
    // other id returns false. A null or non-Boolean value for id 1 fails at the cast.
    if (1 == variableId) {
      setActive((boolean) variable);
    }
    else if (6 == variableId) {
      setMessage((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActive(boolean Active) {
    this.mActive = Active;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean active = mActive;
    String message = mMessage;
    // Bits 0x8 through 0x40 are set only on the local copy of the flags, to record the null and
    // empty checks below. They never reach mDirtyFlags.
    boolean messageNotNull = false;
    boolean hasMessage = false;

    if ((dirtyFlags & 0x6L) != 0) {
      messageNotNull = message != null;
      if (messageNotNull) {
        dirtyFlags |= 0x40L;
      }
      else {
        dirtyFlags |= 0x20L;
      }
    }
    // Depends on 0x40 having been set just above. A null message therefore yields false without
    // isEmpty ever being called.
    boolean messageNotEmpty = (dirtyFlags & 0x40L) != 0
        ? !(message != null ? message.isEmpty() : false) : false;
    if ((dirtyFlags & 0x6L) != 0) {
      if (messageNotNull) {
        hasMessage = messageNotEmpty;
      }
      dirtyFlags |= hasMessage ? 0x10L : 0x8L;
    }
    // Example: "" sets 0x40 and gives messageNotEmpty false, so hasMessage is false and the
    // resource string is used. null sets 0x20, so hasMessage stays false and gives the same
    // result. "No signal" keeps hasMessage true and is shown unchanged.
    if ((dirtyFlags & 0x6L) != 0) {
      // without a non-empty message the default banner text is shown
      if (!hasMessage) {
        message = this.mboundView0.getResources().getString(R.string.offline_banner_text);
      }
    }
    else {
      // Reached only when neither 0x2 nor 0x4 is set. The setText call below is skipped in that
      // case too, so this null is never displayed.
      message = null;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, message);
    }
    // Toggling only active leaves flags at 0x1. That passes this 0x5 mask but not the 0x6 mask, so
    // the text is left unchanged.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingAdapters.goneUnless(this.mboundView0, active);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): active
      flag 1 (0x2L): message
      flag 2 (0x4L): null
      flag 3 (0x8L): message is null or empty
      flag 4 (0x10L): message is not empty
      flag 5 (0x20L): message == null
      flag 6 (0x40L): message != null
    flag mapping end*/
}
