package com.ss.android.wenda.entity;

import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

/**
 * The description of a question: its text and image lists.
 */
public class QuestionDescEntity implements Serializable {
    public String text;
    public List<Image> large_image_list;
    public List<Image> thumb_image_list;
}
