package com.tornevo.core.listener;

import com.tornevo.core.model.CategorizedBookDataModel;
import com.tornevo.core.model.SubCategoryDataModel;

import java.util.List;

/**
 * The interface Book listener.
 */
public interface BookListener extends CommonListener {
    /**
     * Sets categories.
     *
     * @param categories the book categories
     */
    void setCategories(List<CategorizedBookDataModel> categories);

    /**
     * Sets sub categories.
     *
     * @param subCategories the sub categories of the chosen category
     */
    void setSubCategories(List<SubCategoryDataModel> subCategories);
}
