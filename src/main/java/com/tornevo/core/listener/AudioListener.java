package com.tornevo.core.listener;

import com.tornevo.core.model.AudioModel;

import java.util.List;

/**
 * The interface Audio listener.
 */
public interface AudioListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param audioList the audio classes
     */
    void setView(List<AudioModel> audioList);
}
