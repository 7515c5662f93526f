package com.tornevo.core.listener;

import com.tornevo.core.model.PopUpModel;

import java.util.List;

/**
 * The interface Pop up listener.
 */
public interface PopUpListener {
    /**
     * Sets pop ups.
     *
     * @param popUps the pop ups
     */
    void setPopUps(List<PopUpModel> popUps);
}
