/*
 * Shows one row per test section: the section name, the time spent in total and on correct, wrong
 * and unattempted answers, and how many answers fell into each of those three kinds. getTimeString
 * turns the stored second counts into text with hours, minutes and seconds. The list is kept by
 * reference, so after the caller edits it, updateList redraws every row.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.communication.SectionOverviewEntity;

import java.util.ArrayList;

public class SectionResultAdapter extends RecyclerView.Adapter<SectionResultAdapter.SingleItemRowHolder> {
    public static final String TAG = "SectionResultAdapter";
    private ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList;
    private Activity activity;

    public SectionResultAdapter(Activity activity, ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList) {
        this.sectionOverviewEntityArrayList = sectionOverviewEntityArrayList;
        this.activity = activity;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_section_result, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        SectionOverviewEntity sectionOverviewEntity = sectionOverviewEntityArrayList.get(position);
        holder.title.setText(sectionOverviewEntity.sectionName);
        // Each time field is treated as seconds, because getTimeString takes hours by dividing by
        // 3600.
        holder.totalTime.setText(getTimeString(sectionOverviewEntity.totalTimeConsumed));
        holder.correctTime.setText(getTimeString(sectionOverviewEntity.correctAnswerTimeConsumed));
        holder.incorrectTime.setText(getTimeString(sectionOverviewEntity.wrongAnswerTimeConsumed));
        holder.unattemptedTime.setText(getTimeString(sectionOverviewEntity.unAttemptedAnswerTimeConsumed));
        // Concatenating with an empty string turns the count into a String. A bare int passed to
        // setText would be taken as a string resource id.
        holder.correctQuestion.setText(""+sectionOverviewEntity.correct);
        holder.incorrectQuestion.setText(""+sectionOverviewEntity.incorrect);
        holder.unattemptedQuestion.setText(""+sectionOverviewEntity.unattempted);

    }

    /**
     * Shows only the units from the largest non-zero one down. For example, 3725 gives hour 1, min
     * 125/60 = 2 and sec 5, so "1 hr 2 min 5 sec"; 125 gives "2 min 5 sec"; 0 gives "0 sec".
     * Smaller zero units stay once a larger one shows, so 3600 gives "1 hr 0 min 0 sec".
     */
    public String getTimeString(long timeConsumed)
    {
        String totalTime="";
        long time=timeConsumed;
        long hour = time/3600;
        long min = ((time%3600)/60);
        // Taking the remainder by 3600 and then by 60 gives the same result as time % 60.
        long sec = ((time%3600)%60);
        if (hour>0)
            totalTime = hour+" hr "+min+" min "+sec+" sec";
        else if (min>0)
            totalTime = min+" min "+sec+" sec";
        else
            totalTime = sec+" sec";
        return totalTime;
    }

    /**
     * Rebinds every row. The adapter cannot see edits to the shared list, so the caller must call
     * this after changing it.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sectionOverviewEntityArrayList.size();
    }

    /**
     * Looks up its eight TextViews once when the holder is created, so binding a row does no
     * findViewById calls.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView totalTime;
        private TextView correctTime;
        private TextView incorrectTime;
        private TextView unattemptedTime;
        private TextView correctQuestion;
        private TextView incorrectQuestion;
        private TextView unattemptedQuestion;

        public SingleItemRowHolder(View view) {
            super(view);
            this.totalTime=(TextView) view.findViewById(R.id.section_total_time);
            this.correctTime=(TextView) view.findViewById(R.id.correct_time);
            this.incorrectTime=(TextView) view.findViewById(R.id.incorrect_time);
            this.unattemptedTime=(TextView) view.findViewById(R.id.unattempt_time);
            this.title = (TextView) view.findViewById(R.id.title);
            this.correctQuestion=(TextView) view.findViewById(R.id.correct_question);
            this.incorrectQuestion=(TextView) view.findViewById(R.id.wrong_question);
            this.unattemptedQuestion=(TextView) view.findViewById(R.id.unattempt_question);
        }
    }
}
