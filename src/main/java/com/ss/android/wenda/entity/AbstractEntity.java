package com.ss.android.wenda.entity;

import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

/**
 * The abstract of an answer: its text and image lists.
 */
public class AbstractEntity implements Serializable {
    public String text;
    public List<Image> large_image_list;
    public List<Image> thumb_image_list;
}
