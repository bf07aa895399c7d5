/*
 * Binds the view_photo_bottom_sheet layout by finding three TextViews under a LinearLayout root
 * and holding them in final fields. It has no bindable variables and no rebinding. Both inflate
 * paths inflate unattached, add the view to the parent only on request, then call bind. bind
 * either returns a complete binding or throws a NullPointerException that names the first required
 * id it could not find.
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

public final class ViewPhotoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView selectPhotoButton;

  @NonNull
  public final TextView takePhotoButton;

  private ViewPhotoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView selectPhotoButton,
      @NonNull TextView takePhotoButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.selectPhotoButton = selectPhotoButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward keeps root as the layout's own top view
    // rather than the parent. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_photo_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. A break out of this block then leaves id set to the
    // missing view, and the lookups stop at the first one absent.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.selectPhotoButton;
      TextView selectPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      TextView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // All three views were found. The root must also be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ViewPhotoBottomSheetBinding((LinearLayout) rootView, cancelButton,
          selectPhotoButton, takePhotoButton);
    }
    // Converts the numeric id into its resource name so that the exception message names the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
