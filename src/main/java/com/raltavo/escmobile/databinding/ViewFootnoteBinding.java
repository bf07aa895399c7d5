/*
 * Defines the binding for the view_footnote layout: a single footnoteText view and two bindable
 * values, message and show. Their setters are left abstract for ViewFootnoteBindingImpl. The
 * inflate and bind overloads all pass R.layout.view_footnote to ViewDataBinding. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

public abstract class ViewFootnoteBinding extends ViewDataBinding {
  /**
   * Assigned once through the constructor. It is the view that both message and show act on.
   */
  @NonNull
  public final TextView footnoteText;

  /**
   * Nullable. Holds whatever setMessage last stored, and getMessage returns it unchanged.
   */
  @Bindable
  protected String mMessage;

  /**
   * Defaults to false until setShow is called.
   */
  @Bindable
  protected boolean mShow;

  protected ViewFootnoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView footnoteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footnoteText = footnoteText;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  @NonNull
  public static ViewFootnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFootnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the component through lets a caller choose the binding component instead of the
    // default one.
    return ViewDataBinding.<ViewFootnoteBinding>inflateInternal(inflater, R.layout.view_footnote, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFootnoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFootnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent until the
    // caller adds it.
    return ViewDataBinding.<ViewFootnoteBinding>inflateInternal(inflater, R.layout.view_footnote, null, false, component);
  }

  public static ViewFootnoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFootnoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from view_footnote. The layout id decides which binding the result
    // is cast to.
    return (ViewFootnoteBinding)bind(component, view, R.layout.view_footnote);
  }
}
