package com.bytedance.ies.geckoclient;

/** An offline package channel of the gecko client (e.g. "search"); its files live in a folder of that name. */
public class j {
    public final String channel;

    public j(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return channel;
    }
}
