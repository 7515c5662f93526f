/*
 * Shows a list of videos that the host owns and fills. The host appends a null entry, which
 * becomes a loading row, while it fetches the next page. The scroll listener added in the
 * constructor sets loading and calls onLoadMore once. It does not call it again until the host
 * calls setLoaded. setEpSpecials does not notify the RecyclerView, so the host must call a notify
 * method after changing the list. Subclasses change only the status label, through bindStatus.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam-special videos of a list that pages in as it is scrolled: a row per video (thumbnail,
 * title, date, watch button) and a loading row for each null entry. Scrolling down to the last
 * rows asks the load-more listener once, until the host calls setLoaded().
 */
public class EPSpecialPreviousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which video the user chose to watch. */
    public interface OnWatchClickListener {
        void onWatchClick(ExamSpecialModel item);
    }

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /** How many rows before the end the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 2;

    private List<ExamSpecialModel> epSpecials = new ArrayList<>();
    private OnWatchClickListener onWatchClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set just before onLoadMore is called and cleared only by setLoaded, so a fast scroll can't
     * request the same page twice.
     */
    private boolean loading;

    public EPSpecialPreviousAdapter(RecyclerView recyclerView) {
        // Attaches a linear layout only when none is set, so a layout set by the caller stays.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a scroll down by the user asks for more, not the layout pass after new data.
                if (dy <= 0 || loading || onLoadMoreListener == null
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                int total = layoutManager.getItemCount();
                // total > 0 keeps an empty list from asking for a page.
                if (total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1 - VISIBLE_THRESHOLD) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** The list shown from now on (kept as given, not copied). */
    public void setEpSpecials(List<ExamSpecialModel> epSpecials) {
        this.epSpecials = epSpecials == null ? new ArrayList<>() : epSpecials;
    }

    public void setOnWatchClickListener(OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** The page asked for has come (or none will): the next scroll to the end may ask again. */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means a loading row; every other entry is a video.
        return epSpecials.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.ep_special_loading_row, parent, false));
        }
        return new SpecialViewHolder(inflater.inflate(R.layout.ep_special_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof SpecialViewHolder)) {
            return;
        }
        SpecialViewHolder row = (SpecialViewHolder) holder;
        ExamSpecialModel item = epSpecials.get(position);
        row.title.setText(item.getTitle());
        row.date.setText(item.getDateAndTime());
        // The thumbnail comes from the video's YouTube link through Tools.GetYoutubeThumbnail.
        Tools.displayImageOriginal(row.itemView.getContext(), row.thumbnail, Tools.GetYoutubeThumbnail(item.getLink()));
        bindStatus(row.status, item);
        // One handler serves both the button and the whole row. A missing listener makes taps do
        // nothing.
        View.OnClickListener watch = v -> {
            if (onWatchClickListener != null) {
                onWatchClickListener.onWatchClick(item);
            }
        };
        row.watch.setOnClickListener(watch);
        row.itemView.setOnClickListener(watch);
    }

    /** The status label of a row; previous videos have none. */
    protected void bindStatus(TextView status, ExamSpecialModel item) {
        // Hidden on every bind, since the row may be recycled from a subclass row that showed a
        // label.
        status.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return epSpecials.size();
    }

    static class SpecialViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView status;
        final Button watch;

        SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ep_special_thumbnail);
            title = itemView.findViewById(R.id.ep_special_title);
            date = itemView.findViewById(R.id.ep_special_date);
            status = itemView.findViewById(R.id.ep_special_status);
            watch = itemView.findViewById(R.id.ep_special_watch);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
