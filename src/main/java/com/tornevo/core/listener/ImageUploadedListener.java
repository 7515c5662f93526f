package com.tornevo.core.listener;

/**
 * The interface Image uploaded listener.
 */
public interface ImageUploadedListener {
    /**
     * Uploaded successfully.
     *
     * @param imageUrl the image url
     */
    void uploadedSuccessfully(String imageUrl);
}
