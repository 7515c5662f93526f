/*
 * Asks FeedViewModel for posts, with this fragment as the listener, on creation and on every
 * pull-down. The view model answers through setView with the posts, or through
 * setLayoutForNoResult with a message. The course id stays an empty string unless a courseid
 * argument is given, and that difference separates the general feed from a course's tab. Each
 * answer replaces the adapter with a new one built over a copy of the posts.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.listener.FeedListener;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.viewmodel.FeedViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts (FeedViewModel, {@code get/getposts}): on the feed screen (FeedActivity, no arguments:
 * posts with no course), and as a course's "Schedule" tab (argument {@code courseid}: that
 * course's posts).
 */
public class FeedFragment extends CustomFragment implements FeedListener {

    private FeedViewModel feedViewModel;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView feedList;
    private TextView message;

    /**
     * Empty by default rather than null, so the request always receives a string.
     */
    private String courseId = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        // A missing or null courseid keeps the empty default.
        if (getArguments() != null && getArguments().getString("courseid") != null)
            courseId = getArguments().getString("courseid");
        // Scoped to this fragment, so each screen or tab that hosts it gets its own instance.
        feedViewModel = ViewModelProviders.of(this).get(FeedViewModel.class);

        refreshLayout = view.findViewById(R.id.feed_refresh);
        feedList = view.findViewById(R.id.feed_list);
        message = view.findViewById(R.id.feed_message);
        feedList.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshListener(this::loadFeed);
        // The text is shown only for the first load; a pull-down relies on the spinner instead.
        message.setText(R.string.please_wait_);
        message.setVisibility(View.VISIBLE);
        loadFeed();
        return view;
    }

    private void loadFeed() {
        feedViewModel.getFeed(courseId, this, true);
    }

    @Override
    public void setView(List<FeedDataModel> feedItems) {
        // Stops the pull-down spinner; this has no effect on the first load, when no spinner is
        // running.
        refreshLayout.setRefreshing(false);
        // feedItems must not be null, because FeedAdapter copies it.
        feedList.setAdapter(new FeedAdapter(feedItems));
        feedList.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutForNoResult(String text) {
        // super dismisses any please-wait dialog on the host before the message replaces the list.
        super.setLayoutForNoResult(text);
        refreshLayout.setRefreshing(false);
        feedList.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    /** The posts, one card each: picture, title and when it was added. */
    private class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> {
        private final List<FeedDataModel> posts;

        FeedAdapter(List<FeedDataModel> posts) {
            // Copied, so later changes to the caller's list only reach the screen through a new
            // setView.
            this.posts = new ArrayList<>(posts);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FeedDataModel post = posts.get(position);
            holder.title.setText(post.getTitle());
            holder.date.setText(post.getAddedOn());
            // Glide bound to the fragment stops loads along with it; the same placeholder is shown
            // while loading and when the URL fails.
            Glide.with(FeedFragment.this)
                    .load(post.getImageUrl())
                    .placeholder(R.drawable.sample_image_placeholder)
                    .error(R.drawable.sample_image_placeholder)
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title, date;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.feed_image);
                title = itemView.findViewById(R.id.feed_title);
                date = itemView.findViewById(R.id.feed_date);
            }
        }
    }
}
