/*
 * Keeps its own list of download records, keyed by id, and mirrors the download manager's updates
 * into rows. addDownload inserts a record or replaces it by id. update does the same, and also
 * drops the row of a removed download. Every change reaches the screen through the matching notify
 * call. Binding picks each row's text and actions from the download's status: pause for queued or
 * running, continue for paused, retry for failed, and for any other status an openable PDF with no
 * action button.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.listener.ActionListener;
import com.tornevo.core.listener.NewDownloadItemListener;
import com.tornevo.core.model.NewDownloadModel;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF downloads of the download queue, one row each: its title, how far it is, a button that
 * pauses, continues or retries it, and one that removes it. A finished PDF is encrypted once (by
 * the item listener) and opens in the PDF viewer when tapped.
 */
public class NewDownloadPdfAdapter extends RecyclerView.Adapter<NewDownloadPdfAdapter.ViewHolder> {

    private final Context context;
    private final ActionListener actionListener;
    private final NewDownloadItemListener itemListener;
    /**
     * Owned by the adapter and changed only through addDownload and update. Both look the id up
     * first, so the list holds at most one entry per download id.
     */
    private final List<Download> downloads = new ArrayList<>();

    public NewDownloadPdfAdapter(Context context, ActionListener actionListener, NewDownloadItemListener itemListener) {
        this.context = context;
        this.actionListener = actionListener;
        this.itemListener = itemListener;
    }

    /** Adds a row for the download, or refreshes its row when it is listed already. */
    public void addDownload(Download download) {
        // A download that is already listed is found by its id and replaced, so repeated calls for
        // one id never create duplicate rows.
        int position = indexOf(download.getId());
        if (position < 0) {
            downloads.add(download);
            // The new row is always the last one, at index size - 1 after the add; for example, a
            // third download lands at index 2.
            notifyItemInserted(downloads.size() - 1);
        } else {
            downloads.set(position, download);
            notifyItemChanged(position);
        }
        // The listener is told on both paths, whether a row was inserted or refreshed.
        itemListener.logDownloadList();
    }

    /** Shows the download's new state; a removed download loses its row. */
    public void update(Download download, long etaInMillis, long downloadedBytesPerSecond) {
        int position = indexOf(download.getId());
        // A removed download leaves the list at once, and neither encryption nor an add runs for
        // it. A removed download that is not listed is ignored.
        if (download.getStatus() == Status.REMOVED) {
            if (position >= 0) {
                downloads.remove(position);
                notifyItemRemoved(position);
            }
            return;
        }
        if (download.getStatus() == Status.COMPLETED) {
            // Runs on every update that carries COMPLETED, before the row is added or refreshed.
            // This includes an update for a download that is not listed yet.
            itemListener.encryptFile(download);
        }
        if (position < 0) {
            // A download first seen through update gets its row here, and addDownload then also
            // logs the list.
            addDownload(download);
        } else {
            downloads.set(position, download);
            notifyItemChanged(position);
        }
    }

    private int indexOf(int id) {
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getId() == id) {
                return i;
            }
        }
        // -1 means not found; callers test for a negative index.
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.element_new_download_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Download download = downloads.get(position);
        NewDownloadModel model = itemListener.getNewDownloadModel(download.getUrl());
        // With no model for the URL, the title is the last part of the file path; for example, a
        // file at /x/notes.pdf shows "notes.pdf".
        String title = model != null ? model.getTitle() : new File(download.getFile()).getName();
        holder.name.setText(title);
        // Holders are reused, so the action button and the row's click listener are reset first.
        // Otherwise a row once shown as a finished PDF would keep its button hidden and would
        // still open the viewer.
        holder.action.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        switch (download.getStatus()) {
            case QUEUED:
                holder.status.setText(R.string.waiting);
                holder.action.setText(R.string.pause_);
                holder.action.setOnClickListener(v -> actionListener.onPauseDownload(download.getId()));
                break;
            case DOWNLOADING:
                holder.status.setText(context.getString(R.string.downloading_) + " "
                        + Math.max(0, download.getProgress()) + "%");
                holder.action.setText(R.string.pause_);
                holder.action.setOnClickListener(v -> actionListener.onPauseDownload(download.getId()));
                break;
            case PAUSED:
                holder.status.setText(R.string.new_download_paused);
                holder.action.setText(R.string.continue_);
                holder.action.setOnClickListener(v -> actionListener.onResumeDownload(download.getId()));
                break;
            case FAILED:
                holder.status.setText(R.string.error_downloading);
                holder.action.setText(R.string.continue_);
                // A failed download is retried, not resumed, even though its button has the same
                // label as a paused one.
                holder.action.setOnClickListener(v -> actionListener.onRetryDownload(download.getId()));
                break;
            default:
                // Reached by COMPLETED and by every status not named above.
                holder.status.setText(R.string.view_pdf);
                holder.action.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("title", title);
                    // The viewer gets the local file's URI, the title and the download's URL as
                    // extras.
                    intent.putExtra("uri", Uri.fromFile(new File(download.getFile())));
                    intent.putExtra("url", download.getUrl());
                    context.startActivity(intent);
                });
                break;
        }
        // Removal passes the whole download rather than its id, and it is wired for every status.
        holder.remove.setOnClickListener(v -> actionListener.onRemoveDownload(download));
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView action;
        final TextView remove;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.info_text);
            action = itemView.findViewById(R.id.action);
            remove = itemView.findViewById(R.id.remove);
        }
    }
}
