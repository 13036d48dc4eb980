/*
 * Base of a chain of key-value stores for device identifiers, with each cache linked to the next
 * through setNext. A resolveX call builds an agent for one identifier and runs resolveValue. That
 * method picks among a given value, the value already stored here and a remote fallback, recurses
 * down the chain, and writes the outcome back wherever it differs from what was stored. Subclasses
 * supply only the storage: single strings by key and string arrays by key.
 */
package com.ss.android.deviceregister.parameter.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ParamCache
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Next cache in the chain; null marks the end. Links must not loop, since resolveValue follows
   * them recursively.
   */
  private ParamCache next;

  /**
   * Storage hooks implemented by subclasses; getValues and setValues carry array values such as
   * the SIM serial list.
   */
  public abstract String getValue(String paramString);

  public abstract String[] getValues(String paramString);

  public abstract void setValue(String paramString1, String paramString2);

  public abstract void setValues(String paramString, String[] paramArrayOfString);

  private ParamCache getNext()
  {
    return this.next;
  }

  public void setNext(ParamCache cache)
  {
    this.next = cache;
  }

  // Chooses between the given value, the stored value and the fallback, passes the choice
  // down the chain when there is a next cache, and stores the result when it differs.
  private <T> T resolveValue(T local, T remote, CacheAgent<T> agent) {
    if (PatchProxy.isSupport(new Object[]{local, remote, agent}, this, changeQuickRedirect, false, 15696, new Class[]{Object.class, Object.class, CacheAgent.class}, Object.class)) {
      return (T) PatchProxy.accessDispatch(new Object[]{local, remote, agent}, this, changeQuickRedirect, false, 15696, new Class[]{Object.class, Object.class, CacheAgent.class}, Object.class);
    }
    if (agent == null) {
      throw new IllegalArgumentException("agent == null");
    }
    ParamCache next = getNext();
    T cached = agent.loadValue();
    boolean wasLocalValid = agent.isValidValue(local);
    boolean wasCachedValid = agent.isValidValue(cached);
    // The stored value replaces the given one only when the given one is invalid and the stored
    // one is valid. Otherwise the given value goes on, even if both are invalid.
    boolean isLocalFirst = (!wasLocalValid) && (wasCachedValid);
    T source = isLocalFirst ? cached : local;
    // Example with resolveSerialNumber on a chain A then B, given "", A storing "x" and B storing
    // "y". A passes "x" to B, and B finds "x" valid and saves it over "y". A does not save, since
    // it already holds "x", and "x" is returned.
    if (next != null) {
      T merge = agent.mergeValue(source, remote, next);
      if (!agent.isSameValue(merge, cached)) {
        agent.saveValue(merge);
      }
      return merge;
    }

    boolean wasReturnRemote = (!wasLocalValid) && (!wasCachedValid);
    // Without a next cache, a valid given value wins, then a valid stored value; remote is used
    // only when neither is valid.
    T ret = ((wasLocalValid) || (wasCachedValid)) ? source : remote;
    // A remote value is saved only if it is valid, and a given value only if it differs from what
    // is stored. A stored value that won is not rewritten.
    if (((wasReturnRemote) && (agent.isValidValue(ret))) || ((wasLocalValid) && (!agent.isSameValue(ret, cached)))) {
      agent.saveValue(ret);
    }

    return ret;
  }

  public String resolveOpenUdid(String local, String remote)
  {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15690, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15690, new Class[]{String.class, String.class}, String.class);
    }
    // Each call makes a fresh agent bound to this cache, so each level of the recursion reads and
    // writes its own storage.
    return resolveValue(local, remote, new OpenUdidAgent(this));
  }

  public String resolveClientUdid(String local, String remote) {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15691, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15691, new Class[]{String.class, String.class}, String.class);
    }
    return resolveValue(local, remote, new ClientUdidAgent(this));
  }

  public String resolveSerialNumber(String local, String remote) {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15692, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15692, new Class[]{String.class, String.class}, String.class);
    }
    return resolveValue(local, remote, new SerialNumberAgent(this));
  }

  public String[] resolveSimSerials(String[] local, String[] remote) {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15693, new Class[]{String[].class, String[].class}, String[].class)) {
      return (String[]) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15693, new Class[]{String[].class, String[].class}, String[].class);
    }
    return resolveValue(local, remote, new SimSerialAgent(this));
  }

  public String resolveAndroidId(String local, String remote) {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15694, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15694, new Class[]{String.class, String.class}, String.class);
    }
    return resolveValue(local, remote, new AndroidIdAgent(this));
  }

  public String resolveMacAddress(String local, String remote) {
    if (PatchProxy.isSupport(new Object[]{local, remote}, this, changeQuickRedirect, false, 15695, new Class[]{String.class, String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{local, remote}, this, changeQuickRedirect, false, 15695, new Class[]{String.class, String.class}, String.class);
    }
    return resolveValue(local, remote, new MacAddressAgent(this));
  }

  /**
   * Per-identifier operations that resolveValue relies on; mergeValue gets the next cache and
   * returns that cache's resolved value.
   */
  interface CacheAgent<T>
  {
    public abstract T loadValue();

    public abstract void saveValue(T paramT);

    public abstract T mergeValue(T paramT1, T paramT2, ParamCache paramParamCache);

    public abstract boolean isValidValue(T paramT);

    public abstract boolean isSameValue(T paramT1, T paramT2);
  }
}
