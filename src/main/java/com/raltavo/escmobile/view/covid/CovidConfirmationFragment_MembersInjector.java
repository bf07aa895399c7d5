/*
 * Fills the preferences and picasso fields of a CovidConfirmationFragment. injectMembers takes one
 * instance from each provider, then assigns preferences before picasso. The static inject methods
 * let a caller set either field with an instance it already holds. The fields are assigned
 * directly, so they must be visible to this class in the same package.
 */
package com.raltavo.escmobile.view.covid;

import com.raltavo.escmobile.util.Preferences;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CovidConfirmationFragment_MembersInjector implements MembersInjector<CovidConfirmationFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Picasso> picassoProvider;

  public CovidConfirmationFragment_MembersInjector(Provider<Preferences> preferencesProvider, Provider<Picasso> picassoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<CovidConfirmationFragment> create(Provider<Preferences> preferencesProvider, Provider<Picasso> picassoProvider) {
    return new CovidConfirmationFragment_MembersInjector(preferencesProvider, picassoProvider);
  }

  @Override
  public void injectMembers(CovidConfirmationFragment instance) {
    // Both providers are read on each injection, so the fragment gets whatever instance each
    // provider returns at that moment.
    injectPreferences(instance, preferencesProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Plain field assignment with no null check; the previous value is overwritten.
   */
  public static void injectPreferences(CovidConfirmationFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPicasso(CovidConfirmationFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

}
