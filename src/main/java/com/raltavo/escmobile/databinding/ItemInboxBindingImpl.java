/*
 * Binds one inbox row: a FrameLayout root that holds an included inbox design binding. Setting the
 * inbox item marks flag 0x1 and requests a rebind. executeBindings then hands the item to the
 * included binding and runs that binding's own pending work. The dirty flags are read and written
 * only under synchronized(this).
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

/**
 * Inbox list row that delegates all display to an included inbox row binding.
 */
public class ItemInboxBindingImpl extends ItemInboxBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // 2 slots: 0 the frame root, 1 the item_inbox_design include placed inside slot 0.
    sIncludes.setIncludes(0, 
        new String[] {"item_inbox_design"},
        new int[] {1},
        new int[] {R.layout.item_inbox_design});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout frameLayout;
  @NonNull
  private final com.raltavo.escmobile.databinding.ItemInboxDesignBinding mboundView0;

  // update flags
  private long mDirtyFlags = -1L;
  public ItemInboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With a count of 2, mapBindings fills a two-entry array: index 0 is the root frame and index
    // 1 is the included design binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemInboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.mboundView0 = (com.raltavo.escmobile.databinding.ItemInboxDesignBinding) bindings[1];
    this.setContainedBinding(this.mboundView0);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is a plain assignment, so it leaves only flag 0x2 set. executeBindings still pushes
        // the item because its 0x3 mask covers both flags.
        mDirtyFlags = 0x2L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include also counts, so this row reports pending even when its own flags
    // are clear.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 3 is the same id that setInboxItem notifies with. Any other id changes nothing and
    // returns false.
    if (3 == variableId) {
      setInboxItem((com.raltavo.escmobile.model.inbox.InboxItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setInboxItem(@Nullable com.raltavo.escmobile.model.inbox.InboxItem InboxItem) {
    this.mInboxItem = InboxItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared in one locked step. An item set during binding then raises
      // a fresh flag and is bound on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.raltavo.escmobile.model.inbox.InboxItem inboxItem = mInboxItem;
    // After construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the item is pushed even
    // when it is still null.
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView0.setInboxItem(inboxItem);
    }
    // This runs on every pass, so the include's own changes are bound even when this row has none.
    executeBindingsOn(mboundView0);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): inboxItem
      flag 1 (0x2L): null
  flag mapping end*/
}
