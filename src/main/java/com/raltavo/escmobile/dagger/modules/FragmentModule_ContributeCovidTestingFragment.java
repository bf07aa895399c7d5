/*
 * Adds CovidTestingFragment to the dagger.android injector map by installing a dedicated
 * subcomponent and binding its factory under the fragment's class key, so the fragment can be
 * injected without naming this module.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidTestingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCovidTestingFragment {
  private FragmentModule_ContributeCovidTestingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CovidTestingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CovidTestingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CovidTestingFragmentSubcomponent extends AndroidInjector<CovidTestingFragment> {
    /**
     * Calling create with the fragment builds a subcomponent that can then inject that one
     * fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CovidTestingFragment> {}
  }
}
