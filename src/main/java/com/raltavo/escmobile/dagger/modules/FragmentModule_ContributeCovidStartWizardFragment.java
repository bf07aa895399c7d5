/*
 * Registers CovidStartWizardFragment with dagger.android by installing a subcomponent and placing
 * its factory in the class-keyed map of injector factories. A dispatching injector looks up the
 * fragment's class in that map, builds the subcomponent and uses it to fill the fragment's
 * injected fields.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidStartWizardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCovidStartWizardFragment {
  /**
   * The constructor is private and every other member is abstract, so the class only carries
   * binding declarations for Dagger to read.
   */
  private FragmentModule_ContributeCovidStartWizardFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CovidStartWizardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CovidStartWizardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CovidStartWizardFragmentSubcomponent extends AndroidInjector<CovidStartWizardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CovidStartWizardFragment> {}
  }
}
