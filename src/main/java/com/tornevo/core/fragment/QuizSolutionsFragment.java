/*
 * Lists quiz questions with their solutions in a RecyclerView through QuizSolutionAdapter. The
 * list constructor stores the questions in the arguments as a Serializable ArrayList, and
 * onCreateView reads them back before inflating, so a fragment rebuilt by the system shows the
 * same list.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.QuizSolutionAdapter;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.ArrayList;
import java.util.List;

public class QuizSolutionsFragment extends Fragment {

    public static final String TAG = "QuizSolutionsFragment";

    /**
     * Whenever arguments exist, onCreateView replaces this with the copy held in them.
     */
    private List<QuizQuestionsModel> data;
    private RecyclerView solutionsRecycler;
    private QuizSolutionAdapter mAdapter;
    /**
     * The system recreates the fragment through this; onCreateView reads the solutions back from
     * its arguments.
     */
    public QuizSolutionsFragment() {

    }

    public QuizSolutionsFragment(List<QuizQuestionsModel> solutions) {
        this.data = solutions;
        Bundle bundle = new Bundle();
        // List itself is not Serializable, so a copy in an ArrayList is stored. A null list stays
        // null and reaches the adapter as null.
        bundle.putSerializable("solutions", solutions == null ? null : new ArrayList<>(solutions));
        setArguments(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.data = (List<QuizQuestionsModel>) getArguments().getSerializable("solutions");
        }
        return inflater.inflate(R.layout.fragment_quiz_solutions, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.solutionsRecycler = (RecyclerView) view.findViewById(R.id.solutions_recycler);
        this.mAdapter = new QuizSolutionAdapter(getActivity(), this.data);
        this.solutionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout when items change.
        this.solutionsRecycler.setHasFixedSize(true);
        this.solutionsRecycler.setAdapter(this.mAdapter);
    }
}
