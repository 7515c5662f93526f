/*
 * Adds nothing to CustomViewModel; the Application passed in goes straight to its constructor.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

/**
 * View model of a bought course's screens; DoubtFragment holds one.
 */
public class MyCourseViewModel extends CustomViewModel {

    public MyCourseViewModel(Application application) {
        super(application);
    }
}
