/*
 * Loads each native library name at most once per process. It first tries the system search path;
 * on UnsatisfiedLinkError it extracts the matching .so from the app's own APK into files/libso and
 * loads that copy by absolute path. A static list of loaded names makes repeat calls return true
 * at once, and the synchronized entry point guards that list. extractLibrary reports failure by
 * returning an error message, with null meaning success.
 */
package com.ss.sys.ces.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
	/**
	 * A name is added only after a load succeeds, so a name that failed is retried on the next
	 * call.
	 */
	private static List<String> loadedLibs = new ArrayList<String>();

	private static File getLibDir(Context context) {
		if (context == null || context.getFilesDir() == null) {
			return null;
		}

		File dir = new File(context.getFilesDir(), "libso");
		if (!dir.exists()) {
			IoUtils.mkdirs(dir.getAbsolutePath());
		}
		return dir;
	}

	private static String extractLibrary(Context context, String libName,
			File libFile) {
		ZipFile zipFile = null;
		InputStream in = null;
		FileOutputStream out = null;
		String errMsg = null;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			// Mode 1 is ZipFile.OPEN_READ. The APK at sourceDir holds the packaged native
			// libraries under lib/<abi>/.
			zipFile = new ZipFile(new File(appInfo.sourceDir), 1);
			String libPath = "lib/" + Build.CPU_ABI + "/"
					+ System.mapLibraryName(libName);
			ZipEntry zipEntry = zipFile.getEntry(libPath);
			if (zipEntry == null) {
				// fall back to the ABI name without its suffix
				int idx = Build.CPU_ABI.indexOf('-');

				libPath = "lib/"
						+ Build.CPU_ABI.substring(0, idx > 0 ? idx
								: Build.CPU_ABI.length()) + "/"
						+ System.mapLibraryName(libName);
				zipEntry = zipFile.getEntry(libPath);

				if (zipEntry == null) {
					errMsg = "Library entry not found:" + libPath;
					return errMsg;
				}
			}
			libFile.createNewFile();
			in = zipFile.getInputStream(zipEntry);
			out = new FileOutputStream(libFile);

			byte[] buf = new byte[16 * 1024];
			// Copies the entry in 16 KB chunks until read returns no more bytes.
			for (int size = 0; (size = in.read(buf)) > 0;) {
				out.write(buf, 0, size);
			}

			// 493 == 0755
			IoUtils.setPermissions(libFile.getAbsolutePath(), 493);
		} catch (Throwable t) {
			errMsg = t.getMessage();
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(zipFile);
		}
		return errMsg;
	}

	public static synchronized boolean loadLibrary(Context context,
			String libName) {
		if (!loadedLibs.contains(libName)) {
			try {
				System.loadLibrary(libName);
				loadedLibs.add(libName);
			} catch (UnsatisfiedLinkError e) {
				File libFile = getLibFile(context, libName);
				if (libFile == null) {
					return false;
				}

				// Any earlier copy is removed first, so extraction starts from a fresh file.
				if (libFile.exists()) {
					libFile.delete();
				}
				String errMsg = extractLibrary(context, libName, libFile);

				if (errMsg != null) {
					Log.e("loadLibrary", e.getMessage() + "[" + errMsg + "]");
					return false;
				}
				try {
					System.load(libFile.getAbsolutePath());
					loadedLibs.add(libName);
				} catch (Throwable e2) {
					return false;
				}
			} catch (Throwable e) {
				return false;
			}
		}
		return true;
	}

	private static File getLibFile(Context context, String libName) {
		String fileName = System.mapLibraryName(libName);
		File dir = getLibDir(context);
		if (dir != null) {
			return new File(dir, fileName);
		}
		return null;
	}
}
