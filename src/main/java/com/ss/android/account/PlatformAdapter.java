/*
 * Holds the list of login platforms for a view. loadPlatforms fetches them from the SpipeData
 * returned by SpipeData.getLayoutId(), optionally drops the qzone_sns entry, and stores the result
 * in platforms; getAccountManager exposes that same SpipeData. The constructors only store
 * collaborators and build a low-saturation color filter. The static isRepeatBindError helper reads
 * an activity result to tell whether a bind came back flagged as a repeat bind.
 */
package com.ss.android.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.app.ViewState;

import java.util.ArrayList;
import java.util.Arrays;

public class PlatformAdapter {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static int instanceCount = 0;
    protected ViewState appDepend;
    protected SpipeData accountManager;
    protected Context context;
    protected PlatformCallback callback;
    /**
     * Built once per adapter with saturation 0.1, which keeps a tenth of the original color
     * saturation, close to gray.
     */
    ColorMatrixColorFilter grayFilter;
    protected boolean hideQzone = false;
    LayoutInflater inflater;
    protected PlatformItem[] platforms;
    private boolean repeatBindEnabled = false;
    boolean visible = true;
    protected ArrayList<View> views = new ArrayList();

    public interface PlatformCallback extends AccountRefreshListener {
    }

    /**
     * True only when requestCode is 1001, resultCode is not -1 (Activity.RESULT_OK), and the
     * intent carries repeat_bind_error set to true. Example: 1001, 0 and the extra true give true;
     * 1001, -1 and the extra true give false; a null intent gives false.
     */
    public static boolean isRepeatBindError(int requestCode, int resultCode, Intent intent) {
        boolean repeatBindError = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, null, changeQuickRedirect, true, 4669, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, null, changeQuickRedirect, true, 4669, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (1001 != requestCode || -1 == resultCode || intent == null) {
            return false;
        } else {
            // A missing extra defaults to false, so an intent without it counts as no repeat-bind
            // error.
            if (!intent.getBooleanExtra("repeat_bind_error", false)) {
                repeatBindError = false;
            }
            return repeatBindError;
        }
    }

    public PlatformAdapter(Context context, ViewState appComponent, PlatformCallback platformCallback, LayoutInflater layoutInflater) {
        // Delegates to the full constructor with repeat binding turned off.
        this(context, appComponent, platformCallback, layoutInflater, false);
    }

    public PlatformAdapter(Context context, ViewState appComponent, PlatformCallback platformCallback, LayoutInflater layoutInflater, boolean repeatBindEnabled) {
        this.context = context;
        this.appDepend = appComponent;
        this.callback = platformCallback;
        this.inflater = layoutInflater;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.1f);
        this.grayFilter = new ColorMatrixColorFilter(colorMatrix);
        this.repeatBindEnabled = repeatBindEnabled;
    }

    public void setHideQzone(boolean hideQzone) {
        this.hideQzone = hideQzone;
    }

    public boolean loadPlatforms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Fetched on every call, replacing any earlier reference; getAccountManager returns null
        // until this method has run once.
        this.accountManager = SpipeData.getLayoutId();
        PlatformItem[] platforms = this.accountManager.getPlatforms(false);
        if (this.hideQzone) {
            // Copied into an ArrayList because Arrays.asList alone gives a fixed-size list whose
            // remove throws.
            ArrayList arrayList = new ArrayList(Arrays.asList(platforms));
            int size = arrayList.size() - 1;
            // Scans from the end and removes only the first match found, which is the last
            // qzone_sns entry; any earlier duplicate stays. Example: [a, qzone_sns, b] becomes [a,
            // b].
            while (size >= 0) {
                if ("qzone_sns".equals(((PlatformItem) arrayList.get(size)).mName)) {
                    arrayList.remove(size);
                    break;
                }
                size--;
            }
            this.platforms = new PlatformItem[arrayList.size()];
            // toArray fills the presized array when the list fits, so platforms holds exactly the
            // remaining items.
            this.platforms = (PlatformItem[]) arrayList.toArray(this.platforms);
        } else {
            // Without hiding, the array returned by getPlatforms is stored directly, without
            // copying here.
            this.platforms = platforms;
        }
        // This path always reports true.
        return true;
    }

    public SpipeData getAccountManager() {
        return this.accountManager;
    }
}
