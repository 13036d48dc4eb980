package com.ss.android.article.common.entity.item;

import java.io.Serializable;

/**
 * An entity (a word of an article that can be followed), kept by id in AppData.entityMap.
 */
public class ItemEntity implements Serializable {
}
