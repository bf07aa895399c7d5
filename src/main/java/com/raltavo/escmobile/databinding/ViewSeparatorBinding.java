/*
 * Binds the view_separator layout, whose root view is itself the separator, so both fields refer
 * to the same View. Inflation adds the view to the parent only when attachToParent is true. bind
 * needs no child lookup and rejects only a null root.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

public final class ViewSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ViewSeparatorBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the separator itself rather than the parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeparatorBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView", before any field is set.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done. The separator is the root view itself.
    View separator = rootView;

    return new ViewSeparatorBinding(rootView, separator);
  }
}
