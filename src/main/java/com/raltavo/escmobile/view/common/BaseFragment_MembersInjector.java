/*
 * Fills the injectable fields of a BaseFragment from four providers. injectMembers first passes
 * the Android injector to the DaggerFragment superclass's injector. It then sets the view model
 * factory, the tracker and the InputMethodManager through the static setters below, and those
 * setters can also be called on their own.
 */
package com.raltavo.escmobile.view.common;

import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.raltavo.escmobile.net.analytics.Tracker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The providers are kept unresolved until injectMembers runs, and each one is asked once for each
 * fragment that is injected.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<InputMethodManager> immProvider;

  public BaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Tracker> trackerProvider, Provider<InputMethodManager> immProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.immProvider = immProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Tracker> trackerProvider, Provider<InputMethodManager> immProvider) {
    return new BaseFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, trackerProvider, immProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The superclass field is set first, so the DaggerFragment part of the object is filled before
    // any BaseFragment field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectImm(instance, immProvider.get());
  }

  /**
   * The static setters assign fields directly, so the BaseFragment fields they write must stay
   * visible within this package; making them private would break compilation.
   */
  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(BaseFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The InputMethodManager comes from its own provider, not from the fragment's context, so any
   * fragment injected through this class gets whatever instance that binding supplies.
   */
  public static void injectImm(BaseFragment instance, InputMethodManager imm) {
    instance.imm = imm;
  }
}
