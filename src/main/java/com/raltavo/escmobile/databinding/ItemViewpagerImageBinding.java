/*
 * Declares the binding for a layout holding one image view and a nullable isLoading flag, and
 * offers static factories that inflate or attach that layout. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones. Those inflate
 * R.layout.item_viewpager_image through inflateInternal, and bind wraps an already inflated view
 * of the same layout. Subclasses implement setIsLoading, while getIsLoading only reads the stored
 * field.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

public abstract class ItemViewpagerImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView covidFile;

  /**
   * Stays null until a subclass's setIsLoading stores a value, so any reader must handle null.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * _localFieldCount tells the parent how many observable fields to track; the image view arrives
   * already located by the subclass.
   */
  protected ItemViewpagerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView covidFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.covidFile = covidFile;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ItemViewpagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewpagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewpagerImageBinding>inflateInternal(inflater, R.layout.item_viewpager_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewpagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewpagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached anywhere.
    return ViewDataBinding.<ItemViewpagerImageBinding>inflateInternal(inflater, R.layout.item_viewpager_image, null, false, component);
  }

  public static ItemViewpagerImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewpagerImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemViewpagerImageBinding)bind(component, view, R.layout.item_viewpager_image);
  }
}
