package com.ss.sys.report;

import android.os.Build;

import com.ss.sys.ces.env.EnvChecker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Report payload and the device facts the report reads from the system. The payload is sent
 * gzip-compressed: the maker's native encryptor (library "ts") is not part of this build.
 */
public class PayloadCodec {
    public static byte[] encode(byte[] content) {
        if (content == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(content);
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** Emulator signs as JSON text: QEMU properties and build fields of the generic images. */
    public static String getEmulatorJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("qemu", EnvChecker.hasQemuProps() ? 1 : 0);
            json.put("generic", Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("sdk") ? 1 : 0);
            json.put("hardware", EnvChecker.getProp("ro.hardware"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The Wi-Fi MAC address as the kernel shows it, or "" when it cannot be read. */
    public static String getMacSource() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
