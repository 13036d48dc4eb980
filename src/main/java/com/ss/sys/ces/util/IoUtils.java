/*
 * File helpers that close streams and zip files while discarding IOException, create directory
 * trees, and set file modes through a reflective call.
 */
package com.ss.sys.ces.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class IoUtils {
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ex) {
			}
		}
	}

	// sets the mode through android.os.FileUtils, uid and gid left unchanged
	public static void setPermissions(String file, int mode) {
		ReflectUtils.invokeStatic("android.os.FileUtils", "setPermissions", file, mode, -1, -1);
	}

	public static void closeQuietly(ZipFile zipFile) {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Returns false when the directory already exists or could not be created.
	 */
	public static boolean mkdirs(String path) {
		File file = new File(path);
		return file.mkdirs();
	}
}
