/*
 * Builds a SettingViewModel from eight dependencies: configuration, session, punch and push
 * repositories, haptics and biometrics helpers, an analytics Tracker and the Application. Each
 * comes as a Provider stored at construction, and none is called until get(). get() resolves all
 * eight and forwards them to newInstance, so each call constructs a separate view model. create
 * mirrors the constructor as a static entry point, while newInstance accepts resolved values and
 * skips the providers entirely.
 */
package com.raltavo.escmobile.ui.setting;

import android.app.Application;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.PunchRepository;
import com.raltavo.escmobile.repository.PushRepository;
import com.raltavo.escmobile.repository.SessionRepository;
import com.raltavo.escmobile.util.BiometricsUtil;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  // The eight provider fields follow the same order as the constructor parameters and the
  // arguments in get(), so the positional passing below can be checked field by field.
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<PunchRepository> punchRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  private final Provider<BiometricsUtil> biometricsUtilProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Application> appProvider;

  public SettingViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<Tracker> trackerProvider, Provider<Application> appProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.punchRepositoryProvider = punchRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
    this.biometricsUtilProvider = biometricsUtilProvider;
    this.trackerProvider = trackerProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SettingViewModel get() {
    // Providers are called left to right, configuration repository first and Application last. If
    // one of them throws, the later providers are not called and no view model is built.
    return newInstance(configurationRepositoryProvider.get(), sessionRepositoryProvider.get(), punchRepositoryProvider.get(), pushRepositoryProvider.get(), hapticsUtilProvider.get(), biometricsUtilProvider.get(), trackerProvider.get(), appProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<Tracker> trackerProvider, Provider<Application> appProvider) {
    return new SettingViewModel_Factory(configurationRepositoryProvider, sessionRepositoryProvider, punchRepositoryProvider, pushRepositoryProvider, hapticsUtilProvider, biometricsUtilProvider, trackerProvider, appProvider);
  }

  // All eight parameter types differ, so the compiler rejects a misordered call; the order still
  // has to match the SettingViewModel constructor it forwards to.
  public static SettingViewModel newInstance(ConfigurationRepository configurationRepository, SessionRepository sessionRepository, PunchRepository punchRepository, PushRepository pushRepository, HapticsUtil hapticsUtil, BiometricsUtil biometricsUtil, Tracker tracker, Application app) {
    return new SettingViewModel(configurationRepository, sessionRepository, punchRepository, pushRepository, hapticsUtil, biometricsUtil, tracker, app);
  }
}
