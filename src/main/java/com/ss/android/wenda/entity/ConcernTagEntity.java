package com.ss.android.wenda.entity;

import java.io.Serializable;

/**
 * A concern (topic tag) of a question, as the Q&A API sends it.
 */
public class ConcernTagEntity implements Serializable {
    public String concern_id;
    public String name;
    public String schema;
}
