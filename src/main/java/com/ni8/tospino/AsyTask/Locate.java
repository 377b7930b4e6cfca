/*
 * setLocate() picks the newest last-known fix across the enabled providers on the calling thread
 * and passes it into an AsyncTask. The task's doInBackground reverse-geocodes the fix, and
 * onPostExecute calls the listener. The listener is fixed at construction and may be null. In that
 * case the lookup still runs but nothing is delivered.
 */
package com.ni8.tospino.AsyTask;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;

import com.ni8.tospino.Bean.AreaBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is: its last known location, turned into an AreaBean by the Geocoder on
 * a background thread, handed to the listener on the main thread (an empty AreaBean when nothing
 * is known).
 */
public class Locate {
    /**
     * Called once per setLocate() with a non-null AreaBean. Only the coordinates and the four name
     * fields are ever filled; the ids stay 0.
     */
    public interface getAreaListener {
        void getArea(AreaBean areaBean);
    }

    private Context context;
    private getAreaListener listener;

    /** listener: a getAreaListener that gets the result; anything else gets nothing. */
    public Locate(Context context, Object listener) {
        this.context = context;
        // Taking Object lets a caller pass any object. One that doesn't implement the interface
        // leaves listener null.
        if (listener instanceof getAreaListener) {
            this.listener = (getAreaListener) listener;
        }
    }

    /**
     * lastKnownLocation() runs on the calling thread before execute; only the geocoding runs in
     * the background.
     */
    public void setLocate() {
        new AsyncTask<Location, Void, AreaBean>() {
            @Override
            protected AreaBean doInBackground(Location... locations) {
                AreaBean areaBean = new AreaBean();
                Location location = locations[0];
                // With no permission or no fix, the result is an AreaBean with 0 coordinates and
                // null names.
                if (location == null) return areaBean;
                // Narrowed to float, which keeps about 7 significant digits; for example,
                // 31.2304167 becomes roughly 31.230417.
                areaBean.setLatitude((float) location.getLatitude());
                areaBean.setLongitude((float) location.getLongitude());
                try {
                    // Asks for at most one address. A geocoder I/O failure leaves the coordinates
                    // set but the names null.
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        areaBean.setNation(address.getCountryName());
                        areaBean.setProvince(address.getAdminArea());
                        areaBean.setCity(address.getLocality());
                        // The sub-locality fills county. Any of these getters can return null for
                        // a given address.
                        areaBean.setCounty(address.getSubLocality());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return areaBean;
            }

            @Override
            protected void onPostExecute(AreaBean areaBean) {
                // A null listener drops the result silently.
                if (listener != null) listener.getArea(areaBean);
            }
        }.execute(lastKnownLocation());
    }

    private Location lastKnownLocation() {
        // Without either fine or coarse permission there is no location, and the listener gets an
        // empty AreaBean.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are checked, and the fix with the latest timestamp wins
        // regardless of accuracy. If no provider has a fix, best stays null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
