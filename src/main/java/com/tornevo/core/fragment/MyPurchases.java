/*
 * Fetches the signed-in user's purchases in one network call, flattens each purchase record into
 * one list row per bought item, and lets a tap open or extend that item. onCreateView wires the
 * views and the activity-scoped CourseViewModel, reads the host's Books flag and starts
 * fetchPurchases. The callback hands the response data to setPurchases, which builds PurchaseRow
 * objects and either installs a PurchaseAdapter or falls back to showMessage. The list and the
 * message view are never visible together: showMessage hides the list, and a non-empty result
 * hides the message. Row taps call back into openCourse, openTestSeries and openStudyMaterial, and
 * a course's extend button calls extendValidity.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.MyPurchaseActivity;
import com.tornevo.core.activity.NewTestTitleActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.listener.MyPurchaseListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.MyPurchaseModel;
import com.tornevo.core.model.MyPurchaseResponse;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.PurchasedCourseModel;
import com.tornevo.core.model.PurchasedStudyMaterialModel;
import com.tornevo.core.model.PurchasedTestSeriesModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The user's purchases (get/get_all_purchases), one row per course, test series or study
 * material bought, with its purchase and expiry dates. Hosted by MyPurchaseActivity: with its
 * "Books" extra only study material is listed. A course opens its course screen (or re-buys its
 * extended validity), a test series its test titles, study material its PDF.
 */
public class MyPurchases extends Fragment implements MyPurchaseListener {

    public static final String TAG = "MyPurchases";

    private RecyclerView purchaseList;
    private ProgressBar progress;
    private TextView message;
    private CourseViewModel courseViewModel;
    /**
     * Read once in onCreateView from the host intent; when true, setPurchases skips course and
     * test-series items, so only study material rows are built.
     */
    private boolean onlyBooks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_purchases, container, false);
        purchaseList = rootView.findViewById(R.id.purchase_list);
        progress = rootView.findViewById(R.id.purchase_progress);
        message = rootView.findViewById(R.id.purchase_message);
        purchaseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Scoped to the activity, so the selected course is shared with anything else that obtains
        // CourseViewModel from the same activity.
        courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        onlyBooks = requireActivity().getIntent().getBooleanExtra("Books", false);
        // Runs on every view creation, so each time the view is rebuilt the purchases are fetched
        // again.
        fetchPurchases();
        return rootView;
    }

    private void fetchPurchases() {
        // When offline the request is never made and the message view shows the no-connection text
        // instead of the list; nothing retries it later.
        if (!AppUtil.isNetworkAvailable(requireContext())) {
            showMessage(getString(R.string.no_internet_connection));
            return;
        }
        // The spinner is shown and any earlier message hidden before the request; both callback
        // paths hide the spinner again once the fragment is still added.
        progress.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        // The user id from LoginManager is the only request parameter; the call runs
        // asynchronously and answers through the Retrofit callback below.
        String userId = new LoginManager(requireContext()).getUserId();
        RetrofitClient.getInstance().getApi().getPurchases(userId).enqueue(new Callback<MyPurchaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyPurchaseResponse> call, @NonNull Response<MyPurchaseResponse> response) {
                // The response can arrive after the fragment is detached; without this guard,
                // getString would throw for lack of a context and the view updates would touch a
                // dead layout.
                if (!isAdded()) return;
                progress.setVisibility(View.GONE);
                // A non-2xx code and an empty body both end in the same server-error message, with
                // only the HTTP code logged.
                if (response.isSuccessful() && response.body() != null) {
                    setPurchases(response.body().getData());
                } else {
                    Timber.e("getPurchases code %s", response.code());
                    showMessage(getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyPurchaseResponse> call, @NonNull Throwable t) {
                // Logged before the isAdded check, so a network failure is recorded even when the
                // fragment has already gone.
                Timber.e("getPurchases onFailure %s", t.getMessage());
                if (!isAdded()) return;
                progress.setVisibility(View.GONE);
                showMessage(getString(R.string.server_error));
            }
        });
    }

    /**
     * Flattens the response: for each purchase record, its courses, then its test series, then its
     * study materials each become one row, and every row keeps its parent record for the dates.
     * Example: one record with 2 courses and 1 material gives 3 rows, or 1 row when onlyBooks is
     * set. A null list, or a null sub-list, adds nothing.
     */
    private void setPurchases(List<MyPurchaseModel> purchases) {
        List<PurchaseRow> rows = new ArrayList<>();
        if (purchases != null) {
            for (MyPurchaseModel purchase : purchases) {
                if (!onlyBooks) {
                    if (purchase.getCourse() != null) {
                        for (PurchasedCourseModel course : purchase.getCourse()) {
                            rows.add(new PurchaseRow(purchase, course, null, null));
                        }
                    }
                    if (purchase.getTestSeries() != null) {
                        for (PurchasedTestSeriesModel testSeries : purchase.getTestSeries()) {
                            rows.add(new PurchaseRow(purchase, null, testSeries, null));
                        }
                    }
                }
                if (purchase.getStudyMaterial() != null) {
                    for (PurchasedStudyMaterialModel material : purchase.getStudyMaterial()) {
                        rows.add(new PurchaseRow(purchase, null, null, material));
                    }
                }
            }
        }
        // An empty result, including a null data list, shows a message whose text depends on the
        // Books mode rather than an empty list.
        if (rows.isEmpty()) {
            showMessage(getString(onlyBooks ? R.string.my_purchases_no_books : R.string.my_purchases_empty));
        } else {
            message.setVisibility(View.GONE);
            purchaseList.setVisibility(View.VISIBLE);
            // A new adapter is set on each load instead of updating the previous one's data.
            purchaseList.setAdapter(new PurchaseAdapter(rows));
        }
    }

    /**
     * Hides the list and shows the text; the same path serves offline, server errors and an empty
     * result.
     */
    private void showMessage(String text) {
        purchaseList.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        message.setText(text);
    }

    @Override
    public void setSelectedCourse(CourseModel model) {
        // Stores the course in the shared view model; openCourse calls this before asking the host
        // to move on.
        courseViewModel.setSelectedCourse(model);
    }

    /**
     * Buys the course's validity extension at its extension price, through the host's payment
     * sheet.
     */
    @Override
    public void extendValidity(PurchasedCourseModel purchasedCourseModel) {
        // Does nothing unless hosted by MyPurchaseActivity. The course id string is parsed to an
        // int for the payment call, the price is the same extension price string the row shows,
        // and the two trailing arguments are fixed at 0.
        if (getActivity() instanceof MyPurchaseActivity) {
            ((MyPurchaseActivity) getActivity()).showBottomPaymentDialog(Integer.parseInt(purchasedCourseModel.getId()),
                    PurchaseType.Course.getKey(), purchasedCourseModel.getCourseName(),
                    purchasedCourseModel.getExtendedValidityPrice(), 0, 0);
        }
    }

    /**
     * Opens the purchase's test series, or failing that its first study-material PDF.
     */
    @Override
    public void onClick(MyPurchaseModel model) {
        // Only the first element of each list is used; a record with neither test series nor study
        // material does nothing, and courses are never opened from here.
        if (model.getTestSeries() != null && !model.getTestSeries().isEmpty()) {
            openTestSeries(model.getTestSeries().get(0));
        } else if (model.getStudyMaterial() != null && !model.getStudyMaterial().isEmpty()) {
            openStudyMaterial(model.getStudyMaterial().get(0));
        }
    }

    private void openCourse(PurchasedCourseModel purchasedCourse) {
        // The purchased course is converted to a CourseModel and marked paid with "1" before it is
        // stored and handed to the host.
        CourseModel courseModel = new CourseModel(purchasedCourse);
        courseModel.setIsPaid("1");
        setSelectedCourse(courseModel);
        // Navigation happens only inside MyPurchaseActivity; the course is passed with its own id,
        // its test series id and a fixed "1".
        if (getActivity() instanceof MyPurchaseActivity) {
            ((MyPurchaseActivity) getActivity()).nextActivity(courseModel, courseModel.getId(), courseModel.getTest_series_id(), "1");
        }
    }

    private void openTestSeries(PurchasedTestSeriesModel testSeries) {
        try {
            Intent intent = new Intent(getActivity(), NewTestTitleActivity.class);
            // The id travels as an int; an id that is not a number is logged and the screen is not
            // opened.
            intent.putExtra("testid", Integer.parseInt(testSeries.getId()));
            // Passed as the string "1" rather than a boolean, so the receiver must read it as a
            // string extra.
            intent.putExtra("isPurchased", "1");
            startActivity(intent);
        } catch (NumberFormatException e) {
            Timber.e("openTestSeries: %s", e.getMessage());
        }
    }

    private void openStudyMaterial(PurchasedStudyMaterialModel material) {
        // With a null or empty PDF link a short toast is shown and no viewer opens.
        if (AppUtil.isNullOrEmpty(material.getPdfLink())) {
            Toast.makeText(getContext(), R.string.my_purchases_book_delivery, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
        intent.putExtra("url", material.getPdfLink());
        intent.putExtra("title", material.getTitle());
        // save_flag is passed on exactly as the model returns it, next to the url and title.
        intent.putExtra("save_flag", material.getSaveFlag());
        startActivity(intent);
    }

    /**
     * One bought item: exactly one of course, testSeries and material is set.
     */
    private static final class PurchaseRow {
        /**
         * Several rows built from one purchase record share this reference; the adapter reads both
         * dates from it.
         */
        final MyPurchaseModel purchase;
        final PurchasedCourseModel course;
        final PurchasedTestSeriesModel testSeries;
        final PurchasedStudyMaterialModel material;

        PurchaseRow(MyPurchaseModel purchase, PurchasedCourseModel course, PurchasedTestSeriesModel testSeries,
                    PurchasedStudyMaterialModel material) {
            this.purchase = purchase;
            this.course = course;
            this.testSeries = testSeries;
            this.material = material;
        }
    }

    /**
     * Binds PurchaseRow values to my_purchase_item views; the row's item type decides the title,
     * kind label, tap action and whether the extend button appears, and both date lines come from
     * the parent record.
     */
    private final class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.RowHolder> {
        private final List<PurchaseRow> rows;

        PurchaseAdapter(List<PurchaseRow> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            PurchaseRow row = rows.get(position);
            // Reset first because holders are recycled: without it, an extend button shown for one
            // course would stay visible on a later test series or material row.
            holder.extend.setVisibility(View.GONE);
            // Exactly one of the three is set, so the final else branch reads material without a
            // null check.
            if (row.course != null) {
                holder.title.setText(row.course.getCourseName());
                holder.kind.setText(R.string.my_purchases_kind_course);
                holder.itemView.setOnClickListener(v -> openCourse(row.course));
                // The offer needs both the extended-validity flag equal to "1" and a non-empty
                // price; for example flag "1" with price "499" shows the button with 499 in its
                // text, while flag "0" or a blank price keeps it hidden.
                if ("1".equals(row.course.getExtendedValidity()) && !AppUtil.isNullOrEmpty(row.course.getExtendedValidityPrice())) {
                    holder.extend.setVisibility(View.VISIBLE);
                    holder.extend.setText(getString(R.string.my_purchases_extend_validity, row.course.getExtendedValidityPrice()));
                    holder.extend.setOnClickListener(v -> extendValidity(row.course));
                }
            } else if (row.testSeries != null) {
                holder.title.setText(row.testSeries.getTitle());
                holder.kind.setText(R.string.my_purchases_kind_test_series);
                holder.itemView.setOnClickListener(v -> openTestSeries(row.testSeries));
            } else {
                holder.title.setText(row.material.getTitle());
                holder.kind.setText(R.string.my_purchases_kind_study_material);
                holder.itemView.setOnClickListener(v -> openStudyMaterial(row.material));
            }
            // Every row of one purchase record shows the same purchase and expiry dates, since
            // they come from the record, not the item.
            bindDate(holder.purchased, R.string.my_purchases_purchased_on, row.purchase.getDateTime());
            bindDate(holder.expiry, R.string.my_purchases_valid_till, row.purchase.getEnddatetime());
        }

        /**
         * A null or empty date hides its line instead of showing the format with a blank;
         * visibility is set on both branches because holders are recycled.
         */
        private void bindDate(TextView view, int format, String date) {
            if (AppUtil.isNullOrEmpty(date)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(getString(format, date));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        final class RowHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView kind;
            final TextView purchased;
            final TextView expiry;
            final TextView extend;

            RowHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.purchase_title);
                kind = itemView.findViewById(R.id.purchase_kind);
                purchased = itemView.findViewById(R.id.purchase_date);
                expiry = itemView.findViewById(R.id.purchase_expiry);
                extend = itemView.findViewById(R.id.purchase_extend);
            }
        }
    }
}
