/*
 * Immutable pair of an action type (0 web address, 1 e-mail) and the text it acts on.
 */
package com.ss.android.article.base.utils.link;

public class LinkAction {
    public final String content;
    public final int type;

    public LinkAction(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
