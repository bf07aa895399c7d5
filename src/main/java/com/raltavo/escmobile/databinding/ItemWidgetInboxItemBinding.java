/*
 * Declares the binding for the widget inbox row layout, which binds one nullable InboxItem and
 * exposes no views of its own. Subclasses implement setInboxItem, and getInboxItem reads the
 * stored field. The static inflate and bind methods create or attach a binding for
 * R.layout.item_widget_inbox_item, and the overloads without a component pass DataBindingUtil's
 * default component.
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

public abstract class ItemWidgetInboxItemBinding extends ViewDataBinding {

  /**
   * Null until a subclass stores an item, so callers of getInboxItem must handle null.
   */
  @Bindable
  protected InboxItem mInboxItem;

  /**
   * Only the component, the root and the observable-field count are passed up, since this layout
   * exposes no view fields.
   */
  protected ItemWidgetInboxItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInboxItem(@Nullable InboxItem inboxItem);

  @Nullable
  public InboxItem getInboxItem() {
    return mInboxItem;
  }

  @NonNull
  public static ItemWidgetInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWidgetInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWidgetInboxItemBinding>inflateInternal(inflater, R.layout.item_widget_inbox_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWidgetInboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWidgetInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and is not attached anywhere.
    return ViewDataBinding.<ItemWidgetInboxItemBinding>inflateInternal(inflater, R.layout.item_widget_inbox_item, null, false, component);
  }

  public static ItemWidgetInboxItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWidgetInboxItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWidgetInboxItemBinding)bind(component, view, R.layout.item_widget_inbox_item);
  }
}
