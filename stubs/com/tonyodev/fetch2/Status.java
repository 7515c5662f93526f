// Stand-in for Fetch2 (not served here): the states of a download.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, REMOVED
}
