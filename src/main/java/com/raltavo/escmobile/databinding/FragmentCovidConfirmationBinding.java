/*
 * Declares the data-binding class for the fragment_covid_confirmation layout, with typed fields
 * for its six views plus a bindable CovidStatusViewModel. The class is abstract: a concrete
 * subclass supplies setViewModel. Callers obtain instances through the static inflate and bind
 * methods, which route to ViewDataBinding with this layout's id and a binding component. The
 * non-deprecated overloads use DataBindingUtil's default component, and the deprecated ones take
 * one explicitly.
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
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public abstract class FragmentCovidConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView covidFullscreenIcon;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TabLayout tabLayoutIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Read by getViewModel; it stays null until assigned, so callers must handle a null model.
   */
  @Bindable
  protected CovidStatusViewModel mViewModel;

  protected FragmentCovidConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView covidFullscreenIcon, Button doneButton,
      MaterialCardView imageContainer, Button submitButton, TabLayout tabLayoutIndicator,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.covidFullscreenIcon = covidFullscreenIcon;
    this.doneButton = doneButton;
    this.imageContainer = imageContainer;
    this.submitButton = submitButton;
    this.tabLayoutIndicator = tabLayoutIndicator;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the subclass decides how setting the model updates the views; getViewModel
   * returns whatever value ends up in mViewModel.
   */
  public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);

  @Nullable
  public CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCovidConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through the given component; the type argument only
    // fixes the result type.
    return ViewDataBinding.<FragmentCovidConfirmationBinding>inflateInternal(inflater, R.layout.fragment_covid_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCovidConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root gets no parent
    // layout params.
    return ViewDataBinding.<FragmentCovidConfirmationBinding>inflateInternal(inflater, R.layout.fragment_covid_confirmation, null, false, component);
  }

  @NonNull
  public static FragmentCovidConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind builds the binding for this layout id from an existing view, and
    // its ViewDataBinding result is cast to this type.
    return (FragmentCovidConfirmationBinding)bind(component, view, R.layout.fragment_covid_confirmation);
  }
}
