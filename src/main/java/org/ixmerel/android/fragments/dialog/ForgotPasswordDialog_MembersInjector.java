/*
 * Sets the injected fields of a ForgotPasswordDialog. injectMembers first passes the instance to
 * the BaseDialogFragment injector, then stores a value from the AuthApiServices provider, and
 * create is the factory that builds the injector.
 */
package org.ixmerel.android.fragments.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.AuthApiServices;

public final class ForgotPasswordDialog_MembersInjector
    implements MembersInjector<ForgotPasswordDialog> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<AuthApiServices> authApiServicesProvider;

  public ForgotPasswordDialog_MembersInjector(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider) {
    // These asserts are checked only when Java assertions are enabled, so with them off a null
    // argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert authApiServicesProvider != null;
    this.authApiServicesProvider = authApiServicesProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own field, so base class state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    instance.authApiServices = authApiServicesProvider.get();
  }

  public static MembersInjector<ForgotPasswordDialog> create(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<AuthApiServices> authApiServicesProvider) {
    return new ForgotPasswordDialog_MembersInjector(supertypeInjector, authApiServicesProvider);
  }
}
