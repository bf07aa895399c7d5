/*
 * Declares the binding type for the item_inbox row layout, which exposes no views of its own and
 * holds one bindable InboxItem. The inflate overloads use DataBindingUtil's default component when
 * none is given and end in inflateInternal with item_inbox. bind looks up the binding of a view
 * that is already inflated. setInboxItem is left to the implementation, which stores the item and
 * schedules the rebind.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.model.inbox.InboxItem;

public abstract class ItemInboxBinding extends ViewDataBinding {
  /**
   * Bindable, so the setter can notify observers under this property's ID. The value is read back
   * through getInboxItem.
   */
  @Bindable
  protected InboxItem mInboxItem;

  /**
   * Takes no view parameters because this type exposes no views of the layout.
   */
  protected ItemInboxBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInboxItem(@Nullable InboxItem inboxItem);

  @Nullable
  public InboxItem getInboxItem() {
    return mInboxItem;
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding already typed as ItemInboxBinding.
    return ViewDataBinding.<ItemInboxBinding>inflateInternal(inflater, R.layout.item_inbox, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false inflate the row detached, with no parent layout params.
    return ViewDataBinding.<ItemInboxBinding>inflateInternal(inflater, R.layout.item_inbox, null, false, component);
  }

  public static ItemInboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInboxBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInboxBinding)bind(component, view, R.layout.item_inbox);
  }
}
