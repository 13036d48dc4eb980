/*
 * Picks a media player implementation and wraps it in a PlayerApi. selectPlayer first builds a
 * SystemMediaPlayer. If that yields no inner MediaPlayer, it falls back to ijkplayer, which
 * initIjkLibrary must first load and configure, and failing that to a DefaultPlayerWrapper. The
 * chosen wrapper and type code are cached in instance fields, while the static failureCounts,
 * shared by all instances, gates whether ijkplayer may be tried.
 */
package com.ss.android.video.videoengine;

import android.util.Pair;
import android.util.SparseIntArray;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.player2.SystemMediaPlayer;
import com.ss.android.video.videoengine.listener.PlayerApi;
import com.ss.android.video.videoengine.factory.DefaultPlayerWrapper;
import com.ss.android.video.videoengine.factory.IjkPlayerWrapper;
import com.ss.android.video.videoengine.factory.SystemPlayerWrapper;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.TTPlayerConfiger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class TTMediaPlayerInitializer {
    public static ChangeQuickRedirect patchRedirect;
    private static final IjkLibLoader libLoader = new NativeLibLoader();
    private String tag = "TTMediaPlayerInitializer";
    private PlayerApi playerWrapper;
    private IMediaPlayer player;
    private int selectedPlayerType = 2;
    /**
     * Keyed by player type code; a type never recorded reads as 0.
     */
    private final static SparseIntArray failureCounts = new SparseIntArray(3);

    /**
     * Returns true only when the native libraries are loaded and ijkplayer is under its failure
     * limit; configuration errors after that point are swallowed and still yield true.
     */
    private boolean initIjkLibrary() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23233, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23233, new Class[0], Boolean.TYPE);
        }
        IjkMediaPlayer.loadLibrariesOnce(NewMediaApp.getInstance());

        if (!IjkMediaPlayer.isLibLoaded()) {
            return false;
        }
        // 1: ijkplayer
        if (isUnderFailureLimit(1)) {
            try {
                IjkMediaPlayer.setIPV6First(AppData.getInstance().isIpv6First());
                if (AppData.getInstance().getAbSettings().isEnableFeedBackWithVideoLog()) {
                    IjkMediaPlayer.setLogLevel(6);
                    //控制tcp中read 的超时时间
                    if (AppData.getInstance().getAbSettings().getTcpReadTimeOut() > 1000_000) {
                        IjkMediaPlayer.setTcpReadTimeOut(AppData.getInstance().getAbSettings().getTcpReadTimeOut());
                    } else {
                        IjkMediaPlayer.setTcpReadTimeOut(0);
                    }
                    IjkMediaPlayer.setIsUploadLog(1);
                } else {
                    IjkMediaPlayer.setLogLevel(8);
                    IjkMediaPlayer.setTcpReadTimeOut(0);
                    IjkMediaPlayer.setIsUploadLog(0);
                }
            } catch (Throwable tr) {
            }
            return true;
        }
        return false;
    }


    /**
     * True while fewer than three failures are recorded, so counts 0, 1 and 2 pass and 3 blocks.
     */
    private static boolean isUnderFailureLimit(int type) {
        return PatchProxy.isSupport(new Object[]{type}, null, patchRedirect, true, 23235, new Class[]{Integer.TYPE}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{type}, null, patchRedirect, true, 23235, new Class[]{Integer.TYPE}, Boolean.TYPE) : failureCounts.get(type) < 3;
    }

    /**
     * 0: system player, 1: ijkplayer, 2: ttplayer
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerType {
    }


    /**
     * The Pair's first value is the type really in use: 2 for the bundled player, 1 for ijkplayer,
     * 0 for an OS-backed or default player.
     */
    public Pair<Integer, PlayerApi> selectPlayer(int playerType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playerType)}, this, patchRedirect, false, 23234, new Class[]{Integer.TYPE}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{new Integer(playerType)}, this, patchRedirect, false, 23234, new Class[]{Integer.TYPE}, Pair.class);
        }
        int realPlayerType = 2;
        // Selection runs only once per instance; later calls return the cached wrapper and its type.
        if (playerWrapper == null) {
            try {
                TTPlayerConfiger.setValue(2, false);
                TTPlayerConfiger.setValue(1, true);

                Logger.debug(tag, "TTMediaPlayerWrapper use System SSMediaplayer");
                player = new SystemMediaPlayer(NewMediaApp.getInstance());
                playerWrapper = new SystemPlayerWrapper(player);
                // A null here is what routes selection to the ijkplayer fallback below.
                MediaPlayer mediaPlayer = ((SystemMediaPlayer) player).getPlayer();
                if (Logger.isDebug() && AppData.getInstance().isShowDebugInfo()) {
                    ViewUtils.showToast(NewMediaApp.getInstance().getApplicationContext(), "tt version:" + TTPlayerConfiger.getValue(14, ""));
                }
                String playerVersion;
                try {
                    // Defaults to "1.0.0" when no value is stored; a failure here is ignored so it
                    // cannot abort selection.
                    playerVersion = TTPlayerConfiger.getValue(14, "1.0.0");
                    ((SystemPlayerWrapper) playerWrapper).setVersion(playerVersion);
                } catch (Throwable e) {
                }

                if (mediaPlayer == null) {
                    //最后回退到Ijkplayer
                    if (initIjkLibrary()) {
                        player = new IjkMediaPlayer(NewMediaApp.getInstance());
                        playerWrapper = new IjkPlayerWrapper(player);
                        realPlayerType = 1;
                    } else {
                        // player still holds the SystemMediaPlayer here, so the null check below
                        // leaves this wrapper and type 0 as they are.
                        playerWrapper = new DefaultPlayerWrapper();
                        realPlayerType = 0;
                    }
                } else {
                    // A working MediaPlayer is still reported as type 0 when it runs on the OS
                    // player.
                    realPlayerType = mediaPlayer.isOSPlayer() ? 0 : 2;
                }
            } catch (Exception e) {
                Logger.debug(tag, "selectPlayer exception: " + e);
                // Nulling player triggers the default wrapper below, replacing any wrapper
                // assigned before the exception.
                player = null;
            }

            // This catches an exception thrown during selection, guaranteeing a
            // non-null wrapper. The playerType argument is not consulted anywhere in this
            // selection.
            if (player == null) {
                realPlayerType = 0;
                playerWrapper = new DefaultPlayerWrapper();
            }
            selectedPlayerType = realPlayerType;
        }

        return new Pair<>(selectedPlayerType, playerWrapper);
    }


}
