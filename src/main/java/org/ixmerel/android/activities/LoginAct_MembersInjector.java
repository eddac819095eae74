/*
 * Fills a LoginAct's injected fields. The Activity-level injector runs first, then authApiServices
 * and mExecutorService are each taken from their provider on every injectMembers call. create
 * builds the injector from those three collaborators.
 */
package org.ixmerel.android.activities;

import android.app.Activity;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.AuthApiServices;

public final class LoginAct_MembersInjector implements MembersInjector<LoginAct> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<AuthApiServices> authApiServicesProvider;
  private final Provider<ExecutorService> mExecutorServiceProvider;

  public LoginAct_MembersInjector(MembersInjector<Activity> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<ExecutorService> mExecutorServiceProvider) {
    // The asserts check only when assertions are enabled; otherwise a null provider is kept and
    // fails only when injectMembers reaches it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert authApiServicesProvider != null;
    this.authApiServicesProvider = authApiServicesProvider;
    assert mExecutorServiceProvider != null;
    this.mExecutorServiceProvider = mExecutorServiceProvider;
  }

  @Override
  public void injectMembers(LoginAct instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the Activity-level fields are set before LoginAct's own.
    supertypeInjector.injectMembers(instance);
    // These fields are assigned directly from this class, so in LoginAct they cannot be private.
    instance.authApiServices = authApiServicesProvider.get();
    instance.mExecutorService = mExecutorServiceProvider.get();
  }

  public static MembersInjector<LoginAct> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<ExecutorService> mExecutorServiceProvider) {
    return new LoginAct_MembersInjector(
        supertypeInjector, authApiServicesProvider, mExecutorServiceProvider);
  }
}
