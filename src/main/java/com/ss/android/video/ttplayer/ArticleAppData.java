package com.ss.android.video.ttplayer;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.ttvideoengine.NetClient;

/**
 * The app's network client handed to the video engine: the engine fetches the play info of a video
 * (the URL VideoUrlProvider builds) through the app's HTTP stack, with the app's common parameters.
 */
public class ArticleAppData implements NetClient {
    @Override
    public String get(String url) throws Exception {
        return NetworkUtils2.executeGet(200 * 1024, url);
    }
}
