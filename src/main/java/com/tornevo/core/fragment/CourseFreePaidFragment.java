/*
 * Shows a vertical list of free courses fetched through CourseViewModel and switches between the
 * list, an empty-course layout and a no-network layout as results arrive through the
 * CourseListListener callbacks. Pull-to-refresh repeats the same fetch with this fragment as the
 * listener. Sharing goes through DynamicLinkListener: with storage write permission held, a link
 * share goes to DynamicLinksViewModel and a plain share sends text at once. Without it, the
 * request is kept in fields, permission is asked with request code 9, and
 * onRequestPermissionsResult replays whichever kind of share the fields describe.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.adapter.SearchCourseItemAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;

import java.util.List;

public class CourseFreePaidFragment extends Fragment implements CourseListListener, DynamicLinkListener {

    public static final String TAG = "MyCourseFragment";
    private int classNumber = -1;
    private CourseViewModel courseViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private RecyclerView courseList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout courseSwipeRefresh;
    /**
     * Set to this in onCreateView; the refresh lambda passes it to the fetch as the listener.
     */
    private CourseFreePaidFragment myCourseFragment;
    private DynamicLinkListener dynamicLinkListener;
    /**
     * Title of a pending plain-text share; null means a pending share, if any, is a link share.
     */
    private String title;
    private LinearLayout noCourseLayout;
    private TextView browseCourse;
    private TextView titleTv;
    private SearchCourseItemAdapter courseAdapter;
    private CourseFragment courseFragment;
    /**
     * Pending link-share request, stored when permission is missing and read back in
     * onRequestPermissionsResult.
     */
    private String id, name, linkType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before the view exists, so share callbacks arriving later always find
        // it set.
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_free_paid, container, false);

        myCourseFragment = this;
        dynamicLinkListener = this;

        courseList = view.findViewById(R.id.course_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);
        noCourseLayout=view.findViewById(R.id.no_course_layout);
        browseCourse = view.findViewById(R.id.browse_course);
        titleTv = view.findViewById(R.id.title);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        // This fragment is passed as the CourseListListener that receives the fetch result through
        // setCourses or setLayoutForNoConnection.
        courseViewModel.fetchFreeCourseList(this);

        courseSwipeRefresh.setOnRefreshListener(() -> {
            courseViewModel.fetchFreeCourseList(myCourseFragment);
        });

        titleTv.setText(getActivity().getResources().getString(R.string.free_courses));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setCourses(List<CourseModel> courseModelList) {
        // Any delivered result, including one from a refresh, hides the no-network layout and
        // stops the refresh spinner.
        noNetworkLayout.setVisibility(View.GONE);
        courseSwipeRefresh.setRefreshing(false);
        // Expects a non-null list; an empty one shows the no-course layout instead of the list.
        if (courseModelList.size() > 0) {
            courseList.setVisibility(View.VISIBLE);
            noCourseLayout.setVisibility(View.GONE);
            // A new adapter and layout manager are built on each delivery, so a refresh replaces
            // the whole list rather than updating it.
            courseAdapter = new SearchCourseItemAdapter(getActivity(), courseModelList);
            courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            courseList.setAdapter(courseAdapter);
            courseAdapter.notifyDataSetChanged();
        } else {
            noCourseLayout.setVisibility(View.VISIBLE);
            courseList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        // Hides both the list and the no-course layout so that only the no-network layout remains
        // visible.
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noCourseLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedCourse(CourseModel course) {
        courseViewModel.setSelectedCourse(course);
    }

    @Override
    public void hideDialog() {
        // Only a MainActivity host has a please-wait dialog to dismiss; for any other host the
        // call does nothing.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).dismissPleaseWaitDialog();
    }

    @Override
    public void generateDynamicLink(String itemId, String itemTitle, String itemType) {
        // WRITE_EXTERNAL_STORAGE gates both sharing paths, link and plain text.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dynamicLinksViewModel.generateDynamicLink(itemId, itemTitle, itemType);
        } else {
            this.id = itemId;
            this.name = itemTitle;
            this.linkType = itemType;
            // Clearing title marks a link share as pending, so a later grant regenerates the link
            // instead of sharing plain text.
            this.title = null;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 9 is handled here; super is still called for every code.
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Example: shareWithoutLink("Algebra") without permission sets title to "Algebra",
                // so a grant shares text naming "Algebra"; a later generateDynamicLink without
                // permission nulls title and sets the three link fields, so the next grant
                // regenerates the link.
                if (title == null && id != null && name != null && linkType != null)
                    dynamicLinksViewModel.generateDynamicLink(id, name, linkType);
                else {
                    // Text is course_get, the title in double quotes, course_get_from, a newline,
                    // then download_app.
                    String shareText = getActivity().getResources().getString(R.string.course_get) + " " + "\"" + title + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n" + getActivity().getResources().getString(R.string.download_app);
                    AppUtil.share(getActivity(), shareText);
                }
            } else
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
        }

        // Called after handling so any further permission handling up the chain still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String itemTitle) {

        // With permission already held, the text is shared at once and no state is stored.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String shareText = getActivity().getResources().getString(R.string.course_get) + " \"" + itemTitle + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n" + getActivity().getResources().getString(R.string.download_app);
            AppUtil.share(getActivity(), shareText);
        } else {
            // A title set here stays set until a link share asks for permission, so permission
            // grants until then take the plain-text branch.
            this.title = itemTitle;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }
}
