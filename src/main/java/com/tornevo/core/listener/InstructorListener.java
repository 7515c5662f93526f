package com.tornevo.core.listener;

import com.tornevo.core.model.InstructorDataItem;

/**
 * The interface Instructor listener.
 */
public interface InstructorListener {

    /**
     * Sets selected instructor.
     *
     * @param dataItem the data item
     */
    void setSelectedInstructor(InstructorDataItem dataItem);

    /**
     * Move to instructor details fragment.
     *
     * @param type the type
     */
    void moveToInstructorDetailsFragment(String type);
}
