package com.ss.android.account.action;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.ss.android.account.AccountUrls;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the phone's contacts (name and number) to the contacts collect url, once the user has
 * granted the contacts permission. The handler, if any, gets message 1 on success or 0 on failure.
 */
public final class ContactsUploader {

    private ContactsUploader() {
    }

    /** Called by the main screen when login asked for it: uploads if the permission is granted. */
    public static void refreshContacts(Activity activity) {
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            uploadContacts(activity, 0, null);
        }
    }

    public static void uploadContacts(Context context, final int source, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        new BaseThread("ContactsUploader") {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONArray contacts = readContacts(appContext);
                    List<NameValuePair> form = new ArrayList<>();
                    form.add(new NameValuePair("contact", contacts.toString()));
                    form.add(new NameValuePair("source", String.valueOf(source)));
                    String response = NetworkUtils2.executePost(20480, AccountUrls.contactsCollectUrl, form);
                    success = response != null && "success".equals(new JSONObject(response).optString("message"));
                } catch (Throwable ignored) {
                }
                if (handler != null) {
                    handler.sendEmptyMessage(success ? 1 : 0);
                }
            }
        }.start();
    }

    static JSONArray readContacts(Context context) throws Exception {
        JSONArray result = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("name", cursor.getString(0));
                item.put("mobile", cursor.getString(1));
                result.put(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
