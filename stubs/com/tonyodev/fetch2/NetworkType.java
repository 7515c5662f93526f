// Stand-in for Fetch2 (not served here): the networks downloads may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
