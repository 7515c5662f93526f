// Stand-in for Fetch2 (not served here): one download that the download manager tracks.
package com.tonyodev.fetch2;

public interface Download {
}
