/*
 * Lists the downloaded PDFs recorded in the TinyDb table and passes an optional url and title from
 * the arguments to DownloadPdfAdapter. onViewCreated looks up the views, reads the arguments and
 * then calls updateList, which rebuilds the list and creates a new adapter on every call. The list
 * and empty-state views sit in static fields, so code outside the fragment reaches the views of
 * the most recently created instance.
 */
package com.tornevo.core.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.DownloadPdfAdapter;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.model.DownloadModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DownloadPDFsFragment extends Fragment {
    private final String TAG = "DownloadPDFsFragment";
    public static RecyclerView recyclerView;
    private DownloadPDFsFragment downloadPDFsFragment;
    private List<DownloadModel> recyclerViewItems = new ArrayList<>();

    private TinyDb tinyDb;
    private String title, url;
    public static LinearLayout noDownloads;

    public DownloadPDFsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_download_pdfs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        downloadPDFsFragment=this;
        recyclerView = view.findViewById(R.id.rv_downloading_pdf);
        tinyDb = new TinyDb(getContext());
        FetchDataFromBundle(getArguments());
        noDownloads = view.findViewById(R.id.no_item_layout);
        noDownloads.setVisibility(View.GONE);

        updateList();
    }

    /**
     * Reads every table row into a DownloadModel and keeps only rows whose type is exactly "pdf",
     * case-sensitive: rows typed "pdf", "PDF" and "Video" yield one item. The same list object is
     * cleared and refilled on each call. An exception while reading is printed, and the items
     * collected so far are still shown.
     */
    public void updateList() {
        recyclerViewItems.clear();
        try{
            Cursor cursor = tinyDb.GetAllTable();

            if (cursor.moveToFirst()){
                do {
                    DownloadModel downloadModel=new DownloadModel(cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("link")),
                            cursor.getString(cursor.getColumnIndex("path")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("isdownload")),
                            cursor.getString(cursor.getColumnIndex("save_flag")));

                    Timber.e("name = "+downloadModel.getNAME()+
                            "\n link = "+downloadModel.getDOWNLOAD_LINK()+
                            "\ntype = "+downloadModel.getTYPE()+
                            "\n downloaded = "+downloadModel.getIS_DOWNLOADED());

                    if(downloadModel.getTYPE().equals("pdf")) {
                        recyclerViewItems.add(downloadModel);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
        }
            // A new adapter is built only while the fragment has a Context; it is given the
            // pending title and url.
            if(getContext()!=null) {
                DownloadPdfAdapter downloadPdfAdapter = new DownloadPdfAdapter(getContext(), recyclerViewItems, recyclerView,downloadPDFsFragment);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                downloadPdfAdapter.setToDownload(title, url);
                recyclerView.setAdapter(downloadPdfAdapter);
            }
        // With no PDF rows, the empty-state layout replaces the list.
        if(recyclerViewItems.isEmpty()){
            noDownloads.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing bundle or missing keys leave url and title null, and those nulls are passed on to
     * setToDownload.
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
