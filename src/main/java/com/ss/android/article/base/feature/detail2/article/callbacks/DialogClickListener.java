package com.ss.android.article.base.feature.detail2.article.callbacks;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog button handler that writes mode 1 and value 50 into the interactor's settings.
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
    host.settings.setMode(1);
    host.settings.setValue(50);
  }
}
