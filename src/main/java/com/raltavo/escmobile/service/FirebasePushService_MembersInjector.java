/*
 * Fills the pushRepository field of an already created FirebasePushService, for Dagger member
 * injection. injectMembers asks the provider for a repository and assigns it through
 * injectPushRepository. The service has to exist before this runs, and this class sets the field
 * only when one of these two methods is called.
 */
package com.raltavo.escmobile.service;

import com.raltavo.escmobile.repository.PushRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FirebasePushService_MembersInjector implements MembersInjector<FirebasePushService> {
  private final Provider<PushRepository> pushRepositoryProvider;

  public FirebasePushService_MembersInjector(Provider<PushRepository> pushRepositoryProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  public static MembersInjector<FirebasePushService> create(Provider<PushRepository> pushRepositoryProvider) {
    return new FirebasePushService_MembersInjector(pushRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebasePushService instance) {
    injectPushRepository(instance, pushRepositoryProvider.get());
  }

  public static void injectPushRepository(FirebasePushService instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

}
