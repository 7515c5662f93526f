package com.tornevo.core.listener;

import com.tornevo.core.model.NoteCategoryModel;

import java.util.List;

/**
 * The interface Note listener.
 */
public interface NoteListener {
    /**
     * Shows please wait dialog.
     */
    void showPleaseWaitDialog();

    /**
     * Dismisses please wait dialog.
     */
    void dismissPleaseWaitDialog();

    /**
     * Sets category.
     *
     * @param categoryList the note categories
     */
    void setCategory(List<NoteCategoryModel> categoryList);
}
