/*
 * Binds a layout that is inflated straight into a caller's parent and gives typed access to its
 * calendar picker and year spinner, with the parent serving as the binding's root.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class NspCalendarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCalendarView calendarPicker;

  @NonNull
  public final Spinner yearSpinner;

  private NspCalendarBinding(@NonNull View rootView, @NonNull MaterialCalendarView calendarPicker,
      @NonNull Spinner yearSpinner) {
    this.rootView = rootView;
    this.calendarPicker = calendarPicker;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NspCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the content is added to it and the parent itself becomes the
    // root; a null parent throws a NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag attaches the content to that parent,
    // which is why bind receives the parent and not the return value.
    inflater.inflate(R.layout.nsp_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static NspCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Both children must be found under the root; calendarPicker is checked first, so it is the
    // one named when both are missing.
    missingId: {
      id = R.id.calendarPicker;
      MaterialCalendarView calendarPicker = ViewBindings.findChildViewById(rootView, id);
      if (calendarPicker == null) {
        break missingId;
      }

      id = R.id.yearSpinner;
      Spinner yearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner == null) {
        break missingId;
      }

      return new NspCalendarBinding(rootView, calendarPicker, yearSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
