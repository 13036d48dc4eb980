/*
 * Launch screen base class that holds back the main screen until a one-time READ_PHONE_STATE
 * request, a privacy dialog and a welcome consent dialog have been dealt with. onCreate loads the
 * persisted consent flags and restarts itself if the launching intent lacks
 * FLAG_ACTIVITY_RESET_TASK_IF_NEEDED. onResume runs the permission step and, once it resolves
 * (directly or through PermissionGrantHandler), calls initAndProceed. initAndProceed runs
 * checkWelcome and goMainIfReady while pendingMainCheck is set, then handleIntentAndGoMain, which
 * shows the welcome dialog when consent is missing. Leaving for the main screen goes through
 * message 100 on handler into doGoToMain, which launches at most once via hasGoneToMain and does
 * nothing after onDestroy clears isActive. Each method first offers its call to PatchProxy and
 * runs its own body only when that check fails.
 */
package com.ss.android.newmedia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.LaunchStats;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ConfirmWelcomeType;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.listener.DialogEventHandler;
import com.ss.android.newmedia.listener.DialogEventListener;
import com.ss.android.device.PerfTrace;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@IsSplash
public abstract class AbsSplashActivity extends BaseActivity implements
        WeakHandler.IHandler {
    /**
     * Static and shared by all instances; passed to every PatchProxy check in this class together
     * with that method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cleared only in onDestroy; handleMsg and doGoToMain read it, so a go-to-main message
     * arriving after destruction does nothing.
     */
    protected volatile boolean isActive = true;
    protected boolean autoProceed = true;
    /**
     * Once handleIntentAndGoMain reaches its main check it clears this, so initAndProceed calls
     * from later resumes skip checkWelcome and goMainIfReady; the widget early return in
     * handleIntentAndGoMain leaves it set.
     */
    protected boolean pendingMainCheck = true;
    /**
     * One-shot guard: doGoToMain sets it before starting anything, so repeated messages or calls
     * launch the main intent at most once per instance; it also stops checkWelcome and
     * handleIntentAndGoMain from doing main-bound work afterwards.
     */
    protected boolean hasGoneToMain = false;
    /**
     * When true, onPause or doGoToMain persists BaseAppData settings and clears it, so the write
     * happens once per time it is set.
     */
    protected boolean isRegistered = false;
    /**
     * Mirrors BaseAppData.isAllowNetwork at creation; acceptWelcome sets it and writes it back,
     * and while it is false handleIntentAndGoMain keeps offering the welcome dialog.
     */
    protected boolean welcomeAccepted = false;

    /**
     * Process-wide, changed through setWelcomeType: FULL_SCREEN_WELCOME selects the full-screen
     * layout in showWelcomeDialog, NO_WELCOME makes checkWelcome record consent without asking,
     * and any other value gets the alert-style dialog.
     */
    public static ConfirmWelcomeType welcomeType = ConfirmWelcomeType.FULL_SCREEN_WELCOME;
    /**
     * When false the welcome checkbox is still wired and pre-set but hidden.
     */
    public static boolean showCheckBox = false;

    /**
     * Message 100 posted here ends in goMainActivity through handleMsg; doGoToMain and onDestroy
     * remove any still queued.
     */
    public final Handler handler = new WeakHandler(this);

    protected RelativeLayout splashLayout;
    protected ImageView splashImage;
    /**
     * The privacy or welcome dialog shown last; handleIntentAndGoMain checks isShowing on it to
     * avoid opening a second welcome dialog, and onDestroy dismisses it.
     */
    private Dialog currentDialog = null;

    /**
     * Returned by enableMobClick; checkWelcome turns it on once consent exists or is not required.
     */
    protected boolean mobClickEnabled = false;

    /**
     * Lets onWelcomeFinished run onWelcomeDone only once, although checkWelcome and the
     * privacy-dialog failure path can each reach it.
     */
    protected boolean mainHandled = false;
    /**
     * Persisted through BaseAppData; while false, checkWelcome shows the privacy dialog, and
     * together with welcomeAccepted it lets checkWelcome finish the welcome and
     * handleIntentAndGoMain consider going to main.
     */
    boolean welcomeFailed = false;

    private DialogEventListener dismissCallback;
    private DialogEventListener permissionDismissCallback;
    /**
     * Kept per instance, so the API 23+ permission branch of onResume runs once per activity
     * object and later resumes take the plain initAndProceed path.
     */
    private boolean permissionRequested = false;
    /**
     * Set from MediaAppData.isInitialized on each onResume; when true, initAndProceed does not
     * call MediaAppData.tryInit again.
     */
    private boolean skipPermission = false;//权限申请页是否跳过
    /**
     * Initial checked state for the welcome checkbox, loaded from BaseAppData.isSelectCheckboxOn.
     */
    private boolean checkBoxChecked = false;

    /**
     * A go-to-main request held until the next onResume, which posts message 100 and clears it;
     * onSaveInstanceState carries it across recreation.
     */
    public boolean pendingGoToMain = false;
    private static final String KEY_PENDING_GO_TO_MAIN = "key_pending_go_to_main";

    static WeakReference<EventSender> eventSenderRef;

    /**
     * Static, so it changes the dialog for every later showWelcomeDialog in the process; it has to
     * be called before the splash reaches handleIntentAndGoMain to take effect there.
     */
    public static void setWelcomeType(ConfirmWelcomeType type, boolean showBox) {
        welcomeType = type;
        showCheckBox = showBox;
    }

    /**
     * Logs request_permission after a request finishes. grant_phone is 1 or 0 from the current
     * READ_PHONE_STATE grant and is added only when that permission was requested; otherwise the
     * event carries an empty bundle.
     */
    static void reportPermissionRequest(Activity activity, List<String> permissions) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 18599, new Class[]{Activity.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 18599, new Class[]{Activity.class, List.class}, Void.TYPE);
        } else {
            final Bundle params = new Bundle();

            if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                params.putInt("grant_phone", PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_PHONE_STATE) ? 1 : 0);
            }
            if (Logger.debug()) {
                Logger.d("AbsSplashActivity", "request_permission, params: " + params);
            }
            EventLogger.onEvent("request_permission", params);

        }
    }

    /**
     * Shared end of the permission request for both onGranted and onDenied in
     * PermissionGrantHandler: it logs message, reports the outcome and continues with
     * initAndProceed, so a denial does not stop the splash.
     */
    final void handlePermissionResult(Activity activity, List<String> permissions, String message) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, message}, this, changeQuickRedirect, false, 18597, new Class[]{Activity.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, message}, this, changeQuickRedirect, false, 18597, new Class[]{Activity.class, List.class, String.class}, Void.TYPE);
        } else {
            Logger.d("AbsSplashActivity", message);
            reportPermissionRequest(activity, permissions);
            initAndProceed();
        }
    }

    /**
     * Each of READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and ACCESS_COARSE_LOCATION found in perms
     * adds its own fixed key; other permissions are ignored and a repeat rewrites the same key.
     * For example perms = {READ_PHONE_STATE} yields only phone_permission=phone, and an empty
     * array sends the event with an empty bundle.
     */
    private void reportPermissionStats(String event, String[] perms) {
        if (PatchProxy.isSupport(new Object[]{event, perms}, this, changeQuickRedirect, false, 18598, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, perms}, this, changeQuickRedirect, false, 18598, new Class[]{String.class, String[].class}, Void.TYPE);
        } else {
            final Bundle params = new Bundle();

            for (String p : perms) {
                switch (p) {
                    case Manifest.permission.READ_PHONE_STATE:
                        params.putString("phone_permission", "phone");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        params.putString("storage_permission", "storage");
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        params.putString("location_permission", "location");
                        break;
                }
            }
            if (Logger.debug()) {
                Logger.d("AbsSplashActivity", event + ", params: " + params);
            }
            EventLogger.onEvent(event, params);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 18592, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 18592, new Class[]{Message.class}, Void.TYPE);
        } else if (isActive) {
            switch (msg.what) {
                case 100:
                    goMainActivity();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18593, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18593, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        PerfTrace.mark("AbsSplash#onCreateStart");
        this.mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Consent and checkbox state come from persisted app data, so a relaunch with accepted
        // consent skips the welcome dialog and a set welcomeFailed skips the privacy dialog.
        welcomeAccepted = BaseAppData.isAllowNetwork(getApplicationContext());
        welcomeFailed = BaseAppData.isWelcomeFailed(getApplicationContext());
        checkBoxChecked = BaseAppData.isSelectCheckboxOn(getApplicationContext());

        setContentView(AppResources.LayoutResources.splashActivity);
        // Reset so each new instance starts with the welcome check pending and no main launch
        // done.
        isActive = true;
        pendingMainCheck = true;
        hasGoneToMain = false;
        findViews();

        // A launch whose intent lacks FLAG_ACTIVITY_RESET_TASK_IF_NEEDED is replayed: the same
        // intent gets that flag plus FLAG_ACTIVITY_NEW_TASK and no package restriction,
        // launch_from (default 1) goes to AppLog, and this instance finishes and starts a fresh
        // one. The return skips restoring pendingGoToMain for the instance that is going away; the
        // fresh launch finds the flag set and carries on.
        int flags = intent != null ? intent.getFlags() : 0;
        if (intent != null && (flags & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(null);
            AppLog.launchFrom = intent.getIntExtra("launch_from", 1);
            finish();
            Logger.d("AbsSplashActivity", "Intent does not has FLAG_ACTIVITY_RESET_TASK_IF_NEEDED , restart !");
            startActivity(intent);
            return;
        }

        // Restores a go-to-main request that was pending when the previous instance saved its
        // state; onResume acts on it.
        if (savedInstanceState != null) {
            pendingGoToMain = savedInstanceState.getBoolean(KEY_PENDING_GO_TO_MAIN);
        }

        PerfTrace.mark("AbsSplash#onCreateEnd");
    }

    @Override
    public boolean showSelfPermissionDialog() {
        return false;
    }

    public void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18616, new Class[0], Void.TYPE);
        } else {
            splashLayout = (RelativeLayout) findViewById(AppResources.IdResources.splashLayout);

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18596, new Class[0], Void.TYPE);
            return;
        }
        skipPermission = MediaAppData.getInstance().isInitialized();
        super.onResume();
        // A finishing instance, such as one that just restarted itself in onCreate, does no
        // permission or welcome work.
        if (!isFinishing()) {
            boolean isFirstTime = false;
            // The stored time is only tested for zero; since it is rewritten on every resume that
            // gets here, isFirstTime is true only while the preference is still empty, and the
            // statistics and system request below depend on it.
            SharedPreferences sp = getSharedPreferences("main_app_settings", MODE_PRIVATE);
            if (sp.getLong("last_splash_permission_request_time", 0L) == 0) {
                isFirstTime = true;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("last_splash_permission_request_time", System.currentTimeMillis());
            editor.apply();

            // Runtime permissions exist from API 23 on; below that, or once this instance has been
            // through this branch, the splash goes straight to initAndProceed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionRequested) {
                permissionRequested = true;
                if (isFirstTime) {
                    final String[] perms = new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                    };
                    // Collects which of the three tracked permissions are already granted, for the
                    // granted_permissions event.
                    List<String> granted = new ArrayList<>();
                    for (String p : perms) {
                        if (PermissionsManager.getInstance().hasPermission(this, p)) {
                            granted.add(p);
                        }
                    }
                    //有权限
                    reportPermissionStats("granted_permissions", granted.toArray(new String[0]));
                }
                // With READ_PHONE_STATE already held no request is needed: the device ID is
                // loaded, the splash proceeds and any deferred go-to-main is posted before the
                // early return.
                if (PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    ((NewMediaApp) getApplication()).loadDeviceId();
                    if (isFirstTime) {
                        reportPermissionStats("got_all_permissions_without_requesting", new String[]{Manifest.permission.READ_PHONE_STATE});
                    }
                    initAndProceed();
                    if (pendingGoToMain) {
                        pendingGoToMain = false;
                        handler.sendEmptyMessage(100);
                    }
                    return;
                }

                // READ_PHONE_STATE is missing at this point, so the list ends up holding exactly
                // that permission.
                List<String> permissionsToRequest = new ArrayList<>();

                if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
                }
                //show permission dialog
                if (isFirstTime) {
                    reportPermissionStats("show_permission_dialog", permissionsToRequest.toArray(new String[0]));
                }
                LaunchStats.onRequestPermission();
                // Only the first launch asks the system, and PermissionGrantHandler then resumes
                // the flow through handlePermissionResult; on later launches the missing
                // permission is not asked for again and the splash simply continues.
                if (isFirstTime) {
                    PermissionsManager
                            .getInstance()
                            .requestPermissions(this, permissionsToRequest.toArray(new String[0]), new PermissionGrantHandler(this, this, permissionsToRequest));
                } else {
                    initAndProceed();
                }
            } else {
                initAndProceed();
            }
            // Posted after initAndProceed so its consent work runs first; in the system-request
            // case this happens while the request is still open.
            if (pendingGoToMain) {
                pendingGoToMain = false;
                handler.sendEmptyMessage(100);
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 18594, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 18594, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Saves pendingGoToMain so a recreated instance restores it in onCreate and posts it
            // on resume.
            super.onSaveInstanceState(outState);
            outState.putBoolean(KEY_PENDING_GO_TO_MAIN, pendingGoToMain);
        }
    }

    void initAndProceed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18603, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18603, new Class[0], Void.TYPE);
            return;
        }
        // Consent is evaluated only while pendingMainCheck is set, so later resumes do not reopen
        // the privacy dialog.
        if (pendingMainCheck) {
            checkWelcome();
            goMainIfReady();
        }
        if (!skipPermission) {
            MediaAppData.getInstance().tryInit(this);
        }
        // Runs on every call, so missing consent brings back the welcome dialog unless one is
        // already showing.
        handleIntentAndGoMain();
    }


    /**
     * 是否显示隐私提示框
     */
    public boolean showPrivacyDialog() {
        // Returns true whenever it attempts the dialog, even if building it fails, and false when
        // welcomeFailed is already set. A failure while building or showing counts as completion:
        // welcomeFailed is persisted as true, the welcome is finished and onAfterWelcome runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18605, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18605, new Class[0], Boolean.TYPE);
        } else {
            // called for its side effect only
            BaseAppData.getInstance();
            if (!welcomeFailed) {
                try {
                    View content;
                    NightModeDialog.Builder builder;
                    content = LayoutInflater.from(this).inflate(AppResources.LayoutResources.dialogContent, null);
                    TextView textView = (TextView) content.findViewById(AppResources.IdResources.dialogMessage);
                    textView.setText(AppResources.StringResources.privacyMessage);
                    CheckBox cb = (CheckBox)content.findViewById(AppResources.IdResources.welcomeCheckBox);
                    // The shared dialog layout includes the welcome checkbox, which the privacy
                    // dialog hides.
                    cb.setVisibility(View.GONE);
                    builder = ThemeDialogs.createDialogBuilder(this);
                    builder.setTitle(AppResources.StringResources.privacyTitle);
                    builder.setView(content);
                    builder.setPositiveButton(AppResources.StringResources.privacyConfirm, new PrivacyAgreeListener(this));
                    builder.setNegativeButton(AppResources.StringResources.privacyCancel, new ConfirmDisableClickListener(this));
                    NightModeDialog dialog = builder.create();
                    // Show and dismiss events of this dialog reach DialogStateListener through
                    // DialogEventHandler.
                    dismissCallback = new DialogStateListener(this);
                    DialogEventHandler dialogEventHandler = new DialogEventHandler(
                            dismissCallback);
                    dialog.setOnDismissListener(dialogEventHandler);
                    dialog.setOnShowListener(dialogEventHandler);
                    dialog.show();
                    // Kept so onDestroy can dismiss it.
                    currentDialog = dialog;
                } catch (Exception e) {
                    welcomeFailed = true;
                    BaseAppData.setWelcomeFailed(getApplicationContext(), welcomeFailed);
                    onWelcomeFinished();
                    onAfterWelcome();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Empty here; subclasses can override it.
     */
    public void onWelcomeDismiss(DialogInterface dialog, boolean isCompleteMode) {
    }

    @SuppressLint("InflateParams")
    public void showWelcomeDialog(final SplashDialogCallback callback) {
        // Builds one of two consent dialogs depending on welcomeType and routes the user's choice
        // to callback. Any exception while building or showing it counts as consent:
        // callback.onConfirm runs directly, and with a null callback nothing happens.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 18604, new Class[]{SplashDialogCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 18604, new Class[]{SplashDialogCallback.class}, Void.TYPE);
            return;
        }
        Dialog dialog;
        boolean isCompleteMode = welcomeType == ConfirmWelcomeType.FULL_SCREEN_WELCOME;
        try {
            if (!isCompleteMode) {
                View content;
                NightModeDialog.Builder builder;
                builder = ThemeDialogs.createDialogBuilder(this);
                content = LayoutInflater.from(this).inflate(AppResources.LayoutResources.dialogContent, null);
                CheckBox cb = (CheckBox) content.findViewById(AppResources.IdResources.welcomeCheckBox);
                if (showCheckBox) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.GONE);
                }
                // The listener is attached before setChecked, so setting the box to true also
                // notifies SettingToggleListener.
                cb.setOnCheckedChangeListener(new SettingToggleListener(this));
                cb.setChecked(checkBoxChecked);
                builder.setView(content);
                builder.setTitle(AppResources.StringResources.welcomeTitle);
                // Not cancelable, so the user has to pick a button; the positive button forwards
                // to callback and the negative button gets no listener of its own.
                builder.setCancelable(false);
                builder.setPositiveButton(AppResources.StringResources.welcomeConfirm,
                        new OptionalCallbackClickListener(this,  callback));
                builder.setNegativeButton(AppResources.StringResources.welcomeCancel,null);

                dialog = builder.create();
            } else {
                // Full-screen variant: an untitled, non-cancelable dialog stretched to
                // MATCH_PARENT on the welcome background color.
                dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(AppResources.LayoutResources.fullScreenWelcomeDialog);
                dialog.getWindow().setBackgroundDrawableResource(AppResources.ColorResources.welcomeBackground);
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                View agreeView = dialog.findViewById(AppResources.IdResources.agreeButton);
                View notAgreeView = dialog.findViewById(AppResources.IdResources.notAgreeButton);
                CheckBox checkBox = (CheckBox) dialog.findViewById(AppResources.IdResources.welcomeCheckBox);
                if (showCheckBox) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // As in the alert variant, setChecked after attaching SettingToggleListener2
                // notifies it when the box starts checked.
                checkBox.setOnCheckedChangeListener(new SettingToggleListener2(this));
                checkBox.setChecked(checkBoxChecked);
                // Agree confirms (DismissThenPositiveListener) and Not agree cancels
                // (DismissThenNegativeListener).
                agreeView.setOnClickListener(new DismissThenPositiveListener(this, dialog, callback));
                notAgreeView.setOnClickListener(new DismissThenNegativeListener(this, dialog, callback));
            }
            // Both variants report show and dismiss through DialogFinishListener.
            permissionDismissCallback = new DialogFinishListener(this);
            DialogEventHandler dialogEventHandler1 = new DialogEventHandler(
                    permissionDismissCallback);
            dialog.setOnDismissListener(dialogEventHandler1);
            dialog.setOnShowListener(dialogEventHandler1);
            dialog.show();
            currentDialog = dialog;
        } catch (Exception e) {
            if (callback!=null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Empty hook that onWelcomeFinished calls once per instance.
     */
    public void onWelcomeDone() {
    }

    /**
     * Ends the welcome stage by handing over to the subclass's onSplashReady.
     */
    public void onAfterWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18609, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18609, new Class[0], Void.TYPE);
        } else {
            onSplashReady();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18610, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // doGoToMain does the same flush, so whichever runs first writes the settings and clears
        // the flag.
        if (isRegistered) {
            BaseAppData.getInstance().persistSettings(this);
            isRegistered = false;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18595, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18595, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Entry used by handleMsg and the splash-ad paths; wraps doGoToMain in PerfTrace marks.
     */
    public void goMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18612, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18612, new Class[0], Void.TYPE);
        } else {
            PerfTrace.mark("AbsSplashActivity#goMainActivity#Start");
            doGoToMain();
            PerfTrace.mark("AbsSplashActivity#goMainActivity#End");
        }
    }

    /**
     * Subclass supplies the intent for the main screen, which doGoToMain starts.
     */
    public abstract Intent getMainIntent();

    private void doGoToMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18613, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18613, new Class[0], Void.TYPE);
            return;
        }
        // Queued duplicates of message 100 are dropped first so they cannot re-enter.
        handler.removeMessages(100);
        if (hasGoneToMain) {
            return;
        }
        // Set before the isActive test, so a call after onDestroy also uses up the single launch.
        hasGoneToMain = true;
        if (!isActive) {
            return;
        }
        if (isRegistered) {
            BaseAppData.getInstance().persistSettings(this);
            isRegistered = false;
        }
        Intent mainIntent = getMainIntent();
        try {
            // Leaves full-screen mode before starting main. If the launch throws, it is retried
            // once with every intent flag cleared; a second failure is only printed and the splash
            // still finishes.
            setFullScreen(false);
            startActivity(mainIntent);
        } catch (Throwable ignored) {
            try {
                mainIntent.setFlags(0);
                startActivity(mainIntent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The splash finishes after handing over, unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 全屏设置
     */
    private void setFullScreen(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, 18614, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, 18614, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false clears both and then adjusts
        // the layout flags.
        if (flag) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
    }

    /**
     * Called from onAfterWelcome once the welcome stage is over; from here the subclass takes
     * over.
     */
    public abstract void onSplashReady();

    public boolean isWelcomeAccepted() {
        return welcomeAccepted;
    }

    @Override
    public boolean enableInitHook() {
        return false;
    }

    @Override
    public boolean enableMobClick() {
        return mobClickEnabled;
    }

    /**
     * With this default, goMainIfReady and the splash-ad branch of handleIntentAndGoMain do not go
     * to main, and checkWelcome calls onAfterWelcome; subclasses override it to change that.
     */
    public  boolean isSplashAdEnabled(){
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18617, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18617, new Class[0], Void.TYPE);
            return;
        }
        // The open dialog is dismissed and queued messages removed before isActive is cleared, so
        // nothing left over can start main from a destroyed activity.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        handler.removeMessages(100);
        isActive = false;
        super.onDestroy();
        if (splashImage != null) {
            splashImage.clearAnimation();
        }
    }

    /**
     * Empty: the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void checkWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18600, new Class[0], Void.TYPE);
            return;
        }
        // With consent already given, or not needed under NO_WELCOME (which records it through
        // acceptWelcome), mob click is enabled and either the welcome finishes (welcomeFailed set)
        // or the privacy dialog opens. Example: welcomeAccepted=true, welcomeFailed=false opens
        // the privacy dialog; with both true the welcome finishes here and the block below calls
        // onAfterWelcome. Without consent nothing happens here and handleIntentAndGoMain shows the
        // welcome dialog.
        if (welcomeAccepted || welcomeType == ConfirmWelcomeType.NO_WELCOME) {
            if (welcomeType == ConfirmWelcomeType.NO_WELCOME) {
                acceptWelcome();
            }
            mobClickEnabled = true;
            if (welcomeFailed) {
                onWelcomeFinished();
            } else {
                showPrivacyDialog();
            }
        }

        // Calls onWelcomeFinished again when both flags are set; mainHandled keeps onWelcomeDone
        // to a single run.
        if (!hasGoneToMain && welcomeAccepted && welcomeFailed) {
            onWelcomeFinished();
            if(!isSplashAdEnabled()){
                onAfterWelcome();
            }


        }
    }

    public void onWelcomeFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18615, new Class[0], Void.TYPE);
            return;
        }
        // Only the first call reaches onWelcomeDone.
        if (mainHandled) {
            return;
        }
        onWelcomeDone();
        mainHandled = true;

    }

    /**
     * Records consent in memory and in BaseAppData, so the next launch starts with welcomeAccepted
     * true.
     */
    void acceptWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18606, new Class[0], Void.TYPE);
        } else {
            welcomeAccepted = true;
            BaseAppData.setAllowNetwork(getApplicationContext(), welcomeAccepted);
        }
    }

    private void handleIntentAndGoMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18602, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18602, new Class[0], Void.TYPE);
            return;
        }
        Intent i = getIntent();
        // Without consent the welcome dialog is offered unless one is already showing: a launch
        // from the widget provider gets NavigateCallback with the intent's action and extras and
        // returns at once, leaving pendingMainCheck set; any other launch gets ContinueCallback.
        if (!welcomeAccepted) {
            if (i != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.getBoolean("from_widget_provider")) {
                    String action = getIntent().getStringExtra("action");
                    Bundle bundle = getIntent().getExtras();
                    if (currentDialog == null || !currentDialog.isShowing()) {
                        showWelcomeDialog(new NavigateCallback(this, action, bundle));
                        return;
                    }
                }
            }


            // A widget launch whose dialog is already showing also reaches this check and skips it
            // as well.
            if (currentDialog == null || !currentDialog.isShowing()) {
                showWelcomeDialog(new ContinueCallback(this));
            }


        }

        // Runs once per instance; only with consent and welcomeFailed set does it log the two
        // notification events (when from_notification is true) and, if splash ads are enabled, go
        // to main.
        if (pendingMainCheck && !hasGoneToMain) {
            pendingMainCheck = false;
            if (welcomeAccepted && welcomeFailed) {

                if (i != null) {
                    Bundle b = i.getExtras();
                    if (b != null && b.getBoolean("from_notification")) {
                        EventLogger2.onEvent(this, "more_tab", "notify_click");
                        EventLogger2.onEvent(this, "apn", "recall");
                    }
                }
                if(isSplashAdEnabled()){
                    goMainActivity();
                }

            }
        }
    }

    private void goMainIfReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18601, new Class[0], Void.TYPE);
        } else {
            // Goes to main right away only when a subclass enables splash ads.
            if (isSplashAdEnabled()) {
                goMainActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18611, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18611, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            Logger.d("AbsSplashActivity", "onActivityResult request Code = " + requestCode);
            // The result code is ignored; finishing request 101 posts message 100, which leads to
            // goMainActivity.
            if (requestCode == 101) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Receives the user's welcome choice; showWelcomeDialog also calls onConfirm when the dialog
     * cannot be shown.
     */
    public interface SplashDialogCallback {

        void onConfirm();

        void onCancel();
    }

    /**
     * Sends an event given a context, tag and bundle; the static eventSenderRef holds one through
     * a WeakReference.
     */
    public interface EventSender {
        void sendEvent(Context context, String tag, Bundle bundle);
    }
}
