// Stand-in for Fetch2 (not served here): one download that the download manager tracks.
package com.tonyodev.fetch2;

public interface Download {

    /** Made from the url and the file, as the library does. */
    int getId();

    String getUrl();

    /** The path of the file it is written to. */
    String getFile();

    Status getStatus();

    /** Bytes written so far. */
    long getDownloaded();

    /** Percent done, or -1 while the size is not known. */
    int getProgress();

    /** When it was enqueued, in ms since the epoch. */
    long getCreated();
}
