/*
 * Abstract activity that plays a video with a MediaPlayer drawn into a SurfaceView supplied by the
 * subclass. A loader thread fetches a JSON list of sources and keeps only the mp4 and 3gp ones,
 * then posts code 100 or 101 to the weak handler. handleMsg forwards each code to dispatchResult,
 * which starts a resolver thread for the current source. The resolver posts 102 with the final
 * URL, which is then played, or 103, which reports the source and moves on to the next one.
 * initPlayer creates the player, binds the surface and records the screen size. isPrepared, set in
 * onPrepared and cleared in playUrl, gates the playback and position calls.
 */
package com.ss.android.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.activity.BaseActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseVideoActivity extends BaseActivity implements
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener, WeakHandler.IHandler {

  /**
   * Methods that begin with a PatchProxy.isSupport check hand the call to accessDispatch and skip
   * their own body when that check passes; this field is the one those checks read.
   */
  public static ChangeQuickRedirect changeRedirect;
  /**
   * Display size read in initPlayer; setFullScreen picks the target box from these two values.
   */
  private int screenWidth;
  private int screenHeight;
  /**
   * Latest size from onVideoSizeChanged; both stay 0 until the player reports a size, and
   * updateSurfaceSize does nothing while either is 0.
   */
  private int videoWidth;
  private int videoHeight;
  /**
   * Box the surface is fitted into; initPlayer sets it to the screen size and setFullScreen(false)
   * swaps its width and height.
   */
  private int targetWidth;
  private int targetHeight;

  /**
   * Carries the loader and resolver results back to handleMsg, so the worker threads never touch
   * views or the player directly.
   */
  protected WeakHandler handler = new WeakHandler(this);
  protected String videoUrl;
  protected MediaPlayer mediaPlayer;
  /**
   * Cleared when a new URL is loaded and set only in onPrepared; while false, start, pause, seekTo
   * and the getters do nothing or return 0/false.
   */
  protected boolean isPrepared = false;

  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;

  /**
   * Captured in onPause so that onResume restarts playback only if it was running before.
   */
  private boolean wasPlayingBeforePause = false;
  /**
   * Cleared at the end of the first onResume, so the start-then-pause step there never runs on the
   * first resume.
   */
  private boolean isFirstResume = true;

  /**
   * Filled by VideoInfoLoader in response order; currentSourceIndex is the candidate being tried,
   * and each 103 advances it by one.
   */
  protected List<VideoSource> videoSources = new ArrayList<>();
  protected int currentSourceIndex = 0;

  /**
   * Stays -1 unless the loader reads video_id; every feedback report carries it.
   */
  protected long videoId = -1;

  /**
   * One playable candidate; its headers are passed to resolveRedirects for that source.
   */
  protected static class VideoSource {
    public String url;
    public String format;
    public String site;
    HashMap<String, String> headers = new HashMap<>();
  }

  protected static class FeedbackTask extends JsonUtils {

    public static ChangeQuickRedirect changeRedirect;
    private Context context;
    private String videoUrl;
    private String format;
    private String site;
    private long videoId;

    public FeedbackTask(Context context, String url, String format, String site, long videoId) {
      super(true);
      // Only the application context is kept, so the background report holds no reference to the
      // activity.
      this.context = context.getApplicationContext();
      this.videoUrl = url;
      this.format = format;
      this.site = site;
      this.videoId = videoId;
    }

    @Override
    public void run() {
      if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22869,
          new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22869,
            new Class[0], Void.TYPE);
        return;
      }
      // Posts the network access type, video id, format, url and site; any Throwable is ignored,
      // so a failed report has no effect on playback.
      try {
        String param = NetworkUtils2.getNetworkAccessType(context);
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new NameValuePair("access", param));
        postParams.add(new NameValuePair("article_video_id", String.valueOf(videoId)));
        postParams.add(new NameValuePair("format", format));
        postParams.add(new NameValuePair("url", videoUrl));
        postParams.add(new NameValuePair("site", site));
        NetworkUtils2.executePost(20480, "http://ib.video-feedback.example/feedback/1/article_video/",
            postParams);
      } catch (Throwable th) {
      }
    }
  }

  /**
   * parses video source urls
   */
  protected class VideoInfoLoader extends Thread {

    public static ChangeQuickRedirect changeRedirect;
    private String url;

    public VideoInfoLoader(String url) {
      this.url = url;
    }

    @Override
    public void run() {
      if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22870,
          new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22870,
            new Class[0], Void.TYPE);
        return;
      }

      // The message is obtained before the request so that every path, exceptions included, ends
      // in exactly one sendMessage: 101 for an empty response, a message other than "success", an
      // empty data array or any error, and 100 otherwise.
      Message msg = handler.obtainMessage();
      try {
        String response = NetworkUtils2.executeGet(30720, url);
        if (StringUtils.isEmpty(response)) {
          msg.what = 101;
        } else {
          JSONObject jsonObject = new JSONObject(response);
          String state = jsonObject.optString("message");
          if (!"success".equals(state)) {
            msg.what = 101;
          } else {
            // Written on this worker thread; dispatchResult reads it later for feedback reports.
            videoId = jsonObject.optLong("video_id", -1);
            JSONArray sourceObjs = jsonObject.getJSONArray("data");
            int sourceCount = sourceObjs.length();
            if (sourceCount <= 0) {
              msg.what = 101;
            } else {
              // Example: data holding formats mp4, flv and 3gp adds two sources in that order; if
              // none match, 100 is still sent and dispatchResult's 100 branch finds the list too
              // short and reports failure.
              for (int j = 0; j < sourceCount; ++j) {
                JSONObject sourceObj = sourceObjs.getJSONObject(j);
                VideoSource videoSource = new VideoSource();
                videoSource.url = sourceObj.optString("url");

                JSONObject headerObj = sourceObj.optJSONObject("headers");
                if (headerObj != null) {
                  // An error while reading a header stops the copy but keeps the headers already
                  // stored.
                  try {
                    @SuppressWarnings("unchecked")
                    Iterator<String> iterator = headerObj.keys();
                    while (iterator.hasNext()) {
                      String key = iterator.next();
                      String value = headerObj.getString(key);
                      videoSource.headers.put(key, value);
                    }
                  } catch (Exception e) {
                  }
                }

                // Site defaults to an empty string, so a feedback report never sends null for it.
                videoSource.site = sourceObj.optString("site", "");

                String format = sourceObj.optString("format");
                if ("mp4".equals(format) || "3gp".equals(format)) {
                  videoSource.format = format;
                  videoSources.add(videoSource);
                }
              }
              msg.what = 100;
            }
          }
        }
      } catch (Throwable th) {
        msg.what = 101;
      }
      handler.sendMessage(msg);
    }
  }

  /**
   * attempts to resolve the final url by following its redirects
   */
  protected static class UrlRedirectResolver extends Thread {

    public static ChangeQuickRedirect changeRedirect;
    private String url;
    private final Handler handler;
    private HashMap<String, String> headers;

    public UrlRedirectResolver(Handler handler, String url, HashMap<String, String> headers) {
      this.handler = handler;
      this.url = url;
      this.headers = headers;
    }

    @Override
    public void run() {
      if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22871,
          new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22871,
            new Class[0], Void.TYPE);
        return;
      }

      // Posts 102 with the resolved URL in obj, or 103 when resolveRedirects returns null or an
      // empty string.
      Logger.d("video_url", "url=" + url);
      String newUrl = null;
      newUrl = resolveRedirects(url, headers);
      Logger.d("video_url", "new_url=" + newUrl);

      Message msg = handler.obtainMessage();
      if (StringUtils.isEmpty(newUrl)) {
        msg.what = 103;
      } else {
        msg.what = 102;
        msg.obj = newUrl;
      }
      handler.sendMessage(msg);
    }
  }

  /**
   * Follows redirects by hand for up to 10 requests. Returns the URL that answered 200, "" if
   * openConnection gives null, and null on a missing Location, any other status, any exception, or
   * after 10 redirects.
   */
  public static String resolveRedirects(final String url, final HashMap<String, String> headers) {
    if (PatchProxy.isSupport(new Object[]{url, headers}, null, changeRedirect, true, 22852,
        new Class[]{String.class, HashMap.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{url, headers}, null, changeRedirect,
          true, 22852, new Class[]{String.class, HashMap.class}, String.class);
    }
    String currentUrl = url;
    HttpURLConnection urlConnection = null;
    int retry = 10;

    // Referer and User-Agent are taken out of the extra headers and set again on every hop; the
    // remaining entries go out only with the first request.
    String referer = "";
    String userAgent = "";
    Map<String, String> reqHeaders = new HashMap<>();
    if (headers != null) {
      referer = headers.get("Referer");
      userAgent = headers.get("User-Agent");
      reqHeaders.putAll(headers);
      if (!StringUtils.isEmpty(referer)) {
        reqHeaders.remove("Referer");
      }
      if (!StringUtils.isEmpty(userAgent)) {
        reqHeaders.remove("User-Agent");
      }
    }

    while (retry > 0) {
      try {
        urlConnection = (HttpURLConnection) new URL(currentUrl).openConnection();
        if (urlConnection == null) {
          return "";
        }

        // Each request asks to bypass caches, and default caching is turned off below, so a stale
        // redirect target is not reused.
        urlConnection.addRequestProperty("Cache-Control", "no-cache");
        if (!StringUtils.isEmpty(referer)) {
          urlConnection.setRequestProperty("Referer", referer);
        }
        if (!StringUtils.isEmpty(userAgent)) {
          urlConnection.setRequestProperty("User-Agent", userAgent);
        }
        // the extra headers are only sent with the first request
        if (retry == 10 && reqHeaders != null) {
          for (String key : reqHeaders.keySet()) {
            urlConnection.addRequestProperty(key, reqHeaders.get(key));
          }
        }

        urlConnection.setDefaultUseCaches(false);
        // Automatic following is off so each Location can be read and a relative one rebuilt
        // against the current URL.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.connect();
        int responseCode = urlConnection.getResponseCode();
        switch (responseCode) {
          case HttpURLConnection.HTTP_MOVED_PERM:
          case HttpURLConnection.HTTP_MOVED_TEMP:
          case 307: //HTTP/1.1 Temporary Redirect
            String location = urlConnection.getHeaderField("Location");
            if (StringUtils.isEmpty(location)) {
              return null;
            } else {
              // Relative Location example: with the current URL ending in "dir/a.mp4" and Location
              // "b.mp4", the next URL ends in "dir/b.mp4"; with no slash at all, "/" and the
              // Location are appended.
              if (!CommonUtils.isHttpUrl(location)) {
                int lastSlashIndex = currentUrl.lastIndexOf('/');
                if (lastSlashIndex >= 0) {
                  currentUrl = currentUrl.substring(0, lastSlashIndex + 1) + location;
                } else {
                  currentUrl += ("/" + location);
                }
              } else {
                currentUrl = location;
              }
            }
            break;
          case HttpURLConnection.HTTP_OK:
            return currentUrl;
          default:
            return null;
        }
      } catch (Exception ex) {
        return null;
      } finally {
        // Each connection is closed before the next hop or before returning, including the return
        // paths inside the switch.
        if (urlConnection != null) {
          urlConnection.disconnect();
          urlConnection = null;
        }
      }
      // Counts down only after a redirect; the tenth redirect without a 200 ends the loop with
      // null.
      --retry;
    }
    return null;
  }

  /**
   * The Surface state callback for video display handling
   */
  protected final SurfaceHolder.Callback surfaceCallback = new SurfaceStateCallback(this);

  /**
   * Network loss is checked before any code and closes the screen. 100 starts resolving the
   * current source, 101 reports and closes, 102 plays the tag URL, and 103 reports the failed
   * source and tries the next one; other codes do nothing.
   */
  public void dispatchResult(int action, String tag) {
    if (PatchProxy.isSupport(new Object[]{action, tag}, this, changeRedirect, false, 22864,
        new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{action, tag}, this, changeRedirect, false, 22864,
          new Class[]{Integer.TYPE, String.class}, Void.TYPE);
      return;
    }

    if (!isViewValid()) {
      return;
    }

    if (!NetworkUtils2.isNetworkAvailable(this)) {
      ViewUtils.showToast(this, ResourceIds.drawable.toast_fail, ResourceIds.string.network_unavailable);
      onBackPressed();
      return;
    }
    switch (action) {
      case 100: {
        // An index past the end, for example when every source was filtered out by format, gives a
        // report with empty format and site before closing.
        if (videoSources.size() > currentSourceIndex) {
          VideoSource vs = videoSources.get(currentSourceIndex);
          new UrlRedirectResolver(handler, vs.url, vs.headers).start();
        } else {
          new FeedbackTask(this, videoUrl, "", "", videoId).start();
          ViewUtils.showToast(this, ResourceIds.drawable.toast_fail, ResourceIds.string.video_play_failed);
          onBackPressed();
        }
        break;
      }
      case 101: {
        new FeedbackTask(this, videoUrl, "", "", videoId).start();
        ViewUtils.showToast(this, ResourceIds.drawable.toast_fail, ResourceIds.string.video_play_failed);
        onBackPressed();
        break;
      }
      case 102: {
        playUrl(tag);
        break;
      }
      case 103: {
        // Example: with two sources, a 103 for index 0 reports that source, advances to 1 and
        // resolves it; a second 103 reports source 1, advances to 2 and closes with the
        // play-failed toast.
        String url = videoUrl;
        String format = "";
        String site = "";
        if (videoSources.size() > currentSourceIndex) {
          VideoSource vs = videoSources.get(currentSourceIndex);
          url = vs.url;
          format = vs.format;
          site = vs.site;
        }
        new FeedbackTask(this, url, format, site, videoId).start();
        ++currentSourceIndex;
        if (videoSources.size() > currentSourceIndex) {
          VideoSource vs = videoSources.get(currentSourceIndex);
          new UrlRedirectResolver(handler, vs.url, vs.headers).start();
        } else {
          ViewUtils.showToast(this, ResourceIds.drawable.toast_fail, ResourceIds.string.video_play_failed);
          onBackPressed();
        }
        break;
      }
    }
  }

  private void prepareSource(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 22851,
        new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 22851,
          new Class[]{String.class}, Void.TYPE);
      return;
    }
    // reset returns the player to idle so a new data source can be set after an earlier one;
    // prepareAsync's result arrives in onPrepared.
    mediaPlayer.reset();
    try {
      mediaPlayer.setDataSource(url);
    } catch (Exception ex) {
      // A source the player rejects is handled like a failed redirect, which moves on to the next
      // candidate.
      handler.sendEmptyMessage(103);
      return;
    }
    // Prepare the player with the source.
    mediaPlayer.prepareAsync();
  }

  public void seekTo(long pos) {
    if (PatchProxy.isSupport(new Object[]{new Long(pos)}, this, changeRedirect, false, 22858,
        new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(pos)}, this, changeRedirect, false, 22858,
          new Class[]{long.class}, Void.TYPE);
      return;
    }
    // Seeks are dropped until the player is prepared; the position is truncated to an int for
    // MediaPlayer.seekTo.
    if (!isPrepared || mediaPlayer == null) {
      return;
    }
    mediaPlayer.seekTo((int) pos);
  }

  /**
   * Play a video on the player.
   */
  public void playUrl(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 22850,
        new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 22850,
          new Class[]{String.class}, Void.TYPE);
      return;
    }
    isPrepared = false;
    prepareSource(url.startsWith("file://") ? url.substring(7) : url);
  }

  /**
   * Update the Surface view size to fit the video within the target size
   */
  private void updateSurfaceSize() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22866,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22866,
          new Class[0], Void.TYPE);
      return;
    }
    // Nothing is resized until the player reports a size, which also keeps the divisions below
    // from using a zero divisor.
    if (videoWidth == 0 || videoHeight == 0) {
      return;
    }
    int pickedWidth;
    int pickedHeight;
    // Fits width first, then height if too tall, keeping the aspect ratio with integer division.
    // Example: 640x360 into 1080x1920 gives 1080x607; 480x640 into 1920x1080 gives a height of
    // 2560, which is too tall, so 810x1080 is used.
    if (videoWidth >= targetWidth) {
      pickedWidth = targetWidth;
      pickedHeight = targetWidth * videoHeight / videoWidth;
      if (pickedHeight > targetHeight) {
        pickedHeight = targetHeight;
        pickedWidth = targetHeight * videoWidth / videoHeight;
      }
    } else {
      pickedHeight = targetWidth * videoHeight / videoWidth;
      if (pickedHeight > targetHeight) {
        pickedHeight = targetHeight;
        pickedWidth = targetHeight * videoWidth / videoHeight;
      } else {
        pickedWidth = targetWidth;
      }
    }
    // The buffer size and the view's layout size are both set to the picked size, so the frame is
    // neither stretched nor cropped.
    surfaceHolder.setFixedSize(pickedWidth, pickedHeight);

    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
    lp.width = pickedWidth;
    lp.height = pickedHeight;
    surfaceView.setLayoutParams(lp);
    surfaceView.invalidate();
  }

  /**
   * 切换全屏或非全屏: true keeps the screen orientation and clears the fullscreen flag,
   * false swaps width and height and sets the fullscreen flag
   */
  public void setFullScreen(boolean isFullScreen) {
    if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isFullScreen ? 1 : 0))}, this,
        changeRedirect, false, 22859, new Class[]{boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isFullScreen ? 1 : 0))}, this,
          changeRedirect, false, 22859, new Class[]{boolean.class}, Void.TYPE);
      return;
    }
    // Only the target box and the window flag change here; the surface is refitted at once with
    // the last known video size.
    if (isFullScreen) {
      targetWidth = screenWidth;
      targetHeight = screenHeight;
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      targetWidth = screenHeight;
      targetHeight = screenWidth;
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    updateSurfaceSize();
  }

  public void initPlayer() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22849,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22849,
          new Class[0], Void.TYPE);
      return;
    }
    // Initialize the media player
    mediaPlayer = new MediaPlayer();
    // This activity receives the player's prepared, size, completion and error callbacks.
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnVideoSizeChangedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setScreenOnWhilePlaying(true);

    // 显示视频
    surfaceView = getSurfaceView();
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(surfaceCallback);
    // Errors here are ignored; SurfaceStateCallback binds the display again on each
    // surfaceChanged.
    try {
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      mediaPlayer.setDisplay(surfaceHolder);
    } catch (Exception ex) {
    }
    // 取得当前的屏幕尺寸
    Display display = getWindowManager()
        .getDefaultDisplay();
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    // The target box starts as the full screen size until setFullScreen changes it.
    targetWidth = screenWidth;
    targetHeight = screenHeight;
  }

  public abstract SurfaceView getSurfaceView();

  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22853,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22853,
          new Class[0], Void.TYPE);
      return;
    }
    // Does nothing before preparation or while already playing, so repeated calls are harmless.
    if (isPrepared && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
    }
  }

  public void pause() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22854,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22854,
          new Class[0], Void.TYPE);
      return;
    }
    // Mirrors start: pauses only a prepared player that is currently playing.
    if (isPrepared && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  /**
   * Position in milliseconds from the player, widened to long; 0 before preparation or after
   * release.
   */
  public long getCurrentPosition() {
    return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22855,
        new Class[0], Long.TYPE) ? ((Long) PatchProxy
        .accessDispatch(new Object[0], this, changeRedirect, false, 22855,
            new Class[0], Long.TYPE)).longValue()
        : isPrepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
  }

  /**
   * Same guard as getCurrentPosition: 0 until prepared or once the player is gone.
   */
  public long getDuration() {
    return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22856,
        new Class[0], Long.TYPE) ? ((Long) PatchProxy
        .accessDispatch(new Object[0], this, changeRedirect, false, 22856,
            new Class[0], Long.TYPE)).longValue()
        : isPrepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
  }

  public boolean isPlaying() {
    return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22857,
        new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy
        .accessDispatch(new Object[0], this, changeRedirect, false, 22857,
            new Class[0], Boolean.TYPE)).booleanValue()
        : isPrepared && mediaPlayer != null ? mediaPlayer.isPlaying() : false;
  }

  @Override
  public void handleMsg(Message msg) {
    if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 22863,
        new Class[]{Message.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 22863,
          new Class[]{Message.class}, Void.TYPE);
      return;
    }

    // Skipping results when the view is no longer valid keeps late worker results from starting
    // players or toasts on a closing screen.
    if (!isViewValid()) {
      return;
    }
    if (msg.obj != null && msg.obj instanceof String) {
      dispatchResult(msg.what, (String) msg.obj);
    } else {
      dispatchResult(msg.what, null);
    }
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22862,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22862,
          new Class[0], Void.TYPE);
      return;
    }
    super.onDestroy();
    // The player is released and set to null so the null checks in seekTo and the getters return
    // early afterward.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22861,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22861,
          new Class[0], Void.TYPE);
      return;
    }
    super.onPause();

    // The playing state is recorded before pausing; an unprepared player is left untouched.
    if (mediaPlayer != null && isPrepared) {
      wasPlayingBeforePause = mediaPlayer.isPlaying();
      mediaPlayer.pause();
    }
  }

  /**
   * Only marks the player ready; playback begins through start() or onResume, not here.
   */
  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    isPrepared = true;
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22860,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22860,
          new Class[0], Void.TYPE);
      return;
    }
    super.onResume();
    // Resume if it was playing; otherwise, after the first resume, start and pause again once the view is ready
    if (mediaPlayer != null) {
      if (wasPlayingBeforePause) {
        mediaPlayer.start();
        wasPlayingBeforePause = false;
      } else {
        if (!isFirstResume && isPrepared) {
          mediaPlayer.start();
          // The pause runs as a task posted to the surface view, so the player runs briefly before
          // it is paused.
          surfaceView.post(new PausePlayerTask2(this));
        }
      }
    }
    isFirstResume = false;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{mediaPlayer, width, height}, this, changeRedirect, false,
        22865, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{mediaPlayer, width, height}, this, changeRedirect,
          false, 22865, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    // Stores the reported size and refits at once; a 0 width or height leaves the surface as it
    // is.
    videoWidth = width;
    videoHeight = height;
    updateSurfaceSize();
  }
}
