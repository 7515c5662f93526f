/*
 * Opens the downloads tabs on the requested tab. First, it turns any pending download model of
 * that kind into a row in the downloads table, plus url and title arguments. The tab fragment gets
 * a copy of the intent's extras with those added, and "type" set to "pdf" for the PDF tab. All of
 * this runs only on first creation, so a restored screen neither adds the row again nor reads the
 * model again.
 */
package com.tornevo.core.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.fragment.DownloadsTabFragment;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.viewmodel.NewDownloadViewModel;

/**
 * My downloads: hosts DownloadsTabFragment (Videos / PDFs). Players and the PDF viewer open it with
 * "tab" (0 videos, the default; 1 PDFs) after storing the file to fetch as the latest download
 * model of that kind: that file is added to the downloads table (once per link, not yet downloaded,
 * with no path: its row records where it saved the file) and named to the tabs as "url" and
 * "title", so that its row starts fetching it; the model is then cleared.
 */
public class DownloadsActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        toolbar.setTitle(R.string.player_my_downloads);
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        if (savedInstanceState == null) {
            // Any value other than 1, including a missing extra, falls back to the videos tab.
            int tab = getIntent().getIntExtra("tab", 0) == 1 ? 1 : 0;
            // A copy, so adding arguments doesn't change the intent's own extras.
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            addPendingDownload(tab, arguments);
            if (tab == 1) {
                arguments.putString("type", "pdf");
            }
            DownloadsTabFragment fragment = new DownloadsTabFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.downloads_container, fragment, DownloadsTabFragment.TAG)
                    .commit();
        }
    }

    private void addPendingDownload(int tab, Bundle arguments) {
        NewDownloadViewModel newDownloadViewModel = new ViewModelProvider(this).get(NewDownloadViewModel.class);
        NewDownloadModel pending = tab == 1
                ? newDownloadViewModel.getLatestPdfDownloadModel()
                : newDownloadViewModel.getLatestVideoDownloadModel();
        // Nothing to add when no model is pending or the model has no link; the tabs then get only
        // the intent's extras.
        if (pending == null || pending.getDownloadLink() == null) {
            return;
        }
        TinyDb tinyDb = new TinyDb(this);
        // A non-empty status for the link counts as already added. The toast reports this, but the
        // url and title are still passed on.
        if (!tinyDb.getDownloadStatus(pending.getDownloadLink()).isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.player_download_already_added), Toast.LENGTH_SHORT).show();
        } else {
            ContentValues values = new ContentValues();
            values.put(TinyDb.NAME, pending.getTitle());
            values.put(TinyDb.IMAGE_LINK, pending.getYoutubeLink());
            values.put(TinyDb.DOWNLOAD_LINK, pending.getDownloadLink());
            // Empty until the download finishes and its row records where the file went.
            values.put(TinyDb.SAVED_PATH, "");
            values.put(TinyDb.TYPE, pending.getType());
            values.put(TinyDb.IS_DOWNLOADED, pending.getIsDownloaded());
            values.put(TinyDb.SAVE_FLAG, pending.getSaveFlag());
            tinyDb.getWritableDatabase().insert(TinyDb.TABLE_NAME, null, values);
        }
        // The helper is closed right after its one insert.
        tinyDb.close();
        arguments.putString("url", pending.getDownloadLink());
        arguments.putString("title", pending.getTitle());
        if (tab == 1) {
            // Cleared so that opening this screen later doesn't add the same file again.
            newDownloadViewModel.setLatestPdfDownloadModel(null);
        } else {
            newDownloadViewModel.setLatestVideoDownloadModel(null);
        }
    }
}
