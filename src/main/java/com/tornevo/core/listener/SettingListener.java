package com.tornevo.core.listener;

/**
 * The interface Setting listener.
 */
public interface SettingListener {
    /**
     * Move to main activity.
     */
    void moveToMainActivity();
}
