/*
 * Lets dagger.android inject CovidStatusFragment: the bound subcomponent factory sits in the
 * injector-factory map under the fragment's class, and the dispatching injector looks it up by
 * that class when the fragment is attached.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidStatusFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCovidStatusFragment {
  private FragmentModule_ContributeCovidStatusFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CovidStatusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CovidStatusFragmentSubcomponent.Factory builder);

  /**
   * The inherited inject method supplies this fragment's injected fields, and the factory receives
   * the fragment instance to build the subcomponent around.
   */
  @Subcomponent
  public interface CovidStatusFragmentSubcomponent extends AndroidInjector<CovidStatusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CovidStatusFragment> {}
  }
}
