/*
 * Permission callback that, once permissions are granted, starts the system camera to save a photo
 * as fileName inside dirPath. The result comes back under requestCode to the fragment if one was
 * given, otherwise to the activity. CommonUtils.takePhoto builds it after asking for camera and
 * storage permissions, and a denial is ignored.
 */
package com.bytedance.article.common.pushlog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.app.permission.PermissionCallback;

import java.io.File;

/**
* 拍照
*/
public final class CameraPickAction extends PermissionCallback {

    public static ChangeQuickRedirect patchRedirect;//hook类的标示，不修改

        /**
         * The activity is used for every toast, and it starts the camera only when fragment is
         * null.
         */
        final Activity activity;
        /**
         * Directory and file name for the captured photo. The directory is created on grant if it
         * is absent.
         */
        final String dirPath, fileName;
        final Fragment fragment;
        /**
         * Passed back in the activity result so the caller can match the photo to this request.
         */
        final int requestCode;

        /**
         * Package-private, so only classes in this package, such as CommonUtils.takePhoto, create
         * it.
         */
        CameraPickAction(Activity activity, String dirPath, String fileName, Fragment fragment, int requestCode) {
            this.activity = activity;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.fragment = fragment;
            this.requestCode = requestCode;
        }

        @Override
        public void onGranted() {
	if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,393,new Class[0],Void.TYPE)){//hook插桩方法的标示
    PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,393,new Class[0],Void.TYPE);//代码被插桩，插桩后执行的代码
  }else{//代码未被插桩执行原逻辑
	    String status = Environment.getExternalStorageState();
		// Without mounted external storage the camera has nowhere to write the output file, so a
		// toast is shown and nothing is launched.
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			ViewUtils.showToast(activity, AppResources.drawable.toast_error_icon, AppResources.string.sdcard_unavailable);
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
		/* 指定调用相机拍照后照片的储存路径 */
		File dirFile = new File(dirPath);
		// mkdirs also creates any missing parent directories before the camera needs them.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		// EXTRA_OUTPUT makes the camera write the full image to this file URI, so the caller reads
		// the photo from dirPath/fileName.
		Uri uri = Uri.fromFile(new File(dirFile, fileName));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		try {
			// Launching through the fragment sends the result to the fragment's onActivityResult.
			// Any exception, such as no app handling the capture intent, becomes a toast instead
			// of a crash.
			if (fragment != null)
				fragment.startActivityForResult(intent, requestCode);
			else
				activity.startActivityForResult(intent, requestCode);
		} catch (Exception ex) {
			ViewUtils.showToast(activity, AppResources.drawable.toast_error_icon, AppResources.string.camera_open_failed);
		}
	}
}

	@Override
    public void onDenied(String permission) {
		// DO NOTHING
    }

}
