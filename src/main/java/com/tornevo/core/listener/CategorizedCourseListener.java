package com.tornevo.core.listener;

/**
 * The interface Categorized course listener.
 */
public interface CategorizedCourseListener {
    /**
     * Setup adapter.
     */
    void setupAdapter();
}
