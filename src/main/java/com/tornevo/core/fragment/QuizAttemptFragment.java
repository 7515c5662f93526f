/*
 * Lists quiz questions in a vertical RecyclerView through AttemptListAdapter, which also receives
 * an attempt type and an int holder value.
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
import com.tornevo.core.adapter.AttemptListAdapter;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.ArrayList;
import java.util.List;

public class QuizAttemptFragment extends Fragment {

    private RecyclerView recyclerView;
    private AttemptType attemptType;
    private List<QuizQuestionsModel> questionslList;
    private int fragmentHolder;

    /**
     * The framework uses this constructor when it recreates the fragment. The fields then keep
     * their defaults: a null type, a null list and a zero holder.
     */
    public QuizAttemptFragment() {
        super();
    }

    /**
     * The three values live only in fields, not in the arguments bundle, so they are lost whenever
     * the fragment is recreated through the empty constructor.
     */
    public QuizAttemptFragment(AttemptType type, List<QuizQuestionsModel> list, int holder) {
        super();
        attemptType = type;
        questionslList = list;
        fragmentHolder = holder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_attempt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.quiz_attempt_recycler);
        // The list and holder value are passed to the adapter as given; a restored instance has no
        // list and shows an empty page.
        AttemptListAdapter adapter = new AttemptListAdapter(getContext(), questionslList == null ? new ArrayList<>() : questionslList, attemptType, fragmentHolder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
