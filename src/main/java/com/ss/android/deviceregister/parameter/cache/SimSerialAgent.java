/*
 * Lets ParamCache.resolveValue manage the list of SIM serial numbers, stored as a string array
 * under the key "sim_serial_number" through the cache's getValues and setValues. A list is valid
 * when it has at least one entry, and two lists can compare as the same regardless of entry order.
 * The CacheAgent methods forward to the named methods.
 */
package com.ss.android.deviceregister.parameter.cache;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimSerialAgent
  implements ParamCache.CacheAgent<String[]>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ParamCache cache;

  SimSerialAgent(ParamCache cache)
  {
    this.cache = cache;
  }

  public String[] loadSimSerial() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15712, new Class[0], String[].class)) {
      return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15712, new Class[0], String[].class);
    }
    return this.cache.getValues("sim_serial_number");
  }

  public void saveSimSerial(String[] serials) {
    if (PatchProxy.isSupport(new Object[]{serials}, this, changeQuickRedirect, false, 15713, new Class[]{String[].class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{serials}, this, changeQuickRedirect, false, 15713, new Class[]{String[].class}, void.class);
      return;
    }
    this.cache.setValues("sim_serial_number", serials);
  }

  public String[] mergeSimSerial(String[] local, String[] remote, ParamCache next) {
    if (PatchProxy.isSupport(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15714, new Class[]{String[].class, String[].class, ParamCache.class}, String[].class)) {
      return (String[]) PatchProxy.accessDispatch(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15714, new Class[]{String[].class, String[].class, ParamCache.class}, String[].class);
    }
    // As in the other agents, a missing next cache returns the chosen list; otherwise the next
    // cache resolves it against remote.
    return next == null ? local : next.resolveSimSerials(local, remote);
  }

  public boolean isValidSimSerial(String[] serials) {
    // Entries are not inspected, so a one-element array holding null still counts as valid; this
    // check has no patch hook.
    return (serials != null) && (serials.length > 0);
  }

  // Equal when both have the same length and every entry of the first occurs in the second.
  public boolean isSameSimSerial(String[] serials1, String[] serials2) {
    if (PatchProxy.isSupport(new Object[]{serials1, serials2}, this, changeQuickRedirect, false, 15715, new Class[]{String[].class, String[].class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{serials1, serials2}, this, changeQuickRedirect, false, 15715, new Class[]{String[].class, String[].class}, boolean.class)).booleanValue();
    }
    // The same reference, including both null, counts as equal.
    if (serials1 == serials2)
      return true;
    boolean isEquals;
    // A null on one side or a length mismatch gives false; for example, {"a"} against {"a","b"}
    // fails here.
    if ((serials1 != null) && (serials2 != null) && (serials1.length == serials2.length)) {
      isEquals = true;
      for (String serial1 : serials1) {
        boolean isExist = false;
        for (String serial2 : serials2) {
          // isExist latches true at the first match; later mismatches in the inner loop cannot
          // reset it.
          if ((StringUtils.equal(serial2, serial1)) || (isExist)) {
            isExist = true;
            continue;
          }
          isExist = false;
        }

        // One entry with no match ends the check; {"a","b"} against {"b","a"} finds both entries
        // and returns true.
        if (!isExist) {
          isEquals = false;
          break;
        }
      }
      return isEquals;
    }
    return false;
  }

  @Override
  public String[] loadValue()
  {
    return loadSimSerial();
  }

  @Override
  public void saveValue(String[] value)
  {
    saveSimSerial(value);
  }

  @Override
  public String[] mergeValue(String[] local, String[] remote, ParamCache next) {
    return mergeSimSerial(local, remote, next);
  }

  @Override
  public boolean isValidValue(String[] value)
  {
    return isValidSimSerial(value);
  }

  @Override
  public boolean isSameValue(String[] value1, String[] value2)
  {
    return isSameSimSerial(value1, value2);
  }
}
