/*
 * Pairs an int type code with an optional data object and Bundle extras; type and data are fixed
 * at construction, while extras start null and can be set later.
 */
package com.ss.android.ugc.detail.comment.wrapper;

import android.os.Bundle;

public class CommentWrapper {

    private Object data;

    private int type;

    private Bundle extras;

    public CommentWrapper(int type) {
        this.type = type;
    }

    public CommentWrapper(int type, Object data) {
        this(type);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }
}
