/*
 * Shows course cards in a RecyclerView and routes their buttons to the purchase, detail or content
 * screens of the host activity. The constructors differ in which flags they set, and two of them
 * also narrow the list to one exam category through filerCourseList. onBindViewHolder chooses
 * buttons and labels from the isPaid and price strings. The click handlers check the activity's
 * type at click time and do nothing for hosts they don't name. Purchases go through
 * paymentOptions, which records the course for a purchase notification and then picks a
 * study-material, book or plain payment flow.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.SingleItemRowHolder> {


    /**
     * Replaced by a new filtered list when filerCourseList runs; otherwise it is the caller's list
     * as passed, and its size is the row count.
     */
    private List<CourseModel> courseModelArrayList;
    /**
     * Serves as the Glide and resource context and, through instanceof checks, decides which
     * screen handles each click.
     */
    private Activity activity;
    private CourseListListener courseListListener;
    private boolean isMyCourse;
    private String category;
    /**
     * Constructors that take no DynamicLinkListener leave this null, and share checks for that
     * before using it.
     */
    private DynamicLinkListener dynamicLinkListener;
    private boolean isAllCourse;
    /**
     * Read by SingleItemRowHolder as each holder is built, so it must be set before the first
     * onCreateViewHolder call.
     */
    private boolean isHorizontal;
    private boolean showInstructors;
    /**
     * These are the view types returned by getItemViewType. onCreateViewHolder ignores the type,
     * so both inflate element_course.
     */
    private static final int ALL_COURSE = 0;
    private static final int NOT_ALL_COURSE = 1;
    /**
     * Written by each horizontal holder as it is built; it holds the display width in pixels.
     */
    private int screenWidth;
    public static final String TAG = "CourseAdapter";


    /**
     * Keeps isAllCourse as given and logs it with the list size; isHorizontal and showInstructors
     * keep their default false.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse, boolean isAllCourse, DynamicLinkListener dynamicLinkListener) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.dynamicLinkListener = dynamicLinkListener;
        this.category = "";
        this.isAllCourse = isAllCourse;
        Timber.e(TAG + " : " + isAllCourse + " " + courseModelArrayList.size());
    }

    /**
     * Sets an empty category and no link listener, so share does nothing for these rows;
     * isAllCourse, isHorizontal and showInstructors stay false.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = "";
    }

    /**
     * Filtering runs last because it reads the list and the category set above; the adapter then
     * shows only courses of that category.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse, String category, DynamicLinkListener dynamicLinkListener) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = category;
        this.isAllCourse = false;
        this.dynamicLinkListener = dynamicLinkListener;
        this.isHorizontal = false;
        this.showInstructors = false;
        filerCourseList();
    }

    /**
     * The fourth argument sets isHorizontal, and isMyCourse keeps its default false; no link
     * listener is set.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse, boolean isAllCourse, boolean showInstructors) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isHorizontal = isMyCourse;
        this.category = "";
        this.isAllCourse = isAllCourse;
        this.activity = activity;
        this.showInstructors = showInstructors;
    }

    /**
     * isHorizontal is first set from the fourth argument and then overwritten by the last one, so
     * only the last argument decides the card width.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse, boolean isAllCourse, boolean showInstructors, boolean isHorizontal) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isHorizontal = isMyCourse;
        this.category = "";
        this.isAllCourse = isAllCourse;
        this.activity = activity;
        this.showInstructors = showInstructors;
        this.isHorizontal = isHorizontal;
    }

    /**
     * Works like the six-argument category constructor, but takes the horizontal and instructor
     * flags from its arguments before filerCourseList runs.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, boolean isMyCourse, String category, DynamicLinkListener dynamicLinkListener, boolean ishorizontal, boolean showInstructors) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = category;
        this.isAllCourse = false;
        this.dynamicLinkListener = dynamicLinkListener;
        this.isHorizontal = ishorizontal;
        this.showInstructors = showInstructors;
        filerCourseList();
    }

    /**
     * Skips filtering and leaves category null. Calling filerCourseList afterwards would compare
     * each course against null, which equalsIgnoreCase treats as no match, and the list would end
     * up empty.
     */
    public CourseAdapter(Activity activity, CourseListListener courseListListener,
                         List<CourseModel> courseModelArrayList, DynamicLinkListener dynamicLinkListener, boolean ishorizontal, boolean showInstructors) {
        this.courseModelArrayList = courseModelArrayList;
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.isAllCourse = false;
        this.dynamicLinkListener = dynamicLinkListener;
        this.isHorizontal = ishorizontal;
        this.showInstructors = showInstructors;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView attaches the
        // returned view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_course, parent, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type because the flag applies to the whole adapter.
        if (isAllCourse) {
            return ALL_COURSE;
        } else {
            return NOT_ALL_COURSE;
        }
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        // The click lambdas below capture courseModel, so each one acts on the course bound here.
        CourseModel courseModel = this.courseModelArrayList.get(position);
        holder.name.setText(this.courseModelArrayList.get(position).getCourseName());
        holder.coursePrice.setText(this.courseModelArrayList.get(position).getPrice());

        holder.feature1.setText(this.courseModelArrayList.get(position).getCourseFeature1());
        holder.feature2.setText(this.courseModelArrayList.get(position).getCourseFeature2());
        holder.feature3.setText(this.courseModelArrayList.get(position).getCourseFeature3());
        holder.feature4.setText(this.courseModelArrayList.get(position).getCourseFeature4());
        holder.feature5.setText(this.courseModelArrayList.get(position).getCourseFeature5());



        // The price row appears only for unpaid courses whose price is not "-3". For example,
        // price "0" with isPaid "0" still shows it, while isPaid "1" hides it whatever the price.
        if (!"-3".equals(courseModel.getPrice()) && !"1".equals(courseModel.getIsPaid())) {
            holder.priceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
        }

        // Teacher details are hidden on every card, whatever showInstructors holds.
        holder.teacherLayout.setVisibility(View.GONE);

        Tools.displayImageOriginal(activity, holder.thumbnail, this.courseModelArrayList.get(position).getCourseThumbnail());
        Tools.displayImageOriginal(activity, holder.examLogo, courseModel.getExamLogo());
        // The live GIF is loaded into every row; the live-class count further down decides whether
        // it is visible.
        Glide.with(activity).asGif().load(R.drawable.live_gif).into(holder.liveCourse);

        // Reset to visible on each bind because rows are recycled; the branch below only changes
        // its label and the neighbouring buttons.
        holder.viewCourse.setVisibility(View.VISIBLE);
        // Paid, free ("0") or "-3" courses open straight to the content; the rest show a demo
        // button plus buy and details actions.
        if ("1".equals(courseModel.getIsPaid()) || "0".equals(courseModel.getPrice()) || "-3".equals(courseModel.getPrice())) {
            holder.courseButton.setVisibility(View.GONE);
            holder.viewCourse.setText(this.activity.getResources().getString(R.string.view_course));
            Timber.e("1");
            holder.viewDetails.setVisibility(View.GONE);
        } else {
            holder.viewCourse.setText(this.activity.getResources().getString(R.string.view_demo));
            holder.courseButton.setVisibility(View.VISIBLE);
            holder.viewDetails.setVisibility(View.VISIBLE);

        }

        // The buy button is visible only in the unpaid, priced branch above, so purchases start
        // only from courses that are not paid, free or "-3".
        holder.courseButton.setOnClickListener(view -> paymentOptions(courseModel));

        // Only CourseActivity and MainActivity hosts react to this button; in any other host a tap
        // does nothing.
        holder.viewCourse.setOnClickListener(view -> {
            if (activity instanceof CourseActivity) {
                ((CourseActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
            }
        });

        holder.viewDetails.setOnClickListener(view -> {
            // Stores the course on the listener before navigating, because the move to the detail
            // fragment passes no course itself.
            courseListListener.setSelectedCourse(courseModel);
            if (activity instanceof CourseActivity) {
                ((CourseActivity) activity).moveToCourseDetailFragment();
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).moveToCourseDetailFragment();
            } else if (activity instanceof UpTeacherDetailsActivity) {
                ((UpTeacherDetailsActivity) activity).moveToCourseDetailFragment();
            }
        });

        // Captures the bind position rather than the model, so the name is read from the current
        // list at tap time.
        holder.shareCourse.setOnClickListener(view -> share(position));

        // Tapping the card opens the content for paid courses (isPaid "1") and the detail screen
        // for every other course, free ones included.
        holder.courseCardView.setOnClickListener(view -> {
            if ("1".equals(courseModel.getIsPaid())) {
                if (activity instanceof CourseActivity) {
                    ((CourseActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                } else if (activity instanceof UpTeacherDetailsActivity) {
                    ((UpTeacherDetailsActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                }
            } else {
                courseListListener.setSelectedCourse(courseModel);
                if (activity instanceof CourseActivity) {
                    ((CourseActivity) activity).moveToCourseDetailFragment();
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).moveToCourseDetailFragment();
                } else if (activity instanceof UpTeacherDetailsActivity) {
                    ((UpTeacherDetailsActivity) activity).moveToCourseDetailFragment();
                }
            }
        });

        // The live-class count must be a whole number string; anything else counts as no live
        // classes.
        if (courseModel.getLiveClassCount() != null && parseLiveClassCount(courseModel.getLiveClassCount()) > 0) {
            holder.liveCourse.setVisibility(View.VISIBLE);
        } else {
            holder.liveCourse.setVisibility(View.GONE);
        }
        // When the flag is null or empty, neither branch runs and the tag keeps whatever
        // visibility the recycled view last had. "0" hides it, and any other value shows it.
        if (courseModel.getGifdisplay() != null && !courseModel.getGifdisplay().isEmpty()) {
            if ("0".equals(courseModel.getGifdisplay())) {
                holder.liveTag.setVisibility(View.GONE);
            } else {
                holder.liveTag.setVisibility(View.VISIBLE);
            }
        }
        Timber.e(courseModel.toString());
    }

    /**
     * Fires the card's click listener as if it were tapped, so it follows the same
     * paid-versus-detail routing.
     */
    private static void clickCourseCard(SingleItemRowHolder holder, View v) {
        holder.courseCardView.callOnClick();
    }

    /**
     * Integer.parseInt does not trim, so " 3" gives 0. A negative value such as "-2" parses but
     * then fails the caller's > 0 check.
     */
    private static int parseLiveClassCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return this.courseModelArrayList.size();
    }

    /**
     * The notification model is saved before any dialog opens, and a host other than the three
     * named gets only that save. getId must parse as an int, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void paymentOptions(CourseModel singleItem) {
        AppUtil.saveModelForNotification(activity, new PurchaseNotificationModel(singleItem.getCourseName(),
                singleItem.getId(), singleItem.getCourseThumbnail(),
                singleItem.getTest_series_id(), PurchaseType.Course));
        if (this.activity instanceof CourseActivity) {
            courseActivityPayment(singleItem);
        } else if (this.activity instanceof MainActivity) {
            mainActivityPayment(singleItem);
        } else if (this.activity instanceof UpTeacherDetailsActivity) {
            ((UpTeacherDetailsActivity) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),
                    PurchaseType.Course.getKey(),
                    singleItem.getCourseName(), singleItem.getPrice(), activity, 0, 0);
        }
    }

    /**
     * Study material takes priority over a course book: the book branch runs only when AppUtil
     * reports no study material. A compulsory flag must be exactly "1"; any other value opens a
     * selection popup instead of forcing the add-on.
     */
    private void mainActivityPayment(CourseModel singleItem) {
        if (AppUtil.isStudyMaterialPresent(singleItem)) {
            // The amount charged adds the course price and the material's discount price as
            // integers, so "499" and "100" give "599". Both must be plain integer strings, or
            // parseInt throws.
            if (singleItem.getStudyMaterialCompulsory() != null && singleItem.getStudyMaterialCompulsory().equals("1")) {
                ((MainActivity) activity).setIsStudyMaterialSelected(1);
                ((MainActivity) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),
                        PurchaseType.Course.getKey(),
                        singleItem.getCourseName(),
                        String.valueOf(Integer.parseInt(singleItem.getPrice()) +
                                Integer.parseInt(singleItem.getStudyMaterial().getDiscountPrice())),
                        activity, 1, 0);
            } else {
                ((MainActivity) activity).showEBookSelectionPopup(singleItem);
            }
        } else if (AppUtil.isCourseBookPresent(singleItem)) {
            if (singleItem.getBookCompulsory() != null && singleItem.getBookCompulsory().equals("1")) {
                ((MainActivity) activity).setIsBookSelected(1);
                // These are the arguments handed to BookOrderDetailFragment. The amount comes from
                // AppUtil.getPriceWithCourseBook, and the "activity" entry records which host
                // built the bundle.
                Bundle fragmentBundle = new Bundle();
                fragmentBundle.putInt("id", Integer.parseInt(singleItem.getId()));
                fragmentBundle.putInt("itemType", PurchaseType.Course.getKey());
                fragmentBundle.putString("courseName", singleItem.getCourseName());
                fragmentBundle.putString("amount", AppUtil.getPriceWithCourseBook(singleItem));
                fragmentBundle.putInt("isBookSelected", 1);
                fragmentBundle.putString("activity", "MainActivity");
                BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
                bookOrderDetailFragment.setArguments(fragmentBundle);
                ((MainActivity) activity).moveToNextFragment(bookOrderDetailFragment);
            } else {
                ((MainActivity) activity).showNormalBookSelectionPopup(singleItem);
            }
        } else {
            ((MainActivity) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),
                    PurchaseType.Course.getKey(),
                    singleItem.getCourseName(), singleItem.getPrice(), activity, 0, 0);
        }
    }

    /**
     * Follows the same decision order as mainActivityPayment but casts to CourseActivity. In the
     * plain branch it passes the literal 1 as the item type.
     */
    private void courseActivityPayment(CourseModel singleItem) {
        if (AppUtil.isStudyMaterialPresent(singleItem)) {
            if (singleItem.getStudyMaterialCompulsory() != null && singleItem.getStudyMaterialCompulsory().equals("1")) {
                ((CourseActivity) activity).setIsStudyMaterialSelected(1);
                ((CourseActivity) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),
                        PurchaseType.Course.getKey(),
                        singleItem.getCourseName(),
                        String.valueOf(Integer.parseInt(singleItem.getPrice()) +
                                Integer.parseInt(singleItem.getStudyMaterial().getDiscountPrice())),
                        activity, 1, 0);
            } else {
                ((CourseActivity) activity).showEBookSelectionPopup(singleItem);
            }
        } else if (AppUtil.isCourseBookPresent(singleItem)) {
            if (singleItem.getBookCompulsory() != null && singleItem.getBookCompulsory().equals("1")) {
                ((CourseActivity) activity).setIsBookSelected(1);
                Bundle fragmentBundle = new Bundle();
                fragmentBundle.putInt("id", Integer.parseInt(singleItem.getId()));
                fragmentBundle.putInt("itemType", PurchaseType.Course.getKey());
                fragmentBundle.putString("courseName", singleItem.getCourseName());
                fragmentBundle.putString("amount", AppUtil.getPriceWithCourseBook(singleItem));
                fragmentBundle.putInt("isBookSelected", 1);
                fragmentBundle.putString("activity", "CourseActivity");
                BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
                bookOrderDetailFragment.setArguments(fragmentBundle);
                ((CourseActivity) activity).moveToNextFragment(bookOrderDetailFragment);
            } else {
                ((CourseActivity) activity).showNormalBookSelectionPopup(singleItem);
            }
        } else {
            ((CourseActivity) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),
                    1, singleItem.getCourseName(),
                    singleItem.getPrice(), activity, 0, 0);
        }
    }

    /**
     * Builds a new list instead of editing the given one, so the caller's list is untouched and
     * later changes to it no longer reach this adapter. Matching ignores case, so category "ssc"
     * keeps courses in "SSC". A course with a null exam category throws NullPointerException.
     */
    public void filerCourseList() {
        List<CourseModel> filterCourses = new ArrayList<>();
        for (CourseModel course : courseModelArrayList) {
            if (course.getExamCategory().equalsIgnoreCase(this.category)) {
                filterCourses.add(course);
            }
        }
        this.courseModelArrayList = filterCourses;
    }

    private void share(int position) {
        // Shares only the course name, with no link attached.
        if (dynamicLinkListener != null)
            dynamicLinkListener.shareWithoutLink(courseModelArrayList.get(position).getCourseName());
    }

    /**
     * Non-static so it can read the adapter's isHorizontal and activity and write screenWidth.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout shareCourse;
        private TextView viewDetails;
        private Button viewCourse;
        private ImageView liveCourse;
        private ImageView thumbnail;
        private ImageView liveTag, examLogo;
        private TextView courseButton;
        private CardView courseCardView;
        private TextView feature1;
        private TextView feature2;
        private TextView feature3;
        private TextView feature4;
        private TextView feature5;
        private LinearLayout teacherLayout;
        private CircleImageView teacherImage;
        private TextView teacherName;
        private TextView coursePrice;
        private LinearLayout priceLayout;


        public SingleItemRowHolder(View view) {
            super(view);
            this.courseCardView = view.findViewById(R.id.course_cardview);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.liveCourse = view.findViewById(R.id.live_course);
            this.name = view.findViewById(R.id.name);
            this.name.setSelected(true);
            this.viewDetails = view.findViewById(R.id.view_details);
            this.liveTag = view.findViewById(R.id.livetag);
            this.feature1 = view.findViewById(R.id.feature_1);
            this.feature2 = view.findViewById(R.id.feature_2);
            this.feature3 = view.findViewById(R.id.feature_3);
            this.viewCourse = view.findViewById(R.id.view_course);
            this.feature4 = view.findViewById(R.id.feature_4);
            this.feature5 = view.findViewById(R.id.feature_5);
            this.feature5 = view.findViewById(R.id.feature_5);
            this.examLogo = view.findViewById(R.id.exam_logo);
            this.courseButton = view.findViewById(R.id.course_button);
            this.teacherLayout = view.findViewById(R.id.teacherLayout);
            this.teacherImage = view.findViewById(R.id.teacherImage);
            this.teacherName = view.findViewById(R.id.teacherName);
            this.shareCourse = view.findViewById(R.id.share_layout);
            this.coursePrice = view.findViewById(R.id.course_price);
            this.priceLayout = view.findViewById(R.id.price_layout);

            // The share row is hidden on every card as the card is created.
            this.shareCourse.setVisibility(View.GONE);
            // This branch casts the host to MainActivity, so a horizontal adapter must run inside
            // a MainActivity or the cast throws ClassCastException.
            if (isHorizontal) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((MainActivity) activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                // For example, a screen 1080 pixels wide gives 1080 / 1.45 ≈ 744.8, which is
                // truncated to 744 pixels below.
                double courseImageWidth = (double) screenWidth / 1.45;

                // In horizontal lists the card takes a fixed fraction of the screen width
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.courseCardView.getLayoutParams();
                params.height = params.height;
                params.width = (int) courseImageWidth;
                this.courseCardView.setLayoutParams(params);
            }
        }
    }
}
