/*
 * Keeps an on-device image cache under the app's external cache folder and, when one exists, its
 * external files folder, and copies cached images into a public gallery folder. The constructor
 * fixes every folder path once and creates the folders. The path helpers then map a key to
 * <folder>/<first two characters of key>/<key>.dat, and the loading and saving methods resolve
 * files through them, trying the internal hashed path before the external one. clearCache deletes
 * files older than an expiry age, trimCache deletes everything but excluded names, and
 * scheduleCacheClear starts clearCache on a ClearCacheThread when a day has passed and the static
 * flag is unset. roundCorners and toCircle mask bitmaps with an SRC_IN transfer mode.
 */
package com.ss.android.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.util.AppInstallUtils;

import java.io.File;
import java.util.Set;

public class BitmapUtils implements ImagePathProvider {
	/**
	 * Passed to PatchProxy.isSupport at the top of each guarded method; when isSupport is true,
	 * the method returns accessDispatch's result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Static and mutable but read only in the constructor, so a change affects only instances
	 * built afterwards.
	 */
	public static String galleryDirName = "/funnygallery";
	/** The app's release channel, set by the app data at start. */
	public static String channelName;
	/**
	 * Held instead of the passed context; scheduleCacheClear hands it to ImageServiceProxy.
	 */
	protected final Context appContext;
	protected final String packageName;
	/**
	 * Ends with "/", so subfolder names are appended without a separator; getCacheSize measures
	 * this whole folder, which includes the hashed and tmp folders.
	 */
	protected final String cacheRootDir;
	/**
	 * Root of the primary copies; each key gets a subfolder named by getSubDirName.
	 */
	protected final String hashedImageDir;
	/**
	 * 保存超时的天数
	 */
	protected final int primaryExpireDays;
	/**
	 * Always 1 from the constructor; ClearCacheThread uses it to age the external copies.
	 */
	protected final int secondaryExpireDays;
	protected String externalFilesDir;
	protected final String tmpImageDir;
	/**
	 * Null whenever externalFilesDir is empty or failed; every external-path method and both
	 * cleanup methods check it before use.
	 */
	protected String externalImageDir;
	protected final String galleryDir;
	/**
	 * Static, so it is shared by all instances; once scheduleCacheClear sets it, later calls
	 * return at once.
	 */
	protected static volatile boolean clearScheduled = false;
	/**
	 * A fixed folder outside this app's own cache path; clearCache ages its files with the primary
	 * expiry and no exclusions.
	 */
	private final String avatarDir;

    public BitmapUtils(Context context) {
        this(context, 5);
    }

    public BitmapUtils(Context context, int primaryExpireDays) {
        // Zero or negative falls back to 5, so new BitmapUtils(ctx, 0) behaves like new
        // BitmapUtils(ctx).
        if( primaryExpireDays > 0 ) {
        	this.primaryExpireDays = primaryExpireDays;
        }else {
        	this.primaryExpireDays = 5;        	
        }
        this.secondaryExpireDays = 1;
		appContext = context.getApplicationContext();
		packageName = context.getPackageName();
		cacheRootDir = Environment.getExternalStorageDirectory().getPath()
        + "/Android/data/" + packageName + "/cache/";
		// Any exception leaves the external folder unset, which disables every external lookup and
		// cleanup.
		try {
			externalFilesDir = AppInstallUtils.getExternalFilesDirPath(context);
		} catch (Exception e) {
			externalFilesDir = null;
		}
		if (!StringUtils.isEmpty(externalFilesDir)) {
			externalImageDir = externalFilesDir + "/hashedimages/";
		} else {
			externalImageDir = null;
		}
		hashedImageDir = cacheRootDir + "hashedimages/";
		tmpImageDir = cacheRootDir + "tmpimages/";
		avatarDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ss.spipe/cache/avatar";
		galleryDir = Environment.getExternalStorageDirectory().getPath() + galleryDirName;
		// Folders are created only on a mounted card; otherwise the path methods still return
		// paths that may not exist yet.
		if(isExternalStorageMounted()) {
			File cacheDir = new File(cacheRootDir);
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			File subDir = new File(hashedImageDir);
			if (!subDir.exists())
				subDir.mkdirs();
			subDir = new File(tmpImageDir);
			if (!subDir.exists())
				subDir.mkdirs();
	    }
		// Unlike the block above, this is not gated on the mount check; any failure is ignored.
		try {
    		if (!StringUtils.isEmpty(externalImageDir)) {
    			File externalSubDir = new File(externalImageDir);
    			if (!externalSubDir.exists())
    				externalSubDir.mkdirs();
    		}
        }catch (Exception ignore) {
			//ignore;
		}
	}
    
	/**
	 * Returns a new ARGB_8888 bitmap the size of the input, with corners of the given radius made
	 * transparent; null input gives null.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		if (PatchProxy.isSupport(new Object[]{bitmap, radius}, null, changeQuickRedirect, true, 16743, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, radius}, null, changeQuickRedirect, true, 16743, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
		}
		Bitmap result = null;
		if (bitmap != null) {
			result = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();

			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(rect);
			float roundPx = radius;

			paint.setAntiAlias(true);
			// Starts fully transparent, so everything outside the rounded rectangle stays
			// transparent.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			// The mask must be drawn before the transfer mode is set; only its full alpha matters,
			// not the grey colour.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the mask is opaque.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

		}
		return result;
	}

	/**
	 * Goes one level deep: deleteExpiredFiles runs on each direct subfolder (the two-character
	 * folders), and files lying directly in basePath are left alone. A missing, non-folder,
	 * unlistable or empty base does nothing.
	 */
	private void cleanSubdirs(int expireDays, File basePath, Set<String> excludeFiles) {
		if (PatchProxy.isSupport(new Object[]{expireDays, basePath, excludeFiles}, this, changeQuickRedirect, false, 16736, new Class[]{Integer.TYPE, File.class, Set.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{expireDays, basePath, excludeFiles}, this, changeQuickRedirect, false, 16736, new Class[]{Integer.TYPE, File.class, Set.class}, Void.TYPE);
			return;
		}
		if (!basePath.exists() || !basePath.isDirectory())
			return;
		File[] subDirs = basePath.listFiles();
		if (subDirs == null || subDirs.length == 0)
			return;
		for (File subDir : subDirs) {
			if (subDir.isDirectory()) {
				deleteExpiredFiles(expireDays, subDir, excludeFiles);
			}
		}
	}

	/**
	 * The result is a square of side 2*size; for size 40 it is 80x80, with the circle centred at
	 * (40,40) and radius 40. The whole source is stretched into that square, so non-square input
	 * is distorted rather than cropped.
	 */
	public static Bitmap toCircle(Bitmap bm, int size) {
		if (PatchProxy.isSupport(new Object[]{bm, size}, null, changeQuickRedirect, true, 16744, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{bm, size}, null, changeQuickRedirect, true, 16744, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
		}
		Bitmap result = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xffffffff);
		canvas.drawCircle(size, size, size, paint);

		Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		Rect dst = new Rect(0, 0, size * 2, size * 2);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bm, src, dst, paint);
		return result;
	}

	/**
	 * Deletes only regular files directly inside basePath, without recursing, whose last change is
	 * older than expireDays; names in excludeFiles are kept, and null means none are kept.
	 */
	private void deleteExpiredFiles(int expireDays, File basePath,
			Set<String> excludeFiles) {
		if (PatchProxy.isSupport(new Object[]{expireDays, basePath, excludeFiles}, this, changeQuickRedirect, false, 16737, new Class[]{Integer.TYPE, File.class, Set.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{expireDays, basePath, excludeFiles}, this, changeQuickRedirect, false, 16737, new Class[]{Integer.TYPE, File.class, Set.class}, Void.TYPE);
			return;
		}
		if (!basePath.exists() || !basePath.isDirectory())
			return;
		File[] subImages = basePath.listFiles();
		if (subImages == null || subImages.length == 0)
			return;
		long now = System.currentTimeMillis();
		// For 5 days: 5*24*3600 = 432000, times 1000L = 432,000,000 ms. A file changed 6 days ago
		// is deleted and one changed 4 days ago is kept; 0 days deletes anything changed strictly
		// before now.
		final long timeout = expireDays * 24 * 3600 * 1000L;
		for (File image : subImages) {
			if (image.isFile()) {
				String name = image.getName();
				if (excludeFiles != null && excludeFiles.contains(name))
					continue;
				// A failed delete or an exception affects only that file; the loop continues.
				try {
					if (now - image.lastModified() > timeout) {
						image.delete();
					}
				} catch (Exception exp) {
					// ignore
				}
			}
		}
	}

	/**
	 * Uses the first two characters when both are letters or digits, otherwise "__". For example
	 * "a1b2" gives "a1", "-xyz" gives "__", and null or "a" give "__".
	 */
	private String getSubDirName(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 16725, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 16725, new Class[]{String.class}, String.class);
		}
		if (key == null || key.length() < 2)
			return "__";
		String subDir = key.substring(0, 2);
		char ch1 = key.charAt(0);
		char ch2 = key.charAt(1);
		if (!Character.isLetterOrDigit(ch1) || !Character.isLetterOrDigit(ch2))
			subDir = "__";
		return subDir;
	}

	/**
	 * Passes a null config, so the choice of pixel format is left to loadBitmapConfig.
	 */
	public Bitmap getBitmap(String urlStr, int targetW, int targetH) {
		if (PatchProxy.isSupport(new Object[]{urlStr, targetW, targetH}, this, changeQuickRedirect, false, 16722, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{urlStr, targetW, targetH}, this, changeQuickRedirect, false, 16722, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
		}
		return loadBitmap(urlStr, targetW, targetH, null);
	}

	public Bitmap loadBitmap(String urlStr, int targetW, int targetH,
			Bitmap.Config config) {
		if (PatchProxy.isSupport(new Object[]{urlStr, targetW, targetH, config}, this, changeQuickRedirect, false, 16723, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{urlStr, targetW, targetH, config}, this, changeQuickRedirect, false, 16723, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Bitmap.class);
		}
		Bitmap bitmap = null;
		String internalfile = getCacheFilePath(urlStr);
		String filename = internalfile;
		// If the internal path is not a regular file, the external path is used instead; it is
		// null when there is no external folder, and the internal path is not tried again.
		if (!new File(internalfile).isFile()) {
			filename = getExternalCachePath(urlStr);
		}
		// Decoding and scaling to the target size are done by the utility class of the same name
		// in the common package.
		bitmap = com.bytedance.common.utility.BitmapUtils.loadBitmapConfig(filename, targetW, targetH, config);
		return bitmap;
	}

	/**
	 * Only MEDIA_MOUNTED, a read-write mount, counts; an exception is printed in debug builds and
	 * reported as not mounted.
	 */
	public boolean isExternalStorageMounted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16721, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16721, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean available = false;
        try {
            available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception he) {
            if (Logger.isDebug())
                he.printStackTrace();
        }
        return available;
    }

	/**
	 * Also accepts a read-only mount; this method has no try/catch around the state query.
	 */
	public boolean isExternalStorageReadable() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16720, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16720, new Class[0], Boolean.TYPE)).booleanValue();
		}
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * Checks only the internal hashed path, and with exists(), so a folder at that path also
	 * counts; isCached covers the external copy as well.
	 */
	public boolean isFileCached(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16724, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16724, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		File file = new File(getCacheFilePath(urlStr)) ;
		if ( file.exists() ) {
			return true;
		}else {
			return false ;
		}
	}

	/**
	 * No trailing slash: "abc" gives hashedImageDir + "ab".
	 */
	public String getHashedSubDir(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16726, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16726, new Class[]{String.class}, String.class);
		}
		String subDir = getSubDirName(urlStr);
		return hashedImageDir + subDir;
	}

	/**
	 * A name only, with no folder: "abc" gives "abc.dat".
	 */
	public String getDataFileName(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16727, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16727, new Class[]{String.class}, String.class);
		}
		return urlStr + ".dat";
	}

	public String appendExtension(String fileName, String extension) {
		if (PatchProxy.isSupport(new Object[]{fileName, extension}, this, changeQuickRedirect, false, 16728, new Class[]{String.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{fileName, extension}, this, changeQuickRedirect, false, 16728, new Class[]{String.class, String.class}, String.class);
		}
		return fileName + "." + extension;
	}

	/**
	 * "abc123" gives <hashedImageDir>ab/abc123.dat. The key is used verbatim as the file name, and
	 * a null key becomes "__/null.dat".
	 */
	public String getCacheFilePath(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16729, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16729, new Class[]{String.class}, String.class);
		}
		StringBuilder builder = new StringBuilder(hashedImageDir);
		builder.append(getSubDirName(urlStr)).append("/").append(urlStr)
				.append(".dat");
		return builder.toString();
	}
	
	/**
	 * Same layout with the caller's extension: ("abc", "png") gives <hashedImageDir>ab/abc.png.
	 */
	public String getCachePath(String urlStr, String ext) {
		if (PatchProxy.isSupport(new Object[]{urlStr, ext}, this, changeQuickRedirect, false, 16730, new Class[]{String.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr, ext}, this, changeQuickRedirect, false, 16730, new Class[]{String.class, String.class}, String.class);
		}
		StringBuilder builder = new StringBuilder(hashedImageDir);
		builder.append(getSubDirName(urlStr)).append("/").append(urlStr)
				.append(".").append(ext);
		return builder.toString();
	}

	/**
	 * Returns null, so nothing is protected; clearCache and trimCache pass the result on, and
	 * deleteExpiredFiles treats null as an empty set.
	 */
	public Set<String> getExcludedFiles() {
		return null;
	}

	/**
	 * Null when there is no external folder; like getHashedSubDir, there is no trailing slash.
	 */
	public String getExternalSubDir(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16731, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16731, new Class[]{String.class}, String.class);
		}
		String externalCacheDir = null ;
		if (!StringUtils.isEmpty(externalImageDir)) {
			externalCacheDir = externalImageDir + getSubDirName(urlStr) ;
		}
		return externalCacheDir ;
	}

	/**
	 * Mirrors getCacheFilePath under the external folder and returns null when there is none, so
	 * callers must null-check the result.
	 */
	public String getExternalCachePath(String urlStr) {
		if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, 16732, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, 16732, new Class[]{String.class}, String.class);
		}
		if (StringUtils.isEmpty(externalImageDir)) {
			return null;
		}
		StringBuilder builder = new StringBuilder(externalImageDir);
		builder.append(getSubDirName(urlStr)).append("/").append(urlStr)
				.append(".dat");
		return builder.toString();
	}

	/**
	 * Steps run in this order: the tmp folder is emptied whatever the age of its files; hashed
	 * subfolders are aged by the primary days; avatar files are aged by the primary days with no
	 * exclusions; external subfolders are aged by the secondary days. Only a failure of the tmp
	 * step is caught here.
	 */
	public void clearCache( int primaryExpireDays, int secondaryExpireDays ) {
		if (PatchProxy.isSupport(new Object[]{new Integer(primaryExpireDays), new Integer(secondaryExpireDays)}, this, changeQuickRedirect, false, 16735, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(primaryExpireDays), new Integer(secondaryExpireDays)}, this, changeQuickRedirect, false, 16735, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		try {
			AppInstallUtils.deleteDirContents(tmpImageDir);
		}catch ( Exception ex ) {
			Logger.w("BaseImageManager", "clear tmpimages exception: " + ex);
		}
		Set<String> excludeFiles = getExcludedFiles();
		File fullDir = new File( hashedImageDir ) ;
		cleanSubdirs(primaryExpireDays, fullDir, excludeFiles);
		File avatarImageDir = new File(avatarDir);
		deleteExpiredFiles(primaryExpireDays,  avatarImageDir, null);
		if (!StringUtils.isEmpty(externalImageDir)) {
			File externalDir = new File(externalImageDir);
			cleanSubdirs(secondaryExpireDays, externalDir, excludeFiles);
		}
	}

    /**
     * Removes all contents regardless of age except excluded names. The external folder goes
     * first, and the internal one only on a mounted card; one try covers both, so an exception in
     * the external step skips the internal one, and errors are dropped silently.
     */
    public void trimCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16734, new Class[0], Void.TYPE);
            return;
        }
        try {
            Set<String> excludeFiles = getExcludedFiles();
            if (!StringUtils.isEmpty(externalImageDir)) {
                AppInstallUtils.deleteDirContentsExcept(externalImageDir, excludeFiles);
            }
            if(isExternalStorageMounted()) {
                AppInstallUtils.deleteDirContentsExcept(hashedImageDir, excludeFiles);
            }
        }catch ( Exception ex ) {

        }
    }

	public void scheduleCacheClear() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16738, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16738, new Class[0], Void.TYPE);
			return;
		}
		if (clearScheduled) {
			return;
		}
		// check cache time interval
		long lastCacheClearTime = ImageServiceProxy.getInstance().getCacheSize(appContext);
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastCacheClearTime;
		boolean needClearCache;
		if (interval < 24 * 3600 * 1000L) {
			needClearCache = false;
		} else {
			// The time is stored and the flag set before the thread starts, so another call on any
			// instance returns at the flag check.
			ImageServiceProxy.getInstance().setCacheSize(appContext, currentTime);
			needClearCache = true;
			clearScheduled = true;
		}
		// start cache clear logic
		if (needClearCache) {
			// The clearing runs off the calling thread.
			Thread clearCacheThread = new ClearCacheThread(this, "ClearCache");
			clearCacheThread.start();
		} else {
            // ClearCacheThread asks for the cache size itself after clearing, so the size is
            // computed on both paths.
            try {
                ImageServiceProxy.getInstance().queryCacheState(this);
            }catch ( Exception ex ) {

            }
		}
	}

	/**
	 * Files are looked up in this order: sourceUrl internal, sourceUrl external, fileName
	 * internal, fileName external. sourceUrl serves as both the cache key and the saved file's
	 * base name, and sourceKey is used only to guess the suffix.
	 */
	public void saveImageToGallery(Context context, String sourceUrl,
			String sourceKey, String fileName, String title) {
		if (PatchProxy.isSupport(new Object[]{context, sourceUrl, sourceKey, fileName, title}, this, changeQuickRedirect, false, 16741, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, sourceUrl, sourceKey, fileName, title}, this, changeQuickRedirect, false, 16741, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
			return;
		}

		try {
			boolean exist = false;
			String internalfile = null;
			File sourceFile = null;
			if (!StringUtils.isEmpty(sourceUrl)) {
				internalfile = getCacheFilePath(sourceUrl);
				sourceFile = new File(internalfile);
				if (sourceFile.isFile()) {
					exist = true;
				} else {
					// When there is no external image dir this path is null and the external
					// lookup is skipped.
					internalfile = getExternalCachePath(sourceUrl);
					if (internalfile != null) {
						sourceFile = new File(internalfile);
						if (sourceFile.isFile()) {
							exist = true;
						}
					}
				}
			}
			// From here the fallback swaps roles: fileName names the saved file and title feeds
			// the suffix guess.
			if (!exist && !StringUtils.isEmpty(fileName)) {
				// fall back to the alternate pair of arguments
				internalfile = getCacheFilePath(fileName);
				sourceFile = new File(internalfile);
				if (sourceFile.isFile()) {
					exist = true;
				} else {
					internalfile = getExternalCachePath(fileName);
					if (internalfile != null) {
						sourceFile = new File(internalfile);
						if (sourceFile.isFile()) {
							exist = true;
						}
					}
				}
				sourceUrl = fileName;
				sourceKey = title;
			}
			// When no copy was found, the failure toast is shown and nothing is written.
			if (!exist) {
				ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_failure, EventItem.string.image_not_found);
				return;
			}
			// From API 23 the copy is handed to DownloadToDirTask, which is passed to
			// requestPermissions with the WRITE_EXTERNAL_STORAGE request; the steps below run only
			// on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context instanceof Activity) {
	                final Activity activity = (Activity) context;
	                PermissionManager mPermissionManager = PermissionManager.getInstance();
	                mPermissionManager.requestPermissions(activity,
	                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                        new DownloadToDirTask(this, context, internalfile, sourceKey, sourceUrl, sourceFile));
                }
                return;
            }
            
			// Key "abc" with PNG content gives the target name "abc.png".
			String suffix = getImageSuffix(internalfile, sourceKey);
			String targetFileName = sourceUrl + suffix;
			String targetFileDir = getGalleryDir();
			String filePath;
			// Avoids a doubled separator when the gallery folder ends with "/".
			if (targetFileDir.endsWith("/")) {
				filePath = targetFileDir + targetFileName;
			} else {
				filePath = targetFileDir + "/" + targetFileName;
			}
			File targetFile = new File(filePath);
			// An existing target of the same byte length counts as already saved, so the success
			// toast is shown without copying.
			if (targetFile.isFile() && sourceFile.length() == targetFile.length()) {
				ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_success, EventItem.string.save_success);
				return;
			}

			if (!FileUtils.copyFile(FileUtils.resolvePath(internalfile), targetFileDir, targetFileName)) {
				ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_failure, EventItem.string.save_failed);
				return;
			}

			// Runs only after a successful copy and before the success toast.
			AppInstallUtils.scanFile(context, filePath);

			ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_success, EventItem.string.save_success);
		} catch (Exception e) {
			ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_failure, EventItem.string.save_failed);
		}
	}

	/**
	 * Finds the cached file for the URI through ImageLoader.getCacheFile; fileName is the target
	 * base name and sourceUri feeds the suffix guess. There is no catch here, so exceptions reach
	 * the caller.
	 */
	public void saveUriToGallery(Context context, String fileName,
			String sourceUri) {
		if (PatchProxy.isSupport(new Object[]{context, fileName, sourceUri}, this, changeQuickRedirect, false, 16740, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, fileName, sourceUri}, this, changeQuickRedirect, false, 16740, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
			return;
		}
		Uri uri = Uri.parse(sourceUri);
		File sourceFile = ImageLoader.getCacheFile(uri);
		if (sourceFile == null || !sourceFile.exists()) {
			ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_failure, EventItem.string.image_not_found);
			return;
		}
		// Same version split as saveImageToGallery, with CopyFileTask doing the deferred copy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof Activity) {
	            final Activity activity = (Activity) context;
	            PermissionManager mPermissionManager = PermissionManager.getInstance();
	            mPermissionManager.requestPermissions(activity,
	                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                    new CopyFileTask(this, context, sourceFile, sourceUri, fileName));
            }
            return;
        }
		String suffix = getImageSuffix(sourceFile.getAbsolutePath(), sourceUri);
		String targetFileName = fileName + suffix;
		String targetFileDir = getGalleryDir();
		String filePath;
		if (targetFileDir.endsWith("/")) {
			filePath = targetFileDir + targetFileName;
		} else {
			filePath = targetFileDir + "/" + targetFileName;
		}
		File targetFile = new File(filePath);
		if (targetFile.isFile() && sourceFile.length() == targetFile.length()) {
			ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_success, EventItem.string.save_success);
			return;
		}

		if (!FileUtils.copyFile(sourceFile.getAbsolutePath(), targetFileDir, targetFile.getName())) {
			ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_failure, EventItem.string.save_failed);
			return;
		}

		AppInstallUtils.scanFile(context, filePath);

		ViewUtils.showToastWithIcon(context, EventItem.drawable.toast_icon_success, EventItem.string.save_success);
	}

    /**
     * key becomes sourceUrl (the cache key and file name) and path becomes sourceKey (used only
     * for the suffix); with fileName null there is no fallback lookup.
     */
    public void saveImage(Context context, String key, String path) {
        if (PatchProxy.isSupport(new Object[]{context, key, path}, this, changeQuickRedirect, false, 16739, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key, path}, this, changeQuickRedirect, false, 16739, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        saveImageToGallery(context, key, path, null, null);
    }

    /**
     *
     * @return like ".jpg"
     */
    String getImageSuffix(String filePath, String filePathOrUri) {
        if (PatchProxy.isSupport(new Object[]{filePath, filePathOrUri}, this, changeQuickRedirect, false, 16742, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath, filePathOrUri}, this, changeQuickRedirect, false, 16742, new Class[]{String.class, String.class}, String.class);
        }
        String suffix = ".jpg";
        try {
            // The detection is skipped only when both arguments are null, which leaves ".jpg".
            if (filePath != null || filePathOrUri != null) {
                FileUtils.ImageType type = FileUtils.getImageType(filePath);
                // Content type wins, and any type other than JPG, PNG, GIF or UNKNOWN keeps
                // ".jpg".
                switch (type) {
                    case JPG:
                        suffix = ".jpg";
                        break;
                    case PNG:
                        suffix = ".png";
                        break;
                    case GIF:
                        suffix = ".gif";
                        break;
                }
                // Only an unknown content type falls back to the extension in the URI path,
                // keeping its case: "/a/b.PNG" gives ".PNG", while "/a/b.webp" keeps ".jpg".
                if (FileUtils.ImageType.UNKNOWN.equals(type)) {
                    String path = Uri.parse(filePathOrUri).getPath();
                    if (path != null) {
                        int pos = path.lastIndexOf('.');
                        // Rules out a dot at the start or end of the path. lastIndexOf scans the
                        // whole path, so "/x.y/file" yields ".y/file", which is not in the list.
                        if (pos > 0 && pos + 1 < path.length()) {
                            String ext = path.substring(pos);
                            if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".bmp")) {
                                suffix = ext;
                            }
                        }
                    }
                }
            }
        }catch ( Exception ex ) {
            // Any exception, such as a failed parse, keeps the default ".jpg".
            Logger.w("BaseImageManager", "getSuffix exception " + ex);
        }
        return suffix;
    }

    /**
     * Both save methods take their target folder from this method.
     */
    public String getGalleryDir() {
        return galleryDir;
    }

    /**
     * Measures only cacheRootDir, not the external files folder; a Throwable leaves the size at 0.
     */
    public long getCacheSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16745, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16745, new Class[0], Long.TYPE)).longValue();
        }
        long size = 0;
        try {
            size += AppInstallUtils.getDirSize(new File(cacheRootDir), false);
        }catch ( Throwable ie ) {

        }
        return size;
    }

	// Paths of an image key. An image lives at hashedimages/<first two chars>/<key>.dat (or with
	// its own extension); a download goes to tmpimages/ first. The external copy, when there is
	// one, is the cache item and thumbnail.

	public static Bitmap toCircleBitmap(Bitmap bitmap, int size) {
		return toCircle(bitmap, size);
	}

	public static Bitmap toRoundCornerBitmap(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	/**
	 * Returns the internal .dat path, not the external copy.
	 */
	@Override
	public String getImagePath(String key) {
		return getCacheFilePath(key);
	}

	public String getImagePath(String key, String ext) {
		return getCachePath(key, ext);
	}

	public String getCachePath(String key) {
		return getCacheFilePath(key);
	}

	public String getImagePathWithExt(String key, String ext) {
		return getCachePath(key, ext);
	}

	public String getInternalImagePath(String key) {
		return getCacheFilePath(key);
	}

	public String getInternalImagePathWithExt(String key, String ext) {
		return getCachePath(key, ext);
	}

	public String getFilePath(String key) {
		return getCacheFilePath(key);
	}

	public String getFilePath(String key, String ext) {
		return getCachePath(key, ext);
	}

	public String getFileName(String key) {
		return getDataFileName(key);
	}

	@Override
	public String getImageName(String key) {
		return getDataFileName(key);
	}

	public String getImageFileName(String key, String ext) {
		return appendExtension(key, ext);
	}

	@Override
	public String getImageDir(String key) {
		return getHashedSubDir(key);
	}

	public String getSubDir(String key) {
		return getHashedSubDir(key);
	}

	/** The folder of a file path, or the folder of a key's image. */
	public String getDirPath(String pathOrKey) {
		// Any '/' marks a path: "x/y.dat" gives "x". Otherwise the key maps to its hashed
		// subfolder, and null gives hashedImageDir + "__".
		if (pathOrKey != null && pathOrKey.indexOf('/') >= 0) {
			return new File(pathOrKey).getParent();
		}
		return getHashedSubDir(pathOrKey);
	}

	/** The external copy of the image, or the image itself when there is no external dir. */
	public String getCacheItemPath(String key) {
		// Prefers the external copy, the reverse of the order loadBitmap uses.
		String path = getExternalCachePath(key);
		return path != null ? path : getCacheFilePath(key);
	}

	public String getThumbPath(String key) {
		return getCacheItemPath(key);
	}

	public String getExtraPath(String key) {
		return getCacheItemPath(key);
	}

	/** No referer is sent for cached images. */
	public String getReferer(String key) {
		return null;
	}

	/**
	 * The tmp folder is flat, so the key is ignored.
	 */
	@Override
	public String getTempImageDir(String key) {
		return tmpImageDir;
	}

	public String getTmpFileDir(String key) {
		return tmpImageDir;
	}

	public String getTmpFileName(String key) {
		return getDataFileName(key);
	}

	@Override
	public String getTempImagePath(String key) {
		// "abc" gives tmpImageDir + "abc.dat", with no two-character subfolder.
		return tmpImageDir + getDataFileName(key);
	}

	public String getTempFilePath(String key) {
		return getTempImagePath(key);
	}

	public String getTempPath(String key, String ext) {
		// ("abc", "png") gives tmpImageDir + "abc.png".
		return tmpImageDir + appendExtension(key, ext);
	}

	public boolean isCached(String key) {
		// The internal check uses exists(), the external one requires a regular file.
		String external = getExternalCachePath(key);
		return isFileCached(key) || (external != null && new File(external).isFile());
	}

	public boolean isImageCached(String key) {
		return isCached(key);
	}

	/**
	 * This and the next three methods require a read-write mount; only canRead accepts a read-only
	 * one.
	 */
	public boolean isStorageAvailable() {
		return isExternalStorageMounted();
	}

	public boolean isStorageReady() {
		return isExternalStorageMounted();
	}

	public boolean isSdcardWritable() {
		return isExternalStorageMounted();
	}

	public boolean canWrite() {
		return isExternalStorageMounted();
	}

	public boolean canRead() {
		return isExternalStorageReadable();
	}

	public long calculateCacheSize() {
		return getCacheSize();
	}

	/** Where saved pictures go. */
	public String getSaveDir() {
		return getGalleryDir();
	}

	/** The key under which the browse dialog follows an image's download progress. */
	public String toProgressKey(String key) {
		// The key is returned unchanged.
		return key;
	}

	/** Saves the image of key (shown from url) to the gallery. */
	public void downloadImage(Context context, String key, String url) {
		// key acts as the cache key and file name, and url is used only to guess the suffix.
		saveImage(context, key, url);
	}
}
