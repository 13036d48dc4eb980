/*
 * Shows a media profile page inside the inherited browser activity, keyed by a media id passed as
 * the "mediaid" extra. The start overloads pack the extras, and init() reads them back. init()
 * finishes the activity when the id is not positive. Otherwise it rewrites the intent data to the
 * profile URL before super.init(), logs an entry event, and fetches an EntryItem in a
 * LoadEntryTask when the network is up. The fetched entryItem is shared state: it sets the title
 * and feeds share actions, the share dialog and the home-screen shortcut, which all do nothing
 * until it arrives. onNewIntent either re-logs entry for the same media or reruns init() for a
 * different one.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.share.QQShareHelper;
import com.ss.android.article.base.feature.share.WeixinShareHelper;
import com.ss.android.article.base.feature.subscribe.data.SubscribeHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.channel.ShareChannelFactory;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.AppUtil;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcActivity extends BrowserActivity implements ShareActionHandler, ShareFlagHolder {

    /**
     * Every method's first step passes its arguments to PatchProxy.isSupport with this redirect.
     * When that reports support, the result comes from PatchProxy.accessDispatch and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until LoadEntryTask delivers a result. The share, shortcut and dialog paths check it
     * for null before they use it.
     */
    EntryItem entryItem;
    /**
     * Read from the "list_type" extra with a default of -1, which matches no case in
     * getClickEventName and so yields an empty click name.
     */
    private int listType;
    private String fromCategory;
    private String enterFrom;
    private String friendAction;
    /**
     * Only values above -1 are sent as the "page_type" query parameter, so -1 means "none".
     */
    private int pageType = -1;
    private SpipeData accountService;
    private QQShareHelper pgcHelper;
    private WeixinShareHelper shareHelper;
    private AppData appConfig;
    /**
     * True when the signed-in account's media id equals mediaId; it switches eventTag to
     * "my_pgc_profile".
     */
    private boolean isMyProfile = false;
    /**
     * 0 means the extra was absent; init() finishes the activity for any value <= 0.
     */
    private long mediaId = 0L;
    private long itemId = 0L;
    /**
     * Category used for the entry and share-button events; logClick uses a fixed "pgc_profile"
     * instead.
     */
    private String eventTag = "pgc_profile";
    /**
     * Parsed from "gd_ext_json" in init(); stays null when the extra is empty, and keeps its
     * earlier value when parsing fails.
     */
    private JSONObject extraJson;

    /**
     * Delegates with pageType -1, so the profile URL gets no page_type parameter.
     */
    public static void start(Context context, long mediaId, long itemId, String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{context, mediaId, itemId, enterFrom}, null, patchRedirect, true, 10668, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mediaId, itemId, enterFrom}, null, patchRedirect, true, 10668, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        start(context, mediaId, itemId, enterFrom, -1);
    }

    public static void start(Context context, long mediaId, long itemId, String enterFrom, int pageType) {
        if (PatchProxy.isSupport(new Object[]{context, mediaId, itemId, enterFrom, Integer.valueOf(pageType)}, null, patchRedirect, true, 10665, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mediaId, itemId, enterFrom, Integer.valueOf(pageType)}, null, patchRedirect, true, 10665, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // init() reads these same keys back; "use_swipe" is not read in this class.
        Intent intent = new Intent(context, PgcActivity.class);
        intent.putExtra("mediaid", mediaId);
        intent.putExtra("itemid", itemId);
        intent.putExtra("use_swipe", true);
        intent.putExtra("enter_from", enterFrom);
        intent.putExtra("page_type", pageType);
        context.startActivity(intent);
    }

    /**
     * Returns null for a null intent. Otherwise, if "gd_ext_json" holds an "enter_from" key, that
     * value wins, for example {"enter_from":"feed"} with a plain extra "push" gives "feed". A
     * missing key or bad JSON falls back to the plain extra. During the first init() the field is
     * still null when this runs, so the JSON value is preferred.
     */
    private String getEnterFrom(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 10686, new Class[]{Intent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 10686, new Class[]{Intent.class}, String.class);
        } else if (intent == null) {
            return null;
        } else {
            // Once enterFrom has been set, later intents that carry a plain "enter_from" extra
            // take it directly and skip gd_ext_json.
            String enterFrom2 = intent.getStringExtra("enter_from");
            if (!StringUtils.isEmpty(this.enterFrom) && !StringUtils.isEmpty(enterFrom2)) {
                return enterFrom2;
            }
            String gd_ext_json = intent.getStringExtra("gd_ext_json");
            if (StringUtils.isEmpty(gd_ext_json)) {
                return enterFrom2;
            }
            try {
                // getString throws when the key is absent, which lands in the catch and returns
                // the plain extra.
                return new JSONObject(gd_ext_json).getString("enter_from");
            } catch (Exception e) {
                e.printStackTrace();
                return enterFrom2;
            }
        }
    }

    public static void start(Context context, long mediaId, String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{context, mediaId, enterFrom}, null, patchRedirect, true, 10666, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), enterFrom}, null, patchRedirect, true, 10666, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        start(context, mediaId, enterFrom, -1);
    }

    /**
     * Passes item id 0, which logEnter treats as "no item" and leaves out of the event.
     */
    public static void start(Context context, long mediaId, String enterFrom, int pageType) {
        if (PatchProxy.isSupport(new Object[]{context, mediaId, enterFrom, Integer.valueOf(pageType)}, null, patchRedirect, true, 10667, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), enterFrom, Integer.valueOf(pageType)}, null, patchRedirect, true, 10667, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            start(context, mediaId, 0, enterFrom, pageType);
        }
    }

    /**
     * Fetches the profile EntryItem for one media id off the main thread. It then applies the
     * result on the main thread, where the activity's fields are touched.
     */
    private class LoadEntryTask extends AsyncTask<Long, Void, EntryItem> {
        public static ChangeQuickRedirect patchRedirect;

        private LoadEntryTask() {
        }

        @Override
        public EntryItem doInBackground(Long... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 10687, new Class[]{Long[].class}, EntryItem.class)) {
                return (EntryItem) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 10687, new Class[]{Long[].class}, EntryItem.class);
            } else if (params.length == 0) {
                return null;
            } else {
                try {
                    return SubscribeHelper.fetchEntryItem(params[0].longValue());
                } catch (Throwable e) {
                    Logger.d("PgcActivity", "get pgc profile exception: " + e);
                    return null;
                }
            }
        }

        @Override
        public void onPostExecute(EntryItem entryItem) {
            if (PatchProxy.isSupport(new Object[]{entryItem}, this, patchRedirect, false, 10688, new Class[]{EntryItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{entryItem}, this, patchRedirect, false, 10688, new Class[]{EntryItem.class}, Void.TYPE);
            } else if (entryItem != null) {
                PgcActivity.this.entryItem = entryItem;
                if (PgcActivity.this.mTitleView != null) {
                    PgcActivity.this.mTitleView.setText(PgcActivity.this.entryItem.mName);
                }
                // getIconBitmap later looks up this same icon URL key in a BitmapCache when it
                // builds a shortcut.
                if (!StringUtils.isEmpty(entryItem.mIconUrl)) {
                    AppUtil.downloadImageAsync(PgcActivity.this, new ImageInfo(entryItem.mIconUrl, null), new BitmapCache(PgcActivity.this), false);
                }
            }
        }
    }

    /**
     * Does nothing before the entry item is loaded. It logs the click only when the channel's
     * share() returns true.
     */
    private void shareWith(String eventTag2, ShareAction action) {
        if (PatchProxy.isSupport(new Object[]{eventTag2, action}, this, patchRedirect, false, 10681, new Class[]{String.class, ShareAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag2, action}, this, patchRedirect, false, 10681, new Class[]{String.class, ShareAction.class}, Void.TYPE);
        } else if (this.entryItem != null && ShareChannelFactory.getInstance().createChannelForAction(this, action, AppData.getInstance4()).share(this.entryItem)) {
            logClick(eventTag2);
        }
    }

    /**
     * Records an "enter" event under the given category. The item_id is added only when itemId is
     * non-zero. JSON errors are swallowed so logging cannot break init() or onNewIntent().
     */
    private void logEnter(String tag, String enterFrom2) {
        if (PatchProxy.isSupport(new Object[]{tag, enterFrom2}, this, patchRedirect, false, 10675, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, enterFrom2}, this, patchRedirect, false, 10675, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("enter_from", enterFrom2);
            if (this.itemId != 0) {
                extra.put("item_id", this.itemId);
            }
            logEvent(tag, "enter", extra);
        } catch (Exception e) {
        }
    }

    /**
     * Every event here is tied to the current mediaId, with 0 as the second id.
     */
    private void logEvent(String tag, String clickEventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, clickEventName, extra}, this, patchRedirect, false, 10676, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, clickEventName, extra}, this, patchRedirect, false, 10676, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this, tag, clickEventName, this.mediaId, 0, extra);
        }
    }

    @Override
    public boolean isShareEnabled() {
        return true;
    }

    /**
     * Maps dialog item ids to actions: 1 and 2 share through the channel helper with types 1 and
     * 0, and 3, 4 and 10 share through ShareAction qq, qzone and link. 20 adds a shortcut. Each of
     * these returns true; a null entity or any other id returns false.
     */
    @Override
    public boolean onItemClick(ShareEntity2 shareEntity, View contentView, ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{shareEntity, contentView, dialog}, this, patchRedirect, false, 10680, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareEntity, contentView, dialog}, this, patchRedirect, false, 10680, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        } else if (shareEntity == null) {
            return false;
        } else {
            switch (shareEntity.itemId) {
                case 1:
                    shareByChannel(1);
                    return true;
                case 2:
                    shareByChannel(0);
                    return true;
                case 3:
                    shareWith("share_qq", ShareAction.qq);
                    return true;
                case 4:
                    shareWith("share_qzone", ShareAction.qzone);
                    return true;
                case 10:
                    shareWith("share_system", ShareAction.link);
                    return true;
                case 20:
                    addShortcut();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Gets the helper for the given channel type, resets it before sharing, and logs the click
     * under that channel's name. Unlike shareWith, the click is logged whatever the outcome of
     * share().
     */
    private void shareByChannel(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, 10682, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, 10682, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        com.ss.android.article.common.share.handler.WeixinShareHelper shareHelper2 = com.ss.android.article.common.share.handler.WeixinShareHelper.getInstanceWithType(this, AppData.getInstance4(), type);
        shareHelper2.reset();
        shareHelper2.share(this.entryItem, new Object[0]);
        logClick(com.ss.android.article.common.share.handler.WeixinShareHelper.getChannelName(type));
    }

    /**
     * Empty tags are not logged. The id is the entry's id, or 0 before the entry has loaded.
     */
    private void logClick(String eventTag2) {
        if (PatchProxy.isSupport(new Object[]{eventTag2}, this, patchRedirect, false, 10683, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag2}, this, patchRedirect, false, 10683, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(eventTag2)) {
            EventLogger2.onEvent(this, "pgc_profile", eventTag2, (this.entryItem != null ? this.entryItem.mId : 0), 0);
        }
    }

    /**
     * Returns null when no icon URL is known. Otherwise it asks the cache for a 48dp square, for
     * example 96×96 pixels at a density of 2.0.
     */
    private Bitmap getIconBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10670, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10670, new Class[0], Bitmap.class);
        } else if (this.entryItem == null || StringUtils.isEmpty(this.entryItem.mIconUrl)) {
            return null;
        } else {
            ImageInfo imageInfo = new ImageInfo(this.entryItem.mIconUrl, null);
            BitmapCache bitmapCache = new BitmapCache(this);
            int iconSize = (int) ViewUtils.dip2Px(this, 48.0f);
            return bitmapCache.getBitmap(imageInfo.mKey, iconSize, iconSize);
        }
    }

    /**
     * Requires entryItem to be non-null; its only caller, addShortcut, checks that. The inner
     * intent relaunches this activity for the same media with enter_from "desktop", which
     * onBackBtnClick uses to send the user to the app's launch screen. "duplicate" false asks the
     * launcher not to add a second copy.
     */
    private Intent createShortcutIntent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10671, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10671, new Class[0], Intent.class);
        }
        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(this, PgcActivity.class);
        shortcutIntent.setAction("android.intent.action.MAIN");
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra("mediaid", this.entryItem.mId);
        shortcutIntent.putExtra("use_swipe", true);
        shortcutIntent.putExtra("enter_from", "desktop");
        shortcutIntent.putExtra("page_type", -1);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        intent.putExtra("android.intent.extra.shortcut.NAME", this.entryItem.mName);
        intent.putExtra("android.intent.extra.shortcut.ICON", getIconBitmap());
        intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        return intent;
    }

    /**
     * Needs a loaded entry with a name, because the shortcut title is that name. The broadcast is
     * skipped when the launcher already lists a favorite with that title, but the event and the
     * toast happen either way.
     */
    private void addShortcut() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10673, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10673, new Class[0], Void.TYPE);
        } else if (this.entryItem != null && !StringUtils.isEmpty(this.entryItem.mName)) {
            if (!hasShortcut(this.entryItem.mName)) {
                sendBroadcast(createShortcutIntent());
            }
            EventLogger2.onEvent(this, "pgc_profile", "add_entrance", this.entryItem.mId, 0);
            ViewUtils.showToast(this, AppResources.Drawable2.addShortcutIcon, AppResources.ArticleStrings.addShortcutHint);
        }
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10674, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10674, new Class[0], Void.TYPE);
            return;
        }
        this.pgcHelper = new QQShareHelper(this);
        this.shareHelper = WeixinShareHelper.getInstance(this);
        this.accountService = SpipeData.getInstance();
        this.appConfig = AppData.getInstance4();
        Intent intent = getIntent();
        if (intent != null) {
            this.mediaId = intent.getLongExtra("mediaid", 0);
            this.itemId = intent.getLongExtra("itemid", 0);
            // -1 when absent, which gives an empty click name and so an "enter" event in the
            // 4-argument logEvent.
            this.listType = intent.getIntExtra("list_type", -1);
            this.fromCategory = intent.getStringExtra("from_category");
            String jsonStr = intent.getStringExtra("gd_ext_json");
            String growthFrom = intent.getStringExtra("growth_from");
            if (!StringUtils.isEmpty(jsonStr)) {
                try {
                    this.extraJson = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    Logger.e("PgcActivity", "exception in initView " + e.toString());
                }
            }
            // growth_from becomes the event name itself; extraJson may still be null here if the
            // JSON was empty or bad.
            if (!StringUtils.isEmpty(growthFrom)) {
                logEvent("pgc_profile", growthFrom, this.extraJson);
            }
            // Called before the field is assigned, so on first launch getEnterFrom sees a null
            // field and prefers the JSON value.
            this.enterFrom = getEnterFrom(intent);
            this.pageType = intent.getIntExtra("page_type", -1);
        }
        // Even with no valid media id, super.init() still runs before the activity finishes; both
        // branches return, so nothing below runs.
        if (this.mediaId <= 0) {
            super.init();
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        if (intent != null) {
            // The media id is formatted into the profile API path, resolved through
            // TTNetConfigManager, then forced to https. Example: pageType 2 adds "page_type=2",
            // while -1 adds nothing. "client_dialog_show=true" is always appended.
            String url = TTNetConfigManager.getInstance(this).resolveUrl(String.format(ApiUrls.pgcMedia, Long.valueOf(this.mediaId)));
            Uri.Builder b = Uri.parse(url).buildUpon();
            b.scheme("https");
            if (this.pageType > -1) {
                b.appendQueryParameter("page_type", String.valueOf(this.pageType));
            }
            b.appendQueryParameter("client_dialog_show", "true");
            // The page URL gets a fragment rather than a query parameter, so "tt_daymode" stays on
            // the client and is not sent to the server. It is "0" when the config reports night
            // mode and "1" otherwise.
            intent.setData(Uri.parse(AppLog.addCommonParams(b.toString(), false)).buildUpon().encodedFragment("tt_daymode=" + (this.appConfig.isNightMode() ? "0" : "1")).build());
        }
        super.init();
        // Compared after super.init(), against the current account's media id.
        this.isMyProfile = this.accountService.getPgcMediaId() == this.mediaId;
        if (this.isMyProfile) {
            this.eventTag = "my_pgc_profile";
            this.friendAction = this.isMyProfile ? "invite_friend" : "recommend_friend";
        }
        // With an enterFrom value this logs "enter" plus item_id. Without one, the 4-argument
        // logEvent picks the event name from listType and logs it with mediaId and extraJson.
        if (this.enterFrom != null) {
            logEnter(this.eventTag, this.enterFrom);
        } else {
            logEvent(this.eventTag, this.mediaId, 0, this.extraJson);
        }
        // Offline, no fetch is started, so entryItem stays as it was and the share and shortcut
        // actions stay inert.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            LoadEntryTask entryTask = new LoadEntryTask();
            Long[] lArr = new Long[1];
            lArr[0] = Long.valueOf(this.mediaId);
            entryTask.execute(lArr);
        }
    }

    /**
     * Falls back to "enter" when listType gives no click name, and logs nothing for an empty
     * category.
     */
    public void logEvent(String category, long groupId, long itemId, JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(groupId), new Long(itemId), data}, this, patchRedirect, false, 10677, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(groupId), new Long(itemId), data}, this, patchRedirect, false, 10677, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String clickEventName = getClickEventName();
        if (StringUtils.isEmpty(clickEventName)) {
            clickEventName = "enter";
        }
        if (!StringUtils.isEmpty(category)) {
            EventLogger2.onEvent(this, category, clickEventName, groupId, itemId, data);
        }
    }

    /**
     * Opens the share sheet only while the activity is active, the entry is loaded, and the id is
     * positive and matches the page's media. A call carrying another media's id is ignored. Alipay
     * is always disabled, and the Weixin entry is added only when the helper's registration
     * succeeds.
     */
    public void showShareDialog(long mediaId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mediaId)}, this, patchRedirect, false, 10679, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mediaId)}, this, patchRedirect, false, 10679, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (isActive() && this.entryItem != null && mediaId > 0 && this.mediaId == mediaId) {
            EnumSet<BaseActionDialog.CtrlFlag> ctrlFlags = EnumSet.of(BaseActionDialog.CtrlFlag.disableAlipay);
            if (this.shareHelper.ensureRegistered()) {
                ctrlFlags.add(BaseActionDialog.CtrlFlag.hasWeixin);
            }
            BaseActionDialog baseActionDialog = new BaseActionDialog(this, this, 205, this.eventTag, BaseActionDialog.DisplayMode.PGC_SHARE, ctrlFlags);
            // Sizes the dialog window to its content in both directions.
            baseActionDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            baseActionDialog.show();
            // The dialog receives the entry's id through setCommentId after it is shown, and the
            // share-button event uses the same id.
            baseActionDialog.setCommentId(this.entryItem.mId);
            EventLogger2.onEvent(this, this.eventTag, "share_button", this.entryItem.mId, 0);
        }
    }

    @Override
    public ImmersedStatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10669, new Class[0], ImmersedStatusBarHelper.StatusBarBuilder.class)) {
            return (ImmersedStatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10669, new Class[0], ImmersedStatusBarHelper.StatusBarBuilder.class);
        }
        return new ImmersedStatusBarHelper.StatusBarBuilder().setStatusBarColorRes(AppResources.Color2.pgcStatusBarColor);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 10672, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 10672, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            long mediaId2 = intent.getLongExtra("mediaid", 0);
            if (mediaId2 == this.mediaId) {
                this.itemId = intent.getLongExtra("itemid", 0);
                this.enterFrom = getEnterFrom(intent);
                if (!StringUtils.isEmpty(this.enterFrom)) {
                    logEnter(this.eventTag, this.enterFrom);
                    return;
                }
                return;
            }
            intent.putExtra("mediaid", mediaId2);
            setIntent(intent);
            init();
        }
    }

    /**
     * Returns true only when the launcher's favorites query returns at least one row with this
     * exact title. An empty name or a null cursor returns false.
     */
    public boolean hasShortcut(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, 10684, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, 10684, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(name)) {
            return false;
        } else {
            Cursor c = null;
            // Look up the launcher's favorites for a shortcut with this title
            String uri = "";
            // Older platforms are queried at the "launcher" settings authority, and KITKAT and
            // later at "launcher3".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                uri = "content://com.android.launcher.settings/favorites?notify=true";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uri = "content://com.android.launcher3.settings/favorites?notify=true";
            }
            c = getContentResolver().query(Uri.parse(uri), null, "title=?", new String[]{name}, null);
            // The cursor is closed on both non-null paths before returning.
            if (c != null && c.moveToFirst()) {
                c.close();
                return true;
            } else if (c == null) {
                return false;
            } else {
                c.close();
                return false;
            }
        }
    }

    @Override
    public void onBackBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10685, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10685, new Class[0], Void.TYPE);
        } else if (!isViewValid()) {
        } else {
            if (!"desktop".equals(this.enterFrom)) {
                super.onBackBtnClick();
                return;
            }
            Intent intent = null;
            // When this is not the task root, intent stays null and only the base back handling
            // runs.
            if (isTaskRoot()) {
                intent = AppInstallUtils.getLaunchIntent(this, getPackageName());
            }
            if (intent != null) {
                finish();
                if (this.appConfig != null) {
                    this.appConfig.onFeedRefresh(System.currentTimeMillis());
                }
                intent.putExtra("quick_launch", true);
                startActivity(intent);
            }
            super.onBackBtnClick();
        }
    }

    /**
     * Turns listType and fromCategory into a click event name. Example: listType 1 with "__all__"
     * gives "click_headline", and with category "video" gives "click_video". 3, 4, 2, 8, 9 and 10
     * map to fixed names. Any other value, or listType 1 with no category, gives "".
     */
    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10678, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10678, new Class[0], String.class);
        }
        String tag = "";
        if (!StringUtils.isEmpty(""))
            return tag;
        if (this.listType == 1) {
            if ("__all__".equals(this.fromCategory)) {
                return "click_headline";
            }
            if (!StringUtils.isEmpty(this.fromCategory)) {
                return "click_" + this.fromCategory;
            }
            return tag;
        } else if (this.listType == 3) {
            return "click_search";
        } else {
            if (this.listType == 4) {
                return "click_pgc_list";
            }
            if (this.listType == 2) {
                return "click_favorite";
            }
            if (this.listType == 8) {
                return "click_read_history";
            }
            if (this.listType == 9) {
                return "click_push_history";
            }
            if (this.listType == 10) {
                return "click_refresh_history";
            }
            return tag;
        }
    }
}
