/*
 * Builds a TimeManagementViewModel from a time entry repository, a connection helper and a haptics
 * helper, each supplied by a Provider. The constructor and create only store the providers. get()
 * resolves them in that order and passes the values to newInstance, so every call yields a new
 * view model rather than a shared one.
 */
package com.raltavo.escmobile.ui.timemanagement;

import com.raltavo.escmobile.repository.TimeEntryRepository;
import com.raltavo.escmobile.util.ConnectionUtil;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeManagementViewModel_Factory implements Factory<TimeManagementViewModel> {
  private final Provider<TimeEntryRepository> timeEntryRepositoryProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public TimeManagementViewModel_Factory(Provider<TimeEntryRepository> timeEntryRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.timeEntryRepositoryProvider = timeEntryRepositoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public TimeManagementViewModel get() {
    // If any provider throws, the providers after it are not called and no view model is
    // constructed.
    return newInstance(timeEntryRepositoryProvider.get(), connectionUtilProvider.get(), hapticsUtilProvider.get());
  }

  public static TimeManagementViewModel_Factory create(Provider<TimeEntryRepository> timeEntryRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new TimeManagementViewModel_Factory(timeEntryRepositoryProvider, connectionUtilProvider, hapticsUtilProvider);
  }

  // Direct construction path that needs no providers, for callers that already hold the three
  // dependencies.
  public static TimeManagementViewModel newInstance(TimeEntryRepository timeEntryRepository, ConnectionUtil connectionUtil, HapticsUtil hapticsUtil) {
    return new TimeManagementViewModel(timeEntryRepository, connectionUtil, hapticsUtil);
  }
}
