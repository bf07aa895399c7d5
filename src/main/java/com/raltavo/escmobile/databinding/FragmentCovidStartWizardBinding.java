/*
 * Exposes the views of the fragment_covid_start_wizard layout as final fields and holds two
 * bindable inputs, a CovidStatusViewModel and an isUpdating Boolean, whose setters a subclass
 * supplies. Callers get an instance from an inflate overload or from bind on an existing view.
 * Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * id, so the object returned is whatever subclass the data binding library maps to that layout.
 * The getters only read back the protected fields that those setters write.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public abstract class FragmentCovidStartWizardBinding extends ViewDataBinding {
  @NonNull
  public final Button boosterButton;

  @NonNull
  public final TextView disclaimerLabelText;

  @NonNull
  public final Button documentationButton;

  @NonNull
  public final Button fullyVaccinatedButton;

  @NonNull
  public final Button noAnswerButton;

  @NonNull
  public final Button partiallyVaccinatedButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final Button testingButton;

  /**
   * Written only by the subclass setter and returned unchanged by getViewModel, so it stays null
   * until setViewModel runs.
   */
  @Bindable
  protected CovidStatusViewModel mViewModel;

  /**
   * Kept as a nullable Boolean, so it stays null until setIsUpdating runs; the rebinding code
   * turns null into false before choosing texts and visibility.
   */
  @Bindable
  protected Boolean mIsUpdating;

  /**
   * Receives views the subclass has already found in the inflated tree; _localFieldCount tells the
   * base class how many observer slots to reserve.
   */
  protected FragmentCovidStartWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button boosterButton, TextView disclaimerLabelText, Button documentationButton,
      Button fullyVaccinatedButton, Button noAnswerButton, Button partiallyVaccinatedButton,
      ImageView statusImage, Button testingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boosterButton = boosterButton;
    this.disclaimerLabelText = disclaimerLabelText;
    this.documentationButton = documentationButton;
    this.fullyVaccinatedButton = fullyVaccinatedButton;
    this.noAnswerButton = noAnswerButton;
    this.partiallyVaccinatedButton = partiallyVaccinatedButton;
    this.statusImage = statusImage;
    this.testingButton = testingButton;
  }

  public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);

  @Nullable
  public CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsUpdating(@Nullable Boolean isUpdating);

  @Nullable
  public Boolean getIsUpdating() {
    return mIsUpdating;
  }

  @NonNull
  public static FragmentCovidStartWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload, which does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidStartWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentCovidStartWizardBinding>inflateInternal(inflater, R.layout.fragment_covid_start_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCovidStartWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidStartWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view gets no parent layout parameters and
    // stays detached.
    return ViewDataBinding.<FragmentCovidStartWizardBinding>inflateInternal(inflater, R.layout.fragment_covid_start_wizard, null, false, component);
  }

  public static FragmentCovidStartWizardBinding bind(@NonNull View view) {
    // Supplies the default binding component and defers to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCovidStartWizardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout, then narrows the
    // library's general return type with a cast.
    return (FragmentCovidStartWizardBinding)bind(component, view, R.layout.fragment_covid_start_wizard);
  }
}
