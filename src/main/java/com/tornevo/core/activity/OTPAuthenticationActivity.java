/*
 * Second step of phone sign-in: the user types the code sent to the phone from the intent, and
 * viewModel.verifyOTP answers through verifiedSuccessfully or inCorrectOTP. A resend option
 * appears only after a 60-second countdown. A verified user is stored in LoginManager and routed
 * either to OTPSignUpActivity to finish the profile or to MainActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.OTPSignInResponse;
import com.tornevo.core.databinding.ActivityOTPAuthenticationBinding;
import com.tornevo.core.listener.OTPListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.DashboardViewModel;

public class OTPAuthenticationActivity extends CustomAppCompatActivity implements OTPListener {

    private String phone, activity;
    private ActivityOTPAuthenticationBinding binding;
    private DashboardViewModel viewModel;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOTPAuthenticationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The launching intent must carry extras with "phone", or getExtras() returns null and
        // this line throws.
        phone = getIntent().getExtras().getString("phone");
        activity = getIntent().getExtras().getString("activity");
        loginManager = new LoginManager(this);

        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);

        // Only the last four digits of the number are shown.
        binding.confirmText.setText(String.format("%s", "OTP has been successfully sent to " + AppUtil.getLastFourDigits(phone)));
        binding.confirmOtp.setOnClickListener(view -> {
            final String userOTP = binding.otpView.getOTP();
            // The code must be exactly four characters; otherwise the view shows an error and no
            // request is sent.
            if (AppUtil.isNullOrEmpty(userOTP) || userOTP.length() != 4) {
                binding.otpView.showError();
            } else {
                showPleaseWaitDialog();
                viewModel.verifyOTP(phone, userOTP, this);
            }
        });

        binding.backLayout.setOnClickListener(view -> onBackPressed());

        binding.resend.setOnClickListener(view -> {
            // The button is disabled before the request so repeated taps cannot trigger several
            // resends.
            binding.resend.setEnabled(false);
            viewModel.getOTP(phone, this);
        });


        // Counts down 60 s in 1 s ticks, showing whole seconds remaining. When it finishes, the
        // countdown row is swapped for the resend row.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                binding.counter.setText(String.format("%s", "Retry in " + (millisUntilFinished / 1000) + "s"));
            }

            public void onFinish() {
                binding.counterLayout.setVisibility(View.GONE);
                binding.resendLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void OTPSentSuccessfully(String message) {
        Toast.makeText(this, "OTP Sent successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void verifiedSuccessfully(OTPSignInResponse response) {
        binding.otpView.showSuccess();
        dismissPleaseWaitDialog();
        if (response != null && response.getStatus() == 200) {
            if(!AppUtil.isNull(response.getData())) {
                loginManager.setLoginManager(response.getData());
            }
            if (AppUtil.isNull(response.getData()) || AppUtil.isNullOrEmpty(response.getData().getName()) || response.getData().getName().trim().equalsIgnoreCase("user")) {
                final Intent intent = new Intent(this, OTPSignUpActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            } else {
                redirectToHome();
            }
        } else if (response != null && response.getStatus() == 101) {
            Toast.makeText(this, getResources().getString(R.string.email_already_registered), Toast.LENGTH_SHORT).show();
        } else if (response != null && response.getStatus() == 102) {
            Toast.makeText(this, getResources().getString(R.string.phone_number_already_registered), Toast.LENGTH_SHORT).show();
        } else if (response != null && response.getStatus() == 103) {
            Toast.makeText(this, getResources().getString(R.string.username_already_registered), Toast.LENGTH_SHORT).show();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void redirectToHome() {
        final Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from home cannot return to the
        // login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void profileUpdated(String message) {

    }

    @Override
    public void inCorrectOTP() {
        dismissPleaseWaitDialog();
        binding.otpView.showError();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
