/*
 * An immutable value built in code. The constructor copies title, image, background and id into
 * final fields that only getters expose. A tile therefore never changes after creation, and
 * nothing here stops two tiles from sharing an id.
 */
package com.tornevo.core.model;

/**
 * One home tile: its title, icon and background, and the id that picks the screen it opens.
 */
public class GridModel {

    private final String title;
    private final int image;
    private final int background;
    private final int id;

    /**
     * @param count a value the tiles give as 0; nothing reads it
     */
    public GridModel(String title, int image, int background, int count, int id) {
        this.title = title;
        this.image = image;
        this.background = background;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getBackground() {
        return background;
    }

    public int getId() {
        return id;
    }
}
