/*
 * Defines the binding for the view_error_message layout: one TextView plus two bindable values, a
 * message string and a show flag. The setters are abstract, and ViewErrorMessageBindingImpl
 * supplies them to mark values dirty and schedule a rebind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ViewErrorMessageBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor. The same view receives both the message text and the
   * visibility driven by show.
   */
  @NonNull
  public final TextView errorMessageText;

  /**
   * Holds the last value given to setMessage and may be null. getMessage returns it, and the
   * rebinding pass reads it.
   */
  @Bindable
  protected String mMessage;

  @Bindable
  protected boolean mShow;

  protected ViewErrorMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorMessageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessageText = errorMessageText;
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
  public static ViewErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout goes into root. When it is false, root is
    // used only as the parent context for inflation.
    return ViewDataBinding.<ViewErrorMessageBinding>inflateInternal(inflater, R.layout.view_error_message, root, attachToRoot, component);
  }

  @NonNull
  public static ViewErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ViewErrorMessageBinding>inflateInternal(inflater, R.layout.view_error_message, null, false, component);
  }

  public static ViewErrorMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewErrorMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from view_error_message. The layout id given here selects
    // which binding the result is cast to.
    return (ViewErrorMessageBinding)bind(component, view, R.layout.view_error_message);
  }
}
