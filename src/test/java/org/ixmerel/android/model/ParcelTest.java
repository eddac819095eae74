/*
 * Checks that two Gson-parsed server answers containing nested objects come back intact after a
 * round trip through an Android Parcel. copy() writes the value, rewinds the parcel and reads it
 * back with the type's CREATOR.
 */
package org.ixmerel.android.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.model.transportation.waze.WazeDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelTest {

    /** Written to a parcel and read back, as an Intent extra or saved state is. */
    private static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding is required; without it, the read would start at the end of the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void answersWithNestedObjectsSurviveAParcel() {
        Gson gson = new Gson();
        HalteResponse halte = gson.fromJson("{\"message\":\"ok\",\"response\":{\"HalteName\":\"Harmoni\",\"ListHalte\":[]}}",
                HalteResponse.class);
        // The nested response object survives the copy along with its halte name.
        assertEquals("Harmoni", copy(halte, HalteResponse.CREATOR).getResponse().getHalteName());
        WazeDao alert = gson.fromJson("{\"type\":\"JAM\",\"location\":{\"x\":106.82,\"y\":-6.17}}", WazeDao.class);
        // A zero tolerance fits, because the double is written and read back exactly.
        assertEquals(-6.17, copy(alert, WazeDao.CREATOR).getLocation().getY(), 0);
    }
}
