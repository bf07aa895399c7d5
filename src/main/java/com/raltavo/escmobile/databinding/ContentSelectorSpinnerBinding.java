/*
 * Gives typed access to the content_selector_spinner layout, whose root view is the
 * AppCompatSpinner itself. inflate builds the view and hands it to bind, which casts it and stores
 * the same object in both the root field and contentSelectorSpinner, so getRoot and the field
 * return one instance.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

public final class ContentSelectorSpinnerBinding implements ViewBinding {
  @NonNull
  private final AppCompatSpinner rootView;

  @NonNull
  public final AppCompatSpinner contentSelectorSpinner;

  private ContentSelectorSpinnerBinding(@NonNull AppCompatSpinner rootView,
      @NonNull AppCompatSpinner contentSelectorSpinner) {
    this.rootView = rootView;
    this.contentSelectorSpinner = contentSelectorSpinner;
  }

  @NonNull
  @Override
  public AppCompatSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true calls addView on it, so a
    // null parent then fails.
    View root = inflater.inflate(R.layout.content_selector_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSelectorSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the spinner is the root; a root of any other type throws
    // ClassCastException here.
    AppCompatSpinner contentSelectorSpinner = (AppCompatSpinner) rootView;

    return new ContentSelectorSpinnerBinding((AppCompatSpinner) rootView, contentSelectorSpinner);
  }
}
