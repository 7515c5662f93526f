/*
 * Shows a horizontal row of course cards, using one of two card layouts chosen for the whole list
 * by the recorded flag given at construction. Each bind loads the thumbnail, sets the title,
 * labels the button "view" or "buy", and wires the card and its button to the same choice. A
 * course whose isPaid is "1" opens through the activity's nextActivity; any other course goes to
 * the activity's payment dialog. The list is kept as passed in, so later changes to it appear only
 * after the caller notifies the adapter.
 */
package com.tornevo.core.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseDetailActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.databinding.HorizontalHomeLiveCourseItemBinding;
import com.tornevo.core.databinding.HorizontalHomeRecordedCourseItemBinding;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

import timber.log.Timber;

public class HorizontalCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CourseModel> models;
    private MainActivity activity;
    /**
     * Fixed for the adapter's life. It picks the holder class in onCreateViewHolder and the cast
     * in onBindViewHolder, and the two must always agree.
     */
    private boolean recorded;
    /**
     * Read only by redirectToCourseDetail.
     */
    private CourseListListener listListener;

    public HorizontalCourseAdapter(List<CourseModel> models, MainActivity activity, boolean recorded, CourseListListener listListener){
        this.models = models;
        this.activity = activity;
        this.recorded = recorded;
        this.listListener = listListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row in one adapter gets the same holder class.
        if(recorded){
            return new RecordedViewHolder(HorizontalHomeRecordedCourseItemBinding.inflate(inflater, parent, false));
        }
        return new NormalViewHolder(HorizontalHomeLiveCourseItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        CourseModel model = models.get(position);
        // Logs every bound course at error level, again each time a row is rebound while
        // scrolling.
        Timber.e(model.toString());
        // This cast cannot fail, because the same flag chose the holder class when the holder was
        // created.
        if(recorded){
            bindRecordedItem(((RecordedViewHolder) holder), model);
            return;
        }
        bindNormalItem((NormalViewHolder) holder, model);
    }

    private void bindNormalItem(NormalViewHolder holder, CourseModel single) {
        Tools.displayImageOriginal(holder.itemView.getContext(), holder.binding.liveThumbnail, single.getCourseThumbnail());
        holder.binding.liveTitle.setText(single.getCourseName());
        // The selected state lets the title scroll if its layout uses marquee ellipsizing.
        holder.binding.liveTitle.setSelected(true);
        // The button reads "view" when the course is paid for, when the price is "0", or when it
        // is "-3".
        if("1".equals(single.getIsPaid()) || "0".equals(single.getPrice()) || "-3".equals(single.getPrice())){
            holder.binding.liveViewButton.setText(activity.getResources().getString(R.string.view_course));
        } else{
            holder.binding.liveViewButton.setText(activity.getResources().getString(R.string.buy_course));
        }
        // The click tests only isPaid, not price. A course labelled "view" because its price is
        // "0" or "-3" still opens the payment dialog when tapped.
        holder.binding.liveMain.setOnClickListener(view -> {
            if ("1".equals(single.getIsPaid())) {
                activity.nextActivity(single.getId(), single.getTest_series_id(), single.getIsPaid());
            } else {
                // Integer.parseInt throws NumberFormatException if the course id is not a decimal
                // integer.
                activity.showBottomPaymentDialog(Integer.parseInt(single.getId()), 1, single.getCourseName(), single.getPrice(), activity, 0, 0);
            }
        });
        holder.binding.liveViewButton.setOnClickListener(view -> onClickLive(single));
    }

    /**
     * The course is handed over through the listener, not in the Intent. setSelectedCourse must
     * run before startActivity so CourseDetailActivity can find it.
     */
    private void redirectToCourseDetail(CourseModel single) {
        listListener.setSelectedCourse(single);
        activity.startActivity(new Intent(activity, CourseDetailActivity.class));
    }

    private void onClickLive(CourseModel single) {
        if("1".equals(single.getIsPaid())){
            activity.nextActivity(single.getId(), single.getTest_series_id(), single.getIsPaid());
            return;
        }
        activity.showBottomPaymentDialog(Integer.parseInt(single.getId()), 1, single.getCourseName(), single.getPrice(), activity, 0, 0);
    }

    private void bindRecordedItem(RecordedViewHolder holder, CourseModel single) {
        Tools.displayImageOriginal(holder.itemView.getContext(), holder.binding.recordedThumbnail, single.getCourseThumbnail());
        holder.binding.recordedTitle.setText(single.getCourseName());
        holder.binding.recordedTitle.setSelected(true);
        // Same labelling rule as the live cards in bindNormalItem.
        if("1".equals(single.getIsPaid()) || "0".equals(single.getPrice()) || "-3".equals(single.getPrice())){
            holder.binding.recordedViewButton.setText(activity.getResources().getString(R.string.view_course));
        } else{
            holder.binding.recordedViewButton.setText(activity.getResources().getString(R.string.buy_course));
        }
        holder.binding.recordedMain.setOnClickListener(view -> {
            if ("1".equals(single.getIsPaid())) {
                activity.nextActivity(single.getId(), single.getTest_series_id(), single.getIsPaid());
            } else {
                activity.showBottomPaymentDialog(Integer.parseInt(single.getId()), 1, single.getCourseName(), single.getPrice(), activity, 0, 0);
            }
        });
        // The button and the card lead to the same two outcomes: nextActivity when paid, the
        // payment dialog otherwise.
        holder.binding.recordedViewButton.setOnClickListener(view -> onClickRecorded(single));
    }

    private void onClickRecorded(CourseModel single) {
        if("1".equals(single.getIsPaid())){
            activity.nextActivity(single.getId(), single.getTest_series_id(), single.getIsPaid());
            return;
        }
        activity.showBottomPaymentDialog(Integer.parseInt(single.getId()), 1, single.getCourseName(), single.getPrice(), activity, 0, 0);
    }

    @Override
    public int getItemCount(){
        // The count follows the shared list directly, so items added to it show up only once the
        // adapter is notified.
        return models.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder{
        HorizontalHomeLiveCourseItemBinding binding;
        public NormalViewHolder(@NonNull HorizontalHomeLiveCourseItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class RecordedViewHolder extends RecyclerView.ViewHolder{
        HorizontalHomeRecordedCourseItemBinding binding;
        public RecordedViewHolder(@NonNull HorizontalHomeRecordedCourseItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
