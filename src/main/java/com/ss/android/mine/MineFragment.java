/*
 * Builds the "mine" tab page: onCreate registers it with the menu manager, the Polaris task
 * callback and the account data, and onCreateView picks a login header from the login-channel
 * flag, binds views and click listeners, and fills the menu list. Menu, banner-card, time-slot and
 * red-packet data arrive through the listener callbacks. updateAccountViews, updateBanner and
 * updateTimeSlots push that data into the views, and each returns early once the view is no longer
 * valid. A WeakHandler slides the banner between onResume and onPause. Most methods first ask
 * PatchProxy.isSupport and, when it reports a redirect, hand the call to PatchProxy.accessDispatch
 * and skip their own body.
 */
package com.ss.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskInfo;
import com.bytedance.polaris.model.TaskResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.RedPacketSettings;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;
import com.ss.android.article.base.feature.minemenu.MineMenuManager;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;
import com.ss.android.article.base.feature.redpacket.model.RedPacket;
import com.ss.android.article.base.feature.redpacket.model.SlideCard;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.article.base.utils.SettingLauncher;
import com.ss.android.article.common.CircleIndicatorView;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.ui.view.SSViewPager;
import com.ss.android.image.AsyncImageView;
import com.ss.android.polaris.adapter.RedPacketLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a tab page (CategoryPage), a WeakHandler target, a Polaris task callback, an account
 * and menu listener and a red-packet listener. Each callback updates the shared fields below and
 * then refreshes only the views it affects.
 */
public class MineFragment extends BaseFragment implements WeakHandler.IHandler,
        TaskCallback<TaskInfo>, AccountRefreshListener,
        MineMenuManager.MenuListener, CategoryPage,
        RedPacketLoader.RedPacketListener {

    /**
     * Tag for the debug log lines written by onSuccess and onError.
     */
    private final static String TAG = "NewMineFragment";
    /**
     * Static redirect target checked by every PatchProxy.isSupport call in this class; the guarded
     * bodies run only when that call returns false.
     */
    public static ChangeQuickRedirect quickRedirect;
    @SuppressWarnings("FieldCanBeLocal")
    private final int MSG_AUTO_SLIDE = 101;
    /**
     * Messages from this handler go back to handleMsg on this fragment.
     */
    private WeakHandler messageHandler = new WeakHandler(this);

    /**
     * 可见性相关
     **/
    private View loggedOutView;
    /**
     * Inflated once in bindViews; the layout it inflates into loggedOutView depends on loginFlag.
     */
    private ViewStub loginStub;
    private View loggedInView;
    private View mineHeader;
    private View shareEntry;
    private View accountEntry;
    private View couponEntry;
    private View inviteEntry;
    private View scoreEntry;
    private AsyncImageView avatarView;
    private TextView nameView;
    private TextView accountText;
    private View redPacketView;
    private View redPacketSection;
    private TextView timeSlotAText;
    private TextView timeSlotBText;
    private TextView timeSlotCText;
    private SSViewPager bannerPager;
    private CircleIndicatorView bannerIndicator;
    private View bannerContainer;
    private View bannerBottom;
    TextView redPacketText;
    private MineItemLayout itemLayout;
    private ScrollView mainScrollView;

    /**
     * 请求时的一些常量
     **/
    int loginFlag;
    String platform;
    /**
     * Set from the success argument of an onAccountRefresh that arrives while ignoreNextRefresh is
     * true; checkPendingLogin reads it and clears it.
     */
    private boolean pendingLogin;
    /**
     * While true, the next onAccountRefresh only records its result in pendingLogin and clears
     * this flag, skipping the scroll reset and view updates.
     */
    boolean ignoreNextRefresh;
    LoginChannelManager loginChannelManager;

    /**
     * 广告相关
     **/
    private List<SlideCard> redPacketList;
    private RedPacketPagerAdapter bannerAdapter;
    RedPacketDialog redPacketDialog;

    /**
     * 时间段红包
     **/
    public TaskResult timeSlotOne, timeSlotTwo, timeSlotThree;

    /**
     * 实例
     **/
    AppData appInstance;
    private MineMenuManager mineDataManager;
    private RedPacketLoader polarisAdapter;
    SpipeData accountManager;
    IWXAPI wxApi;

    /**
     * 调试模式下的一些view
     **/
    View inputPanel;
    EditText phoneInput;
    EditText codeInput;

    //region Event listeners
    private DebouncedClickListener accountClickListener = new AccountEditClickListener(this);

    private DebouncedClickListener couponClickListener = new GoldIncomeClickListener(this);

    private DebouncedClickListener inviteClickListener = new CashIncomeClickListener(this);

    private DebouncedClickListener scoreClickListener = new ApprenticeClickListener(this);

    private MineItemLayout.OnItemClickListener itemClickListener = new MineItemClickListener2(this);
    //endregion

    //region Initialization
    Intent buildLoginIntent(boolean canCancel) {
        // Redirect check: when isSupport reports one, accessDispatch produces the Intent and the
        // code below does not run.
        if (PatchProxy.isSupport(new Object[]{new Byte(canCancel ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18178, new Class[]{boolean.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{new Byte(canCancel ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18178, new Class[]{boolean.class}, Intent.class);
        }
        Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
        intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
        intent.putExtra("extra_login_type", canCancel ? 1 : 4);
        intent.putExtra("extra_login_flag", loginFlag);
        intent.putExtra("platform", platform);
        intent.putExtra("extra_source", "mine_tab");
        return intent;
    }

    /**
     * Needs initLoginChannel to have run first, since it reads loginFlag, platform and
     * loginChannelManager. It also needs initData, because redPacketList must already exist when
     * the banner adapter is built here.
     */
    private void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, quickRedirect, false, 18152, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, quickRedirect, false, 18152, new Class[]{View.class}, void.class);
            return;
        }
        loginStub = (ViewStub) rootView.findViewById(R.id.login_stub);
        // The stub is inflated right away, so loggedOutView is never null after this method;
        // updateAccountViews then only toggles its visibility.
        loginStub.setLayoutResource(loginFlag == 1 ? R.layout.mine_login_header_alt : R.layout.mine_login_header);
        loggedOutView = loginStub.inflate();

        itemLayout = (MineItemLayout) rootView.findViewById(R.id.mine_item_layout);
        avatarView = (AsyncImageView) rootView.findViewById(R.id.avatar);  // 头像
        avatarView.setPlaceHolderImage(R.drawable.avatar_placeholder);
        nameView = (TextView) rootView.findViewById(R.id.user_name);  // 名字
        accountText = (TextView) rootView.findViewById(R.id.account_tip);   // 账号绑定提示
        // The tip text is chosen in two steps: the loginFlag chooses the base tip, and a disabled
        // red-packet feature overrides it with the no-red-packet tip.
        int titleRes = loginFlag == 1
                ? R.string.account_tip_alt
                : R.string.account_tip;
        accountText.setText(RedPacketSettings.getInstance().isRedPacketEnabled()
                ? titleRes
                : R.string.account_tip_no_red_packet);
        accountEntry = rootView.findViewById(R.id.account_entry);
        shareEntry = rootView.findViewById(R.id.share_entry);
        mineHeader = rootView.findViewById(R.id.mine_header);
        loggedInView = rootView.findViewById(R.id.logged_in_layout);
        bannerPager = (SSViewPager) rootView.findViewById(R.id.banner_pager);
        bannerIndicator = (CircleIndicatorView) rootView.findViewById(R.id.banner_indicator);
        timeSlotAText = (TextView) rootView.findViewById(R.id.time_slot_a);
        timeSlotBText = (TextView) rootView.findViewById(R.id.time_slot_b);
        timeSlotCText = (TextView) rootView.findViewById(R.id.time_slot_c);
        redPacketSection = rootView.findViewById(R.id.red_packet_section);
        couponEntry = rootView.findViewById(R.id.coupon_entry);
        inviteEntry = rootView.findViewById(R.id.invite_entry);
        scoreEntry = rootView.findViewById(R.id.score_entry);
        bannerContainer = rootView.findViewById(R.id.banner_container);
        int screenWidth = ViewUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams bannerContainerParams = bannerContainer.getLayoutParams();
        bannerContainerParams.width = screenWidth;
        // Height uses integer division before multiplying, so a 1080 px wide screen gives 1080 /
        // 25 = 43, then 43 * 6 = 258 px, slightly less than the exact 259.2.
        bannerContainerParams.height = screenWidth / 25 * 6;
        bannerContainer.setLayoutParams(bannerContainerParams);
        bannerBottom = rootView.findViewById(R.id.banner_bottom);
        redPacketText = (TextView) rootView.findViewById(R.id.red_packet_text);
        redPacketView = rootView.findViewById(R.id.red_packet_view);
        // Both red-packet views start hidden; updateTimeSlots shows them later if the app settings
        // enable red packets.
        ViewUtils.setViewVisibility(redPacketView, View.GONE);
        ViewUtils.setViewVisibility(redPacketSection, View.GONE);
        bannerAdapter = new RedPacketPagerAdapter(getActivity(), redPacketList);
        bannerPager.setAdapter(bannerAdapter);

        mainScrollView = (ScrollView) rootView.findViewById(R.id.main_scroll_view);
        inputPanel = rootView.findViewById(R.id.input_panel);
        phoneInput = (EditText) rootView.findViewById(R.id.phone_input);
        codeInput = (EditText) rootView.findViewById(R.id.code_input);

        // A non-empty tip from the login channel for this platform replaces whichever tip was set
        // above.
        String tip = loginChannelManager.getRedPacketTips(platform);
        if (!TextUtils.isEmpty(tip)) {
            accountText.setText(tip);
        }

        // INVISIBLE keeps the header's space in the layout while hiding it, unlike GONE.
        if (loginFlag == 1) {
            mineHeader.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The platform is fixed to "weixin", so the flag and the later tip lookup are always for that
     * channel.
     */
    private void initLoginChannel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18151, new Class[0], Void.TYPE);
        } else {
            loginChannelManager = new LoginChannelManager();
            platform = "weixin";
            loginFlag = loginChannelManager.getFlag(platform);
        }
    }

    /**
     * Must follow bindViews, because it attaches listeners to the views and to bannerAdapter
     * created there; an earlier call would hit null fields.
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18154, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18154, new Class[0], Void.TYPE);
        } else {
            itemLayout.setOnItemClickListener(itemClickListener);

            shareEntry.setOnClickListener(new WechatAuthClickListener(this));
            //noinspection AndroidLintClickableViewAccessibility
            mineHeader.setOnClickListener(new LoginClickListener(this));
            bannerAdapter.setClickListener(new BannerClickListener(this));
            accountEntry.setOnClickListener(accountClickListener);
            couponEntry.setOnClickListener(couponClickListener);
            inviteEntry.setOnClickListener(inviteClickListener);
            scoreEntry.setOnClickListener(scoreClickListener);
        }
    }

    /**
     * Runs from onCreate. It registers this fragment with the menu manager, Polaris and the
     * account data, and onDestroy removes those registrations. The red-packet loader is given this
     * fragment, so fetched results come back through onResult.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18155, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18155, new Class[0], Void.TYPE);
        } else {
            redPacketList = new ArrayList<>();
            appInstance = AppData.getInstance();

            mineDataManager = MineMenuManager.getInstance(getActivity());
            mineDataManager.addListener(this);
            Polaris.registerTaskCallback(this);
            wxApi = appInstance.createWxApi(getActivity());

            accountManager = SpipeData.getInstance();
            accountManager.addAccountListener(this);
            polarisAdapter = new RedPacketLoader("my_tab", this);
        }
    }

    /**
     * Returns early if initData has not run or the view is gone. Otherwise it shows exactly one of
     * the logged-in and logged-out views, and fills avatar and name only for a logged-in account.
     */
    private void updateAccountViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18156, new Class[0], Void.TYPE);
        } else {
            if (accountManager == null || !isViewValid()) {
                return;
            }
            if (accountManager.isLogin()) {
                ViewUtils.setViewVisibility(loggedInView, View.VISIBLE);
                ViewUtils.setViewVisibility(loggedOutView, View.GONE);
                avatarView.setUrl(accountManager.getAvatarUrl());
                nameView.setText(accountManager.getUserName());
            } else {
                ViewUtils.setViewVisibility(loggedInView, View.GONE);
                ViewUtils.setViewVisibility(loggedOutView, View.VISIBLE);
            }
        }
    }

    /**
     * Hides the banner container and its bottom bar when red packets are disabled in the app
     * settings or when no cards are loaded. Otherwise it shows them, resets to the first card and
     * rebinds the indicator to the pager.
     */
    private void updateBanner() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18157, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (!AppData.getInstance().getAppSettings().isRedPacketEnable()) {
            ViewUtils.setViewVisibility(bannerContainer, View.GONE);
            ViewUtils.setViewVisibility(bannerBottom, View.GONE);
        } else {
            if (redPacketList.isEmpty()) {
                ViewUtils.setViewVisibility(bannerContainer, View.GONE);
                ViewUtils.setViewVisibility(bannerBottom, View.GONE);
            } else {
                ViewUtils.setViewVisibility(bannerContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(bannerBottom, View.VISIBLE);

                if (null != bannerAdapter) {
                    bannerAdapter.notifyDataSetChanged();
                }
                bannerPager.setCurrentItem(0);
                // Rebinding after the data change lets the indicator match the new card count.
                bannerIndicator.setViewPager(bannerPager);

                // One card needs no indicator. The indicator is shown again when more cards
                // arrive later.
                if (bannerAdapter.getCount() < 2) {
                    ViewUtils.setViewVisibility(bannerIndicator, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(bannerIndicator, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the three time labels and the tip from the Polaris task data. The visibility of the
     * red-packet views depends only on the app settings, not on whether the slot data has arrived.
     */
    private void updateTimeSlots() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18158, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (timeSlotTwo != null && timeSlotOne != null && timeSlotThree != null) {
            // The labels are not in slot order: label A shows the second slot, label B the first
            // and label C the third.
            timeSlotAText.setText(timeSlotTwo.timeText);
            timeSlotBText.setText(timeSlotOne.timeText);
            timeSlotCText.setText(timeSlotThree.timeText);
            // The tip shows only when the third slot asks for it and has non-empty text. The text
            // is set even when the tip stays hidden.
            ViewUtils.setViewVisibility(redPacketText, timeSlotThree.showTip && !TextUtils.isEmpty(timeSlotThree.tipText) ? View.VISIBLE : View.GONE);
            redPacketText.setText(timeSlotThree.tipText);
        } else {
            // Placeholder shown when any of the three slots is missing, for example before the
            // first onSuccess or when it delivered null info.
            timeSlotAText.setText("--:--");
            timeSlotBText.setText("--:--");
            timeSlotCText.setText("--:--");
            ViewUtils.setViewVisibility(redPacketText, View.GONE);
        }
        if (!AppData.getInstance().getAppSettings().isRedPacketEnable()) {
            ViewUtils.setViewVisibility(redPacketView, View.GONE);
            ViewUtils.setViewVisibility(redPacketSection, View.GONE);
        } else {
            ViewUtils.setViewVisibility(redPacketView, View.VISIBLE);
            ViewUtils.setViewVisibility(redPacketSection, View.VISIBLE);
        }
    }
    //endregion

    final void openNewsTab() {
        // Does nothing when the fragment is no longer attached and getActivity returns null.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18166, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SettingLauncher.startSettingActivity(activity, "news");
        }
    }

    //region Click listener implementations
    public void openSubscriptions() {
        // Starts the target activity by class-name string, so there is no compile-time link to
        // that class.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18163, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.ss.android.article.base.feature.main.SubscriptionActivity");
            startActivity(intent);
        }
    }

    public void openFavorites() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18164, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
            startActivity(intent);
        }
    }

    /**
     * Opens the message tab activity in its "notify" section; it is skipped when there is no
     * activity.
     */
    public void openNotifications() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18165, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MessageTabActvity.start(activity, false, "notify");
        }
    }
    //endregion

    public void checkPendingLogin() {
        // Consumes the pending flag once, so repeated calls open at most one login screen per
        // recorded refresh. The login screen opens only when the mobile channel is off, and it is
        // built with canCancel false (login type 4).
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18177, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18177, new Class[0], Void.TYPE);
            return;
        }
        if (pendingLogin) {
            pendingLogin = false;
            if (!loginChannelManager.isMobileEnabled()) {
                startActivity(buildLoginIntent(false));
            }
        }
    }

    /**
     * The CategoryPage methods below return fixed values (no category, zero offset, never loading,
     * no more data, no error, no swipe), because this page has no feed of its own.
     */
    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    @Override
    public void notifyBecamePrimary(int tabId) {
        // Each time this tab becomes primary, a red-packet fetch starts; polarisAdapter is null
        // only before initData.
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, quickRedirect, false, 18174, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, quickRedirect, false, 18174, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.polarisAdapter != null) {
            this.polarisAdapter.fetchRedPacket();
        }
    }

    @Override
    public void notifyResignPrimary(int tabId) {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }

    @Override
    public void onMainResume() {
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    //region Log events
    void sendMineEvent(String label) {
        // Logs the label under the "mine_tab" event category for the current activity.
        if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 18169, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 18169, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getActivity(), "mine_tab", label);
        }
    }

    @Override
    public void refreshData() {
    }
    //endregion

    //region Interface implementations
    @Override
    public void onAccountRefresh(boolean success, int source) {
        // Reacts to an account refresh whether it succeeded or failed, unless the ignore flag is
        // set.
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(source)}, this, quickRedirect, false, 18168, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(source)}, this, quickRedirect, false, 18168, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (ignoreNextRefresh) {
            ignoreNextRefresh = false;
            pendingLogin = success;
            return;
        }
        // Returns to the top so the header reflects the new account state; mainScrollView is null
        // before the view is built.
        if (mainScrollView != null) {
            mainScrollView.scrollTo(0, 0);
        }
        updateAccountViews();
        // Asks the menu manager to reload with true, while onResume passes false. The new sections
        // come back through onMenuChanged.
        mineDataManager.refresh(true);
    }

    @Override
    public void onMenuChanged() {
        // Can arrive before the views exist or after they are gone, so itemLayout is checked for
        // null.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18170, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18170, new Class[0], Void.TYPE);
        } else {
            if (itemLayout != null) {
                itemLayout.setItems(mineDataManager.getSections());
            }
            // The banner is rebuilt only when the manager has slide cards; a null card list leaves
            // the current cards in place.
            if (mineDataManager.getSlideCards() != null && redPacketList != null) {
                redPacketList.clear();
                redPacketList.addAll(mineDataManager.getSlideCards());
                updateBanner();
            }
        }
    }

    @Override
    public void onSuccess(TaskInfo info) {
        // A null info keeps the previously stored slots, but the views are still refreshed from
        // them.
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 18175, new Class[]{TaskInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 18175, new Class[]{TaskInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug(TAG, "onSuccess : ");
        if (info != null) {
            timeSlotOne = info.firstSlot;
            timeSlotTwo = info.secondSlot;
            timeSlotThree = info.thirdSlot;
        }
        updateTimeSlots();
    }

    @Override
    public void onError(int code, String msg) {
        // Only logs the failure; the stored slots and the time views stay as they were.
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, quickRedirect, false, 18176, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, quickRedirect, false, 18176, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            Logger.debug(TAG, "error : " + msg);
        }
    }

    @Override
    public void onResult(RedPacket redPacket) {
        // Ignores null results and results that arrive after the view is gone; everything else
        // goes to showRedPacketDialog, which makes its own checks.
        if (PatchProxy.isSupport(new Object[]{redPacket}, this, quickRedirect, false, 18171, new Class[]{RedPacket.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redPacket}, this, quickRedirect, false, 18171, new Class[]{RedPacket.class}, Void.TYPE);
            return;
        }
        if (redPacket == null || !isViewValid()) {
            return;
        }
        showRedPacketDialog(redPacket);
    }

    /**
     * Shows the dialog only when every check passes: a red packet is present, the dialog is not
     * already showing, red packets are enabled, the view is valid, and, when the host is a
     * FeedTabHost, "tab_mine" is the current tab. Hosts of any other type skip the tab check.
     */
    private void showRedPacketDialog(RedPacket redPacket) {
        if (PatchProxy.isSupport(new Object[]{redPacket}, this, quickRedirect, false, 18173, new Class[]{RedPacket.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redPacket}, this, quickRedirect, false, 18173, new Class[]{RedPacket.class}, Void.TYPE);
            return;
        }
        if (null == redPacket || !redPacket.hasRedPacket) {
            return; // 没有红包
        }

        // The dialog is created on first use and kept, so later results reuse the same instance
        // and the isShowing check below can stop a second one.
        if (null == redPacketDialog) {
            redPacketDialog = new RedPacketDialog(getActivity());
        }
        if (redPacketDialog.isShowing()) {
            return; // 已经显示出来了
        }

        if (!RedPacketSettings.getInstance().isRedPacketEnabled()) {
            return; // 红包功能未开启
        }

        if (!isViewValid()) {
            return;
        }

        FragmentActivity parent = getActivity();
        if (parent instanceof FeedTabHost &&
                !TextUtils.equals(((FeedTabHost) parent).getCurrentTabId(), "tab_mine")) {
            return; // tab没在前台
        }
        // Binding happens on each show, so the click listener always holds the red packet
        // currently displayed.
        redPacketDialog.bind(redPacket, new MinePopupClickListener(this, redPacket));
        redPacketDialog.show();
        if (redPacket.isInviteGuide()) {
            EventLogger.onEvent("invite_friend_guide_show");
        }
        // Reports the display to reportUrl once for each time the dialog is shown.
        new ReportTask(redPacket.reportUrl).start();
    }

    /**
     * Sends one POST to the given URL when run. It is static, so it holds no reference to the
     * fragment.
     */
    private static class ReportTask extends JsonUtils {

        public static ChangeQuickRedirect quickRedirect;
        private String target;

        ReportTask(String url) {
            this.target = url;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18192, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18192, new Class[0], Void.TYPE);
                return;
            }
            // Any Throwable from the request is printed and swallowed, so a failed report has no
            // effect on the page.
            try {
                // The request carries an empty parameter list.
                NetworkUtils2.executePost(-1, target, new ArrayList<>());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 18162, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 18162, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_AUTO_SLIDE:
                // With one card or none, or once the view is gone, the loop stops without
                // re-queueing; the next onResume starts it again.
                if (!isViewValid() || bannerPager == null || bannerAdapter == null || bannerAdapter.getCount() <= 1) {
                    break;
                }
                int position = bannerPager.getCurrentItem();
                if (position == bannerAdapter.getCount() - 1) {
                    bannerPager.setCurrentItem(0, true);
                } else {
                    bannerPager.setCurrentItem(position + 1);
                }
                messageHandler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, 3000);
                break;
        }
    }

    @Override
    public void notifyStateChanged(int taskId) {

    }
    //endregion

    //region Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs here, before onCreateView, so the list and managers that bindViews and
        // onCreateView use already exist.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 18149, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 18149, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order is required: the login channel must be set before bindViews reads its flag,
        // and the views must exist before bindListeners and the update calls use them.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 18150, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 18150, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        initLoginChannel();
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        bindViews(rootView);
        bindListeners();

        // ui
        updateAccountViews();
        updateTimeSlots();

        // Falls back in three steps: the manager's current sections, then the cached config, then
        // the default menu, moving on whenever the result is null or empty.
        List<List<MineMenuItem>> menuItems = mineDataManager.getSections();
        if (menuItems == null || menuItems.isEmpty()) {
            menuItems = mineDataManager.loadCachedConfig();
            if (menuItems == null || menuItems.isEmpty()) {
                menuItems = mineDataManager.getDefaultMenu();
            }
        }
        itemLayout.setItems(menuItems);

        // The phone and code inputs get their watchers only on channels that DebugChannelUtils
        // allows.
        if (DebugChannelUtils.isAllowedChannel(getActivity())) {
            bindDebugInputs();
        }
        return rootView;
    }

    private void bindDebugInputs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18167, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18167, new Class[0], Void.TYPE);
        } else {
            phoneInput.addTextChangedListener(new ReportTextWatcher(this));
            codeInput.addTextChangedListener(new TrimTextWatcher(this));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Calls Polaris.checkTaskState(true, null) once the host activity is created.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 18153, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 18153, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Polaris.checkTaskState(true, null);
    }

    @Override
    public void onResume() {
        // Every resume reloads the menu, fetches red packets, reports the visible red dots,
        // refreshes the three view groups and queues the first banner slide after 3000 ms.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18159, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        mineDataManager.refresh(false);
        // request red packets.
        if (this.polarisAdapter != null) {
            this.polarisAdapter.fetchRedPacket();
        }
        itemLayout.reportVisibleRedDots();

        updateAccountViews();
        updateBanner();
        updateTimeSlots();
        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, 3000);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18160, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Removing the pending slide stops the auto-slide loop while the page is paused.
        messageHandler.removeMessages(MSG_AUTO_SLIDE);
    }

    @Override
    public void onDestroy() {
        // Removes the listeners added in initData, so the shared managers stop calling back into
        // this fragment once it is destroyed.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18161, new Class[0], Void.TYPE);
            return;
        }
        if (accountManager != null) {
            accountManager.removeAccountListener(this);
        }
        if (mineDataManager != null) {
            mineDataManager.removeListener(this);
        }
        Polaris.unregisterTaskCallback(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 18172, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 18172, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Does nothing once the fragment is detached, since both branches need an activity.
        if (getActivity() == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == 1001) {
            Object label = data.getExtras().get("key_polaris_label");
            // A label of any other type, or an empty string, is ignored.
            if (label instanceof String && !TextUtils.isEmpty((String) label)) {
                Polaris.handleLabel(getActivity(), (String) label, true);
            } else if (label instanceof Integer) {
                Polaris.handleTaskId(getActivity(), ((Integer) label).intValue(), "mine");
            }
        }
        if (requestCode == 100 && resultCode != Activity.RESULT_CANCELED) {
            checkPendingLogin();
        }
    }
}
