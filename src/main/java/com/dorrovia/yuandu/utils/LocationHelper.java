/*
 * Tracks the device position from the network and GPS providers and offers static geography
 * helpers. setupLocationListener creates two listeners and subscribes them to location updates.
 * Each listener keeps its latest non-zero fix, and getLocation prefers these before falling back
 * to the providers' last known fixes. freeLocationListeners unsubscribes and drops the listeners,
 * so setup and free bracket the tracking period, and getLocation returns null outside it. isInCN
 * tests a coordinate against latitude/longitude boxes using isInArea and isInRange.
 * requestIPLocation fetches an IP-based position over HTTP with Volley and stores it in
 * SystemConfig.
 */
package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.config.SystemConfig;

import org.json.JSONObject;

public class LocationHelper {
    private static final String TAG = "LocationHelper";
    private Context mContext;
    private LocationManager mLocationManager = null;
    /**
     * Index 0 receives GPS updates and index 1 network updates; the array is null before setup and
     * again after free.
     */
    private MyLocationListener[] locationListeners = null;

    public LocationHelper(Context context) {
        this.mContext = context;
        mLocationManager = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns null while no listeners exist, even if a last known fix could be read. Otherwise the
     * GPS listener is checked before the network listener, so a live GPS fix wins. Without any
     * live fix it falls back to the last known network fix, then the last known GPS fix, ignoring
     * exceptions from either lookup.
     */
    public synchronized Location getLocation() {
        if (locationListeners == null) {
            return null;
        }
        for (int i = 0; i < locationListeners.length; i++) {
            Location location = locationListeners[i].getLocation();
            if (location != null) {
                return location; // Return the currently best available geolocation.
            }
        }
        try {
            Location lastKnownLocationNetwork = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastKnownLocationNetwork != null) {
                return lastKnownLocationNetwork;
            }
        } catch (Exception e) {
        }
        try {
            Location lastKnownLocationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocationGPS != null) {
                return lastKnownLocationGPS;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True once any listener has seen an update, even a (0, 0) one that was not stored. It is
     * reset when that provider is disabled or reports an outage.
     */
    public boolean testHasReceivedLocation() {
        if (locationListeners == null) {
            return false;
        }
        for (int i = 0; i < locationListeners.length; i++) {
            if (locationListeners[i].test_has_received_location) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setupLocationListener() {
        if (YLog.isD())
            YLog.d(TAG, "setupLocationListener");
        // The null check makes repeated calls no-ops until freeLocationListeners clears the array.
        if (locationListeners == null) {
            // Prepare one listener per provider
            locationListeners = new MyLocationListener[2];
            locationListeners[0] = new MyLocationListener();
            locationListeners[1] = new MyLocationListener();
            // Request location updates from each available provider
            if (mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                try {
                    // Asks for updates at least 1000 ms apart with no minimum distance. Any
                    // failure is swallowed, which leaves the listener in place but never fed.
                    mLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            0,
                            locationListeners[1]
                    );
                } catch (Throwable throwable) {
                }
            }
            // Same request for GPS on listener 0. A provider the device lacks simply leaves its
            // listener without updates.
            if (mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                try {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            1000,
                            0,
                            locationListeners[0]
                    );
                } catch (Throwable throwable) {
                }
            }

        }
    }

    public synchronized void freeLocationListeners() {
        if (YLog.isD())
            YLog.d(TAG, "freeLocationListeners");
        if (locationListeners != null) {
            for (int i = 0; i < locationListeners.length; i++) {
                try {
                    // Each removal is attempted even if an earlier one threw, and every slot is
                    // nulled before the array itself is dropped.
                    mLocationManager.removeUpdates(locationListeners[i]);
                } catch (Throwable throwable) {
                    Log.e(TAG, "", throwable);
                }
                locationListeners[i] = null;
            }
            locationListeners = null;
        }
    }

    /**
     * True only between a setup and the matching free, when both slots hold a listener.
     */
    public boolean hasLocationListeners() {
        if (locationListeners == null) {
            return false;
        }
        if (locationListeners.length != 2) {
            return false;
        }
        for (int i = 0; i < locationListeners.length; i++) {
            if (locationListeners[i] == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInCN(double latitude, double longitude) {
        // Six inclusion boxes are tested first. A point inside any of them is then rejected if it
        // also lies in one of six exclusion boxes. Only a point that is inside an inclusion box
        // and outside every exclusion box returns true.
        boolean in1 = isInArea(latitude, longitude, 49.220401763916016, 42.88990020751953, 79.44619750976562, 96.33000183105469);

        boolean in2 = isInArea(latitude, longitude, 54.14149856567383, 39.37419891357422, 109.68720245361328, 135.0001983642578);

        boolean in3 = isInArea(latitude, longitude, 42.88990020751953, 29.529699325561523, 73.12460327148438, 124.14325714111328);

        boolean in4 = isInArea(latitude, longitude, 29.529699325561523, 26.718599319458008, 82.96839904785156, 97.03520202636719);

        boolean in5 = isInArea(latitude, longitude, 29.529699325561523, 20.41409683227539, 97.02529907226562, 124.36739349365234);

        boolean in6 = isInArea(latitude, longitude, 20.41409683227539, 17.87154197692871, 107.97579193115234, 111.74410247802734);

        if (in1 || in2 || in3 || in4 || in5 || in6) {
            boolean in12 = isInArea(latitude, longitude, 25.398622512817383, 21.785005569458008, 119.9212646484375, 122.49755859375);

            boolean in13 = isInArea(latitude, longitude, 22.284000396728516, 20.098800659179688, 101.86519622802734, 106.66500091552734);

            boolean in14 = isInArea(latitude, longitude, 21.542200088500977, 20.48780059814453, 106.45249938964844, 108.0510025024414);

            boolean in15 = isInArea(latitude, longitude, 55.817501068115234, 50.32569885253906, 109.03230285644531, 119.12699890136719);

            boolean in16 = isInArea(latitude, longitude, 55.817501068115234, 49.55739974975586, 127.45680236816406, 137.022705078125);

            boolean in17 = isInArea(latitude, longitude, 44.8922004699707, 42.56919860839844, 131.26620483398438, 137.022705078125);

            if (in12 || in13 || in14 || in15 || in16 || in17) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Each bound pair may come in either order, because isInRange sorts its endpoints.
     */
    public static boolean isInArea(double latitude, double longitude, double minLat, double maxLat,
                                   double minLon, double maxLon) {
        if (!isInRange(latitude, minLat, maxLat)) {
            return false;
        }
        // Bounds on the same side of the meridian (positive product) form a plain range. Otherwise
        // a spread under 180 degrees is still a plain range, and a larger spread wraps across 180.
        // For bounds 170 and -170 the sum is 340, so 170..180 and -180..-170 are accepted: 175
        // passes and 0 fails.
        if (minLon * maxLon > 0) {
            if (!isInRange(longitude, minLon, maxLon)) {
                return false;
            }
        } else {
            if ((Math.abs(minLon) + Math.abs(maxLon)) < 180) {
                if (!isInRange(longitude, minLon, maxLon)) {
                    return false;
                }
            } else {
                // range crosses the 180th meridian
                double max = Math.max(minLon, maxLon);
                double min = Math.min(minLon, maxLon);
                if (!isInRange(longitude, max, 180) && !isInRange(longitude, -180, min)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Inclusive at both ends and independent of argument order, e.g. isInRange(5, 10, 0) is true.
     */
    public static boolean isInRange(double x, double a, double b) {
        double min = Math.min((a), (b));
        double max = Math.max((a), (b));
        return x >= min && x <= max;
    }

    /**
     * Remembers the latest usable fix from one provider and whether any update arrived. Losing the
     * provider clears both.
     */
    private class MyLocationListener implements LocationListener {

        private Location location = null;
        public boolean test_has_received_location = false;

        Location getLocation() {
            return location;
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            if (YLog.isD())
                YLog.d(TAG, "onLocationChanged");
            this.test_has_received_location = true;
            // A fix at exactly (0, 0) still sets the flag above but is not stored, so the previous
            // fix, if any, stays in place.
            if (newLocation.getLatitude() == 0 && newLocation.getLongitude() == 0) {
                return;
            }
            if (YLog.isD()) {
                YLog.d(TAG, "received location:");
                YLog.d(TAG, "lat " + newLocation.getLatitude() + " long " + newLocation.getLongitude() + " accuracy " + newLocation.getAccuracy());
            }
            this.location = newLocation;
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (YLog.isD())
                YLog.d(TAG, "onProviderDisabled");
            // Clearing both fields makes getLocation move on to the other listener or the last
            // known fixes.
            this.location = null;
            this.test_has_received_location = false;
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only the two outage statuses clear state; AVAILABLE leaves the stored fix and the
            // flag untouched.
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE: //遇到一些错误
                case LocationProvider.TEMPORARILY_UNAVAILABLE: {    // 并非一直处于可用状态
                    if (YLog.isD()) {
                        if (status == LocationProvider.OUT_OF_SERVICE)
                            YLog.d(TAG, "location provider out of service");
                        else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE)
                            YLog.d(TAG, "location provider temporarily unavailable");
                    }
                    this.location = null;
                    this.test_has_received_location = false;
                }
                break;
            }
        }
    }


    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is enabled.
        if (gpsProvider || networkProvider)
            return true;
        return false;
    }



    /**
     * Each call builds its own RequestQueue and stops it in both the success and the error
     * callback, so the queue lasts for this one request. The POST goes to the URL in the
     * ip.location.url system property, or to a built-in default.
     */
    public static void requestIPLocation(Context context) {
        try{
            final RequestQueue requestQueueNew = Volley.newRequestQueue(context);
            StringRequest requestNew = new StringRequest(Request.Method.POST, System.getProperty("ip.location.url", "http://ip-api.com/json/"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueueNew.stop();
                    // An empty or null body saves nothing.
                    if (response == null || response.equals(""))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "status" must equal "success"; then "lat"/"lon" are saved and
                        // "countryCode" is saved as the country code. A missing field throws
                        // inside the try, so the fields after it are skipped.
                        if (jsonObject.getString("status").equals("success")) {
                            Double lat = jsonObject.getDouble("lat");
                            Double lng = jsonObject.getDouble("lon");
                            if (lat != null && lng != null) {
                                //保存定位数据
                                SystemConfig.getInstance().saveLocation(lat, lng);
                            }
                            String countryCode = jsonObject.getString("countryCode");
                            if (countryCode != null && !countryCode.equals(""))
                                SystemConfig.getInstance().saveCountryCode(countryCode);
                        }
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueueNew.stop();
                }
            }) {

            };
            // 30000 ms timeout and one retry. Volley adds the current timeout times the multiplier
            // 1.0 on retry, so the retry waits up to 60000 ms.
            requestNew.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueueNew.add(requestNew);
        }catch (Exception e){
            // Failures while building or queueing the request are only logged. The caller gets
            // nothing back either way, since results go to SystemConfig.
            e.printStackTrace();
        }
    }
}
