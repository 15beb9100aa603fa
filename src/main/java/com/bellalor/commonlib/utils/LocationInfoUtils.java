/*
 * Reads the freshest last-known fix across enabled location providers and saves its coordinates,
 * accuracy, time and a reverse-geocoded address into shared preferences through SharePreferUtil. A
 * single shared instance holds the application context. init stores that context and immediately
 * runs one lookup, and requestLocationOnce can be called again later to refresh the stored values.
 * Nothing happens without a context or without either location permission. The address keys are
 * written only when the geocoder returns a result.
 */
package com.bellalor.commonlib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.bellalor.commonlib.utils.ABConstants.AB_SP_KEY;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the device's last known location in the SDK's SharedPreferences (AB_SP_KEY.AB_LOCATION_*).
 */
public class LocationInfoUtils {

    private static final LocationInfoUtils instance = new LocationInfoUtils();

    private Context context;

    public static LocationInfoUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context instead of the passed one stops the singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        requestLocationOnce();
    }

    @SuppressLint("MissingPermission")
    public void requestLocationOnce() {
        // Either fine or coarse permission is enough, and the call does nothing before init has
        // set the context.
        if (context == null || !(CheckPermissionUtils.check(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || CheckPermissionUtils.check(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the newest cached fix by getTime wins, so a fix 10
        // minutes old beats one an hour old whatever provider gave it.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no cached fix on any provider, nothing is written and earlier stored values stay as
        // they were.
        if (best == null) return;
        // Latitude, longitude and time are stored as strings, while accuracy is stored as a float.
        SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_LATITUDE, String.valueOf(best.getLatitude()));
        SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_LONGITUDE, String.valueOf(best.getLongitude()));
        SharePreferUtil.putFloat(AB_SP_KEY.AB_LOCATION_LOCATIONACCURACY, best.getAccuracy());
        SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_COODINATETIME, String.valueOf(best.getTime()));
        // Geocoder failures such as I/O errors are logged as debug-only warnings, and the
        // coordinates already saved above are kept.
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_COUNTRY, address.getCountryName());
                SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_STATE, address.getAdminArea());
                SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_CITY, address.getLocality());
                SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_SUBLOCALITY, address.getSubLocality());
                SharePreferUtil.putString(AB_SP_KEY.AB_LOCATION_STREET, address.getThoroughfare());
            }
        } catch (Exception e) {
            LogUtils.w(e.getMessage(), true);
        }
    }
}
