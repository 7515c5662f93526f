/*
 * Shows job alerts as three tabbed pages (vacancy, results and admit card, with categories 1, 2
 * and 3), each page a JobNotificationFragment inside a ViewPager. At the same time it fetches
 * pop-ups from the API. For each pop-up, the title, image link, type flag, URL and item id are
 * stored in five maps keyed by a running counter. Five seconds after a successful response, one
 * random entry is shown in a dialog. Tapping the dialog's card opens an activity chosen by the
 * type flag. The dialog is dismissed on pause, stop and destroy, and destroy also detaches the
 * child pages.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.PopUpResponseModel;
import com.tornevo.core.model.QuizExam;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class JobsCategoryFragment extends CustomFragment{
    public static final String TAG = "JobsCategoryFragment";
    private ViewPager pager;
    List<PopUpModel> items;
    private TextView jobHeading;
    private TabLayout tabLayout;
    /**
     * Key for the next pop-up entry; it only ever increases, including across later responses.
     */
    public int count2 = 0;
    /**
     * Pop-up data keyed by counter: hash_map holds the URL, hash_map1 the item id, hash_map2 the
     * title, hash_map3 the image link and hash_map4 the type flag.
     */
    HashMap<Integer, String> hash_map = new HashMap<>();
    HashMap<Integer, String> hash_map1 = new HashMap<>();
    HashMap<Integer, String> hash_map2 = new HashMap<>();
    HashMap<Integer, String> hash_map3 = new HashMap<>();
    HashMap<Integer, String> hash_map4= new HashMap<>();
    /**
     * Pages created by SetPager, kept so onDestroy can detach them.
     */
    List<Fragment> fragmentList= new ArrayList<>();
    List<QuizExam> jobsCategory= new ArrayList<>();
    private Api api;
    private LoginManager loginManager;
    private CardView popUpCardView;
    private Dialog popUpDialog;
    private TextView popUpTitle;
    private ImageView popUpImage;
    private ImageView popUpClose;

    public JobsCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobs_category, container, false);
        jobHeading = view.findViewById(R.id.jobs_heading);
        jobHeading.setText("Job Alerts");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment outlives its view: a recreated view starts again from no category.
        jobsCategory.clear();
        QuizExam vacancy = new QuizExam();
        // The context field used throughout comes from CustomFragment.
        vacancy.setExam(context.getResources().getString(R.string.vacancy));
        vacancy.setCategory(1);
        jobsCategory.add(vacancy);

        QuizExam results = new QuizExam();
        results.setExam(context.getResources().getString(R.string.results_));
        results.setCategory(2);
        jobsCategory.add(results);

        QuizExam admit_card = new QuizExam();
        admit_card.setExam(context.getResources().getString(R.string.admit_card));
        admit_card.setCategory(3);
        jobsCategory.add(admit_card);
        // The pop-up request runs on its own and does not wait for the pager to be set up.
        callapi();
        pager = view.findViewById(R.id.jobs_pager);
        tabLayout = view.findViewById(R.id.jobs_tabs);
        tabLayout.setupWithViewPager(pager);
        SetPager(jobsCategory);
    }

    private void SetPager(List<QuizExam> jobsCategory) {
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        for (QuizExam jobsCategory1 :
                jobsCategory) {
            Fragment jobNotificationFragment = JobNotificationFragment.newInstance(jobsCategory1.getCategory());
            Timber.e(jobsCategory1.getExam());
            adapter.addFragment(jobNotificationFragment, jobsCategory1.getExam());
            fragmentList.add(jobNotificationFragment);
        }
        // A single category hides the tab strip; the three categories built above always leave it
        // visible.
        if(jobsCategory.size() == 1)
            tabLayout.setVisibility(View.GONE);
        else
            tabLayout.setVisibility(View.VISIBLE);
        // The offscreen limit equals the page count, so all pages stay created and keep their
        // loaded lists while the user switches tabs.
        pager.setOffscreenPageLimit(jobsCategory.size());
        pager.setAdapter(adapter);
    }

    private void callapi() {
        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(context);
        // Without a network, only a toast is shown: no request is made and no pop-up appears.
        if(AppUtil.isNetworkAvailable(context)){
            api.getPopUps(0, loginManager.getUserId()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // An unsuccessful HTTP status shows the server-error toast and skips the
                    // pop-up.
                    if (!response.isSuccessful()) {
                        Toast.makeText(context,context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PopUpResponseModel popUpResponseModel = response.body();
                    items = popUpResponseModel.getPopUpModelArrayList();
                    // For example, two pop-ups on the first response are stored under keys 0 and
                    // 1, and count2 ends at 2.
                    for (PopUpModel popUpModel : items) {
                        hash_map2.put(count2, popUpModel.getTitle());
                        hash_map3.put(count2, popUpModel.getImageLink());
                        hash_map4.put(count2, popUpModel.getTypeFlag());
                        hash_map.put(count2, popUpModel.getUrl());
                        hash_map1.put(count2, popUpModel.getItemId());
                        count2++;
                    }
                    // A Handler created without arguments posts to the current thread's looper, so
                    // openpopup runs on that thread after 5000 ms. An empty list shows nothing.
                    new Handler().postDelayed(() -> {
                        if (!items.isEmpty()) openpopup();
                    }, 5000);
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    Timber.e("fetchPopUps Failure : %s", t.toString());
                    Toast.makeText(context,context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchPopUps No Network");
            Toast.makeText(context,context.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void openpopup() {
        // Returns early if no context is set by the time the delayed call runs.
        if(context == null) return;
        int i;
        Random rnd = new Random();
        // Picks an index from 0 to size minus 1; on the first response this matches the map keys
        // that counter assigned.
        i = rnd.nextInt(items.size());
        popUpDialog = new Dialog(context);
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setContentView(R.layout.dialog_pop_up);
        popUpCardView = popUpDialog.findViewById(R.id.layout);
        popUpTitle = popUpDialog.findViewById(R.id.title);
        popUpImage = popUpDialog.findViewById(R.id.image);
        popUpClose = popUpDialog.findViewById(R.id.close);
        // The dialog is shown only when both the title and the image link are non-empty; otherwise
        // it is built but never displayed.
        if(!hash_map2.get(i).isEmpty() && !hash_map3.get(i).isEmpty())
        {
            popUpTitle.setText(hash_map2.get(i));
            if(context != null)
                Glide.with(context)
                        .load(hash_map3.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(popUpImage);
            popUpDialog.show();
        }
        popUpClose.setOnClickListener(v -> popUpDialog.dismiss());
        // The type flag is parsed as an integer: 1 opens the course slider with type, id and URL;
        // 2 opens the test series with type and id; 3 opens the video player with title and URL; 4
        // opens CourseActivity. Any other number only dismisses the dialog, and a non-numeric flag
        // throws NumberFormatException.
        popUpCardView.setOnClickListener(v -> {
            popUpDialog.dismiss();
            if(Integer.parseInt(hash_map4.get(i)) == 1){
                Intent intent = new Intent(context, SliderCourseActivity.class);
                intent.putExtra("type",hash_map4.get(i));
                intent.putExtra("id",hash_map1.get(i));
                intent.putExtra("url", hash_map.get(i));
                intent.putExtra("is_notification", false);
                startActivity(intent);
            }
            else if(Integer.parseInt(hash_map4.get(i)) == 2){
                Intent intent = new Intent(context, SliderTestSeriesActivity.class);
                intent.putExtra("type",hash_map4.get(i));
                intent.putExtra("id",hash_map1.get(i));
                intent.putExtra("is_notification", false);
                startActivity(intent);
            }
            else if(Integer.parseInt(hash_map4.get(i)) == 3){
                Intent intent = new Intent(context, YoutubePlayerActivity.class);
                intent.putExtra("title",hash_map2.get(i));
                intent.putExtra("url", hash_map.get(i));
                intent.putExtra("is_notification", false);
                intent.putExtra("is_slider", true);
                startActivity(intent);
            }
            else if(Integer.parseInt(hash_map4.get(i)) == 4){
                startActivity(new Intent(context, CourseActivity.class));
            }
        });
    }

    public void hideDialog() {
        // popUpDialog exists only after openpopup has run, so null is checked first.
        if (null != popUpDialog && popUpDialog.isShowing()) {
            popUpDialog.dismiss();
        }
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
        // Each page is detached in its own transaction; commitAllowingStateLoss avoids the
        // exception a plain commit throws after state has been saved.
        for (Fragment fragment : fragmentList){
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
