package com.tornevo.core.listener;

import androidx.fragment.app.Fragment;

/**
 * The interface Tools listener.
 */
public interface ToolsListener {
    /**
     * Add fragment.
     *
     * @param fragment the fragment
     */
    void addFragment(Fragment fragment);
}
