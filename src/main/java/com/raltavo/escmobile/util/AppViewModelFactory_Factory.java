/*
 * Builds the AppViewModelFactory from a provided map that links each ViewModel class to a provider
 * of that view model. The map is fetched from its provider on each get and passed whole to the
 * AppViewModelFactory constructor.
 */
package com.raltavo.escmobile.util;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppViewModelFactory_Factory implements Factory<AppViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public AppViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public AppViewModelFactory get() {
    // A new AppViewModelFactory is constructed on each call, around whatever map the provider
    // returns at that moment.
    return newInstance(creatorsProvider.get());
  }

  public static AppViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new AppViewModelFactory_Factory(creatorsProvider);
  }

  public static AppViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new AppViewModelFactory(creators);
  }
}
