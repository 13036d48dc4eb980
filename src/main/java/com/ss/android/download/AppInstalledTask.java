/*
 * Background task that searches the downloads for a saved APK of a given package and, on the first
 * match, rewrites that download's status and hides its notification.
 * DownloadAdapter.handleAppInstalled creates it with a context and a package name and runs it.
 * doInBackground queries DownloadController, checks each row's file with the APK package checker
 * from DownloadManagerFacade, and writes the result through DownloadManagerFacade's status
 * updater.
 */
package com.ss.android.download;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.download.DownloadManagerFacade;

public class AppInstalledTask extends AsyncTask<Void, Void, Void> {
    AppInstalledTask(
            DownloadAdapter adapter, Context context,String packageName) {
		super();
        this.adapter = adapter;
        this.context = context;
        this.packageName = packageName;
	}
	
	final DownloadAdapter adapter;
    final Context context;
    final String packageName;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public Void doInBackground(Void... params) {
        
        // A PatchProxy redirect, when present, supplies the result and the scan is skipped.
        if (PatchProxy.isSupport(new Object[] {params}, this, changeQuickRedirect, false, 15167, new Class[] {Void[].class}, Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[] {params}, this, changeQuickRedirect, false, 15167, new Class[] {Void[].class}, Void.class);
        }
        
        // Without a context or a package name there is nothing to match, so the task ends at once.
        if (context == null || StringUtils.isEmpty(packageName)) {
            return null;
        }
        // 因为已经安装的app可能不是在下载管理目录安装的，所以没法直接改成已安装
        // 所以通过一次遍历已下载的文件来发现之前是否安装过，可以确定这种耗费IO的操作最终开销是比较大，
        // 不过由于最终在后台线程跑，所以虽然这种方式笨拙，但是是有效的。
        DownloadController manager = DownloadController.getInstance(context);
        // Only rows whose status equals 8 are scanned.
        DownloadController.DownloadQuery query = new DownloadController.DownloadQuery()
                .setFilterByStatus(8);
        Cursor cursor = manager.query(query);
        try {
            while (cursor.moveToNext()) {
                String fileName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("local_filename"));
                long downloadId = cursor.getLong(cursor
                        .getColumnIndexOrThrow("_id"));
                if (Logger.debug()) {
                    Logger.d("launcher_ad","handleAppInstalled id = " + downloadId);
                }
                // A row matches only if it has a file name, a checker is available, and that
                // checker says the file is an APK of packageName.
                if (!StringUtils.isEmpty(fileName) && DownloadManagerFacade.getApkPackageChecker() != null
                        && DownloadManagerFacade.getApkPackageChecker().isApkOfPackage(context, fileName, packageName)) {
                    // 已经安装，修复状态
                    DownloadManagerFacade.getDownloadStatusUpdater().updateStatus(downloadId,
                            4,
                            packageName, 200);
                    DownloadTaskManager.getInstance(context).hideNotification(context, downloadId);
                    // Only the first matching download is updated; break ends the scan.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return null;

    
    }
    
    
}
