// Stand-in for Fetch2 (not served here): the download queue; the members the app calls, fetching for real.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public interface Fetch {

    Fetch setGlobalNetworkType(NetworkType networkType);

    /** Adds the request to the queue; func is told the request, func2 the error when it is not added. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    Fetch retry(int id);

    /** Forgets the download; its file is left on disk. */
    Fetch remove(int id);

    Fetch getDownloadsInGroup(int id, Func<List<Download>> func);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            // Each call starts with an empty queue, while Fetch2 restores the downloads it saved
            // in its database.
            return new FetchImpl(fetchConfiguration.appContext);
        }
    }
}
