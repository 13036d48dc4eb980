/*
 * Gson-mapped rectangle holding a width, a height and an x/y position, with plain getters and
 * setters and no checks on the values.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Position and size of a rectangle.
 */
public class LocationRect {

    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * The position fields read the JSON keys x_location and y_location, not the field names.
     */
    @SerializedName("x_location")
    private int locationX;
    @SerializedName("y_location")
    private int locationY;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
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
