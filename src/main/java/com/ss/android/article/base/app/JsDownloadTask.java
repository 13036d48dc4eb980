/*
 * Installs a bundled JavaScript asset for a Demand.BaseJsConfig on an AsyncTask. doInBackground
 * runs loadInBackground, which creates or empties the asset directory, copies the asset there, and
 * installs and validates it. onPostExecute hands the result to applyResult on the main thread,
 * which records the new version and clears the owner's scheduled flag.
 */
package com.ss.android.article.base.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.FileUtils;
import com.ss.android.newmedia.MediaAppData;

import java.io.File;

public class JsDownloadTask extends AsyncTask<Void, Void, Boolean>
{
  public static ChangeQuickRedirect patchRedirect;
  final Demand.BaseJsConfig owner;
  /**
   * Becomes owner.assetVersion only when installation succeeds.
   */
  final int pendingVersion;

  JsDownloadTask(Demand.BaseJsConfig paramBaseJsConfig, int paramInt)
  {
    this.owner = paramBaseJsConfig;
    this.pendingVersion = paramInt;
  }

  public void applyResult(Boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramBoolean }, this, patchRedirect, false, 6156, new Class[] { Boolean.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramBoolean }, this, patchRedirect, false, 6156, new Class[] { Boolean.class }, Void.TYPE);
      return;
    }
    if (paramBoolean.booleanValue()) {
      // Example: with pendingVersion 7, a successful install sets assetVersion to 7 and stores 7
      // under assetVersionKey, so the value survives restarts.
      this.owner.assetVersion = this.pendingVersion;
      try {
        SharedPreferences.Editor localEditor = MediaAppData.getPreferences(this.owner.manager.appContext, 0).edit();
        localEditor.putInt(this.owner.assetVersionKey, this.owner.assetVersion);
        IoUtils.apply(localEditor);
      } catch (Exception localException) {
      }
    }
    // Reset whether the install succeeded or not.
    this.owner.scheduled = false;
  }

  public Boolean loadInBackground(Void... paramArrayOfVoid)
  {
    if (PatchProxy.isSupport(new Object[] { paramArrayOfVoid }, this, patchRedirect, false, 6155, new Class[] { Void[].class }, Boolean.class)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[] { paramArrayOfVoid }, this, patchRedirect, false, 6155, new Class[] { Void[].class }, Boolean.class);
    }
    try
    {
      if (!this.owner.assetDir.exists())
        this.owner.assetDir.mkdirs();
      else {
        // Emptying an existing directory first means validation below sees only the newly copied
        // files, not leftovers from an older version.
        FileUtils.clearDir(this.owner.assetDir.getAbsolutePath());
      }
      if (!this.owner.manager.copyAssetFile(this.owner.assetFileUrl, this.owner.assetDir.getAbsolutePath(), this.owner.getFileName()))
      {
        return Boolean.valueOf(false);
      }
      File file = new File(this.owner.assetDir, this.owner.getFileName());
      if (!file.isFile()) {
        return Boolean.valueOf(false);
      }
      // The steps must succeed in order; the first failure returns false without removing the
      // files already written.
      if (!this.owner.installFrom(file, this.owner.assetDir))
      {
        return Boolean.valueOf(false);
      }
      if (this.owner.isValidDir(this.owner.assetDir)) {
        return Boolean.valueOf(true);
      }
      Logger.d("AppData", "validate js version failed");
    }
    catch (Throwable localThrowable)
    {
      // Any throwable becomes false, so applyResult always receives a non-null value from this
      // path.
      Logger.d("AppData", "load js bundle failed: " + localThrowable);
    }
    return Boolean.valueOf(false);
  }

  @Override
  public Boolean doInBackground(Void... params)
  {
    return loadInBackground(params);
  }

  @Override
  public void onPostExecute(Boolean result)
  {
    applyResult(result);
  }
}
