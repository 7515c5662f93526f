package com.tornevo.core.listener;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.MyPurchaseModel;
import com.tornevo.core.model.PurchasedCourseModel;

/**
 * The interface My purchase listener.
 */
public interface MyPurchaseListener {
    /**
     * Set selected course.
     *
     * @param model the model
     */
    void setSelectedCourse(CourseModel model);

    /**
     * Extend validity.
     *
     * @param purchasedCourseModel the purchased course model
     */
    void extendValidity(PurchasedCourseModel purchasedCourseModel);

    /**
     * On click.
     *
     * @param model the model
     */
    void onClick(MyPurchaseModel model);
}
