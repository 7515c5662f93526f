package com.tornevo.core.listener;

import com.tornevo.core.model.TeacherModel;

import java.util.List;

/**
 * The interface Doubt listener.
 */
public interface DoubtListener {
    /**
     * Sets the teachers a doubt can be put to.
     *
     * @param teacherModelList the teachers, or null
     */
    void setTeacherList(List<TeacherModel> teacherModelList);
}
