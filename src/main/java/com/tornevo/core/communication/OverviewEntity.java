/*
 * Gathers one test result as public mutable fields that start at zero or an empty list, so a
 * caller fills them step by step and reads them back directly.
 */
package com.tornevo.core.communication;

import java.util.ArrayList;

/**
 * The overview of a finished test that ResultFragment works out from the paper: the score out of
 * the total marks, the counts and seconds spent on correct, wrong and unattempted questions, and
 * the same per section.
 */
public class OverviewEntity {
    public double score = 0;
    public int total = 0;
    public int correct = 0;
    public int incorrect = 0;
    public int unattempted = 0;
    public int correctAnswerTimeConsumed = 0;
    public int wrongAnswerTimeConsumed = 0;
    public int unAttemptedAnswerTimeConsumed = 0;
    public int totalTimeConsumed = 0;
    /**
     * Starts empty and never null, so sections can be added without creating the list first.
     */
    public ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList = new ArrayList<>();
}
