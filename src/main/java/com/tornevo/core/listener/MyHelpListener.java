package com.tornevo.core.listener;

import com.tornevo.core.model.UserHelpDataModel;

import java.util.List;

/**
 * The interface My help listener.
 */
public interface MyHelpListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param helpList the user's help requests
     */
    void setView(List<UserHelpDataModel> helpList);
}
