/*
 * Receives location updates and forwards each one to PushSettingManager.notifyLoc as a JSON string
 * holding lon and lat, passing the owning app as the first argument. Any exception on this path is
 * swallowed, so a failed update produces no error.
 */
package com.ss.android.newmedia;

import com.bytedance.common.plugin.interfaces.pushmanager.PushSettingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocationHelper;

import org.json.JSONObject;

public class LocationCallback implements LocationHelper.LocationListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    LocationCallback(NewMediaApp app) {
        owner = app;
    }


    @Override
    public void onLocationChanged(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{latitude, longitude}, this, patchRedirect, false, 18589, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{latitude, longitude}, this, patchRedirect, false, 18589, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject locObject = new JSONObject();
            // JSONObject.put throws JSONException for NaN or infinite doubles, which lands in the
            // empty catch below, so such an update is dropped.
            locObject.put("lon", longitude);
            locObject.put("lat", latitude);

            String json = locObject.toString();
            PushSettingManager manager =  PushSettingManager.getInstance();
            manager.notifyLoc(owner, json);
        } catch (Exception e) {
            //don't do anything
        }
    }

}
