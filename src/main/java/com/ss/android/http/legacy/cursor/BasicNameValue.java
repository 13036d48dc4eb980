package com.ss.android.http.legacy.cursor;

import com.ss.android.http.legacy.NameValue;

/**
 * A plain header of a name and a value (BaseUtil's default headers).
 */
public class BasicNameValue extends NameValue {
    public BasicNameValue(String name, String value) {
        super(name, value);
    }
}
