/*
 * Builds a course home screen with two lists: featured courses, those whose isFeatured is "1", in
 * a vertical list, and exam categories in a three-column grid. onViewCreated binds views and the
 * course view model through Init, reads two live-batch flags from the arguments, asks
 * CourseViewModel to fetch courses and categories, then fills both lists straight away from the
 * courses and cached categories the view model already holds. Tapping a category forwards it to an
 * ExampurStyleCourseFragment, either the one given to the constructor or one found among parent
 * fragments or the activity's fragments. Sharing uses the same permission-gated link-or-text flow,
 * with pending fields and request code 9.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.adapter.CourseHomeAdapter;
import com.tornevo.core.adapter.ExampurStyleCourseAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DemoRequestResponseDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CourseHomeFragment extends Fragment implements CourseListListener, CourseHomeAdapter.CourseCategoryListener,
        DynamicLinkListener {
    /**
     * Target for category clicks; null unless given to the constructor, then filled lazily by
     * onItemClicked.
     */
    private ExampurStyleCourseFragment courseFragment;
    public static final String TAG = "CourseHomeFragment";

    private RecyclerView featuredVideoRecycler, examCategoryRecycler;
    private SharedPreferences sharedPreferences;
    private CourseViewModel courseViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private ExampurStyleCourseAdapter courseAdapter;
    private CourseHomeAdapter courseHomeAdapter;
    /**
     * Set to this in onViewCreated and passed to the featured-course adapter as both of its
     * listeners.
     */
    private CourseHomeFragment courseHomeFragment;
    private TextView examCategory, featured;
    private LinearLayout noNetworkLayout;
    private String id, name, linkType;
    private String title;
    /**
     * Set in onAttach and cleared in onDetach, so Init and the category adapter can use it only
     * while attached.
     */
    private Context context;
    /**
     * Read from the "liveBatch" and "liveBatch2" arguments; they only decide whether the category
     * list passes through filterCategory.
     */
    private boolean isLiveBatch, isLiveBatch2;
    private List<DemoRequestResponseDataModel> demoCourses;
    /**
     * Reset to an empty list in onViewCreated and handed to the featured-course adapter.
     */
    private List<String> demoCourseIds = new ArrayList<>();

    private List<CourseCategoryItem> categories = new ArrayList<>();
    /**
     * Holds the full category cache, including the entries left out of categories.
     */
    private List<CourseCategoryItem> namesList = new ArrayList<>();

    private Type type;

    /**
     * Leaves courseFragment null, so category clicks rely on findCourseFragment.
     */
    public CourseHomeFragment() {
    }

    /**
     * Only this constructor sets courseFragment; when the fragment is built with the
     * no-argument constructor, onItemClicked looks the course fragment up from the hosts.
     */
    public CourseHomeFragment(ExampurStyleCourseFragment courseFragment){
        this.courseFragment=courseFragment;
    }

    // This event fires 1st, before creation of fragment or any views
    // The onAttach method is called when the Fragment instance is associated with an Activity.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because Init and setExamCategories build preferences and adapters from it.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; binding and loading happen in onViewCreated once the view exists.
        return inflater.inflate(R.layout.course_home_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first because it creates courseViewModel, which every later step uses, and it
        // needs the context stored by onAttach.
        Init(view);

        // The fragment must be created with arguments, or getArguments() returns null; a missing
        // key reads as false.
        isLiveBatch = getArguments().getBoolean("liveBatch");
        isLiveBatch2 = getArguments().getBoolean("liveBatch2");

        courseHomeFragment = this;
        // Scoped to this fragment, like the CourseViewModel that Init obtains.
        dynamicLinksViewModel = new ViewModelProvider(this).get(DynamicLinksViewModel.class);


        // Both demo lists start empty each time the view is created.
        demoCourseIds = new ArrayList<>();
        demoCourses = new ArrayList<>();

        //all course is updated
        courseViewModel.fetchAllCourses(this);

        //category list is updated
        courseViewModel.fetchCategories();

        // Fills the featured list from what the view model already holds; the fetch above reports
        // later through setCourses with this fragment as listener.
        setCourses(courseViewModel.getAllCourse());
        setExamCategories();

    }

    //category list creation
    private void setExamCategories() {
        // Cleared so that a repeated call does not append the cached categories twice.
        categories.clear();

        List<CourseCategoryItem> categoriesCache = courseViewModel.getCourseCategoriesFromCache();
        namesList = categoriesCache;

        for (CourseCategoryItem item : categoriesCache) {
            // Leaves out the "For All" and "My Courses" entries, ignoring case; each item's exam
            // category must be non-null.
            if (!item.getExamCategory().equalsIgnoreCase("For All") && !item.getExamCategory().equalsIgnoreCase("My Courses")) {
                categories.add(item);
            }
        }

        // Both live-batch branches filter with "", and every name contains the empty string, so
        // they keep every category, just in a new list.
        if (isLiveBatch) {
            courseHomeAdapter = new CourseHomeAdapter(context, filterCategory(categories,""), this);
        } else if (isLiveBatch2) {
            courseHomeAdapter = new CourseHomeAdapter(context, filterCategory(categories,""), this);
        } else {
            // Without either flag, the adapter gets the categories list itself, which a later call
            // to this method clears and refills.
            courseHomeAdapter = new CourseHomeAdapter(context, categories, this);
        }


        //recycler view set
        examCategoryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Fixed size lets the grid skip relayout when its adapter contents change.
        examCategoryRecycler.setHasFixedSize(true);
        examCategoryRecycler.setAdapter(courseHomeAdapter);
    }

    //keeps the categories whose name contains the given text, ignoring case
    private List<CourseCategoryItem> filterCategory(List<CourseCategoryItem> categories, String categoryName) {
        List<CourseCategoryItem> filteredCategories = new ArrayList<>();
        for (CourseCategoryItem category : categories) {
            // Comparing upper-cased copies makes the match case-insensitive: "bank" matches "Bank
            // PO" because "BANK PO" contains "BANK".
            if(category.getExamCategory().toUpperCase().contains(categoryName.toUpperCase()))
                filteredCategories.add(category);
        }
        return filteredCategories;
    }

    private void Init(View view) {
        featuredVideoRecycler = view.findViewById(R.id.featuredVideosRecycler);
        examCategoryRecycler = view.findViewById(R.id.examCategoryRecycler);
        featured = view.findViewById(R.id.featuredVideosText);
        examCategory = view.findViewById(R.id.examCategoryText);

        featuredVideoRecycler.setNestedScrollingEnabled(false);
        examCategoryRecycler.setNestedScrollingEnabled(false);

        noNetworkLayout = view.findViewById(R.id.no_network_layout);

        // Fragment-scoped, so it is a separate instance from the activity-scoped one
        // CourseSubCategoryFragment reads.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        // Depends on context having been set by onAttach.
        sharedPreferences = AppUtil.getAppPreferences(context);
    }

    /**
     * Keeps only courses whose isFeatured is exactly "1"; null or any other value is left out.
     */
    private List<CourseModel> filterNewCourses(List<CourseModel> courses) {
        List<CourseModel> newCourses = new ArrayList<>();
        for (CourseModel course : courses) {
            if ("1".equals(course.getIsFeatured()))
                newCourses.add(course);
        }
        return newCourses;
    }

    //featured course is empty or not
    private boolean isNewCourseEmpty(List<CourseModel> courses) {
        // Applies the same featured test as filterNewCourses and reports only whether nothing
        // matched.
        List<CourseModel> newCourses = new ArrayList<>();
        for (CourseModel course : courses) {
            if ("1".equals(course.getIsFeatured()))
                newCourses.add(course);
        }

        return newCourses.isEmpty();
    }

    // Set single course
    @Override
    public void setSelectedCourse(CourseModel course) {
        courseViewModel.setSelectedCourse(course);
    }

    // Shows the featured courses in the recycler view
    @Override
    public void setCourses(List<CourseModel> courses) {
        // With no featured course, the header and list are hidden and the no-network layout is
        // left as it was.
        if (!isNewCourseEmpty(courses)) {
            featured.setVisibility(View.VISIBLE);
            featuredVideoRecycler.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);

            // The host must be an ExampurStyleCourseActivity or the cast throws; this local hides
            // the context field, so the layout manager below uses this.context explicitly.
            ExampurStyleCourseActivity context = (ExampurStyleCourseActivity) getActivity();
            courseAdapter = new ExampurStyleCourseAdapter(context,this.courseHomeFragment,
                    this.courseHomeFragment, filterNewCourses(courses), false, true, demoCourseIds);
            featuredVideoRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
            featuredVideoRecycler.setAdapter(courseAdapter);
            courseAdapter.notifyDataSetChanged();

        } else {
            featured.setVisibility(View.GONE);
            featuredVideoRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        // Hides both lists; their header texts keep their current visibility.
        featuredVideoRecycler.setVisibility(View.GONE);
        examCategoryRecycler.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialog() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).dismissPleaseWaitDialog();
    }

    // On item clicked in category list
    @Override
    public void onItemClicked(String category) {
        // The lookup result is cached in the field; if none is found, the click is ignored.
        if (courseFragment == null)
            courseFragment = findCourseFragment();
        if (courseFragment != null)
            courseFragment.switchToCategory(category);
    }

    private ExampurStyleCourseFragment findCourseFragment() {
        // Walks up the parent chain, nearest parent first, and returns the first
        // ExampurStyleCourseFragment.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof ExampurStyleCourseFragment)
                return (ExampurStyleCourseFragment) parent;
        }
        if (getActivity() != null) {
            // Otherwise takes the first match among the activity's top-level fragments.
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ExampurStyleCourseFragment)
                    return (ExampurStyleCourseFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void generateDynamicLink(String itemId, String itemTitle, String itemType) {
        // WRITE_EXTERNAL_STORAGE gates the link share; without it the request is stored for
        // onRequestPermissionsResult.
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
            // Replays a link share only when title is null and all three link fields are set;
            // otherwise shares text naming the stored title.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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

        // Called for every request code after this fragment's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String itemTitle) {

        // With permission held, the text is shared at once and nothing is stored.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String shareText = getActivity().getResources().getString(R.string.course_get) + " \"" + itemTitle + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n" + getActivity().getResources().getString(R.string.download_app);
            AppUtil.share(getActivity(), shareText);
        } else {
            // Cleared again when a link share asks for permission.
            this.title = itemTitle;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }
}
