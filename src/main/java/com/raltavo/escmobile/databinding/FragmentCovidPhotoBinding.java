/*
 * Declares the data-binding base for the photo step: nine public view references plus three
 * bindable variables (view model, view type, updating flag) whose setters are abstract and must be
 * supplied by a subclass. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_covid_photo layout, using DataBindingUtil's default
 * component when none is given, and casts the result to this type.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.card.MaterialCardView;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;
import com.raltavo.escmobile.view.covid.CovidViewType;

public abstract class FragmentCovidPhotoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull public final LinearLayout addPhotoButton;
  @NonNull public final ImageView addPhotoImage;
  @NonNull public final TextView addPhotoText;
  @NonNull public final Spinner documentationTypeSpinner;
  @NonNull public final ImageView imagePreview;
  @NonNull public final MaterialCardView imagePreviewContainer;
  @NonNull public final Button nextButton;
  @NonNull public final Button proceedButton;
  @NonNull public final ImageView removeImage;
  /**
   * These three fields are written only by subclass setters; the getters below return whatever was
   * last stored, which may be null, including the boxed mIsUpdating.
   */
  @Bindable protected CovidStatusViewModel mViewModel;
  @Bindable protected CovidViewType mCovidViewType;
  @Bindable protected Boolean mIsUpdating;
  /**
   * _localFieldCount is forwarded to the superclass unchanged; the view arguments are stored as
   * given in the final public fields.
   */
  protected FragmentCovidPhotoBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                                      @NonNull final LinearLayout addPhotoButton, @NonNull final ImageView addPhotoImage,
                                      @NonNull final TextView addPhotoText, @NonNull final Spinner documentationTypeSpinner,
                                      @NonNull final ImageView imagePreview, @NonNull final MaterialCardView imagePreviewContainer,
                                      @NonNull final Button nextButton, @NonNull final Button proceedButton,
                                      @NonNull final ImageView removeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoButton = addPhotoButton;
    this.addPhotoImage = addPhotoImage;
    this.addPhotoText = addPhotoText;
    this.documentationTypeSpinner = documentationTypeSpinner;
    this.imagePreview = imagePreview;
    this.imagePreviewContainer = imagePreviewContainer;
    this.nextButton = nextButton;
    this.proceedButton = proceedButton;
    this.removeImage = removeImage;
  }
  public abstract void setViewModel(@Nullable com.raltavo.escmobile.view.covid.CovidStatusViewModel viewModel);
  @Nullable
  public com.raltavo.escmobile.view.covid.CovidStatusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCovidViewType(@Nullable com.raltavo.escmobile.view.covid.CovidViewType covidViewType);
  @Nullable
  public com.raltavo.escmobile.view.covid.CovidViewType getCovidViewType() {
    return mCovidViewType;
  }

  public abstract void setIsUpdating(@Nullable java.lang.Boolean isUpdating);
  @Nullable
  public Boolean getIsUpdating() {
    return mIsUpdating;
  }

  @NonNull
  public static FragmentCovidPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCovidPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal inflates the layout and builds its binding; the cast relies on that binding
    // being this type or a subclass.
    return (FragmentCovidPhotoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_covid_photo, root, attachToRoot, bindingComponent);
  }
  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentCovidPhotoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCovidPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return (FragmentCovidPhotoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_covid_photo, null, false, bindingComponent);
  }
  @NonNull
  public static FragmentCovidPhotoBinding bind(@NonNull final View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCovidPhotoBinding bind(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    // The layout id tells the base class which layout's binding to build for the view.
    return (FragmentCovidPhotoBinding)bind(bindingComponent, view, R.layout.fragment_covid_photo);
  }
}
