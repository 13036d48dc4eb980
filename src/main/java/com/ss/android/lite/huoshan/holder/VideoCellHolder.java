/*
 * Binds a video cell. The constructor inflates video_cell, and the overridden bindView and
 * initSettings run from the base constructor to find the cover and avatar views and to set the
 * event category and tag. bind stores the cell and inflates the content stub on first use. It then
 * fills the label, activity, cover, title, author, counts and play icon from ugcVideo.raw_data and
 * reports show events. onItemClick records video, image and height details in DetailEnterParams,
 * then hands the click to the ItemCallback.
 */
package com.ss.android.lite.huoshan.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.app.FeedEventReporter;
import com.ss.android.article.base.app.config.ServiceLocator;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.CornerRadiusHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.ugc.detail.analytics.ImageHelper;

import org.json.JSONObject;

/**
 * UI for video item in the list
 */
public class VideoCellHolder extends BaseCellHolder {

    public static final int LAYOUT_RES = Resources2.Layout2.video_cell;
    public static ChangeQuickRedirect redirectSlot;

    /**
     * Read from ServiceLocator on every bind. Mode 1 needs cell_ctrls before the stub is inflated,
     * and mode 5 drops the count suffixes.
     */
    private int displayMode;
    private int cellLayoutStyle;
    private ImageView thumbView;
    private ImageView playIconView;
    private TextView activityView;
    private TextView titleView;
    private ImageView avatarView;
    private AsyncImageView avatarImage;
    private TextView userNameView;
    private TextView playCountView;
    private TextView diggCountView;
    private TextView labelView;
    private RelativeLayout infoLayout;

    // data
    private UGCVideoEntity videoEntity;
    private String title;

    /**
     * Null until the content stub is inflated. A ViewStub can inflate only once, so later binds
     * reuse this view.
     */
    private View inflatedView;
    private View hiddenViewA;
    private View hiddenViewB;

    public VideoCellHolder(ViewGroup parent, Context context, ItemCallback itemCallback) {
        // The layout id comes from a static method because instance methods can't be called before
        // super() runs.
        super(LayoutInflater.from(context).inflate(getLayoutId(), parent, false), context, itemCallback);
    }

    private void showLabel(String labelStr) {
        if (PatchProxy.isSupport(new Object[]{labelStr}, this, redirectSlot, false, 17293, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelStr}, this, redirectSlot, false, 17293, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // labelView is null until the stub has been inflated, so the label is skipped until then.
        if (labelView != null) {
            // An empty or null label hides the view as GONE, so it takes no space.
            if (!TextUtils.isEmpty(labelStr)) {
                labelView.setText(labelStr);
                ViewUtils.setViewVisibility(labelView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(labelView, View.GONE);
            }
        }
    }

    private void sendEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectSlot, false, 17294, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectSlot, false, 17294, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // No event is sent until bind has stored a cell with raw data.
        if (this.videoEntity == null || this.videoEntity.raw_data == null || this.feedItem == null)
            return;
        // Without params, or with an empty mListEntrance, the entrance is sent as an empty string.
        if (this.eventParams != null && !TextUtils.isEmpty(this.eventParams.mListEntrance)) {
            FeedEventReporter.sendVideoFeedEvent(event, this.feedItem, this.videoEntity, this.eventParams.mListEntrance);
        } else {
            FeedEventReporter.sendVideoFeedEvent(event, this.feedItem, this.videoEntity, "");
        }

    }


    private static int getLayoutId() {
        return LAYOUT_RES;
    }

    /**
     * inflates the stub once and binds its views
     */
    private void inflateStubViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirectSlot, false, 17296, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectSlot, false, 17296, new Class[0], Void.TYPE);
            return;
        }
        // Inflates only when no inflated view exists yet, so repeated binds don't inflate the stub
        // again.
        if (this.inflatedView == null && cellView != null) {
            this.inflatedView = ((ViewStub) cellView.findViewById(Resources2.Id.content_stub)).inflate();
        }
        // The lookups and setup below run on every call, not only the first, so they repeat on
        // each bind.
        if (this.inflatedView != null) {
            titleView = (TextView) this.inflatedView.findViewById(Resources2.Id.title);
            this.infoLayout = (RelativeLayout) this.inflatedView.findViewById(Resources2.Id.info_layout);
            thumbView = (ImageView) this.inflatedView.findViewById(Resources2.Id.thumb);
            playCountView = (TextView) this.inflatedView.findViewById(Resources2.Id.play_count);
            diggCountView = (TextView) this.inflatedView.findViewById(Resources2.Id.digg_count);
            labelView = (TextView) this.inflatedView.findViewById(Resources2.Id.label);
            activityView = (TextView) this.inflatedView.findViewById(Resources2.Id.activity);

            // rounded corners, click handling and cover placeholder
            CornerRadiusHelper.with(avatarView, cellView)
                    .setRadius(16.0F);
            // avatarView and coverImage come from bindView, not from the stub, and must exist in
            // the outer layout. Avatar clicks reach dispatchClick through the card listener.
            avatarView.setOnClickListener(avatarClickListener);
            coverImage.setPlaceHolderImage(context.getResources().getDrawable(Resources2.Drawable2.cover_placeholder));
            CornerRadiusHelper.with(thumbView, cellView)
                    .setRadius(8.0F);

        }

        // Shows the stub content and hides the two alternate views on every call.
        ViewUtils.setViewVisibility(inflatedView, View.VISIBLE);
        ViewUtils.setViewVisibility(hiddenViewA, View.GONE);
        ViewUtils.setViewVisibility(hiddenViewB, View.GONE);
    }

    /**
     * The title comes from raw_data.title whenever raw data exists, whatever the party checks
     * find. With no entity or raw data, title keeps the value from the previous bind.
     */
    private void resolveTitle() {
        if (PatchProxy.isSupport(new Object[0], this, redirectSlot, false, 17297, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectSlot, false, 17297, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoEntity != null && this.videoEntity.raw_data != null) {
            this.title = this.videoEntity.raw_data.title;
            if (TextUtils.isEmpty(this.videoEntity.raw_data.title) || TextUtils.isEmpty(this.videoEntity.raw_data.title_rich_span))
                return;
            if (this.videoEntity.raw_data.party == null || this.videoEntity.raw_data.party.showOnList <= 0)
                return;
            String title = this.videoEntity.raw_data.title;
            if (TextUtils.isEmpty(this.videoEntity.raw_data.party.name))
                return;
            this.title = title;
        }
    }


    /*****
     * public methods
     *****/
    @Override
    public void initSettings() {
        if (PatchProxy.isSupport(new Object[0], this, redirectSlot, false, 17291, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectSlot, false, 17291, new Class[0], Void.TYPE);
            return;
        }
        super.initSettings();
        // Runs from the base constructor, so both values are set before any bind.
        eventCategory = "hotsoon_video";
        eventTag = "refer";
    }

    @Override
    public void onItemClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectSlot, false, 17295, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectSlot, false, 17295, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Nothing happens until bind has stored a video entity, or when there is no callback.
        if (videoEntity == null || itemCallback == null)
            return;
        if (feedItem != null) {
            DetailEnterParams.getInstance().setVideoInfo(feedItem.extraData);
        }
        if (videoEntity != null && videoEntity.raw_data != null
                && videoEntity.raw_data.thumb_image_list != null && videoEntity.raw_data.thumb_image_list.size() > 0) {
            // Transition info uses the first thumbnail, the avatar URL from the last bind, and a
            // 1dp border.
            DetailEnterParams.getInstance().setImageInfo(loadCoverImage(coverImage, videoEntity.raw_data.thumb_image_list.get(0), avatarUrl, (int) ViewUtils.dip2Px(context, 1.0f)));
        }
        // coverImage comes from bindView; its current height is recorded as the view height.
        DetailEnterParams.getInstance().setViewHeight(coverImage.getHeight());
        // The Bundle is empty because the details travel through the DetailEnterParams singleton,
        // which is filled just before this call.
        itemCallback.bindViewWithExtras(position, v, new Bundle());
    }

    @Override
    public void bind(CellRef card, int itemViewType) {
        if (PatchProxy.isSupport(new Object[]{card, new Integer(itemViewType)}, this, redirectSlot, false, 17292, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{card, new Integer(itemViewType)}, this, redirectSlot, false, 17292, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cells without ugcVideo or raw data are ignored, and the holder keeps showing its
        // previous content.
        if (card == null || card.ugcVideo == null || card.ugcVideo.raw_data == null) {
            return;
        }

        this.feedItem = card;
        this.videoEntity = card.ugcVideo;
        // The second argument is stored as the position that click reporting sends to the
        // ItemCallback.
        this.position = itemViewType;

        displayMode = ServiceLocator.getInstance().getDisplayMode();

        // In mode 1 without cell_ctrls on a first bind, the stub views stay null, and the null
        // checks below skip them.
        switch (displayMode) {
            case 1:
                if (this.videoEntity.cell_ctrls != null) {
                    cellLayoutStyle = this.videoEntity.cell_ctrls.cell_layout_style;
                    this.inflateStubViews();
                    showLabel(videoEntity.raw_data.label_for_list);
                }
                break;
            default:
                this.inflateStubViews();
                showLabel(videoEntity.raw_data.label_for_list);
                break;
        }

        // Shown only when the party has activity info and a positive showOnList; it then displays
        // the party name.
        if (activityView != null) {
            if (this.videoEntity.raw_data.party == null
                    || TextUtils.isEmpty(this.videoEntity.raw_data.party.activityInfo)
                    || this.videoEntity.raw_data.party.showOnList <= 0) {
                activityView.setVisibility(View.GONE);
            } else {
                activityView.setVisibility(View.VISIBLE);
                activityView.setText(this.videoEntity.raw_data.party.name);
            }
        }
        if (videoEntity.raw_data.thumb_image_list != null
                && videoEntity.raw_data.thumb_image_list.size() > 0
                && videoEntity.raw_data.thumb_image_list.get(0) != null) {

            // A fixed ratio of 1.61 applies to cellType 49 cells. For example, a cover 540 wide
            // becomes 869 tall.
            layoutCover(coverImage, 1.61f);
            int imgDensity = 1;
            // The image is reloaded only when the cover's tag isn't a String equal to the first
            // thumbnail URL, so rebinding the same video skips the load.
            if (coverImage != null &&
                    (coverImage.getTag() == null
                            || !(coverImage.getTag() instanceof String)
                            || coverImage.getTag() instanceof String
                            && !videoEntity.raw_data.thumb_image_list.get(0).url
                            .equals(coverImage.getTag()))) {
                if (imageHeight == -1 || imageWidth == -1) { // Use original imageSize
                    coverImage.setUrl(videoEntity.raw_data.thumb_image_list.get(0).url);
                } else {
                    if (context != null) {
                        // Density is truncated to an int, and any value up to 2 becomes 1, so only
                        // 3x and above shrink the request. For example, density 3 with a 540 by
                        // 869 cover requests 180 by 289.
                        imgDensity = (int) context.getResources().getDisplayMetrics().density;
                        if (imgDensity <= 2) {
                            imgDensity = 1;
                        } else if (imgDensity <= 0) {
                            imgDensity = 1;
                        }
                    }
                    ImageHelper.setImageUrl(coverImage, videoEntity.raw_data.thumb_image_list.get(0).url,
                            imageWidth / imgDensity, imageHeight / imgDensity);
                }
                // Tagging the cover with the URL lets the check above skip this load on the next
                // bind of the same video.
                coverImage.setTag(videoEntity.raw_data.thumb_image_list.get(0).url);
            }
            // Kept for other code; set only when the first thumbnail exists, otherwise it holds
            // the previous bind's value.
            this.thumbImage = videoEntity.raw_data.thumb_image_list.get(0);
        }

        if (this.titleView != null) {
            resolveTitle();
            if (!TextUtils.isEmpty(title)) {
                ViewUtils.setViewVisibility(this.titleView, View.VISIBLE);
                this.titleView.setText(title);
            } else {
                ViewUtils.setViewVisibility(this.titleView, View.GONE);
            }
        }

        if (this.infoLayout != null) {
            ViewUtils.setViewVisibility(this.infoLayout, View.VISIBLE);
        }

        // Without user info, avatarUrl, userId and userName keep their values from the previous
        // bind.
        if (videoEntity.raw_data.user != null && videoEntity.raw_data.user.info != null) {
            avatarUrl = videoEntity.raw_data.user.info.avatar_url;
            userId = videoEntity.raw_data.user.info.user_id;
            userName = videoEntity.raw_data.user.info.name;
            // when the author is the current user, hide the avatar view
            if (userId == SpipeData.getInstance().getUserId()) {
                // INVISIBLE keeps the avatar's space in the layout, unlike GONE.
                ViewUtils.setViewVisibility(avatarView, View.INVISIBLE);
            } else {
                ViewUtils.setViewVisibility(avatarView, View.VISIBLE);
            }
        }

        if (avatarImage != null) {
            avatarImage.setUrl(avatarUrl);
        }
        if (userNameView != null) {
            userNameView.setText(userName);
        }

        if (playCountView != null) {
            // A count of zero is still shown; only a negative count or a missing action hides the
            // view.
            if (videoEntity.raw_data.action != null && videoEntity.raw_data.action.play_count >= 0) {
                ViewUtils.setViewVisibility(playCountView, View.VISIBLE);
                String playCountStr = com.ss.android.article.base.utils.ViewUtils.formatCount(videoEntity.raw_data.action.play_count);
                // Mode 5 shows the bare formatted number; other modes append the suffix string.
                if (displayMode != 5) {
                    playCountStr += context.getResources().getString(Resources2.Strings.play_count_suffix);
                }
                playCountView.setText(playCountStr);
            } else {
                ViewUtils.setViewVisibility(playCountView, View.GONE);
            }
        }

        // The diggCountView null check sits inside this condition, so a missing view also reaches
        // the hide branch.
        if (this.videoEntity.raw_data.action != null
                && this.videoEntity.raw_data.action.digg_count >= 0
                && diggCountView != null) {
            ViewUtils.setViewVisibility(diggCountView, View.VISIBLE);
            String diggCountStr = com.ss.android.article.base.utils.ViewUtils.formatCount(videoEntity.raw_data.action.digg_count);
            if (displayMode != 5) {
                diggCountStr += context.getResources().getString(Resources2.Strings.digg_count_suffix);
            }
            diggCountView.setText(diggCountStr);
        } else {
            ViewUtils.setViewVisibility(diggCountView, View.GONE);
        }

        if (playIconView != null) {
            playIconView.setImageDrawable(context.getResources().getDrawable(Resources2.Drawable2.play_icon));
        }
        // The list show event is skipped while isInHotsoonDetail returns true.
        if (!ShortVideoRedPacketSettings.getInstance().isInHotsoonDetail()){
            sendEvent("huoshan_video_show");
        }
        // Reported on every bind that gets past the early return, whatever the display mode.
        MonitorReporter.reportEvent("hotsoon_video_video_show", 0, new JSONObject());
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectSlot, false, 17290, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectSlot, false, 17290, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // super runs first so cellView and the item listener are set. This override runs from the
        // base constructor before the stub is inflated, so only views in the outer layout are
        // found here.
        super.bindView(view);
        this.coverImage = (AsyncImageView) view.findViewById(Resources2.Id.cover_image);
        // Found here so that inflateStubViews can style it and attach the avatar listener.
        avatarView = (ImageView) view.findViewById(Resources2.Id.avatar);
    }

}
