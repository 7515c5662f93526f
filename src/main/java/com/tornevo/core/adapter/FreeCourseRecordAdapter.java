/*
 * Binds each free record to a row with its title, date and thumbnail. It then chooses a row action
 * from the material type: "PDF", in any case, opens the PDF viewer. Anything else is treated as a
 * YouTube video, and any notes PDF gets a separate button. The video id is cut from the file link
 * before YoutubePlayerActivity starts.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * Lists free class records (YouTube videos and PDFs). A video opens in the YouTube player, a PDF
 * in the PDF viewer; a video's notes PDF has its own button.
 */
public class FreeCourseRecordAdapter extends RecyclerView.Adapter<FreeCourseRecordAdapter.ViewHolder> {

    private final Activity activity;
    private final List<AllRecordYoutubeClassModel> records;

    public FreeCourseRecordAdapter(Activity activity, List<AllRecordYoutubeClassModel> records) {
        this.activity = activity;
        // Kept as given and may be null; getItemCount then reports no rows.
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.free_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllRecordYoutubeClassModel record = records.get(position);
        holder.title.setText(record.getTitle());
        // A null or empty date hides the date line. Both branches set visibility because rows are
        // recycled.
        if (record.getDate_and_time() == null || record.getDate_and_time().isEmpty()) {
            holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(record.getDate_and_time());
        }
        Tools.displayImageOriginal(activity, holder.thumbnail, thumbnailOf(record));

        if (isPdf(record)) {
            // A PDF row has no notes button; a tap anywhere on the row opens its own file link.
            holder.pdf.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> openPdf(record.getFile_link(), record));
        } else {
            holder.itemView.setOnClickListener(v -> openVideo(record));
            String notes = record.getPdf_link();
            // The notes button shows only when the video has a non-empty pdf link, and it opens
            // that link in the viewer.
            if (notes == null || notes.isEmpty()) {
                holder.pdf.setVisibility(View.GONE);
            } else {
                holder.pdf.setVisibility(View.VISIBLE);
                holder.pdf.setOnClickListener(v -> openPdf(notes, record));
            }
        }
    }

    private static boolean isPdf(AllRecordYoutubeClassModel record) {
        return "PDF".equalsIgnoreCase(record.getMaterial_type());
    }

    private static String thumbnailOf(AllRecordYoutubeClassModel record) {
        // The stored thumbnail wins. Without one, PDFs and records with no file link get "", and
        // videos get a thumbnail built from the link.
        if (record.getThumbnail() != null && !record.getThumbnail().isEmpty()) {
            return record.getThumbnail();
        }
        if (isPdf(record) || record.getFile_link() == null) {
            return "";
        }
        // Any exception from building the thumbnail from an odd link yields "" instead of failing
        // the bind.
        try {
            return Tools.GetYoutubeThumbnail(record.getFile_link());
        } catch (Exception e) {
            return "";
        }
    }

    private void openPdf(String url, AllRecordYoutubeClassModel record) {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", record.getTitle());
        // save_flag is passed through unchanged for the viewer to read.
        intent.putExtra("save_flag", record.getSave_flag());
        activity.startActivity(intent);
    }

    /**
     * The file link is a YouTube link or id: the id is the text after the last '=' or, without
     * one, after the last '/'.
     */
    private void openVideo(AllRecordYoutubeClassModel record) {
        String link = record.getFile_link() == null ? "" : record.getFile_link();
        // When there is no '=', lastIndexOf returns -1, so substring(0) is the whole link and the
        // length check below catches it. For example, "watch?v=abc" gives "abc".
        String videoId = link.substring(link.lastIndexOf('=') + 1);
        // Falls back to the text after the last '/'. For example, "host/abc" gives "abc", a bare
        // id with no '/' stays whole, and a link ending in '=' also falls back here.
        if (videoId.length() == link.length() || videoId.isEmpty()) {
            videoId = link.substring(link.lastIndexOf('/') + 1);
        }
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("title", record.getTitle());
        intent.putExtra("videoId", videoId);
        intent.putExtra("classid", record.getId());
        // The class id and chat status go to the player along with the title and video id.
        intent.putExtra("chat_status", record.getChatStatus());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView pdf;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.free_record_thumbnail);
            title = itemView.findViewById(R.id.free_record_title);
            date = itemView.findViewById(R.id.free_record_date);
            pdf = itemView.findViewById(R.id.free_record_pdf);
        }
    }
}
