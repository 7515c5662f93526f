/*
 * Keeps the signed-in user's profile, tokens and flags in one private SharedPreferences file, read
 * and written through getters and setters. Every instance opens the same file through the
 * application context, so a value written through one instance is read back through any other.
 * setLoginManager copies a server sign-in model into the file and marks the session signed in, and
 * clearSharedPreferences wipes the file. The login flag is inverted: true means signed out.
 */
package com.tornevo.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornevo.core.Appx;
import com.tornevo.core.model.SignInModel;

/**
 * The signed-in user's session, kept in its own preferences file.
 * <p>
 * A fresh install reads {@code isLoggedOut() == true}; a sign-in stores {@code setLoginStatus(false)}.
 */
public class LoginManager {

    /**
     * Name of the preferences file; changing it makes every reader open a different, empty file,
     * so all stored values would read as their defaults.
     */
    private static final String PREF_NAME = "LoginManager";
    /**
     * Keys inside the file; renaming one makes its getter return the default for users who stored
     * a value under the old key.
     */
    private static final String USER_ID = "user_id";
    private static final String NAME = "name";
    private static final String NUMBER = "number";
    private static final String EMAIL_ID = "email_id";
    private static final String USER_NAME = "user_name";
    private static final String PHOTO = "photo";
    private static final String STATE = "state";
    private static final String TOKEN = "token";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String IS_TOKEN_CHANGED = "is_token_changed";
    private static final String IS_TESTER = "is_tester";
    private static final String APP_CATEGORY = "app_category";
    private static final String LOGIN_STATUS = "login_status";

    private final SharedPreferences preferences;

    public LoginManager(Context context) {
        // The application context is used so that keeping an instance does not keep the calling
        // screen alive; MODE_PRIVATE keeps the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The session of the running app (its preferences are shared, so every instance sees the same).
     */
    public static LoginManager getInstance() {
        return new LoginManager(Appx.getContext());
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() {
        // Unlike the other strings, a missing user id reads as "NA" rather than empty, so code
        // that checks for no id has to look for that value.
        return preferences.getString(USER_ID, "NA");
    }

    public void setUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getName() {
        return preferences.getString(NAME, "");
    }

    public void setName(String name) {
        put(NAME, name);
    }

    public String getNumber() {
        return preferences.getString(NUMBER, "");
    }

    public void setNumber(String number) {
        put(NUMBER, number);
    }

    public String getEmailId() {
        return preferences.getString(EMAIL_ID, "");
    }

    public void setEmailId(String emailId) {
        put(EMAIL_ID, emailId);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        put(USER_NAME, userName);
    }

    public String getPhoto() {
        return preferences.getString(PHOTO, "");
    }

    public void setPhoto(String photo) {
        put(PHOTO, photo);
    }

    public void setState(String state) {
        put(STATE, state);
    }

    public String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public void setToken(String token) {
        put(TOKEN, token);
    }

    public String getFireBaseToken() {
        return preferences.getString(FIREBASE_TOKEN, "");
    }

    public void setFireBaseToken(String fireBaseToken) {
        put(FIREBASE_TOKEN, fireBaseToken);
    }

    public void setIsTokenChanged(boolean isTokenChanged) {
        preferences.edit().putBoolean(IS_TOKEN_CHANGED, isTokenChanged).apply();
    }

    public boolean getIsTester() {
        return preferences.getBoolean(IS_TESTER, false);
    }

    public void setIsTester(boolean isTester) {
        preferences.edit().putBoolean(IS_TESTER, isTester).apply();
    }

    /**
     * @return the chosen categories as a Gson list string, or "-1" when none is chosen
     */
    public String getAppCategory() {
        return preferences.getString(APP_CATEGORY, "-1");
    }

    public void setAppCategory(String appCategory) {
        put(APP_CATEGORY, appCategory);
    }

    public boolean isLoggedOut() {
        // Defaults to true, so a file with no login_status, including one just emptied by
        // clearSharedPreferences, reads as signed out.
        return preferences.getBoolean(LOGIN_STATUS, true);
    }

    public void setLoginStatus(boolean loginStatus) {
        // The argument is the signed-out flag: false marks the session signed in, true marks it
        // signed out.
        preferences.edit().putBoolean(LOGIN_STATUS, loginStatus).apply();
    }

    /**
     * Keeps the user the server signed in, and marks the session signed in.
     */
    public void setLoginManager(SignInModel user) {
        // Each value is written with its own apply(), and the status goes last, after the user
        // fields are set. Photo, state, Firebase token, tester flag and category are left as they
        // were.
        setUserId(user.getId());
        setName(user.getName());
        setEmailId(user.getEmail());
        setNumber(user.getPhone());
        setUserName(user.getUsername());
        setToken(user.getToken());
        setLoginStatus(false);
    }

    /**
     * Forgets the session: every stored value goes back to its default.
     */
    public void clearSharedPreferences() {
        // This also removes the login flag, so isLoggedOut() returns true again; the Firebase
        // token and tester flag are cleared with the rest.
        preferences.edit().clear().apply();
    }
}
