/*
 * Forwards items to the user's bound social platforms when they are repinned, commented on, dug or
 * buried, and reports the outcome with toasts. repinIfAllowed either shares at once or shows a
 * one-time alert, whose buttons enable forwarding and share, or disable it. shareToPlatforms
 * gathers the logged-in platform names and starts a PostCommentThread, which reports back through
 * the WeakHandler to handleMsg. Message 1009 leads to a success toast listing platforms, and 1010
 * to an error toast chosen from arg1. onMenuAction shares pendingItem in the mode its action id
 * selects.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.post.PostCommentThread;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareController implements WeakHandler.Callback {
    final ViewState host;
    final boolean forceTip;

    final BaseAppData settings;

    final Context context;

    final SpipeData accountManager;
    final WeakHandler weakHandler = new WeakHandler(this);
    /**
     * Snapshot taken at construction with one qzone_sns entry removed; getLoginNames reads it,
     * while shareToPlatforms queries the account manager again.
     */
    PlatformItem[] platforms;

    /**
     * Item and id that onMenuAction shares; while pendingItem is null every action id is reported
     * as unhandled.
     */
    BaseItem pendingItem;
    long pendingId;

    public ShareController(Context context, ViewState checker, BaseAppData settings, boolean forceTip) {
        this.context = context;
        this.host = checker;
        this.settings = settings;
        this.forceTip = forceTip; 

        accountManager = SpipeData.instance();
        PlatformItem[] rawPlatforms = accountManager.getAllPlatforms();
        filterPlatforms(rawPlatforms);
    }

    /**
     * Copies into an ArrayList because the Arrays.asList view cannot shrink; the scan runs from
     * the end and breaks after the first match, so at most one qzone_sns entry is dropped.
     */
    private void filterPlatforms(PlatformItem[] rawPlatforms) {
        ArrayList<PlatformItem> filteredList = new ArrayList<PlatformItem>(Arrays.asList(rawPlatforms));
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            PlatformItem item = filteredList.get(i);
            if ("qzone_sns".equals(item.mName)) {
                filteredList.remove(i);
                break;
            }
        }
        platforms = new PlatformItem[filteredList.size()];
        platforms = filteredList.toArray(platforms);
    }

    /**
     * Display names come from each platform's mVerbose string resource; qzone_sns is excluded
     * again here as well.
     */
    ArrayList<String> getLoginNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (PlatformItem item : platforms) {
            if (item.mLogin && !"qzone_sns".equals(item.mName)) {
                names.add(context.getString(item.mVerbose));
            }
        }
        return names;
    }

    /**
     * Passes both ids unchanged to ViewUtils.showToast; every caller here passes the drawable
     * first and the string second.
     */
    void showToast(int textId, int iconId) {
        ViewUtils.showToast(context, textId, iconId); 
    }

    /**
     * Maps the error code in arg1 to a message: 12 unavailable, 15 error, 14 timeout, 105 expired
     * with the login state cleared, 108 expired with an account refresh and an expiry dialog when
     * obj is a String; any other code keeps the generic share-failed text.
     */
    void handleLoginResult(Message msg, boolean displayToast) {
        int iconId = AppResources.string.shareFailed;
        switch (msg.arg1) {
        case 12:
            iconId = AppResources.string.networkUnavailable;
            break;
        case 15:
            iconId = AppResources.string.networkError;
            break;
        case 14:
            iconId = AppResources.string.networkTimeout;
            break;
        case 105:
            iconId = AppResources.string.loginExpired;
            if (accountManager != null) {
                accountManager.clearLoginState();
            }
            break;
        case 108:
            iconId = AppResources.string.loginExpired;
            if (accountManager != null) {
                accountManager.refreshAccount(context);
                if (msg.obj != null) {
                    if (msg.obj instanceof String) {
                        accountManager.showExpireTipDialog((String) msg.obj, context);
                    }
                }
            }
            break;
        }
        // displayToast is true for requests tagged 101 (repin, bury or digg), so those fail
        // without a toast; an inactive host also gets none.
        if (host.isActive() && !displayToast) {
            showToast(AppResources.drawable.iconFail, iconId);
        }
    }

    /**
     * Shares only if some platform is bound; otherwise it returns quietly with no dialog or toast.
     */
    void shareWhenLoggedIn(BaseItem item, long id, boolean repin, boolean secondary) {
        if (accountManager.hasAnyPlatformLogin()) {
            shareToPlatforms(item, id, repin, secondary);
        }
    }

    /**
     * Success feedback: nothing for an inactive host, and nothing for 101-tagged requests unless
     * forceTip is set.
     */
    void showLoginNames(boolean displayToast) {
        if (host == null || !host.isActive()) {
            return;
        }
        
        ArrayList<String> loginNames = getLoginNames();

        if (displayToast && !forceTip) {
            return;
        }
        if (loginNames.isEmpty()) {
            ViewUtils.showToast(context, AppResources.drawable.iconInfo, AppResources.string.noPlatformBound);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(loginNames.get(0));
            for (int i = 1; i < loginNames.size(); i++) {
                sb.append(context.getString(AppResources.string.nameSeparator));  
                sb.append(loginNames.get(i));
            }
            // For names [A, B] the format receives A, then the separator string, then B.
            String str = String.format(context.getString(AppResources.string.shareSuccessFormat), sb);  
            ViewUtils.showTextToast(context, AppResources.drawable.iconInfo, str);
        }
    }

    /**
     * 1005 shares as a comment, 1004 as a repin, 1006 as digg or bury depending on the item's
     * mUserBury.
     */
    public boolean onMenuAction(int actionId) {
        boolean handled = false;
        if (pendingItem != null) {
            if (actionId == 1005) {
                shareToPlatforms(pendingItem, pendingId, false, false);
                handled = true;
            } else if (actionId == 1004) {
                shareToPlatforms(pendingItem, pendingId, true, false);
                handled = true;
            } else if (actionId == 1006) {
                shareToPlatforms(pendingItem, pendingId, false, true);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Same as repinIfAllowed without requiring an account login.
     */
    public boolean repin(BaseItem item, long id) {
        return repinIfAllowed(item, id, false);
    }

    /**
     * Acts only when item.mUserRepin is set. Returns true only when forwarding is off and the
     * alert is being shown now; the enabled path shares or shows the alert but still returns
     * false.
     */
    public boolean repinIfAllowed(BaseItem item, long id, boolean requireLogin) {
        boolean sharableReguardless = false;
        if (item == null) {
            return false;
        }
        if (item.mUserRepin) {
            if (settings.isRepinForwardEnabled()) {
                EventLogger2.onEvent(context, "xiangping", "favorite_forward");  
                if (accountManager.hasAnyPlatformLogin()) {
                    shareWhenLoggedIn(item, id, true, false);
                } else {
                    showLoginDialog(item, id);
                }
            } else {
                if (requireLogin && !accountManager.isLogin()) {
                    return false;
                }
                if (settings.isRepinForwardAlertShown()) {
                    return false;
                } else {
                    // The shown flag is recorded before the dialog opens, whichever button is
                    // pressed later.
                    settings.setRepinForwardAlertShown(context, true);
                    showLoginDialog(item, id);
                }
                sharableReguardless = true;
            }
        }
        return sharableReguardless;
    }

    /**
     * Positive button enables forwarding and shares the item as a repin; negative button disables
     * forwarding.
     */
    void showLoginDialog(BaseItem item, long id) {
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
        builder.setMessage(AppResources.string.forwardAlertMessage);  
        builder.setPositiveButton(AppResources.string.forwardAlertConfirm,  
                new ForwardAlertOnClickListener(this, item, id));
        builder.setNegativeButton(AppResources.string.forwardAlertCancel,  
                new ForwardAlertOffClickListener(this));
        builder.show();
    }

    /**
     * Requires a logged-in account and at least one logged-in platform other than qzone_sns, read
     * from the account manager's current list.
     */
    void shareToPlatforms(BaseItem item, long id, boolean repin, boolean bury) {
        if (item == null || accountManager == null) {
            return;
        }
        if (!accountManager.isLogin()) {
            return;
        }
        List<String> platformNames = new ArrayList<String>();
        for (PlatformItem platform : accountManager.getAllPlatforms()) {
            if (platform.mLogin) {
                if (!"qzone_sns".equals(platform.mName)) {
                    platformNames.add(platform.mName);
                }
            }
        }
        if (platformNames.isEmpty()) {
            return;
        }

        // repin wins over bury; with bury, mUserBury picks bury or digg; otherwise comment. For
        // example repin=false, bury=true, mUserBury=false gives digg.
        String type = "comment";
        if (repin) {
            type = "repin";
        } else if (bury) {
            if (item.mUserBury) {
                type = "bury";
            } else {
                type = "digg";
            }
        }
        // Repin and bury/digg shares run quietly: offline they return without a toast, and their
        // results carry the 101 tag.
        boolean showToast = repin || bury;
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (!showToast) {
                showToast(AppResources.drawable.iconFail, AppResources.string.networkUnavailable);
            }
            return;
        }
        // 101 makes handleMsg skip the result toast
        int ttSync = showToast ? 101 : 0;
        // The request runs on its own thread and reports back through weakHandler to handleMsg.
        new PostCommentThread(
                context,
                weakHandler,
                platformNames,
                null,
                item,
                id,
                type,
                true,
                ttSync, 0L).start();
        // One event per platform, logged as soon as the request starts, before any result is
        // known.
        for (String platformName : platformNames) {
            if (platformName != null) {
                EventLogger2.onEvent(context, "xiangping", platformName + "_share");  
            }
        }
    }

    /**
     * Results are dropped once the host view is invalid; arg2 carries back the 101 tag set in
     * shareToPlatforms.
     */
    @Override
    public void handleMsg(Message msg) {
        if (!host.isViewValid()) {
            return;
        }
        boolean displayToast = msg.arg2 == 101;
        switch (msg.what) {
        case 1009:
            if (host.isActive()) {
                showLoginNames(displayToast);
                CommentItem comment = null;
                if (msg.obj instanceof CommentItem) {
                    comment = (CommentItem)msg.obj;
                }
                // Even on the success message, code 108 shows the expiry dialog for the comment's
                // expiredPlatform.
                if (comment != null && accountManager != null &&
                        msg.arg1 == 108) {
                    accountManager.showExpireTipDialog(
                            comment.expiredPlatform, context);
                }
            }
            break;
        case 1010:
            handleLoginResult(msg, displayToast);
            break;
        default:
        }
    }
}
