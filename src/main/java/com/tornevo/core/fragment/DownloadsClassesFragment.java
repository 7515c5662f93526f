/*
 * Lists the downloaded videos recorded in the TinyDb table, along with an optional url and title
 * from the arguments for DownloadVideoAdapter. Views, arguments and the TinyDb are set up in
 * onCreateView, and updateList runs in onActivityCreated, once those exist. The list and
 * empty-state views are static fields reachable from outside code; onDestroyView clears them only
 * while they still belong to this instance's view.
 */
package com.tornevo.core.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.DownloadVideoAdapter;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.model.DownloadModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadsClassesFragment extends Fragment {
    public static LinearLayout noDownloads;
    public static RecyclerView rv;
    private static final int REQUEST_DOWNLOAD_DETAIL_PAGE = 100;
    private DownloadsClassesFragment downloadsClassesFragment;
    String title, url;
    List<DownloadModel> recyclerViewItems;
    private DownloadVideoAdapter downloadVideoAdapter;
    DownloadModel downloadModel;
    private TinyDb tinyDb;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_downloaded_clasess, container, false);

        // Arguments are read here so url and title are set before updateList hands them to the
        // adapter.
        FetchDataFromBundle(getArguments());
        downloadsClassesFragment = this;
        tinyDb = new TinyDb(getContext());

        rv = view.findViewById(R.id.rv_downloading_classes);
        noDownloads = view.findViewById(R.id.no_item_layout);
        noDownloads.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rv, noDownloads and tinyDb are already set.
        updateList();
    }

    public void updateList() {
        // A new list per call, so each new adapter gets its own list.
        recyclerViewItems = new ArrayList<>();
        recyclerViewItems.clear();
        try {
            Cursor cursor = tinyDb.GetAllTable();

            if (cursor.moveToFirst()) {
                do {
                    downloadModel = new DownloadModel(cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("link")),
                            cursor.getString(cursor.getColumnIndex("path")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("isdownload")),
                            cursor.getString(cursor.getColumnIndex("save_flag")));
                    // Keeps rows whose type is exactly "Video" and skips any row already
                    // collected, as judged by DownloadModel's equals: types "Video", "video" and
                    // "pdf" give one item.
                    if (!recyclerViewItems.contains(downloadModel) && downloadModel.getTYPE().equals("Video")) {
                        recyclerViewItems.add(downloadModel);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }        catch (Exception e) {
            e.printStackTrace();
            // The toast uses getActivity, which can be null when the fragment is
            // detached.
            Toast.makeText(getContext(),
                    getActivity().getResources().getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }
        // The adapter is rebuilt only while a Context is available; it receives the pending title
        // and url.
        if(getContext() != null) {
            downloadVideoAdapter =
                    new DownloadVideoAdapter(getContext(), downloadsClassesFragment, recyclerViewItems);
            Log.e("DOWNLOAD TAG", url + "\n" + title + "----------------- fragment-");

            downloadVideoAdapter.setToDownload(title, url);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(downloadVideoAdapter);
        }

        // With no video rows, the empty-state layout replaces the list.
        if(recyclerViewItems.isEmpty()){
            noDownloads.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Clears the static views only when rv is still this view's recycler; if another instance
        // has since set them, its references are left alone.
        if (view != null && rv != null && rv == view.findViewById(R.id.rv_downloading_classes)) {
            rv = null;
            noDownloads = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A missing bundle or missing keys leave url and title null for the adapter.
     */
    void FetchDataFromBundle(Bundle bundle) {
        if (bundle == null)
            return;
        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
        }

    }
}
