/*
 * Shows one instructor's profile together with that instructor's list of courses. onCreateView
 * reads the teacher id from the fragment arguments and binds the views. It then asks
 * CourseViewModel for the instructor's courses and the selected instructor, passing the fragment
 * itself, so the results can come back through the listener methods below: setCourses,
 * setView(InstructorDataItem) and setLayoutForNoConnection. When the view is torn down, the
 * CURRENT_INSTRUCTOR preference is cleared. Most payment, coupon and OTP callbacks have empty
 * bodies here.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CourseAdapter;
import com.tornevo.core.adapter.FitAppCourseAdapter;
import com.tornevo.core.listener.CourseDetailListener;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.InstructorDetailListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Implements four listener interfaces so one object can receive course lists, the selected course,
 * instructor details and payment or discount events.
 */
public class InstructorFragment extends Fragment implements CourseDetailListener, PaymentDiscountListener, CourseListListener, InstructorDetailListener {

    private static final String TAG = "InstructorDetailFragment";
    private InstructorFragment instructorFragment;
    private Activity courseActivity;
    private TextView description, headline;
    private String teacherID;
    private InstructorDataItem instructorDataItem;
    private TextView name;
    private TextView duration;
    private ProgressDialog pDialog;
    private CourseViewModel courseViewModel;
    private PaymentViewModel paymentViewModel;
    private RecyclerView courseRecycler;
    private CircleImageView picture;

    private TextView applyCoupon;
    private LinearLayout submitCoupon, couponLayout;
    private EditText couponText;
    private LinearLayout couponMessageLayout;
    private TextView couponMessage;
    private LoginManager loginManager;
    private ImageView couponIcon;
    private FitAppCourseAdapter courseAdapter2;
    private CourseAdapter courseAdapter;
    private BottomSheetDialog bottomSheetDialog;

    public InstructorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_instructor, container, false);
        instructorFragment = this;
        // The arguments bundle must exist here; a fragment created without arguments fails with a
        // NullPointerException. A bundle without "Teacher_ID" passes null on to the view model.
        teacherID = getArguments().getString("Teacher_ID");

        courseActivity = getActivity();
        courseRecycler = rootView.findViewById(R.id.course_recycler);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes for as long as the fragment lives.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        name = rootView.findViewById(R.id.name);
        picture = rootView.findViewById(R.id.picture);
        headline = rootView.findViewById(R.id.headline);
        duration = rootView.findViewById(R.id.duration);
        description = rootView.findViewById(R.id.features);
        loginManager = new LoginManager(getContext());

        // Both requests are made only after every view is bound, so their callbacks can write into
        // the views. They are issued again each time the view is recreated.
        courseViewModel.getInstructorCourses(this,teacherID);
        courseViewModel.getSelectedInstructor(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setLayoutForNoConnection() {
        courseRecycler.setVisibility(View.GONE);
    }

    @Override
    public void setCourses(List<CourseModel> courseModelList) {
        // The layout manager and adapter are rebuilt on every call, so a later delivery replaces
        // the whole list rather than appending to it.
        courseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with its enclosing scrolling parent
        // instead of on its own.
        courseRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them needs no rebind.
        courseRecycler.setItemViewCacheSize(20);
        courseAdapter = new CourseAdapter(getActivity(), this, courseModelList,
                false,false, false);
        courseRecycler.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();

    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {
        // Forwards a course picked in the adapter to the view model.
        courseViewModel.setSelectedCourse(courseModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the preference is cleared while a context is still available;
        // apply() writes the change asynchronously.
        AppUtil.getAppPreferences(getContext()).edit().putString("CURRENT_INSTRUCTOR","").apply();
        super.onDestroyView();
    }

    public void openRequestDemoDialog() {

    }

    @Override
    public void setView(CourseModel courseModel) {

    }

    @Override
    public void setView(InstructorDataItem instructorDataItem) {
        // Stores the instructor and shows the name and the picture, with the app logo shown while
        // the picture loads. The description and headline views are hidden and are not filled by
        // this method.
        this.instructorDataItem = instructorDataItem;
        name.setText(instructorDataItem.getName());
        Glide.with(getActivity()).load(instructorDataItem.getPicture())
                .placeholder(R.drawable.app_logo)
                .into(picture);
        description.setVisibility(View.GONE);
        headline.setVisibility(View.GONE);
        // length() counts the characters already in the description view. Only above 200
        // characters is the view handed to AppUtil.makeTextViewResizable, with a three-line limit
        // and the view-full-description label.
        if(description.length() > 200 ) {
            AppUtil.makeTextViewResizable(description, 3, getString(R.string.view_full_description), true);
        }

    }

    public void showBottomPaymentDialog() {
    }

    @Override
    public void startPayment() {
    }

    @Override
    public void startPayTMTransaction() {

    }
    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {

    }

    @Override
    public void openOTPDialog() {

    }

    @Override
    public void hideOTPDialog() {

    }

}
