/*
 * Parses one video rendition from a JSON entry: four URLs, size, gbr, store path, type and
 * definition. The URLs are filled first and may then be reordered by CDN scoring. The other fields
 * are read after that, and a display label is derived from the definition last. Two static helpers
 * map the 360p, 480p and 720p codes to labels and back.
 */
package com.ss.android.article.base.feature.video;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.cdn.cdn.SSCdnIpConnect;

import org.json.JSONObject;

public class VideoInfo
{
    public static final String KEY_MAIN_URL = "main_url";
    public static final String KEY_BACKUP_URL_1 = "backup_url_1";
    public static final String KEY_BACKUP_URL_2 = "backup_url_2";
    public static final String KEY_BACKUP_URL_3 = "backup_url_3";
    public static final String KEY_VWIDTH = "vwidth";
    public static final String KEY_VHEIGHT = "vheight";
    public static final String KEY_GBR = "gbr";
    public static final String KEY_STOREPATH = "storePath";
    public static final String KEY_VTYPE = "vtype";
    public static final String KEY_DEFINITION = "definition";

    public String mMainUrl;
    public String mBackupUrl1;
    public String mBackupUrl2;
    public String mBackupUrl3;
    public int mVWidth;
    public int mVHeight;
    public int mGbr;
    public String mStorePath;
    public String mVType;
    public String mDefinition;
    public String mDefinitionStr;

    /**
     * Any other code, or null, gives an empty label; for example "1080p" gives "".
     */
    public static String definition2String(String definition) {
        String label = "";
        if ("360p".equals(definition)) {
            label = "极速";
        } else if ("480p".equals(definition)) {
            label = "流畅";
        } else if ("720p".equals(definition)) {
            label = "高清";
        }
        return label;
    }

    /**
     * This is the inverse of definition2String, so the round trip from "480p" gives "480p" again.
     * An unknown label gives "".
     */
    public static String string2Definition(String definitionStr) {
        String definition = "";
        if ("极速".equals(definitionStr)) {
            definition = "360p";
        } else if ("流畅".equals(definitionStr)) {
            definition = "480p";
        } else if ("高清".equals(definitionStr)) {
            definition = "720p";
        }
        return definition;
    }

    public void extractFields(JSONObject videoJsonObj) {
        mMainUrl = videoJsonObj.optString(KEY_MAIN_URL);
        mBackupUrl1 = videoJsonObj.optString(KEY_BACKUP_URL_1);
        mBackupUrl2 = videoJsonObj.optString(KEY_BACKUP_URL_2);
        mBackupUrl3 = videoJsonObj.optString(KEY_BACKUP_URL_3);
        // Scoring gets this object only after all four URL fields are set, so this call must stay
        // after those assignments.
        resortUrlWithCdnTachometer();
        try {
            // The width comes in as a string. A missing key gives "" and a bad value throws
            // NumberFormatException, and both leave 0; "640" gives 640.
            mVWidth = Integer.valueOf(videoJsonObj.optString(KEY_VWIDTH));
        } catch (NumberFormatException e) {
            mVWidth = 0;
        }
        try {
            mVHeight = Integer.valueOf(videoJsonObj.optString(KEY_VHEIGHT));
        } catch (NumberFormatException e) {
            mVHeight = 0;
        }
        // optInt returns 0 when the key is missing or not numeric.
        mGbr = videoJsonObj.optInt(KEY_GBR);
        mStorePath = videoJsonObj.optString(KEY_STOREPATH);
        mVType = videoJsonObj.optString(KEY_VTYPE);
        mDefinition = videoJsonObj.optString(KEY_DEFINITION);
        // The label is derived after the definition is read; "720p" gives the third label.
        mDefinitionStr = definition2String(mDefinition);
    }


    private void resortUrlWithCdnTachometer(){
    	// Scoring runs only when the AB setting is on; otherwise the URLs keep their JSON order.
    	if(AppData.getInstance().getAbSettings().isOpenVideoCdnStatistics()){
    		// The main and first backup sources are logged before and after scoring, so any
    		// reordering shows in the log.
    		Logger.debug("CdnTachometer", MediaHelper.getVideoSource(mMainUrl) + " : " + MediaHelper.getVideoSource(mBackupUrl1));
    		SSCdnIpConnect.inst().scoreVideoInfoUrls(this);
    		Logger.debug("CdnTachometer", MediaHelper.getVideoSource(mMainUrl) + " : " + MediaHelper.getVideoSource(mBackupUrl1));
    	}
    }
}
