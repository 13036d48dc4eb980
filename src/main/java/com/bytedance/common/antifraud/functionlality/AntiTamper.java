/*
 * Gathers device signals for anti-fraud reporting. It reads the kernel version text, battery
 * temperature and voltage, and the Bluetooth adapter address. It checks whether a named entry such
 * as XposedBridge.jar appears among the dex elements of the visible class loaders. It also stores
 * the native collect result in a caller's map. One lazily created instance holds the application
 * context, while the static readers need no instance. Most failures turn into empty strings, null
 * or false, and every method except the constructor can first be redirected through PatchProxy.
 */
package com.bytedance.common.antifraud.functionlality;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiTamper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile AntiTamper instance = null;
    private Context context = null;

    AntiTamper(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not pin an
        // activity. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call. Later calls return the same instance whatever
     * context they pass.
     */
    public static AntiTamper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 491, new Class[]{Context.class}, AntiTamper.class)) {
            return (AntiTamper)PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 491, new Class[]{Context.class}, AntiTamper.class);
        }
        // The second null test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AntiTamper.class) {
                if (instance == null) {
                    instance = new AntiTamper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Joins every line of /proc/version with no separator between them. It returns an empty string
     * if the file cannot be opened, and whatever was read so far if an IOException occurs partway.
     */
    public static String readKernelVersion() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 492, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 492, new Class[0], String.class);
        }
        InputStream stream;
        try {
            stream = new FileInputStream("/proc/version");
        }
        catch (FileNotFoundException exception) {
            exception.printStackTrace();
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8192);
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }
        finally {
            try {
                reader.close();
                stream.close();
            }
            catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative readings give an empty string. Unit 2 gives Fahrenheit using (9v+160)/5,
     * which equals 9v/5+32, so 30.0 prints as 86.0°F; any other unit prints Celsius, such as
     * 30.0°C. Locale.CHINA keeps the decimal separator a dot.
     */
    private static String formatTemperature(float value, int unit) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(value), unit}, null, quickRedirect, true, 494, new Class[]{Float.TYPE, Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{Float.valueOf(value), unit}, null, quickRedirect, true, 494, new Class[]{Float.TYPE, Integer.TYPE}, String.class);
        }
        if (value <= 0.0f) {
            return "";
        }
        if (unit == 2) {
            return String.format(Locale.CHINA, "%.1f\u00b0F", Float.valueOf((9.0f * value + 160.0f) / 5.0f));
        }
        return String.format(Locale.CHINA, "%.1f\u00b0C", Float.valueOf(value));
    }

    /**
     * Returns true only when the loader is a BaseDexClassLoader and the toString text of one of
     * its dex elements contains name. Null loaders, other loader types and reflection failures all
     * give false.
     */
    private boolean hasDexEntry(ClassLoader classLoader, String name) {
        if (PatchProxy.isSupport(new Object[]{classLoader, name}, this, quickRedirect, false, 500, new Class[]{ClassLoader.class, String.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{classLoader, name}, this, quickRedirect, false, 500, new Class[]{ClassLoader.class, String.class}, Boolean.TYPE);
        }
        if (classLoader != null && classLoader instanceof BaseDexClassLoader) {
            try {
                // Read the loader's dex path elements through reflection
                Class<?> dexPathListClass = Class.forName("dalvik.system.DexPathList");
                Method method = Class.forName("dalvik.system.DexPathList$Element").getMethod("toString", (Class<?>[])null);
                Field elementsField = dexPathListClass.getDeclaredField("dexElements");
                elementsField.setAccessible(true);
                Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
                pathListField.setAccessible(true);
                // Reads pathList off the loader, then dexElements off that list. Both fields are
                // private, which is why setAccessible is called on each.
                Object[] elements = (Object[])elementsField.get(pathListField.get(classLoader));
                int count = elements.length;
                int index = 0;
                while (index < count) {
                    String element = (String)method.invoke(elements[index], (Object[])null);
                    // Each element is logged before it is matched, so a search logs every element
                    // up to and including the one that matches.
                    Logger.e("AntiTamper", "dex: " + element);
                    if (element != null && element.contains(name)) {
                        return true;
                    }
                    ++index;
                }
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * subscribing to later broadcasts. The temperature extra is divided by ten, so 315 becomes
     * 31.5 and formats as 31.5°C. A null context, no intent, or a missing or non-positive value
     * gives null.
     */
    static String getBatteryTemperature(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 493, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 493, new Class[]{Context.class}, String.class);
        }
        String temperatureText = null;
        if (context != null) {
            int temperature;
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (intent != null && (temperature = intent.getIntExtra("temperature", -1)) > 0) {
                temperatureText = AntiTamper.formatTemperature(temperature / 10.0f, 1);
            }
        }
        return temperatureText;
    }

    /**
     * Reads the same sticky battery intent and returns the voltage extra as plain integer text, so
     * 4123 gives "4123". A null context, no intent, or a missing or non-positive value gives null.
     */
    public static String getBatteryVoltage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 495, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 495, new Class[]{Context.class}, String.class);
        }
        String voltageText = null;
        if (context != null) {
            int voltage;
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (intent != null && (voltage = intent.getIntExtra("voltage", -1)) > 0) {
                voltageText = String.valueOf(voltage);
            }
        }
        return voltageText;
    }

    /**
     * Stores the native result under key and a status under "aenc". On success it stores the
     * parsed JSONObject with "0". Text that is not valid JSON is stored raw with "4", and any
     * other parse exception stores the raw text with "0". When collection throws or returns null,
     * it stores an empty string with "0". The map must be non-null and writable.
     */
    public void putAntiFraudInfo(Map<String, Object> map, String key, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{map, key, new Byte(flag ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 496, new Class[]{Map.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, key, new Byte(flag ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 496, new Class[]{Map.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String result = null;
        try {
            result = AntiFraud.collect(flag);
        }
        catch (Exception exception) {
            map.put(key, "");
            map.put("aenc", "0");
            return;
        }
        if (result == null) {
            map.put(key, "");
            map.put("aenc", "0");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(result);
        }
        catch (JSONException jsonException) {
            map.put(key, result);
            map.put("aenc", "4");
            return;
        }
        catch (Exception exception) {
            map.put(key, result);
            map.put("aenc", "0");
            return;
        }
        map.put(key, json);
        map.put("aenc", "0");
    }

    /**
     * Checks the system class loader and its parent, then this class's loader and its parent, and
     * stops at the first hit. A null parent simply yields false from hasDexEntry.
     */
    public boolean hasClassInLoaders(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 498, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 498, new Class[]{String.class}, Boolean.TYPE);
        }
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            if (this.hasDexEntry(classLoader, name)) {
                return true;
            }
            if (this.hasDexEntry(classLoader.getParent(), name)) {
                return true;
            }
            classLoader = this.getClass().getClassLoader();
            if (this.hasDexEntry(classLoader, name)) {
                return true;
            }
            if (this.hasDexEntry(classLoader.getParent(), name)) {
                return true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * First tries reflection: the adapter's private mService field and the getAddress method on
     * the IBluetooth proxy. A null service or a non-string result throws into the fallback. The
     * fallback fetches the bluetooth_manager binder from ServiceManager and sends a raw
     * transaction. Any failure there, or a null address, returns an empty string.
     */
    public String getBluetoothAddress() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 497, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 497, new Class[0], String.class);
        }
        try {
            // On a device with no adapter this is null, and reading the instance field below then
            // throws, which also leads to the fallback.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Field field = Class.forName("android.bluetooth.BluetoothAdapter").getDeclaredField("mService");
            field.setAccessible(true);
            Object service = field.get(bluetoothAdapter);
            if (service == null) {
                throw new Exception("bt manager service not found.");
            }
            Method method = Class.forName("android.bluetooth.IBluetooth$Stub$Proxy").getMethod("getAddress", (Class[])null);
            Object address = method.invoke(service, (Object[])null);
            if (address != null && address instanceof String) {
                return (String)address;
            }
            throw new Exception("bt getAddress failed.");
        }
        catch (Exception exception) {
            Log.d("AntiTamper", "get bt address failed By normal technique." + exception);
            try {
                // Ask the bluetooth_manager binder for the address directly
                Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                Class.forName("android.bluetooth.IBluetoothManager");
                Class<?> stubClass = Class.forName("android.bluetooth.IBluetoothManager$Stub");
                Field field = stubClass.getField("FIRST_CALL_TRANSACTION");
                Method method = serviceManagerClass.getMethod("getService", new Class[]{String.class});
                IBinder iBinder = (IBinder)method.invoke(null, new Object[]{"bluetooth_manager"});
                field.getInt(stubClass);
                // Both parcels are recycled in the finally block even when transact or
                // readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String address;
                try {
                    // The interface token must be written first so the receiving stub accepts the
                    // call.
                    parcel.writeInterfaceToken("android.bluetooth.IBluetoothManager");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iBinder.transact(5, parcel, reply, 0);
                    } else {
                        iBinder.transact(10, parcel, reply, 0);
                    }
                    // readException rethrows any exception the remote side wrote before the string
                    // payload is read.
                    reply.readException();
                    address = reply.readString();
                }
                finally {
                    reply.recycle();
                    parcel.recycle();
                }
                if (address == null) {
                    address = "";
                }
                return address;
            }
            catch (Exception fallbackException) {
                return "";
            }
        }
    }

    /**
     * True when any of the four checked loaders has a dex element whose text contains
     * XposedBridge.jar.
     */
    public boolean isXposedInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 499, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 499, new Class[0], Boolean.TYPE);
        }
        return this.hasClassInLoaders("XposedBridge.jar");
    }
}
