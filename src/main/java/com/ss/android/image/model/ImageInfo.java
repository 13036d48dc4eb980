package com.ss.android.image.model;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.image.Image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image as the server describes it: its uri, the url_list json (candidate addresses), size and
 * kind. mKey (md5 of the uri) names the cached file.
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mKey;
    public String mUri;
    public String mUrlList;
    public int mWidth;
    public int mHeight;
    public boolean mIsGif;
    public boolean mIsVideo;
    public boolean mNeedAlpha;
    public String mOpenUrl;
    /** The Image built from this info, cached by AsyncImageUtils.toImage. */
    public transient Image mImage;
    private boolean fixedDisplaySize;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        this.mUri = uri;
        this.mUrlList = urlList;
        this.mWidth = width;
        this.mHeight = height;
        this.mKey = TextUtils.isEmpty(uri) ? null : DigestUtils.md5Hex(uri);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUri) || !TextUtils.isEmpty(mUrlList);
    }

    /** True when the image is shown at its own width and height (the flag of fromJson). */
    public boolean isFixedDisplaySize() {
        return fixedDisplaySize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public JSONObject toJsonObj() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uri", mUri);
        json.put("width", mWidth);
        json.put("height", mHeight);
        if (!TextUtils.isEmpty(mUrlList)) {
            json.put("url_list", new JSONArray(mUrlList));
        }
        if (mIsGif) {
            json.put("is_gif", true);
        }
        if (!TextUtils.isEmpty(mOpenUrl)) {
            json.put("open_url", mOpenUrl);
        }
        return json;
    }

    /**
     * Reads {uri, url_list: [{url}], width, height, is_gif, open_url}; a lone "url" stands for a
     * one-entry url_list. Returns null for a null object or one without uri and urls.
     */
    public static ImageInfo fromJson(JSONObject json, boolean fixedDisplaySize) {
        if (json == null) {
            return null;
        }
        String uri = json.optString("uri");
        String urlList = null;
        JSONArray urls = json.optJSONArray("url_list");
        if (urls != null && urls.length() > 0) {
            urlList = urls.toString();
        } else if (!TextUtils.isEmpty(json.optString("url"))) {
            JSONArray one = new JSONArray();
            try {
                one.put(new JSONObject().put("url", json.optString("url")));
            } catch (JSONException ignored) {
            }
            urlList = one.toString();
        }
        if (TextUtils.isEmpty(uri)) {
            uri = TextUtils.isEmpty(json.optString("url")) ? null : json.optString("url");
        }
        ImageInfo info = new ImageInfo(uri, urlList, json.optInt("width"), json.optInt("height"));
        if (!info.isValid()) {
            return null;
        }
        info.fixedDisplaySize = fixedDisplaySize;
        info.mIsGif = json.optBoolean("is_gif", false) || "gif".equalsIgnoreCase(json.optString("image_type"));
        info.mOpenUrl = json.optString("open_url", null);
        return info;
    }

    /** The valid images of the array, in order; null when there is none. */
    public static List<ImageInfo> parseImageList(JSONArray array, boolean fixedDisplaySize) {
        return optImageList(array, fixedDisplaySize);
    }

    public static List<ImageInfo> optImageList(JSONObject json, String name, boolean fixedDisplaySize) {
        return json == null ? null : optImageList(json.optJSONArray(name), fixedDisplaySize);
    }

    public static List<ImageInfo> optImageList(JSONArray array, boolean fixedDisplaySize) {
        if (array == null) {
            return null;
        }
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ImageInfo info = fromJson(array.optJSONObject(i), fixedDisplaySize);
            if (info != null) {
                list.add(info);
            }
        }
        return list.isEmpty() ? null : list;
    }

    public static JSONArray toJsonArray(List<ImageInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (ImageInfo info : list) {
            try {
                if (info != null) {
                    array.put(info.toJsonObj());
                }
            } catch (JSONException ignored) {
            }
        }
        return array;
    }

    /**
     * The candidate urls of an image: those of its url_list json (a list of {url} objects or of
     * plain strings), else its uri when that is itself an http url.
     */
    public static List<UrlItem> extractImageUrlList(String uri, String urlList) {
        List<UrlItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(urlList)) {
            try {
                JSONArray array = new JSONArray(urlList);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    String url = item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item);
                    if (!TextUtils.isEmpty(url)) {
                        list.add(new UrlItem(url));
                    }
                }
            } catch (JSONException e) {
                list.add(new UrlItem(urlList));
            }
        }
        if (list.isEmpty() && uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
            list.add(new UrlItem(uri));
        }
        return list;
    }

    /**
     * The first url of the info's url_list; with useUri, an info without urls gives its uri
     * (infos made as new ImageInfo(url, null) carry the url there).
     */
    public static String getUrlFromImageInfo(ImageInfo info, boolean useUri) {
        if (info == null) {
            return null;
        }
        List<UrlItem> urls = extractImageUrlList(null, info.mUrlList);
        if (!urls.isEmpty()) {
            return urls.get(0).url;
        }
        return useUri ? info.mUri : null;
    }

    public static Image createImage(ImageInfo info) {
        if (info == null || !info.isValid()) {
            return null;
        }
        Image image = new Image();
        image.uri = info.mUri;
        image.width = info.mWidth;
        image.height = info.mHeight;
        image.type = info.mIsGif ? Image.TYPE_GIF : Image.TYPE_DEFAULT;
        List<UrlItem> urls = extractImageUrlList(info.mUri, info.mUrlList);
        image.url_list = new ArrayList<>();
        for (UrlItem item : urls) {
            Image.UrlItem urlItem = new Image.UrlItem();
            urlItem.url = item.url;
            image.url_list.add(urlItem);
        }
        image.url = urls.isEmpty() ? info.mUri : urls.get(0).url;
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return TextUtils.equals(mUri, other.mUri) && TextUtils.equals(mUrlList, other.mUrlList);
    }

    @Override
    public int hashCode() {
        return mUri == null ? 0 : mUri.hashCode();
    }
}
