/*
 * Registers injection for PunchDataService. The subcomponent factory declared below is put into a
 * map under the PunchDataService class key, which dagger.android consults to inject an instance of
 * that service. The module itself is never constructed.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.service.PunchDataService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent.class)
public abstract class ServiceModule_ContributePunchDataService {
  private ServiceModule_ContributePunchDataService() {}

  @Binds
  @IntoMap
  @ClassKey(PunchDataService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PunchDataServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface PunchDataServiceSubcomponent extends AndroidInjector<PunchDataService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PunchDataService> {}
  }
}
