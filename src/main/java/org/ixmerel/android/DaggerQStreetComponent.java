/*
 * Builds the app's object graph from a QStreetModule and a NetworkModule and hands the pieces to
 * screens and presenters. The Builder collects the two modules, the private constructor runs
 * initialize once, and initialize wires factories into a chain: the Context feeds the
 * OkHttpClient, which feeds Retrofit, which feeds each API service. Each provider wrapped with
 * ScopedProvider creates its value on first use and returns that same value afterwards, so one
 * component hands out one instance of each such type. The inject methods copy those shared
 * instances into the target object's fields, and gson, apiService and executor read the same
 * cached providers.
 */
package org.ixmerel.android;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.ixmerel.android.activities.CommentListAct;
import org.ixmerel.android.activities.CommentListAct_MembersInjector;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.LoginAct_MembersInjector;
import org.ixmerel.android.activities.LoginQlueAct;
import org.ixmerel.android.activities.LoginQlueAct_MembersInjector;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.MainAct_MembersInjector;
import org.ixmerel.android.activities.RouteMapsAct;
import org.ixmerel.android.fragments.cctv.CCTVListFragment;
import org.ixmerel.android.fragments.cctv.CCTVListFragment_MembersInjector;
import org.ixmerel.android.fragments.dialog.ForgotPasswordDialog;
import org.ixmerel.android.fragments.dialog.ForgotPasswordDialog_MembersInjector;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog_MembersInjector;
import org.ixmerel.android.maps.MapTransportationPresenter;
import org.ixmerel.android.maps.MapTransportationPresenter_MembersInjector;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.network.NetworkModule_ProvideAuthApiServicesFactory;
import org.ixmerel.android.network.NetworkModule_ProvideCctvApiServicesFactory;
import org.ixmerel.android.network.NetworkModule_ProvideGsonFactory;
import org.ixmerel.android.network.NetworkModule_ProvideHalteApiServicesFactory;
import org.ixmerel.android.network.NetworkModule_ProvideOkHttpClientFactory;
import org.ixmerel.android.network.NetworkModule_ProvideQlueApiServiceFactory;
import org.ixmerel.android.network.NetworkModule_ProvideRetrofitFactory;
import org.ixmerel.android.network.NetworkModule_ProvideTransportationApiServicesFactory;
import org.ixmerel.android.network.NetworkModule_ProvideWazeApiServicesFactory;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.network.apiservice.CCTVApiServices;
import org.ixmerel.android.network.apiservice.HalteReportApiServices;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.network.apiservice.WazeApiServices;

import retrofit.Retrofit;

public final class DaggerQStreetComponent implements QStreetComponent {
  /**
   * Each provider field is set once in initialize and read later by the injectors and the
   * provision methods.
   */
  private Provider<Context> provideContextProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<AuthApiServices> provideAuthApiServicesProvider;
  private Provider<ExecutorService> provideExecutorServiceProvider;
  /**
   * Members injectors hold providers rather than values, so a service is first built when the
   * first object that needs it is injected.
   */
  private MembersInjector<LoginAct> loginActMembersInjector;
  private MembersInjector<LoginQlueAct> loginQlueActMembersInjector;
  private Provider<QlueApiService> provideQlueApiServiceProvider;
  private MembersInjector<MainAct> mainActMembersInjector;
  private Provider<TransportationApiServices> provideTransportationApiServicesProvider;
  private Provider<WazeApiServices> provideWazeApiServicesProvider;
  private Provider<HalteReportApiServices> provideHalteApiServicesProvider;
  private MembersInjector<MapTransportationPresenter> mapTransportationPresenterMembersInjector;
  private Provider<CCTVApiServices> provideCctvApiServicesProvider;
  private MembersInjector<CCTVListFragment> cCTVListFragmentMembersInjector;
  private MembersInjector<CommentListAct> commentListActMembersInjector;
  private MembersInjector<HalteDetailDialog> halteDetailDialogMembersInjector;
  private MembersInjector<ForgotPasswordDialog> forgotPasswordDialogMembersInjector;
  private Provider<Gson> provideGsonProvider;

  /**
   * The assert runs only when assertions are enabled; the constructor is private and build, its
   * only caller, passes itself, so the builder is never null here.
   */
  private DaggerQStreetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current value of earlier provider fields, so a
   * provider must be assigned before any line that passes it on. Moving the Retrofit line above
   * the OkHttpClient line, for example, would hand the Retrofit factory a null provider.
   */
  private void initialize(final Builder builder) {

    // The Context comes from the required QStreetModule and is the root of the network chain
    // below.
    this.provideContextProvider =
        ScopedProvider.create(QStreetModule_ProvideContextFactory.create(builder.qStreetModule));

    // The client is built from the network module and the cached Context, and is itself cached
    // after the first get.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, provideContextProvider));

    // Retrofit wraps the cached client, so every API service below shares one HTTP client and one
    // Retrofit instance.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, provideOkHttpClientProvider));

    // LoginAct, LoginQlueAct and ForgotPasswordDialog all receive their auth service through this
    // one cached provider.
    this.provideAuthApiServicesProvider =
        ScopedProvider.create(
            NetworkModule_ProvideAuthApiServicesFactory.create(
                builder.networkModule, provideRetrofitProvider));

    // Scoping here means LoginAct and executor() receive the same executor.
    this.provideExecutorServiceProvider =
        ScopedProvider.create(QStreetModule_ProvideExecutorServiceFactory.create(builder.qStreetModule));

    // noOp stands in for the superclass injector: no inherited fields are injected before the
    // activity's own fields are set.
    this.loginActMembersInjector =
        LoginAct_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAuthApiServicesProvider,
            provideExecutorServiceProvider);

    this.loginQlueActMembersInjector =
        LoginQlueAct_MembersInjector.create(
            MembersInjectors.noOp(), provideAuthApiServicesProvider);

    this.provideQlueApiServiceProvider =
        ScopedProvider.create(
            NetworkModule_ProvideQlueApiServiceFactory.create(
                builder.networkModule, provideRetrofitProvider));

    this.mainActMembersInjector =
        MainAct_MembersInjector.create(
            MembersInjectors.noOp(), provideQlueApiServiceProvider);

    this.provideTransportationApiServicesProvider =
        ScopedProvider.create(
            NetworkModule_ProvideTransportationApiServicesFactory.create(
                builder.networkModule, provideRetrofitProvider));

    this.provideWazeApiServicesProvider =
        ScopedProvider.create(
            NetworkModule_ProvideWazeApiServicesFactory.create(
                builder.networkModule, provideRetrofitProvider));

    this.provideHalteApiServicesProvider =
        ScopedProvider.create(
            NetworkModule_ProvideHalteApiServicesFactory.create(
                builder.networkModule, provideRetrofitProvider));

    // The presenter takes three services at once; the explicit type argument on noOp names the
    // Presenter supertype, whose members are left untouched.
    this.mapTransportationPresenterMembersInjector =
        MapTransportationPresenter_MembersInjector.create(
            MembersInjectors.<org.ixmerel.android.maps.Presenter>noOp(),
            provideTransportationApiServicesProvider,
            provideWazeApiServicesProvider,
            provideHalteApiServicesProvider);

    this.provideCctvApiServicesProvider =
        ScopedProvider.create(
            NetworkModule_ProvideCctvApiServicesFactory.create(
                builder.networkModule, provideRetrofitProvider));

    this.cCTVListFragmentMembersInjector =
        CCTVListFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideCctvApiServicesProvider);

    // CommentListAct and HalteDetailDialog take the same two services, passed in a different order
    // to match each injector's parameters.
    this.commentListActMembersInjector =
        CommentListAct_MembersInjector.create(
            MembersInjectors.noOp(),
            provideQlueApiServiceProvider,
            provideTransportationApiServicesProvider);

    this.halteDetailDialogMembersInjector =
        HalteDetailDialog_MembersInjector.create(
            MembersInjectors.noOp(),
            provideTransportationApiServicesProvider,
            provideQlueApiServiceProvider);

    this.forgotPasswordDialogMembersInjector =
        ForgotPasswordDialog_MembersInjector.create(
            MembersInjectors.noOp(), provideAuthApiServicesProvider);

    // Gson comes straight from the network module with no link to the chain above, and within this
    // class only gson() reads it.
    this.provideGsonProvider =
        ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
  }

  @Override
  public void inject(LoginAct loginAct) {
    loginActMembersInjector.injectMembers(loginAct);
  }

  @Override
  public void inject(LoginQlueAct loginQlueAct) {
    loginQlueActMembersInjector.injectMembers(loginQlueAct);
  }

  @Override
  public void inject(RouteMapsAct routeMapsAct) {
    // RouteMapsAct has no injector field; a no-op injector is used, so this call leaves the
    // activity unchanged.
    MembersInjectors.<RouteMapsAct>noOp().injectMembers(routeMapsAct);
  }

  @Override
  public void inject(MainAct mainAct) {
    mainActMembersInjector.injectMembers(mainAct);
  }

  @Override
  public void inject(MapTransportationPresenter mapTransportationPresenter) {
    mapTransportationPresenterMembersInjector.injectMembers(mapTransportationPresenter);
  }

  @Override
  public void inject(CCTVListFragment cctvListFragment) {
    cCTVListFragmentMembersInjector.injectMembers(cctvListFragment);
  }

  @Override
  public void inject(CommentListAct commentListAct) {
    commentListActMembersInjector.injectMembers(commentListAct);
  }

  @Override
  public void inject(HalteDetailDialog halteDetailDialog) {
    halteDetailDialogMembersInjector.injectMembers(halteDetailDialog);
  }

  @Override
  public void inject(ForgotPasswordDialog forgotPasswordDialog) {
    forgotPasswordDialogMembersInjector.injectMembers(forgotPasswordDialog);
  }

  @Override
  public Gson gson() {
    // Repeated calls return the same Gson, because the scoped provider caches its first result;
    // apiService and executor below behave the same way.
    return provideGsonProvider.get();
  }

  @Override
  public QlueApiService apiService() {
    return provideQlueApiServiceProvider.get();
  }

  @Override
  public ExecutorService executor() {
    return provideExecutorServiceProvider.get();
  }

  /**
   * Holds the modules until build; a Builder is only obtained through builder(), since its
   * constructor is private.
   */
  public static final class Builder {
    private QStreetModule qStreetModule;
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Each call to build creates a new component with its own set of scoped providers.
     */
    public QStreetComponent build() {
      // The Context module has no fallback and must be supplied; a missing network module is
      // replaced by a newly constructed NetworkModule.
      if (qStreetModule == null) {
        throw new IllegalStateException("qStreetModule must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerQStreetComponent(this);
    }

    public Builder qStreetModule(QStreetModule qStreetModule) {
      // Null is rejected at once, so a null argument fails with NullPointerException here rather
      // than when build runs.
      if (qStreetModule == null) {
        throw new NullPointerException("qStreetModule");
      }
      this.qStreetModule = qStreetModule;
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      if (networkModule == null) {
        throw new NullPointerException("networkModule");
      }
      this.networkModule = networkModule;
      return this;
    }
  }
}
