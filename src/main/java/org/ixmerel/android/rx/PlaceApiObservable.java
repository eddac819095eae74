/*
 * Turns the blocking PlaceAPI lookups into RxJava Observables. Each subscription builds a new
 * PlaceAPI and runs the call on the subscribing thread. It then emits one result and completes, or
 * passes any exception to onError.
 */
package org.ixmerel.android.rx;

import android.location.Location;
import android.util.Log;

import java.util.List;

import org.ixmerel.android.model.places.Geometry;
import org.ixmerel.android.model.places.PlaceResult;
import org.ixmerel.android.util.Logger;

import rx.Observable;
import rx.Subscriber;

public class PlaceApiObservable {

    public static Observable<List<PlaceResult>> autocomplete(String query, Location location){
        Logger.log(Log.DEBUG,"Searching automcomplete for :"+query);
        // Nothing runs until subscription, and each subscriber triggers a fresh request.
        return Observable.create((Subscriber<? super List<PlaceResult>> sub) -> {
            PlaceAPI placeAPI = new PlaceAPI();
            try{
                List<PlaceResult> results = placeAPI.autocomplete(query,location);
                sub.onNext(results);
                sub.onCompleted();
            }catch (Exception e){
                Logger.log(e);
                sub.onError(e);
            }
        }
        );
    }

    public static Observable<Geometry> getPlaceDetail(String placeId){
        return Observable.create((Subscriber<? super Geometry> sub) -> {
            PlaceAPI placeAPI= new PlaceAPI();
        try{
            Geometry geometry = placeAPI.getPlaceDetail(placeId);
            sub.onNext(geometry);
            sub.onCompleted();
        }catch (Exception e){
            // Unlike autocomplete, failures here are forwarded without being logged.
            sub.onError(e);
        }
        });
    }


}
