package com.tornevo.core.listener;

import com.tornevo.core.model.StudyModel;

import java.util.List;

/**
 * The interface Note list listener.
 */
public interface NoteListListener {
    /**
     * Sets notes.
     *
     * @param studyList the study list
     */
    void setNotes(List<StudyModel> studyList);
}
