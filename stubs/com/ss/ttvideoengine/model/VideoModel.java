// Replaces com.ss.ttvideoengine.model.VideoModel of the maker's video engine (not served by any
// registry): the video info fetched for a video id, and its raw data.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoModel {
    public VideoRef videoRef;
    public JSONObject videoData;
}
