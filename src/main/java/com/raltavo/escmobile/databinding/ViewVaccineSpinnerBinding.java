/*
 * Wraps the view_vaccine_spinner layout, whose root is a single TextView, in a typed binding. Both
 * inflate overloads build the view and pass it to bind, which casts the root and stores it for
 * getRoot.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

public final class ViewVaccineSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewVaccineSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVaccineSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVaccineSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false, so a non-null parent only supplies
    // layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_vaccine_spinner, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVaccineSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a TextView.
    return new ViewVaccineSpinnerBinding((TextView) rootView);
  }
}
