package com.tornevo.core.listener;

/**
 * The interface Video view permission listener.
 */
public interface VideoViewPermissionListener extends CommonListener {
    /**
     * Sets permission.
     *
     * @param permission whether the user may view the video
     */
    void setPermission(boolean permission);
}
