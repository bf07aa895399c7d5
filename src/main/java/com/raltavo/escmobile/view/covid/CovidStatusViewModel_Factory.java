/*
 * Builds CovidStatusViewModel instances through Dagger's Factory interface. The constructor keeps
 * five providers, and get() asks each of them for one value and hands all five to newInstance,
 * which calls the view model's constructor. create() wraps the same five providers in a new
 * factory. newInstance needs no providers, so code that already holds the five dependencies can
 * build the view model directly.
 */
package com.raltavo.escmobile.view.covid;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.CovidStatusRepository;
import com.raltavo.escmobile.repository.FileRepository;
import com.raltavo.escmobile.util.ConnectionUtil;
import com.raltavo.escmobile.util.Preferences;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CovidStatusViewModel_Factory implements Factory<CovidStatusViewModel> {
  // Each provider here is asked once per get() call. Whether it hands back a shared object or a
  // new one is up to the provider, not this class.
  private final Provider<CovidStatusRepository> covidStatusRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public CovidStatusViewModel_Factory(Provider<CovidStatusRepository> covidStatusRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<Preferences> preferencesProvider, Provider<Tracker> trackerProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    this.covidStatusRepositoryProvider = covidStatusRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public CovidStatusViewModel get() {
    // The providers are read left to right in newInstance's parameter order. If one throws, the
    // providers after it are never asked and no view model is built.
    return newInstance(covidStatusRepositoryProvider.get(), fileRepositoryProvider.get(), preferencesProvider.get(), trackerProvider.get(), connectionUtilProvider.get());
  }

  public static CovidStatusViewModel_Factory create(Provider<CovidStatusRepository> covidStatusRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<Preferences> preferencesProvider, Provider<Tracker> trackerProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    return new CovidStatusViewModel_Factory(covidStatusRepositoryProvider, fileRepositoryProvider, preferencesProvider, trackerProvider, connectionUtilProvider);
  }

  // The arguments go straight to the view model's constructor with no checks, so a null passed
  // here reaches that constructor unchanged.
  public static CovidStatusViewModel newInstance(CovidStatusRepository covidStatusRepository, FileRepository fileRepository, Preferences preferences, Tracker tracker, ConnectionUtil connectionUtil) {
    return new CovidStatusViewModel(covidStatusRepository, fileRepository, preferences, tracker, connectionUtil);
  }
}
