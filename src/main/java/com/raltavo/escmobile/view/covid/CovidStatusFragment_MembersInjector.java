/*
 * Fills the picasso and preferences fields of a CovidStatusFragment. injectMembers fetches one
 * instance from each provider and assigns picasso before preferences. The static inject methods
 * set one field each with an instance the caller supplies. Both fields are written directly, so
 * they must be reachable from this class.
 */
package com.raltavo.escmobile.view.covid;

import com.raltavo.escmobile.util.Preferences;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CovidStatusFragment_MembersInjector implements MembersInjector<CovidStatusFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Preferences> preferencesProvider;

  public CovidStatusFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<Preferences> preferencesProvider) {
    this.picassoProvider = picassoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CovidStatusFragment> create(Provider<Picasso> picassoProvider, Provider<Preferences> preferencesProvider) {
    return new CovidStatusFragment_MembersInjector(picassoProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CovidStatusFragment instance) {
    // Each injection reads both providers again rather than reusing earlier instances.
    injectPicasso(instance, picassoProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPicasso(CovidStatusFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Overwrites the fragment's preferences field with the given instance.
   */
  public static void injectPreferences(CovidStatusFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
