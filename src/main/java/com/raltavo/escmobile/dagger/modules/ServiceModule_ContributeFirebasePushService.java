/*
 * Registers how a FirebasePushService gets its members injected. The nested subcomponent's factory
 * is bound into a map keyed by the FirebasePushService class, which dagger.android looks up when
 * an instance asks to be injected. The module holds only declarations and is never instantiated.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.service.FirebasePushService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent.class)
public abstract class ServiceModule_ContributeFirebasePushService {
  private ServiceModule_ContributeFirebasePushService() {}

  @Binds
  @IntoMap
  @ClassKey(FirebasePushService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FirebasePushServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface FirebasePushServiceSubcomponent extends AndroidInjector<FirebasePushService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirebasePushService> {}
  }
}
