/*
 * Exposes the three buttons of the fragment_covid_testing layout and holds a CovidStatusViewModel
 * and an isUpdating Boolean as bindable inputs, with the setters left to a subclass. Instances
 * come from the inflate overloads or from bind, and all of them resolve through ViewDataBinding
 * with this one layout id. The getters return the protected fields as last written.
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

public abstract class FragmentCovidTestingBinding extends ViewDataBinding {
  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button untestedButton;

  /**
   * Stays null until the subclass setter stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected CovidStatusViewModel mViewModel;

  /**
   * Nullable, so a reader must handle null separately from false.
   */
  @Bindable
  protected Boolean mIsUpdating;

  /**
   * _localFieldCount reserves observer slots in the base class before the three buttons are
   * stored.
   */
  protected FragmentCovidTestingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button positiveButton, Button untestedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.untestedButton = untestedButton;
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
  public static FragmentCovidTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentCovidTestingBinding>inflateInternal(inflater, R.layout.fragment_covid_testing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCovidTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCovidTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view stays detached.
    return ViewDataBinding.<FragmentCovidTestingBinding>inflateInternal(inflater, R.layout.fragment_covid_testing, null, false, component);
  }

  public static FragmentCovidTestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCovidTestingBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout and narrows the
    // library's general return type with a cast.
    return (FragmentCovidTestingBinding)bind(component, view, R.layout.fragment_covid_testing);
  }
}
