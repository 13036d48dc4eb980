package com.ss.android.update;

import android.content.Context;

import com.ss.android.common.dialog.NightModeDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the update's questions on to the registered {@link UpdateService}s: the first one that
 * gives an answer wins. With none registered the dialog is a plain NightModeDialog and errors
 * have code 0.
 */
public class UpdateServiceProxy implements UpdateService {
    private static final UpdateServiceProxy instance = new UpdateServiceProxy();
    private final List<UpdateService> items = new CopyOnWriteArrayList<UpdateService>();

    public static UpdateServiceProxy getInstance() {
        return instance;
    }

    public void addItem(UpdateService service) {
        if (service != null) {
            items.add(service);
        }
    }

    @Override
    public NightModeDialog.Builder createDialogBuilder(Context context) {
        for (UpdateService item : items) {
            NightModeDialog.Builder builder = item.createDialogBuilder(context);
            if (builder != null) {
                return builder;
            }
        }
        return new NightModeDialog.Builder(context);
    }

    @Override
    public int translateErrorCode(Context context, Throwable throwable) {
        for (UpdateService item : items) {
            return item.translateErrorCode(context, throwable);
        }
        return 0;
    }
}
