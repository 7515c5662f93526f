package com.tornevo.core.listener;

import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

/**
 * The interface Home listener.
 */
public interface HomeListener {
    /**
     * Sets slider.
     */
    void setSlider();

    /**
     * Sets categories.
     *
     * @param categories the categories
     */
    void setCategories(List<CourseCategoryItem> categories);

    /**
     * Hide dialog.
     */
    void hideDialog();
}
