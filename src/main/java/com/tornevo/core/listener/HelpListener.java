/*
 * Signals plain success or failure through two callbacks that carry no data.
 */
package com.tornevo.core.listener;

public interface HelpListener {
    void onSuccess();

    void onFailure();
}
