/*
 * Defines the binding for the view_offline layout around two bindable values, an active flag and
 * an optional message. It exposes no view field because the single bound view is held privately by
 * ViewOfflineBindingImpl. Getters return the stored fields, and the setters are abstract. The
 * inflate and bind overloads pass R.layout.view_offline to ViewDataBinding, falling back to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ViewOfflineBinding extends ViewDataBinding {
  /**
   * Defaults to false. The implementation passes it to BindingAdapters.goneUnless for the banner
   * view.
   */
  @Bindable
  protected boolean mActive;

  /**
   * May be null. The implementation treats null and the empty string alike and shows a string
   * resource in their place.
   */
  @Bindable
  protected String mMessage;

  protected ViewOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setActive(boolean active);

  public boolean getActive() {
    return mActive;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. Otherwise root is used only as
    // the parent context for inflation.
    return ViewDataBinding.<ViewOfflineBinding>inflateInternal(inflater, R.layout.view_offline, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, leaving the caller to place getRoot() in a hierarchy.
    return ViewDataBinding.<ViewOfflineBinding>inflateInternal(inflater, R.layout.view_offline, null, false, component);
  }

  public static ViewOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from view_offline and casts the result to this binding type.
    return (ViewOfflineBinding)bind(component, view, R.layout.view_offline);
  }
}
