/*
 * Routes calls from a detail page's web content to native callbacks and sends answers back to the
 * page. handleMethod switches on the message's function name and passes each known name to a
 * private helper or straight to the callbacks stored by setImageHandler; unknown names and URI
 * hosts fall through to ArticleJsBridge. Two pieces of state link a request to its later answer:
 * pendingCallbackName with commentSeq for comments, answered by reportCommentId, and
 * pendingVideoInfo for shares, used by handleDeviceInfo. Every callback field starts null and each
 * dispatch to it is skipped while it is null, so setImageHandler must run before page events
 * matter.
 */
package com.ss.android.article.base.feature.detail2.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.newmedia.alert.JsBridge;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailWebBridge extends ArticleJsBridge {

    /**
     * Base callback. setImageHandler stores whatever it is given here, and only this field
     * receives DOM-ready and comment events.
     */
    public interface WebCallback {
        void onDomReady(WebView webView);

        void onCommentLoaded(String userName, String text, long commentId, int seq);
    }

    /**
     * Callbacks for slide galleries and ad images. setImageHandler also keeps a matching instance
     * in actionCallback.
     */
    public interface DetailActionCallback extends WebCallback {
        void onSlideShow(int count, int curIndex, int textOffsetTop);

        void onImageShow(int type, String imgUrl);

        void onDownloadImage(Context context, String imgUrl);

        void onRelatedShow(boolean shown);

        void onZoomChanged(boolean zoomIn);

        void onToggleBars();

        void onAdImageClick();

        void onAdImageLoaded();
    }

    /**
     * Callbacks for media-account pages. setImageHandler keeps a matching instance in pgcCallback.
     */
    public interface PgcCallback extends WebCallback {
        void onContentResize(int pagePxHeight);

        void onPlayVideo(String url, int dx, int dy, String callbackId);

        void onPlayNativeVideo(String name, int width, int height, int status, int timeOffset, String callBackId);

        void onSeriesLinkPosition(int dy);

        void showTitleBarPgc(boolean showCard);

    }

    /**
     * Makes onSeriesLinkPosition a no-op and adds onFollowChanged. An instance also lands in
     * followCallback, which onActionResult calls after a successful follow.
     */
    public static abstract class PgcCallbackAdapter implements PgcCallback {

        @Override
        public void onSeriesLinkPosition(int dy) {
        }

        public abstract void onFollowChanged(BaseUser baseUser);
    }

    public static ChangeQuickRedirect patchRedirect10;

    private WebCallback webCallback;

    /**
     * Counts comment messages seen by handleEncrypt. The value passed to onCommentLoaded must come
     * back unchanged to reportCommentId for the pending callback to be answered.
     */
    private int commentSeq = 0;

    private PgcCallback pgcCallback;

    private PgcCallbackAdapter followCallback;

    private DetailActionCallback actionCallback;

    /**
     * Callback id of the latest comment message. reportCommentId clears it once it has answered.
     */
    private String pendingCallbackName = null;

    /**
     * Share parameters saved by sendSms and read by handleDeviceInfo. They stay until a later
     * valid systemShare replaces them.
     */
    private JsBridge.ShareParams pendingVideoInfo = null;

    public DetailWebBridge(AppData appData, Context context) {
        super(appData, context);
    }

    @Override
    public boolean handleMethod(JsBridge.JsMessage message, JSONObject json) throws Exception {
        boolean retVal = false;
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below is skipped. The same guard opens each method in these files.
        if (PatchProxy.isSupport(new Object[]{message, json}, this, patchRedirect10, false, 7800, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message, json}, this, patchRedirect10, false, 7800, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // A null or empty name becomes "" because switching on a null String throws; such a
        // message then reaches the default branch.
        String funcName = TextUtils.isEmpty(message.funcName) ? "" : message.funcName;
        switch ( funcName ) {
        case "showTitleBarPgcLayout":
            if (pgcCallback != null) {
                boolean show = false;
                // Missing params leave show false, so the title bar layout is hidden.
                if (!(message.params == null)) {
                    show = message.params.optBoolean("show");
                }
                pgcCallback.showTitleBarPgc(show);
            }
            retVal = true;
            break;
        case "webviewContentResize":
            if (pgcCallback != null) {
                pgcCallback.onContentResize(message.params.optInt("height"));
            }
            retVal = true;
            break;
        case "zoomStatus":
            JSONObject jsonObj2 = message.params;
            if (jsonObj2 != null && actionCallback != null) {
                // Any value other than "zoomIn", including a missing one, counts as zoomed out.
                // This case leaves retVal false.
                actionCallback.onZoomChanged("zoomIn".equals(jsonObj2.optString("value")));
            }
            break;
        case "onGetSeriesLinkPosition":
            if (pgcCallback != null) {
                pgcCallback.onSeriesLinkPosition(message.params.optInt("value"));
            }
            retVal = true;
            break;
        case "slideShow":
            JSONObject jsonObj = message.params;
            if (jsonObj != null) {
                String imgUrl = jsonObj.optString("image_url");
                int curIndex = jsonObj.optInt("cur_index");
                // cur_index above 0 reports image type 1, and exactly 0 reports type 0; a missing
                // key reads as 0. A negative index reports no image, but onSlideShow still runs.
                if (curIndex > 0) {
                    dispatchImageShow(1, imgUrl);
                } else if (curIndex == 0) {
                    dispatchImageShow(0, imgUrl);
                }
                int count = jsonObj.optInt("all_pic");
                int bottomDis = jsonObj.optInt("text_offset_top");
                if (actionCallback != null) {
                    actionCallback.onSlideShow(count, curIndex, bottomDis);
                }
            }
            break;
        case "relatedShow":
            // Related content and ad images are reported as types 3 and 2, with no URL.
            dispatchImageShow(3, (String) null);
            break;
        case "adImageShow":
            dispatchImageShow(2, (String) null);
            break;
        case "adImageClick":
            if (actionCallback != null) {
                actionCallback.onAdImageClick();
            }
            break;
        case "adImageLoadFinish":
            if (actionCallback != null) {
                actionCallback.onAdImageLoaded();
            }
            break;
        case "toggleGalleryBars":
            openSettings();
            break;
        case "slideDownload":
            if (!(message.params == null)) {
                String imgUrl2 = message.params.optString("image_url");
                if (!StringUtils.isEmpty(imgUrl2)) {
                    downloadImage(imgUrl2);
                }
            }
            break;
        case "comment":
            // These three cases pass the callback id along so the answer can be sent after native
            // work finishes.
            handleEncrypt(message.params, message.callbackId);
            break;
        case "playNativeVideo":
            handleDecrypt(message.params, message.callbackId);
            break;
        case "playVideo":
            handlePay(message.params, message.callbackId);
            break;
        case "systemShare":
            // The share outcome becomes code 1 or 0, while true is returned either way because the
            // message was consumed.
            retVal = sendSms(message.params);
            json.put("code", retVal ? 1 : 0);
            retVal = true;
            break;
        case "monitor":
            onJsonResult(message.params);
            retVal = true;
            break;
        case "monitor_performance":
            putClipboardText(message.params);
            retVal = true;
            break;
        default:
            // Names not handled here go to ArticleJsBridge, whose result is returned as is.
            retVal = super.handleMethod(message, json);
            break;
        }
        return retVal;
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect10, false, 7799, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect10, false, 7799, new Class[]{Uri.class}, Void.TYPE);
        } else if (uri != null) {
            String host = uri.getHost();
            if (!StringUtils.isEmpty(host)) {
                if ("log_event".equals(host)) {
                    String query = uri.getQuery();
                    // Both substrings must appear in the query together, and the page must have an
                    // action callback.
                    if (query != null && query.contains("slide_detail") && query.contains("related_show") && actionCallback != null) {
                        actionCallback.onRelatedShow(true);
                    }
                }
                if ("domReady".equals(host)) {
                    if (webCallback != null) {
                        this.webCallback.onDomReady(getArticle());
                    }
                } else {
                    super.handleUri(uri);
                }
            }
        }
    }

    @Override
    public boolean isBrowserActivity(Context context) {
        // Always true for this bridge, whatever the context.
        return true;
    }

    @Override
    public void addPublicMethods(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect10, false, 7802, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect10, false, 7802, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.addPublicMethods(list);
        // Adds systemShare to the public list after the base class has filled it.
        list.add("systemShare");
    }

    @Override
    public void addProtectedMethods(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect10, false, 7801, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect10, false, 7801, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.addProtectedMethods(list);
        // Adds these names to the protected list after the base class entries.
        list.add("comment");
        list.add("playVideo");
        list.add("zoomStatus");
    }

    @Override
    public void onActionResult(int code, int action, BaseUser baseUser) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Integer(action), baseUser}, this, patchRedirect10, false, 7803, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Integer(action), baseUser}, this, patchRedirect10, false, 7803, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE);
        } else if (baseUser != null && baseUser.mUserId > 0) {
            // Only the first pair whose id matches is removed and answered. The loop breaks after
            // it even when its callback name is empty.
            Iterator<Pair<Long, String>> iter = this.pendingActions.iterator();
            while (iter.hasNext()) {
                Pair<Long, String> pair = iter.next();
                if (pair.first.longValue() != baseUser.mUserId) {
                    continue;
                }
                iter.remove();
                if (!StringUtils.isEmpty(pair.second)) {
                    try {
                        JSONObject json = new JSONObject();
                        int responseCode = 0;
                        // Codes 0 and 1009 give "code" 1 in the reply; any other code gives 0.
                        if (code == 0 || code == 1009) {
                            responseCode = 1;
                        }
                        json.put("code", responseCode);
                        json.put("id", baseUser.mUserId);
                        sendCallback(pair.second, json);
                    } catch (Exception e) {
                    }
                }
                break;
            }
            // On success the user's state is sent to the page. If the user also has a media id
            // above 0, that entry's state is sent too, and the subscription is written on a new
            // thread.
            if (code == 0 || code == 1009) {
                boolean userFollow = baseUser.isFollowing();
                notifyPageState("user_action", baseUser.mUserId, ArticleJsBridge.onRelatedShown(userFollow));
                if (baseUser.mMediaId > 0) {
                    notifyPageState("pgc_action", baseUser.mMediaId, ArticleJsBridge.onRelatedShown(userFollow));
                    new Thread(new EntrySubscribeTask(this, baseUser.mMediaId, userFollow)).start();
                }
                if (userFollow && followCallback != null) {
                    followCallback.onFollowChanged(baseUser);
                }
            }
        }
    }

    public void setImageHandler(WebCallback callback) {
        // One object can fill several fields: a PgcCallbackAdapter fills followCallback and
        // pgcCallback. A field whose type the new callback lacks keeps its earlier value rather
        // than being cleared.
        if (callback instanceof PgcCallbackAdapter) {
            followCallback = (PgcCallbackAdapter) callback;
        }
        if (callback instanceof PgcCallback) {
            pgcCallback = (PgcCallback) callback;
        }
        if (callback instanceof DetailActionCallback) {
            actionCallback = (DetailActionCallback) callback;
        }
        this.webCallback = callback;
    }

    /**
     * Answers the pending comment callback only when seq equals the current commentSeq, the id is
     * positive and a callback is waiting. The callback is then cleared, so each comment is
     * answered at most once.
     */
    public void reportCommentId(int seq, long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seq), new Long(commentId)}, this, patchRedirect10, false, 7808, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seq), new Long(commentId)}, this, patchRedirect10, false, 7808, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (seq > 0 && seq == this.commentSeq && commentId > 0 && !StringUtils.isEmpty(this.pendingCallbackName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 1);
                jsonObject.put("comment_id", commentId);
                sendCallback(this.pendingCallbackName, jsonObject);
            } catch (Exception e) {
            }
            this.pendingCallbackName = null;
        }
    }

    /**
     * Reports a monitor message's service, status and extra. An empty service drops the message.
     */
    private void onJsonResult(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect10, false, 7809, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect10, false, 7809, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            String service = json.optString("service");
            int code = json.optInt("status");
            JSONObject extra = json.optJSONObject("extra");
            if (!TextUtils.isEmpty(service)) {
                MonitorReporter.reportEvent(service, code, extra);
            }
        }
    }

    private void handleEncrypt(JSONObject message, String callbackId) {
        if (PatchProxy.isSupport(new Object[]{message, callbackId}, this, patchRedirect10, false, 7807, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callbackId}, this, patchRedirect10, false, 7807, new Class[]{JSONObject.class, String.class}, Void.TYPE);
            return;
        }
        // A new comment takes the pending callback and advances the seq, so answers for older
        // comments stop matching. After two comments seq is 2, and reportCommentId(1, id) is
        // ignored.
        this.pendingCallbackName = callbackId;
        this.commentSeq++;
        long commentId = 0;
        String userName = null;
        String text = null;
        // If message is null, the first optString throws and is caught, so onCommentLoaded still
        // runs with null name and text and an id of 0.
        try {
            userName = message.optString("user_name");
            text = message.optString("text");
            commentId = ArticleJsBridge.parseLongParam(message, "comment_id");
        } catch (Exception e) {
        }
        if (this.webCallback != null) {
            this.webCallback.onCommentLoaded(userName, text, commentId, this.commentSeq);
        }
    }

    /**
     * Answers a height query for a video. A height of 0 or less, or an empty callback id, sends
     * nothing.
     */
    public void reportVideoHeight(String vid, int height, String callbackId) {
        if (PatchProxy.isSupport(new Object[]{vid, new Integer(height), callbackId}, this, patchRedirect10, false, 7812, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, new Integer(height), callbackId}, this, patchRedirect10, false, 7812, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (height > 0 && !StringUtils.isEmpty(callbackId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 1);
                jsonObject.put("height", height);
                jsonObject.put("vid", vid);
                sendCallback(callbackId, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports a monitor_performance message. For example, {service:"s", value:120} reports data
     * {value:120} and an extra object that gains duration 120. Without a "value" key nothing is
     * reported.
     */
    private void putClipboardText(JSONObject clpObj) {
        if (PatchProxy.isSupport(new Object[]{clpObj}, this, patchRedirect10, false, 7810, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clpObj}, this, patchRedirect10, false, 7810, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (clpObj != null) {
            try {
                String serviceName = clpObj.optString("service");
                long duration = clpObj.optLong("value");
                JSONObject stringData = new JSONObject();
                if (clpObj.has("value")) {
                    stringData.put("value", duration);
                }
                JSONObject extraInfo = clpObj.optJSONObject("extra");
                if (extraInfo == null) {
                    extraInfo = new JSONObject();
                }
                extraInfo.put("duration", duration);
                if (!TextUtils.isEmpty(serviceName) && stringData.has("value")) {
                    MonitorReporter.reportJsonPair(serviceName, stringData, extraInfo);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls onPlayNativeVideo with vid, frame[2], frame[3], the "status" value and the "sp" value,
     * in that order.
     */
    private void handleDecrypt(JSONObject message, String callbackId) {
        int width2;
        if (PatchProxy.isSupport(new Object[]{message, callbackId}, this, patchRedirect10, false, 7811, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callbackId}, this, patchRedirect10, false, 7811, new Class[]{JSONObject.class, String.class}, Void.TYPE);
        } else if (message != null) {
            String vid = "";
            int status = 0;
            int width = 0;
            int height = 0;
            try {
                vid = message.optString("vid");
                status = message.optInt("sp");
                // A missing frame makes the next line throw. At that point vid and "sp" have
                // already been read, while the width, height and "status" values stay 0.
                JSONArray array = message.optJSONArray("frame");
                width = array.optInt(2);
                width2 = array.optInt(3);
                height = message.optInt("status");
            } catch (Exception e) {
                // width2 is set here because the try can stop before assigning it, and the call
                // below needs it assigned on every path.
                width2 = 0;
            }
            if (this.pgcCallback != null) {
                this.pgcCallback.onPlayNativeVideo(vid, width, width2, height, status, callbackId);
            }
        }
    }

    /**
     * Answers a height query for an image, under the same rules as reportVideoHeight.
     */
    public void reportImageHeight(String imgUrl, int height, String callbackId) {
        if (PatchProxy.isSupport(new Object[]{imgUrl, new Integer(height), callbackId}, this, patchRedirect10, false, 7814, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl, new Integer(height), callbackId}, this, patchRedirect10, false, 7814, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (height > 0 && !StringUtils.isEmpty(callbackId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 1);
                jsonObject.put("height", height);
                jsonObject.put("url", imgUrl);
                sendCallback(callbackId, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passes url and frame[2] and frame[3] to onPlayVideo. A missing frame leaves both at 0 but
     * keeps the url.
     */
    private void handlePay(JSONObject message, String callbackId) {
        if (PatchProxy.isSupport(new Object[]{message, callbackId}, this, patchRedirect10, false, 7813, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callbackId}, this, patchRedirect10, false, 7813, new Class[]{JSONObject.class, String.class}, Void.TYPE);
        } else if (message != null) {
            String url = "";
            int width = 0;
            int height = 0;
            try {
                url = message.optString("url");
                JSONArray array = message.optJSONArray("frame");
                width = array.optInt(2);
                height = array.optInt(3);
            } catch (Exception e) {
            }
            if (this.pgcCallback != null) {
                this.pgcCallback.onPlayVideo(url, width, height, callbackId);
            }
        }
    }

    /**
     * Saves the parsed parameters and returns true only when both platform and url are non-empty.
     * Any other case, including a parse error, returns false and keeps the earlier saved value.
     */
    private boolean sendSms(JSONObject json) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect10, false, 7816, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect10, false, 7816, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (json == null) {
            return false;
        }
        JsBridge.ShareParams params = new JsBridge.ShareParams();
        try {
            params.parseFromJson(json);
            if (!StringUtils.isEmpty(params.platform) && !StringUtils.isEmpty(params.url)) {
                this.pendingVideoInfo = params;
                result = true;
                return result;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Shares the saved parameters when they name no platform or the same one as the argument. For
     * example, saved "a" with argument "b" returns false. A null argument or nothing saved also
     * returns false.
     */
    public boolean handleDeviceInfo(String platform) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect10, false, 7815, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect10, false, 7815, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (platform == null || this.pendingVideoInfo == null) {
            return false;
        } else {
            JsBridge.ShareParams pendingParams = this.pendingVideoInfo;
            if (StringUtils.isEmpty(pendingParams.platform) || pendingParams.platform.equals(platform)) {
                result = prepareAndShare(platform, pendingParams);
            }
            return result;
        }
    }

    private void downloadImage(String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{imgUrl}, this, patchRedirect10, false, 7806, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl}, this, patchRedirect10, false, 7806, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Drops the request when contextRef is missing or holds no context.
        Context context = this.contextRef != null ? this.contextRef.get() : null;
        if (context != null && !StringUtils.isEmpty(imgUrl) && actionCallback != null) {
            actionCallback.onDownloadImage(context, imgUrl);
        }
    }

    /**
     * Image types come from handleMethod: 0 for the first slide, 1 for a later slide, 2 for an ad
     * and 3 for related content.
     */
    private void dispatchImageShow(int imageType, String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imageType), imgUrl}, this, patchRedirect10, false, 7804, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imageType), imgUrl}, this, patchRedirect10, false, 7804, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (actionCallback != null) {
            actionCallback.onImageShow(imageType, imgUrl);
        }
    }

    private void openSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 7805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 7805, new Class[0], Void.TYPE);
        } else if (actionCallback != null) {
            // Reached from the toggleGalleryBars message.
            actionCallback.onToggleBars();
        }
    }
}
