/*
 * Holds one fixed, ordered list of ProbeEntry records, built once in a lazily created singleton.
 * The entries fall into three groups: file system paths, binder targets and system property keys.
 * Each entry carries an int, a boolean, a target string and an optional string of uppercase
 * hexadecimal digits, and the int is the same within each group except the binder group. Callers
 * read the list through the public probes field.
 */
package com.bytedance.common.antifraud.functionlality.probe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ProbeRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that sees a non-null instance also sees the fully built probe list.
     */
    public static volatile ProbeRegistry instance = null;
    /**
     * Public and mutable; entries stay in the order they are added below.
     */
    public  List<ProbeEntry> probes;
    private ProbeRegistry() {
        probes = new ArrayList<>();
        // file
        probes.add(new ProbeEntry(2, true, "/proc/misc", "6E6574776F726B5F7468726F7567687075740A2035"));
        probes.add(new ProbeEntry(2, true, "/proc/ioports", "306666203A"));
        // Some entries pass null as the last argument instead of a hex string.
        probes.add(new ProbeEntry(2, false, "/proc/uid_stat", null));
        probes.add(new ProbeEntry(2, true,
                "/sys/devices/virtual/misc/cpu_dma_latency/uevent"
                , "4D494E4F523D35"));
        probes.add(new ProbeEntry(2, false, "/sys/devices/virtual/ppp", null));
        probes.add(new ProbeEntry(2, false, "/sys/devices/virtual/switch", null));
        probes.add(new ProbeEntry(2, false, "/sys/module/alarm/parameters", null));
        probes.add(new ProbeEntry(2, false, "/sys/devices/system/cpu/cpu0/cpufreq", null));
        probes.add(new ProbeEntry(2, false, "/sys/devices/virtual/misc/android_adb", null));
        probes.add(new ProbeEntry(2, true, "/proc/sys/net/ipv4/tcp_syncookies", null));

        //binder
        probes.add(new ProbeEntry(3, true, "connectivity-isTetheringSupported", "66616C7365"));
        probes.add(new ProbeEntry(3, false, "account-getAuthenticatorTypes", "41757468656E74696361746F724465736372697074696F6E207B747970653D636F6D2E67"));
        probes.add(new ProbeEntry(3, false, "package-getSystemSharedLibraryNames", "636F6D2E67"));
        probes.add(new ProbeEntry(3, true, "search-getGlobalSearchActivity", "2E616E64726F69642E717569636B736561726368626F782F636F6D2E616E64726F69642E717569636B736561726368626F78"));
        // Uses the same hex string as the entry above.
        probes.add(new ProbeEntry(3, true, "search-getWebSearchActivity", "2E616E64726F69642E717569636B736561726368626F782F636F6D2E616E64726F69642E717569636B736561726368626F78"));
        // The int 4 appears only on the two binder targets whose part after the dash starts with
        // TRANSACTION_; the other binder entries use 3.
        probes.add(new ProbeEntry(4, false, "connectivity-TRANSACTION_getTetherableWifiRegexs", "0520202077"));
        probes.add(new ProbeEntry(3, false, "connectivity-getTetherableUsbRegexs", "726E646973"));
        probes.add(new ProbeEntry(3, true, "input_method-getEnabledInputMethodList", "2E616E64726F69642E696E7075746D6574686F642E6C6174696E2F2E"));
        probes.add(new ProbeEntry(4, false, "iphonesubinfo-TRANSACTION_getDeviceId", "0F20202033"));
        probes.add(new ProbeEntry(3, false, "connectivity-getTetherableIfaces", "776C616E30"));

        //system_property
        probes.add(new ProbeEntry(1, true, "qemu.hw.mainkeys", null));
        probes.add(new ProbeEntry(1, false, "ro.build.description", "72656C656173652D6B657973"));
        probes.add(new ProbeEntry(1, false, "ro.build.fingerprint", "3A757365722F72656C656173652D6B657973"));
        probes.add(new ProbeEntry(1, true, "net.eth0.dns1", null));
        probes.add(new ProbeEntry(1, true, "rild.libpath", "2F73797374656D2F6C69622F6C69627265666572656E63652D72696C2E736F"));
        probes.add(new ProbeEntry(1, true, "ro.radio.use-ppp", null));
        probes.add(new ProbeEntry(1, false, "gsm.version.baseband", null));
        probes.add(new ProbeEntry(1, false, "ro.build.tags", "72656C656173652D6B65"));
        probes.add(new ProbeEntry(1, true, "ro.build.display.id", "746573742D"));
        // Last entry; the list then holds 10 file, 10 binder and 10 property entries.
        probes.add(new ProbeEntry(1, true, "init.svc.console", null));
    }

    public static ProbeRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 606, new Class[0], ProbeRegistry.class)) {
            return (ProbeRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 606, new Class[0], ProbeRegistry.class);
        }
        // Same double-checked creation as the other singletons, here backed by the volatile field.
        if (instance == null) {
            synchronized (ProbeRegistry.class) {
                if (instance == null) {
                    instance = new ProbeRegistry();
                }
            }
        }
        return instance;
    }

}
