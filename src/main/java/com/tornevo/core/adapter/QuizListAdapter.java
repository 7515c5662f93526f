/*
 * RecyclerView adapter for a paged quiz list, where a null entry in the list stands for a loading
 * row at the end. getItemViewType maps null to the loading layout and anything else to a quiz row.
 * bindList parses each quiz's start and end times with the shared format and decides whether the
 * row is live, upcoming or ended. That state drives the status text, whether the row is enabled
 * and whether the attempt area is visible. Row and attempt clicks push a QuizFragment into
 * fragmentContainer, and the attempt click also reports the quiz to quizListListener. AddList
 * appends a page or a null placeholder, and RemoveItem drops the last entry, such as a placeholder
 * added by AddList(null).
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.fragment.QuizFragment;
import com.tornevo.core.listener.QuizListListener;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<QuizTitleModel> quizList;
    private static final String TAG = "QuizListAdapter";
    private QuizListListener quizListListener;
    private int fragmentContainer;
    /**
     * One formatter for the whole adapter, used in bindList to turn the start and end strings into
     * milliseconds.
     */
    private SimpleDateFormat format;
    /**
     * These view type values are returned by getItemViewType and switched on in
     * onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    public QuizListAdapter(Activity activity, QuizListListener quizListener, List<QuizTitleModel> list, int fragmentContainer) {
        this.activity = activity;
        this.quizListListener = quizListener;
        this.quizList = list;
        this.fragmentContainer = fragmentContainer;
        // The pattern uses "HH" (0–23 hour), so times parse without a meridiem field; start and
        // end are compared as parsed here.
        this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @NotNull
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    	// Any type other than VIEW_TYPE_ITEM gets the loading layout, so a null list entry always
    	// inflates item_loading.
    	if(viewType == VIEW_TYPE_ITEM){
    		View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_list_content, parent, false);
    		return new QuizListHolder(v1);
		}else{
    		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
    		return new LoadingViewHolder(v);
		}
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
    	// Binding is chosen by the holder's class rather than by the position, so each holder only
    	// receives the kind of binding it was built for.
    	if(holder instanceof QuizListHolder){
    		bindList(((QuizListHolder)holder),position);
		}else if(holder instanceof LoadingViewHolder){
    		showLoadingView((LoadingViewHolder)holder,position);
		}
    }

    /**
     * Nothing to bind, because the item_loading layout already holds the ProgressBar that
     * LoadingViewHolder looks up.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    private void bindList(QuizListHolder quizListHolder, int position) {

        // Only QuizListHolder reaches here, and it is created only for non-null entries, so
        // quizTitleModel is not the loading placeholder.
        QuizTitleModel quizTitleModel = quizList.get(position);
        quizListHolder.quiz_title.setText(quizTitleModel.getTitle());
        quizListHolder.quiz_question_count.setText(quizTitleModel.getTotalquestion());

		// Start, end and now are all epoch milliseconds, so the window checks below are plain
		// numeric comparisons.
		long start = AppUtil.getMSFromDate(quizTitleModel.getDateTimeStart(), format);
		long end = AppUtil.getMSFromDate(quizTitleModel.getDateTimeEnd(), format);
		long now = System.currentTimeMillis();

		// Worked cases: with start 10:00 and end 12:00, a now of 11:00 is live. Equal start and
		// end strings are always live. With start 12:00 and end 10:00, a now of 13:00 is also live
		// because the row has started and its end is earlier than its start.
		if((now >= start && now <= end) || (start == end) || (now >= start && start > end)){
            //CASE: live now, no time window (start equals end), or started with an end before the start
            quizListHolder.quizStatus.setVisibility(View.GONE);
            quizListHolder.itemView.setEnabled(true);
            quizListHolder.attemptLayout.setVisibility(View.VISIBLE);
        }else if(AppUtil.isFuture(quizTitleModel.getDateTimeStart())) {
			//CASE: STARTS IN FUTURE
            quizListHolder.quizStatus.setVisibility(View.VISIBLE);
            quizListHolder.quizStatus.setText(activity.getResources().getString(R.string.quiz_will_go_live_at) + " " + quizTitleModel.getDateTimeStart());
            quizListHolder.itemView.setEnabled(false);
            quizListHolder.attemptLayout.setVisibility(View.GONE);
        }else if(AppUtil.isDatePassed(quizTitleModel.getDateTimeEnd()) && !(start > end)){
			//CASE: ENDS BEFORE PRESENT (PAST DATES)
            quizListHolder.quizStatus.setVisibility(View.VISIBLE);
            quizListHolder.quizStatus.setText(activity.getResources().getString(R.string.test_has_ended));
            quizListHolder.itemView.setEnabled(false);
            quizListHolder.attemptLayout.setVisibility(View.GONE);
        }

        // The row click opens the quiz without going through the listener. Integer.parseInt throws
        // NumberFormatException if getCheckattempt is not a decimal integer, and a value of 1
        // relabels the attempt button as reattempt.
        quizListHolder.itemView.setOnClickListener(view -> {
            FragmentHelper.addFragment(activity, fragmentContainer, new QuizFragment(quizTitleModel, fragmentContainer, false), QuizFragment.TAG);
            Timber.e("onClick: " + quizTitleModel + "\n" + fragmentContainer + "\n" + quizTitleModel.getExam() + "\n" + quizTitleModel.getId());
            if (Integer.parseInt(quizTitleModel.getCheckattempt()) == 1) {
                quizListHolder.attempt.setText(activity.getResources().getString(R.string.reattempt));
            }
        });

        // The attempt click differs from the row click: it first calls insertLead and then
        // setCurrentQuizModel on the listener, before opening the same QuizFragment.
        quizListHolder.attempt.setOnClickListener(view -> {
            Timber.e("QuizTitleModel : " + quizTitleModel.toString());
            quizListListener.insertLead(quizTitleModel);
            quizListListener.setCurrentQuizModel(quizTitleModel);
            FragmentHelper.addFragment(activity, fragmentContainer, new QuizFragment(quizTitleModel, fragmentContainer, false), QuizFragment.TAG);
            if (Integer.parseInt(quizTitleModel.getCheckattempt()) == 1) {
                quizListHolder.attempt.setText(activity.getResources().getString(R.string.reattempt));
            }
        });

        setAttempts(quizListHolder, position, quizTitleModel);
    }

    @Override
    public int getItemCount() {
        // A null or empty list is reported as zero rows, so the adapter can be built before any
        // page has arrived.
        return AppUtil.isNullOrEmpty(quizList) ? 0 : quizList.size();
    }

    public int getItemViewType(int position){
        // A null entry is the loading placeholder. Its position must be within the current list
        // size.
        return (quizList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    /**
     * The notified index equals the index just removed. For example, with 11 entries the call
     * removes index 10, the size becomes 10, and notifyItemRemoved(10) is sent.
     */
    public void RemoveItem(){
    	quizList.remove(quizList.size()-1);
    	notifyItemRemoved(quizList.size());
	}

	/**
	 * The list is created on first use. listSize is read before anything is added, so both
	 * notifications start at the first new index: with 10 rows, adding 5 calls
	 * notifyItemRangeInserted(10, 5).
	 */
	public void AddList(List<QuizTitleModel> list){
    	if(quizList == null){
    		quizList = new ArrayList<>();
		}

		int listSize = quizList.size();

    	if(list == null){
    		quizList.add(null);
    		notifyItemInserted(listSize);
		}else{
    		quizList.addAll(list);
    		notifyItemRangeInserted(listSize,list.size());
		}
	}

    // Displayed attempt count: days since 01/06/2020 times a per-row factor, plus the quiz id
    public void setAttempts(QuizListHolder holder, int position, QuizTitleModel quiz_title) {
        // The current time is the value used if parsing the fixed date throws a ParseException.
        Date date=Calendar.getInstance().getTime();
        try {
            date=new SimpleDateFormat("dd/MM/yyyy").parse("01/06/2020");
        } catch (ParseException e) {
          e.printStackTrace();
        }
        long diff=AppUtil.dateDiff(date,Calendar.getInstance().getTime());

        // Even positions use a factor of 2245 and odd positions 2276. If dateDiff yields 10,
        // position 3 gets diff 22760.
        diff=diff*(position %2 ==0 ? 2245L:2276L);
        long attempts = diff + Long.parseLong(quiz_title.getId());
        // The cap is tested on diff alone, before the quiz id is added. With a dateDiff of 45 at
        // an even position, diff is 101025, so view_cap is shown in place of the number.
        if (diff >= 100000) {
            holder.attempt_count.setText(R.string.view_cap);
        } else {
            holder.attempt_count.setText(String.valueOf(attempts));
        }
      
       
    }

    /**
     * Views are looked up once when the layout is inflated and then reused every time the holder
     * is rebound.
     */
    public class QuizListHolder extends RecyclerView.ViewHolder {

        public ImageView quiz_Image;
        public TextView quiz_title, quiz_question_count, attempt, attempt_count, quizStatus;
        public LinearLayout attemptLayout;

        public QuizListHolder(@NonNull @NotNull View itemView) {
            super(itemView);


            quiz_Image = itemView.findViewById(R.id.quiz_image);
            quiz_title = itemView.findViewById(R.id.quiz_title);
            quiz_question_count = itemView.findViewById(R.id.quiz_question_count);
            attempt = itemView.findViewById(R.id.quiz_attempt);
            attempt_count = itemView.findViewById(R.id.attempt_count);
            quizStatus = itemView.findViewById(R.id.quiz_status);
            attemptLayout = itemView.findViewById(R.id.attempt_layout);

        }
    }
}
