/*
 * Shows a quiz's title over a ranked list of scorers, both given to the constructor and kept in
 * fields until the view is built. onViewCreated copies the title into the header and hands the
 * list to TopScorerAdapter, which draws one row per scorer in the order received.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.TopScorerItem;

import java.util.List;

/**
 * The top scorers of a quiz, as the server ranks them: rank, name and marks, under the quiz's title.
 */
public class QuizTopScorerFragment extends Fragment {

    private QuizTitleModel quizTitleModel;
    private List<TopScorerItem> topScorers;

    /**
     * Android uses this no-argument constructor when it recreates the fragment. Both fields are
     * then null, so the title stays unset and the list shows no rows.
     */
    public QuizTopScorerFragment() {
    }

    /**
     * The data lives only in fields, not in arguments, so it does not survive recreation of the
     * fragment.
     */
    public QuizTopScorerFragment(QuizTitleModel quizTitleModel, List<TopScorerItem> topScorers) {
        this.quizTitleModel = quizTitleModel;
        this.topScorers = topScorers;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_top_scorer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.top_scorer_quiz_title);
        // A missing quiz leaves the header's title as laid out.
        if (quizTitleModel != null) {
            title.setText(quizTitleModel.getTitle());
        }
        RecyclerView list = view.findViewById(R.id.top_scorer_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is passed as is, and the rows follow its order; no sorting happens here.
        list.setAdapter(new TopScorerAdapter(topScorers));
    }

    static class TopScorerAdapter extends RecyclerView.Adapter<TopScorerAdapter.ViewHolder> {
        private final List<TopScorerItem> topScorers;

        TopScorerAdapter(List<TopScorerItem> topScorers) {
            this.topScorers = topScorers;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_top_scorer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TopScorerItem item = topScorers.get(position);
            // String.valueOf keeps a numeric rank from being read by setText as a string resource
            // id.
            holder.rank.setText(String.valueOf(item.getRank()));
            holder.name.setText(item.getName());
            holder.marks.setText(item.getMarks());
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty screen instead of a crash.
            return topScorers == null ? 0 : topScorers.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView rank;
            final TextView name;
            final TextView marks;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                rank = itemView.findViewById(R.id.top_scorer_rank);
                name = itemView.findViewById(R.id.top_scorer_name);
                marks = itemView.findViewById(R.id.top_scorer_marks);
            }
        }
    }
}
