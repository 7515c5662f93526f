package com.tornevo.core.listener;

/**
 * The interface Exam filter listener.
 */
public interface ExamFilterListener {
    /**
     * On exam filter clicked.
     *
     * @param exam the exam
     */
    void onExamFilterClicked(String exam);
}
