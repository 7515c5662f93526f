/*
 * Shows the selected live class's title and asks the interactive-class service for a room token,
 * reporting the outcome in a status line. The class comes from app preferences as JSON. The
 * service address and credentials come from JVM system properties, and an empty address ends the
 * screen's work before any request is made. The request runs asynchronously through Retrofit. Its
 * callbacks only change the status text, so nothing else on the screen depends on the answer.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.model.LiveInteractiveClassModel;
import com.tornevo.core.model.LiveInteractiveGenerateTokenModel;
import com.tornevo.core.model.LiveInteractiveTokenModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The interactive live class a timetable row opens (ytFlag 0, live type "2"). It starts with no
 * extras: the class is the one TimeTableVideoFragment stored as SELECTED_LIVE_VIDEO_MODEL. The
 * room's token comes from the interactive-class service, whose address and keys are the settings
 * tornevo.interactive.url, tornevo.interactive.key and tornevo.interactive.secret.
 */
public class LiveInteractiveActivity extends CustomAppCompatActivity {

    /**
     * Written at start-up and again by the request's callbacks.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_interactive);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        // The toolbar is set just above, so the action bar read here comes from it.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = findViewById(R.id.title);
        status = findViewById(R.id.status);

        // Gson turns the stored JSON back into a LiveVideoModel. This preference must have been
        // written before the screen starts, since nothing else supplies the class.
        LiveVideoModel liveClass = new Gson().fromJson(AppUtil.getAppPreferences(this).getString("SELECTED_LIVE_VIDEO_MODEL", null), LiveVideoModel.class);
        title.setText(liveClass.getTitle());
        // An unset property reads as empty text, so the screen shows "unavailable" without calling
        // the service.
        String url = System.getProperty("tornevo.interactive.url", "");
        if (url.isEmpty()) {
            status.setText(R.string.live_interactive_unavailable);
            return;
        }
        // Key and secret default to empty text when unset. The class model is built from the
        // stored class's title, live type and id.
        LiveInteractiveGenerateTokenModel request = new LiveInteractiveGenerateTokenModel(
                System.getProperty("tornevo.interactive.key", ""), System.getProperty("tornevo.interactive.secret", ""),
                new LiveInteractiveClassModel(liveClass.getTitle(), liveClass.getLiveType(), false, liveClass.getId()));
        RetrofitClient.getInstance().getApi().generateLiveInteractiveToken(url, request).enqueue(new Callback<LiveInteractiveTokenModel>() {
            @Override
            public void onResponse(@NonNull Call<LiveInteractiveTokenModel> call, @NonNull Response<LiveInteractiveTokenModel> response) {
                // All three checks matter. A successful HTTP code can still carry no body, or a
                // body without a token, and either case shows "unavailable".
                if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
                    status.setText(R.string.live_interactive_ready);
                } else {
                    status.setText(R.string.live_interactive_unavailable);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveInteractiveTokenModel> call, @NonNull Throwable t) {
                // Retrofit calls this on network or conversion errors, not on HTTP error codes,
                // which arrive in onResponse.
                status.setText(R.string.failure_message);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen and returns to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
