// Stand-in for the network client that the maker's video engine (not served by any registry) takes
// from its host app: the engine fetches a video's info from the URL its source (VideoUrlSource) builds through
// the app's own HTTP stack; get(url) returns the body of that answer.
package com.ss.ttvideoengine;

public interface NetClient {
    String get(String url) throws Exception;
}
