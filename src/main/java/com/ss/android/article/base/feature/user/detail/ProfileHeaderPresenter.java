/*
 * Drives the header of a user profile screen: it inflates the header layout into a container,
 * fills it from a ProfileInfoModel, and keeps the follow button, blocked label, counts and
 * verification icon in step with that model. The expected order is attach (which inflates, runs
 * bindViews and then bindListeners), then bindProfile whenever data arrives; the other calls
 * assume the views and profileInfo set up by these two. Scrolling is reported through
 * applyScrollOffset and onScrollStatusChanged, which move the header and pass fade progress and
 * cover state on to the ProfileHeaderController. The expandable info panel is animated open and
 * shut by toggleExpand through three AnimatorSets that share one interpolator and one height
 * animator factory.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.ui.followbtn.FollowButton;
import com.ss.android.article.base.utils.ImageViewHelper;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.view.ProfileScrollDownLayout;
import com.ss.android.image.drawee.ImageControllerBuilder;
import com.ss.android.mine.MineResourceIds;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Acts as the FollowButton's text source, pre-action listener and done listener; bindFollowButton
 * registers it for all three roles.
 */
public class ProfileHeaderPresenter
        implements FollowButton.FollowActionDoneListener,
        FollowButton.FollowActionPreListener,
        FollowButton.FollowTextPresenter {

    /**
     * Each method below first asks PatchProxy whether another implementation is registered under
     * this field for its numeric id; if so the call is forwarded through accessDispatch and the
     * body here is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cubic Bezier curve with control points (0.39, 0.575) and (0.565, 1.0), which starts fast and
     * settles slowly; collapse, expand and showFollowAnimation all use it with a 250 ms duration.
     */
    private static final Interpolator easeInterpolator = PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.0f);
    protected ProfileFragment host;
    protected Activity activity;
    protected View rootView;
    protected View topBar;
    protected ProfileScrollDownLayout scrollLayout;
    /**
     * Created in bindViews over the same inflated view; it receives the profile, the scroll alpha
     * values and the cover show and hide calls.
     */
    protected ProfileHeaderController headerDelegate;

    FollowButton followButton;
    TextView actionText;
    TextView editProfileText;
    TextView applyAuthText;
    TextView nameText;
    TextView areaText;
    TextView starRankText;
    TextView industryText;
    TextView followingCountText;
    TextView followingUnitText;
    TextView followersCountText;
    TextView followersUnitText;
    TextView extraText1;
    TextView extraText2;
    TextView blockedText;
    NightModeAsyncImageView expandArrow;
    NightModeAsyncImageView authIconImage;
    NightModeAsyncImageView authIconFrame;
    NightModeAsyncImageView avatarImage;
    NightModeAsyncImageView genderIcon;
    NightModeAsyncImageView industryIcon;
    NightModeAsyncImageView bgImage;
    TextView titleText;
    TextView subtitleText;

    View headerContent;
    LinearLayout actionLayout;
    LinearLayout infoLayout;
    LinearLayout statsLayout;
    LinearLayout bottomLayout;
    LinearLayout followStatsLayout;
    LinearLayout extraLayout;
    LinearLayout topInfoLayout;

    ViewStub expandStub;
    RelativeLayout topLayout;
    RelativeLayout toggleLayout;
    RelativeLayout footerLayout;

    ViewGroup expandLayout;
    /**
     * Only read by isTouchOutside, where a null value makes every touch count as outside.
     */
    RecyclerView recyclerView;
    ProfileInfoModel profileInfo;
    /**
     * Created lazily on the first bindProfile and then reused, with the new model pushed in
     * through setProfileInfo.
     */
    UserProfileActions eventReporter;
    SpipeData accountManager;
    /**
     * Gates the follow animation in refreshFollowState; it starts false.
     */
    boolean expandEnabled = false;

    /**
     * Reusable buffer for getLocationOnScreen, shared by applyScrollOffset and resumeAnimation.
     * Index 1 holds the verification icon's on-screen y. If authIconImage is null the previous
     * reading is left in place.
     */
    private int[] location = new int[2];
    private Animatable animatable;
    /**
     * Set by applyScrollOffset once the verification icon has scrolled above the top bar's height,
     * and cleared by resumeAnimation after it restarts the icon's animation.
     */
    private boolean needsAnimation;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new LayoutChangeListener(this);

    /**
     * One debounced listener instance serves all thirteen clickable header views registered in
     * bindListeners.
     */
    private DebouncedClickListener clickListener = new MenuClickListener(this);

    /**
     * Maps the scroll layout's settled state onto the header cover: fully CLOSED shows it, OPENED
     * hides it, and any other status leaves the cover as it is.
     */
    public void onScrollStatusChanged(ProfileScrollDownLayout.Status status) {
        if (PatchProxy.isSupport(
                new Object[]{status},
                this,
                quickRedirect,
                false,
                11661,
                new Class[]{ProfileScrollDownLayout.Status.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{status},
                    this,
                    quickRedirect,
                    false,
                    11661,
                    new Class[]{ProfileScrollDownLayout.Status.class},
                    void.class);
        } else {

            if (status.equals(ProfileScrollDownLayout.Status.CLOSED)) {
                headerDelegate.showCover();
            }

            if (status.equals(ProfileScrollDownLayout.Status.OPENED)) {
                headerDelegate.hideCover();
            }
        }
    }

    /**
     * Fills every header view from the model. It needs attach to have run first, because the views
     * are dereferenced without checks. A null model is ignored and leaves the previous binding on
     * screen.
     */
    public void bindProfile(ProfileInfoModel profileInfo) {

        if (PatchProxy.isSupport(
                new Object[]{profileInfo},
                this,
                quickRedirect,
                false,
                11657,
                new Class[]{ProfileInfoModel.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{profileInfo},
                    this,
                    quickRedirect,
                    false,
                    11657,
                    new Class[]{ProfileInfoModel.class},
                    void.class);

            return;
        }

        if (profileInfo == null) {
            return;
        }

        this.profileInfo = profileInfo;

        headerDelegate.bindProfile(profileInfo);
        headerDelegate.setMenuHelper(this);

        if (eventReporter == null) {
            // The reporter keeps a reference to the follow button, so the button must already be
            // bound by bindViews when the first profile arrives.
            eventReporter = new UserProfileActions(this.profileInfo, host, followButton);
        } else {
            eventReporter.setProfileInfo(this.profileInfo);
        }

        avatarImage.setUrl(profileInfo.getAvatarUrl());
        bindAuthInfo(profileInfo.getUserAuthInfo());

        // bindFollowButton ends in refreshFollowState, which sets its own visibilities; the
        // branches below run afterwards, so their choice is the one left on screen.
        bindFollowButton();
        // Three cases: any nonzero blocking value shows only the blocked label; one's own profile
        // (current user id equals profile user id) shows edit and apply-verification entries
        // instead of follow; every other profile shows the follow button. In the blocked case
        // applyAuthText keeps whatever visibility it had.
        if (profileInfo.getIsBlocking() != 0) {
            blockedText.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            editProfileText.setVisibility(View.GONE);
        } else if (profileInfo.getCurrentUserId() == profileInfo.getUserId()) {
            followButton.setVisibility(View.GONE);
            blockedText.setVisibility(View.GONE);
            editProfileText.setVisibility(View.VISIBLE);
            applyAuthText.setVisibility(View.VISIBLE);
            // An empty title keeps the text that the layout already defines for the entry.
            if (!TextUtils.isEmpty(profileInfo.getApplyAuthEntryTitle())) {
                applyAuthText.setText(profileInfo.getApplyAuthEntryTitle());
            }

        } else {
            blockedText.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            editProfileText.setVisibility(View.GONE);
            applyAuthText.setVisibility(View.GONE);
        }

        if (this.profileInfo.getUgcUserMedal() != null
                && this.profileInfo.getUgcUserMedal().size() > 0) {
        }

        nameText.setText(profileInfo.getName());

        // Gender 1 selects the man icon and 2 selects the woman icon; any other value hides the
        // icon.
        if (profileInfo.getGender() == 1L) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(MineResourceIds.drawable.mine_profile_man_icon_dark);
        } else if (profileInfo.getGender() == 2L) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(MineResourceIds.drawable.mine_profile_woman_icon_dark);
        } else {
            genderIcon.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(profileInfo.getArea())) {
            areaText.setVisibility(View.GONE);
        } else {
            areaText.setVisibility(View.VISIBLE);
            areaText.setText(profileInfo.getArea());
        }

        if (profileInfo.getIndustry() == null) {
            industryText.setVisibility(View.GONE);
            industryIcon.setVisibility(View.GONE);
        } else {
            industryText.setVisibility(View.GONE);
            industryIcon.setVisibility(View.GONE);
        }

        // The rank label appears only for rates from 1 through 100 inclusive. For example, a rate
        // of 7 puts 7 into the label, while 0 or 150 hides it.
        if (profileInfo.getStarChart() != null
                && profileInfo.getStarChart().getRate() > 0
                && profileInfo.getStarChart().getRate() <= 100) {
            starRankText.setVisibility(View.VISIBLE);
            long rate = profileInfo.getStarChart().getRate();
            starRankText.setText("明星排行榜第" + rate + "名");
        } else {
            starRankText.setVisibility(View.GONE);
        }

        bindStats(profileInfo);
    }

    /**
     * Inflates the header layout given by getLayoutId with attachToRoot false and then adds it to
     * the container explicitly. Any null argument makes the call a no-op and leaves every view
     * field unset. host must be stored before bindViews, which reads host.getActivity() and host
     * as the controller callback. rootView only exists after bindViews, so the min offset and
     * bindListeners have to come after it.
     */
    public void attach(
            final ProfileFragment host,
            final ProfileScrollDownLayout scrollLayout,
            final ViewGroup container) {

        if (PatchProxy.isSupport(
                new Object[]{host, scrollLayout, container},
                this,
                quickRedirect,
                false,
                11655,
                new Class[]{ProfileFragment.class, ProfileScrollDownLayout.class, ViewGroup.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{host, scrollLayout, container},
                    this,
                    quickRedirect,
                    false,
                    11655,
                    new Class[]{
                        ProfileFragment.class, ProfileScrollDownLayout.class, ViewGroup.class
                    },
                    void.class);

            return;
        }

        if (host == null || scrollLayout == null || container == null) {
            return;
        }

        this.host = host;
        this.scrollLayout = scrollLayout;

        activity = host.getActivity();
        accountManager = SpipeData.getInstance();

        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        container.addView(view);
        bindViews(view);

        int defaultMinOffset = rootView.getResources().getDimensionPixelOffset(MineResourceIds.dimen.min_offset);
        this.scrollLayout.setMinOffset(defaultMinOffset);
        bindListeners();
    }

    /**
     * Sends a follow-click event that has an empty action label and the given source, then asks
     * the follow button to refresh with that source. Either step is skipped when its object has
     * not been created yet.
     */
    public void updateFollowSource(String followSource) {
        if (PatchProxy.isSupport(
                new Object[]{followSource},
                this,
                quickRedirect,
                false,
                11682,
                new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{followSource},
                    this,
                    quickRedirect,
                    false,
                    11682,
                    new Class[]{String.class},
                    void.class);
            return;
        }

        if (eventReporter != null) {
            eventReporter.reportFollowClick("", "avatar_right", followSource);
        }

        if (followButton != null) {
            followButton.refreshWithSource(followSource);
        }
    }

    /**
     * Returns false only when all of the following hold: the point lies strictly inside
     * expandLayout's left, top, right and bottom bounds; the scroll layout is OPENED; and
     * recyclerView exists. Any other case, including a null expandLayout, counts as outside. The
     * bounds are in the parent's coordinates, so x and y must use the same frame.
     */
    public boolean isTouchOutside(float x, float y) {

        if (PatchProxy.isSupport(
                new Object[]{x, y},
                this,
                quickRedirect,
                false,
                11669,
                new Class[]{float.class, float.class},
                boolean.class)) {
            return (Boolean)
                    PatchProxy.accessDispatch(
                            new Object[]{x, y},
                            this,
                            quickRedirect,
                            false,
                            11669,
                            new Class[]{float.class, float.class},
                            boolean.class);
        }

        if (expandLayout != null
                && expandLayout.getLeft() < x
                && x < expandLayout.getRight()
                && expandLayout.getTop() < y
                && y < expandLayout.getBottom()
                && scrollLayout != null
                && scrollLayout.getCurrentStatus() == ProfileScrollDownLayout.Status.OPENED
                && recyclerView != null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called by FollowButton after a follow or unfollow. It hands the resulting user to the
     * reporter and then redraws the counts from the current profileInfo. It returns true whether
     * or not the action succeeded.
     */
    @Override
    public boolean onFollowActionDone(
            boolean success, int followType, int position, BaseUser user) {

        if (PatchProxy.isSupport(
                new Object[]{new Byte(success ? (byte) 1 : (byte) 0), followType, position, user},
                this,
                quickRedirect,
                false,
                11679,
                new Class[]{boolean.class, int.class, int.class, BaseUser.class},
                boolean.class)) {
            return (Boolean)
                    PatchProxy.accessDispatch(
                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0), followType, position, user},
                            this,
                            quickRedirect,
                            false,
                            11679,
                            new Class[]{boolean.class, int.class, int.class, BaseUser.class},
                            boolean.class);
        }

        if (eventReporter != null) {
            eventReporter.notifyFollowChange(user);
        }
        bindStats(profileInfo);

        return true;
    }

    /**
     * Builds a SpipeUser from the model so the FollowButton starts in the right state. Unlike
     * bindProfile, which treats any nonzero blocking value as blocking, only the value 1 sets the
     * blocking and blocked flags here.
     */
    private void bindFollowButton() {
        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11668,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11668, new Class[0], void.class);
            return;
        }

        if (followButton == null || profileInfo == null) {
            return;
        }

        SpipeUser user = new SpipeUser(profileInfo.getUserId());
        user.setIsFollowing(profileInfo.getIsFollowing());
        user.setIsFollowed(profileInfo.getIsFollowed());
        user.setIsBlocking(profileInfo.getIsBlocking() == 1);
        user.setIsBlocked(profileInfo.getIsBlocked() == 1);
        followButton.setStyle(1);
        followButton.bindUser(user, false);
        followButton.setFollowSource("25");
        // From here on the button asks this presenter for its label and calls onBeforeFollowAction
        // and onFollowActionDone around each action.
        followButton.setFollowTextPresenter(this);
        followButton.setFollowActionPreListener(this);
        followButton.setFollowActionDoneListener(this);

        refreshFollowState();
    }

    /**
     * Reads the verification JSON and, when it has a non-empty auth_type and an avatar_icon object
     * with an icon URL, sizes and loads the small icon next to the avatar. Early returns leave the
     * icon's current visibility and image unchanged. A parse failure or any other exception hides
     * both the icon and its frame.
     */
    private void bindAuthInfo(String authInfoStr) {

        if (PatchProxy.isSupport(
                new Object[]{authInfoStr},
                this,
                quickRedirect,
                false,
                11667,
                new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{authInfoStr},
                    this,
                    quickRedirect,
                    false,
                    11667,
                    new Class[]{String.class},
                    void.class);
            return;
        }

        if (TextUtils.isEmpty(authInfoStr)) {
            return;
        }

        try {
            JSONObject authInfo = new JSONObject(authInfoStr);

            if (authInfo == null) {
                return;
            }

            // The auth info of a verified user carries its type's avatar_icon itself (the feed's
            // U11TopTwoLineLayout reads it from there too).
            JSONObject authType =
                    StringUtils.isEmpty(authInfo.optString("auth_type")) ? null : authInfo;

            if (authType == null) {
                return;
            }

            JSONObject avatarIcon = authType.optJSONObject("avatar_icon");

            if (avatarIcon != null) {
                String iconUrl = avatarIcon.optString("icon");

                if (StringUtils.isEmpty(iconUrl)) {
                    return;
                }

                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) authIconImage.getLayoutParams();
                // Keeps the layout height and scales the width to the icon's aspect ratio. For
                // example, a 48x16 icon gives a ratio of 16/48, so a 20 px high slot becomes 60 px
                // wide. A width of 0 makes the ratio infinite or NaN, and the int cast then gives
                // a width of 0.
                int width = avatarIcon.optInt("width");
                int height = avatarIcon.optInt("height");
                float ratio = height * 1.0f / width;
                params.width = (int) (params.height / ratio);

                if (authIconImage.getVisibility() != View.VISIBLE) {
                    authIconImage.setVisibility(View.VISIBLE);
                    authIconFrame.setVisibility(View.VISIBLE);
                }
                Uri uri = Uri.parse(iconUrl);
                // Passing the old controller lets the image library reuse it instead of building a
                // new pipeline for each bind.
                DraweeController draweeController =
                        ImageControllerBuilder.getControllerBuilder()
                                .setUri(uri)
                                .setOldController(authIconImage.getController())
                                .build();
                authIconImage.setController(draweeController);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (authIconImage.getVisibility() == View.VISIBLE) {
                authIconImage.setVisibility(View.GONE);
                authIconFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the animation from expandLayout's current visibility, so a tap while it is VISIBLE
     * collapses it and any other state expands it.
     */
    final void toggleExpand() {
        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11664,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11664, new Class[0], void.class);
            return;
        }

        if (expandLayout == null) {
            return;
        }

        if (expandLayout.getVisibility() == View.VISIBLE) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Brings the follow button and blocked label in line with the model. This only happens while
     * the expand panel is absent or GONE. Even then, one's own profile, checked against the
     * logged-in user id from SpipeData, hides both views. It is a no-op until a profile is bound.
     */
    public void refreshFollowState() {

        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11678,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11678, new Class[0], void.class);
            return;
        }

        if (profileInfo == null) {
            return;
        }

        if (expandLayout == null || expandLayout.getVisibility() == View.GONE) {
            if (profileInfo.getIsBlocking() != 0) {
                followButton.setVisibility(View.GONE);
                blockedText.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                blockedText.setVisibility(View.GONE);
            }
        }

        if (profileInfo.getUserId() == SpipeData.getInstance().getUserId()) {
            followButton.setVisibility(View.GONE);
            blockedText.setVisibility(View.GONE);
        }

        // Only when expanding is enabled and the user is not yet followed does the follow
        // animation play.
        if (isExpandEnabled() && !profileInfo.getIsFollowing()) {
            showFollowAnimation();
        }

        if (headerDelegate != null) {
            headerDelegate.refreshFollowVisibility();
        }
    }

    /**
     * Looks up every header view once and creates a new ProfileHeaderController bound to the same
     * view. host must already be set, since its activity and callback are read here. Some views
     * are looked up under topLayout and the rest under rootView, so those two must be found first.
     */
    public void bindViews(final View view) {
        if (PatchProxy.isSupport(
                new Object[]{view},
                this,
                quickRedirect,
                false,
                11656,
                new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{view}, this, quickRedirect, false, 11656, new Class[]{View.class},
                    void.class);
            return;
        }

        if (view == null) {
            return;
        }

        topBar = view.findViewById(MineResourceIds.id.bottom_bar);
        headerDelegate = new ProfileHeaderController(host.getActivity());
        headerDelegate.bindViews(view);
        headerDelegate.setCallback(host);
        rootView = view.findViewById(MineResourceIds.id.mine_profile_frame);
        topLayout = (RelativeLayout) view.findViewById(MineResourceIds.id.mine_profile_header_top);
        topInfoLayout = (LinearLayout) topLayout.findViewById(MineResourceIds.id.mine_profile_header_top_info);
        bgImage = (NightModeAsyncImageView) topLayout.findViewById(MineResourceIds.id.mine_profile_bg);
        ImageViewHelper.setup(bgImage);

        titleText = (TextView) topLayout.findViewById(MineResourceIds.id.mine_profile_header_title);
        subtitleText = (TextView) topLayout.findViewById(MineResourceIds.id.mine_profile_header_subtitle);
        starRankText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_star_rank);
        actionText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_message_text);
        followButton = (FollowButton) rootView.findViewById(MineResourceIds.id.mine_profile_header_follow_btn);
        editProfileText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_edit_profile);
        applyAuthText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_apply_auth);
        nameText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_name);
        areaText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_area);
        industryText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_industry);
        followingCountText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_followings_count);
        followersCountText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_followers_count);
        extraText1 = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_extra_info_1);
        extraText2 = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_extra_info_2);
        blockedText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_blocked_text);
        followersUnitText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_followers_count_unit);
        followingUnitText = (TextView) rootView.findViewById(MineResourceIds.id.mine_profile_followings_count_unit);
        expandArrow = (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_expand);

        avatarImage = (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_avatar);
        authIconImage = (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_auth_icon);
        authIconFrame = (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_auth_frame);

        headerContent = rootView.findViewById(MineResourceIds.id.mine_profile_header_content);
        genderIcon = (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_gender);
        industryIcon =
                (NightModeAsyncImageView) rootView.findViewById(MineResourceIds.id.mine_profile_industry_icon);
        infoLayout = (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_info_layout);
        actionLayout = (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_actions_layout);
        statsLayout = (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_stats_layout);

        toggleLayout = (RelativeLayout) rootView.findViewById(MineResourceIds.id.mine_profile_toggle_layout);
        footerLayout = (RelativeLayout) rootView.findViewById(MineResourceIds.id.mine_profile_footer_layout);
        followStatsLayout =
                (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_header_follow_stats);
        bottomLayout = (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_header_bottom);

        // Only the stub is found here; it is not inflated in this method.
        expandStub = (ViewStub) rootView.findViewById(MineResourceIds.id.mine_profile_expand_layout_stub);

        extraLayout = (LinearLayout) rootView.findViewById(MineResourceIds.id.mine_profile_bg_message_layout);
    }

    /**
     * Registers the global layout listener and the shared click listener on thirteen views. It
     * dereferences them without checks, so it must run after bindViews has found them.
     */
    public void bindListeners() {
        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11658,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11658, new Class[0], void.class);
            return;
        }

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        starRankText.setOnClickListener(clickListener);
        actionText.setOnClickListener(clickListener);
        applyAuthText.setOnClickListener(clickListener);
        toggleLayout.setOnClickListener(clickListener);
        editProfileText.setOnClickListener(clickListener);
        followingCountText.setOnClickListener(clickListener);
        followingUnitText.setOnClickListener(clickListener);
        extraText1.setOnClickListener(clickListener);
        followersCountText.setOnClickListener(clickListener);
        followersUnitText.setOnClickListener(clickListener);
        extraText2.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        blockedText.setOnClickListener(clickListener);
    }

    /**
     * Moves the header with the scroll progress: translationY = (max - min) * (offset - 1), so
     * offset 1 leaves it in place and offset 0 lifts it by the full range. For example, max 600,
     * min 120 and offset 0.5 give -240 px. It also records whether the verification icon has
     * passed under the top bar, which resumeAnimation uses later.
     */
    public void applyScrollOffset(float offset) {

        if (PatchProxy.isSupport(
                new Object[]{offset},
                this,
                quickRedirect,
                false,
                11660,
                new Class[]{float.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{offset},
                    this,
                    quickRedirect,
                    false,
                    11660,
                    new Class[]{float.class},
                    void.class);
            return;
        }

        int maxOffset = scrollLayout.getMaxOffset();
        int minOffset = scrollLayout.getMinOffset();
        com.nineoldandroids.view.ViewHelper.setTranslationY(rootView, (int) ((maxOffset - minOffset) * (offset - 1)));
        updateHeaderProgress(offset);
        if (authIconImage != null) {
            authIconImage.getLocationOnScreen(location);
        }
        if (location[1] < topBar.getHeight()) {
            needsAnimation = true;
        }
    }

    /**
     * Derives two fade values for the controller from the same translation as applyScrollOffset.
     * factor is the travelled distance over (header height - min offset). f stays 0 until that
     * distance passes the header range plus a 30 dp buffer, then grows over (footer height -
     * buffer). For example, with header 400, min 120, buffer 90 and footer 200: |y| of 240 gives
     * factor about 0.86 and f = 0, while |y| of 480 gives f = (480 - 370) / 110 = 1.
     */
    public void updateHeaderProgress(float offset) {

        if (PatchProxy.isSupport(
                new Object[]{offset},
                this,
                quickRedirect,
                false,
                11666,
                new Class[]{float.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{offset},
                    this,
                    quickRedirect,
                    false,
                    11666,
                    new Class[]{float.class},
                    void.class);
            return;
        }

        int maxOffset = scrollLayout.getMaxOffset();
        int minOffset = scrollLayout.getMinOffset();
        float y = (maxOffset - minOffset) * (offset - 1);

        float factor = Math.abs(y / ((float) headerContent.getHeight() - minOffset));

        float bufffer = ViewUtils.dip2Px(activity, 30);
        float topDeltaY = (float) headerContent.getHeight() - minOffset + bufffer;
        float f = Math.abs(y) < topDeltaY ? 0 :
                Math.abs(Math.abs(y) - topDeltaY) / (footerLayout.getHeight() - bufffer);

        if (headerDelegate != null) {
            headerDelegate.updateScrollAlpha(offset, factor, f);
        }
    }

    /**
     * Reapplies day or night resources from AppData's night flag. The toggle background only
     * changes while the toggle is VISIBLE, so a hidden toggle keeps its old background until the
     * next refresh.
     */
    public void refreshTheme() {
        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11659,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11659, new Class[0], void.class);
            return;
        }

        boolean isNightMode = AppData.inst().isNightModeToggled();

        if (toggleLayout != null) {
            if (toggleLayout.getVisibility() == View.VISIBLE) {
                if (isNightMode) {
                    toggleLayout.setBackgroundResource(MineResourceIds.drawable.mine_profile_toggle_bg_gradient_night);
                } else {
                    toggleLayout.setBackgroundResource(MineResourceIds.drawable.mine_profile_toggle_bg_gradient);
                }
            }
        }

        if (avatarImage != null) {
            avatarImage.applyNightMode(isNightMode);
        }

        if (authIconImage != null) {
            authIconImage.applyNightMode(isNightMode);
        }

        // The theme refresh makes the follow button visible, except for blocked users and for
        // one's own profile.
        if (profileInfo == null
                || (profileInfo.getIsBlocking() == 0
                && profileInfo.getCurrentUserId() != profileInfo.getUserId())) {
            // With no profile bound yet the button is shown too. This line needs bindViews to have
            // set followButton, since it is not guarded like the image views above.
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses can override this to inflate a different header layout in attach.
     */
    public int getLayoutId() {
        return MineResourceIds.layout.layout_mine_row_user;
    }

    /**
     * Slides the follow button and action text in from -34 dp while shrinking the info panel from
     * 242 dp to 0. The arrow turns back from 180 to 0 degrees only if it is rotated and the panel
     * is visible. Nothing happens when a needed view is missing or when both the panel and the
     * toggle are GONE.
     */
    public void showFollowAnimation() {

        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11671,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11671, new Class[0], void.class);
            return;
        }

        if (expandLayout == null || infoLayout == null || toggleLayout == null) {
            return;
        }

        if (expandLayout.getVisibility() == View.GONE && toggleLayout.getVisibility() == View.GONE) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        int offset = (int) ViewUtils.dip2Px(activity, -34.0f);
        Animator followButtonAnimator =
                ViewAnimations.translateX(followButton, offset, 0);
        Animator actionTextAnimator =
                ViewAnimations.translateX(actionText, offset, 0);
        Animator toggleInfoAnimator = createHeightAnimator((int) ViewUtils.dip2Px(activity, 242), 0);
        Animator toggleArrowAnimator =
                ObjectAnimator.ofFloat(expandArrow, "rotation", 180f, 0f);

        // Adding the rotation only when the arrow is actually turned avoids snapping an arrow at 0
        // degrees to 180 before animating it.
        if (expandArrow.getRotation() > 0 && expandLayout.getVisibility() == View.VISIBLE) {
            set.playTogether(
                    actionTextAnimator, followButtonAnimator, toggleInfoAnimator, toggleArrowAnimator);
        } else {
            set.playTogether(actionTextAnimator, followButtonAnimator, toggleInfoAnimator);
        }

        set.addListener(new CollapseAnimatorListener(this));
        set.setDuration(250);
        set.setInterpolator(easeInterpolator);
        set.start();
    }

    /**
     * Animates the panel height from 242 dp to 0. The arrow turns from 0 to 180 degrees only if it
     * currently sits at 0, so a repeated collapse does not spin it again. It is a no-op when a
     * view is missing or the panel is already GONE.
     */
    private void collapse() {

        if (PatchProxy.isSupport(
                new Object[0], this, quickRedirect, false, 11674, new Class[0], void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11674, new Class[0], void.class);
            return;
        }

        if (expandLayout == null || expandArrow == null || toggleLayout == null) {
            return;
        }

        if (expandLayout.getVisibility() == View.GONE) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        Animator toggleInfoAnimator = createHeightAnimator((int) ViewUtils.dip2Px(activity, 242), 0);
        Animator toggleArrowAnimator =
                ObjectAnimator.ofFloat(expandArrow, "rotation", 0f, 180f);

        if (expandArrow.getRotation() == 0) {
            set.playTogether(toggleInfoAnimator, toggleArrowAnimator);
        } else {
            set.playTogether(toggleInfoAnimator);
        }

        set.addListener(new HideAnimatorListener(this));
        set.setDuration(250);
        set.setInterpolator(easeInterpolator);
        set.start();
    }

    /**
     * The counterpart of collapse: the panel height grows from 0 to 242 dp, and the arrow turns
     * from 180 back to 0 degrees only if it is currently rotated. It is a no-op when a view is
     * missing or the panel is already VISIBLE.
     */
    private void expand() {
        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11673,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11673, new Class[0], void.class);
            return;
        }

        if (expandLayout == null || expandArrow == null || toggleLayout == null) {
            return;
        }

        if (expandLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        Animator toggleArrowAnimator = ObjectAnimator.ofFloat(expandArrow, "rotation", 180f, 0f);
        Animator toggleInfoAnimator = createHeightAnimator(0, (int) ViewUtils.dip2Px(activity, 242));

        if (expandArrow.getRotation() > 0) {
            set.playTogether(toggleInfoAnimator, toggleArrowAnimator);
        } else {
            set.playTogether(toggleInfoAnimator);
        }

        set.addListener(new ShowAnimatorListener(this));
        set.setDuration(250);
        set.setInterpolator(easeInterpolator);
        set.start();
    }

    /**
     * Restarts the verification icon's animated image once the icon is back below the top bar, but
     * only if applyScrollOffset flagged that it had gone above. The flag is then cleared so the
     * animation starts once per pass. The y position comes from the shared location buffer, so a
     * null icon reuses the last reading.
     */
    public void resumeAnimation() {

        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11662,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11662, new Class[0], void.class);
            return;
        }

        if (authIconImage != null) {
            authIconImage.getLocationOnScreen(location);
        }

        if (location[1] > topBar.getHeight() && needsAnimation) {

            if (authIconImage.getController() != null) {
                animatable = authIconImage.getController().getAnimatable();
            }

            if (animatable != null) {
                animatable.start();
            }

            needsAnimation = false;
        }
    }

    public boolean isExpandEnabled() {
        return expandEnabled;
    }

    /**
     * Runs before the button acts, so the model still holds the old state. A followed user
     * therefore reports "unfollow" and anyone else reports "follow". Both use the same position
     * label and source as updateFollowSource's caller.
     */
    @Override
    public void onBeforeFollowAction() {

        if (PatchProxy.isSupport(
                new Object[0],
                this,
                quickRedirect,
                false,
                11680,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, quickRedirect, false, 11680, new Class[0], void.class);
            return;
        }

        if (eventReporter == null || profileInfo == null) {
            return;
        }

        if (profileInfo.getIsFollowing()) {
            eventReporter.reportFollowClick("unfollow", "avatar_right", "25");
        }

        if (!profileInfo.getIsFollowing()) {
            eventReporter.reportFollowClick("follow", "avatar_right", "25");
        }
    }

    /**
     * Supplies the button label. With no model it keeps the button's current text. When
     * isFollowing is true it gives the mutual-follow label only if the model says both sides
     * follow each other, and the plain followed label otherwise. When isFollowing is false it
     * gives the follow label.
     */
    @Override
    public String getFollowText(
            BaseUser data, boolean isFollowing, final int position) {
        if (PatchProxy.isSupport(
                new Object[]{data, new Byte(isFollowing ? (byte) 1 : (byte) 0), position},
                this,
                quickRedirect,
                false,
                11681,
                new Class[]{BaseUser.class, boolean.class, int.class},
                String.class)) {
            return (String)
                    PatchProxy.accessDispatch(
                            new Object[]{data, new Byte(isFollowing ? (byte) 1 : (byte) 0), position},
                            this,
                            quickRedirect,
                            false,
                            11681,
                            new Class[]{BaseUser.class, boolean.class, int.class},
                            String.class);
        }

        final String followText;
        if (profileInfo == null) {
            followText = followButton.getText();
        } else {
            if (isFollowing) {
                if (profileInfo.getIsFollowing() && profileInfo.getIsFollowed()) {
                    followText = "互相关注";
                } else {
                    followText = "已关注";
                }
            } else {
                followText = "关注";
            }
        }

        return followText;
    }

    /**
     * Returns an unstarted int animator whose frame values go to HeightUpdateListener; callers add
     * it to an AnimatorSet that sets the duration and interpolator.
     */
    private Animator createHeightAnimator(int from, int to) {
        if (PatchProxy.isSupport(
                new Object[]{from, to},
                this,
                quickRedirect,
                false,
                11672,
                new Class[]{int.class, int.class},
                Animator.class)) {
            return (Animator)
                    PatchProxy.accessDispatch(
                            new Object[]{from, to},
                            this,
                            quickRedirect,
                            false,
                            11672,
                            new Class[]{int.class, int.class},
                            Animator.class);
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new HeightUpdateListener(this));

        return valueAnimator;
    }

    /**
     * Writes the following and follower counts. It hides the whole stats row when the media type
     * is the string "3", and ignores a null profile.
     */
    public void bindStats(ProfileInfoModel profile) {

        if (PatchProxy.isSupport(
                new Object[]{profile},
                this,
                quickRedirect,
                false,
                11675,
                new Class[]{ProfileInfoModel.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{profile},
                    this,
                    quickRedirect,
                    false,
                    11675,
                    new Class[]{ProfileInfoModel.class},
                    void.class);
            return;
        }

        if (profile == null) {
            return;
        }

        if ("3".equals(profile.getMediaType())) {
            followStatsLayout.setVisibility(View.GONE);
        } else {
            followStatsLayout.setVisibility(View.VISIBLE);

            // Counts below 10000 are shown in full with the unit label hidden. Larger counts are
            // divided by 10000 and formatted with one optional decimal, with the unit label shown:
            // 12345 becomes "1.2" and exactly 10000 becomes "1".
            if (profile.getFollowingsCount() < 10000) {
                followingCountText.setText(profile.getFollowingsCount() + "");
                followingUnitText.setVisibility(View.GONE);
            } else {
                double count = profile.getFollowingsCount() / 10000d;
                DecimalFormat format = new DecimalFormat("0.#");
                followingCountText.setText(format.format(count));
                followingUnitText.setVisibility(View.VISIBLE);
            }

            if (profile.getFollowersCount() < 10000) {
                followersCountText.setText(profile.getFollowersCount() + "");
                followersUnitText.setVisibility(View.GONE);
            } else {
                double count = profile.getFollowersCount() / 10000d;
                DecimalFormat format = new DecimalFormat("0.#");
                followersCountText.setText(format.format(count));
                followersUnitText.setVisibility(View.VISIBLE);
            }
        }
    }
}
