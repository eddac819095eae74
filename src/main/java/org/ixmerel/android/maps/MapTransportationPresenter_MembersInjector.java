/*
 * Fills a MapTransportationPresenter's three API service fields from Dagger providers.
 * injectMembers first runs the Presenter supertype injector. It then calls get() on each provider
 * and assigns the TransportationApiServices, WazeApiServices and HalteReportApiServices fields in
 * that order. A null instance throws NullPointerException before anything is touched. The
 * providers are fixed at construction, either through the constructor or through the create
 * factory, which does the same thing.
 */
package org.ixmerel.android.maps;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.HalteReportApiServices;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.network.apiservice.WazeApiServices;

public final class MapTransportationPresenter_MembersInjector implements MembersInjector<MapTransportationPresenter> {
  private final MembersInjector<Presenter> supertypeInjector;
  private final Provider<TransportationApiServices> mTransportationApiServiceProvider;
  private final Provider<WazeApiServices> mWazeApiServiceProvider;
  private final Provider<HalteReportApiServices> mHalteApiServicesProvider;

  public MapTransportationPresenter_MembersInjector(
      MembersInjector<Presenter> supertypeInjector,
      Provider<TransportationApiServices> mTransportationApiServiceProvider,
      Provider<WazeApiServices> mWazeApiServiceProvider,
      Provider<HalteReportApiServices> mHalteApiServicesProvider) {  
    // These asserts run only when assertions are enabled with -ea. Otherwise a null provider is
    // stored and fails only at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mTransportationApiServiceProvider != null;
    this.mTransportationApiServiceProvider = mTransportationApiServiceProvider;  
    assert mWazeApiServiceProvider != null;
    this.mWazeApiServiceProvider = mWazeApiServiceProvider;  
    assert mHalteApiServicesProvider != null;
    this.mHalteApiServicesProvider = mHalteApiServicesProvider;
  }

  @Override
  public void injectMembers(MapTransportationPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so anything Presenter needs is set before the subclass
    // fields.
    supertypeInjector.injectMembers(instance);  
    // Each get() may return a new or a shared instance, depending on the provider's scope.
    instance.mTransportationApiService = mTransportationApiServiceProvider.get();  
    instance.mWazeApiService = mWazeApiServiceProvider.get();  
    instance.mHalteApiServices = mHalteApiServicesProvider.get();
  }

  public static MembersInjector<MapTransportationPresenter> create(
      MembersInjector<Presenter> supertypeInjector,
      Provider<TransportationApiServices> mTransportationApiServiceProvider,
      Provider<WazeApiServices> mWazeApiServiceProvider,
      Provider<HalteReportApiServices> mHalteApiServicesProvider) {  
    return new MapTransportationPresenter_MembersInjector(
        supertypeInjector, mTransportationApiServiceProvider, mWazeApiServiceProvider, mHalteApiServicesProvider);
  }
}
