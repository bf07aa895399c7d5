/*
 * Declares the typed view handle for the activity_covid_status layout: the drawer, the navigation
 * host and the included toolbar, plus two bindable variables, a Preferences and a
 * CovidStatusViewModel. Every inflate and bind overload ends in a data binding call for
 * R.layout.activity_covid_status. ActivityCovidStatusBindingImpl supplies the setters, which store
 * the value and schedule a rebind, while the getters return the last value set, possibly null.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.util.Preferences;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

/**
 * The binding implementation is ActivityCovidStatusBindingImpl.
 */
public abstract class ActivityCovidStatusBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * This is null when the layout has no view in the toolbar slot; in that case the subclass passes
   * null rather than binding one.
   */
  @Nullable
  public final ToolbarBinding toolbarLayout;

  @Bindable
  protected Preferences mPref;

  @Bindable
  protected CovidStatusViewModel mViewModel;

  /**
   * variableCount goes straight to ViewDataBinding; the subclass passes 2, one for each source it
   * observes.
   */
  protected ActivityCovidStatusBinding(Object _bindingComponent, View _root, int variableCount,
      DrawerLayout drawerLayout, FragmentContainerView navHostFragment, ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, variableCount);
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);

  public CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPref(@Nullable Preferences pref);

  public Preferences getPref() {
    return mPref;
  }

  @NonNull
  public static ActivityCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the result matches the overload that passes
    // DataBindingUtil's default explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCovidStatusBinding>inflateInternal(inflater, R.layout.activity_covid_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCovidStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attaches nothing, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityCovidStatusBinding>inflateInternal(inflater, R.layout.activity_covid_status, null, false, component);
  }

  public static ActivityCovidStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCovidStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_covid_status; the base bind picks the
    // binding class for that layout.
    return (ActivityCovidStatusBinding)bind(component, view, R.layout.activity_covid_status);
  }
}
