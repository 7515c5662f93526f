/*
 * Lists the courses for one category and sub-category from the course list already held by the
 * activity-scoped CourseViewModel, without starting a fetch. The "category" and "sub_category"
 * arguments are read in observe and passed with the full course list to CourseAdapter2, with a
 * sub-category of "All" passed as an empty string. If the view model holds no courses, the list is
 * never set up, and setCourses does nothing, so later deliveries leave the screen unchanged.
 * Sharing follows a permission-gated link-or-text flow with pending fields and request code 9.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.adapter.CourseAdapter2;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;

import java.util.ArrayList;
import java.util.List;

public class CourseSubCategoryFragment extends Fragment implements CourseListListener, DynamicLinkListener {

    private Context context;

    private CourseViewModel courseViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;

    private LinearLayout noNetworkLayout;

    private RecyclerView categoriesRV;

    /**
     * Pending link-share request, stored when permission is missing and read back in
     * onRequestPermissionsResult.
     */
    private String id, name, linkType;
    private String title;

    private List<String> categories = new ArrayList<>();
    private List<CourseCategoryItem> namesList = new ArrayList<>();

    /**
     * Category from the arguments, set in observe and empty until then.
     */
    private String cat = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_sub_category_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so link generation is tied to its lifetime.
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);
        categoriesRV = view.findViewById(R.id.recycler);
        // Activity-scoped, so it is the same instance other fragments of this activity get and
        // already holds their loaded courses.
        courseViewModel = ViewModelProviders.of(requireActivity()).get(CourseViewModel.class);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);


        // Must run after the recycler and no-network layout are bound, since it may fill them.
        observe();
    }

    private void observe() {
        // Arguments must be present and hold "sub_category"; a null value would fail in
        // equalsIgnoreCase later.
        String sub_cat = getArguments().getString("sub_category");
        cat = getArguments().getString("category");

        List<CourseModel> courses = courseViewModel.getAllCourse();
        // A null or empty list leaves the view as inflated; nothing here fetches courses.
        if (courses != null && !courses.isEmpty())
            onSuccessGettingSubCategories(courses, sub_cat);

    }

    private void onSuccessGettingSubCategories(List<CourseModel> response, String sub_cat) {
        categoriesRV.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);

        // The host must be a CategorizedCourseActivity or the cast throws.
        CategorizedCourseActivity context = (CategorizedCourseActivity) getActivity();
        CourseAdapter2 courseAdapter;
        // A sub-category of "All", in any case, is passed as "": "all" becomes "", while "Banking"
        // stays "Banking".
        courseAdapter = new CourseAdapter2(context, this, this,
                response, false, cat, false, sub_cat.equalsIgnoreCase("All") ? "" : sub_cat);
        categoriesRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        categoriesRV.setAdapter(courseAdapter);
    }

    @Override
    public void setLayoutForNoConnection() {
        // Shows only the no-network layout in place of the list.
        categoriesRV.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    // Set single course
    @Override
    public void setSelectedCourse(CourseModel course) {
        courseViewModel.setSelectedCourse(course);
    }

    /**
     * Left empty because the list is built once in observe; results delivered here change nothing.
     */
    @Override
    public void setCourses(List<CourseModel> courses) {

    }

    @Override
    public void onDetach() {
        // Cleared so the activity is not held after detaching.
        this.context = null;
        super.onDetach();
    }

    @Override
    public void generateDynamicLink(String itemId, String itemTitle, String itemType) {
        // WRITE_EXTERNAL_STORAGE gates the link share; without it the request is stored and
        // permission asked with code 9.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dynamicLinksViewModel.generateDynamicLink(itemId, itemTitle, itemType);
        } else {
            this.id = itemId;
            this.name = itemTitle;
            this.linkType = itemType;
            // A null title marks the stored request as a link share.
            this.title = null;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays a link share only when title is null and all three link fields are set;
                // otherwise shares text naming the stored title.
                if (title == null && id != null && name != null && linkType != null)
                    dynamicLinksViewModel.generateDynamicLink(id, name, linkType);
                else {
                    // Unlike the other two fragments, the closing download line here is fixed in
                    // code rather than read from the download_app resource.
                    String shareText = getActivity().getResources().getString(R.string.course_get) + " " + "\"" + title + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n  Download the Bright Learning app now: https://play.google.com/store/apps/details?id=com.example.learningapp";
                    AppUtil.share(getActivity(), shareText);
                }
            } else
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String itemTitle) {

        // With permission held, the text is shared at once and nothing is stored.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String shareText = getActivity().getResources().getString(R.string.course_get) + " " + "\"" + itemTitle + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n  Download the Bright Learning app now: https://play.google.com/store/apps/details?id=com.example.learningapp";
            AppUtil.share(getActivity(), shareText);
        } else {
            // Cleared again when a link share asks for permission.
            this.title = itemTitle;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void hideDialog() {
        // Only a MainActivity host has a please-wait dialog; for other hosts this does nothing.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).dismissPleaseWaitDialog();
    }
}
