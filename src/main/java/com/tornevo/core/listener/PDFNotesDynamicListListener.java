package com.tornevo.core.listener;

import com.tornevo.core.model.PDFNotesDynamicListDataModel;
import com.tornevo.core.model.StudyModel;

import java.util.List;

/**
 * The interface Pdf notes dynamic list listener.
 */
public interface PDFNotesDynamicListListener extends CommonListener {
    /**
     * Loading.
     *
     * @param loading true while loading
     */
    void loading(boolean loading);

    /**
     * Sets notes.
     *
     * @param notes the notes of the category
     */
    void setNotes(List<PDFNotesDynamicListDataModel> notes);

    /**
     * Sets unique categories.
     *
     * @param studyList the study material of the category
     */
    void setUniqueCategories(List<StudyModel> studyList);
}
