package com.tornevo.core.listener;

import android.view.View;

import com.tornevo.core.model.CourseCategoryItem;

/**
 * The interface On category item click listener.
 */
public interface OnCategoryItemClickListener {
    /**
     * On click.
     *
     * @param v                the v
     * @param courseCategories the course categories
     * @param position         the position
     */
    void onClick(View v, CourseCategoryItem courseCategories, int position);

    /**
     * On click.
     *
     * @param v      the v
     * @param action the action
     * @param id     the id
     */
    void onClick(View v, final String action, final int id);
}
