package com.tornevo.core.listener;

import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;

import java.util.List;

/**
 * The interface Recorded listener.
 */
public interface RecordedListener extends CommonListener {
    /**
     * Loading.
     *
     * @param loading true while loading
     */
    void loading(boolean loading);

    /**
     * Sets my course study.
     *
     * @param myCourseStudyList the subjects, or null
     */
    void setMyCourseStudy(List<MyCourseStudyModel> myCourseStudyList);

    /**
     * Sets all subjects.
     *
     * @param allTopicList the topics, or null
     */
    void setAllSubjects(List<AllTopicModel> allTopicList);

    /**
     * Sets all recorded.
     *
     * @param allRecordList the recordings, or null
     */
    void setAllRecorded(List<AllRecordModel> allRecordList);

    /**
     * Sets free content.
     *
     * @param freeContentList the free content, or null
     */
    void setFreeContent(List<AllRecordModel> freeContentList);

    /**
     * Sets all concept.
     *
     * @param allConceptList the concepts, or null
     */
    void setAllConcept(List<AllConceptModel> allConceptList);
}
