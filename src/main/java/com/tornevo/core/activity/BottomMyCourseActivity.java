package com.tornevo.core.activity;

/**
 * The purchased-course hub opened from the fit-app slider course (extras courseid, testid,
 * isPurchased): the same screen as MyCourseActivity.
 */
public class BottomMyCourseActivity extends MyCourseActivity {
}
