package com.tornevo.core.listener;

/**
 * The interface New download listener.
 */
public interface NewDownloadListener {

}
