/*
 * Adds nothing to PaidCourseRecordAdapter; it passes the context, the records and the dialog
 * straight to its constructor.
 */
package com.tornevo.core.adapter;

import android.app.Dialog;
import android.content.Context;

import com.tornevo.core.model.AllRecordModel;

import java.util.List;

/**
 * The class videos of a course (VideosFragment): the recorded-class list of PaidCourseRecordAdapter,
 * whose rows open the player each record's fields choose.
 */
public class FitAppPaidCourseRecordAdapter extends PaidCourseRecordAdapter {

    public FitAppPaidCourseRecordAdapter(Context context, List<AllRecordModel> list, Dialog dialog) {
        super(context, list, dialog);
    }
}
