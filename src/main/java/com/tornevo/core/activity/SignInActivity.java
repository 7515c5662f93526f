/*
 * Collects e-mail and password, checks them on the device, and hands them to
 * AuthenticationViewModel along with this activity, which implements LoginListener. The view model
 * then drives the screen through the three LoginListener methods below. showProgressBar and
 * dismissProgressBar bracket the request and disable the button, so a second tap can't send
 * another login. moveToDashboard replaces the whole task with MainActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.listener.LoginListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.viewmodel.AuthenticationViewModel;

/**
 * Sign-in with e-mail and password (`post/login`). Opened from the OTP sign-in screen with the
 * extra "otp" set, it offers a way back to signing in by OTP.
 */
public class SignInActivity extends CustomAppCompatActivity implements LoginListener {

    private EditText email, password;
    private Button signIn;
    private ProgressBar progressBar;
    private AuthenticationViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        viewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);
        email = findViewById(R.id.sign_in_email);
        password = findViewById(R.id.sign_in_password);
        signIn = findViewById(R.id.sign_in_button);
        progressBar = findViewById(R.id.sign_in_progress);

        signIn.setOnClickListener(v -> signIn());

        View withOtp = findViewById(R.id.sign_in_with_otp);
        // The OTP link keeps the layout's own visibility unless the caller set "otp". Tapping it
        // just finishes this screen, which returns to the OTP screen that started it.
        if (getIntent().getBooleanExtra("otp", false)) {
            withOtp.setVisibility(View.VISIBLE);
            withOtp.setOnClickListener(v -> finish());
        }
    }

    private void signIn() {
        // Both fields are trimmed, so input of only spaces counts as empty. The password's outer
        // spaces are dropped too before it is sent.
        String emailText = email.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        // Only the first failing check shows its toast, in this order: network, e-mail, password.
        // The view model is called only when all three pass.
        if (!NetworkCheck.isConnect(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isNullOrEmpty(emailText)) {
            Toast.makeText(this, R.string.please_enter_your_email_id, Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isNullOrEmpty(passwordText)) {
            Toast.makeText(this, R.string.enter_your_password, Toast.LENGTH_SHORT).show();
        } else {
            viewModel.makeUserToLogin(this, emailText, passwordText);
        }
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabled while the request runs, so the same credentials can't be sent twice.
        signIn.setEnabled(false);
    }

    @Override
    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
        signIn.setEnabled(true);
    }

    @Override
    public void moveToDashboard() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this and every other activity of the task, so back from
        // MainActivity can't return to sign-in. That is why no finish() call follows.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
