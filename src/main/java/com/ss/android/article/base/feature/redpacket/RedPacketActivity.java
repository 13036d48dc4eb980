/*
 * Runs the page that opens a red packet: it makes sure the user is logged in, asks Polaris for the
 * packet, shows the amount or a failure state, and shares the result to WeChat friends or Moments.
 * onCreate either schedules MSG_REFRESH_STATUS or starts login, and a successful login schedules
 * the same message from onActivityResult. refreshStatus then sends the Polaris request and the
 * share-data fetch, whose answers return through the listener callbacks and onShareDataLoaded. A
 * share click may start RedPacketShareImageTask, which reports through the WeakHandler to
 * handleMsg, and handleMsg then repeats the share. onDestroy removes the listeners and callback
 * set in onCreate and initServices.
 */
package com.ss.android.article.base.feature.redpacket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.RedPacketListener;
import com.bytedance.polaris.depend.ReadAwardListener;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.article.base.feature.redpacket.share.RedPacketShareFetcher;
import com.ss.android.article.base.feature.redpacket.model.RedPacketShareModel;
import com.ss.android.article.base.feature.share.WeixinShareHelper;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.common.util.QrImageUtils;
import com.ss.android.image.BitmapUtils;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.res.R;

import java.io.File;
import java.util.Map;

/**
 * 拆红包页面
 */
public class RedPacketActivity extends SwipeBackActivity implements View.OnClickListener, 
        WeakHandler.IHandler, RedPacketListener, ReadAwardListener, RedPacketShareFetcher.ShareDataCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MSG_SHARE_DATA_READY = 1001;
    private static final int MSG_REFRESH_STATUS = 1002;
    private static final int REQUEST_CODE_LOGIN  = 2001;
    /**
     * In milliseconds: 30 * 1000 = 30,000. refreshStatus compares it with the difference of two
     * System.currentTimeMillis() readings.
     */
    private static final int POLL_INTERVAL = 30 * 1000;  // 30 秒, 两次刷新状态的最小间隔
    
    /**
     * Delivers MSG_SHARE_DATA_READY and MSG_REFRESH_STATUS to handleMsg. RedPacketShareImageTask
     * posts to it from a background thread, and onDestroy clears every pending message.
     */
    private final WeakHandler handler = new WeakHandler(this);
    
    private TextView amountText;
    private TextView detailText;
    private View weixinFriendButton, momentsButton;
    private View openLayout, closedLayout;
    private TextView statusText, alreadyReceivedText, retryButton;
    private View backButton;
    
    private RedPacketShareFetcher redPacketManager;
    private SpipeData accountService;
    /**
     * Set only by onRedPacketUpdate; updateAmountText does nothing while it is null.
     */
    private RedPacket redPacket;
    /** 微信好友分享数据模型*/
    private RedPacketShareModel weixinFriendModel;
    /** 朋友圈分享数据模型*/
    private RedPacketShareModel momentsModel;
    private WeixinShareHelper shareHelper;
    /**
     * Limits the already_receive_red_packet event to one per activity instance.
     */
    private boolean hasReportedAlready = false;
    /**
     * Set only in onAwardReceived; onDestroy reads it to decide whether to consume the packet.
     */
    private boolean packetReceived = false;
    /** 上次刷新状态的时间*/
    private long lastPollTime;
    /**
     * Package-private so RedPacketRetryClickListener can show it. It is created once in initViews,
     * shown by refreshStatus, prepareShareImage and retry clicks, and dismissed by handleMsg, the
     * award callbacks and onDestroy.
     */
    ProgressDialog progressDialog;

    @Override
    public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        // Every method here begins with this PatchProxy check: when a hot-patch redirect is
        // installed for the method, the call is dispatched to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10701, new Class[0], StatusBarHelper.StatusBarBuilder.class)) {
            return (StatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10701, new Class[0], StatusBarHelper.StatusBarBuilder.class);
        }
        return new StatusBarHelper.StatusBarBuilder()
                .setStatusBarColorRes(com.ss.android.account.R.color.solid_red)
                .setImmersiveContent(true);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 10699, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 10699, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Drops messages that arrive after the page is no longer valid, such as a share task that
        // finishes after the activity has closed.
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            case MSG_SHARE_DATA_READY:
                // 分享图片已准备好, arg1 为 0 时是微信好友, 否则是朋友圈
                if (msg.obj instanceof RedPacketShareModel) {
                    // The model is stored before the share method is called again, so that call
                    // reads the localImagePath the task recorded.
                    if (msg.arg1 == 0) {
                        this.weixinFriendModel = (RedPacketShareModel)msg.obj;
                        this.shareToWeixinFriend();
                    } else {
                        this.momentsModel = (RedPacketShareModel)msg.obj;
                        this.shareToMoments();
                    }
                }
                // Dismissed in every case, so the dialog shown by prepareShareImage is closed once
                // the task reports back.
                progressDialog.dismiss();
                break;
            case MSG_REFRESH_STATUS:
                refreshStatus();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10706, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10706, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (accountService.isLogin()) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, 200);
                }
            } else if (resultCode == RESULT_CANCELED) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10713, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10713, new Class[0], Void.TYPE);
            return;
        }
        // Several paths reach this method: the system back key, BackClickListener and a cancelled
        // login. This check keeps finish() from running twice.
        if (!isFinishing()) {
            Intent intent = null;
            // The launch intent is looked up only when this activity is the root of its task. It
            // is started after finish(), so the app's launch activity opens in place of this page.
            if (this.isTaskRoot()) {
                intent = AppInstallUtils.getLaunchIntent(this, getPackageName());
            }
            this.finish();
            if (null != intent) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10708, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10708, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the two share buttons use this listener; retry, back and task-list each have their
        // own listener class.
        if (v == weixinFriendButton) {
            shareToWeixinFriend();
        } else if (v == momentsButton) {
            shareToMoments();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10700, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10700, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are bound before the services and before any refresh message can arrive, because
        // refreshStatus and the callbacks use progressDialog and the text views.
        setContentView(R.layout.activity_red_packet);
        // initialize views
        this.initViews();
        this.initServices();
        // The 200 ms delay sends the first refresh through handleMsg, so it runs after onCreate
        // returns rather than inside it.
        if (accountService.isLogin()) {
            this.handler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, 200);
        } else {
            // 尚未登录, 用户需要登录才可以继续后续流程.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_hide_redpacket", false);
            // The result comes back in onActivityResult under REQUEST_CODE_LOGIN.
            AccountLoginNavigator.getInstance().startLoginForResult(this, bundle, REQUEST_CODE_LOGIN);
        }
        // Both listeners are registered on the logged-in path and the login path alike; onDestroy
        // removes the same two.
        Polaris.addReadAwardListener((ReadAwardListener)this);
        Polaris.addRedPacketListener((RedPacketListener)this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10707, new Class[0], Void.TYPE);
            return;
        }
        // packetReceived is set only in onAwardReceived, so the packet is consumed here only after
        // an award was received.
        if (packetReceived) {
            Polaris.consumeRedPacket(10001);
        }
        // Clears the callback on the fetcher obtained in initServices so it stops calling back
        // into this activity.
        if (redPacketManager != null) {
            redPacketManager.setCallback(null);
        }
        // Removes any pending refresh or share-ready messages, so handleMsg does not run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Polaris.removeReadAwardListener((ReadAwardListener)this);
        Polaris.removeRedPacketListener((RedPacketListener)this);
        super.onDestroy();
    }

    @Override
    public void onRedPacketUpdate(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 10711, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 10711, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // 红包信息拉取成功
        if (this.isViewValid() && action == 101) {
            redPacket = Polaris.getRedPacket(10001);
            if (redPacket != null) {
                // The packet is consumed using its own id before the success layout is shown.
                Polaris.consumeRedPacket(redPacket.id);
                this.updateResultView(true, -1);
            }
        }
    }

    @Override
    public void onRedPacketError(int action, int errorId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), new Integer(errorId), message}, this, changeQuickRedirect, false, 10712, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), new Integer(errorId), message}, this, changeQuickRedirect, false, 10712, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (action == 101) {
            this.updateResultView(false, errorId);
        }
    }

    @Override
    public void onAwardReceived() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10709, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10709, new Class[0], Void.TYPE);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Marks the cached packet with status 3 if Polaris still holds one; a null result only
        // skips this step.
        RedPacket item = Polaris.getRedPacket(10001);
        if (item != null) {
            item.status = 3;
        }
        // onDestroy reads this flag to consume the packet when the page closes.
        packetReceived = true;
        // updateAmountText reads the redPacket field filled by onRedPacketUpdate, not the item
        // fetched here. The amount therefore changes only if that update has already arrived.
        this.updateAmountText();
        this.updateResultView(true, -1);
        EventLogger.onEvent("receive_red_packet_show");
    }
    
    @Override
    public void onAwardFailed(String message, int action) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(action)}, this, changeQuickRedirect, false, 10710, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(action)}, this, changeQuickRedirect, false, 10710, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.updateAmountText();
        // The action value is passed as the status. An action of 1025 shows the already-received
        // state; any other value shows the retry button.
        this.updateResultView(false, action);
    }

    @Override
    public void onShareDataLoaded(Map<String, RedPacketShareModel> modelsMap) {
        if (PatchProxy.isSupport(new Object[]{modelsMap}, this, changeQuickRedirect, false, 10715, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{modelsMap}, this, changeQuickRedirect, false, 10715, new Class[]{Map.class}, Void.TYPE);
        } else if (modelsMap != null && !modelsMap.isEmpty()) {
            this.weixinFriendModel = modelsMap.get("weixin_friend");
            this.momentsModel = modelsMap.get("weixin_moment");
        }
    }

    /**
     * 根据领取结果更新页面
     * @param isSucceed  是否抢到
     * @param status     抢红包异常的错误码
     */
    private void updateResultView(boolean isSucceed, int status) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSucceed ? (byte)1 : (byte)0), new Integer(status)}, this, changeQuickRedirect, false, 10705, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSucceed ? (byte)1 : (byte)0), new Integer(status)}, this, changeQuickRedirect, false, 10705, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The open and closed layouts always get opposite visibilities.
        ViewUtils.setVisibility(openLayout, isSucceed ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(closedLayout, isSucceed ? View.GONE : View.VISIBLE);
        
        // On success the status, already-received and retry views are left as they were.
        if (!isSucceed) {
            ViewUtils.setVisibility(statusText, View.VISIBLE);
            
            if (status == 1025) {
                // 已经领取过
                if (!hasReportedAlready) {
                    hasReportedAlready = true;
                    EventLogger.onEvent("already_receive_red_packet", "red_packet_position", "feed");
                }
                ViewUtils.setVisibility(alreadyReceivedText, View.VISIBLE);
                ViewUtils.setVisibility(retryButton, View.GONE);
                statusText.setText(R.string.reach_red_packet_limit);
            } else {
                ViewUtils.setVisibility(alreadyReceivedText, View.GONE);
                ViewUtils.setVisibility(retryButton, View.VISIBLE);
                statusText.setText(R.string.get_red_packet_failed);
            }
        }
    }
    
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10702, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10702, new Class[0], Void.TYPE);
            return;
        }
        // Each view is looked up once here; the other methods assume these fields are non-null.
        amountText = (TextView)findViewById(R.id.amount_text);
        detailText = (TextView)findViewById(R.id.detail_text);
        weixinFriendButton = findViewById(R.id.wechat_friend);
        momentsButton = findViewById(R.id.wechat_moments);
        openLayout = findViewById(R.id.open_layout);
        closedLayout = findViewById(R.id.closed_layout);
        statusText = (TextView)findViewById(R.id.status_text);
        alreadyReceivedText = (TextView)findViewById(R.id.already_received_text);
        retryButton = (TextView)findViewById(R.id.retry_button);
        // Retry, back and task-list get separate listener objects that keep a reference to this
        // activity; the two share buttons route to onClick.
        retryButton.setOnClickListener(new RedPacketRetryClickListener(this));
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));
        
        weixinFriendButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        // Created once and reused for every loading phase; it is shown and dismissed many times
        // but never recreated.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.common_loading));

        findViewById(R.id.tv_redpacket_btn_tasklist).setOnClickListener(new TaskTabClickListener(this));
    }

    /**
     * 在后台下载并处理分享图片, 完成后通过 handler 回调
     * @param type  0 为微信好友, 否则为朋友圈
     */
    private void prepareShareImage(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 10718, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 10718, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Shown before the task starts and dismissed by handleMsg when the task posts
        // MSG_SHARE_DATA_READY.
        progressDialog.show();
        // The type goes to the task as shareType and returns as msg.arg1, which tells handleMsg
        // which model to store and which share to repeat.
        if (type == 0) {
            new RedPacketShareImageTask(this, weixinFriendModel, type, handler).execute(new Void[0]);
        } else {
            new RedPacketShareImageTask(this, momentsModel, type, handler).execute(new Void[0]);
        }
    }

    private void initServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10703, new Class[0], Void.TYPE);
            return;
        }
        // Must run before the first refresh message is handled, because refreshStatus calls
        // redPacketManager.fetchShareData().
        accountService = SpipeData.getInstance();
        shareHelper = WeixinShareHelper.getInstance(this);
        redPacketManager = RedPacketShareFetcher.getInstance();     // 初始化红包Manager
        redPacketManager.setCallback(this);     // 监听分享模型加载事件
    }
    
    /**
     * 根据获取到的红包信息更新红包金额相关的控件
     */
    private void updateAmountText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10704, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10704, new Class[0], Void.TYPE);
        } else if (redPacket != null) {
            // Both the main amount and the minimum withdrawal in the detail text go through
            // RedPacket.formatAmount.
            amountText.setText(RedPacket.formatAmount(redPacket.amount));
            // 底部的提现额度文字
            detailText.setText("\u5df2\u5b58\u5165\u6211\u7684\u94b1\u5305\uff0c\u63d0\u73b0\u989d\u5ea6\u6700\u4f4e"
                    + RedPacket.formatAmount(redPacket.minWithdrawAmount) + "\u5143");
        }
    }

    /**
     * 主动拉取一次红包状态, 距上次拉取不足 POLL_INTERVAL 时忽略
     */
    private void refreshStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10714, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10714, new Class[0], Void.TYPE);
        } else if (System.currentTimeMillis() - lastPollTime >= POLL_INTERVAL) {
            lastPollTime = System.currentTimeMillis();
            // The result arrives asynchronously in onRedPacketUpdate or onRedPacketError with
            // action 101.
            Polaris.requestRedPacket(101, 10001);
            // Share data is fetched alongside the packet and arrives in onShareDataLoaded.
            redPacketManager.fetchShareData();
            // Dismissed later by onAwardReceived, onAwardFailed, handleMsg or onDestroy.
            progressDialog.show();
        }
    }

    private void shareToWeixinFriend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10716, new Class[0], Void.TYPE);
        }   else if (this.weixinFriendModel != null) {
            EventLogger.onEvent("share_red_packet", "share_platform", "weixin", "position", "receive_red_packet", "share_type", "show_off");
            
            // Channel "weixin" uses shareObject and shareImageFile, and any other channel uses
            // shareByIntent. In both branches, type 1 or 4 is shared at once. An image model is
            // shared once its image is downloaded and otherwise starts prepareShareImage(0). Other
            // types do nothing.
            if ("weixin".equals(this.weixinFriendModel.channel)) {
                // 微信平台
                if (weixinFriendModel.type == 1 || weixinFriendModel.type == 4) {
                    shareHelper.shareObject(this.weixinFriendModel, 0);
                }
                else if (weixinFriendModel.hasImage()) {
                    if (this.weixinFriendModel.isImageDownloaded()) {
                        shareHelper.shareImageFile(this.weixinFriendModel.localImagePath, 0);
                    }
                    else {
                        // When the task finishes, handleMsg stores the returned model and calls
                        // this method again, which takes the downloaded branch if
                        // isImageDownloaded() then returns true.
                        prepareShareImage(0);
                    }
                }
            } else {
                // 不是微信平台
                if (weixinFriendModel.type == 1 || weixinFriendModel.type == 4) {
                    shareHelper.shareByIntent(this.weixinFriendModel, 0);
                }
                else if (weixinFriendModel.hasImage()) {
                    if (this.weixinFriendModel.isImageDownloaded()) {
                        shareHelper.shareByIntent(this.weixinFriendModel, 0);
                    }
                    else {
                        prepareShareImage(0);
                    }
                }
            }
        }
    }

    private void shareToMoments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10717, new Class[0], Void.TYPE);
        } else if (this.momentsModel != null) {
            // Same branching as shareToWeixinFriend, using momentsModel and passing 1 wherever
            // that method passes 0.
            EventLogger.onEvent("share_red_packet", "share_platform", "weixin_moments", "position", "receive_red_packet", "share_type", "show_off");
            
            if ("weixin".equals(this.momentsModel.channel)) {
                // 微信平台
                if (momentsModel.type == 1 || momentsModel.type == 4) {
                    shareHelper.shareObject(this.momentsModel, 1);
                }
                else if (momentsModel.hasImage()) {
                    if (this.momentsModel.isImageDownloaded()) {
                        shareHelper.shareImageFile(this.momentsModel.localImagePath, 1);
                    }
                    else {
                        // With type 1, handleMsg stores the result in momentsModel and calls this
                        // method again.
                        prepareShareImage(1);
                    }
                }
            }
            else {
                if (momentsModel.type == 1 || momentsModel.type == 4) {
                    shareHelper.shareByIntent(this.momentsModel, 1);
                }
                else if (momentsModel.hasImage()) {
                    if (this.momentsModel.isImageDownloaded()) {
                        shareHelper.shareByIntent(this.momentsModel, 1);
                    }
                    else {
                        prepareShareImage(1);
                    }
                }
            }
        }
    }

    /**
     * 下载并处理分享图片的AsyncTask, 结果通过Handler返回.
     */
    private static class RedPacketShareImageTask extends AsyncTask<Void, Void, Void> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private RedPacketShareModel shareModel;
        private int shareType;
        private Handler handler;
        
        
        /**
         * Holds the activity as context and the activity's WeakHandler until doInBackground
         * finishes; shareType is sent back unchanged as msg.arg1.
         */
        public RedPacketShareImageTask(Context context, RedPacketShareModel shareModel, int shareType, Handler handler) {
            this.context = context;
            this.shareModel = shareModel;
            this.shareType = shareType;
            this.handler = handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 10722, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 10722, new Class[]{Void[].class}, Void.class);
            }
            try {
                // A null model or an invalid image URL ends the task without posting any message,
                // unlike the exception path below.
                if (shareModel == null || !com.bytedance.article.common.utils.UrlUtils.isValidUrl(shareModel.imageUrl)) {
                    return null;
                }
                
                // 获取分享图片名后缀
                String imageSuffix = shareModel.imageUrl.substring(shareModel.imageUrl.lastIndexOf(".") + 1);
                
                // Suffix example: an imageUrl ending in "/share.png" gives "png". If the URL has
                // no dot, lastIndexOf returns -1, the +1 makes it 0, and the whole URL is taken.
                BitmapUtils bitmapUtils = new BitmapUtils(context);
                
                //以URL的md5值作为缓存key
                String fileName = HashUtils.md5String(shareModel.imageUrl);
                // The same URL always maps to the same md5 file name, so a later run finds the
                // cached file and skips the download.
                final String bitmapPath = bitmapUtils.getFilePath(fileName, imageSuffix);
                final String tempFilePath = bitmapUtils.getTempPath(fileName, imageSuffix);
                final String tempDirPath = bitmapUtils.getDirPath(tempFilePath);
                
                // When storage is not ready the download is skipped, but the code still goes on to
                // decode, record the path and post the message.
                if (bitmapUtils.isStorageReady()) {
                    File imageFile = new File(bitmapPath);
                    // 文件尚未存在时下载图片文件
                    if (!imageFile.isFile()) {
                        // Downloads into the temp file first and renames it to bitmapPath only on
                        // success. A failed download therefore never leaves a file at the cached
                        // path that the isFile() check would accept.
                        boolean result = AppUtil.downloadImage(context, 5000 * 1024, 
                                shareModel.imageUrl, (String) null, tempDirPath, null, new File(tempFilePath).getName(), null, null, null);
                        
                        if (result) {
                            // Creates the cache directory if needed before the rename moves the
                            // temp file into it.
                            imageFile.getParentFile().mkdirs();
                            new File(tempFilePath).renameTo(imageFile);
                        }
                    }
                }
                
                // 如需处理二维码水印则处理, 然后保存到原文件位置
                if (!shareModel.imageHaveQrcode && !TextUtils.isEmpty(shareModel.qrCodeUrl)) {
                    // decodeFile returns null if the file is missing or cannot be decoded, and the
                    // watermark step is then skipped.
                    Bitmap rawBitmap = BitmapFactory.decodeFile(bitmapPath);
                    if (rawBitmap != null) {
                        int qrWidth = rawBitmap.getWidth();
                        // Both sides of the QR code come from QrImageUtils.scaleSize of the image
                        // width; the watermarked result overwrites the file at bitmapPath.
                        Bitmap qrBitmap = QrImageUtils.createQrCode(shareModel.qrCodeUrl, 
                                QrImageUtils.scaleSize(qrWidth), QrImageUtils.scaleSize(qrWidth), 
                                true, context);
                        QrImageUtils.saveWatermarked(rawBitmap, qrBitmap, bitmapPath);
                    }
                }
                
                // 记录本地图片路径
                shareModel.localImagePath = bitmapPath;
                
                // 发送信息到主线程
                Message msg = Message.obtain();
                // handleMsg casts obj to the model and reads arg1 as the share type, with 0
                // meaning WeChat friends.
                msg.what = MSG_SHARE_DATA_READY;
                msg.obj = shareModel;
                msg.arg1 = shareType;
                handler.sendMessage(msg);
            } catch (Throwable e) {
                // Any failure still posts MSG_SHARE_DATA_READY, with no obj, so handleMsg
                // dismisses the progress dialog without sharing.
                handler.sendEmptyMessage(MSG_SHARE_DATA_READY);
            }
            return null;
        }
    }

}
