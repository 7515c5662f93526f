/*
 * Takes a one-time code typed by the user and checks it with the server for the email passed in
 * the launching intent. When the reply body carries code 200, it stores the returned account data
 * through LoginManager, clears TinyDb, posts a notification and returns a result to the caller.
 * The skip link returns the same result without any check. The request runs only when a network is
 * active, and a non-cancelable progress dialog covers the wait; each response and failure branch
 * dismisses it.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevo.core.R;
import com.tornevo.core.communication.SignUpResponse;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneNumberActivity extends CustomAppCompatActivity {

    Button verifyOTP;
    TextView skip;
    EditText otp;
    private LoginManager loginManager;
    private String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // the code is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verify_phone_number);
        // The "Email" extra names the account being verified and is sent with the code in
        // verifyOTPFunc; it is null if the caller omits it.
        this.userEmail = getIntent().getStringExtra("Email");
        loginManager = new LoginManager(this);
        verifyOTP = findViewById(R.id.verify_otp);
        skip = findViewById(R.id.skip);
        otp = findViewById(R.id.otp);
        // Back closes the screen without setting a result, unlike skip and a verified code.
        findViewById(R.id.verify_pass_back_Layout).setOnClickListener(view -> finish());

        verifyOTP.setOnClickListener(view -> {
            String otpData = otp.getText().toString();
            // Only empty input is rejected here; any other text, including spaces, is sent to the
            // server.
            if (otpData.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.please_enter_otp_you_received), Toast.LENGTH_SHORT).show();
            } else {
                verifyOTPFunc(otpData);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToNextActivity();
            }
        });
    }

    /**
     * Treats any active network as online, without checking that the server can actually be
     * reached.
     */
    private Boolean isInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    private void verifyOTPFunc(String otp) {

        if (isInternet()) {

            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getResources().getString(R.string.please_wait_));
            progressDialog.setMessage(getResources().getString(R.string.verifying_otp));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callbacks back on it, so they can touch the UI.
            Call<SignUpResponse> call = RetrofitClient.getInstance().getApi().verifySignUp(userEmail, otp);
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    if (response.isSuccessful()) {
                        // Success needs both a 2xx HTTP status and the body's error field equal to
                        // 200. For example, HTTP 200 with an error value of 400 shows the
                        // incorrect-code toast instead.
                        if (response.body().getError().intValue() == 200) {
                            progressDialog.dismiss();
                            SignUpResponse signUpResponse = response.body();
                            AppUtil.CreateNotification(VerifyPhoneNumberActivity.this, "Welcome to Sample Academy", "Sample Academy parivaar mein aapka swagat hai");
                            // Stores the login status as false, then the token and profile fields
                            // from the reply's data object, so later LoginManager reads see this
                            // account.
                            loginManager.setLoginStatus(false);
                            loginManager.setToken(signUpResponse.getData().getToken());
                            loginManager.setUserId(signUpResponse.getData().getId());
                            loginManager.setEmailId(signUpResponse.getData().getEmail());
                            loginManager.setName(signUpResponse.getData().getName());
                            loginManager.setNumber(signUpResponse.getData().getPhone());
                            loginManager.setUserName(signUpResponse.getData().getUsername());
                            TinyDb tinyDb = new TinyDb(VerifyPhoneNumberActivity.this);
                            // Removes every TinyDb entry once the new account's details are saved.
                            tinyDb.deleteAll();

                            moveToNextActivity();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(VerifyPhoneNumberActivity.this, getResources().getString(R.string.incorrect_otp), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(VerifyPhoneNumberActivity.this, getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(VerifyPhoneNumberActivity.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns OpeningActivity.LoginResultCode with Login=true to the activity that started this
     * one for a result, then closes. Both the skip link and a verified code end here.
     */
    public void moveToNextActivity() {
        Intent intents = new Intent();
        intents.putExtra("Login", true);
        setResult(OpeningActivity.LoginResultCode, intents);
        finish();
    }
}
