/*
 * Full-screen activity shown over the lock screen to display one pushed message. launch starts it
 * in a new task with an intent whose extras carry the image URL, title, text, layout style,
 * notification id and a target intent in URI form. onCreate sets the window flags, binds the views
 * and passes the intent to handleIntent. handleIntent logs a show event, wires the click, close
 * and touch listeners, sizes the layout for lockStyle, and finishes the activity whenever the
 * target, title or text is missing or the target cannot be parsed. onNewIntent repeats that path,
 * and a static weak reference lets finishExisting close the live instance.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.message.MessageStats;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LockScreenNotificationActivity extends Activity {
    /**
     * PatchProxy hook: when a patch is registered for a method, that method returns the dispatched
     * result instead of running the code below its check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at the end of onCreate and read only by finishExisting; the weak reference does not keep
     * a destroyed instance reachable.
     */
    private static WeakReference<LockScreenNotificationActivity> activityRef;
    
    protected VelocityTracker velocityTracker;
    
    View rootView;
    private View contentContainer;
    private AsyncImageView bigImageView;
    private TextView titleView;
    private TextView secondaryView;
    private AsyncImageView smallImageView;
    private TextView timeView;
    private TextView dateView;
    private ImageView closeButton;
    
    /**
     * The fling thresholds are pixels-per-second values from ViewConfiguration. They are stored in
     * handleIntent together with screenWidth before the touch listener is attached.
     */
    int minFlingVelocity;
    int maxFlingVelocity;
    float dragOffset;
    float screenWidth;
    
    private String imageUrl;
    private String title;
    private String time;
    private String openIntent;
    private String text;
    /**
     * Package-visible, so NotificationClickListener can log the click and cancel the system
     * notification with this id; it is 0 when the extra is absent.
     */
    int notificationId;

    /**
     * Uses the system display metrics rather than this activity's resources. For example, 56 dp at
     * density 2.0 gives 112 px, which callers truncate to int.
     */
    private float dpToPx(float dp) {
        
        if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 19472, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 19472, new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem()
                .getDisplayMetrics());
    }

    /**
     * Read from the lock_style extra, defaulting to 1 when absent. Style 2 shows the big image,
     * style 3 shows no image, and 1 or any other value shows the small image.
     */
    private int lockStyle;
    
    /**
     * Style 1 limits the secondary text to one line; every other value, including unknown ones,
     * allows two.
     */
    private int getMaxLinesForStyle() {
        return lockStyle != 1 ? 2 : 1;
    }
    
    /**
     * Closes the instance held by activityRef only if it is still reachable and not already
     * finishing; any exception is printed and swallowed.
     */
    public static void finishExisting(Context context) {
        
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19475, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19475, new Class[]{Context.class}, Void.TYPE);
        } else {
            try {
                if (activityRef != null) {
                    LockScreenNotificationActivity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Retargets the caller's intent to this activity, so its extras reach handleIntent. The
     * new-task flag is required when the context is not an Activity. A null context does nothing,
     * and a null intent or a failed start is caught and printed.
     */
    public static void launch(Context context, Intent intent) {
        
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, 19474, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, 19474, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        if (context != null) {
            try {
                intent.setClass(context, LockScreenNotificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    private void handleIntent(Intent intent) {
        
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19471, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19471, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // An intent without extras has nothing to display, so the activity closes at once.
        if (intent == null || intent.getExtras() == null || intent.getExtras().isEmpty()) {
            finish();
            return;
        }
        
        imageUrl = intent.getStringExtra("image_url");
        title = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        text = intent.getStringExtra("text");
        imageUrl = intent.getStringExtra("image_url");
        lockStyle = intent.getIntExtra("lock_style", 1);
        openIntent = intent.getStringExtra("open_intent");
        notificationId = intent.getIntExtra("notification_id",
                0);
        
        // The show event is logged before the checks below, so it is recorded even when the
        // activity then finishes for a missing target, title or text.
        MessageStats.onEvent(getApplicationContext(),
                "lock_push_show", this.notificationId, -1L, false);
        
        // Without a target there is nothing for a click to open.
        if (TextUtils.isEmpty(openIntent)) {
            finish();
            return;
        }
        
        try {
            // open_intent holds an intent in URI form; a malformed string throws, and the catch
            // below finishes the activity.
            Intent targetIntent = Intent.parseUri(openIntent, 0);
            NotificationClickListener clickListener = new NotificationClickListener(this,
                    targetIntent);
            // The content area and the small image share one listener, so a tap on either opens
            // the target; the close button gets its own listener.
            contentContainer.setOnClickListener(clickListener);
            smallImageView.setOnClickListener(clickListener);
            closeButton.setOnClickListener(new CloseButtonListener(this));
        }
        catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        // The root view takes the wallpaper only when it is a bitmap; otherwise it keeps its
        // layout background.
        Drawable wallpaperDrawable = getWallpaperDrawable();
        if (wallpaperDrawable != null) {
            rootView.setBackgroundDrawable(wallpaperDrawable);
        }
        contentContainer.setBackgroundColor(getResources().getColor(AppResources.ColorResources.lockScreenContentBackground));
        
        // Heights: style 1 and unknown styles use 56 dp with the small image; style 2 uses 86 dp
        // with the big image; style 3, or an empty image URL, hides both images at 86 dp.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (lockStyle == 1) {
                bigImageView.setVisibility(View.GONE);
                contentContainer.getLayoutParams().height = (int) dpToPx(56);
                smallImageView.setVisibility(View.VISIBLE);
                smallImageView.setImageURI(Uri.parse(imageUrl));
            }
            else if (lockStyle == 2) {
                contentContainer.getLayoutParams().height = (int) dpToPx(86);
                smallImageView.setVisibility(View.GONE);
                bigImageView.setVisibility(View.VISIBLE);
                bigImageView.setImageURI(Uri.parse(imageUrl));
            }
            else if (lockStyle == 3) {
                bigImageView.setVisibility(View.GONE);
                smallImageView.setVisibility(View.GONE);
                contentContainer.getLayoutParams().height = (int) dpToPx(86);
            }
            else {
                bigImageView.setVisibility(View.GONE);
                contentContainer.getLayoutParams().height = (int) dpToPx(56);
                smallImageView.setVisibility(View.VISIBLE);
                smallImageView.setImageURI(Uri.parse(imageUrl));
            }
        } else {
            bigImageView.setVisibility(View.GONE);
            smallImageView.setVisibility(View.GONE);
            contentContainer.getLayoutParams().height = (int) dpToPx(86);
        }
        
        // This check runs after the listeners and layout are set, so a missing title or text still
        // closes the activity here.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            finish();
            return;
        }
        
        titleView.setText(title);
        secondaryView.setText(text);
        secondaryView.setMaxLines(getMaxLinesForStyle());
       
        // The screen width and fling thresholds are stored before the touch listener is created
        // with this activity.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        rootView.setOnTouchListener(new LockScreenTouchListener(this));
                
    }
    
    /**
     * Returns the current wallpaper only when it is a BitmapDrawable; it returns null when
     * WallpaperManager throws or yields any other drawable type.
     */
    private Drawable getWallpaperDrawable() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19473, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19473, new Class[0], Drawable.class);
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        Drawable wallpaperDrawable = null;
        if (wallpaperManager != null) {
            try {
                wallpaperDrawable = wallpaperManager.getDrawable();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (wallpaperDrawable instanceof BitmapDrawable) {
            // 目前仅处理位图壁纸
        }
        else {
            wallpaperDrawable = null;
        }
        return wallpaperDrawable;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19469, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19469, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        Window window = getWindow();
        // On KitKat and later, translucent status and navigation bars let the layout draw behind
        // the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // FLAG_SHOW_WHEN_LOCKED places the window above the keyguard, and FLAG_DISMISS_KEYGUARD
        // dismisses a keyguard that is not secure. They are added before setContentView.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        if (Logger.isDebugEnabled()) Logger.debug("LockScreenNotificationActivity", "onCreate");
        setContentView(AppResources.LayoutResources.lockScreenNotification);

        // Every view must be bound before handleIntent, which sets listeners, visibility, sizes
        // and text on them.
        rootView = findViewById(AppResources.IdResources.rootView);
        contentContainer = findViewById(AppResources.IdResources.contentContainer);
        bigImageView = ((AsyncImageView) findViewById(AppResources.IdResources.bigImage));
        titleView = ((TextView) findViewById(AppResources.IdResources.title));
        secondaryView = ((TextView) findViewById(AppResources.IdResources.secondaryText));
        smallImageView = ((AsyncImageView) findViewById(AppResources.IdResources.smallImage));
        timeView = ((TextView) findViewById(AppResources.IdResources.time));
        dateView = ((TextView) findViewById(AppResources.IdResources.date));
        closeButton = (ImageView) findViewById(AppResources.IdResources.closeButton);

        handleIntent(getIntent());
        
        // The reference is stored even when handleIntent has already called finish; finishExisting
        // skips such an instance through its isFinishing check.
        activityRef = new WeakReference<LockScreenNotificationActivity>(this);
    }
    
    @Override
    public void onDestroy() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19481, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19481, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (Logger.isDebugEnabled())
            Logger.debug("LockScreenNotificationActivity", "onDestroy");
        // Every destruction, whatever ended the activity, records the show time through
        // LockScreenNotificationManager.
        LockScreenNotificationManager.recordLastShowTime(getApplicationContext());
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19470, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19470, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        if (Logger.isDebugEnabled())
            Logger.debug("LockScreenNotificationActivity", "onNewIntent");
        // Each newly delivered intent re-reads every extra and may finish the activity, just as
        // the first one can.
        handleIntent(intent);
    }
    
    @Override
    public void onPause() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19478, new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }
    
    @Override
    public void onResume() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19477, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19477, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }
    
    @Override
    public void onStart() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19479, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The date and time labels are set from the current time on each onStart. The date pattern
        // is month, day and full weekday name; the time pattern is two-digit 12-hour hours and
        // minutes.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE");
        String date = format.format(new Date());
        dateView.setText(date);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        String timeStr = timeFormat.format(new Date());
        timeView.setText(timeStr);
    }
    
    @Override
    public void onStop() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19480, new Class[0], Void.TYPE);
        } else {
            super.onStop();
        }
    }
}
