/*
 * Makes CovidPhotoFullFragment injectable through dagger.android: the module declares a
 * subcomponent and binds that subcomponent's factory into the map of injector factories keyed by
 * fragment class, which a dispatching injector reads when the fragment asks to be injected.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidPhotoFullFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCovidPhotoFullFragment {
  private FragmentModule_ContributeCovidPhotoFullFragment() {}

  /**
   * The entry is keyed by CovidPhotoFullFragment.class, so a second binding with the same class
   * key would be a duplicate map entry, which Dagger rejects.
   */
  @Binds
  @IntoMap
  @ClassKey(CovidPhotoFullFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CovidPhotoFullFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CovidPhotoFullFragmentSubcomponent extends AndroidInjector<CovidPhotoFullFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CovidPhotoFullFragment> {}
  }
}
