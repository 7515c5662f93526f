package com.tornevo.core.listener;

import com.tornevo.core.model.InstructorDataItem;

import java.util.List;

/**
 * The interface Teacher listener.
 */
public interface TeacherListener {
    /**
     * Sets instructors.
     *
     * @param instructors the instructors
     */
    void setInstructors(List<InstructorDataItem> instructors);
}
