/*
 * Base view model that gives subclasses one shared Api client, the app preferences with an editor,
 * a LoginManager, a network check and a reusable request parameter map. handleError turns numeric
 * error codes into user messages through showMessage, which logs the text, shows it as a toast and
 * sends it to the listener's no-result layout.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CustomViewModel extends AndroidViewModel {
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedPreferences = AppUtil.getAppPreferences(getApplication());
    private SharedPreferences.Editor editor = sharedPreferences.edit();
    private LoginManager loginManager = new LoginManager(getApplication());
    /**
     * Shared across calls: entries stay until clearParams runs, so a subclass building a new
     * request should clear it first or earlier keys remain in the map.
     */
    protected Map<String, String> params = new HashMap<>();

    public CustomViewModel(Application application) {
        super(application);
    }

    public Api getApi() {
        return api;
    }

    public boolean isOnline() {
        return AppUtil.isNetworkAvailable(getApplication());
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    public void clearParams() {
        params.clear();
    }

    public void handleError(CommonListener commonListener, int errorCode) {
        // 1001 is not an HTTP status and is treated as no connection; any code not listed, such as
        // 403, does nothing at all.
        switch (errorCode) {
            case 1001:
                showMessage(commonListener, R.string.no_connection);
                break;
            case 401:
                // The session message is shown before logout, so the listener receives the text
                // first.
                showMessage(commonListener, R.string.session_timeout);
                commonListener.logout();
                break;
            case 500:
                showMessage(commonListener, R.string.failure_message);
                break;
            case 504:
                showMessage(commonListener, R.string.timeout_message);
                break;
            case 404:
                showMessage(commonListener, R.string.no_data_found);
                break;
        }
    }

    public void showMessage(CommonListener commonListener, int message) {
        Timber.e(getApplication().getResources().getString(message));
        // The same resource id is resolved for the log, the toast and the layout, so all three
        // show identical text.
        Toast.makeText(getApplication(), getApplication().getResources().getString(message), Toast.LENGTH_SHORT).show();
        commonListener.setLayoutForNoResult(getApplication().getResources().getString(message));
    }
}
