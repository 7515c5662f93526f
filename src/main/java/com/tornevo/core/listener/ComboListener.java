package com.tornevo.core.listener;

import com.tornevo.core.model.ComboModel;

import java.util.List;

/**
 * The interface Combo listener.
 */
public interface ComboListener {
    /**
     * Sets combos.
     *
     * @param combos the combos
     */
    void setCombos(List<ComboModel> combos);

    /**
     * Sets selected combo.
     *
     * @param combo the combo
     */
    void setSelectedCombo(ComboModel combo);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();
}
