/*
 * Handles a tap on a feed video cell by marking the item read and passing the position and view to
 * the presenter's feed callback. If the device is online and the item has a detail schema, it then
 * opens that schema with extra query parameters. Before opening, it measures the cell's views to
 * compute a vertical offset, which goes into a transition JSON built from the first thumbnail. It
 * also stores that JSON, the like and repin state, and the category in the DetailEnterParams
 * singleton, so all of these are set before AppUtil.openSchema runs.
 */
package com.ss.android.lite.huoshan.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailClickListener extends DebouncedClickListener {

    /** Class Members */
    public static ChangeQuickRedirect quickRedirect;

    // region Fields
    final HuoshanFeedPresenter feed;
    final CellRef item;
    final int position;
    /**
     * Source of the views measured for the transition offset and of the list key passed to the
     * transition builder.
     */
    final FeedBottomBinder holder;
    // endregion

    DetailClickListener(HuoshanFeedPresenter feed, CellRef item, int position, FeedBottomBinder holder) {
        this.feed = feed;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void doClick(final View v) {
        // When quickRedirect supplies a replacement for this method, PatchProxy.accessDispatch
        // runs it instead and the body below is skipped; the same guard opens every overridden
        // method in these files.
        if (PatchProxy.isSupport(new Object[]{v}, this, DetailClickListener.quickRedirect, false,
                        16982, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, DetailClickListener.quickRedirect, false,
                    16982, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The read mark and the callback run before the network check, so they still happen when
        // the tap ends in the offline toast or in the silent return for a missing schema.
        HuoshanFeedPresenter.markItemRead(this.feed.context, this.item);

        this.feed.feedCallback.bindViewVarargs(this.position, v, new Object[0]);

        // Offline taps show a failure toast and stop here, so no navigation or DetailEnterParams
        // update happens.
        if (!NetworkUtils.isNetworkAvailable(this.feed.context)) {
            ViewUtils.showToastWithIcon(this.feed.context, Resources2.Drawable2.toast_fail_icon,
                    Resources2.Strings.network_unavailable);
            return;
        }

        // Any missing link in ugcVideo, raw_data or detail_schema leaves nothing to open, so the
        // tap ends quietly.
        if (this.item.ugcVideo == null
                || this.item.ugcVideo.raw_data == null
                || TextUtils.isEmpty(this.item.ugcVideo.raw_data.detail_schema)) {
            return;
        }

        // Static shared value, written only after all the early returns, so it records only taps
        // that go on to navigation.
        ActivityConstants.clickedPosition = this.position;
        // Stays "" when there are no thumbnails, and that empty string is still passed to
        // setImageInfo below.
        String tranJson = "";
        if (this.item.ugcVideo.raw_data.thumb_image_list != null
                && this.item.ugcVideo.raw_data.thumb_image_list.size() > 0) {

            // The cast requires topLayout to sit in a parent whose layout params are
            // MarginLayoutParams; any other type throws ClassCastException.
            ViewGroup.MarginLayoutParams holderLayoutParams = (ViewGroup.MarginLayoutParams)this.holder.topLayout.getLayoutParams();
            int topY = 0;

            // Only positions after the first add the leftIcon height, so position 0 starts from
            // the top layout alone.
            if (this.position > 0) {
                topY += this.holder.leftIcon.getHeight();
            }

            // Worked example: at position 1, with leftIcon height 40, topMargin 10, topLayout
            // height 60, a visible title with topMargin 4 and height 50, and 8dp equal to 24px,
            // topY is 40 + 10 + 60 + 4 + 50 + 24 = 188.
            topY += holderLayoutParams.topMargin + this.holder.topLayout.getHeight();

            NightModeAsyncImageView animationView = this.holder.coverImage;
            if (this.holder.titleView.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams)this.holder.titleView.getLayoutParams();
                topY += titleLayoutParams.topMargin + this.holder.titleView.getHeight() + (int)ViewUtils.dip2Px(this.feed.context, 8.0f);
            } else {
                topY += (int)ViewUtils.dip2Px(this.feed.context, 8.0f);
            }
            // The first thumbnail, the container's bottom edge, the shared requestCode and the
            // computed topY go into one JSON string for the detail screen's transition.
            tranJson = UgcVideoUtils.buildTransitionJsonWithView(this.holder.itemModel.listKey, this.holder.container, this.holder.coverImage,
                    this.item.ugcVideo.raw_data.thumb_image_list.get(0), null,
                    this.holder.container.getBottom(), ActivityConstants.requestCode, topY);
        }

        String schema = this.item.ugcVideo.raw_data.detail_schema;
        // The schema is used as the base URL, and the three parameters below are appended to it.
        HttpRequestBuilder builder = new HttpRequestBuilder(schema);
        builder.addParam("enter_type", 2);
        builder.addParam("source_from", "video_feed");
        builder.addParam("decoupling_category_name", "hotsoon_video_detail_draw");
        JSONObject mutableInfo = new JSONObject();
        // If a put throws JSONException, the setters after it are skipped, but openSchema below
        // still runs because it lies outside the try.
        try {
            mutableInfo.put("digg_count", this.item.ugcVideo.raw_data.action.digg_count);
            mutableInfo.put("user_digg", this.item.ugcVideo.raw_data.action.user_digg);
            mutableInfo.put("user_repin", this.item.ugcVideo.raw_data.action.user_repin);

            DetailEnterParams.getInstance().setImageInfo(tranJson);
            DetailEnterParams.getInstance().setShowComment(0);
            DetailEnterParams.getInstance().setMutableField(mutableInfo.toString());
            DetailEnterParams.getInstance().setCategoryName(this.item.listKey);

            // Only for categories that isAllowedCategory accepts, a one-element list holding the
            // item's extraData is stored and the enter type is set to 7.
            if (HuoshanFeedPresenter.isAllowedCategory(this.item.listKey)) {
                ArrayList<String> contentList = new ArrayList<>();
                contentList.add(this.item.extraData);
                DetailEnterParams.getInstance().setVideoList(contentList);
                DetailEnterParams.getInstance().setEnterDetailType(7L);
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Runs last, so every DetailEnterParams value above is already in place when the schema
        // opens.
        AppUtil.openSchema(this.feed.context, builder.build());
    }
}
