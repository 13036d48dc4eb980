/*
 * Renders the two-line header of a feed cell: an avatar with an optional badge, the name on the
 * top line, reason and time text on the second line, and a resend button. bindView stores the
 * ArticleData and CellRef, then runs the head, top-line, bottom-line and resend binders, and
 * reapplies theme colors last. The binders and click handlers all read the shared mData and
 * mCellRef fields, so those fields must be set first. Taps on the avatar or name log events and
 * build a profile URL from the bound data. onMovedToRecycle hides and clears views so that the
 * next bindView starts from a blank row.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.AppResources.Color2;
import com.ss.android.article.base.AppResources.Drawable2;
import com.ss.android.article.base.AppResources.Id;
import com.ss.android.article.base.AppResources.Layout2;
import com.ss.android.article.base.AppResources.ArticleStrings;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.helper.CellExtraHelper;
import com.ss.android.article.common.model.ArticleData;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.applog.EventLogger;
import com.ss.android.common.applog.EventLogger2;
import com.ss.android.image.drawee.ImageControllerBuilder;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONObject;

public class U11TopTwoLineLayout extends LinearLayout implements WeakHandler.IHandler{
    /**
     * 关注来源
     */
    private final static String U11_TOP_FOLLOW_SOURCE = "41";

    /**
     * Most methods begin with the same check: when PatchProxy reports a handler registered on this
     * field for the method's index, the call is forwarded to it and the body is skipped. Boolean
     * methods return the handler's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only message code handled in handleMsg. Other codes are ignored.
     */
    private static final int MSG_FAVORITE_UGC_DATA_SYNC = 1;
    Context mContext;

    private TextView mNameText;
    private TextView mReasonText;
    private TextView mResendBtn; // 重新推送
    private TextView mTimeText;
    private TextView mRelationShipText;
    private View dotAfterRelationship;
    private View dotAfterTime;
    private NightModeAsyncImageView mHeadImage;
    private NightModeAsyncImageView mIconV;
    private ImageView mIconVWrapper;
    private View secondLineLayout;
    /**
     * The handler is created on the main looper, so handleMsg runs on the UI thread whatever
     * thread posts the message.
     */
    protected WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * The gray filter is built once in initViews. checkAndRefreshTheme applies it to the avatar
     * and badge only in night mode.
     */
    private ColorFilter mGrayFilter;
    private AppData mAppData;

    private boolean mNightMode;
    /**
     * One dip in pixels, set in the constructor after initViews has run. It is still 0 while
     * initViews executes.
     */
    float dpi;

    /**
     * This cap is computed once at construction from the screen width at that moment and is not
     * updated later.
     */
    private int maxNameWidth;
    /**
     * mCellRef and mData are null until the first bindView. The click listener and
     * onU11RelatedEvent check for that, but the bind helpers assume both are set.
     */
    private CellRef mCellRef;
    ArticleData mData;

    public U11TopTwoLineLayout(Context context) {
        this(context, null);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initViews();

        // For example, a 1080px-wide screen where one dip is 3px gives maxNameWidth = 540 - 42 =
        // 498px.
        dpi = ViewUtils.dip2Px(mContext, 1.0f);
        maxNameWidth = ViewUtils.getScreenWidth(mContext) / 2 - (int)(14.0f*dpi);

    }

    private void bindBottomLineData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13916, new Class[0], Void.TYPE);
            return;
        }
        CellRef cellRef = mCellRef;
        ArticleData articleData = mData;
        boolean isUgcVideo = cellRef.cellType == 49;
        // The ternary applies to the whole && chain, so the value is false only for a cellType 49
        // cell whose ugcVideo, raw_data and user are all non-null while user.info is null. Every
        // other case, including non-video cells, yields true and keeps the second line visible.
        boolean userHasInfo = isUgcVideo && cellRef.ugcVideo != null
                && cellRef.ugcVideo.raw_data != null
                && cellRef.ugcVideo.raw_data.user != null
                && cellRef.ugcVideo.raw_data.user.info == null ? false : true;

        if (userHasInfo) {
            secondLineLayout.setVisibility(View.VISIBLE);
        } else { // 第二行全部隐藏
            secondLineLayout.setVisibility(View.GONE);
        }

        ViewUtils.setTextAndVisibility(mReasonText, articleData.reasonText);
        // A null or empty reason is normalized to "" before it is set on the view again.
        String reasonText = articleData.reasonText;
        if (StringUtils.isEmpty(reasonText)) {
            reasonText = "";
        }
        ViewUtils.setTextAndVisibility(mReasonText, reasonText);

        // For cellType 49 the time view is left untouched. It keeps its previous state, which is
        // GONE after onMovedToRecycle.
        if (!isUgcVideo) {
            ViewUtils.setTextAndVisibility(mTimeText, articleData.time);
        }

        // time和reason都有文案时才显示中间的点
        if (mTimeText.getVisibility() == VISIBLE) {
            // A TextView can be VISIBLE with empty text, so the text itself is also checked before
            // the separator dot is shown.
            if (mReasonText.getVisibility() == VISIBLE &&
                    !StringUtils.isEmpty(mReasonText.getText().toString())) { // topic有更新时间&&reason有文案
                dotAfterTime.setVisibility(VISIBLE);
            } else {
                dotAfterTime.setVisibility(GONE);
            }

        } else {
            dotAfterTime.setVisibility(GONE);
        }

    }


    private void bindHeadImg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13914, new Class[0], Void.TYPE);
            return;
        }

        mHeadImage.setVisibility(VISIBLE);
        // The avatar is shown unconditionally. Only the verification badge depends on auth info.
        mHeadImage.setUrl(mData.avatarUrl);
        String avatarIconUrl = "";
        // The badge needs authInfo to parse as JSON with an avatar_icon object carrying a
        // non-empty icon URL. Each branch that fails hides both mIconV and its wrapper.
        JSONObject authInfoObj = CellExtraHelper.toJsonObject(mData.authInfo);
        if (authInfoObj != null) {
            JSONObject iconDesc = authInfoObj.optJSONObject("avatar_icon");
            if (iconDesc != null) {
                avatarIconUrl = iconDesc.optString("icon");
                if (!StringUtils.isEmpty(avatarIconUrl)) {


                    ViewGroup.LayoutParams params = mIconV.getLayoutParams();
                    final int height = iconDesc.optInt("height");
                    final int width = iconDesc.optInt("width");
                    // The badge keeps the layout height, and its width is scaled from the aspect
                    // ratio in the JSON. For example, height 30 and width 60 give a ratio of 0.5,
                    // so a 16px layout height yields a 32px width. A width of 0 makes the ratio
                    // infinite, and the computed width becomes 0. A height of 0 keeps the current
                    // width.
                    if (height > 0) {
                        final float ratio = height * 1.0f / width;
                        params.width = (int)(params.height / ratio);
                    }


                    if (mIconV.getVisibility() != View.VISIBLE) {
                        mIconV.setVisibility(View.VISIBLE);
                    }
                    if (mIconVWrapper != null && mIconVWrapper.getVisibility() != View.VISIBLE) {
                        mIconVWrapper.setVisibility(View.VISIBLE);
                    }
                    // The URL is stored as the view's tag after the controller is set, so
                    // rebinding with the same URL skips building a new controller.
                    if (!avatarIconUrl.equals(mIconV.getTag())) { // 防止list复用刷新
                        DraweeController controller = ImageControllerBuilder.getControllerBuilder()
                                .setUri(Uri.parse(avatarIconUrl))
                                .setOldController(mIconV.getController())
                                .build();
                        mIconV.setController(controller);
                        mIconV.setTag(avatarIconUrl);
                    }

                } else { // 无认证
                    mIconV.setVisibility(View.GONE);
                    mIconVWrapper.setVisibility(View.GONE);
                }
            } else {
                mIconV.setVisibility(View.GONE);
                mIconVWrapper.setVisibility(View.GONE);
            }
        } else {
            mIconV.setVisibility(View.GONE);
            mIconVWrapper.setVisibility(View.GONE);
        }
    }

    private void bindResendBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13913, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13913, new Class[0], Void.TYPE);
            return;
        }

        // There are three states. With showResend set and not yet resent, the button shows the
        // resend label in secondary color. Once resent, it shows the resent label in primary color
        // even if showResend is false. Otherwise the button is hidden.
        if (mData.showResend && !mData.resent) { // 未重发
            mResendBtn.setText(ArticleStrings.resend_post);
            mResendBtn.setTextColor(getResources().getColor(Color2.text_secondary));
            mResendBtn.setVisibility(VISIBLE);
        } else if (mData.resent) { // 已重发
            mResendBtn.setText(ArticleStrings.resent_post);
            mResendBtn.setTextColor(getResources().getColor(Color2.text_primary));
            mResendBtn.setVisibility(VISIBLE);
        } else { // 不显示
            mResendBtn.setVisibility(GONE);
        }
    }

    private void bindTopLineData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13915, new Class[0], Void.TYPE);
            return;
        }

        mNameText.setMaxWidth(maxNameWidth);

        // A null or empty nickName is replaced with "" in the shared ArticleData itself. The text
        // actually displayed comes from mData.name.
        if (StringUtils.isEmpty(mData.nickName)) {
            mData.nickName = "";
        }
        // The runnable runs after the current layout pass, so the name view has been measured by
        // then.
        mNameText.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13930, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13930, new Class[0], Void.TYPE);
                    return;
                }

                int offset = (int) (16.0f * dpi);
            }
        });

        ViewUtils.setTextAndVisibility(mNameText, mData.name);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13909, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13909, new Class[0], Void.TYPE);
            return;
        }

        // The layout is inflated with this view as its parent, so the ids looked up below resolve
        // inside the inflated children.
        inflate(mContext, Layout2.u11_top_two_line_layout, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        mAppData = AppData.getInstance4();
        // The night-mode flag is read here once and read again on each checkAndRefreshTheme call.
        mNightMode = mAppData.isNightMode();

        mNameText = (TextView) findViewById(Id.u11_top_name);
        mNameText.getPaint().setFakeBoldText(true); // 加粗
        mReasonText = (TextView) findViewById(Id.u11_top_reason);
        mResendBtn = (TextView) findViewById(Id.u11_top_resend);
        mTimeText = (TextView) findViewById(Id.u11_top_time);
        mRelationShipText = (TextView) findViewById(Id.u11_top_relationship);

        dotAfterRelationship = findViewById(Id.dot_after_relationship);
        dotAfterTime = findViewById(Id.dot_after_time);

        mHeadImage = (NightModeAsyncImageView) findViewById(Id.u11_top_head_image);
        mIconV = (NightModeAsyncImageView) findViewById(Id.u11_top_icon_v);
        mIconVWrapper = (ImageView)findViewById(Id.u11_top_icon_v_wrapper);
        // The wrapper is null-checked here and stays hidden until bindHeadImg finds a badge URL.
        if (mIconVWrapper != null) {
            mIconVWrapper.setVisibility(GONE);
        }

        secondLineLayout = findViewById(Id.u11_top_second_line);

        mGrayFilter = CommonUtils.getGrayFilter(); // 设置灰色的滤镜

        // One listener is shared by the avatar and the name. It tells them apart with instanceof,
        // because the avatar is a NightModeAsyncImageView.
        setSourceOnClickListener( // 点击用户头像
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13929, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13929, new Class[]{View.class}, Void.TYPE);
                            return;
                        }

                        if (mData == null) {
                            return;
                        }
                        // Short-video or name-clickable cells log rt_click_avatar or
                        // rt_click_nickname through sendEvent3. Other cells log
                        // cell_click_head_image with the cell extras instead.
                        if (mData.isShortVideo || mData.nameClickable) { // short video
                            if (v instanceof NightModeAsyncImageView) {
                                sendEvent3("rt_click_avatar");
                            } else {
                                sendEvent3("rt_click_nickname");;
                            }
                        } else {
                            onCellClickHeadImageEvent();
                        }

                        sendEmbededAdEvent("head_image_click");
                        sendAdClickEvent();

                        String openUrl = mData.openUrl;
                        String groupIdParam = ""; // topic & short video扩展
                        // The group id comes from itemGroupId when it is positive and from groupId
                        // otherwise. For example, itemGroupId 0 and groupId 5 give "&group_id=5".
                        if (mData.itemGroupId > 0) {
                            groupIdParam = "&group_id=" + mData.itemGroupId;
                        } else {
                            groupIdParam = "&group_id=" + mData.groupId;
                        }

                        String finalUrl = "";
                        if (StringUtils.isEmpty(openUrl)) {
                            if (mData.isShortVideo) {
                                finalUrl = "sslocal://profile?uid=" + mData.userId + "&source=" + "list_short_video" + groupIdParam + "&from_page=list_short_video&refer=ies_video"
                                        + "&category_name=" + mData.categoryName;
                            } else {
                                finalUrl = "sslocal://profile?uid=" + mData.userId + "&source=" + "list_topic" + groupIdParam + "&from_page=list_topic"
                                        + "&category_name=" + mData.categoryName;
                            }

                        } else {
                            // With an openUrl, the same parameters are appended to it. Short-video
                            // cells also force refer=ies_video, replacing an existing refer
                            // parameter or adding one.
                            if (mData.isShortVideo) {
                                finalUrl = openUrl + "&source=" + "list_short_video" + groupIdParam + "&from_page=list_short_video&category_name=" + mData.categoryName;
                                // This is a plain substring test, so "refer" appearing anywhere in
                                // the URL, even inside another parameter, takes the replace path.
                                if (finalUrl.contains("refer")) {
                                    finalUrl = UgcVideoUtils.replaceParam(finalUrl, "refer", "ies_video");
                                } else {
                                    finalUrl += "&refer=ies_video";
                                }
                            } else {
                                finalUrl = openUrl + "&source=" + "list_topic" + groupIdParam + "&from_page=list_topic" + "&category_name=" + mData.categoryName;
                            }

                        }
                        if (!StringUtils.isEmpty(finalUrl)) {
                            AppUtil.isSchemeSupported(mContext, finalUrl);
                            DetailEventManager.Companion.getInstance().enable();
                        }
                    }

                });
    }

    private boolean isAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13926, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13926, new Class[0], Boolean.TYPE);
        }

        // This is true only when a cell is bound and its group id is above 0. The method is not
        // called by other code in this class.
        return mCellRef != null && mCellRef.getGroupId() > 0L;
    }

    private boolean isSelf(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 13925, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 13925, new Class[]{Long.TYPE}, Boolean.TYPE);
        }

        // This matches only when a user is logged in and that user's id equals the given id.
        SpipeData spipe = SpipeData.getLayoutId();
        return spipe.isLogin() && spipe.getUserId() == id;
    }

    private void onEvent(boolean follow) {
        // The boolean is boxed as a Byte, 1 or 0, to match the argument array the dispatcher
        // expects.
        if (PatchProxy.isSupport(new Object[]{new Byte(follow ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 13923, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(follow ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 13923, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // true logs follow_click and false logs cancel_follow_click through sendEmbededAdEvent.
        if (follow) { // 点击关注
            sendEmbededAdEvent("follow_click");
        } else { // 取关成功
            sendEmbededAdEvent("cancel_follow_click");
        }
    }

    private void onHeadClickEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13921, new Class[0], Void.TYPE);
            return;
        }

        // The event is logged only when data has been bound. It carries the item group id, extra
        // item id and log extra.
        if (mData != null) {
            EventLogger2.logEvent(mContext, "cell", "head_image_click", mData.itemGroupId, mData.extraItemId, mData.logExtra);
        }

    }

    /**
     * true when the second-line container is GONE, or when the reason, time and relationship views
     * are all GONE. INVISIBLE does not count as hidden.
     */
    private boolean secondLineHide() { // 第二行是否隐藏
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13910, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13910, new Class[0], Boolean.TYPE);
        }

        return secondLineLayout.getVisibility() == GONE ||
                (
                        mReasonText.getVisibility() == GONE &&
                                mTimeText.getVisibility() == GONE &&
                                mRelationShipText.getVisibility() == GONE
                );

    }

    /**
     * When no cell is bound it returns at once. With a cell bound it does nothing further either.
     */
    final void sendAdClickEvent() {
        CellRef cellRef = mCellRef;
        if (cellRef != null) {

        }

    }

    /**
     * Both the avatar click and onEvent call this with a label. No label reaches any logger from
     * this method.
     */
    final void sendEmbededAdEvent(String label) {
        CellRef item = mCellRef;
        if (item != null) {

        }

    }

    final void sendEvent3(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 13922, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 13922, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // The params are built and logged inside one try block. Any exception, such as mData or
        // categoryName being null, skips the event silently.
        String from = "";
        JSONObject params = new JSONObject();
        try {
            params.put("category_name", mData.categoryName);

            params.put("group_source", mData.groupSource);
            // Only the "__all__" category counts as the headline feed. Every other category name
            // logs click_category.
            if (!mData.categoryName.equals("__all__")) { // 频道
                from = "click_category";
            } else {
                from = "click_headline";
            }
            params.put("enter_from", from);

            params.put("log_pb", mData.logPb);
            params.put("group_id", mData.groupId);
            params.put("item_id", mData.itemId);
            params.put("position", "list");

            // Follow and unfollow events name the other user as to_user_id with follow_type
            // from_group. All other events send user_id.
            if (event.equals("rt_follow") || event.equals("rt_unfollow")) {
                params.put("follow_type", "from_group");
                params.put("to_user_id", mData.userId);
            } else {
                params.put("user_id", mData.userId);
            }


            if (event.equals("rt_click_avatar")) {

            } else if (event.equals("rt_click_nickname")) {

            }

            // 发送
            EventLogger.logEvent(event, params);
        } catch (Exception e) {

        }
    }

    private void setSourceOnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 13918, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 13918, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }

        // Only the avatar and the name get this listener. The badge and the second-line views do
        // not.
        mHeadImage.setOnClickListener(listener);
        mNameText.setOnClickListener(listener);
    }

    private boolean shouldShowDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13912, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13912, new Class[0], Boolean.TYPE);
        }

        // Dislike is offered only for sourceType 9 and never for the current user's own content.
        // It compares userId directly, without the login check that isSelf performs.
        boolean byPage = mData.sourceType == 9;

        return byPage && mData.userId != SpipeData.getLayoutId().getUserId(); //不显示自己的点踩
    }


    public void bindView(ArticleData data, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{data, cellRef}, this, changeQuickRedirect, false, 13911, new Class[]{ArticleData.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, cellRef}, this, changeQuickRedirect, false, 13911, new Class[]{ArticleData.class, CellRef.class}, Void.TYPE);
            return;
        }

        // A null argument returns early and leaves the previous binding and views as they were.
        if (data == null || cellRef == null) {
            return;
        }

        // Both fields must be assigned before the helpers run, because every helper reads them.
        this.mData = data;
        this.mCellRef = cellRef;

        bindHeadImg();
        bindTopLineData();
        bindBottomLineData();
        bindResendBtn(); // 重新推送
        // Theme is applied last so the colors override any state the binders left.
        checkAndRefreshTheme();
    }

    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13917, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13917, new Class[0], Void.TYPE);
            return;
        }

        // Night mode is reread on every call, so this method can also run on its own after a theme
        // switch without rebinding.
        mNightMode = mAppData.isNightMode();

        // Passing null removes the filter, which restores the avatar after leaving night mode.
        mHeadImage.setColorFilter(mNightMode ? mGrayFilter : null);
        mHeadImage.setBackgroundDrawable(mContext.getResources().getDrawable(Drawable2.head_image_bg));

        mIconV.setColorFilter(mNightMode ? mGrayFilter : null);

        mNameText.setTextColor(mContext.getResources().getColor(Color2.text_primary));
        mReasonText.setTextColor(mContext.getResources().getColor(Color2.text_secondary));
        mTimeText.setTextColor(mContext.getResources().getColor(Color2.text_secondary));
        mRelationShipText.setTextColor(mContext.getResources().getColor(Color2.text_secondary));
        dotAfterRelationship.setBackgroundDrawable(mContext.getResources().getDrawable(Drawable2.dot_bg));
        dotAfterTime.setBackgroundDrawable(mContext.getResources().getDrawable(Drawable2.dot_bg));

        // Unlike initViews, this line uses mIconVWrapper without a null check.
        mIconVWrapper.setBackgroundDrawable(
                mContext.getResources().getDrawable(Drawable2.icon_v_wrapper_bg)
        );

    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 13928, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 13928, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        switch (msg.what) {
            case MSG_FAVORITE_UGC_DATA_SYNC:
                // msg.obj is forwarded as-is, together with the sync type from BaseAppData.
                AnalyticsLogger.post(BaseAppData.favoriteUgcDataSyncType, msg.obj);
                break;
            default:
                break;
        }
    }

    public void onCellClickHeadImageEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13927, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13927, new Class[0], Void.TYPE);
            return;
        }

        // This logs the cell's extra payload unchanged and reads mData without a null check.
        EventLogger.logEvent("cell_click_head_image", mData.cellExtra);

    }

    public void onMovedToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13920, new Class[0], Void.TYPE);
            return;
        }

        // Only the avatar is cleared here. The badge keeps its controller and tag, so a rebind
        // with the same badge URL does not reload it.
        ArticleImageUtils.clearImage(mHeadImage);

        // All four compound drawables are removed from the name and reason.
        mNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mReasonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Text views and dots are hidden but their text is kept. The next bindView sets visibility
        // again through its binders.
        mNameText.setVisibility(GONE);
        mReasonText.setVisibility(GONE);
        mRelationShipText.setVisibility(GONE);
        mTimeText.setVisibility(GONE);

        dotAfterRelationship.setVisibility(GONE);
        dotAfterTime.setVisibility(GONE);
    }

    public void onU11RelatedEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 13924, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 13924, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // The check is on this view's own visibility, not its ancestors'. Nothing is logged before
        // the first bindView.
        if (mData != null && getVisibility() == VISIBLE) { // 只记录可见的view
            EventLogger2.logEvent(mContext, "cell", event, mData.itemGroupId, mData.extraItemId, mData.logExtra);
        }
    }

    public void setResendPostListener(View.OnClickListener listener) { // 重新发送listener
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 13919, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 13919, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }

        // This sets the resend button's click listener only. bindResendBtn decides when the button
        // is visible.
        ViewUtils.setClickListener(true, mResendBtn, listener);
    }

}
