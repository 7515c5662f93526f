package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.viewmodel.NewDownloadViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * My downloads: a Videos tab and a PDFs tab, each listing the titles kept in its download list.
 * Players and the PDF viewer open it with "tab" (0 videos, the default; 1 PDFs) after storing the
 * file to fetch as the latest download model of that kind: that model is added to the tab's list
 * here (once per link) and then cleared.
 */
public class DownloadsActivity extends CustomAppCompatActivity {

    static final String VIDEO_LIST_KEY = "VIDEO_DOWNLOAD_LIST";
    static final String PDF_LIST_KEY = "PDF_DOWNLOAD_LIST";

    private NewDownloadViewModel newDownloadViewModel;
    private ListView downloadsList;
    private TextView noDownloadsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        toolbar.setTitle(R.string.player_my_downloads);
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        downloadsList = findViewById(R.id.downloads_list);
        noDownloadsText = findViewById(R.id.no_downloads_text);
        newDownloadViewModel = new ViewModelProvider(this).get(NewDownloadViewModel.class);

        int tab = getIntent().getIntExtra("tab", 0) == 1 ? 1 : 0;
        addPendingDownload(tab);

        TabLayout tabs = findViewById(R.id.download_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.player_downloads_videos), tab == 0);
        tabs.addTab(tabs.newTab().setText(R.string.player_downloads_pdfs), tab == 1);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                showList(selected.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        showList(tab);
    }

    private static String listKey(int tab) {
        return tab == 1 ? PDF_LIST_KEY : VIDEO_LIST_KEY;
    }

    /**
     * Moves the latest model of the tab's kind into the tab's list, unless a record with the same
     * link is there already, and clears it so it is added only once.
     */
    private void addPendingDownload(int tab) {
        NewDownloadModel pending = tab == 1
                ? newDownloadViewModel.getLatestPdfDownloadModel()
                : newDownloadViewModel.getLatestVideoDownloadModel();
        if (pending == null || pending.getDownloadLink() == null) {
            return;
        }
        if (newDownloadViewModel.isDownloadAlreadyPresent(pending.getDownloadLink(), listKey(tab))) {
            Toast.makeText(this, getResources().getString(R.string.player_download_already_added), Toast.LENGTH_SHORT).show();
        } else {
            newDownloadViewModel.addToDownloadList(pending, listKey(tab));
        }
        if (tab == 1) {
            newDownloadViewModel.setLatestPdfDownloadModel(null);
        } else {
            newDownloadViewModel.setLatestVideoDownloadModel(null);
        }
    }

    private void showList(int tab) {
        List<String> titles = new ArrayList<>();
        for (NewDownloadModel model : newDownloadViewModel.getNewDownloadModelList(listKey(tab))) {
            titles.add(model.getTitle());
        }
        downloadsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        noDownloadsText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        downloadsList.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
