/*
 * Declares the binding type for the fragment_covid_vaccinated layout, holding its four vaccine
 * buttons and a bindable view model, plus static factories. Each inflate overload without a
 * component fetches DataBindingUtil's default component and forwards to the deprecated overload,
 * which calls inflateInternal with this layout's ID. bind works the same way on a view that is
 * already inflated. FragmentCovidVaccinatedBindingImpl supplies the buttons through the
 * constructor and implements setViewModel.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public abstract class FragmentCovidVaccinatedBinding extends ViewDataBinding {
  @NonNull
  public final Button johnsonButton;

  @NonNull
  public final Button modernaButton;

  @NonNull
  public final Button otherButton;

  @NonNull
  public final Button pfizerButton;

  @Bindable
  protected CovidStatusViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The buttons are
   * taken in the order johnson, moderna, other, pfizer.
   */
  protected FragmentCovidVaccinatedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button johnsonButton, Button modernaButton, Button otherButton, Button pfizerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.johnsonButton = johnsonButton;
    this.modernaButton = modernaButton;
    this.otherButton = otherButton;
    this.pfizerButton = pfizerButton;
  }

  /**
   * Abstract so the implementation can set its dirty bit and request a rebind as well as storing
   * the value.
   */
  public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);

  @Nullable
  public CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCovidVaccinatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidVaccinatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. The type parameter gives the
    // result as this binding type.
    return ViewDataBinding.<FragmentCovidVaccinatedBinding>inflateInternal(inflater, R.layout.fragment_covid_vaccinated, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCovidVaccinatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidVaccinatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false inflate a detached tree with no parent layout params.
    return ViewDataBinding.<FragmentCovidVaccinatedBinding>inflateInternal(inflater, R.layout.fragment_covid_vaccinated, null, false, component);
  }

  public static FragmentCovidVaccinatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCovidVaccinatedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view under the fragment_covid_vaccinated layout ID.
    return (FragmentCovidVaccinatedBinding)bind(component, view, R.layout.fragment_covid_vaccinated);
  }
}
