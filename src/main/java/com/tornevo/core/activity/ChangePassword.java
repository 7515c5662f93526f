/*
 * Lets a user set a new password for the email passed in the launching intent. The click handler
 * checks that both fields are filled and match after trimming, then calls changePassword. That
 * method requires an active network and a length of at least six, shows a blocking progress
 * dialog, and sends the email and password through the shared Retrofit API asynchronously. The
 * callback dismisses the dialog on every outcome, and the screen closes only on an HTTP success.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevo.core.R;
import com.tornevo.core.communication.UpdateNameResponse;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends CustomAppCompatActivity {
    private static final String TAG = "ChangePassword";
    private String userEmail;

    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[A-Z])(?=.*[@#$%^&+!-]).{6,}$");


    private EditText newPassword;
    private EditText confirmPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_change_password);

        // May be null if the launcher gave no "userEmail" extra; the value is sent to the server
        // unchanged.
        userEmail = getIntent().getStringExtra("userEmail");

        TextView backButton = findViewById(R.id.reset_pass_back);


        newPassword = findViewById(R.id.reset_pass_new_pass);
        confirmPassword = findViewById(R.id.reset_pass_confirm_pass);

        Button changePasswordButton = findViewById(R.id.change_password);

        changePasswordButton.setOnClickListener(v -> {

            // Both values are trimmed, so leading or trailing spaces never become part of the
            // submitted password.
            String newPass = newPassword.getText().toString().trim();
            String checkPass = confirmPassword.getText().toString().trim();

            if (newPass.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.enter_new_password), Toast.LENGTH_SHORT).show();
                return;
            }

            if (checkPass.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.please_confirm_password), Toast.LENGTH_SHORT).show();
                return;
            }

            // The match check uses exact, case-sensitive string equality.
            if (!newPass.equals(checkPass)) {
                Toast.makeText(this, getResources().getString(R.string.password_not_matching), Toast.LENGTH_SHORT).show();
                return;
            }

            changePassword(newPass);
        });

        backButton.setOnClickListener(v -> onBackPressed());
    }

    private void changePassword(String newPass) {
        // Connectivity is checked before length, so offline users get the no-internet message even
        // for a short password.
        if (isInternet()) {
            // validatePassword reads the field again instead of using newPass; both are trimmed
            // the same way, so they hold the same text.
            if (validatePassword()) {

                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.please_wait_));
                progressDialog.setMessage(getResources().getString(R.string.changing_password));
                // Non-cancelable, so the user cannot return to the form until one of the callbacks
                // below dismisses the dialog.
                progressDialog.setCancelable(false);
                progressDialog.show();

                Call<UpdateNameResponse> call = RetrofitClient.getInstance().getApi().changePassword(userEmail, newPass);

                // enqueue runs the request in the background; Retrofit on Android delivers these
                // callbacks on the main thread, so showing toasts and finishing here is allowed.
                call.enqueue(new Callback<UpdateNameResponse>() {
                    @Override
                    public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                        // Only a 2xx status counts as success; the server's message is shown and
                        // finish() closes this screen.
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            Toast.makeText(ChangePassword.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(ChangePassword.this, getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(ChangePassword.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.password_validation), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Accepts any trimmed password of six or more characters, e.g. "abc12" fails and "abc123"
     * passes.
     */
    private boolean validatePassword() {
        String pass = newPassword.getText().toString().trim();

        return !AppUtil.isNullOrEmpty(pass) && pass.length() >= 6;
    }


    /**
     * True whenever the system reports an active network; it does not test whether the server
     * itself can be reached.
     */
    private Boolean isInternet() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
