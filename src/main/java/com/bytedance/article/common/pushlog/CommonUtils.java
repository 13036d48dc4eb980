/*
 * Static helpers that map network exceptions to numeric error codes and those codes to string
 * resources, resolve image URIs to file paths, start gallery or camera flows behind a permission
 * request, load URLs into WebViews with an optional Referer, and cache the screen size. The URL
 * helpers chain: loadUrl calls loadUrlWithReferer, which builds the header map for
 * loadUrlWithHeaders. initScreenSize fills static fields once, and the two screen getters read
 * them. Most methods first let PatchProxy dispatch to a registered patch and otherwise run their
 * own body.
 */
package com.bytedance.article.common.pushlog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bytedance.common.compat.ActivityMemoryCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppConstants;
import com.ss.android.common.AppResources;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.common.app.permission.PermissionManager;
import com.bytedance.ttnet.config.TTNetConfigManager;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public class CommonUtils{

    /**
     * Shared by every PatchProxy check in this class, and each method passes its own id along with
     * it.
     */
    public static ChangeQuickRedirect patchRedirect;

	/**
	 * Filled by initScreenSize and returned by the getters. Both stay 0 until that first runs.
	 */
	private static int screenWidth, screenHeight;

	/**
	 * Error codes produced by getErrorCode and turned into message resources by getErrorStringRes.
	 */
	public final static int ERROR_NETWORK = 12;

	public final static int ERROR_CONNECT = 13;
	public final static int ERROR_READ = 14;
	public final static int ERROR_IO = 15;
	public final static int ERROR_SERVER = 16;
	public final static int ERROR_TT = 17;
	/**
	 * ERROR_PARSE is getErrorCode's fallback for throwables that are not IO-related.
	 * getErrorStringRes has no case for it, so it shows error_default.
	 */
	public final static int ERROR_PARSE = 18;
	public final static int ERROR_SHUTDOWN = 19;

	/**
	 * getErrorStringRes has no case for this code either, so it also shows error_default.
	 */
	public final static int ERROR_SSL_EXCEPTION = 21;

	/**
	 * Any code without a case keeps error_default, for example 18, 21 or an unknown value.
	 */
	public static int getErrorStringRes(int errCode) {
		int resID = AppResources.string.error_default;
		switch (errCode) {
		case ERROR_NETWORK:
			resID = AppResources.string.error_no_network;
			break;
		case ERROR_CONNECT:
			resID = AppResources.string.error_connect_timeout;
			break;
		case ERROR_READ:
			resID = AppResources.string.error_read_timeout;
			break;
		case ERROR_IO:
			resID = AppResources.string.error_io;
			break;
		case ERROR_SERVER:
			resID = AppResources.string.error_server;
			break;
		case ERROR_TT:
			resID = AppResources.string.error_tt;
			break;
		case ERROR_SHUTDOWN:
			resID = AppResources.string.error_service_unavailable;
			break;
		}
		return resID;
	}

	public static int getErrorCode(Context context, Throwable e) {
		if(PatchProxy.isSupport(new Object[]{context,e},null,patchRedirect,true,382,new Class[]{Context.class,Throwable.class},Integer.TYPE)){//hook插桩方法的标示
	      return (Integer)PatchProxy.accessDispatch(new Object[]{context,e},null,patchRedirect,true,382,new Class[]{Context.class,Throwable.class},Integer.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			int errId;

			// The checks run in order, so the more specific IOException subclasses, such as
			// SocketException and SSLPeerUnverifiedException, must come before the plain
			// IOException branch, or they would all become ERROR_IO.
			if (e instanceof ConnectTimeoutException) {
				errId = CommonUtils.ERROR_CONNECT;
			} else if (e instanceof SocketTimeoutException) {
				errId = CommonUtils.ERROR_READ;
			} else if (e instanceof SocketException) {
				Logger.info("TTUtils","api socket exception: " + e);
				errId = CommonUtils.ERROR_IO;
			} else if (e instanceof SSLPeerUnverifiedException) {
				errId = CommonUtils.ERROR_SSL_EXCEPTION;
				Logger.info("TTUtils","api ssl exception: " + e);
			} else if (e instanceof HttpResponseException) {
				// An HTTP 503 status is reported as ERROR_SHUTDOWN, and any other status as
				// ERROR_SERVER.
				if(((HttpResponseException)e).getStatusCode() == 503){
					errId = CommonUtils.ERROR_SHUTDOWN;
				}else{
					errId = CommonUtils.ERROR_SERVER;
				}
				Logger.error("TTUtils","server error: " + e);
			} else if (e instanceof IOException) {
				Logger.info("TTUtils","api io exception: " + e);
				errId = CommonUtils.ERROR_IO;
			} else {
				// Anything outside the IO and HTTP branches, runtime errors included, is counted
				// as a parse failure.
				Logger.error("TTUtils","api exception: " + e);
				errId = CommonUtils.ERROR_PARSE;
			}

			// IO and read-timeout failures are relabelled when the device has no network. A
			// SocketTimeoutException first gives 14, then 12 if isNetworkAvailable is false. A
			// null context skips this check.
			if (context != null && (errId == CommonUtils.ERROR_IO || errId == CommonUtils.ERROR_READ)) {
				if (!NetworkUtils2.isNetworkAvailable(context))
					errId = CommonUtils.ERROR_NETWORK;
			}

			return errId;
		}
	}

	/**
	 * The matrix halves red, green and blue and keeps alpha, so a pixel (200, 100, 50, 255)
	 * becomes (100, 50, 25, 255). One shared instance is handed out by getGrayFilter.
	 */
	protected final static ColorFilter grayFilter = new ColorMatrixColorFilter(new float[]{
			0.5f, 0, 0, 0, 0,
			0, 0.5f, 0, 0, 0,
			0, 0, 0.5f, 0, 0,
			0, 0, 0, 1, 0});
	
	public static ColorFilter getGrayFilter(){
		return grayFilter;
	}

	/**
	 * Returns null for a null URI or an unrecognised scheme, the path for file or scheme-less
	 * URIs, and the whole string for http or https. For content URIs it reads the DATA column from
	 * the provider, then falls back to a media-store lookup by id.
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		if(PatchProxy.isSupport(new Object[]{context,uri},null,patchRedirect,true,385,new Class[]{Context.class,Uri.class},String.class)){//hook插桩方法的标示
	      return (String)PatchProxy.accessDispatch(new Object[]{context,uri},null,patchRedirect,true,385,new Class[]{Context.class,Uri.class},String.class);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			if(uri == null) {
				return null;
			}

			String filename = null;
			String scheme = uri.getScheme();
			if(StringUtils.isEmpty(scheme) || "file".equals(scheme)) {
				filename = uri.getPath();
			} else if("http".equals(scheme) || "https".equals(scheme)) {
				filename = uri.toString();
			} else if("content".equals(scheme)) {
				Cursor cursor = null;
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Starting from an empty string means the content branch returns empty rather than
				// null when both lookups fail. An exception from a query, such as a null cursor,
				// is swallowed and falls through to the next step.
				filename = "";
				try {
					cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
					if (cursor.moveToFirst()) {
						filename = cursor.getString(0);
					}
				} catch (Exception ex) {
				} finally {
					if(cursor != null) try {cursor.close();} catch(Exception ex){}
				}

				if (StringUtils.isEmpty(filename)) {
					try {
						ContentResolver cr = context.getContentResolver();
						String path = null;
						String orig_uri = uri.getLastPathSegment();
						// On KitKat and later, a last segment like image:1234 yields 1234, the
						// text after the colon. That value is matched against the _id of external
						// images; otherwise the whole segment is used as the id.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !StringUtils.isEmpty(orig_uri) && orig_uri.contains(":")) {
							path = orig_uri.split(":")[1];
						} else {
							path = orig_uri;
						}
						cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, "_id= ?", new String[]{path}, null);
						if (cursor.moveToFirst()) {
							filename = cursor.getString(0);
						}
					} catch (Exception ex) {
					} finally {
						if (cursor != null) try { cursor.close(); } catch (Exception ex) { }
					}
				}
			}
			return filename;
		}
	}

	/**
	 * The picker opens only after WRITE_EXTERNAL_STORAGE is granted, and GalleryPickAction does
	 * the launch.
	 */
	public static void pickImage(Activity activity, Fragment fragment, int requestCode) {
		if(PatchProxy.isSupport(new Object[]{activity,fragment,new Integer(requestCode)},null,patchRedirect,true,383,new Class[]{Activity.class,Fragment.class,Integer.TYPE},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{activity,fragment,new Integer(requestCode)},null,patchRedirect,true,383,new Class[]{Activity.class,Fragment.class,Integer.TYPE},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
	    	 PermissionManager.getInstance().requestPermissions(activity,
	                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
	                new GalleryPickAction(activity, fragment, requestCode)
	        );
		}
	}
    
	/**
	 * Asks for both CAMERA and WRITE_EXTERNAL_STORAGE. CameraPickAction then starts the camera so
	 * it saves the photo as photoName inside dirPath.
	 */
	public static void takePhoto(Activity activity, Fragment fragment, int requestCode, String dirPath, String photoName) {
		if(PatchProxy.isSupport(new Object[]{activity,fragment,new Integer(requestCode),dirPath,photoName},null,patchRedirect,true,384,new Class[]{Activity.class,Fragment.class,Integer.TYPE,String.class,String.class},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{activity,fragment,new Integer(requestCode),dirPath,photoName},null,patchRedirect,true,384,new Class[]{Activity.class,Fragment.class,Integer.TYPE,String.class,String.class},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
	        PermissionManager.getInstance().requestPermissions(activity,
	                new String[]{ Manifest.permission.CAMERA , Manifest.permission.WRITE_EXTERNAL_STORAGE },
	                new CameraPickAction(activity, dirPath, photoName, fragment, requestCode)
	        );
		}
	}    

	public static void setViewBackground(View v, Drawable d) {
		if(PatchProxy.isSupport(new Object[]{v,d},null,patchRedirect,true,387,new Class[]{View.class,Drawable.class},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{v,d},null,patchRedirect,true,387,new Class[]{View.class,Drawable.class},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			ActivityMemoryCompat.setBackground(v, d);
		}

    }
    
	/**
	 * Both dimensions must reach their minimums, which count as passing. With minimums of 100 by
	 * 80 px, 100 by 80 passes but 99 by 200 fails.
	 */
	public static boolean isLargeEnough(Context context, int w, int h) {
		if(PatchProxy.isSupport(new Object[]{context,new Integer(w),new Integer(h)},null,patchRedirect,true,390,new Class[]{Context.class,Integer.TYPE,Integer.TYPE},Boolean.TYPE)){//hook插桩方法的标示
	      return (Boolean)PatchProxy.accessDispatch(new Object[]{context,new Integer(w),new Integer(h)},null,patchRedirect,true,390,new Class[]{Context.class,Integer.TYPE,Integer.TYPE},Boolean.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			Resources res = context.getResources();
			int min_wid = res.getDimensionPixelSize(AppResources.dimen.large_enough_min_width);
			int min_hei = res.getDimensionPixelSize(AppResources.dimen.large_enough_min_height);
			if (w < min_wid || h < min_hei)
				return false;
			return true;
		}
    }
    
	public static boolean isHttpUrl(String url) {
		if(PatchProxy.isSupport(new Object[]{url},null,patchRedirect,true,378,new Class[]{String.class},Boolean.TYPE)){//hook插桩方法的标示
	      return (Boolean)PatchProxy.accessDispatch(new Object[]{url},null,patchRedirect,true,378,new Class[]{String.class},Boolean.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			if(StringUtils.isEmpty(url))
				return false;
			return url.startsWith("http://") || url.startsWith("https://");
		}
	}

	/**
	 * Passes useTTNet as true with no referer, so an http or https url gets
	 * AppConstants.DEFAULT_REFERER.
	 */
	public static void loadUrl(String url, WebView w) {
		if(PatchProxy.isSupport(new Object[]{url,w},null,patchRedirect,true,379,new Class[]{String.class,WebView.class},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{url,w},null,patchRedirect,true,379,new Class[]{String.class,WebView.class},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			loadUrlWithReferer(url, w, null, true);
		}
	}

	public static void loadUrlWithReferer(String url, WebView w, String referer, boolean useTTNet) {
		if(PatchProxy.isSupport(new Object[]{url,w,referer,new Byte(useTTNet ? (byte) 1 : (byte) 0)},null,patchRedirect,true,380,new Class[]{String.class,WebView.class,String.class,Boolean.TYPE},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{url,w,referer,new Byte(useTTNet ? (byte) 1 : (byte) 0)},null,patchRedirect,true,380,new Class[]{String.class,WebView.class,String.class,Boolean.TYPE},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			if (w != null && !StringUtils.isEmpty(url)) {
				boolean isHttpUrl = CommonUtils.isHttpUrl(url);
				// The default referer is added only for http or https URLs when useTTNet is set
				// and no referer was given.
				if (isHttpUrl && useTTNet && StringUtils.isEmpty(referer))
					referer = AppConstants.DEFAULT_REFERER;
				if (!isHttpUrl) {
					referer = null;
				}
				HashMap<String, String> extra = new HashMap();
				if (!StringUtils.isEmpty(referer)) {
					extra.put("Referer", referer);
				}
				// An empty map here makes loadUrlWithHeaders take the header-less path.
				loadUrlWithHeaders(url, w, extra);
			}
		}
	}

	public static void loadUrlWithHeaders(String url, WebView w, HashMap<String, String> headers) {
		if(PatchProxy.isSupport(new Object[]{url,w,headers},null,patchRedirect,true,381,new Class[]{String.class,WebView.class,HashMap.class},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{url,w,headers},null,patchRedirect,true,381,new Class[]{String.class,WebView.class,HashMap.class},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			if (w != null && !StringUtils.isEmpty(url)) {
				boolean isHttpUrl = CommonUtils.isHttpUrl(url);
				Context ctx = w.getContext();
				// Only http or https URLs in a WebView that is not an SSWebView are rewritten
				// through TTNetConfigManager.resolveUrl. An SSWebView gets the URL unchanged.
				if (!(w instanceof SSWebView) && isHttpUrl && ctx != null) {
					TTNetConfigManager m = TTNetConfigManager.getInstance(ctx);
					url = m.resolveUrl(url);
				}
				// A null or empty map falls back to WebViewUtils.loadUrl. Otherwise the headers
				// are sent with WebView.loadUrl.
				if (headers != null && !headers.isEmpty()) {
					w.loadUrl(url, headers);
				} else {
					WebViewUtils.loadUrl(w, url);
				}
			}
		}
	}

	/**
	 * 返回屏幕显示区域宽度。单位像素。
	 */
	public static int getScreenWidth(Context context) {
		if(PatchProxy.isSupport(new Object[]{context},null,patchRedirect,true,376,new Class[]{Context.class},Integer.TYPE)){//hook插桩方法的标示
	      return (Integer)PatchProxy.accessDispatch(new Object[]{context},null,patchRedirect,true,376,new Class[]{Context.class},Integer.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			// Lazy: the first call from either getter measures the display, and later calls return
			// the cached values even if the device is rotated afterwards.
			if (!screenInfoReady)
				initScreenSize(context);
			return screenWidth;
		}
	}

	/**
	 * 返回屏幕显示区域高度。单位像素。
	 */
	public static int getScreenHeight(Context context) {
		if(PatchProxy.isSupport(new Object[]{context},null,patchRedirect,true,377,new Class[]{Context.class},Integer.TYPE)){//hook插桩方法的标示
	      return (Integer)PatchProxy.accessDispatch(new Object[]{context},null,patchRedirect,true,377,new Class[]{Context.class},Integer.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			if (!screenInfoReady)
				initScreenSize(context);
			return screenHeight;
		}
    }

	/**
	 * Set to true by initScreenSize and never reset here.
	 */
	private static boolean screenInfoReady = false;
	
	/**
	 * Can also be called directly to re-measure and overwrite the cached size.
	 */
	public static void initScreenSize(Context context) {
		if(PatchProxy.isSupport(new Object[]{context},null,patchRedirect,true,375,new Class[]{Context.class},Void.TYPE)){//hook插桩方法的标示
	      PatchProxy.accessDispatch(new Object[]{context},null,patchRedirect,true,375,new Class[]{Context.class},Void.TYPE);//代码被插桩，插桩后执行的代码
	    }else{//代码未被插桩执行原逻辑
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int rotation = wm.getDefaultDisplay().getOrientation();
			// In rotation 90 or 270 the two axes are swapped. Metrics of 1920 wide by 1080 high
			// give screenWidth 1080 and screenHeight 1920, so the cached values stay in portrait
			// order.
			if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {// 横屏
				screenWidth = dm.heightPixels;
				screenHeight = dm.widthPixels;
			} else {// 竖屏
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
			}
			screenInfoReady = true;
		}
    }
}
