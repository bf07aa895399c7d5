/*
 * Makes CovidVaccinatedFragment injectable through dagger.android: the module installs a
 * subcomponent and binds its factory into the class-keyed map of injector factories that a
 * dispatching injector consults at injection time.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidVaccinatedFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCovidVaccinatedFragment {
  private FragmentModule_ContributeCovidVaccinatedFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CovidVaccinatedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CovidVaccinatedFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CovidVaccinatedFragmentSubcomponent extends AndroidInjector<CovidVaccinatedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CovidVaccinatedFragment> {}
  }
}
