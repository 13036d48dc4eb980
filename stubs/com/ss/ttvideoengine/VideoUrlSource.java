// Replaces com.ss.ttvideoengine.VideoUrlSource of the maker's video engine (not served by any
// registry): the URL source under its long name; getUrl() is a().
package com.ss.ttvideoengine;

public interface VideoUrlSource extends a_2 {
    String getUrl();

    @Override
    default String a() {
        return getUrl();
    }
}
