/*
 * Hosts a screen that shows CurrentAffairsFragment under a back-arrow toolbar and, on each
 * creation, fetches a list of pop-up entries for the logged-in user. Retrofit returns the list
 * asynchronously, and each entry's title, image link, type flag, url and item id are copied into
 * five maps under the same running index, so one index selects all five fields of one entry. Five
 * seconds after a successful response, openpopup picks a random index, fills a dialog from those
 * maps and shows it only when a title and an image link are present. Tapping the card dismisses
 * the dialog and opens the screen chosen by the type flag, and the dialog is also dismissed
 * whenever the activity pauses, stops or is destroyed.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.fragment.CurrentAffairsFragment;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.PopUpResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CurrentAffairsActivity extends CustomAppCompatActivity {
    private static final String TAG = "CurrentAffairsActivity";

    /**
     * Index of the entry built into the current dialog; the card's click handler reads it after
     * openpopup has returned, so a tap acts on the same entry that was displayed.
     */
    int int_random;

    private Api api;
    private LoginManager loginManager;

    /**
     * Entries from the last pop-up response; the delayed runnable checks that this list is
     * non-empty before calling openpopup.
     */
    List<PopUpModel> items;
    /**
     * hash_map holds urls, hash_map1 item ids, hash_map2 titles, hash_map3 image links and
     * hash_map4 type flags, all keyed by the value of count2 at insertion.
     */
    HashMap<Integer, String> hash_map = new HashMap<>();
    HashMap<Integer, String> hash_map1 = new HashMap<>();
    HashMap<Integer, String> hash_map2 = new HashMap<>();
    HashMap<Integer, String> hash_map3 = new HashMap<>();
    HashMap<Integer, String> hash_map4 = new HashMap<>();

    /**
     * Next key used when filling the maps; it starts at 0 and rises by one per entry, so the first
     * response fills keys 0 to n-1, the same range that rand.nextInt(n) returns.
     */
    public int count2=0;

    private Dialog popUpDialog;
    private CardView popUpCardView;
    private TextView popUpTitle;
    private ImageView popUpImage, popUpClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots of this window and blank it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_current_affairs);
        // The request is only queued here, so the toolbar and fragment are set up without waiting
        // for the response.
        callapi();
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        addFragment(new CurrentAffairsFragment());
    }
    private void addFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the price of the change being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cf_fragment_container, fragment).commitAllowingStateLoss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button; the item is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void callapi() {
        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(getApplication());
        // When offline, only a toast appears and no request is made, so no pop-up is shown on this
        // visit.
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getPopUps(0,loginManager.getUserId()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // On a non-2xx reply the maps stay as they are and no pop-up is scheduled.
                    if(!response.isSuccessful()) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PopUpResponseModel responseModel = response.body();
                    items = responseModel.getPopUpModelArrayList();
                    // Example: three entries go in under keys 0, 1 and 2, leaving count2 at 3.
                    for(PopUpModel m : items){
                        hash_map2.put(count2,  m.getTitle());
                        hash_map3.put(count2,  m.getImageLink());
                        hash_map4.put(count2, m.getTypeFlag());
                        hash_map.put(count2, m.getUrl());
                        hash_map1.put(count2, m.getItemId());
                        count2++;
                    }

                    // Retrofit runs this callback on the main thread, so this Handler posts to the
                    // main looper and the dialog is later built on the UI thread.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!items.isEmpty()) openpopup();
                        }
                    };
                    // The pop-up appears 5000 ms after the response arrives, not straight after
                    // the screen opens.
                    handler.postDelayed(runnable, 5000);
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    Timber.e("fetchPopUps Failure : "+t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchPopUps No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    public void openpopup() {
        Random rand = new Random();
        int n = items.size();
        // nextInt needs a positive bound and throws IllegalArgumentException for 0. For n = 3 it
        // returns 0, 1 or 2.
        if (items.size() > 0) {
            int_random = rand.nextInt(n);
        }

        // A new dialog is built on each call, and the fields are reassigned so that hideDialog
        // always dismisses the latest one.
        popUpDialog = new Dialog(this);
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the card layout's own shape show around the
        // content.
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popUpDialog.setContentView(R.layout.dialog_pop_up);

        popUpCardView = popUpDialog.findViewById(R.id.layout);
        popUpTitle = popUpDialog.findViewById(R.id.title);
        popUpImage = popUpDialog.findViewById(R.id.image);
        popUpClose = popUpDialog.findViewById(R.id.close);

        // The dialog is only shown when both title and image link are non-null and non-empty;
        // otherwise it is built but never displayed.
        if (hash_map2.get(int_random) != null && !hash_map2.get(int_random).isEmpty()
                && hash_map3.get(int_random) != null && !hash_map3.get(int_random).isEmpty()) {
            popUpTitle.setText(hash_map2.get(int_random));

            // The five-second delay can outlast the screen, and showing a dialog for an activity
            // that is finishing or destroyed fails, so both the image load and show are skipped in
            // that case.
            if (!isFinishing() && !isDestroyed()) {
                // Loading through the application context ties the request to the app rather than
                // this activity; DiskCacheStrategy.ALL caches both the original and the resized
                // image.
                Glide.with(getApplicationContext()).load(hash_map3.get(int_random)).diskCacheStrategy(DiskCacheStrategy.ALL).into(popUpImage);
                popUpDialog.show();
            }
        }

        // The close icon only dismisses the dialog and opens nothing.
        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialog.dismiss();
            }
        });

        // The type flag picks the target: 1 opens SliderCourseActivity with type, id and url; 2
        // opens SliderTestSeriesActivity with type and id; 3 opens YoutubePlayerActivity with
        // title, url and is_slider set; 4 opens CourseActivity with no extras; any other value
        // only dismisses.
        popUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();

                // The flag is stored as a String and is parsed to an int again in each branch
                // test.
                if(Integer.parseInt(hash_map4.get(int_random))==1){
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderCourseActivity.class);
                    intent.putExtra("type", hash_map4.get(int_random));
                    intent.putExtra("id", hash_map1.get(int_random));
                    intent.putExtra("url", hash_map.get(int_random));
                    intent.putExtra("is_notification", false);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==2){
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderTestSeriesActivity.class);
                    intent.putExtra("type", hash_map4.get(int_random));
                    intent.putExtra("id", hash_map1.get(int_random));
                    intent.putExtra("is_notification", false);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==3){
                    Intent intent = new Intent(CurrentAffairsActivity.this, YoutubePlayerActivity.class);
                    intent.putExtra("title", hash_map2.get(int_random));
                    intent.putExtra("url", hash_map.get(int_random));
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==4){
                    Intent intent = new Intent(CurrentAffairsActivity.this, CourseActivity.class);
                    CurrentAffairsActivity.this.startActivity(intent);
                }
            }
        });

        popUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the next activity starts, so it is not left open
                // behind it.
                popUpDialog.dismiss();

                if(Integer.parseInt(hash_map4.get(int_random))==1){
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderCourseActivity.class);
                    intent.putExtra("type", hash_map4.get(int_random));
                    intent.putExtra("id", hash_map1.get(int_random));
                    intent.putExtra("url", hash_map.get(int_random));
                    intent.putExtra("is_notification", false);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==2){
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderTestSeriesActivity.class);
                    intent.putExtra("type", hash_map4.get(int_random));
                    intent.putExtra("id", hash_map1.get(int_random));
                    intent.putExtra("is_notification", false);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==3){
                    Intent intent = new Intent(CurrentAffairsActivity.this, YoutubePlayerActivity.class);
                    intent.putExtra("title", hash_map2.get(int_random));
                    intent.putExtra("url", hash_map.get(int_random));
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    CurrentAffairsActivity.this.startActivity(intent);
                }else if(Integer.parseInt(hash_map4.get(int_random))==4){
                    Intent intent = new Intent(CurrentAffairsActivity.this, CourseActivity.class);
                    CurrentAffairsActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Because of the null and isShowing checks, this can be called before any dialog exists or
     * after it has already been dismissed.
     */
    public void hideDialog() {
        if(popUpDialog != null && popUpDialog.isShowing())
            popUpDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed as soon as the activity loses the foreground; the later calls in
        // onStop and onDestroy then find it no longer showing.
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity it is attached to.
        hideDialog();
    }

}
