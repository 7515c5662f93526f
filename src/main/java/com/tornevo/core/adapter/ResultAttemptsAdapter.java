/*
 * Results screen that lists one section per header for a single AttemptType. Each header is a key
 * into listDataChild, and optionally into listChildSecondaryData, which supplies the translated
 * questions. onBindViewHolder sizes the section's progress bar from listTotal and the question
 * count, then hands the questions to a new nested QuestionsRecyclerAdapter. Tapping a section
 * header shows or hides its nested list. hideQuestions collapses only the holder that was created
 * most recently.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.fragment.TestAttemptListFragment;
import com.tornevo.core.listener.ResultListener;
import com.tornevo.core.model.TestQuestionModel;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

public class ResultAttemptsAdapter extends RecyclerView.Adapter<ResultAttemptsAdapter.AttemptsViewHoler> {

    private Context context;
    private List<String> headers;
    /**
     * Both maps are keyed by the header strings in headers, and LinkedHashMap keeps their
     * insertion order.
     */
    private LinkedHashMap<String, List<TestQuestionModel>> listDataChild,listChildSecondaryData;
    /**
     * These fields are overwritten on every bind, so they only ever hold the most recently bound
     * section.
     */
    private List<TestQuestionModel> questions, translatedQuestions;
    private AttemptType type;
    private QuestionsRecyclerAdapter recyclerAdapter;
    private ResultListener listener;
    private List<Integer> listTotal;
    private TestAttemptListFragment testAttemptListFragment;
    /**
     * Holds only the latest holder from onCreateViewHolder, and it is what hideQuestions acts on.
     */
    private AttemptsViewHoler viewHoler;

    public ResultAttemptsAdapter(Context context, TestAttemptListFragment testAttemptListFragment, List<String> listDataHeader, LinkedHashMap<String, List<TestQuestionModel>> listChildData, LinkedHashMap<String, List<TestQuestionModel>> listChildSecondaryData, AttemptType type, ResultListener listener, List<Integer> listTotal) {
        this.context = context;
        this.headers = listDataHeader;
        this.listDataChild = listChildData;
        this.listChildSecondaryData = listChildSecondaryData;
        this.type = type;
        this.listener = listener;
        this.listTotal = listTotal;
        this.testAttemptListFragment = testAttemptListFragment;
    }

    @NonNull
    @NotNull
    @Override
    public AttemptsViewHoler onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.results_attempt_section_overview_item, parent, false);
        // Each new holder replaces the previous one in viewHoler.
        viewHoler = new AttemptsViewHoler(v);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AttemptsViewHoler holder, int position) {
        String header = headers.get(position);
        holder.sectionHeader.setText(header);
        // The header must be a key in listDataChild. Otherwise questions is null and
        // questions.size() below throws.
        questions = listDataChild.get(header);
        translatedQuestions = null;
        // The translated map is optional: when it is null or empty, null is passed to the nested
        // adapter.
        if (listChildSecondaryData != null && listChildSecondaryData.size() > 0) {
            translatedQuestions = listChildSecondaryData.get(header);
        }

        // The bar's max is the section total and its progress is this type's count. For example, 8
        // correct out of 20 fills 8/20.
        holder.setProgressBar(type, listTotal.get(position), questions.size());

        // A fresh nested adapter is built on every bind, so recycling a holder replaces the
        // previous section's questions.
        recyclerAdapter = new QuestionsRecyclerAdapter(context, testAttemptListFragment, type, listener, questions, translatedQuestions);
        holder.questionsRecycler.setAdapter(recyclerAdapter);

        // The click toggles the nested list between VISIBLE and GONE.
        holder.sectionLayout.setOnClickListener(view -> {
            if (holder.questionsRecycler.getVisibility() == View.GONE) {
                holder.questionsRecycler.setVisibility(View.VISIBLE);
            } else {
                holder.questionsRecycler.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This logs on every call, and RecyclerView calls getItemCount often.
        Timber.e("Type: %s, Size: %s", type.toString(), headers.size());
        return headers.size();
    }

    /**
     * Any other holders, and their expanded sections, are left as they are.
     */
    public void hideQuestions() {
        if (viewHoler != null) {
            viewHoler.hideRecycler();
        }
    }

    public class AttemptsViewHoler extends RecyclerView.ViewHolder {
        private TextView sectionHeader;
        private LinearLayout sectionLayout;
        private RecyclerView questionsRecycler;
        private ProgressBar progressBar;

        public AttemptsViewHoler(@NonNull @NotNull View itemView) {
            super(itemView);

            sectionHeader = itemView.findViewById(R.id.lblListHeader);
            sectionLayout = itemView.findViewById(R.id.section_header);
            progressBar = itemView.findViewById(R.id.group_progress);
            questionsRecycler = itemView.findViewById(R.id.questions_recycler);
            // Sections start collapsed, and each holder sets up its nested layout manager once,
            // here.
            questionsRecycler.setVisibility(View.GONE);
            questionsRecycler.setLayoutManager(new LinearLayoutManager(context));
            sectionHeader.setTypeface(null, Typeface.BOLD);

        }

        public void hideRecycler() {
            // The nested list is scrolled back to its first question and then hidden.
            questionsRecycler.smoothScrollToPosition(0);
            questionsRecycler.setVisibility(View.GONE);
        }

        private void setProgressBar(AttemptType type, int questionFromBranch, int questionsListSize) {
            progressBar.setMax(questionFromBranch);
            progressBar.setProgress(questionsListSize);
            // setProgressTintList needs API 21. On older versions the max and progress are still
            // set but the default colour is kept.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) return;

            // Any type other than these three leaves the tint unchanged.
            switch (type) {
                case correct:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(context, R.color.green_500));
                    break;
                case wrong:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(context, R.color.red_500));
                    break;
                case unattempted:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(context, R.color.grey_40));
                    break;
            }
        }
    }
}
