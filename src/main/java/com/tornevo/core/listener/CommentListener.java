package com.tornevo.core.listener;

import com.tornevo.core.model.DoubtCommentModel;

/**
 * The interface Comment listener.
 */
public interface CommentListener {

    /**
     * On reply click.
     *
     * @param comment the comment
     */
    void onReplyClick(DoubtCommentModel comment);

    /**
     * Refresh data.
     */
    void refreshData();

}
