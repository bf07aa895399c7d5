/*
 * Builds a ProfileViewModel from a profile repository and a haptics helper, each supplied by a
 * Provider. The constructor and create only keep the providers. get() calls both, repository
 * first, and forwards the values to newInstance, so each call makes a new view model.
 */
package com.raltavo.escmobile.ui.profile;

import com.raltavo.escmobile.repository.ProfileRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> repositoryProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public ProfileViewModel_Factory(Provider<ProfileRepository> repositoryProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(repositoryProvider.get(), hapticsUtilProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ProfileRepository> repositoryProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new ProfileViewModel_Factory(repositoryProvider, hapticsUtilProvider);
  }

  // Takes resolved dependencies rather than providers, for constructing the view model directly.
  public static ProfileViewModel newInstance(ProfileRepository repository, HapticsUtil hapticsUtil) {
    return new ProfileViewModel(repository, hapticsUtil);
  }
}
