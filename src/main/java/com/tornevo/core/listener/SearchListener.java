package com.tornevo.core.listener;

import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

/**
 * The interface Search listener.
 */
public interface SearchListener {
    /**
     * Set selected course.
     *
     * @param courseModel the course model
     */
    void setSelectedCourse(CourseModel courseModel);

    /**
     * Set course list.
     *
     * @param courseModelList the course model list
     */
    void setCourseList(List<CourseModel> courseModelList);

    /**
     * Set test series list.
     *
     * @param testSeriesModelList the test series model list
     */
    void setTestSeriesList(List<TestSeriesModel> testSeriesModelList);

    /**
     * Sets selected test series.
     *
     * @param testSeriesModel the test series model
     */
    void setSelectedTestSeries(TestSeriesModel testSeriesModel);

    /**
     * Sets my test.
     *
     * @param myTest the my test
     */
    void setMyTest(boolean myTest);

    /**
     * Set free records.
     *
     * @param records the records
     */
    void setFreeRecords(List<AllRecordYoutubeClassModel> records);

    /**
     * Set paid records.
     *
     * @param records the records
     */
    void setPaidRecords(List<AllRecordModel> records);

    /**
     * Show dialog.
     */
    void showDialog();

    /**
     * Dismiss dialog.
     */
    void dismissDialog();

    /**
     * Move to course detail fragment.
     */
    void moveToCourseDetailFragment();

    /**
     * Move to test title fragment.
     */
    void moveToTestTitleFragment();


    /**
     * Paid course activity.
     *
     * @param courseId the course id
     * @param title    the title
     * @param id       the id
     */
    void paidCourseActivity(String courseId, String title, String id);

    /**
     * Sets no result layout.
     *
     * @param s the s
     */
    void setNoResultLayout(String s);
}
