/*
 * Binds a list of CourseModel items to search result cards, each showing the course name, a button
 * label based on the paid flag, an optional expiry line and a thumbnail. The host Activity given
 * to the constructor decides what a tap does. The card and its details button both check the
 * activity's concrete type and call that activity's own navigation method with the course, its id,
 * its test-series id and its paid flag. The list is kept by reference and read on every bind,
 * click and count, so changes the caller makes to it show up on the next bind or count.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyPurchaseActivity;
import com.tornevo.core.activity.QRScannerActivity;
import com.tornevo.core.activity.SearchActivity;
import com.tornevo.core.databinding.ElementSearchCourseItemBinding;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.List;

import timber.log.Timber;

public class SearchCourseItemAdapter extends RecyclerView.Adapter<SearchCourseItemAdapter.SingleItemRowHolder> {

    /**
     * Serves as the context for inflating rows and as the tap target: its runtime type picks which
     * navigation method is called.
     */
    private Activity activity;
    /**
     * The constructor calls size() on this list to log it, so a null list fails as soon as the
     * adapter is built.
     */
    private List<CourseModel> courseModelList;

    public SearchCourseItemAdapter(Activity activity, List<CourseModel> courseModelList) {
        this.activity = activity;
        this.courseModelList = courseModelList;
        Timber.e("Size :" + courseModelList.size());
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView attaches the returned row to the parent
        // itself.
        ElementSearchCourseItemBinding binding = ElementSearchCourseItemBinding.inflate(layoutInflater, parent, false);
        return new SingleItemRowHolder(binding);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        Timber.e("onBindViewHolder");
        holder.binding.title.setText(courseModelList.get(position).getCourseName());
        // A TextView only scrolls a marquee ellipsis while it is selected, so selecting it lets
        // such a layout setting take effect.
        holder.binding.title.setSelected(true);
        // The paid flag is a string. Only exactly "1" gives "View Course"; "0", null or any other
        // value gives "View Details". Calling equals on the literal keeps a null flag from
        // throwing.
        if ("1".equals(courseModelList.get(position).getIsPaid())) {
            holder.binding.viewDetails.setText("View Course");
        } else {
            holder.binding.viewDetails.setText("View Details");
        }
        String expDate = courseModelList.get(position).getExpiryDate();
        // Rows are recycled, so the visible branch must restore a date view that an earlier course
        // without an expiry had hidden.
        if (expDate == null || expDate.isEmpty()) {
            holder.binding.date.setVisibility(View.GONE);
        } else {
            holder.binding.date.setVisibility(View.VISIBLE);
            holder.binding.date.setText(setExpiryDate(expDate));
        }

        Tools.displayImageOriginal(activity, holder.binding.image, courseModelList.get(position).getCourseThumbnail());

        // Host types are checked in order and the first match wins. If the host matches none of
        // them, the tap does nothing. The ExampurStyle and QRScanner hosts get only ids and not
        // the model, and QRScanner also gets no paid flag.
        holder.binding.card.setOnClickListener(v -> {
            if (activity instanceof CourseActivity) {
                ((CourseActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof ExampurStyleCourseActivity) {
                ((ExampurStyleCourseActivity) activity).nextActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof QRScannerActivity) {
                ((QRScannerActivity) activity).nextActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id());
            } else if (activity instanceof SearchActivity) {
                // From search, "1" opens the paid course screen. "0" stores the model on the
                // activity before switching to the detail fragment. Any other flag value ignores
                // the tap.
                if ("1".equals(courseModelList.get(position).getIsPaid())) {
                    ((SearchActivity) activity).paidCourseActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
                } else if ("0".equals(courseModelList.get(position).getIsPaid())) {
                    ((SearchActivity) activity).setSelectedCourse(courseModelList.get(position));
                    ((SearchActivity) activity).moveToCourseDetailFragment();
                }
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof MyPurchaseActivity) {
                ((MyPurchaseActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            }
        });

        // Repeats the card's dispatch branch for branch, so tapping the button or the card leads
        // to the same place.
        holder.binding.viewDetails.setOnClickListener(v -> {
            if (activity instanceof CourseActivity) {
                ((CourseActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof ExampurStyleCourseActivity) {
                ((ExampurStyleCourseActivity) activity).nextActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof QRScannerActivity) {
                ((QRScannerActivity) activity).nextActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id());
            } else if (activity instanceof SearchActivity) {
                if ("1".equals(courseModelList.get(position).getIsPaid())) {
                    ((SearchActivity) activity).paidCourseActivity(courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
                } else if ("0".equals(courseModelList.get(position).getIsPaid())) {
                    ((SearchActivity) activity).setSelectedCourse(courseModelList.get(position));
                    ((SearchActivity) activity).moveToCourseDetailFragment();
                }
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            } else if (activity instanceof MyPurchaseActivity) {
                ((MyPurchaseActivity) activity).nextActivity(courseModelList.get(position), courseModelList.get(position).getId(), courseModelList.get(position).getTest_series_id(), courseModelList.get(position).getIsPaid());
            }
        });
    }

    /**
     * Despite its name, this returns a label and sets nothing. It gives "Validity till exam" when
     * AppUtil reports the expiry more than two years away, and otherwise "Expiry Date: " followed
     * by AppUtil's formatted date.
     */
    private String setExpiryDate(String expDate) {
        if (AppUtil.expiryIsMoreThan2Years(expDate)) {
            return "Validity till exam";
        } else {
            return String.format("Expiry Date: %s", AppUtil.getFormattedDate(expDate));
        }
    }

    @Override
    public int getItemCount() {
        return courseModelList.size();
    }

    /**
     * Keeps the generated binding so that binding a row reaches its views without looking them up
     * by id.
     */
    public static class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private ElementSearchCourseItemBinding binding;

        public SingleItemRowHolder(ElementSearchCourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
