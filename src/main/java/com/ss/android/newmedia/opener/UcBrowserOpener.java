/*
 * Opens an http URL in an installed browser whose package name contains "uc". The new LOADURL
 * action is tried first and the old com.uc.browser action second. Each pass sends an explicit
 * intent with the URL and an "addon:" tag built from this app's package name to the first matching
 * package, then returns true. getName reports "open_uc".
 */
package com.ss.android.newmedia.opener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class UcBrowserOpener extends WebUrlHandler {

	public static ChangeQuickRedirect patchRedirect;

	@Override
	public boolean open(Context context, String url) {
		if (PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, 18876, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, 18876, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
		}
		if (context == null || url == null || !CommonUtils.isHttpUrl(url)) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		String pdPackageName = context.getPackageName();
		// 新版本UC(pkg:com.UCMobile)
		try {
			// Each pass sits in its own try; any exception, including a failed startActivity, is
			// swallowed, so control moves on to the next pass.
			List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(new Intent(
					"com.UCMobile.intent.action.LOADURL"),
					PackageManager.GET_SIGNATURES | PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resolveInfoList) {
				String ucPkg = null;
				if (resolveInfo != null && resolveInfo.activityInfo != null) {
					ucPkg = resolveInfo.activityInfo.packageName;
				}

				// Matching is on the lowercased package name, so any handler whose package merely
				// contains "uc" qualifies.
				if (ucPkg != null && ucPkg.length() != 0 && ucPkg.toLowerCase().contains("uc")) {
					Intent intent = new Intent("com.UCMobile.intent.action.LOADURL");
					intent.putExtra("UC_LOADURL", url);
					intent.putExtra("pd", "addon:" + pdPackageName);
					intent.setPackage(ucPkg);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				}
			}
		} catch (Exception e) {

		}
		// 老版本UC (pkg:com.uc.browser)
		try {
			List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(new Intent(
					"com.uc.browser.intent.action.LOADURL"),
					PackageManager.GET_SIGNATURES | PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resolveInfoList) {
				String ucPkg = null;
				if (resolveInfo != null && resolveInfo.activityInfo != null) {
					ucPkg = resolveInfo.activityInfo.packageName;
				}

				if (ucPkg != null && ucPkg.length() != 0 && ucPkg.toLowerCase().contains("uc")) {
					PackageInfo packageInfo = pm.getPackageInfo(ucPkg, 0);
					int versionCode = 0;
					if (packageInfo != null) {
						versionCode = packageInfo.versionCode;
					}
					Intent intent = new Intent("com.uc.browser.intent.action.LOADURL");
					if (versionCode < 30) {
						intent.putExtra("UC_LOADURL", url);
					} else {
						intent.putExtra("UC_LOADURL", "ext:cm_page/" + url);
					}
					intent.putExtra("time_stamp", System.currentTimeMillis());
					intent.putExtra("pd", "addon:" + pdPackageName);
					intent.setPackage(ucPkg);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				}
			}
		} catch (Exception e) {

		}

		// Reached when neither action has a usable handler or both passes threw.
		return false;
	}

	@Override
	public String getName() {
		return "open_uc";
	}

}
