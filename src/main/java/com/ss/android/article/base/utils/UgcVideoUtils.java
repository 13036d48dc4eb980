/*
 * Helpers for short-video feed cells. They build JSON that describes where a cover image sits on
 * screen for an enter and exit transition, patch a video entity and its cached JSON with new
 * follow and action values, rewrite a URL query parameter, start an app download, resize views,
 * and pass on analytics and impression data. Both transition builders use getCoverPath and emit
 * the cover's size plus enter_transition and exit_transition rectangles taken from
 * getGlobalVisibleRect. syncActionToCache runs applyActionToEntity on the in-memory entity first
 * and, only if that succeeds, copies the same values into the cell's extraData through
 * fillRawDataAction before caching. Each method first lets a Robust patch take the call through
 * PatchProxy.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.article.base.app.ApkDownloader;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.article.common.model.NameHolder;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.model.ItemFilter;
import com.ss.android.newmedia.BaseAppData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcVideoUtils {

    /**
     * Tag for the coverPath debug log written by both transition builders.
     */
    private static final String TAG = UgcVideoUtils.class.getName();
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int index = 0;

    /**
     * Returns null for a null cover. Otherwise it returns a JSON string with optional file_path
     * and avatar_url, the cover's thumb_image_url, width and height, and enter and exit rectangles
     * when itemView is non-null. A JSONException is printed and whatever was put so far is still
     * returned.
     */
    public static String buildTransitionJson(ImageView itemView,
                                             UGCVideoEntity.ImageUrl cover,
                                             String iconUrl,
                                             int position,
                                             int visibleVideoPosition,
                                             int paddingHeight) {
        if (PatchProxy.isSupport(new Object[]{itemView, cover, iconUrl, new Integer(position), new Integer(visibleVideoPosition), new Integer(paddingHeight)}, null, changeQuickRedirect, true, 12941, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{itemView, cover, iconUrl, new Integer(position), new Integer(visibleVideoPosition), new Integer(paddingHeight)}, null, changeQuickRedirect, true, 12941, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        } else if (cover == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // file_path is left out when getCoverPath finds nothing and returns an empty
                // string.
                String coverPath = getCoverPath(cover);
                Logger.debug(TAG, "coverPath = " + coverPath);
                if (!TextUtils.isEmpty(coverPath)) {
                    jsonObject.put("file_path", coverPath);
                }
                if (!StringUtils.isEmpty(iconUrl)) {
                    jsonObject.put("avatar_url", iconUrl);
                }
                jsonObject.put("thumb_image_url", cover.url);
                jsonObject.put("width", cover.width);
                jsonObject.put("height", cover.height);

                if (itemView != null) {
                    Rect globalVisibleRect = new Rect();
                    // The visible rectangle is the unclipped on-screen part of the view in
                    // root-view coordinates, so for an item partly scrolled away it is shorter
                    // than getHeight.
                    itemView.getGlobalVisibleRect(globalVisibleRect);

                    JSONObject enterJsonObject = new JSONObject();
                    enterJsonObject.put("x_location", globalVisibleRect.left);
                    enterJsonObject.put("y_location", globalVisibleRect.top);
                    // The enter size covers the visible part only, while the exit size below uses
                    // the view's full measured size.
                    enterJsonObject.put("width", globalVisibleRect.right - globalVisibleRect.left);
                    enterJsonObject.put("height", globalVisibleRect.bottom - globalVisibleRect.top);
                    jsonObject.put("enter_transition", enterJsonObject);

                    JSONObject exitJsonObject = new JSONObject();
                    exitJsonObject.put("x_location", globalVisibleRect.left);
                    exitJsonObject.put("y_location", globalVisibleRect.top);
                    exitJsonObject.put("width", itemView.getWidth());
                    exitJsonObject.put("height", itemView.getHeight());
                    //位置超过可见位置时, 向上修正Y位置
                    if (position > visibleVideoPosition) {
                        // gap is the hidden height of the view. Example: height 400 with visible
                        // top 100 and bottom 300 gives enterViewHeight 200 and gap 200, so with
                        // paddingHeight 20 the exit y becomes 100 - 200 - 20 = -120.
                        int enterViewHeight = globalVisibleRect.bottom - globalVisibleRect.top;
                        int gap = itemView.getHeight() - enterViewHeight;
                        //减去不可见部分的高度和paddingHeight
                        exitJsonObject.put("y_location", globalVisibleRect.top - gap - paddingHeight);
                    }
                    jsonObject.put("exit_transition", exitJsonObject);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * Takes the first url_list entry with a non-empty url and falls back to cover.url only when
     * url_list is null or empty. A non-empty list with no usable url yields an empty string, and
     * so does a null cover.
     */
    private static String getCoverPath(UGCVideoEntity.ImageUrl cover) {
        if (PatchProxy.isSupport(new Object[]{cover}, null, changeQuickRedirect, true, 12944, new Class[]{UGCVideoEntity.ImageUrl.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cover}, null, changeQuickRedirect, true, 12944, new Class[]{UGCVideoEntity.ImageUrl.class}, String.class);
        } else {
            if (cover != null) {
                if (!CollectionUtils.isEmpty(cover.url_list)) {
                    for (UGCVideoEntity.UrlList urlList : cover.url_list) {
                        if (urlList != null && !TextUtils.isEmpty(urlList.url)) {
                            return urlList.url;
                        }
                    }
                } else if (!TextUtils.isEmpty(cover.url)) {
                    return cover.url;
                }
            }
            return "";
        }
    }

    /**
     * @param schemaType 为horizontal_hot_soon且schemaView贴左边时, x位置使用15dp
     * @return 转场动画的json, cover为null时返回null
     */
    public static String buildTransitionJsonWithView(String schemaType, View containerView, ImageView schemaView,
                                                     UGCVideoEntity.ImageUrl cover, String iconUrl,
                                                     int position, int visibleVideoPosition, int paddingHeight) {
        if (PatchProxy.isSupport(new Object[]{schemaType, containerView, schemaView, cover, iconUrl, new Integer(position), new Integer(visibleVideoPosition), new Integer(paddingHeight)}, null, changeQuickRedirect, true, 12942, new Class[]{String.class, View.class, ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{schemaType, containerView, schemaView, cover, iconUrl, new Integer(position), new Integer(visibleVideoPosition), new Integer(paddingHeight)}, null, changeQuickRedirect, true, 12942, new Class[]{String.class, View.class, ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        } else if (cover == null) {
            return null;
        } else {
            // Same layout as buildTransitionJson but without thumb_image_url, and the exit
            // position comes from containerView's visible rectangle. containerView must be
            // non-null whenever schemaView is, since it is used without a check.
            JSONObject json = new JSONObject();
            try {
                String coverPath = getCoverPath(cover);
                Logger.debug(TAG, "coverPath = " + coverPath);
                if (!TextUtils.isEmpty(coverPath)) {
                    json.put("file_path", coverPath);
                }
                if (!StringUtils.isEmpty(iconUrl)) {
                    json.put("avatar_url", iconUrl);
                }
                json.put("width", cover.width);
                json.put("height", cover.height);

                if (schemaView != null) {
                    Rect globalVisibleRect = new Rect();
                    Rect parentVisibleRect = new Rect();
                    containerView.getGlobalVisibleRect(parentVisibleRect);
                    schemaView.getGlobalVisibleRect(globalVisibleRect);

                    JSONObject enterJsonObject = new JSONObject();
                    enterJsonObject.put("x_location", globalVisibleRect.left);
                    enterJsonObject.put("y_location", globalVisibleRect.top);
                    enterJsonObject.put("width", globalVisibleRect.right - globalVisibleRect.left);
                    enterJsonObject.put("height", globalVisibleRect.bottom - globalVisibleRect.top);
                    json.put("enter_transition", enterJsonObject);

                    JSONObject exitJsonObject = new JSONObject();

                    //横向样式且贴左边时, 使用15dp的x位置
                    if (!TextUtils.isEmpty(schemaType) && schemaType.equals("horizontal_hot_soon") && globalVisibleRect.left == 0) {
                        // dipToPx converts 15 dp to pixels for the container's display, e.g. 45 px
                        // at density 3.
                        exitJsonObject.put("x_location", ViewUtils.dipToPx(containerView.getContext(), 15.0F));
                    } else {
                        exitJsonObject.put("x_location", globalVisibleRect.left);
                    }

                    //Holder未完全可见时, 使用其可见顶部+paddingHeight
                    if (parentVisibleRect.bottom - parentVisibleRect.top < containerView.getHeight()) {
                        exitJsonObject.put("y_location", parentVisibleRect.top + paddingHeight);
                    } else {
                        exitJsonObject.put("y_location", globalVisibleRect.top);
                    }

                    exitJsonObject.put("width", schemaView.getWidth());
                    exitJsonObject.put("height", schemaView.getHeight());
                    //超出范围时, 按Holder底部推算Y位置
                    if (position > visibleVideoPosition + ActivityConstants.topOffset || parentVisibleRect.bottom >= visibleVideoPosition + ActivityConstants.topOffset) {
                        int enterViewHeight = parentVisibleRect.bottom - containerView.getHeight();
                        exitJsonObject.put("y_location", enterViewHeight + paddingHeight);
                    }
                    json.put("exit_transition", exitJsonObject);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

    }

    /**
     * Rewrites every name=... pair, up to the next & or the end, to name=value. name is
     * regex-quoted and the replacement is quoted, so $ or \ in value stay literal. Example:
     * "a?x=1&y=2" with x and 5 gives "a?x=5&y=2". When name is absent the URL comes back unchanged
     * and nothing is appended, and a null value is written as the text null.
     */
    public static String replaceParam(String url, String name, String value) {
        if (PatchProxy.isSupport(new Object[]{url, name, value}, null, changeQuickRedirect, true, 12946, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, name, value}, null, changeQuickRedirect, true, 12946, new Class[]{String.class, String.class, String.class}, String.class);
        } else {
            url = url.replaceAll("(" + Pattern.quote(name) + "=[^&]*)", Matcher.quoteReplacement(name + "=" + value));
            return url;
        }
    }


    //跳转接入的那个应用
    public static void jumpToApp(Context context, int type, String url) {
        // Only types 19 and 16 start a download, each with its own package name and a built-in
        // fallback link used when url is empty; any other type does nothing. The type is also
        // passed on to startDownload2.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), url}, null, changeQuickRedirect, true, 12951, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), url}, null, changeQuickRedirect, true, 12951, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (type == 19) {
            if (TextUtils.isEmpty(url)) {
                url = "https://d.douyin.com/fWRb/";
            }
            ApkDownloader.getInstance().startDownload2(context, true, url, "com.ss.android.ugc.aweme", type);
        } else if (type == 16) {
            if (TextUtils.isEmpty(url)) {
                url = "http://d.huoshanzhibo.com/r59d/";
            }
            ApkDownloader.getInstance().startDownload2(context, true, url, "com.ss.android.ugc.live", type);
        }

    }

    /**
     * Nothing changes unless applyActionToEntity returns true. extraData is reassigned only after
     * fillRawDataAction succeeds, so a parse or put failure leaves it as it was. The cell is
     * written to the database only when async is true and a helper instance exists.
     */
    public static void syncActionToCache(Context context, CellRef cellRef, UGCVideoEntity ugcVideoEntity, ListParamsBuilder paramsBuilder, boolean async) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef, ugcVideoEntity, paramsBuilder, new Byte(async ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12947, new Class[]{Context.class, CellRef.class, UGCVideoEntity.class, ListParamsBuilder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef, ugcVideoEntity, paramsBuilder, new Byte(async ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12947, new Class[]{Context.class, CellRef.class, UGCVideoEntity.class, ListParamsBuilder.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (applyActionToEntity(ugcVideoEntity, paramsBuilder)) {
            ArticleDBHelper appCacheHelper = ArticleDBHelper.getInstance(context);
            try {
                JSONObject jsonObject = new JSONObject(cellRef.extraData);
                fillRawDataAction(paramsBuilder, jsonObject);
                cellRef.extraData = jsonObject.toString();
                if (appCacheHelper != null && async) {
                    appCacheHelper.cacheCell(cellRef);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set view width and height
     *
     * @param view   view
     * @param width  width
     * @param height height
     */
    public static void setViewSize(View view, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 12939, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 12939, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            // The cast needs MarginLayoutParams, or a subclass, to be set on the view already; a
            // null view is ignored.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.width = width;
            mlp.height = height;
            view.setLayoutParams(mlp);
        }
    }

    /**
     * A getter value of -1 means no change. Mapping: getPageSize to is_following, getPageCount to
     * digg_count, getPageOffset to comment_count, getPageTotal to play_count, getPageIndex to
     * user_digg, getSortOrder to user_repin. Returns false when any object along raw_data, user,
     * relation, action or info is null, and true otherwise, even if every value is -1.
     */
    private static boolean applyActionToEntity(UGCVideoEntity ugcVideoEntity,
                                               ListParamsBuilder paramsBuilder) {
        if (PatchProxy.isSupport(new Object[]{ugcVideoEntity, paramsBuilder}, null, changeQuickRedirect, true, 12948, new Class[]{UGCVideoEntity.class, ListParamsBuilder.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ugcVideoEntity, paramsBuilder}, null, changeQuickRedirect, true, 12948, new Class[]{UGCVideoEntity.class, ListParamsBuilder.class}, Boolean.TYPE);
        } else if (paramsBuilder == null
                || ugcVideoEntity == null
                || ugcVideoEntity.raw_data == null
                || ugcVideoEntity.raw_data.user == null
                || ugcVideoEntity.raw_data.user.relation == null
                || ugcVideoEntity.raw_data.action == null
                || ugcVideoEntity.raw_data.user.info == null) {
            return false;
        } else {
            if (paramsBuilder.getPageSize() != -1) {
                ugcVideoEntity.raw_data.user.relation.is_following = paramsBuilder.getPageSize();
                SpipeUser shortVideo = new SpipeUser(ugcVideoEntity.raw_data.user.info.user_id);
                shortVideo.setIsFollowing(ugcVideoEntity.raw_data.user.relation.is_following == 1 ? true : false);

            }

            if (paramsBuilder.getPageCount() != -1) {
                ugcVideoEntity.raw_data.action.digg_count = paramsBuilder.getPageCount();
            }

            if (paramsBuilder.getPageOffset() != -1) {
                ugcVideoEntity.raw_data.action.comment_count = paramsBuilder.getPageOffset();
            }

            if (paramsBuilder.getPageTotal() != -1) {
                ugcVideoEntity.raw_data.action.play_count = paramsBuilder.getPageTotal();
            }

            if (paramsBuilder.getPageIndex() != -1) {
                ugcVideoEntity.raw_data.action.user_digg = paramsBuilder.getPageIndex();
            }

            if (paramsBuilder.getSortOrder() != -1) {
                ugcVideoEntity.raw_data.action.user_repin = paramsBuilder.getSortOrder();
            }
            return true;
        }
    }

    /**
     * Writes the same -1-filtered values into the extraData JSON, using the same mapping as
     * applyActionToEntity; a missing raw_data, action or user key leaves that part untouched.
     * optJSONObject returns the nested objects themselves, so the puts back into the parents store
     * the same instances again.
     */
    private static void fillRawDataAction(ListParamsBuilder paramsBuilder, JSONObject result) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{paramsBuilder, result}, null, changeQuickRedirect, true, 12950, new Class[]{ListParamsBuilder.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsBuilder, result}, null, changeQuickRedirect, true, 12950, new Class[]{ListParamsBuilder.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (result.has("raw_data")) {
            JSONObject rawDataObj = result.optJSONObject("raw_data");
            if (rawDataObj.has("action")) {
                JSONObject actionObj = rawDataObj.optJSONObject("action");
                if (paramsBuilder.getPageCount() != -1)
                    actionObj.put("digg_count", paramsBuilder.getPageCount());
                if (paramsBuilder.getPageOffset() != -1)
                    actionObj.put("comment_count", paramsBuilder.getPageOffset());
                if (paramsBuilder.getPageTotal() != -1)
                    actionObj.put("play_count", paramsBuilder.getPageTotal());
                if (paramsBuilder.getPageIndex() != -1)
                    actionObj.put("user_digg", paramsBuilder.getPageIndex());
                if (paramsBuilder.getSortOrder() != -1)
                    actionObj.put("user_repin", paramsBuilder.getSortOrder());
                rawDataObj.put("action", actionObj);
            }

            if (rawDataObj.has("user")) {
                JSONObject userObj = rawDataObj.optJSONObject("user");
                JSONObject relationObj = userObj.optJSONObject("relation");
                // Only is_following is written under user, and it goes into the relation object in
                // place.
                if (paramsBuilder.getPageSize() != -1) {
                    relationObj.put("is_following", paramsBuilder.getPageSize());
                    userObj.put("relation", relationObj);
                    rawDataObj.put("user", userObj);
                }
            }

            result.put("raw_data", rawDataObj);
        }
    }

    public static void reportEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 12945, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 12945, new Class[]{String.class}, Void.TYPE);
        } else {
            NameHolder shortVideo = new NameHolder().setName(event);
            // The event name is carried in a NameHolder and logged under
            // BaseAppData.shortVideoLocationType.
            AnalyticsLogger.logEvent(BaseAppData.shortVideoLocationType,
                    shortVideo);
        }
    }

    public static void submitModels(List<ItemFilter> itemFilters) {
        if (PatchProxy.isSupport(new Object[]{itemFilters}, null, changeQuickRedirect, true, 12952, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemFilters}, null, changeQuickRedirect, true, 12952, new Class[]{List.class}, Void.TYPE);
        } else if (itemFilters != null && !itemFilters.isEmpty()) {
            // Null or empty lists are skipped; otherwise the whole list is handed to
            // ImpressionHelper.
            ImpressionHelper.getInstance().saveImpressions(itemFilters);
        }
    }
}
