/*
 * Fills the injectable fields of a CommentListAct: first everything BaseActivity declares, through
 * the supertype injector, then the two API service fields from their providers. The constructor
 * and create take the same three dependencies. The constructor's non-null checks are asserts, so
 * they run only when assertions are enabled.
 */
package org.ixmerel.android.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;

public final class CommentListAct_MembersInjector implements MembersInjector<CommentListAct> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<QlueApiService> mApiServiceProvider;
  private final Provider<TransportationApiServices> mTransportationApiServicesProvider;

  public CommentListAct_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider,
      Provider<TransportationApiServices> mTransportationApiServicesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mTransportationApiServicesProvider != null;
    this.mTransportationApiServicesProvider = mTransportationApiServicesProvider;
  }

  @Override
  public void injectMembers(CommentListAct instance) {
    // Unlike the constructor's asserts, this check runs every time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the two assignments below, so the base-class fields are set first.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked at injection time, so the instance stored depends on how that
    // provider is bound.
    instance.mApiService = mApiServiceProvider.get();
    instance.mTransportationApiServices = mTransportationApiServicesProvider.get();
  }

  public static MembersInjector<CommentListAct> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider,
      Provider<TransportationApiServices> mTransportationApiServicesProvider) {
    return new CommentListAct_MembersInjector(
        supertypeInjector, mApiServiceProvider, mTransportationApiServicesProvider);
  }
}
