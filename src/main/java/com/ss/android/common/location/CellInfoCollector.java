package com.ss.android.common.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON snapshot of the current serving cell and neighbouring cells; fields that cannot be
 * read are left out instead of failing the whole snapshot.
 */
public class CellInfoCollector {
    public static ChangeQuickRedirect quickRedirect;
    private final TelephonyManager telephonyManager;

    public CellInfoCollector(Context context) {
        // May return null on devices without telephony, which getCellData() checks for.
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
    }

    private static void putCurrentCell(JSONObject jSONObject, CellLocation cellLocation) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, cellLocation}, null, quickRedirect, true, 14831, new Class[]{JSONObject.class, CellLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, cellLocation}, null, quickRedirect, true, 14831, new Class[]{JSONObject.class, CellLocation.class}, Void.TYPE);
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        // A null or unknown CellLocation type matches neither branch, so "current" is still
        // written, but as an empty object.
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            try {
                jSONObject2.put("type", "gsm");
                jSONObject2.put("cid", gsmCellLocation.getCid());
                jSONObject2.put("lac", gsmCellLocation.getLac());
                jSONObject2.put("psc", gsmCellLocation.getPsc());
            } catch (JSONException e) {
            }
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            try {
                jSONObject2.put("type", "cdma");
                jSONObject2.put("bid", cdmaCellLocation.getBaseStationId());
                // Latitude and longitude are the raw integers reported by the base station, not
                // converted to degrees.
                jSONObject2.put("lat", cdmaCellLocation.getBaseStationLatitude());
                jSONObject2.put("long", cdmaCellLocation.getBaseStationLongitude());
                jSONObject2.put("nid", cdmaCellLocation.getNetworkId());
                jSONObject2.put("sid", cdmaCellLocation.getSystemId());
            } catch (JSONException e) {
            }
        }
        try {
            jSONObject.put("current", jSONObject2);
        } catch (JSONException e) {
        }
    }

    private static void addNeighboringCell(JSONArray jSONArray, NeighboringCellInfo neighboringCellInfo) {
        // Null entries in the neighbour list are skipped and add nothing to the array.
        if (!PatchProxy.isSupport(new Object[]{jSONArray, neighboringCellInfo}, null, quickRedirect, true, 14833, new Class[]{JSONArray.class, NeighboringCellInfo.class}, Void.TYPE)) {
            if (neighboringCellInfo != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("cid", neighboringCellInfo.getCid());
                    jSONObject.put("psc", neighboringCellInfo.getPsc());
                    jSONObject.put("lac", neighboringCellInfo.getLac());
                    jSONObject.put("type", neighboringCellInfo.getNetworkType());
                    jSONObject.put("rssi", neighboringCellInfo.getRssi());
                } catch (JSONException e) {
                }
                jSONArray.put(jSONObject);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{jSONArray, neighboringCellInfo}, null, quickRedirect, true, 14833, new Class[]{JSONArray.class, NeighboringCellInfo.class}, Void.TYPE);
        }
    }

    private void putNeighboringCells(JSONObject jSONObject, List<NeighboringCellInfo> list) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, list}, this, quickRedirect, false, 14832, new Class[]{JSONObject.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, list}, this, quickRedirect, false, 14832, new Class[]{JSONObject.class, List.class}, Void.TYPE);
            return;
        }
        // A null list leaves out the "neighboring" key entirely, while an empty list writes an
        // empty array.
        if (list != null) {
            JSONArray jSONArray = new JSONArray();
            for (NeighboringCellInfo info : list) {
                addNeighboringCell(jSONArray, info);
            }
            try {
                jSONObject.put("neighboring", jSONArray);
            } catch (JSONException e) {
            }
        }
    }

    public JSONObject getCellData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14830, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14830, new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        // Without a TelephonyManager the result is an empty object, never null.
        if (this.telephonyManager != null) {
            // Missing location permission throws SecurityException; if getCellLocation() already
            // succeeded, "current" stays in the result and only "neighboring" is lost.
            try {
                putCurrentCell(jSONObject, this.telephonyManager.getCellLocation());
                putNeighboringCells(jSONObject, this.telephonyManager.getNeighboringCellInfo());
            } catch (SecurityException e) {
            }
        }
        return jSONObject;
    }
}
