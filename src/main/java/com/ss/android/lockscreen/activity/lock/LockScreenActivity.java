/*
 * Shows a full-screen pager of content cells over the keyguard, with a clock header, a close
 * button and a one-time hint. onCreate sets the window flags and picks a layout from the
 * close-card type. It then registers the finish receiver and runs initData, initViews,
 * initListeners and requestData in that order; the adapter built in initData must exist before
 * initViews attaches it to the pager. Cells arrive from an asynchronous database query and from
 * LockScreenLoader through onLoaded and onTokenLoaded, and the loading flag keeps maybeLoadMore
 * from starting overlapping fetches. The lifecycle methods register and unregister receivers,
 * refresh the clock, set static flags on ScreenReceiver and report view events through the
 * ReportListener.
 */
package com.ss.android.lockscreen.activity.lock;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.activity.intent.IntentLauncher;
import com.ss.android.lockscreen.activity.lock.cell.EmptyCellHolderOne;
import com.ss.android.lockscreen.activity.lock.cell.EmptyCellHolderTwo;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderOne;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderThree;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderTwo;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.LockScreen.ActivityListener;
import com.ss.android.lockscreen.LockScreen.LockScreenCallbacks;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.component.ScreenReceiver;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.http.data.ExpiringToken;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.settings.SettingsFacade;
import com.ss.android.lockscreen.settings.store.SettingsManager;
import com.ss.android.lockscreen.utils.PowerUtils;
import com.ss.android.lockscreen.utils.ScreenUtils2;
import com.ss.android.lockscreen.views.ScrollSpeedViewPager;
import com.ss.android.lockscreen.views.SwipeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own close-button click listener, the adapter's cell listener and
 * LockScreenLoader's load callback, so all three paths read and write the same fields below.
 */
public class LockScreenActivity extends Activity implements View.OnClickListener, CellPagerAdapter.CellClickListener, LockScreenLoader.LoadCallback {
    /**
     * Each method passes this static hook to PatchProxy.isSupport with its own index; when that
     * check succeeds, accessDispatch runs the replacement and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView timeView;
    private TextView dateView;
    private TextView weekView; // 星期几
    /**
     * All three formats take the calendar's time zone in updateTime before each use.
     */
    private SimpleDateFormat timeFormat; // HH:mm
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat weekFormat;

    SwipeView swipeView;
    ScrollSpeedViewPager viewPager;
    View bottomPanel;
    private ImageView closeButton;
    /**
     * Set true just before each fetch and cleared by onLoaded, onTokenLoaded, onEmpty and onError;
     * while it is true, maybeLoadMore starts no new fetch.
     */
    boolean loading;
    CellPagerAdapter adapter;
    LockScreenLoader actionLauncher;
    /**
     * Starts as the token stored in settings; onTokenLoaded replaces it only with a valid token
     * and also writes that token back to settings.
     */
    ExpiringToken lockData;
    private Calendar calendar;
    /**
     * Wall-clock milliseconds of the latest onResume; onPause derives the shown duration from it.
     */
    private long resumeTime;

    /**
     * Bound to the main looper and passed when the time receiver is registered, so time broadcasts
     * are delivered on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled once in initData from the display height, for example 1920 px tall gives 960.
     */
    int halfScreenHeight;
    int swipeThreshold;
    int topOffset;
    /**
     * Set by onCellHidden; PageTransformer shifts pages two slots to the left only while it is
     * true.
     */
    boolean dismissing = false;
    ScreenCell pendingCell = null;

    View footerView;
    View headerView;

    private long animDuration;

    private TelephonyManager telephonyManager;
    /**
     * Registered for call-state changes only when READ_PHONE_STATE is granted, and set to null in
     * unregisterPhoneListener so a second call does nothing.
     */
    private PhoneStateListener phoneListener = new CallStateListener(this);

    private ViewGroup rootView;

    /**
     * Set by onNewIntent when there is more than one cell, and cleared on the next onResume.
     */
    boolean newIntentPending = false;

    TextView hintView;

    /**
     * Keeps finishReceiver registered at most once and lets onDestroy unregister it only when the
     * registration succeeded.
     */
    public boolean receiverRegistered = false;

    /**
     * Registered in onResume and unregistered in onPause, so time updates arrive only while the
     * activity is in the foreground.
     */
    private final BroadcastReceiver timeTickReceiver = new TimezoneChangeReceiver(this);
    public final BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17360, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17360, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The window flags are applied before super.onCreate and setContentView.
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks the system to dismiss a keyguard that is not secure.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Lets the window extend past the screen decorations, so the layout can draw under the
        // status and navigation bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the navigation bar is hidden with sticky immersive mode: a
            // swipe from the edge shows it briefly, then it hides again without clearing the
            // flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, the translucent status flag is cleared and the window
                // draws the bar background itself, in a transparent colour.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
            }
        }


        super.onCreate(savedInstanceState);

        // 布局加载失败时直接关闭
        try {
            // Close-card type 2 selects the second layout and any other value the default one. If
            // inflation throws, the activity finishes and returns before any init step can look up
            // views that do not exist.
            switch (SettingsFacade.getSettingsStore().getCloseCardType()) {
                case 2:
                    setContentView(ResourceIds.layout.tt_activity_lock_screen2);
                    break;
                default:
                    setContentView(ResourceIds.layout.tt_activity_lock_screen);
                    break;
            }
        } catch (Exception e) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }


        // The finish receiver is registered first, then fields, views and listeners are set up,
        // and only then does the data request start, because its callbacks feed the adapter and
        // the pager.
        registerFinishReceiver();
        initData();
        initViews();
        initListeners();
        requestData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17361, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17361, new Class[0], Void.TYPE);
            return;
        }
        halfScreenHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // Fixed values: a 500 swipe threshold and 300 ms for the entry and exit animations.
        swipeThreshold = 500;
        topOffset = getResources().getDimensionPixelOffset(ResourceIds.Dimen.top_offset);
        animDuration = 300;

        actionLauncher = new LockScreenLoader(this);

        // When the stored token is not valid, a fetch starts at once and loading is set, so
        // maybeLoadMore will not start a second fetch before this one reports back.
        lockData = SettingsFacade.getSettingsStore().getOpenApiToken();
        // Stays true until onDestroy, for the whole life of the activity.
        ScreenReceiver.lockShowing = true;

        if (!lockData.isValid()) {
            this.loading = true;
            actionLauncher.startFetch(getApplicationContext());
        }

        adapter = new CellPagerAdapter(this);
        adapter.setCellListener(this);

        // The formats use the default locale. The date pattern gives text such as 3月5日, and EEEE
        // gives the full weekday name.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

        // A null argument gives a calendar in the default time zone, so updateTime has a calendar
        // on the first onResume.
        updateCalendar(null);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17362, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17362, new Class[0], Void.TYPE);
            return;
        }
        rootView = (ViewGroup) findViewById(ResourceIds.ResId.root_layout);

        swipeView = (SwipeView) findViewById(ResourceIds.ResId.swipe_view);
        viewPager = (ScrollSpeedViewPager) findViewById(ResourceIds.ResId.view_pager);
        bottomPanel = findViewById(ResourceIds.ResId.bottom_panel);
        timeView = (TextView) findViewById(ResourceIds.ResId.time_text);
        dateView = (TextView) findViewById(ResourceIds.ResId.date_text);
        weekView = (TextView) findViewById(ResourceIds.ResId.week_text);
        headerView = findViewById(ResourceIds.ResId.header_view);
        footerView = findViewById(ResourceIds.ResId.footer_view);
        hintView = (TextView) findViewById(ResourceIds.ResId.hint_text);
        // An alpha of 100 out of 255 makes the hint background partly transparent without changing
        // the text.
        hintView.getBackground().setAlpha(100);

        closeButton = (ImageView) findViewById(ResourceIds.ResId.close_button);

        // Keeps three pages on each side of the current one alive, so the neighbours stay laid out
        // for the scale and fade effects.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Passing false keeps the normal drawing order while the transformer scales and shifts the
        // pages.
        viewPager.setPageTransformer(false, new PageTransformer());
        adapter.setDataListener(new PagerPostCallback(this));
    }

    /**
     * Scales neighbouring pages down toward the current page and fades the footer of each page by
     * its distance from the centre.
     */
    public class PageTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final float MIN_SCALE = 0.8f;
        private static final float MIN_ALPHA = 0.8f;


        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.isSupport(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 17413, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 17413, new Class[]{View.class, Float.TYPE}, Void.TYPE);
                return;
            }
            // These defaults apply to any page at position -1 or less, or 1 or more.
            float scaleFactor = MIN_SCALE;
            float alpha = MIN_ALPHA;


            // Within one page of the centre, the scale shrinks linearly and the footer alpha grows
            // with distance. For example, position 0.5 gives scale 0.9 and alpha 0.4, while
            // position 0 gives scale 1 and alpha 0, which hides the footer of the centred page.
            if (-1 < position && position < 1) { // (-1,1)
                scaleFactor = 1 - Math.abs(position) * 0.2f;
                alpha = Math.abs(position) * MIN_ALPHA;


            }

            // While a card is being dismissed, a page between -2 and -1 is pulled right by -width
            // times (1 + position). At -2 with a width of 1000 px that is +1000, which lands the
            // page where a page at -1 would sit. Any other page resets to 0, because page views
            // are recycled.
            if (-1 >= position && -2 <= position && dismissing) {
                page.setTranslationX(-page.getWidth() * (1 + position));
            } else {
                page.setTranslationX(0);
            }
            // Pages at or left of centre pivot near their right edge, and pages to the right pivot
            // near their left edge, so scaling shrinks them toward the current page. The inset is
            // 100 dp for close-card type 2 and 48 dp otherwise.
            switch (SettingsFacade.getSettingsStore().getCloseCardType()) {
                case 2:
                    page.setPivotX(position <= 0 ? page.getWidth() - ScreenUtils2.dpToPx(page.getContext(), 100) : ScreenUtils2.dpToPx(page.getContext(), 100));
                    break;
                default:
                    page.setPivotX(position <= 0 ? page.getWidth() - ScreenUtils2.dpToPx(page.getContext(), 48) : ScreenUtils2.dpToPx(page.getContext(), 48));
                    break;
            }
            page.setPivotY(page.getHeight() / 2);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // The page tag holds its view holder. Each of the five holder types exposes a
            // footerView, and only that footer takes the alpha; the page as a whole is only
            // scaled.
            Object tag = page.getTag();
            if (tag instanceof ScreenCellHolderOne) {
                View footerView = ((ScreenCellHolderOne) tag).footerView;
                if (footerView != null) {
                    footerView.setAlpha(alpha);
                }
            }
            if (tag instanceof EmptyCellHolderOne) {
                View footerView = ((EmptyCellHolderOne) tag).footerView;
                if (footerView != null) {
                    footerView.setAlpha(alpha);
                }
            }

            if (tag instanceof ScreenCellHolderTwo) {
                View footerView = ((ScreenCellHolderTwo) tag).footerView;
                if (footerView != null) {
                    footerView.setAlpha(alpha);
                }
            }
            if (tag instanceof EmptyCellHolderTwo) {
                View footerView = ((EmptyCellHolderTwo) tag).footerView;
                if (footerView != null) {
                    footerView.setAlpha(alpha);
                }
            }
            if (tag instanceof ScreenCellHolderThree) {
                View footerView = ((ScreenCellHolderThree) tag).footerView;
                if (footerView != null) {
                    footerView.setAlpha(alpha);
                }
            }
        }
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17363, new Class[0], Void.TYPE);
            return;
        }
        closeButton.setOnClickListener(this);

        swipeView.setSwipeViewVerticalListener(new SwipeViewListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Call-state listening is set up only when the permission is already granted. Any
        // exception from listen is swallowed, so setup goes on without the listener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                try {
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17365, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17365, new Class[0], Void.TYPE);
            return;
        }
        // Cached cells are queried off the calling thread with AdLoadStrategy, and the results
        // come back through CellLoadCallback.
        DatabaseManager.getInstance().queryAsync(this, new AdLoadStrategy(), new CellLoadCallback(this));
    }

    @Override
    public void onError() {
        // Clearing the flag after a failure lets the next maybeLoadMore call try again.
        loading = false;
    }

    @Override
    public void onCellShown(View view, ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{view, cell}, this, changeQuickRedirect, false, 17372, new Class[]{View.class, ScreenCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cell}, this, changeQuickRedirect, false, 17372, new Class[]{View.class, ScreenCell.class}, Void.TYPE);
        } else if (cell != null) {
            // The tapped cell is opened first and the activity finishes after. Setting the root
            // alpha to 0 hides the lock screen at once instead of waiting for the activity to go
            // away.
            IntentLauncher.openCell(LockScreenActivity.this, cell);

            final JSONObject extra = new JSONObject();

            try {
                extra.put("itemId", cell.itemId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            finishSafely();
            //立即将整体背景设为透明
            if (rootView != null) {
                rootView.setAlpha(0);
            }
        }
    }

    @Override
    public void onLoaded(CellListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 17388, new Class[]{CellListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 17388, new Class[]{CellListResponse.class}, Void.TYPE);
            return;
        }
        // The flag is cleared even for a null or empty response, so a failed page does not block
        // later loads.
        this.loading = false;
        if (adapter != null && response != null && response.cells != null && response.cells.size() > 0) {
            // Only a non-empty list is filtered by close-card type before it is appended. The
            // hasMore flag from the server goes to the adapter unchanged.
            response.cells = filterCells(response.cells);
            adapter.appendCells(response.cells, response.hasMore);
        }
    }

    @Override
    public void onTokenLoaded(ExpiringToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 17387, new Class[]{ExpiringToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, 17387, new Class[]{ExpiringToken.class}, Void.TYPE);
            return;
        }
        this.loading = false;
        // A valid token replaces lockData and is saved for later launches. If the pager has no
        // cells yet, articles are fetched at once with it. A null or invalid token finishes the
        // activity, because there is nothing to show.
        if (token != null && token.isValid()) {
            this.lockData = token;
            SettingsFacade.getSettingsStore().setOpenApiToken(token);
            if (adapter.getCellCount() == 0) {
                loading = true;
                actionLauncher.fetchArticle(getApplicationContext(), lockData.token);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onEmpty() {
        this.loading = false;
    }

    @Override
    public void onCellHidden(View cellView, ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{cellView, cell}, this, changeQuickRedirect, false, 17373, new Class[]{View.class, ScreenCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellView, cell}, this, changeQuickRedirect, false, 17373, new Class[]{View.class, ScreenCell.class}, Void.TYPE);
        } else if (cell != null && adapter != null) {
            // Setting dismissing before the animation lets PageTransformer move the left-hand
            // pages. The cell shrinks and fades over 200 ms after a 500 ms delay, then
            // CellAdvanceListener gets the cell.
            dismissing = true;
            fadeHeader();
            cellView
                    .animate()
                    .alpha(0)
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(200)
                    .setStartDelay(500)
                    .setListener(new CellAdvanceListener(LockScreenActivity.this, cell))
                    .start();
        }
    }

    private void maybeLoadMore(int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false, 17369, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false, 17369, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (currentPosition >= adapter.getCount() - 5 && !loading && adapter != null) {
            if (lockData != null && lockData.isValid()) {
                loading = true;
                actionLauncher.fetchArticle(getApplicationContext(), lockData.token);
            } else {
                loading = true;
                actionLauncher.startFetch(getApplicationContext());
            }
        }
    }

    /**
     * Static bridges that let code outside this class body reach the private maybeLoadMore and
     * updateCalendar.
     */
    static void access$2100(LockScreenActivity activity, int currentPosition) {
        activity.maybeLoadMore(currentPosition);
    }

    static void access$2200(LockScreenActivity activity, String country) {
        activity.updateCalendar(country);
    }


    /**
     * The empty body means the back key never closes the lock screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * 关闭按钮点击：上报事件并关闭锁屏
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17371, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17371, new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == ResourceIds.ResId.close_button) {
            // Before closing, the registered callbacks get onActivityReady with this activity.
            LockScreenCallbacks delegate = LockScreenManager.getInstance().getCallbacks();
            if (delegate != null) {
                delegate.onActivityReady(this);
            }

            // A lockscreen_picture event with action config is reported for the current cell. Its
            // ids are sent as strings, and group_type is little_video for LittleVideo cells,
            // otherwise video or article by hasVideo.
            final ScreenCell cell = adapter.getCell(viewPager.getCurrentItem());
            if (null != cell) {
                ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (null != reportListener) {
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("action", "config");
                        object.put("group_id", String.valueOf(cell.groupId));
                        object.put("item_id", String.valueOf(cell.itemId));
                        if (cell.type == ScreenCell.Type.LittleVideo) {
                            object.put("group_type", "little_video");
                        } else {
                            object.put("group_type", cell.hasVideo ? "video" : "article");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportListener.reportEvent("lockscreen_picture", object);
                }
            }

            // The close button ends the activity just as opening a cell does, and the root alpha
            // is set to 0 at once.
            finishSafely();
            //立即将整体背景设为透明
            if (rootView != null) {
                rootView.setAlpha(0);
            }
        }
    }

    private void setImmersive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17370, new Class[0], Void.TYPE);
        } else if (rootView != null) {
            // Applied on both resume and pause so the navigation bar stays hidden around focus
            // changes.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void fadeHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17374, new Class[0], Void.TYPE);
        } else {
            // Alpha is reset to 1 first, so each dismissal restarts the 1000 ms fade from fully
            // visible. AlphaResetListener handles the end of the fade.
            headerView.setAlpha(1);
            headerView.animate().alpha(0).setDuration(1000).setListener(new AlphaResetListener(this));
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17377, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17377, new Class[0], Void.TYPE);
            return;
        }
        // The time receiver is registered and the clock updated right away, because the first
        // minute tick may be up to a minute off. The entry animation is queued for the next draw,
        // and resumeTime is stamped last.
        super.onResume();

        setImmersive();

        registerTimeReceiver();

        updateTime();

        scheduleEntryAnimation();
        resumeTime = System.currentTimeMillis();

        if (this.newIntentPending) {
            this.newIntentPending = false;
        }
        // The hint shows only while the screen is interactive and its show count is below the
        // maximum. For example, with a maximum of 3 and 2 shown, it shows and the stored count
        // becomes 3, so later resumes skip it. It fades over 1 s after 5 s, and HideViewListener
        // handles the end of the fade.
        boolean interactive = PowerUtils.isScreenInteractive(getApplicationContext());

        int hintTotal = SettingsFacade.getSettingsStore().getCloseSettingTipShowMaxTimes();
        int hintDisplayed = SettingsFacade.getSettingsStore().getCloseSettingTipShowTimes();
        if (interactive && hintDisplayed < hintTotal) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setAlpha(1);
            hintView.animate().alpha(0).setDuration(1000).setStartDelay(5000).setListener(new HideViewListener(this));
            SettingsFacade.getSettingsStore().setCloseSettingTipShowTimes(hintDisplayed + 1);
        }
        try {
            // Sends the same action that finishReceiver listens for, carrying this app's package
            // name. A failure to send is ignored.
            Intent intent = new Intent();
            intent.setAction("finish_other_tt_lockscreen_activity");
            intent.putExtra("show_package_name", getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {

        }

        ActivityListener listener = LockScreenManager.getInstance().getActivityListener();
        if (listener != null) {
            listener.onActivityShown(this);
        }
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17376, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // ScreenReceiver.topPage is true only between onStart and onStop.
        ScreenReceiver.topPage = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17379, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        ScreenReceiver.topPage = false;
    }

    @CallSuper
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17378, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17378, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Pairs with registerTimeReceiver in onResume, so no time updates arrive while paused.
        unregisterTimeReceiver();

        setImmersive();

        // Integer division gives whole seconds; for example, 12,500 ms shown gives 12. A stay
        // under one second gives 0 and is not reported, and resumeTime > 0 skips a pause that had
        // no resume before it.
        long duration = (System.currentTimeMillis() - resumeTime) / 1000;
        if (resumeTime > 0 && duration > 0) {
            ReportListener listener = LockScreenManager.getInstance().getReportListener();
            if (null != listener) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("duration", String.valueOf(duration));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.reportEvent("lockscreen_duration", object);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 17392, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 17392, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue() : super.onKeyDown(keyCode, event);
    }

    @Override
    @CallSuper
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 17364, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 17364, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);

        // With more than one cell, a new intent jumps one page forward without animation and
        // publishes that page's cell to ScreenCell.instance. On the last cell, for example index 4
        // of 5, nothing moves, yet newIntentPending is still set.
        if (viewPager != null && adapter != null && adapter.getCellCount() > 1) {
            newIntentPending = true;
            int current = viewPager.getCurrentItem();
            if (current + 1 < adapter.getCellCount()) {
                viewPager.setCurrentItem(current + 1, false);
                ScreenCell.instance = adapter.getCell(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17380, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();

        if (adapter != null) {
            // Detaching the cell listener stops the adapter from calling back into a destroyed
            // activity.
            adapter.setCellListener((CellPagerAdapter.CellClickListener) null);
        }

        // The finish receiver is unregistered only if registering it succeeded, and its flag is
        // cleared so this runs once. ScreenReceiver.lockShowing is cleared last.
        if (receiverRegistered) {
            try {
                unregisterReceiver(finishReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                // ignore.
            }
        }
        unregisterPhoneListener();
        ScreenReceiver.lockShowing = false;
    }

    private void unregisterPhoneListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17381, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17381, new Class[0], Void.TYPE);
        } else if (phoneListener != null && telephonyManager != null) {
            // Stopping the listener is skipped when the permission is gone, but both fields are
            // still set to null, so the method has no effect afterward.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                } catch (Exception e) {
                    // ignore
                }
            }
            phoneListener = null;
            telephonyManager = null;
        }
    }

    private void registerTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17382, new Class[0], Void.TYPE);
        } else {
            try {
                // TIME_TICK arrives each minute and can only be received by a receiver registered
                // at runtime, as here. TIME_CHANGED and TIMEZONE_CHANGED cover manual clock and
                // zone changes. The handler makes onReceive run on the main thread.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                registerReceiver(timeTickReceiver, intentFilter, null, handler);
            } catch (Exception e) {
            }
        }
    }

    private void registerFinishReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], Void.TYPE);
        } else if (!receiverRegistered) {
            try {
                IntentFilter finishFilter = new IntentFilter();
                finishFilter.addAction("finish_other_tt_lockscreen_activity");
                registerReceiver(finishReceiver, finishFilter);
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }
    }

    private void unregisterTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17384, new Class[0], Void.TYPE);
            return;
        }
        try {
            // unregisterReceiver throws when the receiver is not registered, for example if
            // registering it in onResume failed. That exception is caught and only printed.
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateCalendar(String country) {
        if (PatchProxy.isSupport(new Object[]{country}, this, changeQuickRedirect, false, 17385, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{country}, this, changeQuickRedirect, false, 17385, new Class[]{String.class}, Void.TYPE);
        } else if (country != null) {
            // The string is used as a time zone ID. TimeZone.getTimeZone returns GMT for an ID it
            // does not recognise, and a null string keeps the device's default zone.
            this.calendar = Calendar.getInstance(TimeZone.getTimeZone(country));
        } else {
            this.calendar = Calendar.getInstance();
        }
    }

    final void updateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17386, new Class[0], Void.TYPE);
            return;
        }
        // The calendar keeps the time zone chosen in updateCalendar. The instant is refreshed here,
        // and the formats take the calendar's time zone before formatting.
        calendar.setTimeInMillis(System.currentTimeMillis());
        TimeZone zone = calendar.getTimeZone();
        timeFormat.setTimeZone(zone);
        dateFormat.setTimeZone(zone);
        weekFormat.setTimeZone(zone);
        // Each view is null-checked, so a layout without one of these texts still updates the
        // others.
        if (this.timeView != null) {
            timeView.setText(timeFormat.format(calendar.getTime()));
        }
        if (this.dateView != null) {
            dateView.setText(dateFormat.format(calendar.getTime()));
        }
        if (this.weekView != null) {
            weekView.setText(weekFormat.format(calendar.getTime()));
        }
    }

    final void scheduleEntryAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17389, new Class[0], Void.TYPE);
        } else {
            // The pre-draw listener starts the entry animation only once the pager has been laid
            // out and is about to draw.
            viewPager.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        }
    }

    final void animateIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17390, new Class[0], Void.TYPE);
            return;
        }
        // The swipe view, footer, header, pager and bottom panel all return to translationY 0 over
        // animDuration. Only the bottom panel carries SwipeResetListener, so there is a single end
        // callback.
        if (swipeView != null) {
            swipeView.animate().setDuration(animDuration).translationY(0).alpha(1).start();
        }
        if (footerView != null) {
            footerView.animate().setDuration(animDuration).translationY(0).start();
        }
        if (headerView != null) {
            headerView.animate().setDuration(animDuration).translationY(0).start();
        }
        if (viewPager != null) {
            viewPager.animate().setDuration(animDuration).translationY(0).start();
        }
        if (bottomPanel != null) {
            bottomPanel.animate().setDuration(animDuration).translationY(0).setListener(new SwipeResetListener(this)).start();
        }
    }

    final void animateOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17391, new Class[0], Void.TYPE);
            return;
        }
        // The whole root fades to alpha 0 over animDuration, and UnlockSuccessListener runs when
        // that fade ends.
        rootView.animate()
                .setDuration(animDuration)
                .alpha(0)
                .setListener(new UnlockSuccessListener(LockScreenActivity.this))
                .start();

    }

    final void finishSafely() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17375, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17375, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            finish();
        }
    }

    final List<ScreenCell> getRecentCells(List<ScreenCell> cells) {
        if (PatchProxy.isSupport(new Object[]{cells}, this, changeQuickRedirect, false, 17366, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cells}, this, changeQuickRedirect, false, 17366, new Class[]{List.class}, List.class);
        } else {
            final List<ScreenCell> ret = new ArrayList<>();
            if (cells != null && cells.size() > 0) {
                // Finds the index of the last-read group, or uses the last index if none matches,
                // and returns up to five cells ending there. For example, with 10 cells, a match
                // at 7 gives 3 to 7, a match at 2 gives 0 to 2, and no match gives 5 to 9.
                final long groupId = SettingsFacade.getSettingsStore().getLastReadGroupId();
                int position = 0;
                for (; position < cells.size(); ++position) {
                    if (cells.get(position).groupId == groupId) {
                        break;
                    }
                }
                if (position == cells.size()) {
                    position = cells.size() - 1;
                }
                final int startPosition;
                if (position >= 4) {
                    startPosition = position - 4;
                } else {
                    startPosition = 0;
                }
                for (int i = startPosition; i <= position; ++i) {
                    ret.add(cells.get(i));
                }
            }
            return ret;
        }
    }

    final List<ScreenCell> getCellsAfterCurrent(List<ScreenCell> cells) {
        if (PatchProxy.isSupport(new Object[]{cells}, this, changeQuickRedirect, false, 17367, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cells}, this, changeQuickRedirect, false, 17367, new Class[]{List.class}, List.class);
        } else {
            final List<ScreenCell> ret = new ArrayList<>();
            if (cells != null && cells.size() > 0) {
                // Uses the same last-read index search. The cells after it are returned only if
                // the feed was refreshed within the last 86,400,000 ms, which is 24 hours. With no
                // match, the index is the last one, so the result is empty.
                final long groupId = SettingsFacade.getSettingsStore().getLastReadGroupId();
                int position = 0;
                for (; position < cells.size(); ++position) {
                    if (cells.get(position).groupId == groupId) {
                        break;
                    }
                }
                if (position == cells.size()) {
                    position = cells.size() - 1;
                }
                if (SettingsFacade.getSettingsStore().getFeedLastRefreshTime() > System.currentTimeMillis() - 86400000L) {
                    for (int i = position + 1; i < cells.size(); ++i) {
                        ret.add(cells.get(i));
                    }
                }

            }
            return ret;
        }

    }

    List<ScreenCell> filterCells(List<ScreenCell> cells) {
        if (PatchProxy.isSupport(new Object[]{cells}, this, changeQuickRedirect, false, 17393, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cells}, this, changeQuickRedirect, false, 17393, new Class[]{List.class}, List.class);
        } else {
            List<ScreenCell> newList = new ArrayList<>();
            // Close-card type 2 keeps Feed and LittleVideo cells, and type 1 keeps only Feed
            // cells, each in its original order. With any other type nothing is added, so the
            // result is an empty list, as it also is for null or empty input.
            if (cells != null && cells.size() > 0) {
                for (int i = 0; i < cells.size(); i++) {
                    ScreenCell cell = cells.get(i);
                    if (SettingsManager.getInstance().getCloseCardType() == 2) {
                        if (cell.type != ScreenCell.Type.Feed && cell.type != ScreenCell.Type.LittleVideo) {
                            continue;
                        } else {
                            newList.add(cell);
                        }
                    }
                    if (SettingsManager.getInstance().getCloseCardType() == 1) {
                        if (cell.type != ScreenCell.Type.Feed) {
                            continue;
                        } else {
                            newList.add(cell);
                        }
                    }
                }
            }
            return newList;
        }
    }
}
