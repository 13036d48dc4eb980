/*
 * Drives one video player: it picks a source URL for an item, creates or reuses the player, binds
 * listener objects that call back into this class, and turns player events into tasks queued with
 * post. State shared with those classes sits in package fields: playCount here, and the inherited
 * isFinished, isLooping, isPaused, listeners, playerCallback and player. isCancelled marks the
 * current player as usable, and isPlayerUnavailable tests it. A source loads through
 * setVideoModel, resolveVideoUrl, setDataSource and prepareAsync; PreparedListener and
 * InfoListener then report progress back.
 */
package com.ss.android.ugc.detail.video;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.c.ModuleLoader;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ralvotix.proxyserver.ProxyServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TiktokPlayerThread extends PlayerThread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Play ends since the last prepare: PreparedListener sets it to 0, onPlayEnd increments it.
     */
    int playCount;
    /**
     * Created once in the constructor and bound again to each new player, so every player instance
     * reports to this same thread.
     */
    private ITiktokPlayer.OnPreparedListener preparedListener;
    private ITiktokPlayer.OnBufferingUpdateListener bufferingListener;
    private ITiktokPlayer.OnInfoListener infoListener;
    private ITiktokPlayer.OnErrorListener errorListener;
    private ITiktokPlayer.OnCompletionListener completionListener;

    public TiktokPlayerThread(Handler handler) {
        super("PlayerThread", handler);
        this.playCount = 0;
        this.preparedListener = new PreparedListener(this);
        this.bufferingListener = new BufferingUpdateListener(this);
        this.infoListener = new InfoListener(this);
        this.errorListener = new PlayerErrorListener(this);
        this.completionListener = new PlayerCompletionListener(this);
    }

    /**
     * Queues an InfoProgressTask carrying both values unchanged; with no listeners, nothing is
     * posted.
     */
    void notifyInfo(int firstValue, int secondValue) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(firstValue), Integer.valueOf(secondValue)}, this, patchRedirect, false, 22097, new Class[] {Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(firstValue), Integer.valueOf(secondValue)}, this, patchRedirect, false, 22097, new Class[] {Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.listeners != null && this.listeners.size() != 0) {
            this.post(new InfoProgressTask(this, firstValue, secondValue));
        }
    }

    /**
     * Called from PreparedListener; the listener check avoids posting a task that would find
     * nobody to notify.
     */
    void notifyPlayerReady(ITiktokPlayer readyPlayer) {
        if (PatchProxy.isSupport(new Object[]{readyPlayer}, this, patchRedirect, false, 22094, new Class[] {ITiktokPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{readyPlayer}, this, patchRedirect, false, 22094, new Class[] {ITiktokPlayer.class}, Void.TYPE);
        } else if (this.listeners != null && this.listeners.size() != 0) {
            this.post(new PlayerReadyTask(this, readyPlayer));
        }
    }

    /**
     * InfoListener passes true on buffering start and false on buffering end; the value is
     * captured in the posted BufferingTask.
     */
    void notifyBufferingChanged(boolean buffering) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(buffering ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22096, new Class[] {Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(buffering ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22096, new Class[] {Boolean.TYPE}, Void.TYPE);
        } else if (this.listeners != null && this.listeners.size() != 0) {
            this.post(new BufferingTask(this, buffering));
        }
    }

    // Appends the first non-empty system DNS server as a "dns" parameter.
    public static String addDnsToUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 22102, new Class[] {String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 22102, new Class[] {String.class}, String.class);
        } else {
            // Common request parameters are added first, and the dns parameter is appended to that
            // result.
            String commonUrl = AppLog.addCommonParams(url, false);
            UrlBuilder builder = new UrlBuilder(commonUrl);
            try {
                // SystemProperties is not part of the public SDK, so it is reached by reflection;
                // any reflection failure is printed and the URL comes back with common parameters
                // but no dns parameter.
                Class propertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = propertiesClass.getMethod("get", new Class[] {String.class});
                String[] dnsKeys = new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
                int count = dnsKeys.length;
                int index = 0;
                // Keys are tried from net.dns1 to net.dns4 and the loop stops at the first
                // non-empty value, so at most one dns parameter is added; an empty net.dns1 with
                // net.dns2 set yields net.dns2's value.
                while (index < count) {
                    String key = dnsKeys[index];
                    String dns = (String)getMethod.invoke(null, new Object[]{key});
                    if (!TextUtils.isEmpty(dns)) {
                        builder.addParam("dns", dns);
                        break;
                    }
                    ++index;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }
    }

    // Switches to the Android player when the source is an existing local file.
    private void releaseLocalPlayer(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, 22083, new Class[] {String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, 22083, new Class[] {String.class}, Void.TYPE);
        } else if (this.player != null) {
            if (!TextUtils.isEmpty(path)) {
                // Only a type-2 player is swapped, and only for an existing local file.
                // isCancelled is cleared first and set again only if createAndroidPlayer produced
                // a player, so a failed creation leaves the player reported unavailable.
                if (this.player.type() == 2 && this.isLocalFileExists(path)) {
                    this.player.release();
                    this.player = null;
                    this.isCancelled = false;
                    this.createAndroidPlayer();
                    if (this.player != null) {
                        this.isCancelled = true;
                    }

                }
            }
        }
    }

    private boolean isLocalFileExists(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, 22084, new Class[] {String.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, 22084, new Class[] {String.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Only the path part of the parsed URI is checked, so a plain path and a file: URI
            // naming it give the same answer.
            Uri uri = Uri.parse(path);
            return (new File(uri.getPath())).exists();
        }
    }

    /**
     * Runs after each player is created, from createTiktokPlayer2 and createAndroidPlayer, so the
     * current player always reports to the shared listener objects.
     */
    private void bindPlayerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22085, new Class[0], Void.TYPE);
        } else if (this.player != null) {
            this.player.setOnPreparedListener(this.preparedListener);
            this.player.setOnInfoListener(this.infoListener);
            this.player.setOnErrorListener(this.errorListener);
            this.player.setOnCompletionListener(this.completionListener);
            this.player.setOnBufferingUpdateListener(this.bufferingListener);
        }
    }

    /**
     * InfoListener calls this on a rendering start, after clearing isFinished.
     */
    final void notifyRenderStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22095, new Class[0], Void.TYPE);
        } else if (this.listeners != null && this.listeners.size() != 0) {
            this.post(new RenderStartTask(this));
        }
    }

    /**
     * Replaces player with a new instance from the IVideoDepend service and binds listeners. A
     * missing service leaves the field unchanged, a null result sets it to null, and isCancelled
     * is never touched.
     */
    final void createTiktokPlayer2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22098, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22098, new Class[0], Void.TYPE);
        } else {
            if (ModuleLoader.getService(IVideoDepend.class) != null) {
                this.player = ModuleLoader.getService(IVideoDepend.class).createTiktokPlayer();
                if (this.player != null) {
                    this.bindPlayerListeners();
                }

            }
        }
    }

    /**
     * Same as createTiktokPlayer2 but asks the service for createAndroidPlayer; only
     * releaseLocalPlayer calls it.
     */
    private void createAndroidPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22099, new Class[0], Void.TYPE);
        } else {
            IVideoDepend depend = ModuleLoader.getService(IVideoDepend.class);
            if (depend != null) {
                this.player = depend.createAndroidPlayer();
                if (this.player != null) {
                    this.bindPlayerListeners();
                }

            }
        }
    }

    /**
     * Called from InfoListener on a counted play end. After a prepare playCount is 0: the first
     * end makes it 1 and posts FirstPlayEndTask, and each later end (2, 3, ...) posts
     * LoopPlayEndTask.
     */
    final void onPlayEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22100, new Class[0], Void.TYPE);
        } else {
            ++this.playCount;
            if (this.playCount == 1) {
                this.post(new FirstPlayEndTask(this));
            } else {
                this.post(new LoopPlayEndTask(this));
            }

        }
    }

    /**
     * Same checks as play: nothing happens when the player is unavailable or already playing.
     */
    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22087, new Class[0], Void.TYPE);
        } else {
            if (!this.isPlayerUnavailable() && !this.player.isPlaying()) {
                this.player.start();
            }

        }
    }

    /**
     * Null or invalid surfaces and an unavailable player are ignored, leaving any earlier surface
     * in place.
     */
    @Override
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, patchRedirect, false, 22086, new Class[] {Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, patchRedirect, false, 22086, new Class[] {Surface.class}, Void.TYPE);
        } else {
            if (!this.isPlayerUnavailable() && surface != null && surface.isValid()) {
                this.player.setSurface(surface);
            }

        }
    }

    /**
     * A player that exists with isCancelled set is only started through prepare, and item is
     * ignored; otherwise resolveVideoUrl picks a URL from item and, if it finds one, loads it.
     */
    @Override
    public void setVideoModel(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 22088, new Class[] {DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 22088, new Class[] {DetailItem.class}, Void.TYPE);
        } else {
            if (this.player != null && this.isCancelled) {
                this.prepare();
            } else {
                this.resolveVideoUrl(item);
            }

        }
    }

    /**
     * The single callback read by FirstPlayEndTask and LoopPlayEndTask; each call replaces the
     * previous one.
     */
    @Override
    public void setListener(VideoPlayerManager.PlaybackCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Creates the list on first use and skips null and entries already present by equals, so each
     * listener gets each event at most once.
     */
    public void addPlayerListener(VideoPlayerManager.PlayerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 22103, new Class[] {VideoPlayerManager.PlayerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 22103, new Class[] {VideoPlayerManager.PlayerListener.class}, Void.TYPE);
        } else {
            if (listener != null) {
                if (this.listeners == null) {
                    this.listeners = new ArrayList();
                }

                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }

            }
        }
    }

    /**
     * Null arguments and a list never created are ignored; at most one entry matches because
     * addPlayerListener rejects duplicates.
     */
    public void removePlayerListener(VideoPlayerManager.PlayerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 22104, new Class[] {VideoPlayerManager.PlayerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 22104, new Class[] {VideoPlayerManager.PlayerListener.class}, Void.TYPE);
        } else {
            if (listener != null) {
                if (this.listeners != null) {
                    if (this.listeners.contains(listener)) {
                        this.listeners.remove(listener);
                    }

                }
            }
        }
    }

    @Override
    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22089, new Class[0], Void.TYPE);
        } else {
            if (!this.isPlayerUnavailable()) {
                if (!this.player.isPlaying()) {
                    this.player.start();
                }

            }
        }
    }

    /**
     * Stops the player if it is playing, then resetPlayer resets a type-2 player or replaces a
     * type-1 or type-3 one.
     */
    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22090, new Class[0], Void.TYPE);
        } else {
            if (!this.isPlayerUnavailable()) {
                if (this.player.isPlaying()) {
                    this.player.stop();
                }

                this.resetPlayer();
            }
        }
    }

    /**
     * pause can replace player with null through resetPlayer, so the field is checked again before
     * release. Clearing isCancelled makes the next ensurePlayer create a fresh player, and a null
     * token removes every pending handler callback and message.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22092, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22092, new Class[0], Void.TYPE);
        } else {
            if (this.player != null) {
                this.pause();
                this.isCancelled = false;
                if (this.player != null) {
                    this.player.release();
                }

                this.player = null;
                this.handler.removeCallbacksAndMessages((Object)null);
            }
        }
    }

    public void resolveVideoUrl(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 22080, new Class[] {DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 22080, new Class[] {DetailItem.class}, Void.TYPE);
        } else {
            if (item != null) {
                long userId = item.getUserId();
                String localUrl = null;
                // When the item's user id is positive and equals the id from
                // SpipeData.getLayoutId(), the value from getCachedTitle becomes the fallback URL.
                if (userId > 0L && userId == SpipeData.getLayoutId().getUserId()) {
                    localUrl = DetailItemCache.getInstance().getCachedTitle(item.getId());
                }

                // An item with neither extra info nor a fallback loads nothing.
                if (item.getExtraInfo() != null || !TextUtils.isEmpty(localUrl)) {
                    String resolvedUrl = null;
                    String[] urls = null;
                    if (item.getExtraInfo() != null) {
                        urls = this.addDnsToUrls(item.getExtraInfo().getUrlList());
                    }

                    // The first URL, with DNS added, is the default; when caching is enabled,
                    // ProxyServer's URL for the item's URI and the whole list replaces it. Urls
                    // [a, b] give a without caching and the proxy URL with caching.
                    if (urls != null && urls.length > 0) {
                        String candidate = resolvedUrl = urls[0];
                        if (item.getExtraInfo().isCacheEnable()) {
                            candidate = ProxyServer.getInstance().getProxyUrl(item.getExtraInfo().getUri(), urls);
                        }

                        resolvedUrl = candidate;
                    }

                    // A non-empty resolved URL wins over the cached fallback; an empty one, such
                    // as an empty proxy URL, lets the fallback through.
                    if (!TextUtils.isEmpty(resolvedUrl)) {
                        localUrl = resolvedUrl;
                    }

                    if (!TextUtils.isEmpty(localUrl)) {
                        this.setDataSource(localUrl);
                    }

                }
            }
        }
    }

    @Override
    public void setDataSource(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, 22081, new Class[] {String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, 22081, new Class[] {String.class}, Void.TYPE);
        } else {
            // Only a type-2 player is kept across sources and is reset below; any other type is
            // released here, so ensurePlayer creates a fresh one.
            if (this.player != null && this.player.type() != 2) {
                this.player.release();
                this.player = null;
            }

            this.ensurePlayer();
            // With the demotion setting on, a type-2 player becomes the Android player when path
            // names an existing local file.
            if (AppData.getInstance().getAppSettings().canDemotionToAndroidMediaPlayer()) {
                this.releaseLocalPlayer(path);
            }

            if (this.player != null) {
                if (this.player.type() == 2) {
                    this.player.reset();
                }

                this.player.setLooping(true);
                this.player.setIntOption(36, 1);

                // An empty path is reported but prepareAsync still runs; an IOException from
                // setDataSource is printed and skips prepareAsync.
                try {
                    if (!StringUtils.isEmpty(path)) {
                        this.player.setDataSource(path);
                    } else {
                        ExceptionReporter.report("PlayerThread: path is empty");
                    }

                    // Preparation ends in PreparedListener, which resets the play-end state and
                    // notifies listeners.
                    this.player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns null for a null or empty list. Empty entries are dropped, so [\"\", u] gives one
     * element, and an all-empty list gives an empty array.
     */
    public String[] addDnsToUrls(List<String> urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, patchRedirect, false, 22101, new Class[] {List.class}, String[].class)) {
            return (String[])PatchProxy.accessDispatch(new Object[]{urls}, this, patchRedirect, false, 22101, new Class[] {List.class}, String[].class);
        } else if (urls != null && urls.size() > 0) {
            ArrayList result = new ArrayList();

            for(int index = 0; index < urls.size(); ++index) {
                String url = urls.get(index);
                if (!TextUtils.isEmpty(url)) {
                    result.add(addDnsToUrl(url));
                }
            }

            return (String[])result.toArray(new String[result.size()]);
        } else {
            return null;
        }
    }

    /**
     * isCancelled false means the current player must not be reused: the field is cleared and a
     * new player created. isCancelled is set only when creation succeeds.
     */
    public void ensurePlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22082, new Class[0], Void.TYPE);
        } else {
            if (!this.isCancelled) {
                this.player = null;
            }

            if (this.player == null) {
                this.createTiktokPlayer2();
                if (this.player != null) {
                    this.isCancelled = true;
                }

            }
        }
    }

    /**
     * Type 1 and type 3 players are replaced through createTiktokPlayer2, whose result may be
     * null; other types are left as they are, and isCancelled is unchanged.
     */
    public void resetPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22091, new Class[0], Void.TYPE);
        } else {
            if (!this.isPlayerUnavailable()) {
                if (this.player.type() == 2) {
                    this.player.reset();
                } else if (this.player.type() == 1) {
                    this.player.release();
                    this.createTiktokPlayer2();
                } else if (this.player.type() == 3) {
                    this.player.release();
                    this.createTiktokPlayer2();
                }

            }
        }
    }

    /**
     * False with no player, otherwise the player's own state; isCancelled is not consulted.
     */
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22093, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22093, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return this.player != null ? this.player.isPlaying() : false;
        }
    }

    /**
     * play, prepare, pause, setSurface and resetPlayer do nothing while this is true.
     */
    public boolean isPlayerUnavailable() {
        return this.player == null || !this.isCancelled;
    }


}
