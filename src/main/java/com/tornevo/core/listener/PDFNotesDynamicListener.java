package com.tornevo.core.listener;

import com.tornevo.core.model.PDFNotesDynamicDataModel;
import com.tornevo.core.model.StudyMaterialUniqueCategoryData;

import java.util.List;

/**
 * The interface Pdf notes dynamic listener.
 */
public interface PDFNotesDynamicListener extends CommonListener {
    /**
     * Sets category.
     *
     * @param categories the categories
     */
    void setCategory(List<PDFNotesDynamicDataModel> categories);

    /**
     * Sets study material unique category.
     *
     * @param categories the study material categories
     */
    void setStudyMaterialUniqueCategory(List<StudyMaterialUniqueCategoryData> categories);
}
