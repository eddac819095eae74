/*
 * Sets the injected fields of a HalteDetailDialog. After the BaseDialogFragment injector has run
 * on the instance, each of the two fields gets a value fetched from its own provider at injection
 * time. The static create method builds the injector from the same three arguments as the
 * constructor.
 */
package org.ixmerel.android.fragments.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;

public final class HalteDetailDialog_MembersInjector
    implements MembersInjector<HalteDetailDialog> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<TransportationApiServices> mTransportationApiServicesProvider;
  private final Provider<QlueApiService> mApiServiceProvider;

  public HalteDetailDialog_MembersInjector(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<TransportationApiServices> mTransportationApiServicesProvider,
      Provider<QlueApiService> mApiServiceProvider) {
    // The asserts are checked only when Java assertions are enabled, so with them off a null
    // provider is kept and only fails once injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTransportationApiServicesProvider != null;
    this.mTransportationApiServicesProvider = mTransportationApiServicesProvider;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public void injectMembers(HalteDetailDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the dialog's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mTransportationApiServices = mTransportationApiServicesProvider.get();
    instance.mApiService = mApiServiceProvider.get();
  }

  public static MembersInjector<HalteDetailDialog> create(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<TransportationApiServices> mTransportationApiServicesProvider,
      Provider<QlueApiService> mApiServiceProvider) {
    return new HalteDetailDialog_MembersInjector(supertypeInjector, mTransportationApiServicesProvider, mApiServiceProvider);
  }
}
