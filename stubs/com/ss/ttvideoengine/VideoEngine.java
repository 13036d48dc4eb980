// Replaces com.ss.ttvideoengine.VideoEngine of the maker's video engine (the engine under its long
// name, not served by any registry): see e_2, which also holds the long names the code calls.
package com.ss.ttvideoengine;

import android.content.Context;

public class VideoEngine extends e_2 {
    public VideoEngine(Context context, int playerType) {
        super(context, playerType);
    }

    public void setDataSource(a_2 source) {
        a(source);
    }
}
