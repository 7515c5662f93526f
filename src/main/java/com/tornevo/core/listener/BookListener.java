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

    /**
     * A category was tapped.
     *
     * @param category the category
     */
    void onCategoryClick(String category);

    /**
     * A sub-category was tapped.
     *
     * @param subCategory the sub category
     */
    void onSubCategoryClick(String subCategory);
}
