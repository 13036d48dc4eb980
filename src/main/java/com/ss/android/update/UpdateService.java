package com.ss.android.update;

import android.content.Context;

import com.ss.android.common.dialog.NightModeDialog;

/**
 * What the self-update needs from the app: its dialog style and its error codes
 * (newmedia.depend.UpdateAdapter implements it and registers with {@link UpdateServiceProxy}).
 */
public interface UpdateService {
    NightModeDialog.Builder createDialogBuilder(Context context);

    int translateErrorCode(Context context, Throwable throwable);
}
