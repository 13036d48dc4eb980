package com.bytedance.ies.geckoclient;

/** An offline package channel of the gecko client (e.g. "search"); its files live in a folder of that name. */
public class GeckoPackage {
    public final String channel;

    public GeckoPackage(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return channel;
    }
}
