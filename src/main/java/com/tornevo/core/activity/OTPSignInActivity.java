/*
 * First step of phone sign-in. A 10-character number is sent to viewModel.getOTP while a progress
 * dialog blocks the screen. When OTPSentSuccessfully fires, it opens OTPAuthenticationActivity
 * with that number and the "activity" extra this screen received. The verification callbacks of
 * the shared OTPListener are not acted on here.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.communication.OTPSignInResponse;
import com.tornevo.core.databinding.ActivityOTPSignInBinding;
import com.tornevo.core.listener.OTPListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.DashboardViewModel;

public class OTPSignInActivity extends CustomAppCompatActivity implements OTPListener {

    private ActivityOTPSignInBinding binding;
    private String phone,activity;
    private DashboardViewModel viewModel;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOTPSignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        progressDialog = new ProgressDialog(this);
        // The launching intent must have extras; the "activity" value is not used here, only
        // forwarded to the next screen.
        activity = getIntent().getExtras().getString("activity");
        binding.sendOtp.setOnClickListener(view -> {
            phone = binding.phoneNumber.getText().toString();
            // Only the length is checked here: exactly 10 characters, so "98765 4321" passes and a
            // 9-digit number is rejected.
            if (AppUtil.isNullOrEmpty(phone) || phone.length() != 10) {
                Toast.makeText(this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
            } else {
                viewModel.getOTP(phone, this);
                progressDialog.setMessage("Sending OTP...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });

        binding.backLayout.setOnClickListener(view -> onBackPressed());

        // The password-login link starts hidden, so its listener below fires only if the view is
        // made visible again.
        binding.loginUsingPassword.setVisibility(View.GONE);

        binding.loginUsingPassword.setOnClickListener(view -> {
            final Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("otp", true);
            startActivity(intent);
        });
    }

    @Override
    public void OTPSentSuccessfully(String message) {
        // Any exception while dismissing is swallowed so the move to the code screen still
        // happens.
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
        final Intent intent = new Intent(this, OTPAuthenticationActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("activity", activity);
        startActivity(intent);
    }

    @Override
    public void verifiedSuccessfully(OTPSignInResponse response) {

    }

    @Override
    public void profileUpdated(String message) {

    }

    @Override
    public void inCorrectOTP() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
