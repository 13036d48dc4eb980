/*
 * Builds a follow button from a RelativeLayout holding a centered TextView and, when progress mode
 * is on, a centered ProgressBar; a FollowButtonHelper styles the text view for the followed or
 * unfollowed state. bindUser stores the user and renders its state. A click runs showLoading,
 * which sets the loading flags and swaps the text for the spinner, and then performFollowAction,
 * which asks UserActionManager to toggle the follow. While attached to a window, the button is
 * registered with UserActionManager, and events for the bound user id reach finishAction or
 * updateFollowState. The loading flag is shared state: updateFollowState ignores every call while
 * it is set, so finishAction must clear it before re-rendering.
 */
package com.ss.android.article.base.ui.followbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.R;

import java.lang.reflect.Field;

/**
 * 用户关注按钮 {@link #bindUser(SpipeUser, boolean)}
 * 
 * @RootView RelativeLayout
 * @SubViews followTextView and progressBar
 */
public class FollowButton extends RelativeLayout implements UserActionManager.ActionListener {
    /**
     * Read by each PatchProxy.isSupport check below; when that check returns true, accessDispatch
     * handles the call and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    public static int styleTypeOne = 1;

    public static int styleTypeMinusTwo = -2;
    public static int styleTypeMinusFour = -4;

    public static int styleTypeThree = 3;
    public static int styleTypeFive = 5;
    public static int styleTypeSix = 6;
    public static int styleTypeSeven = 7;

    /**
     * -2 means no relation is known yet. setFollowStatusLoadedListener reports this value
     * immediately only when it differs from -2.
     */
    private int loadedStatus = -2;

    private String followSource;

    private String followPosition;

    private Context context;

    private SpipeUser user;

    private float buttonWidth;
    private float buttonHeight;
    private int style;
    private float textSize;
    private FollowStatusLoadedListener statusLoadedListener;
    private FollowTextPresenter textPresenter;
    private FollowButtonHelper styleHelper;
    private FollowActionPreListener actionPreListener;
    private FollowActionDoneListener actionDoneListener;
    private WithdrawFakeFollowListener withdrawFakeFollowListener;

    private float progressWidth;
    private float progressHeight;
    private Drawable progressDrawable;

    private TextView followTextView;
    private ProgressBar progressBar;
    /**
     * Set by showLoading and cleared by finishAction. Its value is passed to
     * FollowActionDoneListener as the lastIsFollowed argument.
     */
    private boolean actionPending;
    /**
     * The same flag also freezes updateFollowState, so state events that arrive mid-action are
     * dropped until finishAction clears it.
     */
    private boolean loading; // 避免状态更新中重复点击
    /**
     * Read from ss_follow_blocking_enabled and defaults to false. When it is true and the bound
     * user is blocking, shouldShowBlocked forces the followed look.
     */
    private boolean blockingEnabled;
    /**
     * When true, shouldShowBlocked returns true for any user, so every render uses the followed
     * state.
     */
    private boolean onlyBlockMode;

    /**
     * Defaults to true from XML. When false, no ProgressBar is created and showLoading only sets
     * the flags, leaving the text in place.
     */
    private boolean openProgressMode;

    /**
     * Assigned alongside style in the constructor and in setStyle. It is handed to the helper as
     * its extra state.
     */
    private int savedStyle;

    public interface FollowActionPreListener {
        void onBeforeFollowAction();
    }

    /**
     * Called from onActionResult for action type 1009. It is also called from performFollowAction
     * when the manager refuses the action, with actionType and errCode both -1.
     */
    public interface FollowActionDoneListener {
        /**
         * @return true 时在关系变更回调中结束加载状态
         */
        boolean onFollowActionDone(boolean lastIsFollowed, int actionType, int errCode,
                BaseUser user);
    }

    public interface FollowStatusLoadedListener {
        void onFollowStatusLoaded(long mUserId, int relation);
    }

    /**
     * setFollowTextPresenter applies the returned text only when it is non-empty.
     */
    public interface FollowTextPresenter {
        String getFollowText(BaseUser user, boolean followed, int style);
    }

    public interface WithdrawFakeFollowListener {
    }

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see #setStyle(int)
     * @see #setTextSize(int)
     * @see #setFollowTextPresenter(FollowTextPresenter)
     */
    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // A size left at its default of 0 makes createTextView fall back to WRAP_CONTENT. Text and
        // progress sizes default to 14dp converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ss_follow_btn);
        buttonWidth = typedArray.getDimension(R.styleable.ss_follow_btn_ss_follow_btn_width, 0);
        buttonHeight = typedArray.getDimension(R.styleable.ss_follow_btn_ss_follow_btn_height, 0);
        textSize = typedArray.getDimension(R.styleable.ss_follow_btn_ss_follow_text_size,
                ViewUtils.dpToPx(context, 14));

        // The default style is 0, which is in unfollowStyleIds, so the unselected progress
        // drawable is loaded.
        style = typedArray.getInteger(R.styleable.ss_follow_btn_ss_follow_style, 0);

        progressWidth = typedArray.getDimension(R.styleable.ss_follow_btn_ss_follow_progress_width,
                ViewUtils.dpToPx(context, 14));
        progressHeight = typedArray.getDimension(
                R.styleable.ss_follow_btn_ss_follow_progress_height, ViewUtils.dpToPx(context, 14));
        // This is null when the attribute is absent; updateProgressDrawable replaces it whenever
        // the style is in either list.
        progressDrawable = typedArray.getDrawable(R.styleable.ss_follow_btn_ss_follow_progress);
        openProgressMode = typedArray.getBoolean(
                R.styleable.ss_follow_btn_ss_follow_open_progress_mode, true);
        blockingEnabled = typedArray.getBoolean(R.styleable.ss_follow_btn_ss_follow_blocking_enabled, false);
        savedStyle = style;
        typedArray.recycle();

        // Must run after the attributes are read, because the text view, progress bar and helper
        // are all built from these fields.
        initViews();
    }

    @Override
    public void onActionResult(int actionType, int errCode, BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{actionType, errCode, user}, this, quickRedirect, false, 12808, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionType, errCode, user}, this, quickRedirect, false, 12808, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE);
            return;
        }
        // Events for other users, or any event arriving before bindUser, are ignored.
        if (user == null || this.user == null || user.mUserId != this.user.mUserId) {
            return;
        }

        if (actionType == 1009) {
            // 先同步用户关系状态, 再由监听决定是否结束加载
            syncUserState(user);
            // Without a listener the action always finishes. A listener that returns false leaves
            // loading set, so later updateFollowState calls do nothing until finishAction runs.
            boolean shouldFinish = true;
            if (actionDoneListener != null) {
                shouldFinish = actionDoneListener.onFollowActionDone(actionPending, actionType,
                        errCode, user);
            }
            if (shouldFinish) {
                finishAction(user.isFollowing());
            }
        } else {
            finishAction(user.isFollowing());
        }

    }

    @Override
    public void onActionDone(int actionType, BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{actionType, user}, this, quickRedirect, false, 12809, new Class[]{Integer.TYPE, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionType, user}, this, quickRedirect, false, 12809, new Class[]{Integer.TYPE, BaseUser.class}, Void.TYPE);
            return;
        }
        if (user == null || this.user == null || user.mUserId != this.user.mUserId) {
            return;
        }

        // This call only re-renders and does not clear loading, so while an action is pending it
        // changes nothing on screen.
        updateFollowState(user.isFollowing());

    }

    /**
     * 绑定用户并更新关注状态, 当前登录用户自身时隐藏按钮
     */
    public void bindUser(SpipeUser user, boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12804, new Class[]{SpipeUser.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12804, new Class[]{SpipeUser.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null user leaves the previous binding and click listener untouched.
        if (user == null) {
            return;
        }
        // The button for the signed-in user becomes INVISIBLE, keeping its space; the binding
        // below still happens and any other user makes it VISIBLE again.
        if (SpipeData.getInstance().getUserId() == user.mUserId) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        this.user = user;
        boolean isFollowing = user.isFollowing();
        this.user.setIsFollowing(isFollowing);
        // The helper receives the user before the first render of this binding.
        styleHelper.setUser(user);
        updateFollowState(isFollowing);
        // A new FollowClickListener is set on the layout on each bind. The inner text view already
        // has its own listener from createTextView.
        setOnClickListener(new FollowClickListener());
    }

    public void setFollowSource(String source) {
        followSource = source;
    }

    public void finishAction(boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12806, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12806, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Both flags are cleared before updateFollowState, which would otherwise return early
        // while loading is still true.
        actionPending = false;
        loading = false;
        updateFollowState(isFollowed);

        // Hides the spinner only in progress mode, the same case in which showLoading emptied the
        // text.
        if (openProgressMode && progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 以指定来源执行一次关注操作, 之后恢复原来源
     */
    public void refreshWithSource(String refreshSource) {
        if (PatchProxy.isSupport(new Object[]{refreshSource}, this, quickRedirect, false, 12817, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshSource}, this, quickRedirect, false, 12817, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The source is swapped only for the synchronous part of performFollowAction, where it is
        // copied into user.mNewSource. For example, with followSource "a", refreshWithSource("b")
        // sends "b" and leaves followSource as "a". An empty refreshSource is not copied, so the
        // user keeps its prior mNewSource.
        String oldSource = followSource;
        followSource = refreshSource;
        showLoading();
        performFollowAction();
        followSource = oldSource;
    }

    public String getFollowPosition() {
        return followPosition;
    }

    public String getFollowSource() {
        return followSource;
    }

    public boolean getFollowStatus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12803, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12803, new Class[0], boolean.class);
        }
        // Reads the selected flag written by updateFollowState. A blocked user drawn in the
        // followed look therefore also reports true.
        if (followTextView != null) {
            return followTextView.isSelected();
        }

        return false;
    }

    public int getStyle() {
        return style;
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12802, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12802, new Class[0], String.class);
        }
        // While loading in progress mode, the result is empty because showLoading cleared the
        // text.
        if (followTextView == null) {
            return "";
        }

        return followTextView.getText().toString();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12790, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Registration follows attachment, so a detached button receives no action callbacks and
        // keeps its last render.
        UserActionManager.getInstance(context).addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12791, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12791, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Paired with the registration in onAttachedToWindow.
        UserActionManager.getInstance(context).removeListener(this);
    }

    public void setFakeBoldText(boolean fakeBoledText) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fakeBoledText ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12819, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fakeBoledText ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12819, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (followTextView != null) {
            followTextView.getPaint().setFakeBoldText(fakeBoledText);
        }
    }

    public void setFollowActionDoneListener(FollowActionDoneListener actionDoneListener) {
        this.actionDoneListener = actionDoneListener;
    }

    public void setFollowActionPreListener(FollowActionPreListener actionPreListener) {
        this.actionPreListener = actionPreListener;
    }

    public void setFollowStatusLoadedListener(FollowStatusLoadedListener statusLoadedListener) {
        if (PatchProxy.isSupport(new Object[]{statusLoadedListener}, this, quickRedirect, false, 12787, new Class[]{FollowStatusLoadedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statusLoadedListener}, this, quickRedirect, false, 12787, new Class[]{FollowStatusLoadedListener.class}, Void.TYPE);
            return;
        }
        this.statusLoadedListener = statusLoadedListener;

        // A listener set while loadedStatus is -2 gets no immediate call. Otherwise it receives
        // the bound user's id together with the stored status.
        if (loadedStatus != -2 && statusLoadedListener != null) {
            statusLoadedListener.onFollowStatusLoaded(user.mUserId, loadedStatus);
        }
    }

    public void setFollowTextPresenter(FollowTextPresenter textPresenter) {
        if (PatchProxy.isSupport(new Object[]{textPresenter}, this, quickRedirect, false, 12788, new Class[]{FollowTextPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textPresenter}, this, quickRedirect, false, 12788, new Class[]{FollowTextPresenter.class}, Void.TYPE);
            return;
        }
        this.textPresenter = textPresenter;
        // The helper also receives the presenter. The text is set now from the current selected
        // state, and an empty result keeps the existing text.
        styleHelper.setTextProvider(textPresenter);
        if (!StringUtils.isEmpty(this.textPresenter.getFollowText(user, followTextView.isSelected(), style))) {
            followTextView.setText(this.textPresenter.getFollowText(user,
                    followTextView.isSelected(), style));
        }
    }

    /**
     * 仅黑名单模式
     */
    public void setOnlyBlockMode(boolean onlyBlockMode) {
        // Takes effect on the next updateFollowState; nothing is re-rendered here.
        this.onlyBlockMode = onlyBlockMode;
    }

    public void setOpenProgressMode(boolean openProgressMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(openProgressMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12815, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(openProgressMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12815, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Enabling calls createProgressBar, which builds and adds a new bar. Disabling keeps any
        // existing bar, but showLoading and finishAction then leave it alone.
        this.openProgressMode = openProgressMode;
        if (openProgressMode) {
            createProgressBar();
        }
    }

    /**
     * 渲染FollowButton的风格
     */
    public void setStyle(int styleType) {
        if (PatchProxy.isSupport(new Object[]{styleType}, this, quickRedirect, false, 12796, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styleType}, this, quickRedirect, false, 12796, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The style is given to the helper both as the follow type and as the extra state. The
        // view is then re-rendered from the user's state, or from the current selected flag when
        // no user is bound.
        style = styleType;
        styleHelper.setFollowType(style);
        savedStyle = style;
        styleHelper.setExtraState(savedStyle);
        updateFollowState(null == user ? followTextView.isSelected() : user.isFollowing());

        // The drawable depends on the style through FollowBtnConstants, so it is reloaded last.
        // For example, style 101 selects ss_follow_progress_selected and style 100 selects
        // ss_follow_progress_unselected.
        updateProgressDrawable();
    }

    public void setStyleHelper(FollowButtonHelper styleHelper) {
        if (PatchProxy.isSupport(new Object[]{styleHelper}, this, quickRedirect, false, 12793, new Class[]{FollowButtonHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styleHelper}, this, quickRedirect, false, 12793, new Class[]{FollowButtonHelper.class}, Void.TYPE);
            return;
        }
        // A replacement helper receives the same target view, sizes, style, extra state and
        // blocking flag that initStyleHelper gave the first helper, then renders the current
        // state.
        this.styleHelper = styleHelper;
        styleHelper.setTargetView(followTextView, buttonWidth, buttonHeight);
        this.styleHelper.setFollowType(style);
        this.styleHelper.setExtraState(savedStyle);
        this.styleHelper.setBlockingEnabled(blockingEnabled);
        updateFollowState(user != null && user.isFollowing());
    }

    public void setTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, quickRedirect, false, 12801, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, quickRedirect, false, 12801, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (followTextView != null) {
            // The int is treated as dp here, whereas the constructor's attribute is in pixels and
            // is converted with pxToDp. The textSize field is not updated.
            followTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public void setWithdrawFakeFollowSuccessListener(
            WithdrawFakeFollowListener withdrawFakeFollowListener) {
        this.withdrawFakeFollowListener = withdrawFakeFollowListener;
    }

    /**
     * 同步用户的关注与拉黑状态
     */
    private void syncUserState(BaseUser baseUser) {
        if (PatchProxy.isSupport(new Object[]{baseUser}, this, quickRedirect, false, 12810, new Class[]{BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseUser}, this, quickRedirect, false, 12810, new Class[]{BaseUser.class}, Void.TYPE);
            return;
        }
        // Copies four relation flags from the event's user into the bound user. This lets
        // shouldShowBlocked and later renders see the new blocking state.
        if (this.user == null) {
            return;
        }
        this.user.setIsFollowing(baseUser.isFollowing());
        this.user.setIsFollowed(baseUser.isFollowed());
        this.user.setIsBlocked(baseUser.isBlocked());
        this.user.setIsBlocking(baseUser.isBlocking());
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12789, new Class[0], Void.TYPE);
            return;
        }
        // Order matters: the helper wraps followTextView, so the text view must exist first. The
        // progress bar must exist before the helper's first render reaches updateProgress.
        createTextView();
        createProgressBar();
        initStyleHelper();
    }

    /**
     * 更新最新的关注状态
     */
    private void updateFollowState(boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12798, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12798, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Returns here only when there is no text view and the layout is not visible.
        if (followTextView == null && getVisibility() != VISIBLE) {
            return;
        }

        // While loading, every requested state is dropped; finishAction clears loading and calls
        // this method again.
        if (styleHelper == null || loading) {
            return;
        }
        // A shown block overrides the real state. For example, a blocking user with blocking
        // enabled and isFollowed false is rendered as followed.
        if (shouldShowBlocked()) {
            isFollowed = true;
        }
        // The selected flag goes on the text view, the layout and the progress bar, and
        // getFollowStatus reads it back from the text view.
        followTextView.setSelected(isFollowed);
        setSelected(isFollowed);
        styleHelper.setFollowed(isFollowed);
        updateProgress(isFollowed);
    }

    /**
     * @return true if blocking enabled, the user is blocking and only_block_mode not enabled,or if "only_block_mode" is enabled;
     */
    private boolean shouldShowBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12814, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12814, new Class[0], boolean.class);
        }
        // Returns true when blockingEnabled is set and the user is blocking, or whenever
        // onlyBlockMode is set. With blockingEnabled false, it depends only on onlyBlockMode.
        return (blockingEnabled && user != null && user.isBlocking()) || onlyBlockMode;
    }

    /**
     * 初始化按钮样式生成类{@link FollowButtonHelper}
     */
    private void initStyleHelper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12792, new Class[0], Void.TYPE);
            return;
        }
        styleHelper = new FollowButtonHelper(context, followTextView, buttonWidth, buttonHeight);
        styleHelper.setFollowType(style);
        styleHelper.setExtraState(savedStyle);
        styleHelper.setBlockingEnabled(blockingEnabled);
        // When called from the constructor no user is bound yet, so the first render is the
        // unfollowed state.
        boolean isFollowed = user != null && user.isFollowing();
        updateFollowState(isFollowed);
    }

    /**
     * 修改加载图的样式
     */
    private void updateProgress(boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12800, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12800, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // progressBar is null when progress mode was off at construction.
        if (progressBar != null) {
            progressBar.setSelected(isFollowed);
        }
    }

    /**
     * 创建显示文字的textView
     */
    private void createTextView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12794, new Class[0], Void.TYPE);
            return;
        }
        followTextView = new TextView(context);
        LayoutParams layoutParams;
        // A fixed size is used only when both XML sizes are non-zero; if either is 0, the text
        // view wraps its content.
        if (buttonWidth != 0 && buttonHeight != 0) {
            layoutParams = new RelativeLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        followTextView.setGravity(Gravity.CENTER);
        followTextView.setLayoutParams(layoutParams);
        followTextView.setClickable(true);
        addView(followTextView);
        // textSize is in pixels, so it is converted back to dp for COMPLEX_UNIT_DIP. The 14dp
        // default round-trips to 14.
        followTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.pxToDp(context, textSize));
        // Taps on the text view run the same click flow as the layout listener set in bindUser.
        followTextView.setOnClickListener(new FollowClickListener());

    }

    private void createProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12795, new Class[0], Void.TYPE);
            return;
        }
        if (!openProgressMode) {
            return;
        }
        progressBar = new ProgressBar(context);
        int minWidth = (int) ViewUtils.dpToPx(context, 14);
        LayoutParams layoutParams;
        // A custom size is used only when both dimensions exceed 14dp. For example, 20dp by 10dp
        // falls back to a 14dp square.
        if (progressWidth > minWidth && progressHeight > minWidth) {
            layoutParams = new RelativeLayout.LayoutParams((int) progressWidth, (int) progressHeight);
        } else {
            layoutParams = new LayoutParams(minWidth, minWidth);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        // The drawable is chosen from the style as it stands at this moment.
        updateProgressDrawable();

        progressBar.setMinimumWidth((int) ViewUtils.dpToPx(context, 14));
        progressBar.setMinimumHeight((int) ViewUtils.dpToPx(context, 14));

        // 通过反射修改加载动画时长
        try {
            // ProgressBar's private mDuration is written by reflection. If the field is missing or
            // inaccessible, the exception is printed and the default duration stays.
            Field field = progressBar.getClass().getDeclaredField("mDuration");
            field.setAccessible(true);
            field.setInt(progressBar, 2000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        addView(progressBar);
        // The bar starts hidden; showLoading shows it and finishAction hides it.
        progressBar.setVisibility(GONE);
    }

    private void updateProgressDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12799, new Class[0], Void.TYPE);
            return;
        }
        if(null != progressBar){
            // Because the lists are disjoint, at most one of the two branches applies, and a style
            // in neither list keeps the current drawable.
            if(FollowBtnConstants.followStyleIds.contains(style)){
                progressDrawable = getResources().getDrawable(R.drawable.ss_follow_progress_selected);
            }

            if(FollowBtnConstants.unfollowStyleIds.contains(style)){
                progressDrawable = getResources().getDrawable(R.drawable.ss_follow_progress_unselected);
            }

            // The new drawable takes the bounds of the current indeterminate drawable, so the swap
            // keeps the same size.
            if (progressBar.getIndeterminateDrawable() != null) {
                Drawable origin = progressBar.getIndeterminateDrawable();
                Rect bound = new Rect();
                origin.copyBounds(bound);
                progressDrawable.setBounds(bound);
            }

            progressBar.setIndeterminateDrawable(progressDrawable);
        }

    }

    /**
     * 对当前用户执行关注或取消关注
     */
    private void performFollowAction() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12807, new Class[0], Void.TYPE);
            return;
        }
        if (user == null) {
            return;
        }

        // An empty followSource keeps whatever mNewSource the user already carries.
        if (!StringUtils.isEmpty(followSource)) {
            user.mNewSource = followSource;
        }
        // The requested state is the opposite of the current one, so a followed user is asked to
        // unfollow. A false return means no action started: the done listener receives -1 and -1,
        // and loading ends with the unchanged state.
        if (!UserActionManager.getInstance(context).performActionWithContext(user,
                !user.isFollowing(), user.mNewSource, context)) {
            if (actionDoneListener != null) {
                actionDoneListener.onFollowActionDone(actionPending, -1, -1, user);
            }
            finishAction(user.isFollowing());
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12805, new Class[0], Void.TYPE);
            return;
        }
        // Both flags are set even when progress mode is off, so clicks and updateFollowState stay
        // blocked until finishAction.
        actionPending = true;
        loading = true;

        if (openProgressMode) {
            if (progressBar != null) {
                if (followTextView != null) {
                    // The text and compound drawables are cleared so only the centered spinner
                    // shows.
                    followTextView.setText("");
                    if (followTextView.getCompoundDrawables().length > 0) {
                        followTextView.setCompoundDrawables(null, null, null, null);
                    }
                }
                progressBar.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Adds a guard on the loading flag on top of DebouncedClickListener, so a click during a
     * pending action does nothing.
     */
    private class FollowClickListener extends DebouncedClickListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12820, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 12820, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (loading) {
                return;
            }
            // The pre-listener runs before showLoading, so it sees loading still false.
            if (actionPreListener != null) {
                actionPreListener.onBeforeFollowAction();
            }
            showLoading();
            performFollowAction();

        }
    }

}
