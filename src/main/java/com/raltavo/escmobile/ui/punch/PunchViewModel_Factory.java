/*
 * Builds a PunchViewModel from seven dependencies: punch, clock and file repositories, a
 * connection helper, an analytics Tracker, a haptics helper and the Application. Each arrives as a
 * Provider that is stored at construction and queried only in get(). get() hands the seven values
 * to newInstance and so constructs a new view model on every call. create offers the same storage
 * step statically, and newInstance lets callers pass values that are already resolved.
 */
package com.raltavo.escmobile.ui.punch;

import android.app.Application;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.ClockRepository;
import com.raltavo.escmobile.repository.FileRepository;
import com.raltavo.escmobile.repository.PunchRepository;
import com.raltavo.escmobile.util.ConnectionUtil;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PunchViewModel_Factory implements Factory<PunchViewModel> {
  private final Provider<PunchRepository> punchRepositoryProvider;

  private final Provider<ClockRepository> clockRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  private final Provider<Application> appProvider;

  public PunchViewModel_Factory(Provider<PunchRepository> punchRepositoryProvider, Provider<ClockRepository> clockRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<Application> appProvider) {
    this.punchRepositoryProvider = punchRepositoryProvider;
    this.clockRepositoryProvider = clockRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.trackerProvider = trackerProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PunchViewModel get() {
    // Arguments resolve left to right, so the providers are called in field order, punch
    // repository first and Application last. Each position must match the PunchViewModel
    // constructor's parameter of the same type.
    return newInstance(punchRepositoryProvider.get(), clockRepositoryProvider.get(), fileRepositoryProvider.get(), connectionUtilProvider.get(), trackerProvider.get(), hapticsUtilProvider.get(), appProvider.get());
  }

  public static PunchViewModel_Factory create(Provider<PunchRepository> punchRepositoryProvider, Provider<ClockRepository> clockRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<Application> appProvider) {
    return new PunchViewModel_Factory(punchRepositoryProvider, clockRepositoryProvider, fileRepositoryProvider, connectionUtilProvider, trackerProvider, hapticsUtilProvider, appProvider);
  }

  // The order here mirrors get() and create, so a new dependency has to be added at the same
  // position in the fields, the constructor, create, get() and this method.
  public static PunchViewModel newInstance(PunchRepository punchRepository, ClockRepository clockRepository, FileRepository fileRepository, ConnectionUtil connectionUtil, Tracker tracker, HapticsUtil hapticsUtil, Application app) {
    return new PunchViewModel(punchRepository, clockRepository, fileRepository, connectionUtil, tracker, hapticsUtil, app);
  }
}
