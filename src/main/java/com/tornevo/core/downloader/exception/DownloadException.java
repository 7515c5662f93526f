/*
 * An exception that carries the status code a download ended with, alongside the usual message and
 * cause options of Exception.
 */
package com.tornevo.core.downloader.exception;

/**
 * A failed download, with the status code it ended with.
 */
public class DownloadException extends Exception {
    /**
     * Every constructor sets this once; no range is checked, so zero or a negative code is kept as
     * given.
     */
    private final int statusCode;

    public DownloadException(int statusCode) {
        this.statusCode = statusCode;
    }

    public DownloadException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public DownloadException(int statusCode, Throwable t) {
        super(t);
        this.statusCode = statusCode;
    }

    public DownloadException(int statusCode, String message, Throwable t) {
        super(message, t);
        this.statusCode = statusCode;
    }
}
