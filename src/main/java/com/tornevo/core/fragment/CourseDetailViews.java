/*
 * A base fragment for the course detail screen. Subclasses call inflateViews from their
 * onCreateView; it binds the fields and wires the buy and demo buttons to the abstract hooks. They
 * later call show with the course data. show writes into the bound fields, so it must run only
 * after inflateViews.
 */
package com.tornevo.core.fragment;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

/**
 * The course detail views (the layout of UpCourseDetailFragment) that the Drive and teacher detail
 * fragments fill: thumbnail, name, teacher, price, counts, features, description, demo and buy.
 */
abstract class CourseDetailViews extends Fragment {

    private ImageView thumbnail;
    private TextView name, teacher, price, mrp, video, pdf, test, description, buyText;
    /**
     * There are five feature slots, in layout order.
     */
    private TextView[] features;

    View inflateViews(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_up_course_detail, container, false);
        thumbnail = rootView.findViewById(R.id.up_course_thumbnail);
        name = rootView.findViewById(R.id.up_course_name);
        teacher = rootView.findViewById(R.id.up_course_teacher);
        price = rootView.findViewById(R.id.up_course_price);
        mrp = rootView.findViewById(R.id.up_course_mrp);
        video = rootView.findViewById(R.id.up_course_video);
        pdf = rootView.findViewById(R.id.up_course_pdf);
        test = rootView.findViewById(R.id.up_course_test);
        description = rootView.findViewById(R.id.up_course_description);
        features = new TextView[]{rootView.findViewById(R.id.up_course_feature_1), rootView.findViewById(R.id.up_course_feature_2),
                rootView.findViewById(R.id.up_course_feature_3), rootView.findViewById(R.id.up_course_feature_4),
                rootView.findViewById(R.id.up_course_feature_5)};
        buyText = rootView.findViewById(R.id.up_course_buy_text);
        LinearLayout buy = rootView.findViewById(R.id.up_course_buy);
        // The buy button calls buyOrOpen, and the demo button passes the clicked view to
        // requestDemo.
        buy.setOnClickListener(v -> buyOrOpen());
        rootView.findViewById(R.id.up_course_request_demo).setOnClickListener(this::requestDemo);
        return rootView;
    }

    protected abstract void requestDemo(View v);

    protected abstract void buyOrOpen();

    /**
     * courseFeatures must be non-null with at least five entries, since entry i fills slot i.
     * Extra entries are ignored; fewer entries throw ArrayIndexOutOfBoundsException.
     */
    void show(String courseName, String teacherName, String image, String coursePrice, String courseMrp,
              String videos, String pdfs, String tests, String courseDescription, String[] courseFeatures, boolean isPaid) {
        name.setText(courseName);
        teacher.setVisibility(AppUtil.isNullOrEmpty(teacherName) ? View.GONE : View.VISIBLE);
        if (!AppUtil.isNullOrEmpty(teacherName)) teacher.setText(getString(R.string.up_course_by_teacher, teacherName));
        // requireContext throws if the fragment is not attached.
        Tools.displayImageOriginal(requireContext(), thumbnail, image);
        price.setText(getString(R.string.up_course_price, coursePrice == null ? "" : coursePrice));
        // The MRP is shown, struck through, only when it is present, not "0", and differs from the
        // price as a string. Price "499" with MRP "999" shows both, and so does "499.00" against
        // "499".
        boolean showMrp = !AppUtil.isNullOrEmpty(courseMrp) && !courseMrp.equals(coursePrice) && !"0".equals(courseMrp);
        mrp.setVisibility(showMrp ? View.VISIBLE : View.GONE);
        if (showMrp) {
            mrp.setText(getString(R.string.up_course_price, courseMrp));
            // The strike-through flag is added to the existing paint flags, not set alone.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // An empty or null count shows as 0.
        video.setText(getString(R.string.up_course_count, countOf(videos), getString(R.string.video)));
        pdf.setText(getString(R.string.up_course_count, countOf(pdfs), getString(R.string.course_pdf)));
        test.setText(getString(R.string.up_course_count, countOf(tests), getString(R.string.tests)));
        description.setText(courseDescription);
        for (int i = 0; i < features.length; i++) {
            // Empty features are hidden, but their text is still set.
            features[i].setVisibility(AppUtil.isNullOrEmpty(courseFeatures[i]) ? View.GONE : View.VISIBLE);
            features[i].setText(courseFeatures[i]);
        }
        // "View" appears when the course is paid for or the price is exactly the string "0"; a
        // price of "0.00" still shows "Buy now".
        buyText.setText(isPaid || "0".equals(coursePrice) ? R.string.up_course_view : R.string.up_course_buy_now);
    }

    private static String countOf(String count) {
        return AppUtil.isNullOrEmpty(count) ? "0" : count;
    }
}
