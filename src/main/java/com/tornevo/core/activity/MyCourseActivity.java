/*
 * Opens a purchased course. It reads the course id, test id, purchase flag and deep-link flag from
 * the launching intent. It titles the toolbar from CourseViewModel's course data. On first
 * creation it adds CompletePurchasedCourseFragment, passing those values as arguments. After a
 * recreation the fragment is not added again, since the fragment manager restores it. Back from a
 * deep link with nothing on the fragment back stack clears the task and starts again at
 * SplashActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.fragment.CompletePurchasedCourseFragment;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;

/**
 * The hub of a purchased course: hosts CompletePurchasedCourseFragment (the course's tabs) in
 * R.id.fragment_container, where the hub also opens its request form.
 *
 * <p>Extras: {@code courseid}, {@code testid}, {@code isPurchased} ("1" when bought; a caller that
 * leaves it out opens a course the user owns, so it counts as "1") and {@code isdeeplink} (Back
 * then restarts the app, as on the course list).
 */
public class MyCourseActivity extends CustomAppCompatActivity {

    private CourseViewModel courseViewModel;

    private String courseId;
    /**
     * Set from the "isdeeplink" extra; it changes only what onBackPressed does.
     */
    private boolean isDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE treats the window's content as secure, so screenshots and non-secure
        // displays cannot show it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_course);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseid");
        String isPurchased = intent.getStringExtra("isPurchased");
        // A missing flag counts as bought, so the fragment always gets either the caller's value
        // or "1".
        if (isPurchased == null)
            isPurchased = "1";
        isDeepLink = intent.getBooleanExtra("isdeeplink", false);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        Toolbar toolbar = findViewById(R.id.my_course_toolbar);
        // courseTitle reads courseViewModel, so the view model has to be fetched before this line.
        toolbar.setTitle(courseTitle());
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("courseid", courseId);
            bundle.putString("testid", intent.getStringExtra("testid"));
            bundle.putString("isPurchased", isPurchased);
            CompletePurchasedCourseFragment fragment = new CompletePurchasedCourseFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, "CompletePurchasedCourseFragment")
                    .commit();
        }
    }

    /**
     * The name of the opened course: the course chosen on the previous screen, else the user's
     * course with this id, else a plain heading.
     */
    private String courseTitle() {
        // The selected course counts only when its id equals courseId and it has a name. For
        // example, a selected course with id "7" while courseId is "9" falls through to the loop
        // below.
        CourseModel selected = courseViewModel.getSelectedCourseModel();
        if (selected != null && courseId != null && courseId.equals(selected.getId()) && !AppUtil.isNullOrEmpty(selected.getCourseName()))
            return selected.getCourseName();
        // Scans the user's courses in order and returns the first one that matches and has a name;
        // a null courseId matches nothing, which leaves the default heading.
        for (CourseModel course : courseViewModel.getMyCourse()) {
            if (courseId != null && courseId.equals(course.getId()) && !AppUtil.isNullOrEmpty(course.getCourseName()))
                return course.getCourseName();
        }
        return getString(R.string.my_course_default_title);
    }

    @Override
    public void onBackPressed() {
        // Any fragment back-stack entries are popped first by the normal Back; the restart happens
        // only once the hub itself would be left.
        if (isDeepLink && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // finishAffinity closes this activity and the ones below it in the task, so
            // SplashActivity starts afresh.
            finishAffinity();
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            super.onBackPressed();
        }
    }
}
