/*
 * Adapts the client UDID to ParamCache's CacheAgent contract, so ParamCache.resolveValue can read,
 * store, compare and validate it under the key "clientudid" of the cache passed in. The interface
 * methods at the end forward to the named methods above them, and those named methods carry the
 * Robust patch check.
 */
package com.ss.android.deviceregister.parameter.cache;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.deviceregister.utils.UdidUtils;

public class ClientUdidAgent
  implements ParamCache.CacheAgent<String>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The cache this agent reads from and writes to; the next cache in the chain is passed
   * separately to merge.
   */
  final ParamCache cache;

  ClientUdidAgent(ParamCache cache)
  {
    this.cache = cache;
  }

  public String loadClientUdid() {
    // If a patch is installed, its result replaces the body.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15702, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15702, new Class[0], String.class);
    }
    return this.cache.getValue("clientudid");
  }

  public void saveClientUdid(String clientUdid) {
    if (PatchProxy.isSupport(new Object[]{clientUdid}, this, changeQuickRedirect, false, 15704, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{clientUdid}, this, changeQuickRedirect, false, 15704, new Class[]{String.class}, void.class);
      return;
    }
    this.cache.setValue("clientudid", clientUdid);
  }

  /**
   * With no next cache, the local value is returned as is. Otherwise the next cache resolves it
   * against remote, storing there as needed, and its answer comes back.
   */
  public String mergeClientUdid(String local, String remote, ParamCache next) {
    if (PatchProxy.isSupport(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15705, new Class[]{String.class, String.class, ParamCache.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote, next}, this, changeQuickRedirect, false, 15705, new Class[]{String.class, String.class, ParamCache.class}, String.class);
    }
    return next == null ? local : next.resolveClientUdid(local, remote);
  }

  public boolean isValidClientUdid(String clientUdid) {
    if (PatchProxy.isSupport(new Object[]{clientUdid}, this, changeQuickRedirect, false, 15703, new Class[]{String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{clientUdid}, this, changeQuickRedirect, false, 15703, new Class[]{String.class}, boolean.class)).booleanValue();
    }
    // Validity is decided entirely by UdidUtils.isValidUdid; resolveValue uses it to choose
    // between the given value and the stored one.
    return UdidUtils.isValidUdid(clientUdid);
  }

  public boolean isSameClientUdid(String stamp1, String stamp2) {
    if (PatchProxy.isSupport(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15706, new Class[]{String.class, String.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{stamp1, stamp2}, this, changeQuickRedirect, false, 15706, new Class[]{String.class, String.class}, boolean.class)).booleanValue();
    }
    // resolveValue saves only when this reports that the new value differs from the stored one.
    return StringUtils.equal(stamp1, stamp2);
  }

  @Override
  public String loadValue()
  {
    return loadClientUdid();
  }

  @Override
  public void saveValue(String clientUdid)
  {
    saveClientUdid(clientUdid);
  }

  @Override
  public String mergeValue(String local, String remote, ParamCache next) {
    return mergeClientUdid(local, remote, next);
  }

  @Override
  public boolean isValidValue(String clientUdid)
  {
    return isValidClientUdid(clientUdid);
  }

  @Override
  public boolean isSameValue(String clientUdid1, String clientUdid2)
  {
    return isSameClientUdid(clientUdid1, clientUdid2);
  }
}
