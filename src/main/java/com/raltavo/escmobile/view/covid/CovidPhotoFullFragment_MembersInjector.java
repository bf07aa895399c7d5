/*
 * Sets the picasso field of a CovidPhotoFullFragment. On each injectMembers call it reads the
 * Picasso provider once and assigns the result. The static injectPicasso lets a caller set the
 * field with an instance it already holds.
 */
package com.raltavo.escmobile.view.covid;

import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CovidPhotoFullFragment_MembersInjector implements MembersInjector<CovidPhotoFullFragment> {
  private final Provider<Picasso> picassoProvider;

  public CovidPhotoFullFragment_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<CovidPhotoFullFragment> create(Provider<Picasso> picassoProvider) {
    return new CovidPhotoFullFragment_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(CovidPhotoFullFragment instance) {
    // The provider is read for every injection, not once when the injector is built.
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(CovidPhotoFullFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

}
