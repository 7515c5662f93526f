package com.tornevo.core.listener;

import com.tornevo.core.model.DoubtCommentModel;
import com.tornevo.core.model.DoubtsModel;

/**
 * The interface Image upload listener: hears where an uploaded picture was stored.
 */
public interface ImageUploadListener {
    /**
     * On image upload.
     *
     * @param imageUrl     the stored picture's path
     * @param doubtsModel  the doubt the picture belongs to
     * @param commentModel the answer the picture belongs to, or null for a new doubt
     */
    void onImageUpload(String imageUrl, DoubtsModel doubtsModel, DoubtCommentModel commentModel);
}
