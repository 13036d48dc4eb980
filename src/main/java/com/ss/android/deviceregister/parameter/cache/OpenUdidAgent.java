/*
 * Lets ParamCache.resolveValue handle the open UDID, stored under the key "openudid" in the cache
 * passed to the constructor. The CacheAgent methods at the bottom just call the named methods,
 * which hold the Robust patch check and the actual logic. That logic loads and saves through the
 * cache, merges through the next cache, validates with UdidUtils and compares with
 * StringUtils.equal.
 */
package com.ss.android.deviceregister.parameter.cache;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.deviceregister.utils.UdidUtils;

public class OpenUdidAgent
  implements ParamCache.CacheAgent<String>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Storage for this agent: the cache whose resolveOpenUdid created it.
   */
  final ParamCache cache;

  OpenUdidAgent(ParamCache cache)
  {
    this.cache = cache;
  }

  public String loadOpenUdid() {
    // A patch, when present, handles the call and its result is returned.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15697, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15697, new Class[0], String.class);
    }
    return this.cache.getValue("openudid");
  }

  public void saveOpenUdid(String openudid) {
    if (PatchProxy.isSupport(new Object[]{openudid}, this, changeQuickRedirect, false, 15699, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{openudid}, this, changeQuickRedirect, false, 15699, new Class[]{String.class}, void.class);
      return;
    }
    this.cache.setValue("openudid", openudid);
  }

  /**
   * local here is the value resolveValue picked: the given one, or the stored one when only that
   * was valid. A null next ends the chain with it; otherwise the next cache resolves it against
   * remote.
   */
  public String mergeOpenUdid(String local, String remote, ParamCache next) {
    if (PatchProxy.isSupport(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15700, new Class[]{String.class, String.class, ParamCache.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15700, new Class[]{String.class, String.class, ParamCache.class}, String.class);
    }
    return next == null ? local : next.resolveOpenUdid(local, remote);
  }

  public boolean isValidOpenUdid(String openudid) {
    if (PatchProxy.isSupport(new Object[]{openudid}, this, changeQuickRedirect, false, 15698, new Class[]{String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{openudid}, this, changeQuickRedirect, false, 15698, new Class[]{String.class}, boolean.class)).booleanValue();
    }
    // resolveValue uses this to decide whether the given or the stored value wins, and whether
    // remote is worth saving.
    return UdidUtils.isValidUdid(openudid);
  }

  public boolean isSameOpenUdid(String stamp1, String stamp2) {
    if (PatchProxy.isSupport(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15701, new Class[]{String.class, String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15701, new Class[]{String.class, String.class}, boolean.class)).booleanValue();
    }
    return StringUtils.equal(stamp1, stamp2);
  }

  @Override
  public String loadValue()
  {
    return loadOpenUdid();
  }

  @Override
  public void saveValue(String value)
  {
    saveOpenUdid(value);
  }

  @Override
  public String mergeValue(String local, String remote, ParamCache next) {
    return mergeOpenUdid(local, remote, next);
  }

  @Override
  public boolean isValidValue(String value)
  {
    return isValidOpenUdid(value);
  }

  @Override
  public boolean isSameValue(String value1, String value2)
  {
    return isSameOpenUdid(value1, value2);
  }
}
