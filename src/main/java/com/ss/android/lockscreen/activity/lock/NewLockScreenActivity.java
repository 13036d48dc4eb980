/*
 * Runs a full-screen news feed shown over the keyguard, with a clock header, a scrollable list of
 * cells and a horizontal slide that unlocks. onCreate sets the window flags, binds the views,
 * wires the scroll, touch and click listeners, starts the first database query, and registers the
 * phone-state listener and the finish receiver. onResume and onPause register and drop the time
 * receiver, redraw the clock and report how long the screen stayed visible. Pull-to-refresh and
 * load-more share one loading flag and pick a fetch path by the cached token's validity, while
 * looping dot animations run. FeedAdapter keeps every cell it has been given in one list and the
 * rows on screen in another; on unlock the first list goes to an asynchronous database delete
 * before the activity finishes.
 */
package com.ss.android.lockscreen.activity.lock;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.component.ScreenReceiver;
import com.ss.android.lockscreen.http.data.ExpiringToken;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.settings.SettingsFacade;
import com.ss.android.lockscreen.utils.PowerUtils;
import com.ss.android.lockscreen.utils.StringUtils;
import com.ss.android.lockscreen.views.HorizontalScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLockScreenActivity extends Activity {

    /**
     * Display density and pixel size are read once in onCreate; the width also becomes
     * slideDistance.
     */
    float density;
    int screenWidth;
    int screenHeight;
    /**
     * Full horizontal travel of contentLayout for an unlock, equal to the screen width in pixels;
     * both slide animations divide by it to scale their duration.
     */
    int slideDistance;
    float scrollOffset = 0;
    /**
     * Hot-patch hook checked at the top of most methods: when PatchProxy.isSupport accepts the
     * call, accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    HorizontalScrollView horizontalScroll;

    /**
     * 250dp in pixels, set in onCreate; at density 3.0 this is 750.
     */
    int sideWidth;
    /**
     * 176dp in pixels, used as the scroll distance over which the clock groups fade; at density
     * 2.0 this is 352.
     */
    int slideHeight;
    float pageOffset = 0;
    RelativeLayout contentLayout;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat weekFormat;
    /**
     * Holds the zone used by refreshTimeText; setTimeZone must run before the first
     * refreshTimeText, which onCreate ensures by calling it before onResume can run.
     */
    private Calendar calendar;

    View headerView;
    TextView clockView;
    TextView clockViewBig;
    TextView dateView;
    TextView weekView;
    ImageView closeButton;
    TextView tipView;

    ListView feedList;
    View footerView;
    View touchArea;
    ImageView refreshIcon;
    ImageView refreshDot1;
    ImageView refreshDot2;
    ImageView refreshDot3;
    ImageView loadMoreDot1;
    ImageView loadMoreDot2;
    ImageView loadMoreDot3;
    FeedAdapter feedAdapter;

    /**
     * True while the big clock, date and week views are shown and the small clock is hidden;
     * setTimeMode writes it and updateAlphaByOffset reads it to choose which group fades.
     */
    boolean timeVisible = true;
    boolean slidingOut = false;
    /**
     * Wall-clock millis of the last onResume; stays 0 until the first resume, which onPause uses
     * to skip the duration report.
     */
    private long resumeTime;
    private TelephonyManager telephonyManager;
    /**
     * Set to null by unregisterPhoneListener, which is how that method makes a second call a
     * no-op.
     */
    private PhoneStateListener phoneListener = new CallStateListener2(this);
    /**
     * Guards the finish receiver so it is registered and unregistered at most once each.
     */
    public boolean receiverRegistered = false;

    /**
     * Replaces the calendar rather than changing its zone; a null id gives the device's default
     * zone, and per TimeZone.getTimeZone an unknown id falls back to GMT. The new zone shows on
     * the next refreshTimeText.
     */
    void setTimeZone(String timezone) {
        if (PatchProxy.isSupport(new Object[]{timezone}, this, changeRedirect, false, 17464, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timezone}, this, changeRedirect, false, 17464, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (timezone != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        } else {
            calendar = Calendar.getInstance();
        }
    }

    /**
     * Listens for the action added in registerFinishReceiver; it lives from onCreate until
     * onDestroy, unlike the time receiver.
     */
    public final BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);

    /**
     * Registered only between onResume and onPause, so clock ticks arrive only while the screen is
     * in front.
     */
    private final BroadcastReceiver timeReceiver = new TimeZoneReceiver(this);

    /**
     * Shared by startRefresh and startLoadMore: both check and set it, so while it is true neither
     * one starts a second fetch.
     */
    boolean loading = false;
    /**
     * Reset to the current time each time a refresh or load-more begins.
     */
    long loadStartTime = 0;

    /**
     * Main-thread handler passed to registerReceiver so time broadcasts run on the UI thread where
     * the clock views can be touched.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    ObjectAnimator refreshRotateAnimator;
    AnimatorSet refreshAnimatorSet;
    AnimatorSet loadMoreAnimatorSet;
    /**
     * Created lazily, one per direction, so top refreshes and bottom load-mores report to separate
     * callbacks.
     */
    LockScreenLoader topDataLoader;
    LockScreenLoader bottomDataLoader;
    /**
     * Token loaded once from settings and then cached; every later fetch reuses this same object
     * and only rechecks isValid.
     */
    ExpiringToken adConfig;
    /**
     * While true, getView skips reportShow, so rows built in this state count no show.
     */
    boolean reportHidden = true;
    LockScreenLoader.LoadCallback topLoadListener = new RequestCallback(this);
    LockScreenLoader.LoadCallback bottomLoadListener = new DataRequestCallback(this);

    /**
     * Empty on purpose in effect: the back key does nothing, so the screen is left only through
     * the unlock slide or the finish broadcast.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 17449, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 17449, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Window flags are set before super.onCreate and setContentView so the window is created
        // already able to appear over the keyguard.
        Window window = getWindow();
        // show when locked and dismiss the keyguard
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // hardware acceleration
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Lets the window lay out beyond the screen decorations so content reaches under the
        // status and navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Before KitKat a single legacy visibility value is set; from KitKat on the navigation bar
        // is hidden in sticky immersive mode, with a stable layout so content does not jump when
        // the bar reappears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            // On Lollipop and later the status bar stays drawn by the window but in a transparent
            // colour, so the header shows through it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityLockScreen);
        // The manager is initialised with the application context before any listener, loader or
        // image loader is fetched from it below.
        LockScreenManager.getInstance().init(getApplicationContext());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        slideDistance = screenWidth;
        scrollOffset = 0;
        horizontalScroll = (HorizontalScrollView) findViewById(ResourceIds.ResId.horizontalScroll);
        // The horizontal scroll view reports its motion to LockScrollCallback, which holds this
        // activity.
        horizontalScroll.setOnScrollListener(new LockScrollCallback(this));

        sideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());

        // pageOffset and scrollOffset are reset to 0 here alongside the size fields, so a
        // recreated activity starts unscrolled.
        slideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, getResources().getDisplayMetrics());
        pageOffset = 0;
        contentLayout = findViewById(ResourceIds.ResId.contentLayout);

        // All three formats use the default locale; their time zone is copied from the calendar on
        // every refreshTimeText, not fixed here.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

        headerView = findViewById(ResourceIds.ResId.header);
        clockView = findViewById(ResourceIds.ResId.clockSmall);
        clockViewBig =  findViewById(ResourceIds.ResId.clockBig);
        dateView = findViewById(ResourceIds.ResId.date);
        weekView = findViewById(ResourceIds.ResId.week);
        closeButton = findViewById(ResourceIds.ResId.closeButton);
        tipView = findViewById(ResourceIds.ResId.tip);

        // Hides the small clock at start so the header matches timeVisible being true.
        clockView.setAlpha(0);
        // Drawable alpha runs from 0 to 255, so 100 leaves the tip's background about 39 percent
        // opaque while its text stays fully drawn.
        tipView.getBackground().setAlpha(100);

        closeButton.setOnClickListener(new ConfigClickListener(this));

        feedList = (ListView) findViewById(ResourceIds.ResId.feedList);
        refreshIcon = (ImageView) findViewById(ResourceIds.ResId.refreshIcon);
        touchArea = findViewById(ResourceIds.ResId.touchArea);
        refreshDot1 = findViewById(ResourceIds.ResId.refreshDot1);
        refreshDot2 = findViewById(ResourceIds.ResId.refreshDot2);
        refreshDot3 = findViewById(ResourceIds.ResId.refreshDot3);
        loadMoreDot1 = findViewById(ResourceIds.ResId.loadMoreDot1);
        loadMoreDot2 = findViewById(ResourceIds.ResId.loadMoreDot2);
        loadMoreDot3 = findViewById(ResourceIds.ResId.loadMoreDot3);

        // The footer is inflated without a parent and added before setAdapter, which releases
        // before KitKat require for addFooterView.
        footerView = LayoutInflater.from(this).inflate(ResourceIds.LayoutIds.listFooter, null);
        feedList.addFooterView(footerView);

        feedAdapter = new FeedAdapter(this);
        feedList.setAdapter(feedAdapter);

        // ScrollListener and RefreshTouchListener hold this activity, which exposes startRefresh,
        // startLoadMore and the alpha methods they can use.
        feedList.setOnScrollListener(new ScrollListener(this));

        touchArea.setOnTouchListener(new RefreshTouchListener(this));

        // Starts an asynchronous database query whose result goes to RefreshCallback, so the list
        // may still be empty when onCreate returns.
        loadInitialData();

        // Must come before onResume, whose refreshTimeText reads the calendar.
        setTimeZone(null);

        registerPhoneListener();
        registerFinishReceiver();
        // Static flag, cleared again in onDestroy, that tells ScreenReceiver an instance exists;
        // topPage is the separate flag for being in front.
        ScreenReceiver.lockShowing = true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17450, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Both removals tolerate being called when nothing is registered: the finish receiver
        // through its flag, the phone listener through its null checks.
        unregisterFinishReceiver();
        unregisterPhoneListener();
        ScreenReceiver.lockShowing = false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17452, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17452, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Cleared on every pause while lockShowing stays true until destroy, so ScreenReceiver can
        // tell a hidden instance from none.
        ScreenReceiver.topPage = false;
        // Paired with registerTimeReceiver in onResume; the minute ticks stop while the screen is
        // not in front.
        unregisterTimeReceiver();

        // Integer division truncates: 4,500 ms visible gives 4 seconds, and anything under 1,000
        // ms gives 0, which the check below then skips.
        long elapsedSeconds = (System.currentTimeMillis() - resumeTime) / 1000;
        // resumeTime is 0 if no resume has happened, which would otherwise make the elapsed time
        // the whole epoch.
        if (this.resumeTime > 0 && elapsedSeconds > 0) {
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonParams = new JSONObject();
                try {
                    // The duration is sent as a string, not a number.
                    jsonParams.put("duration", String.valueOf(elapsedSeconds));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportListener.reportEvent("lockscreen_duration", jsonParams);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17451, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17451, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        ScreenReceiver.topPage = true;
        // Redraws the clock at once, since ticks received while paused were not delivered to the
        // unregistered receiver.
        refreshTimeText();
        registerTimeReceiver();
        // Each resume on an awake screen may count as one tip show until the stored maximum is
        // reached.
        showTipIfNeeded();
        resumeTime = System.currentTimeMillis();
        // Reapplied on every resume because the system can reset the immersive flags while the
        // activity is in the background.
        hideSystemUi();
        LockScreen.ActivityListener activityListener = LockScreenManager.getInstance().getActivityListener();
        if (activityListener != null) {
            activityListener.onActivityShown(this);
        }
    }

    final void unlockAndExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17453, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17453, new Class[0], Void.TYPE);
            return;
        }
        // Skips a second unlock while the activity is already finishing, so the delete is not
        // queued twice.
        if (!isFinishing()) {
            List<ScreenCell> cellList = feedAdapter.getCells();
            // Passes the adapter's live list of every cell added in this session, not a copy, to
            // the delete; AdLoadStarter receives the same list.
            DatabaseManager.getInstance().deleteAsync(this, new AdLoadStrategy(), new AdLoadStarter(this, cellList));
            finish();
        }
    }

    final void slideBackIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17456, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17456, new Class[0], Void.TYPE);
            return;
        }
        // Animates contentLayout from its current offset back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "TranslationX", contentLayout.getTranslationX(), 0);
        // Duration scales with the distance left: at width 1,080 and offset 270, 270 / 1,080 * 300
        // gives 75 ms; at offset 0 it is 0 ms.
        animator.setDuration((long) (contentLayout.getTranslationX() / slideDistance * 300));
        slidingOut = true;
        animator.addListener(new SlideOutListener(this));
        animator.start();
    }

    final void slideOutUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17457, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17457, new Class[0], Void.TYPE);
            return;
        }
        // Animates contentLayout from its current offset to a full screen width, pushing it off
        // the right edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "TranslationX", contentLayout.getTranslationX(), slideDistance);
        // Duration scales with the distance still to go: at width 1,080 and offset 270, 810 /
        // 1,080 * 300 gives 225 ms.
        animator.setDuration((long) ((slideDistance - contentLayout.getTranslationX()) / slideDistance * 300));
        slidingOut = true;
        animator.addListener(new SlideInListener(this));
        animator.start();

        // The unlock is reported as soon as the slide starts, not when the animation ends.
        LockScreen.ReportListener reporter = LockScreenManager.getInstance().getReportListener();
        if (reporter != null) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("action", "unlock_success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reporter.reportEvent("lockscreen_picture", jsonParams);
        }
    }

    private void registerPhoneListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17458, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17458, new Class[0], Void.TYPE);
            return;
        }
        // Without the phone-state permission nothing is registered and telephonyManager stays
        // null, which later makes unregisterPhoneListener a no-op.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                try {
                    // Exceptions from listen are swallowed, so a failed registration leaves the
                    // fields set but no listener active.
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                }
            }
        }
    }

    private void unregisterPhoneListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17459, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17459, new Class[0], Void.TYPE);
            return;
        }
        // Runs only if registration got as far as fetching the service; the permission is checked
        // again because it may have been revoked while the activity lived.
        if (phoneListener != null && telephonyManager != null) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                try {
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                } catch (Exception e) {
                }
            }
            // Both fields are nulled whether or not the listen call succeeded, so a later call
            // does nothing.
            phoneListener = null;
            telephonyManager = null;
        }
    }

    private void registerFinishReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17460, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17460, new Class[0], Void.TYPE);
            return;
        }
        // registerReceiver throws nothing for a duplicate, but unregistering twice does, so the
        // flag keeps the two calls paired.
        if (!receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("finish_other_tt_lockscreen_activity");
                // The flag is set only after registerReceiver returns; if it throws, the flag
                // stays false and unregisterFinishReceiver skips the unregister.
                registerReceiver(finishReceiver, filter);
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }
    }

    private void unregisterFinishReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17461, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17461, new Class[0], Void.TYPE);
        } else if (receiverRegistered) {
            try {
                // unregisterReceiver throws for a receiver that is not registered; the flag is
                // cleared only on success.
                unregisterReceiver(finishReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
            }
        }
    }

    private void registerTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17462, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17462, new Class[0], Void.TYPE);
            return;
        }
        try {
            IntentFilter timeFilter = new IntentFilter();
            // The tick arrives once a minute and is delivered only to receivers registered at
            // runtime, which is why this is done in code rather than in a manifest.
            timeFilter.addAction(Intent.ACTION_TIME_TICK);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(timeReceiver, timeFilter, null, mainHandler);
        } catch (Exception e) {
        }
    }

    private void unregisterTimeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17463, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17463, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Throws if onPause runs after a failed registration; the exception is printed and
            // ignored.
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshTimeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17465, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17465, new Class[0], Void.TYPE);
            return;
        }
        // Re-reads the current time into the calendar's zone, and the formats take that zone
        // before formatting. All four views show the same instant.
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeFormat.setTimeZone(calendar.getTimeZone());
        dateFormat.setTimeZone(calendar.getTimeZone());
        weekFormat.setTimeZone(calendar.getTimeZone());
        // Each view is null-checked, though onCreate assigns them all before the first call.
        if (clockView != null) {
            clockView.setText(timeFormat.format(calendar.getTime()));
        }
        if (this.clockViewBig != null) {
            this.clockViewBig.setText(timeFormat.format(calendar.getTime()));
        }
        if (dateView != null) {
            dateView.setText(dateFormat.format(calendar.getTime()));
        }
        if (weekView != null) {
            weekView.setText(weekFormat.format(calendar.getTime()));
        }
    }

    List<ScreenCell> filterCells(List<ScreenCell> cells) {
        List<ScreenCell> filtered;
        if (PatchProxy.isSupport(new Object[] { cells }, this, changeRedirect, false, 17467, new Class[] { List.class }, List.class)) {
            filtered = (List<ScreenCell>) PatchProxy.accessDispatch(new Object[] { cells }, this, changeRedirect, false, 17467, new Class[] { List.class }, List.class);
        }
        else {
            // Always returns a new list: a null or empty input gives an empty list, and the input
            // list is never changed.
            List<ScreenCell> result = new ArrayList<ScreenCell>();
            if (cells != null && cells.size() > 0) {
                for (int j = 0; j < cells.size(); ++j) {
                    ScreenCell cell = cells.get(j);
                    // Keeps only the five types FeedAdapter has row layouts for, in input order;
                    // any other type is dropped. A cell that is itself null would throw here.
                    if (cell.type == ScreenCell.Type.Feed || cell.type == ScreenCell.Type.LittleVideo || cell.type == ScreenCell.Type.NoImage || cell.type == ScreenCell.Type.RightImage || cell.type == ScreenCell.Type.ThreeImage) {
                        result.add(cell);
                    }
                }
            }
            filtered = result;
        }
        return filtered;
    }

    void showTipIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17466, new Class[0], Void.TYPE);
            return;
        }
        // The tip shows only while the screen is interactive, so a resume with the display off
        // does not use up a show.
        boolean interactive = PowerUtils.isScreenInteractive(getApplicationContext());
        // Read on every call; with a maximum of 3 the tip appears on the first three qualifying
        // resumes and never again.
        final int tipMaxCount = SettingsFacade.getSettingsStore().getCloseSettingTipShowMaxTimes();
        final int tipCount = SettingsFacade.getSettingsStore().getCloseSettingTipShowTimes();

        if (interactive && tipCount < tipMaxCount) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setAlpha(1.0f);
            // The tip stays fully visible for 5 s, then fades to 0 over 1 s; HideAnimatorListener
            // runs when the fade ends.
            tipView.animate().alpha(0.0f).setDuration(1000).setStartDelay(5000).setListener(new HideAnimatorListener(this));

            // The count rises when the tip starts showing, not when its fade finishes, so a pause
            // during the delay still counts.
            SettingsFacade.getSettingsStore().setCloseSettingTipShowTimes(tipCount + 1);
        }
    }

    void updateAlphaByOffset(int y) {
        if (PatchProxy.isSupport(new Object[] { new Integer(y) }, this, changeRedirect, false, 17455, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(y) }, this, changeRedirect, false, 17455, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // cross-fade between the big clock block and the small clock as the list scrolls
        if (timeVisible) {
            // Alpha rises with the offset: with slideHeight 528 and y 264 the big clock group is
            // at 0.5, and at y 528 it reaches 1.
            float alpha = y / (float)slideHeight;
            this.clockViewBig.setAlpha(alpha);
            dateView.setAlpha(alpha);
            weekView.setAlpha(alpha);
            clockView.setAlpha(0);
        }
        else {
            // The small clock gets the complement: with slideHeight 528 and y 132 it is 1 - 0.25 =
            // 0.75.
            float alpha2 = 1 - y / (float)slideHeight;
            this.clockViewBig.setAlpha(0);
            dateView.setAlpha(0);
            weekView.setAlpha(0);
            clockView.setAlpha(alpha2);
        }
    }

    void setTimeMode(boolean isBigMode) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte) (isBigMode ? 1 : 0)) }, this, changeRedirect, false, 17454, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte) (isBigMode ? 1 : 0)) }, this, changeRedirect, false, 17454, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Snaps each group fully in or out with no animation, and the stored mode decides which
        // group later offsets fade.
        this.timeVisible = isBigMode;
        if (isBigMode) {
            this.clockViewBig.setAlpha(1);
            dateView.setAlpha(1);
            weekView.setAlpha(1);
            clockView.setAlpha(0);
        }
        else {
            this.clockViewBig.setAlpha(0);
            dateView.setAlpha(0);
            weekView.setAlpha(0);
            clockView.setAlpha(1);
        }
    }

    void loadInitialData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17468, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17468, new Class[0], Void.TYPE);
            return;
        }
        AdLoadStrategy loadStrategy = new AdLoadStrategy();
        // The strategy object selects what the asynchronous query reads; the result goes to
        // RefreshCallback, which holds this activity.
        DatabaseManager.getInstance().queryAsync(this, loadStrategy, new RefreshCallback(this));
    }

    void startRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17469, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17469, new Class[0], Void.TYPE);
            return;
        }
        // Returns at once if a refresh or load-more is already running, so repeated pulls start no
        // overlapping fetch.
        if (!loading) {
            loading = true;
            // Records when this load began, overwriting any earlier start.
            loadStartTime = System.currentTimeMillis();

            if (topDataLoader == null) {
                topDataLoader = new LockScreenLoader(topLoadListener);
            }
            // Reads the token from settings only the first time; afterwards the cached object is
            // reused.
            if (adConfig == null) {
                adConfig = SettingsFacade.getSettingsStore().getOpenApiToken();
            }

            // A synthetic cancel event ends any touch gesture the list is tracking, so the jump to
            // the top below is not fought by an ongoing drag or fling.
            feedList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0.0f,
                    0.0f,
                    0));
            feedList.setSelection(0);

            // With an invalid token the loader goes through startFetch; with a valid one it
            // requests articles directly using the token.
            if (!adConfig.isValid()) {
                topDataLoader.startFetch(getApplicationContext());
            } else {
                topDataLoader.refreshArticle(getApplicationContext(), adConfig.token);
            }

            // The rotation animator is built once and reused: a full turn every 2 s, repeating
            // forever, with a bounce at the end of each turn.
            if (refreshRotateAnimator == null) {
                refreshRotateAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 360);
                refreshRotateAnimator.setDuration(2000);
                refreshRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                refreshRotateAnimator.setInterpolator(new BounceInterpolator());
            }
            // Starts the spinner and then the dots; neither stops on its own since both repeat
            // forever.
            refreshRotateAnimator.start();
            startRefreshAnimation();
        }
    }

    void startRefreshAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17470, new Class[0], Void.TYPE);
            return;
        }
        refreshDot1.setVisibility(View.VISIBLE);
        refreshDot2.setVisibility(View.VISIBLE);
        refreshDot3.setVisibility(View.VISIBLE);
        // The set is built on the first call and restarted on later ones, so the dot animators are
        // created once.
        if (refreshAnimatorSet == null) {
            // Each dot fades from full to 0.1 and back in 900 ms, repeating forever.
            ObjectAnimator dotAnimator1 = ObjectAnimator.ofFloat(refreshDot1, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator1.setDuration(900);
            dotAnimator1.setStartDelay(0);
            dotAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator dotAnimator2 = ObjectAnimator.ofFloat(refreshDot2, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator2.setDuration(900);
            dotAnimator2.setStartDelay(300);
            dotAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator dotAnimator3 = ObjectAnimator.ofFloat(refreshDot3, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator3.setDuration(900);
            // Start delays of 0, 300 and 600 ms stagger the three dots by a third of a cycle each,
            // so the fade moves along the row.
            dotAnimator3.setStartDelay(600);
            dotAnimator3.setRepeatCount(ValueAnimator.INFINITE);

            refreshAnimatorSet = new AnimatorSet();
            refreshAnimatorSet.play(dotAnimator1).with(dotAnimator2).with(dotAnimator3);
        }
        refreshAnimatorSet.start();
    }

    void stopRefreshAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17471, new Class[0], Void.TYPE);
            return;
        }
        // Dots are set INVISIBLE rather than GONE, so they keep their space in the layout.
        refreshDot1.setVisibility(View.INVISIBLE);
        refreshDot2.setVisibility(View.INVISIBLE);
        refreshDot3.setVisibility(View.INVISIBLE);
        // Safe to call before any refresh started, since the set is only built by
        // startRefreshAnimation.
        if (refreshAnimatorSet != null) {
            refreshAnimatorSet.cancel();
        }
    }

    void startLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17472, new Class[0], Void.TYPE);
            return;
        }
        // Shares the loading flag with startRefresh, so a pending refresh blocks load-more and the
        // reverse.
        if (!loading) {
            loading = true;
            loadStartTime = System.currentTimeMillis();

            // A separate loader with its own callback, so bottom results are told apart from top
            // results.
            if (bottomDataLoader == null) {
                bottomDataLoader = new LockScreenLoader(bottomLoadListener);
            }
            if (adConfig == null) {
                adConfig = SettingsFacade.getSettingsStore().getOpenApiToken();
            }

            // Same token rule as startRefresh, but the list is neither cancelled nor scrolled to
            // the top, since new rows go at the end.
            if (!adConfig.isValid()) {
                bottomDataLoader.startFetch(getApplicationContext());
            } else {
                bottomDataLoader.refreshArticle(getApplicationContext(), adConfig.token);
            }
            // Only the dot row is animated here; the rotating refresh icon is left alone.
            startLoadMoreAnimation();
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                // Reported with an empty parameter object each time a load-more actually starts,
                // not on blocked attempts.
                reportListener.reportEvent("lockscreen_load_more", new JSONObject());
            }
        }
    }

    void startLoadMoreAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17473, new Class[0], Void.TYPE);
            return;
        }
        loadMoreDot1.setVisibility(View.VISIBLE);
        loadMoreDot2.setVisibility(View.VISIBLE);
        loadMoreDot3.setVisibility(View.VISIBLE);
        // Built once, with the same 900 ms fade and 300 ms stagger as the refresh dots but on the
        // footer's dots.
        if (loadMoreAnimatorSet == null) {
            ObjectAnimator dotAnimator1 = ObjectAnimator.ofFloat(loadMoreDot1, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator1.setDuration(900);
            dotAnimator1.setStartDelay(0);
            dotAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator dotAnimator2 = ObjectAnimator.ofFloat(loadMoreDot2, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator2.setDuration(900);
            dotAnimator2.setStartDelay(300);
            dotAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator dotAnimator3 = ObjectAnimator.ofFloat(loadMoreDot3, "alpha", 1.0f, 0.1f, 1.0f);
            dotAnimator3.setDuration(900);
            dotAnimator3.setStartDelay(600);
            dotAnimator3.setRepeatCount(ValueAnimator.INFINITE);

            loadMoreAnimatorSet = new AnimatorSet();
            loadMoreAnimatorSet.play(dotAnimator1).with(dotAnimator2).with(dotAnimator3);
        }
        loadMoreAnimatorSet.start();
    }

    void stopLoadMoreAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17474, new Class[0], Void.TYPE);
            return;
        }
        // Hides the footer dots and cancels their set if it was ever built.
        loadMoreDot1.setVisibility(View.INVISIBLE);
        loadMoreDot2.setVisibility(View.INVISIBLE);
        loadMoreDot3.setVisibility(View.INVISIBLE);
        if (loadMoreAnimatorSet != null) {
            loadMoreAnimatorSet.cancel();
        }
    }

    public void hideSystemUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17475, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17475, new Class[0], Void.TYPE);
            return;
        }
        // Any Throwable is swallowed so a failure to change system UI never stops onResume.
        try {
            // Versions at or below Honeycomb get no change; above it and before KitKat the single
            // legacy value is set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sets fewer flags than onCreate, so the layout-stable and hide-navigation layout
                // flags are cleared when this runs.
                int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(uiFlags);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Inner adapter that can reach the activity's fields, such as reportHidden and the application
     * context, directly.
     */
    class FeedAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeRedirect;
        Context context;
        LayoutInflater inflater;
        final NewLockScreenActivity activity = NewLockScreenActivity.this;
        /**
         * Every cell ever handed to the adapter, in the order received and never trimmed;
         * unlockAndExit passes this list to the database delete.
         */
        List<ScreenCell> cells = new ArrayList<>();
        /**
         * The cells currently backing the rows; getCount, getItem and getItemViewType read only
         * this list.
         */
        ArrayList<ScreenCell> visibleCells = new ArrayList<>();

        public FeedAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Maps each cell type to a row layout index 0 to 4; any other type falls back to 2, the
         * no-image layout, so the value stays within getViewTypeCount.
         */
        public int getCellType(ScreenCell cell) {
            int type = 2;
            if (cell.type == ScreenCell.Type.Feed) {
                type = 0;
            } else if (cell.type == ScreenCell.Type.LittleVideo) {
                type = 1;
            } else if (cell.type == ScreenCell.Type.NoImage) {
                type = 2;
            } else if (cell.type == ScreenCell.Type.RightImage) {
                type = 3;
            } else if (cell.type == ScreenCell.Type.ThreeImage) {
                type = 4;
            }
            return type;
        }

        /**
         * Returns the adapter's own list, so changes by the caller show up here.
         */
        public List<ScreenCell> getCells() {
            return this.cells;
        }

        public void animateDislike(final ScreenCell cell, final View view) {
            if (PatchProxy.isSupport(new Object[] { cell, view }, this, changeRedirect, false, 17509, new Class[] { ScreenCell.class, View.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { cell, view }, this, changeRedirect, false, 17509, new Class[] { ScreenCell.class, View.class }, Void.TYPE);
                return;
            }
            // The dislike event is reported before the animation starts, whether or not the row is
            // later removed.
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("group_id", String.valueOf(cell.groupId));
                    jsonParams.put("item_id", String.valueOf(cell.itemId));
                    // Uses the same index as the row layout to choose the type label; type 0
                    // splits into video or article by hasVideo.
                    int cellType = getCellType(cell);
                    switch (cellType) {
                        case 0: {
                            jsonParams.put("group_type", cell.hasVideo ? "video" : "article");
                            break;
                        }
                        case 1: {
                            jsonParams.put("group_type", "little_video");
                            break;
                        }
                        case 2: {
                            jsonParams.put("group_type", "article_no_img");
                            break;
                        }
                        case 3: {
                            jsonParams.put("group_type", "article_right_img");
                            break;
                        }
                        case 4: {
                            jsonParams.put("group_type", "article_three_img");
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportListener.reportEvent("lockscreen_dislike", jsonParams);
            }

            // Made visible first so the shrink is seen even if the view had been hidden.
            view.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
            // Only the scaleY animator carries the listener, so ItemRemoveListener fires once when
            // the vertical shrink ends.
            animator2.addListener(new ItemRemoveListener(this, cell, view));
            // Both animators share the set's 350 ms duration and decelerate interpolator,
            // shrinking the view to a point.
            set.setDuration(350);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(animator1).with(animator2);
            set.start();
        }

        public void setCells(ArrayList<ScreenCell> newCells) {
            if (PatchProxy.isSupport(new Object[] { newCells }, this, changeRedirect, false, 17501, new Class[] { ArrayList.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { newCells }, this, changeRedirect, false, 17501, new Class[] { ArrayList.class }, Void.TYPE);
                return;
            }
            // The new cells are also added to the full list, so nothing is lost from it when the
            // visible list is replaced.
            this.cells.addAll(newCells);
            // Keeps the caller's list as the backing list, not a copy; later appendCells or
            // prependCells calls change that same list.
            this.visibleCells = newCells;
        }

        /**
         * Counts each time a row for the cell is built, up to 10, and reports the show event only
         * on the call that raises the count to 1.
         */
        void reportShow(ScreenCell cell) {
            if (PatchProxy.isSupport(new Object[] { cell }, this, changeRedirect, false, 17508, new Class[] { ScreenCell.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { cell }, this, changeRedirect, false, 17508, new Class[] { ScreenCell.class }, Void.TYPE);
                return;
            }
            // The cap keeps the count at 10 however often the row is rebuilt.
            if (cell.showTimes < 10) {
                ++cell.showTimes;
            }
            // Only the 0 to 1 step reports: a cell that starts at 0 reports on its first build,
            // while one that starts at 1 or more never reports here.
            if (cell.showTimes == 1) {
                LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("group_id", String.valueOf(cell.groupId));
                        jsonParams.put("item_id", String.valueOf(cell.itemId));
                        if (cell.type == ScreenCell.Type.Feed) {
                            jsonParams.put("group_type", cell.hasVideo ? "video" : "article");
                        } else if (cell.type == ScreenCell.Type.LittleVideo) {
                            jsonParams.put("group_type", "little_video");
                        } else if (cell.type == ScreenCell.Type.NoImage) {
                            jsonParams.put("group_type", "article_no_img");
                        } else if (cell.type == ScreenCell.Type.RightImage) {
                            jsonParams.put("group_type", "article_right_img");
                        } else if (cell.type == ScreenCell.Type.ThreeImage) {
                            jsonParams.put("group_type", "article_three_img");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportListener.reportEvent("lockscreen_show", jsonParams);
                }
            }
        }

        public void prependCells(ArrayList<ScreenCell> newCells) {
            if (PatchProxy.isSupport(new Object[] { newCells }, this, changeRedirect, false, 17502, new Class[] { ArrayList.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { newCells }, this, changeRedirect, false, 17502, new Class[] { ArrayList.class }, Void.TYPE);
                return;
            }
            // Added to the full list before the next line extends newCells, so the old visible
            // cells are not added a second time.
            this.cells.addAll(newCells);
            // The old visible cells go after the new ones: with visible A, B and new C the result
            // is C, A, B, and the caller's list now holds all three.
            newCells.addAll(this.visibleCells);
            this.visibleCells = newCells;
        }

        public void appendCells(ArrayList<ScreenCell> newCells) {
            if (PatchProxy.isSupport(new Object[] { newCells }, this, changeRedirect, false, 17503, new Class[] { ArrayList.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { newCells }, this, changeRedirect, false, 17503, new Class[] { ArrayList.class }, Void.TYPE);
                return;
            }
            this.cells.addAll(newCells);
            // New cells go at the end of both lists; appending an empty list changes nothing.
            this.visibleCells.addAll(newCells);
        }

        @Override
        public int getCount() {
            int result;
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17504, new Class[0], Integer.TYPE)) {
                result = (int) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17504, new Class[0], Integer.TYPE);
            }
            else {
                int count = 0;
                // A null backing list counts as 0 rows.
                if (this.visibleCells != null) {
                    count = this.visibleCells.size();
                }
                result = count;
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            Object item;
            if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeRedirect, false, 17505, new Class[] { Integer.TYPE }, Object.class)) {
                item = (Object)PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeRedirect, false, 17505, new Class[] { Integer.TYPE }, Object.class);
            }
            else if (this.visibleCells != null && position < this.visibleCells.size()) {
                // Positions past the end of the backing list give null rather than throwing.
                item = this.visibleCells.get(position);
            }
            else {
                item = null;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when cells are prepended.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeRedirect, false, 17506, new Class[] { Integer.TYPE }, Integer.TYPE)) {
                viewType = (int) PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeRedirect, false, 17506, new Class[] { Integer.TYPE }, Integer.TYPE);
            }
            else if (this.visibleCells != null && position < this.visibleCells.size()) {
                // The view type comes from the cell's type, so ListView only recycles a row into
                // another of the same layout.
                viewType = this.getCellType(this.visibleCells.get(position));
            }
            else {
                // Out-of-range positions fall back to BaseAdapter's default type.
                viewType = super.getItemViewType(position);
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the five indices getCellType can return; a larger index would break
            // ListView's recycling.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result;
            if (PatchProxy.isSupport(new Object[] { new Integer(position), convertView, parent }, this, changeRedirect, false, 17507, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class)) {
                result = (View)PatchProxy.accessDispatch(new Object[] { new Integer(position), convertView, parent }, this, changeRedirect, false, 17507, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
            }
            else {
                // At most one holder is used per call, chosen by the row's view type.
                FeedViewHolder viewHolder1 = null;
                LittleVideoViewHolder viewHolder2 = null;
                NoImageViewHolder viewHolder3 = null;
                RightImageViewHolder viewHolder4 = null;
                ThreeImageViewHolder viewHolder5 = null;
                // getItem returns null out of range, so a position past the backing list would
                // fail at the first cell field read below.
                ScreenCell cell = (ScreenCell)this.getItem(position);
                View view = convertView;
                switch (this.getItemViewType(position)) {
                    case 0: {
                        // A null convertView means a new row: it is inflated, its child views are
                        // cached in a holder and stored as the view's tag.
                        if (convertView == null) {
                            view = inflater.inflate(ResourceIds.LayoutIds.itemFeed, null);
                            viewHolder1 = new FeedViewHolder();
                            viewHolder1.titleView = (TextView)view.findViewById(ResourceIds.ResId.title);
                            viewHolder1.clickArea = view.findViewById(ResourceIds.ResId.clickArea);
                            viewHolder1.coverImage = (ImageView)view.findViewById(ResourceIds.ResId.image);
                            viewHolder1.badgeImage = (ImageView)view.findViewById(ResourceIds.ResId.videoBadge);
                            view.setTag(viewHolder1);
                        }
                        else {
                            // A recycled row is cast to the holder for this view type, which holds
                            // because ListView recycles rows only within the same view type.
                            viewHolder1 = (FeedViewHolder)convertView.getTag();
                        }
                        viewHolder1.titleView.setText(cell.title);
                        // The click listener is replaced on every bind because a recycled row now
                        // shows a different cell.
                        viewHolder1.clickArea.setOnClickListener(new CellItemClickListener(this, cell, view));
                        // The old image is cleared before loading, so a recycled row does not
                        // flash the previous cell's picture; with an empty URL or no image loader
                        // it stays blank.
                        viewHolder1.coverImage.setImageDrawable(null);
                        if (!StringUtils.isEmptyString(cell.imageUrl)) {
                            LockScreen.ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
                            if (imageLoader != null) {
                                imageLoader.loadImage(getApplicationContext(), viewHolder1.coverImage, cell.imageUrl);
                            }
                        }
                        // The video badge is shown or hidden on every bind, so recycled rows never
                        // keep a stale badge.
                        if (cell.hasVideo) {
                            viewHolder1.badgeImage.setVisibility(View.VISIBLE);
                            break;
                        }
                        viewHolder1.badgeImage.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        if (convertView == null) {
                            view = inflater.inflate(ResourceIds.LayoutIds.itemLittleVideo, null);
                            viewHolder2 = new LittleVideoViewHolder();
                            viewHolder2.titleView = (TextView)view.findViewById(ResourceIds.ResId.title);
                            viewHolder2.clickArea = view.findViewById(ResourceIds.ResId.clickArea);
                            viewHolder2.coverImage = (ImageView)view.findViewById(ResourceIds.ResId.image);
                            view.setTag(viewHolder2);
                        }
                        else {
                            viewHolder2 = (LittleVideoViewHolder)convertView.getTag();
                        }
                        viewHolder2.titleView.setText(cell.title);
                        // Each layout has its own click listener class, all given the adapter, the
                        // cell and the row view.
                        viewHolder2.clickArea.setOnClickListener(new CellCardClickListener(this, cell, view));
                        viewHolder2.coverImage.setImageDrawable(null);
                        if (!StringUtils.isEmptyString(cell.imageUrl)) {
                            LockScreen.ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
                            if (imageLoader != null) {
                                imageLoader.loadImage(getApplicationContext(), viewHolder2.coverImage, cell.imageUrl);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (convertView == null) {
                            view = inflater.inflate(ResourceIds.LayoutIds.itemNoImage, null);
                            viewHolder3 = new NoImageViewHolder();
                            viewHolder3.titleView = (TextView)view.findViewById(ResourceIds.ResId.title);
                            viewHolder3.clickArea = view.findViewById(ResourceIds.ResId.clickArea);
                            view.setTag(viewHolder3);
                        }
                        else {
                            viewHolder3 = (NoImageViewHolder)convertView.getTag();
                        }
                        viewHolder3.titleView.setText(cell.title);
                        // The no-image layout binds only a title and click area; there is no image
                        // to clear.
                        viewHolder3.clickArea.setOnClickListener(new CellTitleClickListener(this, cell, view));
                        break;
                    }
                    case 3: {
                        if (convertView == null) {
                            view = inflater.inflate(ResourceIds.LayoutIds.itemRightImage, null);
                            viewHolder4 = new RightImageViewHolder();
                            viewHolder4.titleView = (TextView)view.findViewById(ResourceIds.ResId.title);
                            viewHolder4.clickArea = view.findViewById(ResourceIds.ResId.clickArea);
                            viewHolder4.coverImage = (ImageView)view.findViewById(ResourceIds.ResId.image);
                            view.setTag(viewHolder4);
                        }
                        else {
                            viewHolder4 = (RightImageViewHolder)convertView.getTag();
                        }
                        viewHolder4.titleView.setText(cell.title);
                        // Bound like the little-video row: title, listener, cleared image, then a
                        // load only when a URL and an image loader are both present.
                        viewHolder4.clickArea.setOnClickListener(new CellImageClickListener(this, cell, view));
                        viewHolder4.coverImage.setImageDrawable(null);
                        if (!StringUtils.isEmptyString(cell.imageUrl)) {
                            LockScreen.ImageLoader loader = LockScreenManager.getInstance().getImageLoader();
                            if (loader != null) {
                                loader.loadImage(getApplicationContext(), viewHolder4.coverImage, cell.imageUrl);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (convertView == null) {
                            view = inflater.inflate(ResourceIds.LayoutIds.itemThreeImage, null);
                            viewHolder5 = new ThreeImageViewHolder();
                            viewHolder5.titleView = (TextView)view.findViewById(ResourceIds.ResId.title);
                            viewHolder5.clickArea = view.findViewById(ResourceIds.ResId.clickArea);
                            viewHolder5.coverImage1 = (ImageView)view.findViewById(ResourceIds.ResId.image);
                            viewHolder5.coverImage2 = (ImageView)view.findViewById(ResourceIds.ResId.image2);
                            viewHolder5.coverImage3 = (ImageView)view.findViewById(ResourceIds.ResId.image3);
                            view.setTag(viewHolder5);
                        }
                        else {
                            viewHolder5 = (ThreeImageViewHolder)convertView.getTag();
                        }
                        viewHolder5.titleView.setText(cell.title);
                        // The three-image row clears all three images first, then loads each slot
                        // on its own, so a missing second URL still lets the third load.
                        viewHolder5.clickArea.setOnClickListener(new CellMoreClickListener(this, cell, view));
                        viewHolder5.coverImage1.setImageDrawable(null);
                        viewHolder5.coverImage2.setImageDrawable(null);
                        viewHolder5.coverImage3.setImageDrawable(null);
                        if (!StringUtils.isEmptyString(cell.imageUrl)) {
                            LockScreen.ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
                            if (imageLoader != null) {
                                imageLoader.loadImage(getApplicationContext(), viewHolder5.coverImage1, cell.imageUrl);
                            }
                        }
                        if (!StringUtils.isEmptyString(cell.imageUrl2)) {
                            LockScreen.ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
                            if (imageLoader != null) {
                                imageLoader.loadImage(getApplicationContext(), viewHolder5.coverImage2, cell.imageUrl2);
                            }
                        }
                        // An empty third URL leaves that slot cleared and ends the binding for
                        // this layout.
                        if (StringUtils.isEmptyString(cell.imageUrl3)) {
                            break;
                        }
                        LockScreen.ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
                        if (imageLoader != null) {
                            imageLoader.loadImage(getApplicationContext(), viewHolder5.coverImage3, cell.imageUrl3);
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // The whole row also gets a click listener that knows the position as well as the
                // cell.
                view.setOnClickListener(new AbstractClickListener(this, cell, position));
                // Show reporting runs for every row built or rebound once reportHidden is false,
                // and reportShow's own counter limits the events.
                if (!reportHidden) {
                    reportShow(cell);
                }
                result = view;
            }
            return result;
        }

        /**
         * Cached child views for the feed layout, including the video badge the other layouts
         * lack.
         */
        private class FeedViewHolder {
            private TextView titleView;
            private View clickArea;
            private ImageView coverImage;
            private ImageView badgeImage;
        }

        private class LittleVideoViewHolder {
            private TextView titleView;
            private View clickArea;
            private ImageView coverImage;
        }

        /**
         * The no-image layout caches only its title and click area.
         */
        private class NoImageViewHolder {
            private TextView titleView;
            private View clickArea;
        }

        private class RightImageViewHolder {
            private TextView titleView;
            private View clickArea;
            private ImageView coverImage;
        }

        /**
         * The three-image layout caches three image slots filled from imageUrl, imageUrl2 and
         * imageUrl3.
         */
        private class ThreeImageViewHolder {
            private TextView titleView;
            private View clickArea;
            private ImageView coverImage1;
            private ImageView coverImage2;
            private ImageView coverImage3;
        }
    }
}
