/*
 * Gives typed access to the activity_offline layout's drawer and included toolbar; there are no
 * bindable variables. Each inflate overload, with or without a parent or component, ends in
 * inflateInternal for R.layout.activity_offline. bind casts the binding found for an existing
 * view. ActivityOfflineBindingImpl fills these fields from the mapped views.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.raltavo.escmobile.R;

/**
 * The binding implementation is ActivityOfflineBindingImpl.
 */
public abstract class ActivityOfflineBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * This is null when the toolbar slot holds no view; the subclass passes null in that case.
   */
  @Nullable
  public final ToolbarBinding toolbarLayout;

  /**
   * The subclass passes 0 for variableCount, since this layout observes nothing.
   */
  protected ActivityOfflineBinding(Object _bindingComponent, View _root, int variableCount,
      DrawerLayout drawerLayout, ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, variableCount);
    this.drawerLayout = drawerLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both three-argument forms inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflineBinding>inflateInternal(inflater, R.layout.activity_offline, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityOfflineBinding>inflateInternal(inflater, R.layout.activity_offline, null, false, component);
  }

  public static ActivityOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from activity_offline.
    return (ActivityOfflineBinding)bind(component, view, R.layout.activity_offline);
  }
}
