package com.tornevo.core.listener;

import com.tornevo.core.model.RankModel;

/**
 * The interface Test overview listener.
 */
public interface TestOverviewListener {
    /**
     * Sets rank.
     *
     * @param myRank the my rank
     */
    void setRank(RankModel myRank);
}
