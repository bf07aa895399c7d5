/*
 * Registers injection for OfflinePunchWorker. The nested subcomponent's factory is bound into a
 * class-keyed map, so dagger.android can find the right factory when a worker instance requests
 * injection. The private constructor and abstract methods leave nothing to instantiate.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.service.OfflinePunchWorker;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent.class)
public abstract class ServiceModule_ContributeOfflinePunchWorker {
  private ServiceModule_ContributeOfflinePunchWorker() {}

  @Binds
  @IntoMap
  @ClassKey(OfflinePunchWorker.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OfflinePunchWorkerSubcomponent.Factory builder);

  @Subcomponent
  public interface OfflinePunchWorkerSubcomponent extends AndroidInjector<OfflinePunchWorker> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflinePunchWorker> {}
  }
}
