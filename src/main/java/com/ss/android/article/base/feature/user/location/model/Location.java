package com.ss.android.article.base.feature.user.location.model;

import java.util.List;

/**
 * One province and its area names, as read from location.json.
 */
public class Location {

    public String province;
    public List<String> areas;
}
