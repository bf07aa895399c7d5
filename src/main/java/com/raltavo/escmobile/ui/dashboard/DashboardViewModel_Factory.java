/*
 * Builds a DashboardViewModel for Dagger from seven injected dependencies. A factory instance
 * keeps one Provider per constructor argument. Each get() asks every provider for a value and
 * passes the results, in constructor order, to newInstance. The static create wraps a set of
 * providers in a new factory. newInstance takes dependencies that are already resolved and calls
 * the constructor directly, so code that already holds the objects can build the view model
 * without providers.
 */
package com.raltavo.escmobile.ui.dashboard;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.DashboardRepository;
import com.raltavo.escmobile.repository.FileRepository;
import com.raltavo.escmobile.repository.PushRepository;
import com.raltavo.escmobile.util.BiometricsUtil;
import com.raltavo.escmobile.util.ConnectionUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The warnings are silenced for the whole class; the class body itself declares no raw or
 * unchecked casts.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  // The providers are stored and not resolved here, so no dependency is created until get() runs.
  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<BiometricsUtil> biometricsUtilProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<Tracker> trackerProvider;

  public DashboardViewModel_Factory(Provider<DashboardRepository> dashboardRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider) {
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.biometricsUtilProvider = biometricsUtilProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Every provider is asked at each get(), not once in the constructor, so each provider's own
    // scope decides whether two view models share an instance. The argument order must match the
    // DashboardViewModel constructor; a swapped pair of distinct types would not compile.
    return newInstance(dashboardRepositoryProvider.get(), configurationRepositoryProvider.get(), pushRepositoryProvider.get(), fileRepositoryProvider.get(), biometricsUtilProvider.get(), connectionUtilProvider.get(), trackerProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<DashboardRepository> dashboardRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider) {
    return new DashboardViewModel_Factory(dashboardRepositoryProvider, configurationRepositoryProvider, pushRepositoryProvider, fileRepositoryProvider, biometricsUtilProvider, connectionUtilProvider, trackerProvider);
  }

  // This path does no provider lookup, so the caller owns the lifetimes of the objects it passes
  // in.
  public static DashboardViewModel newInstance(DashboardRepository dashboardRepository, ConfigurationRepository configurationRepository, PushRepository pushRepository, FileRepository fileRepository, BiometricsUtil biometricsUtil, ConnectionUtil connectionUtil, Tracker tracker) {
    return new DashboardViewModel(dashboardRepository, configurationRepository, pushRepository, fileRepository, biometricsUtil, connectionUtil, tracker);
  }
}
