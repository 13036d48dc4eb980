/*
 * Lets ParamCache.resolveValue manage the device serial number under the key "serial_number".
 * Unlike the UDID agents, it treats any non-empty string as valid, so any non-empty given value
 * beats the stored one. The CacheAgent methods at the end only forward to the named methods, which
 * hold the Robust patch check.
 */
package com.ss.android.deviceregister.parameter.cache;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SerialNumberAgent
  implements ParamCache.CacheAgent<String>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Cache holding this value; the next cache in the chain arrives as an argument to merge.
   */
  final ParamCache cache;

  SerialNumberAgent(ParamCache cache)
  {
    this.cache = cache;
  }

  public String loadSerialNumber() {
    // When a patch is present, its result is returned and the body below is skipped.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15707, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15707, new Class[0], String.class);
    }
    return this.cache.getValue("serial_number");
  }

  public void saveSerialNumber(String serial) {
    if (PatchProxy.isSupport(new Object[]{serial}, this, changeQuickRedirect, false, 15709, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{serial}, this, changeQuickRedirect, false, 15709, new Class[]{String.class}, void.class);
      return;
    }
    // Writes whatever resolveValue hands over. With a next cache, that can be an empty result if
    // it differs from the stored one.
    this.cache.setValue("serial_number", serial);
  }

  public String mergeSerialNumber(String local, String remote, ParamCache next) {
    if (PatchProxy.isSupport(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15710, new Class[]{String.class, String.class, ParamCache.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15710, new Class[]{String.class, String.class, ParamCache.class}, String.class);
    }
    // With no next cache, the chosen value comes back unchanged. Otherwise the next cache resolves
    // it: for example, resolveValue given "" with "ABC" stored passes "ABC" here, and the next
    // cache checks it against its own stored value.
    return next == null ? local : next.resolveSerialNumber(local, remote);
  }

  public boolean isValidSerialNumber(String serial) {
    if (PatchProxy.isSupport(new Object[]{serial}, this, changeQuickRedirect, false, 15708, new Class[]{String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{serial}, this, changeQuickRedirect, false, 15708, new Class[]{String.class}, boolean.class)).booleanValue();
    }
    // TextUtils.isEmpty is true for null and "", so both count as invalid, while a blank " "
    // counts as valid.
    return !TextUtils.isEmpty(serial);
  }

  public boolean isSameSerialNumber(String stamp1, String stamp2) {
    if (PatchProxy.isSupport(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15711, new Class[]{String.class, String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15711, new Class[]{String.class, String.class}, boolean.class)).booleanValue();
    }
    return StringUtils.equal(stamp1, stamp2);
  }

  @Override
  public String loadValue()
  {
    return loadSerialNumber();
  }

  @Override
  public void saveValue(String value)
  {
    saveSerialNumber(value);
  }

  @Override
  public String mergeValue(String local, String remote, ParamCache next) {
    return mergeSerialNumber(local, remote, next);
  }

  @Override
  public boolean isValidValue(String serial)
  {
    return isValidSerialNumber(serial);
  }

  @Override
  public boolean isSameValue(String serial1, String serial2)
  {
    return isSameSerialNumber(serial1, serial2);
  }
}
