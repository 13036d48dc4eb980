/*
 * Builds a JSON snapshot of the phone's cell towers from TelephonyManager. getCellData fetches the
 * serving cell location and the neighbouring-cell list. It passes each to a helper, which adds a
 * "current" object or a "neighboring" array to the result. JSON and permission errors are
 * swallowed, so the result may be partial or empty instead of throwing.
 */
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

public class CellInfoCollector {
    public static ChangeQuickRedirect quickRedirect;
    private final TelephonyManager telephonyManager;

    public CellInfoCollector(Context context) {
        // "phone" is the value of Context.TELEPHONY_SERVICE. A null result is tolerated later by
        // getCellData.
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
    }

    private static void putCurrentCell(JSONObject cellData, CellLocation cellLocation) {
        if (PatchProxy.isSupport(new Object[]{cellData, cellLocation}, null, quickRedirect, true, 14831, new Class[]{JSONObject.class, CellLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellData, cellLocation}, null, quickRedirect, true, 14831, new Class[]{JSONObject.class, CellLocation.class}, Void.TYPE);
            return;
        }
        JSONObject current = new JSONObject();
        // A null location, or any subclass other than GSM or CDMA, matches neither branch and
        // leaves current empty. It is still written under "current".
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            // A JSONException stops at the failing put: fields written before it stay and the
            // later ones are skipped.
            try {
                current.put("type", "gsm");
                current.put("cid", gsmCellLocation.getCid());
                current.put("lac", gsmCellLocation.getLac());
                current.put("psc", gsmCellLocation.getPsc());
            } catch (JSONException e) {
            }
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            try {
                current.put("type", "cdma");
                current.put("bid", cdmaCellLocation.getBaseStationId());
                current.put("lat", cdmaCellLocation.getBaseStationLatitude());
                current.put("long", cdmaCellLocation.getBaseStationLongitude());
                current.put("nid", cdmaCellLocation.getNetworkId());
                current.put("sid", cdmaCellLocation.getSystemId());
            } catch (JSONException e) {
            }
        }
        try {
            cellData.put("current", current);
        } catch (JSONException e) {
        }
    }

    private static void addNeighboringCell(JSONArray cells, NeighboringCellInfo neighboringCellInfo) {
        if (!PatchProxy.isSupport(new Object[]{cells, neighboringCellInfo}, null, quickRedirect, true, 14833, new Class[]{JSONArray.class, NeighboringCellInfo.class}, Void.TYPE)) {
            // Null entries in the neighbour list are skipped, so the array can be shorter than the
            // list.
            if (neighboringCellInfo != null) {
                JSONObject cell = new JSONObject();
                try {
                    cell.put("cid", neighboringCellInfo.getCid());
                    cell.put("psc", neighboringCellInfo.getPsc());
                    cell.put("lac", neighboringCellInfo.getLac());
                    // Unlike the current cell's "type" string, this "type" is the integer network
                    // type reported for the neighbour.
                    cell.put("type", neighboringCellInfo.getNetworkType());
                    cell.put("rssi", neighboringCellInfo.getRssi());
                } catch (JSONException e) {
                }
                cells.put(cell);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{cells, neighboringCellInfo}, null, quickRedirect, true, 14833, new Class[]{JSONArray.class, NeighboringCellInfo.class}, Void.TYPE);
        }
    }

    private void putNeighboringCells(JSONObject cellData, List<NeighboringCellInfo> list) {
        if (PatchProxy.isSupport(new Object[]{cellData, list}, this, quickRedirect, false, 14832, new Class[]{JSONObject.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellData, list}, this, quickRedirect, false, 14832, new Class[]{JSONObject.class, List.class}, Void.TYPE);
            return;
        }
        // A null list adds no "neighboring" key at all, while an empty list adds an empty array.
        if (list != null) {
            JSONArray neighbors = new JSONArray();
            for (NeighboringCellInfo info : list) {
                addNeighboringCell(neighbors, info);
            }
            try {
                cellData.put("neighboring", neighbors);
            } catch (JSONException e) {
            }
        }
    }

    public JSONObject getCellData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14830, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14830, new Class[0], JSONObject.class);
        }
        JSONObject cellData = new JSONObject();
        if (this.telephonyManager != null) {
            try {
                // getCellLocation is called before putCurrentCell runs, so a SecurityException
                // there leaves the result empty. One thrown by getNeighboringCellInfo leaves
                // "current" already in place.
                putCurrentCell(cellData, this.telephonyManager.getCellLocation());
                putNeighboringCells(cellData, this.telephonyManager.getNeighboringCellInfo());
            } catch (SecurityException e) {
            }
        }
        // Never null: an empty object comes back when the telephony service is missing or access
        // is denied.
        return cellData;
    }
}
