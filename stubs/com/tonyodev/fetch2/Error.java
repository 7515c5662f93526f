// Stand-in for Fetch2 (not served here): why a request or a download failed.
package com.tonyodev.fetch2;

public enum Error {
    REQUEST_ALREADY_EXIST, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR
}
