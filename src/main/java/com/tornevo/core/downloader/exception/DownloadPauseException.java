/*
 * An exception for a paused download that carries a status code, with an optional message and
 * cause. Each constructor passes its arguments unchanged to the matching DownloadException
 * constructor.
 */
package com.tornevo.core.downloader.exception;

public class DownloadPauseException extends DownloadException {
    public DownloadPauseException(int statusCode) {
        super(statusCode);
    }

    public DownloadPauseException(int statusCode, String message) {
        super(statusCode, message);
    }

    public DownloadPauseException(int statusCode, Throwable t) {
        super(statusCode, t);
    }

    public DownloadPauseException(int statusCode, String message, Throwable t) {
        super(statusCode, message, t);
    }
}
