package com.tornevo.core.listener;

import com.tornevo.core.model.AppCategoryDataModel;

import java.util.List;

/**
 * The interface Preference category listener.
 */
public interface PreferenceCategoryListener {
    /**
     * Sets user app categories.
     *
     * @param categories the categories
     */
    void setUserAppCategories(List<AppCategoryDataModel> categories);

    /**
     * User category updated.
     */
    void userCategoryUpdated();

}
