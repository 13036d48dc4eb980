/*
 * Base activity that inflates a layout containing a title bar, a night-mode overlay and a swipe
 * overlay, then wires the back button and swipe gestures to onBackPressed. onCreate runs
 * onCreateHook before super.onCreate, sets the content view from getLayout and calls init to look
 * up views by id; a missing layout resource finishes the activity instead. Subclasses change
 * behaviour by overriding getLayout, the background getters, useSwipe and useSwipeRight. onResume
 * re-reads the night-mode flag into mIsNightMode through tryRefreshTheme.
 */
package com.ss.android.newmedia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.theme.ThemeDialogs;

public class SwipeBackActivity extends BaseActivity {

    /**
     * 横屏(ORIENTATION_LANDSCAPE)
     */
    public static final int ORIENTATION_LANDSCAPE = 0x02;

    /**
     * 竖屏(ORIENTATION_PORTRAIT)
     */
    public static final int ORIENTATION_PORTRAIT = 0x01;

    /**
     * 自动旋转屏幕(ORIENTATION_AUTO)
     */
    public static final int ORIENTATION_AUTO = 0x00;

    public static final int BACK_ANIMATION_ACTIVITY = 0x00;

    public static final int BACK_ANIMATION_VIEW = 0x01;

    /**
     * 默认屏幕方向的设置(ORIENTATION_DEFAULT)
     */
    public static final int ORIENTATION_DEFAULT = ORIENTATION_AUTO;

    /**
     * Resolves to BACK_ANIMATION_ACTIVITY, value 0.
     */
    public static final int BACK_ANIMATION_DEFAULT = BACK_ANIMATION_ACTIVITY;

    /**
     * 没有主题上下午
     */
    protected static final int THEME_MODE_NONE = 0x01;

    /**
     * 正常主题上下午
     */
    protected static final int THEME_MODE_DAYNIGHT = 0x00;

    /**
     * Theme modes use 0, 1 and 2. THEME_MODE_DAYNIGHT is 0 and THEME_MODE_NONE is 1, so the values
     * do not follow declaration order.
     */
    protected static final int THEME_MODE_OVERLAY = 0x02;

    /**
     * Holds the loaded patch, if any. Each method below checks it through PatchProxy and, when
     * patched, returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last night-mode value seen by tryRefreshTheme; it starts false until the first onResume.
     */
    protected boolean mIsNightMode = false;

    /**
     * init fills this and the view fields below; each stays null when the layout has no view with
     * the matching id.
     */
    protected View mRootView;

    protected ViewGroup mTitleBar;

    /**
     * Null when the title bar or its back id is missing; init attaches BackButtonClickListener
     * only when the view is found.
     */
    protected TextView mBackBtn;

    public TextView mRightBtn;

    protected ProgressBar mRightProgress; // 右边按钮刷新小菊花

    protected TextView mTitleView;

    protected View mNightModeOverlay;

    /**
     * Set only when the swipeOverlay view is a SwipeOverlayFrameLayout; otherwise it stays null
     * and no swipe listener is installed.
     */
    public SwipeOverlayFrameLayout mSwipeOverlay;

    private boolean mFinishAnimating = false;

    /**
     * Does nothing when the layout has no title bar. GONE also frees the bar's layout space, which
     * INVISIBLE would not.
     */
    public void hideTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18644, new Class[0], Void.TYPE);
            return;
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Layout id used by onCreate. If an override returns an id that does not resolve,
     * setContentView throws Resources.NotFoundException and onCreate finishes the activity.
     */
    public int getLayout() {
        return AppResources.AppLayout.swipeBackActivity;
    }

    public int getDayBackgroundRes() {
        return AppResources.AppBackground.day;
    }

    public int getNightBackgroundRes() {
        return AppResources.AppBackground.night;
    }


    /**
     * Must run after setContentView, since every lookup searches the inflated layout; onCreate
     * calls it in that order and skips it when inflation fails.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18639, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18639, new Class[0], Void.TYPE);
            return;
        }
        mRootView = findViewById(AppResources.AppId.rootView);

        mTitleBar = (ViewGroup) findViewById(AppResources.AppId.titleBar);
        mNightModeOverlay = findViewById(AppResources.AppId.nightModeOverlay);
        if (mTitleBar != null) {
            // These children are searched only inside the title bar, so views with the same ids
            // elsewhere in the layout are not picked up.
            mBackBtn = (TextView) mTitleBar.findViewById(AppResources.AppId.back);
            mRightBtn = (TextView) mTitleBar.findViewById(AppResources.AppId.rightBtn);
            mTitleView = (TextView) mTitleBar.findViewById(AppResources.AppId.title);

            mRightProgress = (ProgressBar) mTitleBar.findViewById(AppResources.AppId.rightProgress);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new BackButtonClickListener(this));
        }

        View swipe = findViewById(AppResources.AppId.swipeOverlay);
        // The instanceof test also rejects null. A view with that id but of another type leaves
        // mSwipeOverlay null instead of throwing ClassCastException.
        if ((swipe != null) && (swipe instanceof SwipeOverlayFrameLayout)) {
            mSwipeOverlay = (SwipeOverlayFrameLayout) swipe;
        }
        // The swipe listener is attached only if useSwipe is true at init time; SwipeBackListener
        // checks it again on each gesture.
        if (useSwipe() && (mSwipeOverlay != null)) {
            mSwipeOverlay.setOnSwipeListener(new SwipeBackListener(this));
        }
    }

    /**
     * Back-button taps share onBackPressed with the system back key and with swipes, so overriding
     * onBackPressed changes all three.
     */
    public void onBackBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18640, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18640, new Class[0], Void.TYPE);
            return;
        }
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18637, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18637, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // onCreateHook runs before super.onCreate and setContentView, since window features have
        // to be requested before the content is set.
        onCreateHook();
        super.onCreate(savedInstanceState);

        // If the layout resource is missing, the stack trace is printed and the activity finishes.
        // init is skipped, so no lookups run against a view tree that was never inflated.
        try {
            setContentView(getLayout());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }
        init();
    }

    public void onCreateHook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18638, new Class[0], Void.TYPE);
            return;
        }
        supportRequestWindowFeature(10);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18641, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18641, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs after super.onResume, so the night-mode flag is refreshed each time the activity
        // comes back to the foreground.
        tryRefreshTheme();

    }

    @Override
    public void setTitle(CharSequence title) {
        // A patch can take over the title text; otherwise it is written below.
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 18636, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 18636, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }

        // Writes only to the custom title view and does not call super. Without a title view the
        // call does nothing.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void showTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18643, new Class[0], Void.TYPE);
            return;
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public void tryRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18642, new Class[0], Void.TYPE);
            return;
        }
        // mIsNightMode is assigned only when the value differs; the method itself changes no
        // views.
        boolean nightMode = ThemeDialogs.isNightMode();
        if (mIsNightMode != nightMode) {
            mIsNightMode = nightMode;
        }
    }

    /**
     * Both swipe switches default to true, so by default a back swipe triggers onBackPressed and a
     * forward swipe does not.
     */
    public boolean useSwipe() {
        return true;
    }

    public boolean useSwipeRight() {
        return true;
    }

}
