/*
 * An immutable row built in code rather than parsed from JSON: all five fields are final and set
 * once by the constructor.
 */
package com.tornevo.core.model;

/**
 * One row of the eligibility result: a course (type 1) or a test series (type 2) that the user's
 * answers make them eligible for.
 */
public class EligibilityListModel {

    /**
     * These are the values meant for the type field. The constructor stores whatever int it
     * receives without checking it against them.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_TEST_SERIES = 2;

    private final String id;
    private final int type;
    private final String eligibilityName;
    private final String demoVideo;
    private final String title;

    public EligibilityListModel(String id, int type, String eligibilityName, String demoVideo, String title) {
        this.id = id;
        this.type = type;
        this.eligibilityName = eligibilityName;
        this.demoVideo = demoVideo;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getEligibilityName() {
        return eligibilityName;
    }

    public String getTitle() {
        return title;
    }
}
