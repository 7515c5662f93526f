/*
 * Shows the Telegram links of one course, taken from the "courseid" argument. The links are
 * fetched through a fragment-scoped TelegramViewModel that answers through setTelegramList or
 * setNoDataLayout. The inner TelegramAdapter binds each link's title and URL text and sends taps
 * back to openLink. openLink hands the URL to whichever app handles ACTION_VIEW and shows a toast
 * when no app can open it.
 */
package com.tornevo.core.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.listener.TelegramListener;
import com.tornevo.core.model.TelegramModel;
import com.tornevo.core.viewmodel.TelegramViewModel;

import java.util.List;

/**
 * The Telegram tab: the Telegram links of one course (argument "courseid", as the purchased-course
 * tabs pass it; none in the catalogue tabs). A tap opens the link.
 */
public class TelegramFragment extends Fragment implements TelegramListener {

    private RecyclerView telegramList;
    private LinearLayout noDataLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telegram, container, false);
        telegramList = view.findViewById(R.id.telegram_list);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        telegramList.setLayoutManager(new LinearLayoutManager(getContext()));

        // With no arguments, or no "courseid" key, the course id is the empty string, and it is
        // still passed to fetch.
        String courseId = getArguments() != null ? getArguments().getString("courseid", "") : "";
        // The view model is scoped to this fragment, not shared with the host activity.
        TelegramViewModel telegramViewModel = ViewModelProviders.of(this).get(TelegramViewModel.class);
        telegramViewModel.fetch(this, courseId);
        return view;
    }

    @Override
    public void setTelegramList(List<TelegramModel> telegramModelList) {
        // A reply that arrives before onCreateView has found the list is dropped.
        if (telegramList == null)
            return;
        noDataLayout.setVisibility(View.GONE);
        telegramList.setVisibility(View.VISIBLE);
        // Each reply installs a new adapter, which replaces the previous list.
        telegramList.setAdapter(new TelegramAdapter(telegramModelList));
    }

    @Override
    public void setNoDataLayout() {
        if (telegramList == null)
            return;
        telegramList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void openLink(String link) {
        // A null activity means the fragment is detached, and startActivity would fail. Null or
        // empty links are ignored without any message.
        if (getActivity() == null || link == null || link.isEmpty())
            return;
        try {
            // Uri.parse does not validate the link. A link that no installed app handles throws
            // ActivityNotFoundException, which is caught so that a toast appears instead of a
            // crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner, non-static class, so that row clicks can call the enclosing fragment's openLink.
     */
    private class TelegramAdapter extends RecyclerView.Adapter<TelegramAdapter.Holder> {
        private final List<TelegramModel> items;

        TelegramAdapter(List<TelegramModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_telegram, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TelegramModel item = items.get(position);
            holder.title.setText(item.getTitle());
            holder.link.setText(item.getLink());
            // The listener is set again on every bind, so a recycled holder opens the link of the
            // row it now shows.
            holder.itemView.setOnClickListener(v -> openLink(item.getLink()));
        }

        @Override
        public int getItemCount() {
            // The list passed in is used as it is, not copied, so its size at bind time decides
            // the row count.
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView link;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.telegram_title);
                link = view.findViewById(R.id.telegram_link);
            }
        }
    }
}
