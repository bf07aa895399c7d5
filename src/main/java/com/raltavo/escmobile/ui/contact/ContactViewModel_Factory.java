/*
 * Builds ContactViewModel instances for Dagger from one repository provider. Each get resolves the
 * provider and calls newInstance, so every call gives a new view model holding whatever repository
 * the binding supplies. create and newInstance are static shortcuts for the constructor.
 */
package com.raltavo.escmobile.ui.contact;

import com.raltavo.escmobile.repository.ContactRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<ContactRepository> repositoryProvider;

  public ContactViewModel_Factory(Provider<ContactRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ContactViewModel_Factory create(Provider<ContactRepository> repositoryProvider) {
    return new ContactViewModel_Factory(repositoryProvider);
  }

  public static ContactViewModel newInstance(ContactRepository repository) {
    return new ContactViewModel(repository);
  }
}
