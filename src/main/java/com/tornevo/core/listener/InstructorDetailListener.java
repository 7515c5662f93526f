/*
 * Hands one InstructorDataItem to an implementer so it can fill its view.
 */
package com.tornevo.core.listener;

import com.tornevo.core.model.InstructorDataItem;

public interface InstructorDetailListener {
    void setView(InstructorDataItem instructorData);
}
