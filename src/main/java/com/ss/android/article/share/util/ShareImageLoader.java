/*
 * Image loader for the share module with BitmapUtils behaviour and no additions.
 */
package com.ss.android.article.share.util;

import android.content.Context;

import com.ss.android.image.BitmapUtils;

public class ShareImageLoader extends BitmapUtils {
	public ShareImageLoader(Context context) {
		super(context);
	}
}
