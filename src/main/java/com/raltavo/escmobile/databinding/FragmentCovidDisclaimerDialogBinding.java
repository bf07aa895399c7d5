/*
 * Wraps the disclaimer dialog layout: inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind, which finds the agreeButton child and stores it with the
 * root cast to a LinearLayout.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;

public final class FragmentCovidDisclaimerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeButton;

  private FragmentCovidDisclaimerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCovidDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCovidDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout's own root; attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_covid_disclaimer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCovidDisclaimerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block leads to the exception naming the missing id's resource
    // name instead of returning a half-filled binding.
    missingId: {
      id = R.id.agreeButton;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      return new FragmentCovidDisclaimerDialogBinding((LinearLayout) rootView, agreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
