/*
 * Declares the binding type for the item_inbox_design layout, the visible part of an inbox row. It
 * holds subject, body and date text, an icon, a shaped image and a bindable InboxItem. The static
 * inflate and bind methods mirror the other binding types: they use the default component when
 * none is given and pass R.layout.item_inbox_design. ItemInboxBindingImpl embeds this binding as
 * an include and forwards its own item to setInboxItem.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.model.inbox.InboxItem;

public abstract class ItemInboxDesignBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconView;

  /**
   * A Material Components image view that clips its image to a shape model.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView subjectText;

  /**
   * Set through setInboxItem and read through getInboxItem. ItemInboxBindingImpl pushes its item
   * here as it is, null included.
   */
  @Bindable
  protected InboxItem mInboxItem;

  /**
   * The view arguments come in the order body, date, icon, image, subject, and the implementation
   * must pass its slots in that order.
   */
  protected ItemInboxDesignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bodyText, TextView dateText, ImageView iconView, ShapeableImageView imageView, TextView subjectText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.iconView = iconView;
    this.imageView = imageView;
    this.subjectText = subjectText;
  }

  /**
   * Abstract so the implementation can flag its bindings as dirty as well as storing the item.
   */
  public abstract void setInboxItem(@Nullable InboxItem inboxItem);

  @Nullable
  public InboxItem getInboxItem() {
    return mInboxItem;
  }

  @NonNull
  public static ItemInboxDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInboxDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root as part of inflation.
    return ViewDataBinding.<ItemInboxDesignBinding>inflateInternal(inflater, R.layout.item_inbox_design, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInboxDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInboxDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates the row detached, with a null parent and no attachment.
    return ViewDataBinding.<ItemInboxDesignBinding>inflateInternal(inflater, R.layout.item_inbox_design, null, false, component);
  }

  public static ItemInboxDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInboxDesignBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view inflated from item_inbox_design.
    return (ItemInboxDesignBinding)bind(component, view, R.layout.item_inbox_design);
  }
}
