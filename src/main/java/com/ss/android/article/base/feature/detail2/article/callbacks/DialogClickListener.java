package com.ss.android.article.base.feature.detail2.article.callbacks;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Confirm button of the large-image dialog: switches the image mode to 1 and sets the dialog's
 * show count to 50, past its last showing (49), so it does not ask again.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

  public static ChangeQuickRedirect quickRedirect;
  final DetailWebInteractor host;

  DialogClickListener(DetailWebInteractor host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect,
        false,
        7707, new Class[]{DialogInterface.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect,
          false,
          7707, new Class[]{DialogInterface.class, int.class}, void.class);
      return;
    }
    // Clicking any button applies the same settings; the button index is ignored.
    host.settings.setLoadImageMode(1);
    host.settings.setLargeImageDialogShowCount(50);
  }
}
