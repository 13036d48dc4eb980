package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * The cover transition info of a short video, parsed from the JSON that
 * UgcVideoUtils.buildTransitionJsonWithView builds: the cover's local file and where the cover
 * sits in the feed, which the detail page's exit animation returns to.
 */
public class TTCoverInfo {
    @SerializedName("file_path")
    private String imagePath;
    @SerializedName("exit_transition")
    private LocationRect exitImageInfo;

    public String getImagePath() {
        return imagePath;
    }

    public LocationRect getExitImageInfo() {
        return exitImageInfo;
    }
}
