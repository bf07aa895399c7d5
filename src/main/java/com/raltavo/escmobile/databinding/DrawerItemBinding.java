/*
 * Binds the drawer_item layout, a ConstraintLayout with a title TextView and left and right
 * ImageViews. bind checks the three children in order (title, left icon, right icon) and stops at
 * the first one absent, so a layout missing both icons reports only leftIconImage. On success
 * every field is non-null, so callers can set the text and icons without checks.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;

public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView drawerTitleText;

  @NonNull
  public final ImageView leftIconImage;

  @NonNull
  public final ImageView rightIconImage;

  private DrawerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView drawerTitleText,
      @NonNull ImageView leftIconImage, @NonNull ImageView rightIconImage) {
    this.rootView = rootView;
    this.drawerTitleText = drawerTitleText;
    this.leftIconImage = leftIconImage;
    this.rightIconImage = rightIconImage;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block to the shared error path, leaving id as the
    // resource that was not found; reaching the return means all three lookups succeeded.
    missingId: {
      id = R.id.drawerTitleText;
      TextView drawerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitleText == null) {
        break missingId;
      }

      id = R.id.leftIconImage;
      ImageView leftIconImage = ViewBindings.findChildViewById(rootView, id);
      if (leftIconImage == null) {
        break missingId;
      }

      id = R.id.rightIconImage;
      ImageView rightIconImage = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DrawerItemBinding((ConstraintLayout) rootView, drawerTitleText, leftIconImage,
          rightIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
