/*
 * Parses a video's data JSON into up to three VideoInfo renditions from video_list, plus the user
 * ID, video ID and video name. It also chooses which rendition to play. extractFields tolerates
 * null input and a missing list, while extractFieldsWithException lets failures reach the caller.
 * getSelectedVideoInfo combines the stored definition preference, an explicitly set rendition and
 * the parsed renditions.
 */
package com.ss.android.article.base.feature.video;

import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRef
{

    public static final String KEY_VIDEO_1 = "video_1";
    public static final String KEY_VIDEO_2 = "video_2";
    public static final String KEY_VIDEO_3 = "video_3";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_NAME = "video_name";
    public static final String KEY_VIDEO_LIST = "video_list";

    public VideoInfo mVideo1;
    public VideoInfo mVideo2;
    public VideoInfo mVideo3;

    /**
     * This is consulted only when no preference text is available.
     */
    private VideoInfo selectedVideoInfo;
    
    public void setSelectedVideoInfo(VideoInfo selectedVideoInfo) {
		this.selectedVideoInfo = selectedVideoInfo;
	}

    public String mUserId;
    public String mVideoId;
    public String mVideoName;

    public void extractFields(JSONObject videoDataJsonObj) {
        if (videoDataJsonObj != null) {
            // If "video_list" is missing, optJSONObject returns null and the list entries are
            // skipped; only JSONException is caught here.
            JSONObject videoListJsonObj = videoDataJsonObj.optJSONObject(KEY_VIDEO_LIST);
            // A JSONException on one entry skips the entries after it, but the IDs and name below
            // are still read.
            if (videoListJsonObj != null) try {
                if (videoListJsonObj.has(KEY_VIDEO_1)) {
                    // The field is assigned before getJSONObject runs. A non-object entry
                    // therefore leaves a blank VideoInfo set, and getClarityCount counts it.
                    mVideo1 = new VideoInfo();
                    mVideo1.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_1));
                }
                if (videoListJsonObj.has(KEY_VIDEO_2)) {
                    mVideo2 = new VideoInfo();
                    mVideo2.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_2));
                }
                if (videoListJsonObj.has(KEY_VIDEO_3)) {
                    mVideo3 = new VideoInfo();
                    mVideo3.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_3));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mUserId = videoDataJsonObj.optString(KEY_USER_ID);
            mVideoId = videoDataJsonObj.optString(KEY_VIDEO_ID);
            mVideoName = videoDataJsonObj.optString(KEY_VIDEO_NAME);
        }
    }

    /**
     * Nothing here is null-checked. Null input or a missing video_list throws
     * NullPointerException, and a non-object entry throws JSONException to the caller.
     */
    public void extractFieldsWithException(JSONObject videoDataJsonObj)
    throws Exception
    {
        JSONObject videoListJsonObj = videoDataJsonObj.optJSONObject(KEY_VIDEO_LIST);
        if (videoListJsonObj.has(KEY_VIDEO_1)) {
            mVideo1 = new VideoInfo();
            mVideo1.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_1));
        }
        if (videoListJsonObj.has(KEY_VIDEO_2)) {
            mVideo2 = new VideoInfo();
            mVideo2.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_2));
        }
        if (videoListJsonObj.has(KEY_VIDEO_3)) {
            mVideo3 = new VideoInfo();
            mVideo3.extractFields(videoListJsonObj.getJSONObject(KEY_VIDEO_3));
        }

        mUserId = videoDataJsonObj.optString(KEY_USER_ID);
        mVideoId = videoDataJsonObj.optString(KEY_VIDEO_ID);
        mVideoName = videoDataJsonObj.optString(KEY_VIDEO_NAME);

    }
    
    /**
     * 获取清晰度个数
     * 
     * @return
     */
    public int getClarityCount() {
    	// Gives 0 to 3, one for each rendition slot that is set.
    	int count = 0;
    	if (mVideo1 != null) {
    		count ++;
    	}
    	if (mVideo2 != null) {
    		count ++;
    	}
    	if (mVideo3 != null) {
    		count ++;
    	}
    	return count;
    }
    
    /**
     * 获取匹配的VideoInfo
     * 
     * @return
     */
    public VideoInfo getSelectedVideoInfo() {
    	VideoInfo selectVideo = null;
        
        String videoQuality = null;
        AppData appHolder = AppData.getInstance();
        // Without a stored preference, videoQuality stays null.
        if (appHolder.hasVideoDefinitionPreference()) {
        	videoQuality = appHolder.getVideoUrl();
        }
        
        // An explicitly set rendition wins only when there is no preference text.
        if (TextUtils.isEmpty(videoQuality) && selectedVideoInfo != null) {
        	selectVideo = selectedVideoInfo;
        } else {        
        	VideoInfo[] list = new VideoInfo[] {mVideo1, mVideo2, mVideo3};
            // The first non-null rendition is taken, and a later one replaces it only if its label
            // equals the preference. Take renditions labeled 360p, 480p and 720p with the 480p
            // label preferred: this yields the 480p one. With no match it yields the first
            // rendition. An empty preference matches renditions whose label is empty.
            for (int i = 0; i < list.length; i++) {
            	if (list[i] != null &&
            			(selectVideo == null || (list[i].mDefinitionStr != null && list[i].mDefinitionStr.equals(videoQuality)))) {
            		selectVideo = list[i];
            	}
            }
        }
        return selectVideo;
    }
}
