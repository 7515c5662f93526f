package com.tornevo.core.listener;

import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.YoutubeClassStudyModel;

import java.util.List;

/**
 * The interface Free courses listener: the free (YouTube) class screens told what
 * FreeCoursesViewModel fetched.
 */
public interface FreeCoursesListener extends CommonListener {
    /**
     * Sets the exams that have free classes.
     *
     * @param freeCourses the exams
     */
    void setFreeCourses(List<? extends YoutubeClassExamListModel> freeCourses);

    /**
     * Sets the live (or live and upcoming) classes of an exam.
     *
     * @param liveAndUpcomingList the classes
     */
    void setLiveAndUpcomingData(List<? extends FreeClassModel> liveAndUpcomingList);

    /**
     * Sets the study subjects of an exam.
     *
     * @param studyModels the subjects
     */
    void setStudyData(List<? extends YoutubeClassStudyModel> studyModels);

    /**
     * Nothing came: an empty list, an error or no connection.
     */
    void noData();
}
