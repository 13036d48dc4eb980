/*
 * A background request task reads a script file from disk into a Demand.HijackJsConfig. run reads
 * sourcePath and stores the text together with the config's current md5 as loadedMd5. It then
 * resets the config's loading flag so that another load may start.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.StreamUtils;

public class HijackJsLoader extends RequestTask
{
  public static ChangeQuickRedirect patchRedirect;
  final Demand.HijackJsConfig owner;
  final String sourcePath;

  HijackJsLoader(Demand.HijackJsConfig paramHijackJsConfig, String paramString, IRequest.Priority paramPriority, String paramString1)
  {
    super(paramString, paramPriority);
    this.owner = paramHijackJsConfig;
    this.sourcePath = paramString1;
  }

  @Override
  public void run()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6165, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6165, new Class[0], Void.TYPE);
      return;
    }
    super.run();
    try
    {
      if (Logger.debug()) {
        Logger.v("hijack", "LoadHijackJsThread start");
      }
      String script = StreamUtils.readFileString(this.sourcePath);
      // Both fields are set together, so loadedMd5 names the md5 that was current when this text
      // was stored.
      synchronized (this)
      {
        this.owner.jsUrl = script;
        this.owner.loadedMd5 = this.owner.md5;
      }
    }
    catch (Throwable localThrowable)
    {
      // A read failure leaves jsUrl and loadedMd5 as they were.
      localThrowable.printStackTrace();
    }
    // Reached on success and failure alike, so a failed read does not leave loading set to true.
    this.owner.loading.getAndSet(false);
  }
}
