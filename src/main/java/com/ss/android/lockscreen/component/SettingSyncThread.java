/*
 * Background thread that writes setting_state, 1 for enabled and 0 otherwise, for the first count
 * packages through content provider URIs, pairing uris[i] with packageNames.get(i). Before
 * updating, it replaces the activity's pendingPackages with a copy of the list. Each successful
 * update removes its package and posts a UiRefreshRunnable. A package whose update matches no row
 * or throws goes to startTmpActivity instead.
 */
package com.ss.android.lockscreen.component;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SettingSyncThread extends Thread {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;
    final boolean enabled;
    final List packageNames;
    final int count;
    final String[] uris;

    SettingSyncThread(BaseSettingActivity activity, boolean enabled, List packageNames, int count, String[] uris) {
        super();
        this.activity = activity;
        this.enabled = enabled;
        this.packageNames = packageNames;
        this.count = count;
        this.uris = uris;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17547, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17547, new Class[0], Void.TYPE);
        } else {
            ContentResolver resolver = this.activity.getContentResolver();
            ContentValues values = new ContentValues();
            // Starts true so that an exception while preparing the values or the pending list
            // makes the loop's first pass use startTmpActivity.
            boolean failed = true;

            int index;
            try {
                values.put("setting_state", Integer.valueOf(this.enabled?1:0));
                this.activity.pendingPackages = new ArrayList(3);
                this.activity.pendingPackages.addAll(this.packageNames);
                failed = false;
            } catch (Exception e) {
            }

            // A failure hands only the current package to the temporary activity; the next ones are updated again.
            for(index = 0; failed || index < this.count; ++index) {
                // For example, count 3 with a failed setup: package 0 goes to startTmpActivity,
                // and packages 1 and 2 are updated through the resolver.
                if(failed) {
                    this.activity.startTmpActivity((String)this.packageNames.get(index), this.enabled);
                    failed = false;
                } else {
                    try {
                        // Only rows whose package_name equals this package are changed; the result
                        // is the number of rows updated.
                        int updated = resolver.update(Uri.parse(this.uris[index]), values, "package_name = ?", new String[]{(String)this.packageNames.get(index)});
                        if(updated <= 0) {
                            // The activity's own package is never handed to the temporary activity
                            // when its update reports no updated rows.
                            if(!TextUtils.equals((CharSequence)this.packageNames.get(index), this.activity.getPackageName())) {
                                this.activity.startTmpActivity((String)this.packageNames.get(index), this.enabled);
                            }
                        } else {
                            this.activity.pendingPackages.remove(this.packageNames.get(index));
                            // One UI refresh is posted per successful package.
                            this.activity.runOnUiThread(new UiRefreshRunnable(this));
                        }
                    } catch (Exception e) {
                        // A resolver exception, for example from an unknown provider URI, sends
                        // this package to startTmpActivity as well.
                        this.activity.startTmpActivity((String)this.packageNames.get(index), this.enabled);
                    }
                }
            }
        }

    }
}
