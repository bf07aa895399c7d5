/*
 * Binds the navigation drawer layout and gives typed access to the logo, the profile image and its
 * card container, the name and email texts, the scroll view and an items container. inflate
 * produces the root, and bind resolves each required child by ID, so a binding is built only when
 * all seven are found. Otherwise bind throws a NullPointerException naming the first missing ID.
 * The root LinearLayout is exposed twice, through getRoot and as navDrawer.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.raltavo.escmobile.R;

public final class NavDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerEmailText;

  @NonNull
  public final LinearLayout drawerItemsListContainer;

  @NonNull
  public final ImageView drawerLogoImage;

  @NonNull
  public final TextView drawerNameText;

  @NonNull
  public final ShapeableImageView drawerProfileImage;

  @NonNull
  public final MaterialCardView drawerProfileImageContainer;

  @NonNull
  public final ScrollView drawerScrollView;

  @NonNull
  public final LinearLayout navDrawer;

  /**
   * Private, so instances come only from bind, which has already checked every lookup for null.
   */
  private NavDrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView drawerEmailText,
      @NonNull LinearLayout drawerItemsListContainer, @NonNull ImageView drawerLogoImage,
      @NonNull TextView drawerNameText, @NonNull ShapeableImageView drawerProfileImage,
      @NonNull MaterialCardView drawerProfileImageContainer, @NonNull ScrollView drawerScrollView,
      @NonNull LinearLayout navDrawer) {
    this.rootView = rootView;
    this.drawerEmailText = drawerEmailText;
    this.drawerItemsListContainer = drawerItemsListContainer;
    this.drawerLogoImage = drawerLogoImage;
    this.drawerNameText = drawerNameText;
    this.drawerProfileImage = drawerProfileImage;
    this.drawerProfileImageContainer = drawerProfileImageContainer;
    this.drawerScrollView = drawerScrollView;
    this.navDrawer = navDrawer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that inflate returns the layout's own root rather than
    // the parent; addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // so the code after the block can name it. The return inside is reached only when all seven
    // lookups succeed.
    missingId: {
      // The order of lookups decides which ID gets reported: if the email text and the logo are
      // both absent, the email text is named.
      id = R.id.drawerEmailText;
      TextView drawerEmailText = ViewBindings.findChildViewById(rootView, id);
      if (drawerEmailText == null) {
        break missingId;
      }

      id = R.id.drawerItemsListContainer;
      LinearLayout drawerItemsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemsListContainer == null) {
        break missingId;
      }

      id = R.id.drawerLogoImage;
      ImageView drawerLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogoImage == null) {
        break missingId;
      }

      id = R.id.drawerNameText;
      TextView drawerNameText = ViewBindings.findChildViewById(rootView, id);
      if (drawerNameText == null) {
        break missingId;
      }

      id = R.id.drawerProfileImage;
      ShapeableImageView drawerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerProfileImage == null) {
        break missingId;
      }

      id = R.id.drawerProfileImageContainer;
      MaterialCardView drawerProfileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerProfileImageContainer == null) {
        break missingId;
      }

      id = R.id.drawerScrollView;
      ScrollView drawerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (drawerScrollView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because navDrawer is the root itself; a root of
      // another type gives ClassCastException.
      LinearLayout navDrawer = (LinearLayout) rootView;

      return new NavDrawerBinding((LinearLayout) rootView, drawerEmailText, drawerItemsListContainer,
          drawerLogoImage, drawerNameText, drawerProfileImage, drawerProfileImageContainer,
          drawerScrollView, navDrawer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
