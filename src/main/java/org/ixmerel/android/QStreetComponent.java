/*
 * Defines the app-scoped Dagger component that draws on QStreetModule and NetworkModule. Each
 * inject method fills the injected fields of the object passed in with instances from those
 * modules. The three provision methods, gson, apiService and executor, let code that is not
 * injected fetch the same shared Gson, QlueApiService and ExecutorService. Because the component
 * is marked PerApp, scoped bindings resolve to one instance per component.
 */
package org.ixmerel.android;

import com.google.gson.Gson;

import dagger.Component;

import java.util.concurrent.ExecutorService;

import org.ixmerel.android.activities.CommentListAct;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.LoginQlueAct;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.RouteMapsAct;
import org.ixmerel.android.dagger.PerApp;
import org.ixmerel.android.fragments.cctv.CCTVListFragment;
import org.ixmerel.android.fragments.dialog.ForgotPasswordDialog;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog;
import org.ixmerel.android.maps.MapTransportationPresenter;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.network.apiservice.QlueApiService;

@PerApp
@Component(modules = {QStreetModule.class, NetworkModule.class})
public interface QStreetComponent {

    void inject(LoginAct loginAct);

    void inject(LoginQlueAct loginQlueAct);

    void inject(RouteMapsAct routeMapsAct);

    void inject(MainAct mainAct);

    void inject(MapTransportationPresenter mapTransportationPresenter);

    void inject(CCTVListFragment cctvListFragment);

    void inject(CommentListAct commentListAct);

    void inject(HalteDetailDialog halteDetailDialog);

    void inject(ForgotPasswordDialog forgotPasswordDialog);

    Gson gson();

    QlueApiService apiService();

    ExecutorService executor();

}
