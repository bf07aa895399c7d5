/*
 * Exposes the views of the fragment_covid_status layout, including a ViewPager2, a TabLayout and
 * an update button. It also holds a CovidStatusViewModel and a Preferences object as bindable
 * inputs whose setters a subclass provides. Factory methods either inflate the layout or attach to
 * an existing view, and all of them go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id. The getters return the protected fields as the
 * setters last left them.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.util.Preferences;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public abstract class FragmentCovidStatusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView covidFullscreenIcon;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final TabLayout tabLayoutIndicator;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setViewModel runs; the rebinding code reads its documents LiveData to track
   * loading.
   */
  @Bindable
  protected CovidStatusViewModel mViewModel;

  /**
   * Null until setPref runs; the rebinding code reads its stored COVID data for the html text and
   * the document counts.
   */
  @Bindable
  protected Preferences mPref;

  /**
   * _localFieldCount reserves observer slots in the base class; the implementation passes 1 for
   * its single observed LiveData.
   */
  protected FragmentCovidStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView covidFullscreenIcon, MaterialCardView imageContainer, TabLayout tabLayoutIndicator,
      Button updateButton, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.covidFullscreenIcon = covidFullscreenIcon;
    this.imageContainer = imageContainer;
    this.tabLayoutIndicator = tabLayoutIndicator;
    this.updateButton = updateButton;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);

  @Nullable
  public CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPref(@Nullable Preferences pref);

  @Nullable
  public Preferences getPref() {
    return mPref;
  }

  @NonNull
  public static FragmentCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentCovidStatusBinding>inflateInternal(inflater, R.layout.fragment_covid_status, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCovidStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view stays detached.
    return ViewDataBinding.<FragmentCovidStatusBinding>inflateInternal(inflater, R.layout.fragment_covid_status, null, false, component);
  }

  public static FragmentCovidStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCovidStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout and narrows the
    // library's general return type with a cast.
    return (FragmentCovidStatusBinding)bind(component, view, R.layout.fragment_covid_status);
  }
}
