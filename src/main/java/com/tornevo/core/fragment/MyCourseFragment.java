/*
 * Lists the courses the user has bought, either all of them or those of one class, through a
 * fragment-scoped CourseViewModel, and opens a tapped one in MyCourseActivity. classNumber decides
 * both which fetch runs and whether the stored list is shown first, and onViewCreated restores it
 * from the arguments. fetch turns the refresh spinner on, and the replies come back through
 * setCourses or setLayoutForNoConnection. Each reply stops the spinner and is ignored once the
 * view is gone. Each non-empty reply builds a new MyCourseAdapter, whose rows call openCourse.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses the user has bought (all of them, or those of one class); a tap opens the course in
 * MyCourseActivity.
 */
public class MyCourseFragment extends Fragment implements CourseListListener {

    public static final String TAG = "MyCourseFragment";
    /**
     * Marks "no class filter"; fetch and onViewCreated compare classNumber against it to choose
     * the all-courses path.
     */
    private static final int ALL_CLASSES = -1;

    private int classNumber;

    private CourseViewModel courseViewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView courseList;
    private TextView message;

    public MyCourseFragment() {
        // Delegating keeps a "class" entry in the arguments even for the all-classes list, so a
        // recreated instance reads back -1.
        this(ALL_CLASSES);
    }

    /**
     * Only the courses of the given class (as on the class-wise course screen). The class number is
     * also kept in the arguments, so a tab the system recreates reads it back.
     */
    public MyCourseFragment(int classNumber) {
        this.classNumber = classNumber;
        Bundle bundle = new Bundle();
        bundle.putInt("class", classNumber);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The field is the default, so arguments without the key keep whatever the constructor
            // set.
            classNumber = getArguments().getInt("class", classNumber);
        }
        refreshLayout = view.findViewById(R.id.my_courses_refresh);
        courseList = view.findViewById(R.id.my_courses_list);
        message = view.findViewById(R.id.my_courses_message);
        courseList.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // ViewModelProviders.of(this) scopes the view model to this fragment, so each tab has its
        // own instance.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        // The stored list shows at once (all classes only: the class lists are not stored); the
        // fetch then replaces it.
        if (classNumber == ALL_CLASSES)
            setCourses(courseViewModel.getMyCourse());
        // A pull re-runs the same fetch that classNumber chose; it does not switch between all and
        // one class.
        refreshLayout.setOnRefreshListener(this::fetch);
        fetch();
    }

    private void fetch() {
        // The spinner also marks the first load; only setCourses and setLayoutForNoConnection turn
        // it off.
        refreshLayout.setRefreshing(true);
        if (classNumber == ALL_CLASSES)
            courseViewModel.fetchMyCourses(this);
        else
            courseViewModel.fetchMyCoursesByClass(classNumber, this);
    }

    @Override
    public void setCourses(List<CourseModel> courses) {
        // A reply can arrive after the view is destroyed; returning here keeps it off the old
        // views.
        if (getView() == null)
            return;
        refreshLayout.setRefreshing(false);
        if (courses == null || courses.isEmpty()) {
            // Clearing the adapter matters later: setLayoutForNoConnection treats a null adapter
            // as an empty screen and then shows its message.
            courseList.setAdapter(null);
            courseList.setVisibility(View.GONE);
            message.setText(R.string.my_courses_empty);
            message.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter per reply, so a refresh replaces the whole list rather than merging it.
        courseList.setAdapter(new MyCourseAdapter(courses));
        courseList.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedCourse(CourseModel course) {
        courseViewModel.setSelectedCourse(course);
    }

    @Override
    public void hideDialog() {
        Activity activity = getActivity();
        // With any other host activity no dialog is dismissed.
        if (activity instanceof CustomAppCompatActivity)
            ((CustomAppCompatActivity) activity).dismissPleaseWaitDialog();
    }

    @Override
    public void setLayoutForNoConnection() {
        if (getView() == null)
            return;
        refreshLayout.setRefreshing(false);
        // Courses already on screen stay; only an empty screen says why nothing is there.
        if (courseList.getAdapter() == null || courseList.getAdapter().getItemCount() == 0) {
            courseList.setVisibility(View.GONE);
            message.setText(R.string.no_internet_connection);
            message.setVisibility(View.VISIBLE);
        }
    }

    private void openCourse(CourseModel course) {
        // The course goes to the view model before MyCourseActivity starts.
        setSelectedCourse(course);
        Intent intent = new Intent(getContext(), MyCourseActivity.class);
        intent.putExtra("courseid", course.getId());
        intent.putExtra("testid", course.getTest_series_id());
        // Always "1": every course listed here is a bought one.
        intent.putExtra("isPurchased", "1");
        startActivity(intent);
    }

    /** The purchased courses, one row each. */
    private class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.Holder> {
        private final List<CourseModel> courses;

        MyCourseAdapter(List<CourseModel> courses) {
            // Copied, so later changes to the list passed in do not alter the rows on screen.
            this.courses = new ArrayList<>(courses);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_course, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CourseModel course = courses.get(position);
            holder.title.setText(course.getCourseName());
            // Glide bound to the fragment follows its lifecycle; the same placeholder stands in
            // while loading and when loading fails.
            Glide.with(MyCourseFragment.this)
                    .load(course.getCourseThumbnail())
                    .placeholder(R.drawable.sample_image_placeholder)
                    .error(R.drawable.sample_image_placeholder)
                    .into(holder.image);
            // Set on every bind because holders are reused; the lambda captures the course of this
            // position.
            holder.itemView.setOnClickListener(v -> openCourse(course));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.my_courses_item_image);
                title = itemView.findViewById(R.id.my_courses_item_title);
            }
        }
    }
}
