package com.ss.android.newmedia.network;

/**
 * The app's side of the ttnet network library (handed to TtnetInitializer.setDepend). The library
 * asks nothing of it that this project calls, so it is the one shared instance.
 */
public class TtnetDependImpl {
    private static final TtnetDependImpl INSTANCE = new TtnetDependImpl();

    private TtnetDependImpl() {
    }

    public static TtnetDependImpl getInstance() {
        return INSTANCE;
    }
}
