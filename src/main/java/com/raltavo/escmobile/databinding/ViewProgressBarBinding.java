/*
 * Defines the binding for the view_progress_bar layout: a FrameLayout container and one bindable
 * show flag, whose abstract setter ViewProgressBarBindingImpl implements. Each inflate overload
 * hands R.layout.view_progress_bar to ViewDataBinding.inflateInternal, and each bind overload
 * wraps an existing view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

public abstract class ViewProgressBarBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. It is the view whose visibility follows show.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  /**
   * Defaults to false and changes only through setShow. getShow returns it.
   */
  @Bindable
  protected boolean mShow;

  protected ViewProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressBarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarContainer = progressBarContainer;
  }

  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the caller's component instead of the default. When attachToRoot is true, the
    // inflated layout is added to root.
    return ViewDataBinding.<ViewProgressBarBinding>inflateInternal(inflater, R.layout.view_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the binding's root stays detached until the caller adds it.
    return ViewDataBinding.<ViewProgressBarBinding>inflateInternal(inflater, R.layout.view_progress_bar, null, false, component);
  }

  public static ViewProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_progress_bar. The layout id passed here selects the binding
    // that the result is cast to.
    return (ViewProgressBarBinding)bind(component, view, R.layout.view_progress_bar);
  }
}
