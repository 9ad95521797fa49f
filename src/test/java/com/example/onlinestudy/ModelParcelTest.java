/*
 * Decodes a hotel with Gson, writes it to a Parcel and reads it back through CREATOR. It checks
 * the id, name, price, booking flag and the one-element room list, then checks that a string
 * resource resolves.
 */
package com.example.onlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.example.onlinestudy.model.Hotel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hotel as the server sends it survives the parcel that screens hand it on in; R resolves. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @Test
    public void hotelFromJsonSurvivesParcel() {
        Hotel hotel = new Gson().fromJson("{\"ID\":\"h1\",\"HotelName\":\"会议酒店\",\"MinPrice\":280,"
                + "\"IsCanBooking\":true,\"RoomTypes\":[{}]}", Hotel.class);
        Parcel parcel = Parcel.obtain();
        hotel.writeToParcel(parcel, 0);
        // After writing, the position sits at the end, and reading starts from the current
        // position, so the parcel is rewound first.
        parcel.setDataPosition(0);
        Hotel copy = Hotel.CREATOR.createFromParcel(parcel);
        assertEquals("h1", copy.getID());
        assertEquals("会议酒店", copy.getHotelName());
        assertEquals(280, copy.getMinPrice());
        assertTrue(copy.isIsCanBooking());
        assertEquals(1, copy.getRoomTypes().size());
        assertEquals("在线学习", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
