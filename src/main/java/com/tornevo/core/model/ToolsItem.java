/*
 * Holds one tools-list entry: an int image id, a title and a toggle flag, all set by the
 * constructor and changeable by setters. The package-private fields can also be reached directly
 * from this package.
 */
package com.tornevo.core.model;

public class ToolsItem {

    int imageId;
    String title;
    boolean toggle;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int image) {
        this.imageId = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public ToolsItem(int image, String title, boolean toggle) {
        this.imageId = image;
        this.title = title;
        this.toggle = toggle;
    }


}
