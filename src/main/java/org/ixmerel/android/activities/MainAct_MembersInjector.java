/*
 * Fills MainAct's injected fields in two steps. The supertype injector first fills what
 * BaseActivity declares, then mApiService is set from its provider.
 */
package org.ixmerel.android.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.QlueApiService;

public final class MainAct_MembersInjector implements MembersInjector<MainAct> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<QlueApiService> mApiServiceProvider;

  public MainAct_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider) {
    // These null checks take effect only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public void injectMembers(MainAct instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider's get is called on every injection, so each activity instance receives whatever
    // the provider returns at that moment.
    instance.mApiService = mApiServiceProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainAct> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider) {
    return new MainAct_MembersInjector(supertypeInjector, mApiServiceProvider);
  }
}
