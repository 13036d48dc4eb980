/*
 * Keeps process-wide detail-page state in static fields and turns a detail URI's query string into
 * a DetailParams object. parseDetailParams reads each known query key, parses numeric and 1/0 flag
 * keys, and both returns the result and stores it as the shared current params. setDetailParams
 * and getDetailParams write and read that same shared params. Position, card position, group
 * source, last source and the enabled flag are plain static values set and read from anywhere in
 * the process. openProfile builds a profile deep link and hands it to AppUtil to open.
 */
package com.ss.android.ugc.detail;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.ugc.detail.detail.model.DetailParams;

public abstract class DetailHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and not final, so any caller can reassign these shared values.
     */
    public static long defaultTypeId = 101;
    public static long altTypeId = 1001;

    /**
     * Until a setter runs: disabled, position, card position and group source 0, and no params or
     * last source.
     */
    private static boolean enabled = false;
    private static int position = 0;
    private static int cardPosition = 0;
    private static int groupSource = 0;

    private static DetailParams detailParams;
    private static String lastSource;

    public static int getPosition() {
        return position;
    }

    public static DetailParams parseDetailParams(Uri uri){
        // Patch hook: if PatchProxy reports a replacement installed for this method, the call is
        // forwarded to it and its result returned instead of running the body below.
        if(PatchProxy.isSupport(new Object[]{uri},null,changeQuickRedirect,true,20806,new Class[]{Uri.class},DetailParams.class)){
            return (DetailParams)PatchProxy.accessDispatch(new Object[]{uri},null,changeQuickRedirect,true,20806,new Class[]{Uri.class},DetailParams.class);
        }
        // A null URI returns null and leaves the stored params as they were, since the store
        // happens only at the end.
        if(uri == null){
            return null;
        }

        // Any field whose key is missing or malformed keeps the value a fresh DetailParams starts
        // with.
        DetailParams params = new DetailParams();

        // Each numeric key gets its own try block, so a missing key or a bad number such as
        // card_id=abc makes the parse throw, the message is logged, and only that one field is
        // skipped; parsing goes on with the next key.
        try{
            params.setAppDownloadFlag(Integer.valueOf(uri.getQueryParameter("app_download_flag")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setGroupId(Long.parseLong(uri.getQueryParameter("group_id")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setUserId(Long.parseLong(uri.getQueryParameter("user_id")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setCardId(Long.parseLong(uri.getQueryParameter("card_id")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setCardPosition(Long.parseLong(uri.getQueryParameter("card_position")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setGroupSource(Integer.parseInt(uri.getQueryParameter("group_source")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            // Flag keys are true only for exactly 1: network_alert=1 gives true, network_alert=0
            // or 2 gives false, and a missing or non-numeric value leaves the field unset.
            params.setNetworkAlert(Integer.parseInt(uri.getQueryParameter("network_alert")) == 1);
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setLoadMore(Integer.parseInt(uri.getQueryParameter("load_more")) == 1);
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setNotShowDislike(Integer.parseInt(uri.getQueryParameter("not_show_dislike")) == 1);
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        try{
            params.setCardSize(Integer.parseInt(uri.getQueryParameter("card_size")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        // Text keys need no parsing, so a null check replaces the try/catch; Uri returns the
        // values already percent-decoded, and a missing key leaves the field untouched.
        String sourceFrom = uri.getQueryParameter("source_from");
        if(sourceFrom != null){
            params.setSourceFrom(sourceFrom);
        }

        String requestId = uri.getQueryParameter("request_id");
        if(requestId != null){
            params.setRequestId(requestId);
        }

        String categoryName = uri.getQueryParameter("category_name");
        if(categoryName != null){
            params.setCategoryName(categoryName);
        }

        String enterFrom = uri.getQueryParameter("enter_from");
        if(enterFrom != null){
            params.setEnterFrom(enterFrom);
        }

        String logPb = uri.getQueryParameter("log_pb");
        if(logPb != null){
            params.setLogPb(logPb);
        }

        String listEntrance = uri.getQueryParameter("list_entrance");
        if(listEntrance != null){
            params.setListEntrance(listEntrance);
        }

        String decouplingCategoryName = uri.getQueryParameter("decoupling_category_name");
        if(decouplingCategoryName != null){
            params.setDecouplingCategoryName(decouplingCategoryName);
        }

        String videoLoadMoreOption = uri.getQueryParameter("video_load_more_option");
        if(videoLoadMoreOption != null){
            params.setVideoLoadMoreOption(videoLoadMoreOption);
        }

        String videoListEntrance = uri.getQueryParameter("video_list_entrance");
        if(videoListEntrance != null){
            params.setVideoListEntrance(videoListEntrance);
        }

        try{
            // Numeric like the keys above, so a missing or non-numeric enter_detail_type is logged
            // and skipped.
            params.setEnterDetailType(Integer.parseInt(uri.getQueryParameter("enter_detail_type")));
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        String fromNotification = uri.getQueryParameter("from_notification");
        if(fromNotification != null){
            params.setFromNotification(fromNotification);
        }

        try{
            params.setShowVirtualNavbar(Integer.parseInt(uri.getQueryParameter("show_virtual_navbar")) == 1);
        } catch (Exception e){
            Logger.debug("DetailHelper", e.getMessage().toString());
        }

        // Replaces any earlier shared params, so getDetailParams returns whichever was stored
        // last, by this method or by setDetailParams.
        detailParams = params;

        return params;
    }

    public static void setPosition(int position) {
        DetailHelper.position = position;
    }

    /**
     * Opens a user profile through a deep link; returns without doing anything when context is
     * null or uid is negative, while uid 0 still opens.
     */
    public static void openProfile(Context context, long uid, long groupId, String source,
                                   String refer) {
        // Same patch hook as above; a void method simply returns after dispatching.
        if(PatchProxy.isSupport(new Object[]{context, new Long(uid), new Long(groupId), source, refer},null,changeQuickRedirect,true,20805,new Class[]{Context.class,Long.TYPE,Long.TYPE,String.class,String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, new Long(uid), new Long(groupId), source, refer},null,changeQuickRedirect,true,20805,new Class[]{Context.class,Long.TYPE,Long.TYPE,String.class,String.class},Void.TYPE);
            return;
        }
        if (context == null || uid < 0) {
            return;
        }
        // For example uid 5, groupId 7, source "feed" and refer "x" add uid, group_id, source,
        // from_page and refer params, with "feed" sent as both source and from_page.
        UrlBuilder builder = new UrlBuilder("snssdk1206://profile");
        builder.addParam("uid", uid);
        builder.addParam("group_id", groupId);
        builder.addParam("source", source);
        builder.addParam("from_page", source);
        builder.addParam("refer", refer);
        // The URL is built once for the debug log and again for opening, so both come from the
        // same parameters.
        Log.d("DetailHelper", builder.build());
        AppUtil.openUrl(context, builder.build());
    }

    /**
     * Overwrites whatever parseDetailParams last stored; null is accepted and clears it.
     */
    public static void setDetailParams(DetailParams params){
        detailParams = params;
    }

    public static void setLastSource(String source){
        lastSource = source;
    }

    public static void setEnabled(boolean flag){
        enabled = flag;
    }

    public static DetailParams getDetailParams(){
        return detailParams;
    }

    public static void setCardPosition(int cardPosition){
        DetailHelper.cardPosition = cardPosition;
    }

    public static int getCardPosition(){
        return cardPosition;
    }

    public static void setGroupSource(int groupSource){
        DetailHelper.groupSource = groupSource;
    }

    public static String getLastSource(){
        return lastSource;
    }

    public static boolean isEnabled(){
        return enabled;
    }

}
