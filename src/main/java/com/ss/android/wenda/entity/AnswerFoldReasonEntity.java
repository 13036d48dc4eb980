package com.ss.android.wenda.entity;

import java.io.Serializable;

/**
 * Why answers of a question are folded: a title and the page that explains it.
 */
public class AnswerFoldReasonEntity implements Serializable {
    public String open_url;
    public String title;
}
