/*
 * Injects the fields of the CCTV list fragment. The base fragment's fields are injected first by
 * the supertype injector, then the API service field is set from its provider. create builds an
 * injector from those two parts, and the constructor asserts that neither is null.
 */
package org.ixmerel.android.fragments.cctv;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixmerel.android.fragments.BaseTabFragment;
import org.ixmerel.android.network.apiservice.CCTVApiServices;

public final class CCTVListFragment_MembersInjector implements MembersInjector<CCTVListFragment> {
  private final MembersInjector<BaseTabFragment> supertypeInjector;
  private final Provider<CCTVApiServices> mCCTVApiServiceProvider;

  public CCTVListFragment_MembersInjector(
      MembersInjector<BaseTabFragment> supertypeInjector,
      Provider<CCTVApiServices> mCCTVApiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCCTVApiServiceProvider != null;
    this.mCCTVApiServiceProvider = mCCTVApiServiceProvider;
  }

  @Override
  public void injectMembers(CCTVListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fragment's fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // A new get is made on the provider for each injected fragment.
    instance.mCCTVApiService = mCCTVApiServiceProvider.get();
  }

  public static MembersInjector<CCTVListFragment> create(
      MembersInjector<BaseTabFragment> supertypeInjector,
      Provider<CCTVApiServices> mCCTVApiServiceProvider) {
    return new CCTVListFragment_MembersInjector(
        supertypeInjector, mCCTVApiServiceProvider);
  }
}
