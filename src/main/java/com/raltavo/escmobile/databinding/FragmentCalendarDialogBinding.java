/*
 * Binds the fragment_calendar_dialog layout, a ConstraintLayout root containing a header TextView
 * and an NspCalendar. bind looks up the header first, takes the root itself as mainContainer, then
 * looks up the calendar. A missing child throws with its resource name, and the first missing one
 * is the one reported.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.common.NspCalendar;

public final class FragmentCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogHeaderText;

  /**
   * Refers to the same object as rootView, so getRoot and mainContainer are interchangeable.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final NspCalendar nspCalendar;

  private FragmentCalendarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogHeaderText, @NonNull ConstraintLayout mainContainer,
      @NonNull NspCalendar nspCalendar) {
    this.rootView = rootView;
    this.dialogHeaderText = dialogHeaderText;
    this.mainContainer = mainContainer;
    this.nspCalendar = nspCalendar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root layout params; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialogHeaderText;
      TextView dialogHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderText == null) {
        break missingId;
      }

      // mainContainer needs no lookup and cannot be missing: it is the root cast to
      // ConstraintLayout, which throws ClassCastException if the root is another type.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      // If this lookup fails, id already points at nspCalendar, so the message names it rather
      // than dialogHeaderText.
      id = R.id.nspCalendar;
      NspCalendar nspCalendar = ViewBindings.findChildViewById(rootView, id);
      if (nspCalendar == null) {
        break missingId;
      }

      return new FragmentCalendarDialogBinding((ConstraintLayout) rootView, dialogHeaderText,
          mainContainer, nspCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
