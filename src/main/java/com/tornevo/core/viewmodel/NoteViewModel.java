/*
 * Requests note categories and note lists from the API and passes the results to listener
 * callbacks. getNoteUniqueCategory wraps its request in a please-wait dialog that is dismissed on
 * both a response and a failure. getNotes shows no progress and tells the listener nothing when a
 * request fails. Neither method checks the network first or caches what it receives.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.communication.MaterialResponse;
import com.tornevo.core.listener.NoteListListener;
import com.tornevo.core.listener.NoteListener;
import com.tornevo.core.model.NoteCategoryResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NoteViewModel extends AndroidViewModel {
    private static final String TAG = "NoteViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    public NoteViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    /**
     * The dialog is shown before the call is queued, so it is visible for the whole round trip.
     */
    public void getNoteUniqueCategory(NoteListener noteListener) {
        noteListener.showPleaseWaitDialog();
        api.notesUniqueCategory().enqueue(new Callback<NoteCategoryResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<NoteCategoryResponseModel> call, @NotNull Response<NoteCategoryResponseModel> response) {
                Timber.e("getNoteUniqueCategory : " + response.code());
                // The dialog is dismissed before the status is checked, so an error response
                // closes it too; setCategory is called only for a success with a body.
                noteListener.dismissPleaseWaitDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Timber.e("getNoteUniqueCategory : " + response.body().getCategoryList());
                    noteListener.setCategory(response.body().getCategoryList());
                }
            }

            @Override
            public void onFailure(@NotNull Call<NoteCategoryResponseModel> call, @NotNull Throwable t) {
                Timber.e("onFailure: " + t.toString());
                // A transport failure only closes the dialog and logs; the listener gets no
                // category data.
                noteListener.dismissPleaseWaitDialog();
            }
        });
    }

    /**
     * Notes are delivered only for a successful response with a body; errors and failures are only
     * logged, so the listener keeps whatever it showed before.
     */
    public void getNotes(NoteListListener noteListListener, String category) {
        api.getNoteList(-1, category).enqueue(new Callback<MaterialResponse>() {
            @Override
            public void onResponse(@NotNull Call<MaterialResponse> call, @NotNull Response<MaterialResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    noteListListener.setNotes(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NotNull Call<MaterialResponse> call, @NotNull Throwable t) {
                Timber.e("onFailure: " + t.toString());
            }
        });
    }
}
