/*
 * Permission callback that, once storage permission is granted, opens a picker for any image type
 * through ACTION_GET_CONTENT. The choice comes back under requestCode to the fragment if present,
 * otherwise to the activity. CommonUtils.pickImage creates it, and a denial is ignored.
 */
package com.bytedance.article.common.pushlog;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.app.permission.PermissionCallback;

/**
 * 处理用户选择的图片
 */
public final class GalleryPickAction extends PermissionCallback {

    public static ChangeQuickRedirect patchRedirect;//hook类的标示，不修改

        final Activity activity;
        final Fragment fragment;
        final int requestCode;

        /**
         * Package-private and built by CommonUtils.pickImage, where a null fragment makes the
         * activity receive the result.
         */
        GalleryPickAction(Activity activity, Fragment fragment, int requestCode) {
            this.activity = activity;
            this.fragment = fragment;
            this.requestCode = requestCode;
        }

        @Override
        public void onGranted() {
	if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,392,new Class[0],Void.TYPE)){//hook插桩方法的标示
      PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,392,new Class[0],Void.TYPE);//代码被插桩，插桩后执行的代码
    }else{//代码未被插桩执行原逻辑
    	String status = Environment.getExternalStorageState();
		// If external storage is not mounted, the method stops with a toast before any picker is
		// started.
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			ViewUtils.showToast(activity, AppResources.drawable.toast_error_icon, AppResources.string.sdcard_unavailable);
			return;
		}

		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);

		try {
			// Any launch failure, for example no app handling the intent, becomes a toast instead
			// of an exception.
			if(fragment != null)
				fragment.startActivityForResult(intent, requestCode);
			else
				activity.startActivityForResult(intent, requestCode);
		} catch (Exception ex) {
			ViewUtils.showToast(activity, AppResources.drawable.toast_error_icon, AppResources.string.gallery_open_failed);
		}
  }
}

	/**
	 * A denied permission ends the flow silently, and the caller gets neither a toast nor a
	 * result.
	 */
	@Override
    public void onDenied(String permission) {
		// DO NOTHING
    }
}
