/*
 * Lists instructors with a picture and a name. Tapping one opens that instructor's details in the
 * hosting screen, unless it matches the instructor already stored as selected in preferences. The
 * host is found by testing the Context against MainActivity, CourseActivity and
 * FitAppSliderCourseActivity; each gets setSelectedInstructor, then
 * moveToInstructorDetailsFragment with the id. Any other Context makes the tap do nothing. The
 * verified badge is shown or hidden for every row alike, from the flag given at construction.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InstructorAdapter extends RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder> {
    List<InstructorDataItem> items;
    boolean showVerified;
    Context mContext;
    CourseListListener courseListListener;

    public InstructorAdapter(Context mContext, List<InstructorDataItem> items,
                             CourseListListener courseListListener, boolean showVerified) {
        this.mContext = mContext;
        this.items = items;
        this.showVerified = showVerified;
        this.courseListListener = courseListListener;
    }

    /**
     * This constructor leaves courseListListener null.
     */
    public InstructorAdapter(Context mContext, ArrayList<InstructorDataItem> items,
                             boolean showVerified) {
        this.mContext = mContext;
        this.items = items;
        this.showVerified = showVerified;
    }

    @NonNull
    @Override
    public InstructorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_instructor, parent, false);
        return new InstructorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InstructorViewHolder holder, int position) {
        final InstructorDataItem item = items.get(position);

        Tools.displayImageOriginal(mContext, holder.image, item.getPicture());

        holder.name.setText(item.getName());
        // The features line is hidden on every bind, whatever the item holds.
        holder.feature.setVisibility(View.GONE);

        holder.mainLayout.setOnClickListener(view -> {
            // The stored selection is read and parsed with Gson anew on every tap. When nothing is
            // stored, the duplicate check is skipped and the tap always navigates.
            String instructor = AppUtil.getAppPreferences(mContext).getString("SELECTED_INSTRUCTOR", "");
            if (!instructor.equals("")) {
                InstructorDataItem selected = new Gson().fromJson(instructor, new TypeToken<InstructorDataItem>() {
                }.getType());
                Timber.e("Selected: %s , current %s", item.getId(), instructor);
                // Already showing this instructor
                if (selected.getId().equals(item.getId())) {
                    return;
                }
            }
            // Each host gets the same two calls in the same order: store the instructor, then move
            // to its details.
            if (this.mContext instanceof MainActivity) {
                ((MainActivity) mContext).setSelectedInstructor(item);
                ((MainActivity) mContext).moveToInstructorDetailsFragment(item.getId());
            } else if (this.mContext instanceof CourseActivity) {
                ((CourseActivity) mContext).setSelectedInstructor(item);
                ((CourseActivity) mContext).moveToInstructorDetailsFragment(item.getId());
            } else if (this.mContext instanceof FitAppSliderCourseActivity) {
                ((FitAppSliderCourseActivity) mContext).setSelectedInstructor(item);
                ((FitAppSliderCourseActivity) mContext).moveToInstructorDetailsFragment(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InstructorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        CircleImageView image;
        TextView name;
        TextView feature;
        ImageView verified;

        public InstructorViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.main_layout);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            feature = itemView.findViewById(R.id.features);
            verified = itemView.findViewById(R.id.verified);

            name.setSelected(true);
            feature.setSelected(true);

            // Applied once, when the holder is created. Because showVerified never changes after
            // construction, recycled holders stay correct without being rebound.
            if (showVerified) {
                verified.setVisibility(View.VISIBLE);
            } else{
                verified.setVisibility(View.GONE);
            }
        }
    }
}
