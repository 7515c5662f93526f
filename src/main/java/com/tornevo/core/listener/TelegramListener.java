package com.tornevo.core.listener;

import com.tornevo.core.model.TelegramModel;

import java.util.List;

/**
 * The interface Telegram listener.
 */
public interface TelegramListener {
    /**
     * Sets telegram list.
     *
     * @param telegramModelList the telegram model list
     */
    void setTelegramList(List<TelegramModel> telegramModelList);

    /**
     * Sets no data layout.
     */
    void setNoDataLayout();
}
