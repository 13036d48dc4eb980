/*
 * Reads phone identifiers, SIM state and the serving cell's location from Android telephony
 * services, checking runtime permissions first and catching failures so public methods return an
 * empty string, zero, null or an empty map instead. One process-wide instance, built lazily by
 * getInstance, holds the application Context and TelephonyManager that the instance methods share.
 * Cell location goes through getCellLocation: it picks a service and class via getTelephonyType,
 * tries several getCellLocation variants by reflection, and falls back to converting
 * getAllCellInfo results in castCellLocation. getCellInfo then flattens that location into string
 * pairs. Every method first asks PatchProxy whether a redirect is registered for it.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.common.antifraud.util.PermissionHelper;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class TelephonyHelper {
    /**
     * Passed to every PatchProxy call; when PatchProxy.isSupport reports a redirect for a method,
     * that method returns accessDispatch's result and its own body below is not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static volatile TelephonyHelper instance = null;
    /**
     * Stays null if the constructor got a null Context or getSystemService threw; each method that
     * reads it checks for null first.
     */
    private TelephonyManager telephonyManager = null;
    /**
     * Also null after a null Context, in which case getSystemService2 returns null and
     * getCellLocation stops early.
     */
    private Context appContext = null;

    private TelephonyHelper(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            // The application Context is kept rather than ctx itself, so the shared instance does
            // not hold a short-lived Context such as an Activity.
            this.appContext = ctx.getApplicationContext();
            this.telephonyManager = (TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            Logger.e("Telephony", "Get telephonyManager failed: " + e.getMessage());
        }
    }

    /**
     * Double-checked creation. Only the Context passed on the first call is used, and later
     * arguments are ignored. instance is volatile, so a reader on another thread sees it only
     * after the constructor has finished.
     */
    public static TelephonyHelper getInstance(Context ctx) {
        // A registered redirect replaces the whole method, including the lazy creation below, so
        // no instance is built on that path.
        if (PatchProxy.isSupport(new Object[]{ctx}, null, patchRedirect, true, 578, new Class[]{Context.class}, TelephonyHelper.class)) {
            return (TelephonyHelper) PatchProxy.accessDispatch(new Object[]{ctx}, null, patchRedirect, true, 578, new Class[]{Context.class}, TelephonyHelper.class);
        } else if (instance == null) {
            synchronized (TelephonyHelper.class) {
                if (instance == null) {
                    instance = new TelephonyHelper(ctx);
                }
            }
        }
        return instance;
    }

    public String getImei() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 579, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 579, new Class[0], String.class);
        }
        String imei = "";
        try {
            // Without READ_PHONE_STATE or a TelephonyManager the result is "", and a null device
            // id is also turned into "", so callers get a string on every non-redirected path.
            if (PermissionHelper.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE") && this.telephonyManager != null) {
                String imei2 = this.telephonyManager.getDeviceId();
                if (imei2 == null) {
                    return "";
                }
                return imei2;
            }
            return imei;
        } catch (Exception e) {
            Logger.e("Telephony", "getImei failed: " + e.getMessage());
            return imei;
        }
    }

    public String getImeiBySlot(int slot) {
        if (PatchProxy.isSupport(new Object[]{new Integer(slot)}, this, patchRedirect, false, 580, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(slot)}, this, patchRedirect, false, 580, new Class[]{Integer.TYPE}, String.class);
        }
        String imei = "";
        try {
            if (!PermissionHelper.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            if (this.telephonyManager == null) {
                return "";
            }
            // getDeviceId(int) is looked up by reflection; if the platform lacks it,
            // NoSuchMethodException lands in the catch and "" is returned. The slot is passed
            // through unchanged, so slot 1 calls getDeviceId(1).
            Method getDefault = TelephonyManager.class.getMethod("getDeviceId", Integer.TYPE);
            if (getDefault != null) {
                imei = (String) getDefault.invoke(this.telephonyManager, Integer.valueOf(slot));
                // The value read for the slot is written to the debug log before being returned.
                Logger.d("Telephony", "imei" + slot + ": " + imei);
            }
            return imei;
        } catch (Exception e) {
            Logger.e("Telephony", "getImei failed: " + e.getMessage());
            return imei;
        }
    }

    public String getOperatorName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 581, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 581, new Class[0], String.class);
        }
        String operatorName = "";
        try {
            if (this.telephonyManager != null) {
                operatorName = this.telephonyManager.getSimOperator();
                // getSimOperator is tried first; only when it is null or empty is
                // getNetworkOperatorName read, and a null from that becomes "". An empty network
                // name is returned as "".
                if ((operatorName == null || operatorName.isEmpty()) && (operatorName = this.telephonyManager.getNetworkOperatorName()) == null) {
                    return "";
                }
                return operatorName;
            }
            return operatorName;
        } catch (Exception e) {
            Logger.e("Telephony", "Get network Operator failed: " + e.getMessage());
            return operatorName;
        }
    }

    public String getImsi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 582, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 582, new Class[0], String.class);
        }
        String imsi = "";
        try {
            // Same pattern as getImei: missing permission, missing manager or a null subscriber id
            // all give "".
            if (PermissionHelper.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE") && this.telephonyManager != null) {
                String imsi2 = this.telephonyManager.getSubscriberId();
                if (imsi2 == null) {
                    return "";
                }
                return imsi2;
            }
            return imsi;
        } catch (Exception e) {
            Logger.e("Telephony", "getImsi failed: " + e.getMessage());
            return imsi;
        }
    }

    public String getIccId2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 583, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 583, new Class[0], String.class);
        }
        String iccId = "";
        try {
            // Returns "" without READ_PHONE_STATE or a manager; a null serial number also becomes
            // "".
            if (!PermissionHelper.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE") || this.telephonyManager == null) {
                return iccId;
            }
            String iccId2 = this.telephonyManager.getSimSerialNumber();
            if (iccId2 == null) {
                return "";
            }
            return iccId2;
        } catch (Exception e) {
            Logger.e("Telephony", "getIccId failed: " + e.getMessage());
            return iccId;
        }
    }

    public int getSimState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 584, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 584, new Class[0], Integer.TYPE)).intValue();
        }
        // 0 stays the result when there is no manager or the call throws; 0 equals
        // TelephonyManager.SIM_STATE_UNKNOWN.
        int simState = 0;
        try {
            if (this.telephonyManager != null) {
                simState = this.telephonyManager.getSimState();
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getSimStatus failed: " + e.getMessage());
        }
        return simState;
    }

    // 0 = standard TelephonyManager, 1 = MSimTelephonyManager, 2 = TelephonyManager2
    private int getTelephonyType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 585, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 585, new Class[0], Integer.TYPE)).intValue();
        }
        int type = 0;
        try {
            // MSimTelephonyManager is checked before TelephonyManager2, so a platform with both
            // reports 1. Nothing is cached, so every caller repeats these class lookups.
            Class.forName("android.telephony.MSimTelephonyManager");
            type = 1;
        } catch (Exception e) {
            Logger.e("Telephony", "class.forname android.telephony.MSimTelephonyManager failed: " + e.getMessage());
            try {
                Class.forName("android.telephony.TelephonyManager2");
                type = 2;
            } catch (Exception e2) {
                Logger.e("Telephony", "class.forname android.telephony.TelephonyManager2 failed: " + e2.getMessage());
            }
        }
        return type;
    }

    /**
     * Returns null when appContext is null or getSystemService throws; the lookup goes through the
     * application Context again.
     */
    private Object getSystemService2(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, patchRedirect, false, 586, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{serviceName}, this, patchRedirect, false, 586, new Class[]{String.class}, Object.class);
        }
        Object service = null;
        try {
            if (this.appContext != null) {
                service = this.appContext.getApplicationContext().getSystemService(serviceName);
            }
            return service;
        } catch (Exception e) {
            Logger.e("Telephony", "getSystemService " + serviceName + " failed: " + e.getMessage());
            return service;
        }
    }

    private Object getTelephonyService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 587, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 587, new Class[0], Object.class);
        }
        // Service names pair with the type codes: 0 gives "phone", 1 "phone_msim", 2 "phone2".
        // getTelephonyClass maps the same codes to class names, and getCellLocation needs the two
        // to agree for its isInstance check to pass.
        switch (getTelephonyType()) {
            case 0:
                return getSystemService2("phone");
            case 1:
                return getSystemService2("phone_msim");
            case 2:
                return getSystemService2("phone2");
            default:
                return null;
        }
    }

    private Class<?> getTelephonyClass() {
        String serviceClassName;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 588, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 588, new Class[0], Class.class);
        }
        Class<?> result = null;
        // Classes are loaded through the system class loader; a load failure is logged and null is
        // returned.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        switch (getTelephonyType()) {
            case 0:
                serviceClassName = "android.telephony.TelephonyManager";
                break;
            case 1:
                serviceClassName = "android.telephony.MSimTelephonyManager";
                break;
            case 2:
                serviceClassName = "android.telephony.TelephonyManager2";
                break;
            default:
                serviceClassName = null;
                break;
        }
        try {
            return cl.loadClass(serviceClassName);
        } catch (Exception e) {
            Logger.e("Telephony", "loadClass " + serviceClassName + " failed: " + e.getMessage());
            return result;
        }
    }

    /**
     * Finds a method declared directly on target's runtime class by matching argument classes, then
     * calls it. Boxed Integer arguments are matched as primitive int. Other boxed types stay
     * boxed, so a method taking long or boolean would not be found. A null element in params
     * throws NullPointerException. Inherited methods are not found, because getDeclaredMethod only
     * looks at the class itself.
     */
    private Object invokeMethod(Object target, String methodName, Object... params) throws Exception {
        if (PatchProxy.isSupport(new Object[]{target, methodName, params}, this, patchRedirect, false, 590, new Class[]{Object.class, String.class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{target, methodName, params}, this, patchRedirect, false, 590, new Class[]{Object.class, String.class, Object[].class}, Object.class);
        }
        Class cls = target.getClass();
        Class[] types = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            // Example: params (0) is an Integer, so types becomes [int] and getCellLocation(int)
            // is matched; empty params give an empty types array and a no-argument lookup.
            types[i] = params[i].getClass();
            if (types[i] == Integer.class) {
                types[i] = Integer.TYPE;
            }
        }
        Method m = cls.getDeclaredMethod(methodName, types);
        // Lets non-public declared methods be invoked; since nothing is cached, this runs on a
        // fresh Method object each call.
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        return m.invoke(target, params);
    }

    /**
     * Uses the same argument-type matching as invokeMethod, then unboxes the result; a null return
     * throws NullPointerException and a non-Integer return throws ClassCastException, both passed
     * to the caller.
     */
    private int invokeIntMethod(Object target, String methodName, Object... params) throws Exception {
        if (PatchProxy.isSupport(new Object[]{target, methodName, params}, this, patchRedirect, false, 589, new Class[]{Object.class, String.class, Object[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{target, methodName, params}, this, patchRedirect, false, 589, new Class[]{Object.class, String.class, Object[].class}, Integer.TYPE)).intValue();
        }
        Class cls = target.getClass();
        Class[] types = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i].getClass();
            if (types[i] == Integer.class) {
                types[i] = Integer.TYPE;
            }
        }
        Method m = cls.getDeclaredMethod(methodName, types);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        Object value = m.invoke(target, params);
        return ((Integer) value).intValue();
    }

    // Converts the first usable CellInfo entry into a CellLocation
    private CellLocation castCellLocation(List<?> cellInfos) {
        if (PatchProxy.isSupport(new Object[]{cellInfos}, this, patchRedirect, false, 591, new Class[]{List.class}, CellLocation.class)) {
            return (CellLocation) PatchProxy.accessDispatch(new Object[]{cellInfos}, this, patchRedirect, false, 591, new Class[]{List.class}, CellLocation.class);
        }
        // A null or empty list returns null without loading any classes.
        if (cellInfos == null || cellInfos.isEmpty()) {
            return null;
        }
        GsmCellLocation gsmLocation = null;
        CdmaCellLocation cdmaLocation = null;
        int type = 0;
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        // Entries are tested in order and the loop stops at the first one whose getCellIdentity
        // returns non-null; a failure on one entry is logged and the next entry is tried.
        for (int i = 0; i < cellInfos.size(); i++) {
            Object cellInfoObject = cellInfos.get(i);
            if (cellInfoObject != null) {
                try {
                    // All four CellInfo classes are loaded by name for each entry; if any is
                    // missing, the entry fails into the catch.
                    Class<?> cellInfoGsm = cl.loadClass("android.telephony.CellInfoGsm");
                    Class<?> cellInfoWcdma = cl.loadClass("android.telephony.CellInfoWcdma");
                    Class<?> cellInfoLte = cl.loadClass("android.telephony.CellInfoLte");
                    Class<?> cellInfoCdma = cl.loadClass("android.telephony.CellInfoCdma");
                    if (cellInfoGsm.isInstance(cellInfoObject)) {
                        type = 1;
                    } else if (cellInfoWcdma.isInstance(cellInfoObject)) {
                        type = 2;
                    } else if (cellInfoLte.isInstance(cellInfoObject)) {
                        type = 3;
                    } else if (cellInfoCdma.isInstance(cellInfoObject)) {
                        type = 4;
                    } else {
                        type = 0;
                    }
                    // Type codes are 1 GSM, 2 WCDMA, 3 LTE, 4 CDMA; 0 means an unrecognised entry,
                    // which is skipped.
                    if (type > 0) {
                        Object cellInfo = null;
                        if (type == 1) {
                            cellInfo = cellInfoGsm.cast(cellInfoObject);
                        } else if (type == 2) {
                            cellInfo = cellInfoWcdma.cast(cellInfoObject);
                        } else if (type == 3) {
                            cellInfo = cellInfoLte.cast(cellInfoObject);
                        } else if (type == 4) {
                            cellInfo = cellInfoCdma.cast(cellInfoObject);
                        }
                        Object cellIdentityObject = invokeMethod(cellInfo, "getCellIdentity");
                        if (cellIdentityObject != null) {
                            if (type == 4) {
                                cdmaLocation = new CdmaCellLocation();
                                int systemId = invokeIntMethod(cellIdentityObject, "getSystemId");
                                int networkId = invokeIntMethod(cellIdentityObject, "getNetworkId");
                                int baseStationId = invokeIntMethod(cellIdentityObject, "getBasestationId");
                                int longitude = invokeIntMethod(cellIdentityObject, "getLongitude");
                                int latitude = invokeIntMethod(cellIdentityObject, "getLatitude");
                                // setCellLocationData takes base station id, latitude, longitude,
                                // system id and network id in that order, so the values read above
                                // are reordered to fit.
                                cdmaLocation.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
                                break;
                            } else if (type == 3) {
                                // An LTE identity has a tracking area code and cell identity
                                // instead of LAC and CID, so they are stored in the GSM slots; tac
                                // 4101 and ci 12345 read back as lac 4101 and cid 12345.
                                int tac = invokeIntMethod(cellIdentityObject, "getTac");
                                int cid = invokeIntMethod(cellIdentityObject, "getCi");
                                gsmLocation = new GsmCellLocation();
                                gsmLocation.setLacAndCid(tac, cid);
                                break;
                            } else {
                                // GSM and WCDMA identities both expose getLac and getCid, so types
                                // 1 and 2 share this branch.
                                int lac = invokeIntMethod(cellIdentityObject, "getLac");
                                int cid2 = invokeIntMethod(cellIdentityObject, "getCid");
                                gsmLocation = new GsmCellLocation();
                                gsmLocation.setLacAndCid(lac, cid2);
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.e("Telephony", "castCellLocation failed: " + ex.getMessage());
                }
            }
        }
        // The returned location is chosen from type as left by the last entry examined, which
        // after a break is the matched entry.
        if (type == 4) {
            return cdmaLocation;
        }
        return gsmLocation;
    }

    public CellLocation getCellLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 592, new Class[0], CellLocation.class)) {
            return (CellLocation) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 592, new Class[0], CellLocation.class);
        }
        // Either location permission is enough; with neither, null is returned before any service
        // lookup.
        if (!PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") && !PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
            return null;
        }
        Object telephonyObject = getTelephonyService();
        if (telephonyObject == null) {
            return null;
        }
        CellLocation location = null;
        try {
            Class<?> telephonyClass = getTelephonyClass();
            // If the service object is not an instance of the class getTelephonyType chose, or
            // that class could not be loaded, location stays null.
            if (telephonyClass.isInstance(telephonyObject)) {
                Object telephony = telephonyClass.cast(telephonyObject);
                Object cellLocationObj = null;
                try {
                    // Exceptions from each attempt are swallowed so the next variant can be tried.
                    cellLocationObj = invokeMethod(telephony, "getCellLocation");
                } catch (Exception e) {
                }
                if (cellLocationObj == null) {
                    try {
                        // The literals 0 and 1 are boxed to Integer and matched as int parameters
                        // by invokeMethod. Slot 1 is tried only when slot 0 returned null; an
                        // exception from slot 0 skips it.
                        cellLocationObj = invokeMethod(telephony, "getCellLocation", 0);
                        if (cellLocationObj == null) {
                            cellLocationObj = invokeMethod(telephony, "getCellLocation", 1);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (cellLocationObj == null) {
                    try {
                        // The Gemini variant is tried with slot 1 only.
                        cellLocationObj = invokeMethod(telephony, "getCellLocationGemini", 1);
                    } catch (Exception e3) {
                    }
                }
                if (cellLocationObj == null) {
                    List<?> cellInfos = null;
                    try {
                        cellInfos = (List) invokeMethod(telephony, "getAllCellInfo");
                    } catch (Exception e4) {
                    }
                    // If getAllCellInfo failed, cellInfos is still null and castCellLocation
                    // returns null.
                    location = castCellLocation(cellInfos);
                } else {
                    // A result that is not a CellLocation throws ClassCastException, caught below,
                    // leaving location null.
                    location = (CellLocation) cellLocationObj;
                }
            }
        } catch (Exception ex) {
            Logger.e("Telephony", "getCellLocation failed: " + ex.getMessage());
        }
        return location;
    }

    public HashMap<String, String> getCellInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 593, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 593, new Class[0], HashMap.class);
        }
        // Returns null without a location permission but an empty map when no location is found,
        // so callers can tell the two cases apart.
        if (!PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") && !PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        try {
            CellLocation location = getCellLocation();
            // The reflective path is preferred; the plain TelephonyManager call is only a fallback
            // when it yields nothing.
            if (location == null && this.telephonyManager != null) {
                location = this.telephonyManager.getCellLocation();
            }
            if (location != null) {
                // GSM locations, including those built from WCDMA or LTE cells in
                // castCellLocation, give keys type, cid and lac.
                if (location instanceof GsmCellLocation) {
                    result.put("type", "gsm");
                    GsmCellLocation gsmLocation = (GsmCellLocation) location;
                    result.put("cid", String.valueOf(gsmLocation.getCid()));
                    result.put("lac", String.valueOf(gsmLocation.getLac()));
                } else if (location instanceof CdmaCellLocation) {
                    // CDMA locations give type, bid, nid, sid, lat and lng; lat and lng are the
                    // raw int values from CdmaCellLocation, converted with String.valueOf.
                    result.put("type", "cdma");
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
                    result.put("bid", String.valueOf(cdmaLocation.getBaseStationId()));
                    result.put("nid", String.valueOf(cdmaLocation.getNetworkId()));
                    result.put("sid", String.valueOf(cdmaLocation.getSystemId()));
                    result.put("lat", String.valueOf(cdmaLocation.getBaseStationLatitude()));
                    result.put("lng", String.valueOf(cdmaLocation.getBaseStationLongitude()));
                }
            }
            return result;
        } catch (Exception e) {
            Logger.e("Telephony", "getCellInfo failed: " + e.getMessage());
            return result;
        }
    }

    public static String[] getIccIds(Context context) {
        String[] iccIds = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 594, new Class[]{Context.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 594, new Class[]{Context.class}, String[].class);
        } else if (context == null || !PermissionHelper.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        } else {
            try {
                // Below API 22 only the single serial from TelephonyManager is available, possibly
                // null; from API 22 on there is one entry per active subscription, in list order.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    iccIds = new String[1];
                    iccIds[0] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                    // A null or empty subscription list leaves iccIds null.
                    if (activeSubscriptionInfoList != null && !activeSubscriptionInfoList.isEmpty()) {
                        iccIds = new String[activeSubscriptionInfoList.size()];
                        for (int i = 0; i < activeSubscriptionInfoList.size(); i++) {
                            iccIds[i] = activeSubscriptionInfoList.get(i).getIccId();
                        }
                    }
                }
            } catch (Throwable e) {
                // Throwable is caught, so an error before the array exists gives null, and one
                // thrown inside the loop returns the array with the remaining slots null.
                e.printStackTrace();
            }
            return iccIds;
        }
    }

    public String getVoiceMailNumber() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 595, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 595, new Class[0], String.class);
        }
        // Unlike the other string getters, this returns null, not "", when the manager or
        // permission is missing or the call throws.
        String voiceMailNumber = null;
        if (this.telephonyManager == null) {
            return null;
        }
        if (!PermissionHelper.hasPermission(this.appContext, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        try {
            voiceMailNumber = this.telephonyManager.getVoiceMailNumber();
        } catch (Exception e) {
        }
        return voiceMailNumber;
    }
}
