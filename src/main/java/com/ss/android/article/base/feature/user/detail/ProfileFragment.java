/*
 * Shows a user or media account's profile page. onCreate reads the account ids and entry details
 * from the launching intent, and every onResume calls onFinish to request the profile; the
 * response goes to ProfileInfoCallback. From the profile, loadTabs builds tabs out of the server's
 * top-tab list, keeping only tabs whose show name is in a fixed set, and backs each with a
 * ProfileFragment2 page whose web content loads a URL made by createTab and buildTabUrl. A
 * ProfileScrollDownLayout holds the header above the pager; the touch methods scroll or fling it,
 * and the selected page's web view is attached to it. Loading, content, no-network and error
 * states are switched by show and hide methods on shared container views, and the analytics,
 * message bus, notify and load-more registrations made in onCreate and onResume are undone in
 * onDestroy.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.feature.impression.FeedImpressionManager;
import com.ss.android.article.base.feature.minemenu.Callbacks;
import com.ss.android.article.base.feature.update.comment.DeleteCommentThread;
import com.ss.android.article.base.feature.user.detail.loadmore.ProfileLoadMoreManager;
import com.ss.android.article.base.feature.user.detail.api.IGetProfileApi;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.feature.user.detail.model.TopTab;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.CommonParamsUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.config.ConfigMarker;
import com.ss.android.article.common.helper.HomepageEventReporter;
import com.ss.android.article.common.helper.ProfileMoreHelper;
import com.ss.android.article.common.tabs.TabEntry;
import com.ss.android.article.common.tabs.TabFragment;
import com.ss.android.article.common.tabs.TabHostViewPager;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.article.common.view.PagerSlidingTabStrip;
import com.ss.android.article.common.view.ProfileScrollDownLayout;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.mine.MineResourceIds;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.notify.NotifyManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户/媒体个人头页
 */
public class ProfileFragment extends TabFragment
        implements ViewPager.OnPageChangeListener, WeakHandler.IHandler,
                   UserActionManager.ActionListener, ConfigMarker,
                   NotifyManager.Listener {

    /**
     * Robust hot-patch hook, shared by all instances. Each method that opens with a
     * PatchProxy.isSupport check first asks whether a patch is installed for its method number; if
     * one is, accessDispatch runs the patch and the method returns its result without running the
     * body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Template path of the tab being built. createTab writes it just before calling buildTabUrl,
     * and buildTabUrl reads it to pick the URL path, so those two steps must stay in that order.
     */
    private String templateUrl;
    private ProfileMoreHelper moreHelper;
    /**
     * The server's full top-tab list, set by loadTabs. shownTabs holds only the tabs that got a
     * page, in page order, so a pager position indexes shownTabs and not this list.
     */
    public List<TopTab> topTabs;
    private List<TopTab> shownTabs;
    /**
     * Query string shared by every tab URL. buildTabUrl builds it from profileInfo on its first
     * call and reuses it on later calls, so later changes to profileInfo, such as the following
     * flag, do not reach new tab URLs while this is non-null.
     */
    private StringBuilder urlParams;
    /**
     * 媒体ID
     */
    private long mediaId = 0;
    /**
     * 用户ID
     */
    long userId = 0;
    /**
     * Launch extras copied in onCreate. The value "mine_tab" makes onCreate log a mine-tab entry
     * event instead of the generic homepage one.
     */
    public String source;
    /**
     * Appended without encoding to every tab URL as from_page, sent as the "source" parameter of
     * the profile request, and checked for the "weixin_" prefix in onCreate.
     */
    public String fromPage;
    public String groupId;
    public String profileUserId;
    /**
     * Sent as the "refer" parameter of the profile request when it is not empty.
     */
    private String referrer;
    public String categoryName;

    /**
     * These four values are only passed on to HomepageEventReporter in onCreate. order is -1 and
     * cardId is 0 when the intent lacks them.
     */
    private String enterFrom;
    private String listEntrance;
    private long cardId;
    private int order;

    /**
     * True when fromPage starts with "weixin_". refreshProfileViews reads it on its first call and
     * then clears it, so its branch runs at most once per fragment.
     */
    private boolean fromWeixin;
    /**
     * Impression tracker created in onCreate. It is paused in onPause and resumed in onResume, and
     * its packed impressions are saved in onDestroy.
     */
    public FeedImpressionManager statTracker;

    /**
     * A top tab gets a page only if its show name is exactly one of these four labels. The match
     * is on display text, not on the tab's type.
     */
    private final static List<String> profileTabNames = Arrays
            .asList("小视频", "文章", "视频", "问答");

    /**
     * Routes messages to handleMsg. onPageSelected also uses it to run PageStateRunnable after a
     * delay.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Created on the first updateProfileHelper call; later calls pass the new profileInfo into the
     * same instance.
     */
    private UserProfileActions profileHelper;
    /**
     * Latest profile, null until one has been set. buildTabUrl, loadTabs, notifyWebProfileUpdate
     * and syncUserFollowState check for null and do nothing while it is null.
     */
    ProfileInfoModel profileInfo;
    /**
     * When true, the next page selection after first entry is logged with an "enter_" prefix
     * instead of "slide_", and onPageSelected then clears it.
     */
    boolean isFirstSelect = false;
    /**
     * Recomputed on each onResume and read by onPageSelected to choose which theme call to send to
     * a visible web page.
     */
    private boolean nightMode = false;
    /**
     * Set true in onCreate. loadTabs builds tabs only while it is true, setupTabs logs the default
     * tab's entry only while it is true, and onPageSelected logs events only once it is false.
     */
    boolean isFirstEntry = true;

    protected View bottomView;
    /**
     * This and the other view fields are looked up in onCreateView and are null before it runs.
     */
    private ProfileScrollDownLayout scrollDownLayout;
    private View tabStrip2;
    private View tabDivider;
    ViewPager viewPager2;
    private RelativeLayout contentLayout;
    private View emptyStateView;
    private View retryView;
    private LoadingFlashView loadingView;
    private RelativeLayout errorLayout;
    private LinearLayout noDataParent;
    private RelativeLayout footerLayout;
    TextView followButton;
    private NightModeAsyncImageView avatarView;
    TextView statusText;
    ProfileHeaderPresenter headerHelper;
    private RelativeLayout moreMenuLayout;
    private FrameLayout contentFrame;

    /**
     * Height of the tab strip area in pixels, computed in onViewCreated. loadTabs uses it as the
     * pager's top margin when there are tabs, so pages start below the strip.
     */
    private int headerOffset;
    /**
     * Tab-strip click listener, registered with AnalyticsLogger in onCreate and removed in
     * onDestroy.
     */
    private EventListener tabClickListener = new ProfileFragmentCallback(this);
    private int tabIndex = 0;
    /**
     * The no-network and error views are built on first display and then reused; onDestroy clears
     * their icons.
     */
    private NoDataView noNetworkView;
    private NoDataView errorView;
    /**
     * Action behind the retry button of the no-network view that getDefaultPosition builds.
     */
    View.OnClickListener retryClickListener =
            new EmptyClickListener(this);
    /**
     * Guard that lets applyBottomOffset add the minimum offset to the pager margin only once; a
     * second add would raise the margin again.
     */
    private boolean offsetApplied = false;
    /**
     * Listeners for three AnalyticsLogger callback types. onResume adds them and onDestroy removes
     * them.
     */
    private EventListener pageStateListener = new RepostEventCallback(this);
    private EventListener tabStateListener = new DeleteEventCallback(this);
    private EventListener userStateListener = new DeleteEventCheckedCallback(this);

    /**
     * Runs after onCreateView, so every view field is already set. It computes headerOffset before
     * loadTabs can need it, wires clicks and scrolling, and ends by showing the loading state,
     * which stays up while the request started in onResume runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{view, savedState}, this, changeQuickRedirect, false, 11604, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedState}, this, changeQuickRedirect, false, 11604, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedState);
        // For example, 41dp on a screen with density 3.0 becomes 123px.
        headerOffset = (int)ViewUtils.dip2Px(getActivity(), 41.0F);
        bindClickListeners();
        setupScrollListener();
        setupTabLayout();
        showLoading();
    }

    /**
     * Selects the starting page: the last shown tab whose isDefault is true, or page 0 if none is.
     * It attaches the page to the scroll layout and logs its entry event on first entry only. Does
     * nothing when no tab has a page.
     */
    private void setupTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11616, new Class[0], Void.TYPE);
            return;
        }
        if (shownTabs != null && !shownTabs.isEmpty()) {
            int currentIndex = 0;
            // The scan does not stop at the first match. With default flags on tabs 1 and 3,
            // currentIndex ends at 3.
            for (int i = 0; i < shownTabs.size(); i++) {
                if (shownTabs.get(i).getIsDefault()) {
                    currentIndex = i;
                }
            }
            setCurrentTab(currentIndex);
            associateTabFragment(currentIndex);

            // onPageSelected logs nothing while isFirstEntry is true, so the default tab's entry
            // event is logged here.
            if (isFirstEntry) {
                EventLogger2
                        .onEvent(getContext(),
                                "profile", "enter_" + mapTabType(shownTabs.get(currentIndex).getType()),
                                userId, 0);
            }

            // Attaches the default page's web view to the scroll layout so that header scrolling
            // and page scrolling are linked. This happens only when that page is a
            // ProfileFragment2.
            if ((scrollDownLayout != null) &&
                    (pagerAdapter != null) && (pagerAdapter.getFragment(currentIndex) instanceof ProfileFragment2)) {
                ProfileFragment2 baseFragment = (ProfileFragment2)pagerAdapter.getFragment(currentIndex);
                scrollDownLayout.setAssociatedWebView(baseFragment.getWebView());
            }
        }
    }

    /**
     * Turns on the header scroll layout and sends its scroll changes to ScrollListener. It uses
     * scrollDownLayout, so it must run after onCreateView.
     */
    private void setupScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11619, new Class[0], Void.TYPE);
            return;
        }
        scrollDownLayout.setEnable(true);
        ScrollListener onScrollChangeListener = new ScrollListener(this);
        scrollDownLayout.setOnScrollChangedListener(onScrollChangeListener);
    }

    /**
     * Each tab in the base strip is sized to its content, fills the strip's height and is
     * centered.
     */
    private void setupTabLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11620, new Class[0], Void.TYPE);
            return;
        }
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayoutParams.gravity = Gravity.CENTER;
        tabStrip.setTabLayoutParams(tabLayoutParams);
    }

    private void updateHeaderStub() {
    }

    /**
     * Turns one server tab into a TabEntry for a ProfileFragment2 page. It returns null when the
     * tab is null, the fragment is detached, or the tab's type or show name is empty, and loadTabs
     * skips those tabs. Each page gets a copy of this fragment's arguments, with "url", "key" set
     * to the show name, and pull-to-refresh turned off.
     */
    private TabEntry createTab(TopTab tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, 11618, new Class[]{TopTab.class}, TabEntry.class)) {
            return (TabEntry)PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, 11618, new Class[]{TopTab.class}, TabEntry.class);
        }
        if ((tab == null) || (getActivity() == null) || (TextUtils.isEmpty(tab.getType())) || (TextUtils.isEmpty(tab.getShowName()))) {
            return null;
        }
        PagerSlidingTabStrip.Tab tabInfo = new PagerSlidingTabStrip.Tab(tab.getShowName(), tab.getShowName());
        Bundle args = new Bundle(getArguments());
        // Must be set before buildTabUrl runs, because buildTabUrl picks its path from this field.
        templateUrl = tab.getTemplateUrl();
        String url = buildTabUrl(tab.getType());
        try {
            // The follow-button template is JSON, so it is URL-encoded before being appended.
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // reached in practice.
            String template = "{\"color_style\":\"red\"}";
            url = url + "&followbtn_template=" + URLEncoder.encode(template, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        // These two values are appended as they are, without URL encoding.
        url = url + "&from_page=" + fromPage;
        url = url + "&group_id=" + groupId;
        args.putString("url", url);
        args.putString("key", tab.getShowName());
        args.putBoolean("enable_pull_refresh", false);
        return new TabEntry(tabInfo, ProfileFragment2.class, args);
    }

    /**
     * Builds a tab's page URL from the host, a path, the shared query string and the tab's type.
     * It returns null when profileInfo is missing or the type is empty. On the first call it
     * builds urlParams, adding each id only when it is positive. For example, mediaId 0 and userId
     * 42, with no other ids and not following, give
     * "article_limit_enable=1&user_id=42&is_following=0&user_logo=…&aweme_plugin_enable=…",
     * followed by the common parameters.
     */
    private String buildTabUrl(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 11617, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 11617, new Class[]{String.class}, String.class);
        }
        if ((profileInfo == null) || (TextUtils.isEmpty(type))) {
            return null;
        }
        if (urlParams == null) {
            urlParams = new StringBuilder();
            urlParams.append("article_limit_enable=1");
            if (profileInfo.getUgcPublishMediaId() > 0L) {
                urlParams.append("&ugc_publish_media_id=").append(profileInfo.getUgcPublishMediaId());
            }
            if (profileInfo.getMediaId() > 0L) {
                urlParams.append("&media_id=").append(profileInfo.getMediaId());
            }
            if (profileInfo.getUserId() > 0L) {
                urlParams.append("&user_id=").append(profileInfo.getUserId());
            }
            if (profileInfo.getCurrentUserId() > 0L) {
                urlParams.append("&current_user_id=").append(profileInfo.getCurrentUserId());
            }
            if (profileInfo != null) {
                // The following flag is written as 1 or 0 from the profile as it was when
                // urlParams was built.
                urlParams.append("&is_following=").append(profileInfo.getIsFollowing() ? 1 : 0);
            }
            if (profileInfo != null) {
                try {
                    // The avatar URL is URL-encoded because it is itself a URL placed inside a
                    // query string.
                    urlParams.append("&user_logo=").append(URLEncoder.encode(String.valueOf(profileInfo.getAvatarUrl()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {}
            }
            if (profileInfo != null) {
                urlParams.append("&aweme_plugin_enable=").append(SettingsHolder.getInstance().isAwemePluginEnable() ? 1 : 0);
            }

            // Adds the shared common parameters to the query string, tagged "profile".
            CommonParamsUtils.appendCommonParams(urlParams, "profile");
        }
        String url;
        if (!StringUtils.isEmpty("")) {
            return NetworkUtils2.addCommonParams(urlParams.toString() + "&current_type=" + type, false);
        }
        url = "http://api.example";
        // A template path from the current tab replaces the default native_index path. An example
        // result: host +
        // "/user/profile/native_index/?article_limit_enable=1&user_id=5...&current_type=all".
        if (!StringUtils.isEmpty(templateUrl)) {
            url = url + templateUrl + "?" + urlParams + "&current_type=" + type;
        } else {
            url = url + "/user/profile/native_index/?" + urlParams + "&current_type=" + type;
        }
        // The finished URL also goes through NetworkUtils2.addCommonParams before it is returned.
        return NetworkUtils2.addCommonParams(url, false);
    }

    /**
     * Maps a server tab type to the suffix used in "enter_" and "slide_" event names. Unknown
     * types pass through unchanged. For example, "dongtai" becomes "update", so entering that tab
     * logs "enter_update", while "all" logs "enter_article".
     */
    private String mapTabType(String originType) {
        if (PatchProxy.isSupport(new Object[]{originType}, this, changeQuickRedirect, false, 11625, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{originType}, this, changeQuickRedirect, false, 11625, new Class[]{String.class}, String.class);
        }
        return (StringUtils.equal(originType, "all") ? "article" :
                StringUtils.equal(originType, "video") ? "video" :
                        StringUtils.equal(originType, "matrix_atricle_list") ? "article_list" :
                                StringUtils.equal(originType, "matrix_media_list") ? "matrix" :
                                        StringUtils.equal(originType, "wenda") ? "wenda" :
                                                StringUtils.equal(originType, "dongtai") ? "update" :
                                                        StringUtils.equal(originType, "column") ? "column" :
                                                                originType);
    }

    /**
     * Only pages that implement IAssociatedScrollDownLayout are told to attach themselves to the
     * header scroll layout; other pages are left alone.
     */
    private void associateTabFragment(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 11621, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, 11621, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Fragment fragment = getFragment(index);
        if ((fragment instanceof IAssociatedScrollDownLayout)) {
            ((IAssociatedScrollDownLayout)fragment).associateScrollDownLayout();
        }
    }

    /**
     * Starts the loading animation and shows the loader inside contentLayout. hideLoading reverses
     * this.
     */
    final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Void.TYPE);
            return;
        }
        loadingView.resumeRefresh();
        ViewUtils.setViewVisibility(contentLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
    }

    final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11597, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11597, new Class[0], Void.TYPE);
            return;
        }
        // The animation is paused here. contentLayout becomes INVISIBLE, which keeps its space in
        // the layout, while the loader becomes GONE.
        loadingView.pauseRefresh();
        ViewUtils.setViewVisibility(contentLayout, View.INVISIBLE);
        ViewUtils.setViewVisibility(loadingView, View.GONE);
    }

    /**
     * The content layout and the footer are always shown and hidden together. hideContent makes
     * both GONE, so they stop taking space.
     */
    final void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11598, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11598, new Class[0], Void.TYPE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    final void hideContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11599, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11599, new Class[0], Void.TYPE);
            return;
        }
        contentLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * Avatar clicks go to BackClickListener and follow-button clicks go to SourceClickListener.
     * This depends on the views found in onCreateView.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11607, new Class[0], Void.TYPE);
            return;
        }
        avatarView.setOnClickListener(new BackClickListener(this));
        followButton.setOnClickListener(new SourceClickListener(this));
    }

    /**
     * The first call builds the helper with the current profileInfo and returns; each later call
     * only passes the newest profileInfo to it.
     */
    final void updateProfileHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11610, new Class[0], Void.TYPE);
            return;
        }
        if (profileHelper == null) {
            profileHelper = new UserProfileActions(profileInfo, this, null);
            return;
        }
        profileHelper.setProfileInfo(profileInfo);
    }

    /**
     * Builds the header presenter once, attached to the scroll layout and the content frame, then
     * rebinds it to profileInfo on every call.
     */
    final void refreshProfileViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11611, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11611, new Class[0], Void.TYPE);
            return;
        }
        if (headerHelper == null) {
            headerHelper = new ProfileHeaderPresenter();
            headerHelper.attach(this, scrollDownLayout, contentFrame);
        }
        headerHelper.bindProfile(profileInfo);
        updateHeaderStub();
        if (fromWeixin) {
            // Only for an entry from a weixin_ page, when userId differs from
            // SpipeData.getLayoutId().getUserId() and the profile is not followed. StatsRunnable
            // is posted to the content frame, so it runs after the current layout pass.
            if ((userId != SpipeData.getLayoutId().getUserId()) && (!profileInfo.getIsFollowing())) {
                contentFrame.post(new StatsRunnable(this));
            }
            fromWeixin = false;
        }
    }

    /**
     * Builds the tab pages from profileInfo. It returns early when the view is gone, the fragment
     * is detached, profileInfo is null or this is not the first entry. It sets the pager margin
     * and the strip's visibility, keeps the tabs whose show names match and that createTab
     * accepts, passes them to setTabItems, selects the default tab, may append a channel tab, and
     * turns off swiping.
     */
    final void loadTabs() {
        int tabTotal;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11612, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11612, new Class[0], Void.TYPE);
            return;
        }
        if ((!isViewValid()) || (getActivity() == null)) {
            return;
        }

        if ((profileInfo == null) || (!isFirstEntry)) {
            return;
        }

        // The star chart counts only when its rate is between 1 and 100. For example, 50
        // qualifies, while 0 or 101 do not.
        boolean hasStarChart = (profileInfo.getStarChart() != null) &&
                (profileInfo.getStarChart().getRate() > 0L) &&
                (profileInfo.getStarChart().getRate() <= 100L);

        List<TabEntry> newTabs = new ArrayList<>();
        if (profileInfo.getTopTab() != null)
            tabTotal = profileInfo.getTopTab().size();
        else
            tabTotal = 0;

        ((FrameLayout.LayoutParams) viewPager2.getLayoutParams()).topMargin = (tabTotal > 0 ? headerOffset : 0);
        // The strip and divider visibility, like the pager margin above, depends on how many tabs
        // the server sent, not on how many pass the name filter below.
        tabStrip2.setVisibility(tabTotal > 0 ? View.VISIBLE : View.GONE);
        tabDivider.setVisibility(tabTotal > 0 ? View.VISIBLE : View.GONE);
        topTabs = profileInfo.getTopTab();
        shownTabs = new ArrayList<>();
        for (int i = 0; i < tabTotal; i++) {
            TopTab tab = topTabs.get(i);
            // A tab is kept only when its show name is in profileTabNames and createTab returns an
            // entry. shownTabs is filled in the same order as newTabs, so pager positions map onto
            // it.
            if ((profileTabNames.contains(tab.getShowName()))) {
                TabEntry te = createTab(tab);
                if (te != null) {
                    newTabs.add(te);
                    shownTabs.add(tab);
                }
            }
        }

        setTabItems(newTabs);
        setOnPageChangeListener(this);
        setupTabs();

        // The channel tab is only a view in the strip, with no page behind it, so pager positions
        // and shownTabs stay the same.
        if (hasStarChart) {
            addChannelTab();
        }

        // Swiping is turned off on both pager references, so pages change only through calls such
        // as setCurrentTab.
        if (viewPager2 != null && (viewPager2 instanceof TabHostViewPager)) {
            ((TabHostViewPager)viewPager2).setScrollable(false);
        }
        if (getViewPager() != null && (getViewPager() instanceof TabHostViewPager)) {
            ((TabHostViewPager)getViewPager()).setScrollable(false);
        }

    }

    /**
     * Sends {uid, logo, name} as an "updateProfile" event to the JS bridge of the current page and
     * its neighbours. uid is sent as a string. Null pages and pages without a bridge are skipped;
     * a JSON failure is printed and the loop goes on to the next page.
     */
    final void notifyWebProfileUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11613, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11613, new Class[0], Void.TYPE);
            return;
        }
        // 通知H5更新用户信息
        Set<ProfileFragment2> fragments = getActiveFragments();
        for (ProfileFragment2 fragment : fragments) {
            if ((fragment == null) || (profileInfo == null)) {
                continue;
            }

            try {
                JSONObject json = new JSONObject();
                json.put("uid", profileInfo.getUserId() + "");
                json.put("logo", profileInfo.getAvatarUrl());
                json.put("name", profileInfo.getName());

                JsBridge bridge = fragment.getJsBridge();
                if (bridge != null)
                    bridge.sendEvent("updateProfile", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the profile's relationship flags into a BaseUser. The blocking fields are numbers in
     * the profile, and only the value 1 counts as true.
     */
    final void syncUserFollowState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11614, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11614, new Class[0], Void.TYPE);
            return;
        }
        if (profileInfo != null) {
            BaseUser user = new BaseUser(profileInfo.getUserId());
            user.setIsFollowing(profileInfo.getIsFollowing());
            user.setIsFollowed(profileInfo.getIsFollowed());
            user.setIsBlocking(profileInfo.getIsBlocking() == 1L);
            user.setIsBlocked(profileInfo.getIsBlocked() == 1L);
        }
    }

    /**
     * Returns {"type": resultErrorString, "id": userId, "status": status}, or null when a
     * JSONException occurs.
     */
    public JSONObject buildStatusObject(long resultCode, int status, String resultErrorString) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(resultCode), Integer.valueOf(status), resultErrorString}, this, changeQuickRedirect, false, 11628, new Class[]{Long.TYPE, Integer.TYPE, String.class}, JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[]{Long.valueOf(resultCode), Integer.valueOf(status), resultErrorString}, this, changeQuickRedirect, false, 11628, new Class[]{Long.TYPE, Integer.TYPE, String.class}, JSONObject.class);
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("type", resultErrorString);
            json.put("id", userId);
            json.put("status", status);
        }  catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * 显示无网络界面
     */
    public void getDefaultPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], Void.TYPE);
            return;
        }
        if (getActivity() == null || !isViewValid()) {
            return;
        }
        loadingView.pauseRefresh();
        ViewUtils.setViewVisibility(loadingView, View.GONE);

        if (noNetworkView == null) {
            String text = getString(MineResourceIds.string.no_network_tip);
            noNetworkView = NoDataViewFactory
                    .createNoDataView(getActivity(), retryView,
                            NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(text),
                            NoDataViewFactory.ButtonConfig
                                    .create(new NoDataViewFactory.ClickAction(
                                            getString(MineResourceIds.string.retry),
                                            retryClickListener)));
        }

        retryView.setOnClickListener(new ActionClickListener(this));
        ViewUtils.setViewVisibility(contentLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(emptyStateView, View.VISIBLE);
        ViewUtils.setViewVisibility(noNetworkView, View.VISIBLE);
        noNetworkView.refreshTextColor();
    }

    /**
     * Receives follow and unfollow results from UserActionManager, which this fragment registers
     * with in onCreateView. The visible follow button is switched to a cancelled look when the
     * result is for userId. The header and helpers are updated only when the result is for the
     * displayed profile.
     */
    @Override
    public void onActionResult(int actionType, int result, BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{actionType, result, user}, this, changeQuickRedirect, false, 11627, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionType, result, user}, this, changeQuickRedirect, false, 11627, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE);
            return;

        }
        if ((followButton != null) && (followButton.getVisibility() == View.VISIBLE)) {
            if (user.mUserId == userId) {
                // Selected state, cancelled color, fixed text and no clicks together leave the
                // button in a finished state.
                followButton.setSelected(true);
                followButton.setTextColor(getResources()
                        .getColor(MineResourceIds.color.follow_canceled_text));
                String cancelFollowText = "已取消";
                followButton.setText(cancelFollowText);
                followButton.setClickable(false);
            }
        }

        if ((profileInfo == null) || (user == null) || (user.mUserId != profileInfo.getUserId())) {
            return;
        }

        // profileHelper is updated before the header rereads profileInfo for its stats and follow
        // state. The follow animation runs only when the header allows expanding and the user is
        // no longer followed.
        if (profileHelper != null) {
            profileHelper.updateFollowState(user);
        }

        if (headerHelper != null) {
            headerHelper.bindStats(profileInfo);
            headerHelper.refreshFollowState();

            if ((headerHelper.isExpandEnabled()) && (!user.isFollowing())) {
                headerHelper.showFollowAnimation();
            }
        }

        if (profileHelper != null) {
            profileHelper.notifyFollowChange(user);
        }
    }

    @Override
    public void onActionDone(int actionType, BaseUser user) {
        // NO-OP
    }

    /**
     * Flings the header only for touches in the area above the pager's current top. The layout's
     * scrollY is a negative offset here: with scrollY -300, only events at y 300 or less fling it.
     */
    public void onTouchFling(int velocityY, MotionEvent option) {
        if (PatchProxy.isSupport(new Object[]{velocityY, option}, this, changeQuickRedirect, false, 11633, new Class[]{Integer.TYPE, MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{velocityY, option}, this, changeQuickRedirect, false, 11633, new Class[]{Integer.TYPE, MotionEvent.class}, Void.TYPE);
            return;
        }

        if ((scrollDownLayout == null) || (option.getY() > -scrollDownLayout.getScrollY())) {
            return;
        }
        if (scrollDownLayout != null) {
            scrollDownLayout.fling(velocityY);
        }
    }

    /**
     * 显示错误界面
     */
    public void showError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 11602, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 11602, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if ((getActivity() == null) || (!isViewValid())) {
            return;
        }

        if (StringUtils.isEmpty(error)) {
            error = "信息读取失败，请稍后重试";
        }

        loadingView.pauseRefresh();
        ViewUtils.setViewVisibility(loadingView, View.GONE);

        if (errorView == null) {
            errorView = NoDataViewFactory
                    .createNoDataView(getActivity(), noDataParent,
                            NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(error),
                            null);
        }

        ViewUtils.setViewVisibility(contentLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(errorView, View.VISIBLE);
        errorView.refreshTextColor();
    }

    /**
     * Tells a touch handler whether a point should count as a header touch.
     */
    public boolean isTouchInHeader(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 11595, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 11595, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean isTabStrip = (tabStrip != null) && (tabStrip.getVisibility() == View.VISIBLE);
        // A touch on the visible tab strip while the strip is scrolled sideways returns false, so
        // the strip can handle it. The x bounds come from the strip's position in its parent; the
        // y bounds come from its position on screen.
        if (isTabStrip) {
            int[] tabPos = new int[2];
            tabStrip.getLocationOnScreen(tabPos);

            if (x >= tabStrip.getLeft() && x < tabStrip.getRight()) {
                if (y >= tabPos[1] && y < (tabPos[1] + tabStrip.getHeight())) {
                    if (tabStrip.getScrollX()>0) {
                        return false;
                    }
                }
            }
        }
        // Otherwise the result is true when contentFrame is set, or scrollDownLayout is missing,
        // and the header presenter is absent or reports the point as outside it.
        if (((contentFrame != null) || (scrollDownLayout == null))
                && ((headerHelper == null) || (headerHelper.isTouchOutside(x, y)))) {
            if ((scrollDownLayout.getCurrentStatus() == ProfileScrollDownLayout.Status.OPENED)
                    && (x >= contentFrame.getTop()) && (x <= contentFrame.getBottom())
                    && (y >= contentFrame.getLeft()) && (y <= contentFrame.getRight())) {}
            return true;
        }
        return false;
    }

    /**
     * Scrolls the header by distance and returns whether it did. The new scrollY must stay between
     * -maxOffset and -minOffset, and the touch must be above the pager's top. For example, with
     * maxOffset 600, minOffset 100 and scrollY -300, a distance of 50 gives -250, so the header
     * scrolls and true is returned. A distance of 250 would give -50, which is above -100, so
     * false is returned.
     */
    public boolean scrollHeaderBy(float distance, MotionEvent option) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(distance), option}, this, changeQuickRedirect, false, 11632, new Class[]{Float.TYPE, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{Float.valueOf(distance), option}, this, changeQuickRedirect, false, 11632, new Class[]{Float.TYPE, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if ((scrollDownLayout == null) || (scrollDownLayout.getScrollY() + distance < -scrollDownLayout.getMaxOffset())) {
            return false;
        }

        if ((scrollDownLayout.getScrollY() + distance > -scrollDownLayout.getMinOffset())) {
            return false;
        }

        if (option.getY() > -scrollDownLayout.getScrollY()) {
            return false;
        }
        if (scrollDownLayout != null) {
            scrollDownLayout.scrollByWithStatus(0, (int) distance);
        }
        return true;
    }

    /**
     * Closes the more menu when a touch lands outside it and returns true so the caller can treat
     * the touch as used. It returns false when the menu is hidden, when the touch is below the
     * screen height or when the touch is inside the menu. The bounds come from the menu's position
     * in its parent.
     */
    public boolean dismissMoreMenu(MotionEvent option) {
        if (PatchProxy.isSupport(new Object[]{option}, this, changeQuickRedirect, false, 11630, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{option}, this, changeQuickRedirect, false, 11630, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if ((moreMenuLayout == null) || (moreMenuLayout.getVisibility() == View.GONE)) {
            return false;
        }

        if (option.getY() > ViewUtils.getScreenHeight(getContext())) {
            return false;
        }

        if ((option.getX() < moreMenuLayout.getLeft()) ||
                (option.getX() > moreMenuLayout.getRight()) ||
                (option.getY() < moreMenuLayout.getTop()) ||
                (option.getY() > moreMenuLayout.getBottom())) {
            ViewUtils.setViewVisibility(moreMenuLayout, View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Hides the no-network container that getDefaultPosition shows, along with contentLayout.
     * hideErrorState does the same for the error layout shown by showError.
     */
    public void hideLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(contentLayout, View.INVISIBLE);
        ViewUtils.setViewVisibility(emptyStateView, View.INVISIBLE);
    }

    public void hideErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11603, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11603, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(contentLayout, View.INVISIBLE);
        ViewUtils.setViewVisibility(errorLayout, View.INVISIBLE);
    }

    /**
     * Adds the scroll layout's minimum offset to the pager's bottom margin, once, so the pager's
     * bottom is not covered. For example, a margin of 0 with a minOffset of 150 becomes 150, and
     * later calls change nothing.
     */
    public void applyBottomOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11615, new Class[0], Void.TYPE);
            return;
        }
        if ((viewPager2 != null) && (!offsetApplied)) {
            ((FrameLayout.LayoutParams) viewPager2.getLayoutParams()).bottomMargin += scrollDownLayout.getMinOffset();
            offsetApplied = true;
        }
    }

    /**
     * Starts the profile request; onResume calls it, so the profile is fetched again on each
     * resume. With no network it hides loading and content and shows the no-network view.
     * Otherwise it sends only positive ids and non-empty refer and source values. For example,
     * userId 42, mediaId 0 and fromPage "feed" send {user_id: "42", source: "feed"}. The response
     * goes to ProfileInfoCallback.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11609, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11609, new Class[0], Void.TYPE);
            return;
        }
        if (AppData.getInstance4()
                .getNetworkType() == NetworkUtils.NetworkType.NONE) {
            hideLoading();
            hideContent();
            getDefaultPosition();
        } else {
            Map<String, String> params = new HashMap<>();
            if (userId > 0L) {
                params.put("user_id", String.valueOf(userId));
            }

            if (mediaId > 0L) {
                params.put("media_id", String.valueOf(mediaId));
            }

            if (!TextUtils.isEmpty(referrer)) {
                params.put("refer", referrer);
            }

            if (!TextUtils.isEmpty(fromPage)) {
                params.put("source", fromPage);
            }

            // A new Retrofit service is built on each call, and the request is enqueued, so the
            // result arrives later through the callback.
            IGetProfileApi api = RetrofitUtils
                    .createService("http://api.example",
                       IGetProfileApi.class);
            ProfileInfoCallback callback = new ProfileInfoCallback(this);
            api.getProfile(params).enqueue(callback);
        }
    }

    /**
     * The base class gets no tabs at creation; the real pages come later, when loadTabs calls
     * setTabItems.
     */
    @Override
    public List<TabEntry> getTabItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11622, new Class[0], List.class)) {
            return (List<TabEntry>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11622, new Class[0], List.class);
        }
        return Collections.emptyList();
    }

    @Override
    public int getLayoutId() {
        return MineResourceIds.layout.profile_fragment;
    }

    /**
     * tabStrip2 in onCreateView is looked up with this same id.
     */
    @Override
    public int getTabStripId() {
        return MineResourceIds.id.tab_strip;
    }

    /**
     * Runs on the handler's thread and ignores messages once the view is gone. Message 10001
     * carries a delete result: a positive id is sent as a string in an "updateDeleteEvent" to the
     * current page's bridge and then passed on through AnalyticsLogger.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11634, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11634, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {

            case 10001:
                if ((msg.obj instanceof DeleteCommentThread.DeleteResult)) {
                    try {
                        long delId = ((DeleteCommentThread.DeleteResult)msg.obj).dongtaiId;
                        if (delId > 0L) {
                            JSONObject json = new JSONObject();
                            json.put("id", String.valueOf(delId));
                            // The current pager page is cast to ProfileFragment2, so every page
                            // must be of that type.
                            ProfileFragment2 curFragment = (ProfileFragment2)pagerAdapter
                                    .getFragment(viewPager2.getCurrentItem());

                            if (curFragment != null) {
                                JsBridge bridge = curFragment.getJsBridge();
                                if (bridge != null) {
                                    bridge.sendEvent("updateDeleteEvent", json);
                                }
                            }
                            AnalyticsLogger.notifyCallback(BaseAppData.removeDongtaiCallbackType, delId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public int getViewPagerId() {
        return MineResourceIds.id.view_pager;
    }

    /**
     * Gathers the current page and its neighbours into an ordered set: the current page, then the
     * previous one, then the next one. The set removes duplicates when clamping gives the same
     * index twice. For example, position 2 gives pages 2, 1 and 3. When the pager or adapter is
     * missing it returns an empty set; callers skip null entries.
     */
    public Set<ProfileFragment2> getActiveFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11637, new Class[0], Set.class)) {
            return (Set<ProfileFragment2>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11637, new Class[0], Set.class);
        }
        Set<ProfileFragment2> activeFragments = new LinkedHashSet<>();
        if ((pagerAdapter == null) || (viewPager2 == null)) {
            return activeFragments;
        }
        int currentPosition = viewPager2.getCurrentItem();
        int totalCount = pagerAdapter.getCount();

        if (currentPosition == 0) {
            ProfileFragment2 currentFragment = (ProfileFragment2) pagerAdapter.getFragment(currentPosition);
            ProfileFragment2 nextFragment = (ProfileFragment2) pagerAdapter.getFragment(Math.min(currentPosition + 1, totalCount));
            activeFragments.add(currentFragment);
            activeFragments.add(nextFragment);
        } else {
            if (currentPosition == totalCount) {
                ProfileFragment2 currentFragment = (ProfileFragment2) pagerAdapter.getFragment(currentPosition);
                ProfileFragment2 previousFragment = (ProfileFragment2) pagerAdapter.getFragment(Math.max(currentPosition-1, 0));
                activeFragments.add(currentFragment);
                activeFragments.add(previousFragment);
            } else {
                ProfileFragment2 currentFragment = (ProfileFragment2) pagerAdapter.getFragment(currentPosition);
                ProfileFragment2 previousFragment = (ProfileFragment2) pagerAdapter.getFragment(Math.max(currentPosition-1, 0));
                ProfileFragment2 nextFragment = (ProfileFragment2) pagerAdapter.getFragment(Math.min(currentPosition + 1, totalCount));
                activeFragments.add(currentFragment);
                activeFragments.add(previousFragment);
                activeFragments.add(nextFragment);
            }
        }
        return activeFragments;
    }

    /**
     * 添加频道tab
     */
    public void addChannelTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11638, new Class[0], Void.TYPE);
            return;
        }
        // If the strip's private container field cannot be found or read, the exception is printed
        // and no tab is added; the page otherwise works as before.
        try {
            if (profileInfo != null) {
                if (profileInfo.getStarChart() != null) {
                    if (StringUtils.isEmpty(profileInfo.getStarChart().getUrl())) {
                        return;
                    }
                    TextView tv = new TextView(getActivity());
                    tv.setText("频道");
                    tv.setFocusable(true);
                    tv.setGravity(Gravity.CENTER);
                    tv.setSingleLine();
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    tv.setTypeface(null, Typeface.NORMAL);
                    tv.setTextColor(getActivity().getResources().getColor(MineResourceIds.color.channel_tab_text));
                    // 15dp of padding on each side, matching the text size of 15sp.
                    tv.setPadding((int) ViewUtils.dip2Px(getActivity(), 15.0F), 0,
                            (int) ViewUtils.dip2Px(getActivity(), 15.0F), 0);
                    tv.setOnClickListener(new StarChartClickListener(this));
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // 通过反射把tab直接加入PagerSlidingTabStrip的tab容器
                    Field f = PagerSlidingTabStrip.class.getDeclaredField("tabsContainer");
                    f.setAccessible(true);
                    LinearLayout ll = (LinearLayout) f.get(tabStrip2);
                    // The view goes in after the tabs actually built, at the container's current
                    // child count.
                    ll.addView(tv, ll.getChildCount(), lp);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * super inflates the layout from getLayoutId. Every view field used elsewhere is set here, so
     * later methods depend on this running first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11594, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11594, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        scrollDownLayout = ((ProfileScrollDownLayout)view.findViewById(MineResourceIds.id.scroll_down_layout));
        tabStrip2 = view.findViewById(MineResourceIds.id.tab_strip);
        tabDivider = view.findViewById(MineResourceIds.id.tab_divider);
        viewPager2 = ((ViewPager)view.findViewById(MineResourceIds.id.view_pager));
        contentLayout = ((RelativeLayout)view.findViewById(MineResourceIds.id.content_layout));
        emptyStateView = view.findViewById(MineResourceIds.id.empty_state_view);
        retryView = view.findViewById(MineResourceIds.id.retry_view);
        loadingView = ((LoadingFlashView)view.findViewById(MineResourceIds.id.loading_view));
        errorLayout = ((RelativeLayout)view.findViewById(MineResourceIds.id.error_layout));
        noDataParent = ((LinearLayout)view.findViewById(MineResourceIds.id.no_data_parent));
        statusText = ((TextView)view.findViewById(MineResourceIds.id.status_text));
        footerLayout = ((RelativeLayout)view.findViewById(MineResourceIds.id.footer_layout));
        followButton = ((TextView)view.findViewById(MineResourceIds.id.follow_button));
        avatarView = ((NightModeAsyncImageView)view.findViewById(MineResourceIds.id.avatar_view));
        moreMenuLayout = ((RelativeLayout)view.findViewById(MineResourceIds.id.more_menu_layout));
        // The more menu starts with the tag -1.
        moreMenuLayout.setTag(-1);
        contentFrame = ((FrameLayout)view.findViewById(MineResourceIds.id.content_frame));
        bottomView = view.findViewById(MineResourceIds.id.bottom_view);
        // Registers for follow results so that onActionResult receives them.
        UserActionManager.getInstance(this.getContext()).addListener(this);
        return view;
    }

    /**
     * Reads the launch extras and registers listeners, but only while attached to an activity;
     * when detached, the ids stay 0. It reports a full homepage entry when userId is positive,
     * then logs either the mine-tab entry event (source "mine_tab") or the generic homepage entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11593, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11593, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                mediaId = intent.getLongExtra("mediaid", 0L);
                userId = intent.getLongExtra("userId", 0L);
                source = intent.getStringExtra("source");
                referrer = intent.getStringExtra("refer");
                profileUserId = intent.getStringExtra("profile_user_id");
                groupId = intent.getStringExtra("group_id");
                fromPage = intent.getStringExtra("from_page");
                categoryName = intent.getStringExtra("category_name");
                cardId = intent.getLongExtra("card_id", 0);
                enterFrom = intent.getStringExtra("enter_from");
                listEntrance = intent.getStringExtra("list_entrance");
                order = intent.getIntExtra("order", -1);

                if (userId > 0) {
                    HomepageEventReporter.reportEnterHomepageFull(
                            categoryName, userId + "", fromPage,
                            profileUserId, groupId, cardId + "", enterFrom, listEntrance, order);
                }

                if ((!StringUtils.isEmpty(fromPage)) && (fromPage.startsWith("weixin_"))) {
                    fromWeixin = true;
                }
                // On KITKAT and older, the intent is flagged with "bundle_no_hw_acceleration".
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    intent.putExtra("bundle_no_hw_acceleration", true);
                }
            }
            moreHelper = new ProfileMoreHelper(this.getActivity());

            AnalyticsLogger.addCallback(PagerSlidingTabStrip.TYPE_PAGER_TAB_CLICK, tabClickListener);
            NotifyManager.addListener(this);

            ProfileLoadMoreManager.getInstance(getContext()).register();

            if ("mine_tab".equals(source)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("source", "arrow");
                    EventLogger2
                            .onEventWithExtra(getActivity(), "mine_tab", "enter_mine_profile", userId, 0L, json);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EventLogger2
                        .onEvent(getActivity(), "profile", "enter_homepage", userId, 0L);
            }
            isFirstEntry = true;
            statTracker = new FeedImpressionManager();
        }
    }

    /**
     * Undoes the registrations made in onCreate and onResume: the message bus, the four
     * AnalyticsLogger callbacks, load-more and notify. It also clears the cached empty-state icons
     * and saves the impressions gathered by statTracker.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();

        MessageBus.unregister(this);
        AnalyticsLogger.removeCallback(Callbacks.ugcPostDeleteCallback, this.userStateListener);
        AnalyticsLogger.removeCallback(Callbacks.commentRepostDeleteCallback, this.tabStateListener);
        AnalyticsLogger.removeCallback(Callbacks.forwardNumIncreasedCallback, this.pageStateListener);
        AnalyticsLogger.removeCallback(PagerSlidingTabStrip.TYPE_PAGER_TAB_CLICK, this.tabClickListener);


        ProfileLoadMoreManager.getInstance(getContext()).unregister();

        NotifyManager.removeListener(this);

        if (noNetworkView != null) {
            noNetworkView.clearIcon();
        }
        if (errorView != null) {
            errorView.clearIcon();
        }

        if (statTracker != null) {
            ImpressionHelper.getInstance().saveImpressions(statTracker.packImpressions());
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11623, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for each page change. It first attaches the page to the header scroll layout and logs
     * the tab event. Then, for a ProfileFragment2 page, it schedules PageStateRunnable 500 ms
     * later, links the page's web view to the header, and sends a visible web view its background
     * color and the theme call.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 11624, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 11624, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        associateTabFragment(position);

        if (shownTabs == null) {
            return;
        }
        // Tab events are logged only after first entry: the first selection after isFirstSelect is
        // set counts as "enter_", later ones as "slide_". position indexes shownTabs, the server
        // tabs that got a page.
        if (!isFirstEntry) {
            if (isFirstSelect) {
                EventLogger2
                        .onEvent(getContext(), "profile", "enter_" + mapTabType(shownTabs.get(position).getType()), userId, 0L);
                isFirstSelect = false;
            } else {
                EventLogger2
                        .onEvent(getContext(), "profile", "slide_" + mapTabType(shownTabs.get(position).getType()), userId, 0L);
            }
        }

        if (scrollDownLayout == null || pagerAdapter == null || !(pagerAdapter.getFragment(position) instanceof ProfileFragment2)) {
            return;
        }

        ProfileFragment2 baseFragment = (ProfileFragment2)pagerAdapter.getFragment(position);

        // The page is held by the posted runnable until it runs, after 500 ms.
        handler.postDelayed(new PageStateRunnable(this, baseFragment), 500L);

        scrollDownLayout.setAssociatedWebView(baseFragment.getWebView());
        // Pages whose web view is missing or not visible get no background color or theme call.
        if ((baseFragment.getWebView() == null) || (baseFragment.getWebView().getVisibility() != View.VISIBLE)) {
            return;
        }
        baseFragment.getWebView().setBackgroundColor(getResources().getColor(MineResourceIds.color.profile_web_background));
        String info = "";
        // Visible web pages are told the theme through a JS call: 0 for night, 1 for day.
        if (!nightMode) {
            info = "javascript: TouTiao.setDayMode(0)";
        } else {
            info = "javascript: TouTiao.setDayMode(1)";
        }
        WebViewUtils.loadUrl(baseFragment.getWebView(), info);
    }

    /**
     * Pauses impression counting while the page is not visible; onResume resumes it.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11606, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (statTracker != null) {
            statTracker.pauseImpression();
        }
    }

    /**
     * Runs on every return to the page. It fetches the profile again through onFinish, adds the
     * message bus and the three AnalyticsLogger listeners again, updates nightMode and the header
     * theme, and resumes impressions.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11605, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        onFinish();

        MessageBus.register(this);
        AnalyticsLogger.addCallback(Callbacks.ugcPostDeleteCallback, this.userStateListener);
        AnalyticsLogger.addCallback(Callbacks.commentRepostDeleteCallback, this.tabStateListener);
        AnalyticsLogger.addCallback(Callbacks.forwardNumIncreasedCallback, this.pageStateListener);

        // nightMode is true whenever the app is not in night mode.
        nightMode = ((!AppData.getInstance4().isNightMode()));
        if (headerHelper != null)
            headerHelper.refreshTheme();
        if (statTracker != null)
            statTracker.resumeImpression();
        if (viewPager2 != null && pagerAdapter != null) {
            // On each resume the load-more manager sends the synced short-video stats to the
            // current page's bridge; this cast also assumes every page is a ProfileFragment2.
            ProfileFragment2 currentFragment = (ProfileFragment2) pagerAdapter.getFragment(viewPager2.getCurrentItem());
            ProfileLoadMoreManager.getInstance(getContext()).onBrowserEvent(currentFragment);
        }
    }
}
