/*
 * Holds a rectangle's position and size, which Gson maps from the JSON keys x_location,
 * y_location, width and height. Each field has a plain getter and setter.
 */
package com.ss.android.article.base.feature.detail2.params;

import com.google.gson.annotations.SerializedName;

public class ImageRect {

    @SerializedName("x_location")
    private int x;
    @SerializedName("y_location")
    private int y;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
