/*
 * Writes every queued key/value pair of an AccountCache into the given account's user data through
 * its AccountManager, then empties the queue.
 */
package com.ss.android.deviceregister.parameter.cache;

import android.accounts.Account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class AccountDataWriter
  implements Runnable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final AccountCache cache;
  final Account account;

  AccountDataWriter(AccountCache paramAccountCache, Account paramAccount)
  {
    this.cache = paramAccountCache;
    this.account = paramAccount;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15689, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15689, new Class[0], void.class);
      return;
    }
    try {
      // Nothing happens when the queue is missing or empty, or when no manager is set.
      if ((cache.pending != null) && (cache.pending.size() > 0) && (cache.manager != null)) {
        for (Map.Entry entry : cache.pending.entrySet()) {
          if (entry != null) {
            cache.manager.setUserData(account, (String)entry.getKey(), (String)entry.getValue());
          }
        }
        // Reached only if every write succeeded; an exception from setUserData skips the clear, so
        // all entries stay queued.
        cache.pending.clear();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
