/*
 * Shows one of three permission tutorials, chosen by brand and an app setting, then sends the user
 * to the permission settings and watches for the return. onCreate runs initGuideType, bindViews,
 * initVideoPlayer and reportStepShown in that order, because the guideType picked first decides
 * which layout bindViews shows, which button listener it attaches and whether a player is built.
 * The type-3 button reaches onConfirm through ConfirmClickListener, which sets awaitingReturn so
 * that the next onResume can report the result and close. A video player exists only for type 2
 * and is played, paused and released with the activity.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.lockscreen.wrapper.R;
import com.ss.ttvideoengine.VideoUrlSource;
import com.ss.ttvideoengine.VideoEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This contains the logic for all guide types
 * Guide type 1. Two-step picture guide
 * Guide type 2. Video tutorial
 * Guide type 3. Single step permission guide
 */

public class PermissionGuideActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    Button typeOneButton;
    Button typeTwoButton;
    Button typeThreeButton;
    ImageView confirmImage;
    LinearLayout typeOneLayout;
    TextView typeOneTitle;
    ImageView typeOneImage1;
    TextView typeOneStep2Text;
    ImageView typeOneImage2;
    LinearLayout typeTwoLayout;
    TextView typeTwoText;
    SurfaceView typeTwoVideo;
    LinearLayout typeThreeLayout;
    TextView typeThreeText;
    ImageView typeThreeImage;

    VideoUrlBuilder videoHelper;
    VideoUrlSource videoSource;
    VideoEngine player;

    /**
     * Set only by onConfirm and never cleared, so every resume after the first confirm repeats the
     * return check.
     */
    boolean awaitingReturn = false;

    /**
     * 0 until initGuideType sets 1, 2 or 3. On brands other than OPPO and Vivo it stays 0, so
     * bindViews changes no layout and no player is built.
     */
    int guideType = 0;
    String switchName = "";
    String imageUrl1 = "";
    String imageUrl2 = "";
    String videoId = "";

    /**
     * Example: on OPPO a setting of 2 picks the video guide, and any other value, 1 or 3 included,
     * falls back to the two-picture guide. Vivo always gets guide 3, whatever the setting says.
     */
    private void initGuideType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17981, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17981, new Class[0], Void.TYPE);
            return;
        }
        // This local shadows the field, so every assignment below writes through this.guideType
        // and the raw setting never reaches the field unchecked.
        int guideType = AppData.getInstance().getAppSettings().getLockPermissionGuideType();

        if (BrandUtils.isOppo()) {
            switch (guideType) {
                case 2:
                    this.guideType = 2;
                    videoId = "v02010f50000bbtqspq0ifkv1vk247v0";
                    break;
                default:
                    this.guideType = 1;
                    imageUrl1 = "http://cdn.example/lockscreen/guide/oppo_permission_guide_pic_1.png";
                    imageUrl2 = "http://cdn.example/lockscreen/guide/oppo_permission_guide_pic_2.png";
            }
        } else if (BrandUtils.isVivo()) {
            this.guideType = 3;
            imageUrl1 = "http://cdn.example/lockscreen/guide/vivo_permission_guide_pic_1.png";
        } else {
            // finish() does not leave this method, so switchName is still read and the later
            // onCreate steps still run with guideType 0.
            finish();
        }

        switchName = getResources().getString(R.string.guide_switch_name);
    }

    private void reportStepShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17989, new Class[0], Void.TYPE);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("guide_type", guideType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEvent("lockscreen_permission_step_show", extra);
    }

    private void reportStepConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17990, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17990, new Class[0], Void.TYPE);
        } else {
            logEvent("lockscreen_permission_step_confirm", new JSONObject());
        }
    }

    /**
     * Every view is looked up whatever the type; only the chosen type's layout is then made
     * visible and given its text, images and button listener. Picasso loads the image URLs into
     * the ImageViews in the background.
     */
    void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17982, new Class[0], Void.TYPE);
            return;
        }
        confirmImage = (ImageView)findViewById(R.id.guide_back_image);

        typeOneLayout = (LinearLayout)findViewById(R.id.guide_type_one_layout);
        typeOneTitle = (TextView)findViewById(R.id.guide_type_one_title);
        typeOneImage1 = (ImageView)findViewById(R.id.guide_type_one_image1);
        typeOneStep2Text = (TextView)findViewById(R.id.guide_type_one_step2_text);
        typeOneImage2 = (ImageView)findViewById(R.id.guide_type_one_image2);
        typeOneButton = (Button)findViewById(R.id.guide_type_one_button);

        typeTwoLayout = (LinearLayout)findViewById(R.id.guide_type_two_layout);
        typeTwoText = (TextView)findViewById(R.id.guide_type_two_text);
        typeTwoVideo = (SurfaceView)findViewById(R.id.guide_video_view);
        typeTwoButton = (Button)findViewById(R.id.guide_type_two_button);

        typeThreeLayout = (LinearLayout)findViewById(R.id.guide_type_three_layout);
        typeThreeText = (TextView)findViewById(R.id.guide_type_three_text);
        typeThreeImage = (ImageView)findViewById(R.id.guide_type_three_image);
        typeThreeButton = (Button)findViewById(R.id.guide_type_three_button);

        // The back image gets its listener for every type, so it still responds when guideType is
        // 0.
        confirmImage.setOnClickListener(new BackClickListener(this));

        if (guideType == 1) {
            typeOneLayout.setVisibility(View.VISIBLE);
            typeTwoLayout.setVisibility(View.GONE);
            typeThreeLayout.setVisibility(View.GONE);

            typeOneTitle.setText("1.点击“悬浮窗管理”");
            Picasso.with(this).load(imageUrl1).into(typeOneImage1);
            // Example: with switchName X the step reads 2.找到“X”并打开开关, meaning "find X and turn its
            // switch on".
            typeOneStep2Text.setText("2." + "找到“" + switchName + "”并打开开关");
            Picasso.with(this).load(imageUrl2).into(typeOneImage2);
            typeOneButton.setOnClickListener(new FirstActionClickListener(this));
        } else if (guideType == 2) {
            typeOneLayout.setVisibility(View.GONE);
            typeTwoLayout.setVisibility(View.VISIBLE);
            typeThreeLayout.setVisibility(View.GONE);

            // Placing the surface on top with a transparent format lets the window behind show
            // through wherever the video frame is transparent.
            typeTwoVideo.setZOrderOnTop(true);
            typeTwoVideo.getHolder().setFormat(PixelFormat.TRANSPARENT);

            typeTwoText.setText("请按动画提示开启锁屏阅读");
            typeTwoButton.setOnClickListener(new SecondActionClickListener(this));
        } else if (guideType == 3) {
            typeOneLayout.setVisibility(View.GONE);
            typeTwoLayout.setVisibility(View.GONE);
            typeThreeLayout.setVisibility(View.VISIBLE);

            typeThreeText.setText("打开“锁屏显示”开关");
            Picasso.with(this).load(imageUrl1).into(typeThreeImage);
            typeThreeButton.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    public void logEvent(String category, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{category, extra}, this, changeQuickRedirect, false, 17991, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, extra}, this, changeQuickRedirect, false, 17991, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            LockPermissionGuide.logEvent(category, extra);
        }
    }

    /**
     * Returns at once for every type except 2, leaving videoHelper, videoSource and player null.
     * This is why the lifecycle methods check both guideType and player.
     */
    void initVideoPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17983, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17983, new Class[0], Void.TYPE);
            return;
        }
        if (guideType != 2) return;

        videoHelper = new VideoUrlBuilder();
        // GuideVideoSource reads videoHelper and videoId only when asked, so videoHelper is
        // assigned first and must be set before the player needs a URL.
        videoSource = new GuideVideoSource(this);
        player = new VideoEngine(getApplicationContext(), 0);
        player.setVideoId(videoId);
        player.setSurfaceHolder(typeTwoVideo.getHolder());
        player.setDataSource(videoSource);
        player.setLooping(true);
        player.setIntOption(4, 1);
        typeTwoVideo.setBackgroundResource(R.drawable.guide_video_background);
        player.setListener(new GuideVideoListener(this));
    }


    /**
     * The confirm event is logged and awaitingReturn is set before the settings open, so the
     * resume that follows the user's return runs the check in onResume. If no settings screen can
     * be opened, the guide just closes.
     */
    void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17984, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17984, new Class[0], Void.TYPE);
            return;
        }
        reportStepConfirm();
        awaitingReturn = true;
        boolean hasSettings = PermissionSettingsHelper.openPermissionSettings(this);

        if (hasSettings) {
            if (BrandUtils.isVivo()) {
                // On Vivo the lock-screen reading flag is set as soon as the settings screen
                // opens, with no grant confirmed yet.
                LockPermissionGuide.setLockScreenReadingEnabled();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE);
            return;
        }
        // A back press counts as both a cancelled step and a failed permission request, so both
        // events are logged after the activity is told to finish.
        super.onBackPressed();
        finish();
        logEvent("lockscreen_permission_step_cancel", new JSONObject());
        logEvent("lockscreen_permission_fail", new JSONObject());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17980, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17980, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_guide_activity);

        initGuideType();
        bindViews();
        initVideoPlayer();

        reportStepShown();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17985, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17985, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Both conditions matter: player is null for the other types and after onDestroy.
        if (guideType == 2 && player != null) {
            player.play();
        }

        // On OPPO the screen stays open while a guide is still needed, so a return without the
        // grant leaves the user on the tutorial; once no guide is needed it closes and reports
        // success. Vivo reports completion without any check.
        if (awaitingReturn) {
            if (BrandUtils.isOppo()) {
                if (!LockScreenDependManager.getInstance().isNeedPermissionGuide()) {
                    finish();
                    LockPermissionGuide.onPermissionSuccess();
                }
            } else if (BrandUtils.isVivo()) {
                LockPermissionGuide.onPermissionDone();
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17986, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17986, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (guideType == 2 && player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17987, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17987, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The release and the cleared field are guarded the same way as onResume, since only type
        // 2 ever creates a player.
        if (guideType == 2 && player != null) {
            player.release();
            player = null;
        }
    }
}
