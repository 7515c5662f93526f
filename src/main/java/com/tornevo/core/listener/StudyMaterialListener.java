package com.tornevo.core.listener;

import com.tornevo.core.model.StudyModel;

import java.util.List;

/**
 * The interface Study material listener.
 */
public interface StudyMaterialListener {
    /**
     * Sets data.
     *
     * @param pdfs the pdfs
     */
    void setData(List<StudyModel> pdfs);

    /**
     * No data.
     */
    void noData();
}
