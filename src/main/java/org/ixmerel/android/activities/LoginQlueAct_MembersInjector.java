/*
 * Injects LoginQlueAct's dependencies for Dagger. injectMembers first lets the BaseActivity
 * injector fill the inherited fields, then sets authApiServices from its provider, calling get()
 * on each injection. create builds the injector from those two collaborators.
 */
package org.ixmerel.android.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.AuthApiServices;

public final class LoginQlueAct_MembersInjector implements MembersInjector<LoginQlueAct> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AuthApiServices> authApiServicesProvider;

  public LoginQlueAct_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert authApiServicesProvider != null;
    this.authApiServicesProvider = authApiServicesProvider;
  }

  @Override
  public void injectMembers(LoginQlueAct instance) {
    // A null activity is rejected before the supertype injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.authApiServices = authApiServicesProvider.get();
  }

  public static MembersInjector<LoginQlueAct> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider) {
      return new LoginQlueAct_MembersInjector(supertypeInjector, authApiServicesProvider);
  }
}
