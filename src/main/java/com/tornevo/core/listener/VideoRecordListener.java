/*
 * Requests a video view update for one named item at a position.
 */
package com.tornevo.core.listener;

public interface VideoRecordListener {
    void updateVideoView(String name, int position);
}
