/*
 * Lists job notices by title in a paged list, where a null entry stands for a loading row at the
 * end. A caller appends that placeholder with AddList(null), later drops it with RemoveItem, then
 * appends the next page with AddList(list). Tapping a row's info button opens its link, either in
 * PdfViewerActivity or in a WebViewFragment. The share area builds a message worded by category
 * and shares it once storage write permission is granted.
 */
package com.tornevo.core.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.fragment.WebViewFragment;
import com.tornevo.core.model.JobNotification;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class JobsNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JobNotification> jobs;
    private Context context;
    private int content;
    private Activity activity;

    /**
     * Chooses the share wording: 1, 2 and 3 pick the vacancy, result and admit-card strings. The
     * three-argument constructor leaves it 0 and activity null.
     */
    private int category;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public JobsNotificationAdapter(Context context, List<JobNotification> jobs, int content){
        this.context = context;
        this.jobs = jobs;
        this.content = content;
    }

    public JobsNotificationAdapter(Context context, List<JobNotification> jobs, int content, int category, Activity activity) {
        this.context = context;
        this.jobs = jobs;
        this.content = content;
        this.category = category;
        this.activity = activity;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: a real job gets the title row, a null entry gets
        // the item_loading layout.
        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.notes_list_content, parent, false);
            return new WebContentHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // For a loading row this is null, but it is only read in the title-row branch.
        JobNotification job = jobs.get(position);

        if(holder instanceof WebContentHolder){
            ((WebContentHolder)holder).itemName.setText(job.getTitle());
        }else{
            showLoadingView((LoadingViewHolder)holder, position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if(jobs != null){
            return jobs.size();
        }else{
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row that AddList(null) appends.
        return jobs.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Drops the last entry, expected to be the loading placeholder, and notifies at the new size.
     * With 11 entries, index 10 is removed and notifyItemRemoved(10) fires. On an empty list,
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void RemoveItem(){
        jobs.remove(jobs.size()-1);
        notifyItemRemoved(jobs.size());
    }

    public void AddList(List<JobNotification> addList){
        // Creates the list on demand so AddList also works when the adapter was built with null.
        if (jobs == null) {
            jobs = new ArrayList<>();
        }

        // Inserts are reported from the old end. With 10 entries, adding 5 jobs fires
        // notifyItemRangeInserted(10, 5), and AddList(null) puts the placeholder at 10 and fires
        // notifyItemInserted(10).
        int oldSize = jobs.size();
        if (addList == null) {
            // A null entry shows the loading row
            jobs.add(null);
            notifyItemInserted(oldSize);

        } else {
            jobs.addAll(addList);
            notifyItemRangeInserted(oldSize, addList.size());
        }
    }

    public class WebContentHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public LinearLayout button, jobLayout, shareLayout;

        public TextView infoButton;

        public WebContentHolder(View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.name);
            button = itemView.findViewById(R.id.info_button);
            jobLayout = itemView.findViewById(R.id.job_layout);
            shareLayout = itemView.findViewById(R.id.share_layout);

            infoButton = itemName.findViewById(R.id.info_button);

            // Listeners are set once per holder and look up the job with getAdapterPosition at
            // click time, so a recycled holder acts on the row it currently shows.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = jobs.get(getAdapterPosition()).getLink();
                    Timber.e("url: %s", jobs.get(getAdapterPosition()).getLink());
                    // Links containing this fixed substring open as a PDF, always with save_flag
                    // "0". All other links open in a web view.
                    if(url.contains("downloads.example")){
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("url", jobs.get(getAdapterPosition()).getLink());
                        intent.putExtra("title", jobs.get(getAdapterPosition()).getTitle());
                        intent.putExtra("save_flag", "0");
                        context.startActivity(intent);
                    } else {
                        // The web view fragment is added to the cf_fragment_container of the
                        // context's screen, tagged with WebViewFragment.TAG.
                        FragmentHelper.addFragment(context, R.id.cf_fragment_container, WebViewFragment.newInstance(jobs.get(getAdapterPosition()).getLink()), WebViewFragment.TAG);
                    }
                }
            });

            shareLayout.setOnClickListener(view -> {
                // Sharing happens only once the permission is granted. Otherwise the tap requests
                // it with request code 9 through activity, which only the five-argument
                // constructor sets, and the user must tap again.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    String title = jobs.get(getAdapterPosition()).getTitle();

                    String messageShare = "";
                    // Each message is a heading string, the title in quotes, the link on its own
                    // line, then the download_app string. Categories 2 and 3 add their "more" text
                    // after the title. Any category other than 1–3 matches no case.
                    switch(category) {
                        case 1:
                            messageShare = context.getResources().getString(R.string.job_vacancy) + " \"" + title + " \"\n" + jobs.get(getAdapterPosition()).getLink() + "\n" + context.getResources().getString(R.string.download_app);
                            break;
                        case 2:
                            messageShare = context.getResources().getString(R.string.job_results) + " \"" + title + " \" " + context.getResources().getString(R.string.job_results_more) + "\n" + jobs.get(getAdapterPosition()).getLink() + "\n" + context.getResources().getString(R.string.download_app);
                            break;
                        case 3:
                            messageShare = context.getResources().getString(R.string.job_admit_card) + " \"" + title + " \" " + context.getResources().getString(R.string.job_admit_card_more) + "\n" + jobs.get(getAdapterPosition()).getLink() + "\n" + context.getResources().getString(R.string.download_app);
                            break;
                    }
                    AppUtil.share(context, messageShare);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            9);
                }
            });
        }
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    /**
     * Holder for the null placeholder row; nothing is bound into it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
