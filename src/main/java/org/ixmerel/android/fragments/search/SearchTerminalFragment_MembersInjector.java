/*
 * Fills the injectable fields of a SearchTerminalFragment. create wraps an injector for
 * BaseSearchFragment together with a provider of the API service. injectMembers runs the base
 * injector first, so inherited fields are set before mApiService is taken from the provider.
 */
package org.ixmerel.android.fragments.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.QlueApiService;

public final class SearchTerminalFragment_MembersInjector implements MembersInjector<SearchTerminalFragment> {
  private final MembersInjector<BaseSearchFragment> supertypeInjector;
  private final Provider<QlueApiService> mApiServiceProvider;

  public SearchTerminalFragment_MembersInjector(
      MembersInjector<BaseSearchFragment> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null argument fails
    // later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public void injectMembers(SearchTerminalFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mApiService = mApiServiceProvider.get();
  }

  public static MembersInjector<SearchTerminalFragment> create(
      MembersInjector<BaseSearchFragment> supertypeInjector,
      Provider<QlueApiService> mApiServiceProvider) {  
      return new SearchTerminalFragment_MembersInjector(supertypeInjector, mApiServiceProvider);
  }
}
