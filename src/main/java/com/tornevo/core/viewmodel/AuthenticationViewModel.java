/*
 * Sends sign-up, password login and social login requests through Retrofit and reacts to each
 * asynchronous reply. On success every path copies the returned user fields into a LoginManager
 * and empties the TinyDb store. It then either finishes the calling Activity with
 * OpeningActivity.LoginResultCode and a "Login" extra, or tells a LoginListener to move to the
 * dashboard. Server codes 101, 102 and 103 become toasts from the matching string resources. The
 * two updateUI overloads and getAccountLog only greet and log account details after a social
 * sign-in.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornevo.core.R;
import com.tornevo.core.activity.OpeningActivity;
import com.tornevo.core.communication.SignInResponse;
import com.tornevo.core.communication.SignUpResponse;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.listener.LoginListener;
import com.tornevo.core.model.SocialSignInResponse;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AuthenticationViewModel extends CustomViewModel {
    /**
     * App-wide preferences loaded once in the constructor; socialSignIn writes "GOOGLE_SIGN_IN" or
     * "FACEBOOK_SIGN_IN" as true here, and nothing in this class reads them back.
     */
    private SharedPreferences sharedPreferences;

    public AuthenticationViewModel(@NonNull Application application) {
        super(application);
        this.sharedPreferences = AppUtil.getAppPreferences(application);
    }

    /**
     * Both callbacks hide progressBar and re-enable button, but this method never shows or
     * disables them itself. The request takes the password second, ahead of phone, unlike this
     * method's parameter order. The loginManager argument is only written to on success.
     */
    public void makeUserToSignUp(Activity activity, String editTextEmail, String editTextPhone, String editTextName, String editTextUserName, String stateEdittext, String editTextPassword, LoginManager loginManager, ProgressBar progressBar, Button button) {
        // The Firebase token comes from the LoginManager singleton, not from the loginManager
        // argument, and is sent with the device id alongside the form fields.
        String token = LoginManager.getInstance().getFireBaseToken();
        RetrofitClient.getInstance().getApi().postSignUp(editTextEmail,editTextPassword,editTextPhone,editTextName,editTextUserName,stateEdittext,token,AppUtil.getDeviceId(activity))
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // The UI is restored before any check, so it happens even when the body is
                        // null or carries no error code.
                        progressBar.setVisibility(View.INVISIBLE);
                        SignUpResponse signUpResponse = response.body();
                        button.setEnabled(true);
                        button.setClickable(true);
                        // A null body (Retrofit leaves body() null on a non-2xx reply) ends the
                        // callback with no message shown.
                        if (signUpResponse == null) return;
                        // A missing error code also ends silently, so the success branch below
                        // runs only when an error code is present and is not 101, 102 or 103; for
                        // example an error of 0 falls through to the else and stores the user.
                        if (signUpResponse.getError() == null) return;

                        if (signUpResponse.getError() == 101) {
                            Toast.makeText(activity,activity.getResources().getString(R.string.email_already_registered), Toast.LENGTH_SHORT).show();
                        } else if (signUpResponse.getError()==102) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.phone_number_already_registered), Toast.LENGTH_SHORT).show();
                        } else if (signUpResponse.getError()==103) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.username_already_registered), Toast.LENGTH_SHORT).show();
                        } else {
                            // Login status is written as false here, then token, id, email, name,
                            // phone and username are copied from getData(), which is dereferenced
                            // without a null check.
                            loginManager.setLoginStatus(false);

                            loginManager.setToken(signUpResponse.getData().getToken());
                            loginManager.setUserId(signUpResponse.getData().getId());
                            loginManager.setEmailId(signUpResponse.getData().getEmail());
                            loginManager.setName(signUpResponse.getData().getName());
                            loginManager.setNumber(signUpResponse.getData().getPhone());
                            loginManager.setUserName(signUpResponse.getData().getUsername());

                            // deleteAll empties the TinyDb store after the new account fields are
                            // saved and before the Activity finishes.
                            TinyDb tinyDb = new TinyDb(activity);
                            tinyDb.deleteAll();

                            // The result intent carries Login=true plus activity="SignUpActivity",
                            // which lets the receiver of OpeningActivity.LoginResultCode tell the
                            // sign-up flow apart; socialSignIn sends only the Login extra.
                            Intent intent = new Intent();
                            intent.putExtra("Login", true);
                            intent.putExtra("activity", "SignUpActivity");
                            activity.setResult(OpeningActivity.LoginResultCode, intent);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        // On a network or conversion failure, a long toast is shown and the
                        // controls are restored; loginManager is left unchanged.
                        Toast.makeText(activity, activity.getResources().getString(R.string.user_not_registered_please_try_again), Toast.LENGTH_LONG).show();
                        button.setEnabled(true);
                        button.setClickable(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }


    /**
     * Needs no Activity: it uses the inherited getApi() and getLoginManager() and the application
     * context for toasts, and drives progress through the LoginListener, whose bar is dismissed in
     * both callbacks.
     */
    public void makeUserToLogin(LoginListener loginActivity, String editTextEmail, String editTextPassword) {
        loginActivity.showProgressBar();
        String token = LoginManager.getInstance().getFireBaseToken();
        getApi().postLogin(editTextEmail, editTextPassword, token,AppUtil.getDeviceId(getApplication())).enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                loginActivity.dismissProgressBar();
                Timber.e("Sign In Response : "+response.body());
                SignInResponse signInResponse = response.body();
                // Unlike sign-up, the status field decides here. 200 stores the data through
                // setLoginManager, clears TinyDb and calls moveToDashboard. 101 to 103 show the
                // same three messages as sign-up, any other status shows the server message if
                // present, and a null body shows nothing.
                if (signInResponse!=null && signInResponse.getStatus()==200){
                    getLoginManager().setLoginManager(signInResponse.getData());
                    TinyDb tinyDb = new TinyDb(getApplication());
                    tinyDb.deleteAll();
                    loginActivity.moveToDashboard();
                }else if (signInResponse!=null && signInResponse.getStatus()==101){
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.email_already_registered), Toast.LENGTH_SHORT).show();
                }else if (signInResponse!=null && signInResponse.getStatus()==102){
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.phone_number_already_registered), Toast.LENGTH_SHORT).show();
                }else if (signInResponse!=null && signInResponse.getStatus()==103){
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.username_already_registered), Toast.LENGTH_SHORT).show();
                }else if (signInResponse!=null && signInResponse.getMessage()!=null){
                    Toast.makeText(getApplication(), signInResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                // A failure only logs, toasts a generic message and hides the progress bar; no
                // login state is touched.
                Timber.e("Login onFailure : "+t.getMessage());
                Toast.makeText(getApplication(),getApplication().getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT).show();
                loginActivity.dismissProgressBar();
            }
        });
    }

    /**
     * type 0 selects the Google path, which uses account; any other value uses user and the
     * "FACEBOOK_SIGN_IN" flag. progressBar is shown here and hidden in both callbacks, and
     * progressDialog may be null.
     */
    public void socialSignIn(Activity loginActivity, String name, String id, String phone, String email, LoginManager loginManager, ProgressBar progressBar,
                             ProgressDialog progressDialog, int type, GoogleSignInAccount account, FirebaseUser user) {
        progressBar.setVisibility(View.VISIBLE);
        String token = LoginManager.getInstance().getFireBaseToken();
        // A null phone becomes an empty string before it is logged and sent, so the request never
        // carries a null phone.
        if (phone==null)phone = "";
        Timber.e(name+", "+id+", "+AppUtil.getDeviceId(loginActivity)+", "+phone+", "+email);
        RetrofitClient.getInstance().getApi().postSocialLogin(name,id,AppUtil.getDeviceId(loginActivity),token,phone,email).enqueue(new Callback<SocialSignInResponse>() {
            @Override
            public void onResponse(Call<SocialSignInResponse> call, Response<SocialSignInResponse> response) {
                // onResponse uses cancel(), which also fires any cancel listener before
                // dismissing, while onFailure uses dismiss().
                if (progressDialog!=null){
                    progressDialog.cancel();
                }
                Timber.e(AppUtil.getDeviceId(loginActivity));
                progressBar.setVisibility(View.INVISIBLE);
                Timber.e("Response : "+response.body());
                SocialSignInResponse socialSignInResponse = response.body();
                // Only status 200 signs the user in. The same fields as sign-up are stored, with
                // the id read from getUserid(), and the tester flag is cleared only on this path.
                if (socialSignInResponse!=null && socialSignInResponse.getStatus()==200){
                    loginManager.setLoginStatus(false);

                    loginManager.setToken(socialSignInResponse.getData().getToken());
                    loginManager.setUserId(socialSignInResponse.getData().getUserid());
                    loginManager.setEmailId(socialSignInResponse.getData().getEmail());
                    loginManager.setName(socialSignInResponse.getData().getName());
                    loginManager.setNumber(socialSignInResponse.getData().getPhone());
                    loginManager.setUserName(socialSignInResponse.getData().getUsername());

                    loginManager.setIsTester(false);

                    TinyDb tinyDb = new TinyDb(loginActivity);
                    tinyDb.deleteAll();

                    Intent intent = new Intent();
                    intent.putExtra("Login", true);
                    // type 0 greets with the Google account and sets GOOGLE_SIGN_IN; any other
                    // type greets with the FirebaseUser and sets FACEBOOK_SIGN_IN. Both then
                    // return the result and finish the Activity.
                    if (type == 0) {
                        sharedPreferences.edit()
                                .putBoolean("GOOGLE_SIGN_IN", true)
                                .apply();
                        updateUI(loginActivity, account);
                    } else {
                        updateUI(loginActivity, user);
                        sharedPreferences.edit()
                                .putBoolean("FACEBOOK_SIGN_IN", true)
                                .apply();
                    }
                    loginActivity.setResult(OpeningActivity.LoginResultCode, intent);
                    loginActivity.finish();
                }else if (socialSignInResponse!=null && socialSignInResponse.getStatus()==101){
                    Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.email_already_registered), Toast.LENGTH_SHORT).show();
                }else if (socialSignInResponse!=null && socialSignInResponse.getStatus()==102){
                    Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.phone_number_already_registered), Toast.LENGTH_SHORT).show();
                }else if (socialSignInResponse!=null && socialSignInResponse.getStatus()==103){
                    Toast.makeText(loginActivity, loginActivity.getResources().getString(R.string.username_already_registered), Toast.LENGTH_SHORT).show();
                }else if (socialSignInResponse!=null && socialSignInResponse.getMessage()!=null){
                    Toast.makeText(loginActivity, socialSignInResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SocialSignInResponse> call, Throwable t) {
                // Only the loading indicators are cleared: no toast is shown and no result is set,
                // so the Activity stays open.
                Timber.e("Login onFailure : "+t.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * A null user is only logged; otherwise email and uid are logged and a welcome toast shows the
     * display name.
     */
    public void updateUI(Activity loginActivity, FirebaseUser account) {
        if (account == null) {
            Timber.e("FireBase Account null");
        } else {
            Timber.e("Firebase Sign In: Email" + account.getEmail());
            Timber.e("Firebase Sign In: UId" + account.getUid());
            Toast.makeText(loginActivity,loginActivity.getResources().getString(R.string.welcome)+" " + account.getDisplayName(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The welcome toast and getAccountLog run before the try, which wraps only the email and id
     * logging; a thrown exception is logged and its message shown in lower case.
     */
    public void updateUI(Activity loginActivity, @Nullable GoogleSignInAccount account) {
        if (account == null) {
            Timber.e("Google Account null");
        } else {
            Toast.makeText(loginActivity,loginActivity.getResources().getString(R.string.welcome)+" " + account.getDisplayName(), Toast.LENGTH_SHORT).show();
            getAccountLog(account);
            try {
                Timber.e("Google Sign In. Email: " + account.getEmail());
                Timber.e("Google Sign In. UId: " + account.getId().toString());
            } catch (Exception e) {
                Timber.e("Google Logs: Error: " + e.getMessage().toString());
                Toast.makeText(loginActivity, e.getMessage().toLowerCase(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs each profile field and both scope sets of a Google account at error level; a null
     * account logs only a note.
     */
    public void getAccountLog(GoogleSignInAccount account) {
        if (account == null) {
            Timber.e("Google Account null");
        } else {
            Timber.e("Display Name : " + account.getDisplayName());
            Timber.e("Email : " + account.getEmail());
            Timber.e("Given Name : " + account.getGivenName());
            Timber.e("Photo Url : " + account.getPhotoUrl());
            Timber.e("Family Name : " + account.getFamilyName());
            Timber.e("ID : " + account.getId());
            Timber.e("Granted Scope : " + account.getGrantedScopes().toString());
            Timber.e("Requested Scope : " + account.getRequestedScopes());
        }
    }
}
