/*
 * Loads avatar bitmaps into ImageViews. Each request's key is looked up in an in-memory bitmap
 * cache: a hit is drawn at once, and a miss shows a placeholder and queues the view on a
 * WeakCallbackHandler. That handler calls back through AvatarLoaderCallback into loadAvatar, which
 * reads a local file or downloads one, decodes it and runs the BitmapProcessor, and then into
 * notifyLoaded, which caches the result and draws it. Each view's tag holds the key it is waiting
 * for, so a result is drawn only into views whose tag still equals that key. The resumed flag,
 * cleared by pause and set by resume, decides whether finished loads are delivered at all.
 */
package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.BitmapCache;
import com.ss.android.common.cache.WeakCallbackHandler;
import com.ss.android.image.model.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 加载头像图片的组件
 */
public class AvatarLoader {

	/**
	 * 图片加载事件的监听器
	 */
	public interface ImageLoadListener {

		/**
		 * Called from displayImage on a cache hit with a one-element list, and from notifyLoaded
		 * before its null checks, so bitmap is null when a load failed.
		 */
		void onImageLoaded(String mKey, ImageInfo mImageInfo,
				Collection<ImageView> imageViewList, Bitmap bitmap);
	}

	/**
	 * 图片加工器
	 */
	public interface BitmapProcessor {

		/**
		 * loadAvatar calls this only with a non-null decoded bitmap and uses the returned bitmap
		 * in its place.
		 */
		Bitmap process(Bitmap src);
	}

	/**
	 * 圆角处理的BitmapProcessor
	 */
	public static class BitmapTransformer implements BitmapProcessor {

		/**
		 * A radius of zero or less turns the transform off, and process returns src unchanged.
		 */
		private final int radius;
		private final boolean round;

		/**
		 * 创建一个BitmapTransformer
		 * 
		 * @param radius
		 *            圆角半径
		 * @param round
		 *            是否圆形模式
		 */
		public BitmapTransformer(int radius, boolean round) {
			this.radius = radius;
			this.round = round;
		}

		@Override
		public Bitmap process(Bitmap src) {
			// When PatchProxy.isSupport reports a patch for this method id, the call goes to
			// accessDispatch and the body below is skipped; most methods here open with the same
			// guard.
			if (PatchProxy.isSupport(new Object[]{src},this,changeQuickRedirect,false,16719,new Class[]{Bitmap.class},Bitmap.class)) {
				return (Bitmap) PatchProxy.accessDispatch(new Object[]{src},this,changeQuickRedirect,false,16719,new Class[]{Bitmap.class},Bitmap.class);
			}
			if (radius <= 0) {
				return src;
			}
			// round chooses a circle cut; otherwise the corners are rounded with the same radius.
			return round ? BitmapUtils.toCircleBitmap(src, radius) : BitmapUtils
					.toRoundCornerBitmap(src, radius);
		}

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * In setPlaceholder, a value above zero takes precedence over the placeholder drawable and is
	 * resolved through getConfigInt together with nightMode.
	 */
	private final int placeholderResId;

	/** 图片尺寸 */
	private final int size;

	/**
	 * Maps a key to the stored image path, the cache item path, and the temp directory, temp file
	 * name and subdirectory used when downloading.
	 */
	private final BitmapUtils pathProvider;
	private final HttpHelper requestHelper;

	/** 是否以背景图片方式显示 */
	private final boolean useBackground;

	private final BitmapProcessor transformer;

	/**
	 * Keyed by ImageInfo.mKey, created with capacity 32 whatever memoryCacheSize is, and trimmed
	 * to 8 by trimMemory.
	 */
	protected BitmapCache<String, Bitmap> memoryCache;

	protected WeakCallbackHandler.Callback<String, ImageInfo, Void, ImageView, Bitmap> loaderCallback;

	protected WeakCallbackHandler<String, ImageInfo, Void, ImageView, Bitmap> loader;

	private Drawable placeholder;
	/**
	 * Written by every displayImage call, so it holds the background of the view displayed most
	 * recently, not of each view.
	 */
	private Drawable savedBackground;
	private boolean nightMode; // 是否是夜间模式，用于选择默认图片

	ImageLoadListener listener;

	/**
	 * Volatile so a change made by setEnableNetwork is seen by whichever thread runs loadAvatar.
	 */
	volatile boolean enableNetwork;

	/**
	 * While false, notifyLoaded drops results completely: no listener call, no caching, no
	 * drawing.
	 */
	boolean resumed;

	/**
	 * 
	 * @param placeholderResId
	 *            空闲时显示的占位图
	 * @param requestHelper
	 *            请求图片使用的HttpHelper
	 * @param pathProvider
	 *            本地缓存目录提供器
	 * @param size
	 *            做修处理后图片尺寸
	 * @param useBackground
	 *            是否以背景方式显示图片
	 * @param radius
	 *            圆角半径
	 * @param round
	 *            是否圆形
	 */
	public AvatarLoader(int placeholderResId, HttpHelper requestHelper,
			BitmapUtils pathProvider, int size, boolean useBackground,
			int radius, boolean round) {
		this(placeholderResId, requestHelper, pathProvider, size,
				useBackground, new BitmapTransformer(radius, round));
	}

	public AvatarLoader(int placeholderResId, HttpHelper requestHelper,
			BitmapUtils pathProvider, int size, boolean useBackground,
			int radius, boolean round, int memoryCacheSize, int diskCacheSize) {
		this(placeholderResId, requestHelper, pathProvider, size,
				useBackground, new BitmapTransformer(radius, round),
				memoryCacheSize, diskCacheSize);
	}

	/**
	 * 构造
	 * 
	 * @param placeholderResId
	 *            占位图Resource ID
	 * @param requestHelper
	 *            用于请求图片的HttpHelper
	 * @param pathProvider
	 *            图片路径提供器
	 * @param size
	 *            图片尺寸
	 * @param useBackground
	 *            是否以背景方式显示
	 * @param transformer
	 *            图片加工器
	 */
	public AvatarLoader(int placeholderResId, HttpHelper requestHelper,
			BitmapUtils pathProvider, int size, boolean useBackground,
			BitmapProcessor transformer) {
		// Defaults of 16 and 2 are passed on as the loader's memoryCacheSize and diskCacheSize.
		this(placeholderResId, requestHelper, pathProvider, size,
				useBackground, transformer, 16, 2);
	}

	/**
	 * 构造
	 * 
	 * @param placeholderResId
	 *            占位图Resource ID
	 * @param requestHelper
	 *            用于请求图片的HttpHelper
	 * @param pathProvider
	 *            图片路径提供器
	 * @param size
	 *            图片尺寸
	 * @param useBackground
	 *            是否以背景方式显示
	 * @param transformer
	 *            图片加工器
	 */
	public AvatarLoader(int placeholderResId, HttpHelper requestHelper,
			BitmapUtils pathProvider, int size, boolean useBackground,
			BitmapProcessor transformer, int memoryCacheSize, int diskCacheSize) {
		this.placeholderResId = placeholderResId;
		this.size = size;
		this.requestHelper = requestHelper;
		this.pathProvider = pathProvider;
		this.useBackground = useBackground;
		this.transformer = transformer;
		memoryCache = new BitmapCache<String, Bitmap>(32);
		// The callback must exist before the loader, because the loader is built with it.
		loaderCallback = new AvatarLoaderCallback(this);
		loader = new WeakCallbackHandler<String, ImageInfo, Void, ImageView, Bitmap>(
				memoryCacheSize, diskCacheSize, loaderCallback);
		enableNetwork = true;
		resumed = true;
		memoryAvailable = true;
	}

	/**
	 * 显示图片
	 * 
	 * @param imageView
	 *            用于显示图片的ImageView
	 * @param imageInfo
	 *            图片资源
	 * @param ignoreCache
	 *            是否忽略缓冲
	 */
	private void displayImage(ImageView imageView, ImageInfo imageInfo,
			boolean ignoreCache) {
		if (PatchProxy.isSupport(new Object[]{imageView,imageInfo,new Byte(ignoreCache ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16709,new Class[]{ImageView.class,ImageInfo.class,boolean.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{imageView,imageInfo,new Byte(ignoreCache ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16709,new Class[]{ImageView.class,ImageInfo.class,boolean.class},void.class);
			return;
		}
		if (imageView == null) {
			return;
		}
		// A null imageInfo gives a null key, which only shows the placeholder.
		String key = imageInfo != null ? imageInfo.mKey : null;

		// Captured before any placeholder is set, so setPlaceholder can put it back when no
		// placeholder is configured.
		savedBackground = imageView.getBackground();
		// The tag is set before either branch, and notifyLoaded later compares it with the
		// finished key; clearing it after drawing stops later results for that key from repainting
		// the view.
		imageView.setTag(key);
		if (key == null) {
			setPlaceholder(imageView);
		} else {
			Bitmap bmp = memoryCache.get(key);
			// ignoreCache forces a reload even on a hit; notifyLoaded then overwrites the cached
			// entry.
			if (bmp != null && !ignoreCache) {
				if (useBackground) {
					// 设置背景
					CommonUtils.setViewBackground(imageView, new BitmapDrawable(
							imageView.getResources(), bmp));
				} else {
					// 设置图像
					imageView.setImageBitmap(bmp);
					// Clears any placeholder background so it does not show around the bitmap.
					imageView.setBackgroundDrawable(null);
				}

				ArrayList<ImageView> viewList = new ArrayList<ImageView>();
				viewList.add(imageView);
				if (listener != null) {
					listener.onImageLoaded(key, imageInfo, viewList, bmp);
				}
				imageView.setTag(null);
			} else {
				// The view shows the placeholder while queued; no user data is attached to the
				// entry.
				setPlaceholder(imageView);
				// 等待获得图片
				loader.storeEntry(key, imageInfo, null, imageView);
			}
		}
	}

	/**
	 * 判断该ImageView是否有key tag
	 */
	public static boolean hasKeyTag(ImageView imageView) {
		if (PatchProxy.isSupport(new Object[]{imageView},null,changeQuickRedirect,true,16712,new Class[]{ImageView.class},boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{imageView},null,changeQuickRedirect,true,16712,new Class[]{ImageView.class},boolean.class);
		}
		// True only for a non-empty String tag; a null view or a tag of any other type gives
		// false.
		if (imageView != null) {
			Object imageTag = imageView.getTag();
			if (imageTag instanceof String) {
				String imageTagKey = (String) imageTag;
				return !StringUtils.isEmpty(imageTagKey);
			}
		}
		return false;
	}

	/**
	 * 加载图片的实现过程
	 */
	Bitmap loadAvatar(String key, ImageInfo imageInfo) {
		if (PatchProxy.isSupport(new Object[]{key,imageInfo},this,changeQuickRedirect,false,16710,new Class[]{String.class,ImageInfo.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{key,imageInfo},this,changeQuickRedirect,false,16710,new Class[]{String.class,ImageInfo.class},Bitmap.class);
		}
		try {
			// Two candidate locations are checked; when both exist, the image path is used for
			// decoding.
			String path = pathProvider.getImagePath(key);
			String cacheItem = pathProvider.getCacheItemPath(key);

			File file = new File(path);
			File cacheFile = new File(cacheItem);

			boolean fileExist = file.isFile() || cacheFile.isFile();
			// Downloads only when neither file exists and the network is enabled, so with the
			// network off a missing file yields null.
			if (!fileExist && enableNetwork) {
				String tmpFileDir = pathProvider.getTmpFileDir(key);
				String tmpFileName = pathProvider.getTmpFileName(key);
				String subDir = pathProvider.getSubDir(key);

				fileExist = ImageServiceProxy.getInstance().sendRequest(null,
						512000, imageInfo.mUri, imageInfo.mUrlList, tmpFileDir, subDir,
						tmpFileName, null, requestHelper);
			}

			if (!fileExist) {
				return null;
			}

			// Re-checks the image path after a possible download and otherwise falls back to the
			// cache item path.
			String fileName = new File(path).isFile() ? path : cacheItem;
			Bitmap bmp = com.bytedance.common.utility.BitmapUtils
					.loadBitmapSized(fileName, size, size);
			if (bmp != null && transformer != null) {
				bmp = transformer.process(bmp); // 加工图片
			}
			return bmp;
		} catch (Exception e) {
			Logger.w("AvatarLoader", "loadAvatar exception " + e);
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * 重新开启
	 */
	public void resume() {
		if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,16713,new Class[0],void.class)) {
			PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,16713,new Class[0],void.class);
			return;
		}
		// Restores both flags set to true in the constructor before calling loader.close().
		resumed = true;
		memoryAvailable = true;
		loader.close();
	}

	/**
	 * 设置占位图
	 */
	void setPlaceholder(ImageView imageView) {
		if (PatchProxy.isSupport(new Object[]{imageView},this,changeQuickRedirect,false,16704,new Class[]{ImageView.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{imageView},this,changeQuickRedirect,false,16704,new Class[]{ImageView.class},void.class);
			return;
		}
		// Precedence is the resource id, then the placeholder drawable, then the saved background;
		// with none of these the view is left unchanged.
		if (placeholderResId > 0) {
			if (useBackground) {

				imageView.setBackgroundResource(ImageServiceProxy.getInstance()
						.getConfigInt(placeholderResId, nightMode));
			} else {
				imageView.setImageResource(ImageServiceProxy.getInstance()
						.getConfigInt(placeholderResId, nightMode));
			}
		} else if (placeholder != null) {
			if (useBackground) {
				CommonUtils.setViewBackground(imageView, placeholder);
			} else {
				imageView.setImageDrawable(placeholder);
			}
		} else {
			if (savedBackground != null) {
				imageView.setBackgroundDrawable(savedBackground);
			}
		}
	}

	/**
	 * 加载图片
	 */
	public void loadImage(ImageView imageView, String url) {
		if (PatchProxy.isSupport(new Object[]{imageView,url},this,changeQuickRedirect,false,16706,new Class[]{ImageView.class,String.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{imageView,url},this,changeQuickRedirect,false,16706,new Class[]{ImageView.class,String.class},void.class);
			return;
		}
		loadImage(imageView, url, false);
	}

	/**
	 * 加载图片
	 */
	public void loadImage(ImageView imageView, String url, boolean ignoreCache) {
		if (PatchProxy.isSupport(new Object[]{imageView,url,new Byte(ignoreCache ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16707,new Class[]{ImageView.class,String.class,boolean.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{imageView,url,new Byte(ignoreCache ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16707,new Class[]{ImageView.class,String.class,boolean.class},void.class);
			return;
		}
		// The key used from here on is imageInfo.mKey, built from url with a null second argument.
		ImageInfo imageInfo = new ImageInfo(url, null);
		displayImage(imageView, imageInfo, ignoreCache);
	}

	/**
	 * 通知加载完成
	 */
	void notifyLoaded(String key, ImageInfo imageInfo,
			Collection<ImageView> imageViewList, Bitmap bmp) {
		if (PatchProxy.isSupport(new Object[]{key,imageInfo,imageViewList,bmp},this,changeQuickRedirect,false,16711,new Class[]{String.class,ImageInfo.class,Collection.class,Bitmap.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{key,imageInfo,imageViewList,bmp},this,changeQuickRedirect,false,16711,new Class[]{String.class,ImageInfo.class,Collection.class,Bitmap.class},void.class);
			return;
		}
		// A paused loader leaves the tags set, so the views are not marked as done.
		if (!resumed) {
			return;
		}
		// The listener runs before the null checks, so it also sees failed loads.
		if (listener != null) {
			listener.onImageLoaded(key, imageInfo, imageViewList, bmp);
		}
		if (key == null || imageViewList == null || bmp == null) {
			return;
		}
		if (bmp != null) {
			// Cached even when no waiting view still matches the key.
			memoryCache.put(key, bmp);
		}
		for (ImageView imageView : imageViewList) {
			// Example: a view shown for URL A and then rebound to URL B carries B's key, so A's
			// late result skips it; views cleared by clearImage have a null tag and are skipped
			// too.
			if (key.equals(imageView.getTag())) {
				if (useBackground) {
					imageView.setBackgroundDrawable(new BitmapDrawable(
							imageView.getResources(), bmp));
				} else {
					// 设置图像
					imageView.setImageBitmap(bmp);
					if (bmp != null) {
						imageView.setBackgroundDrawable(null);
					}
				}
				imageView.setTag(null);
			}
		}
	}

	/**
	 * 设置网络是否可用
	 * 
	 * @param enableNetwork
	 * @detail 调用此方法后内部状态会及时修改
	 */
	public void setEnableNetwork(boolean enableNetwork) {
		this.enableNetwork = enableNetwork;
	}

	public void setLoadEnabled(boolean enabled) {
		setEnableNetwork(enabled);
	}

	public void setImageLoadEnabled(boolean enabled) {
		setEnableNetwork(enabled);
	}

	/**
	 * Follows the image flow setting: mode 2 (no images on mobile data) stops downloads, cached
	 * avatars still show.
	 */
	public void updateImageLoadMode(int flowMode) {
		// flowMode 2 turns downloading off, and any other value turns it on; local files are still
		// decoded.
		setEnableNetwork(flowMode != 2);
	}

	/**
	 * Same as loadImage(imageView, url).
	 */
	public void bindAvatar(ImageView imageView, String url) {
		loadImage(imageView, url);
	}

	public void unbind(ImageView imageView) {
		clearImage(imageView);
	}

	public void unbindAvatar(ImageView imageView) {
		clearImage(imageView);
	}

	/**
	 * Drops every pending load for good; the owner is going away. The loader queue is cleared and
	 * the shared HttpHelper's requests are cancelled, which no resume() undoes.
	 */
	public void stop() {
		// Pausing first makes results still in flight be ignored before the queue is cleared.
		pause();
		loader.clear();
		if (requestHelper != null) {
			requestHelper.cancel();
		}
	}

	boolean memoryAvailable;

	/**
	 * 清理内存
	 */
	public void trimMemory() {
		if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,16714,new Class[0],void.class)) {
			PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,16714,new Class[0],void.class);
			return;
		}
		// Cuts the bitmap cache down to 8 entries and flushes the loader; memoryAvailable stays
		// false until resume().
		memoryAvailable = false;
		loader.flush();
		memoryCache.trim(8);
	}

	/**
	 * 清除ImageView
	 */
	public void clearImage(ImageView imageView) {
		if (PatchProxy.isSupport(new Object[]{imageView},this,changeQuickRedirect,false,16705,new Class[]{ImageView.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{imageView},this,changeQuickRedirect,false,16705,new Class[]{ImageView.class},void.class);
			return;
		}
		if (imageView == null) {
			return;
		}

		// A view still waiting for a key is handed to loader.store with that key before its tag is
		// cleared, so a later notifyLoaded no longer draws into it.
		if (hasKeyTag(imageView)) {
			String key = (String) imageView.getTag();
			loader.store(key, imageView);
		}
		imageView.setTag(null);
		if (useBackground) {
			CommonUtils.setViewBackground(imageView, null);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * 设置夜间模式
	 */
	public void setNightMode(boolean night) {
		// Only affects which placeholder resource later setPlaceholder calls pick; views already
		// shown are not redrawn.
		nightMode = night;
	}

	/**
	 * 暂停所有未处理的加载任务，resume()后继续
	 */
	public void pause() {
		if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,16715,new Class[0],void.class)) {
			PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,16715,new Class[0],void.class);
			return;
		}
		// Clearing resumed makes notifyLoaded ignore any load still in flight. The loader holds
		// back the waiting loads until resume() lets them run again.
		resumed = false;
		loader.flush();
	}

}
