// Replaces com.ss.ttvideoengine.model.VideoInfo of the maker's video engine (not served by any
// registry): one stream of a video: its URLs and definition.
package com.ss.ttvideoengine.model;

public class VideoInfo {
    public String mainUrl;
    public String backupUrl1;
    public String backupUrl2;
    public String backupUrl3;
    public String definition;
}
