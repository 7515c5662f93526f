/*
 * Completes the profile of a user who verified by code but has no usable name. The phone from the
 * intent is shown read-only; the user enters a name and picks a state. OTPSignUp validates these
 * and sends them with the stored user id to updateProfileThroughOTP. profileUpdated then saves the
 * name locally and opens home, while dismissProgressBar re-enables the form. Email and password
 * fields are hidden, so register runs only the code-based path.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivityOTPSignUpBinding;
import com.tornevo.core.listener.OTPSignUpListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class OTPSignUpActivity extends CustomAppCompatActivity implements OTPSignUpListener {

    private ActivityOTPSignUpBinding binding;
    private String phone;
    private DashboardViewModel viewModel;
    private LoginManager loginManager;
    /**
     * Requires at least one uppercase letter, one character from the set @#$%^&+!-, and at least 6
     * characters overall: "Abc@12" matches, "abc@12" does not.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[A-Z])(?=.*[@#$%^&+!-]).{6,}$");
    /**
     * Index 0 holds the "State" placeholder; the real states from resources follow it.
     */
    private ArrayList<String> stateList = new ArrayList<>();
    private ArrayAdapter<String> stateAdapter;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOTPSignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // The "phone" extra is required, as on the previous screen.
        phone = getIntent().getExtras().getString("phone");
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        loginManager = new LoginManager(this);
        initStateSpinner();
        binding.emailLayout.setVisibility(View.GONE);
        binding.passwordLayout.setVisibility(View.GONE);
        binding.register.setOnClickListener(view -> OTPSignUp());

        binding.backLayout.setOnClickListener(view -> onBackPressed());

        binding.number.setText(phone);
        binding.number.setEnabled(false);
        binding.number.setClickable(false);
    }

    /**
     * Position 0 is disabled in the dropdown and drawn in the hint colour, so a selected position
     * of 0 means no state was chosen.
     */
    private void initStateSpinner() {
        stateList.add("State");
        stateList.addAll(Arrays.asList(getResources().getStringArray(R.array.india_states)));
        stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, stateList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast assumes spinner_item's root view is a TextView.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(getResources().getColor(R.color.hint_color));
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.dark_blue));
                }
                return mView;
            }
        };
        stateAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.stateSpinner.setAdapter(stateAdapter);
    }

    private void OTPSignUp() {
        if (NetworkCheck.isConnect(this)) {
            // Checks run in order (network, name, state), and only the first failing one shows a
            // message.
            if (!(binding.name.getText().toString().trim()).equalsIgnoreCase("")) {
                if (binding.stateSpinner.getSelectedItemPosition() != 0) {
                    // The button stays disabled and the progress bar visible until
                    // dismissProgressBar or profileUpdated is called back.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.register.setEnabled(false);
                    binding.register.setClickable(false);
                    // The user id comes from LoginManager, filled when the previous screen
                    // verified the code; the state is sent as its display name.
                    viewModel.updateProfileThroughOTP(loginManager.getUserId(), phone, binding.name.getText().toString().trim(), binding.stateSpinner.getSelectedItem().toString(), this);
                } else {
                    Snackbar.make(binding.getRoot(), getResources().getString(R.string.please_select_state), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(binding.getRoot(), getResources().getString(R.string.enter_your_name), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(binding.getRoot(), getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as OTPSignUp, with email and password checks inserted between name and state;
     * it passes an empty string as the sixth argument to signUpOtp.
     */
    private void normalSignUp() {
        if (NetworkCheck.isConnect(this)) {
            if (!(binding.name.getText().toString().trim()).equalsIgnoreCase("")) {
                if (AppUtil.isValidEmailId(binding.email.getText().toString().trim())) {
                    if (validatePassword()) {
                        if (binding.stateSpinner.getSelectedItemPosition() != 0) {
                            binding.progressBar.setVisibility(View.VISIBLE);
                            binding.register.setEnabled(false);
                            binding.register.setClickable(false);
                            viewModel.signUpOtp(
                                    phone,
                                    binding.name.getText().toString().trim(),
                                    binding.stateSpinner.getSelectedItem().toString(),
                                    binding.email.getText().toString().trim(),
                                    binding.password.getText().toString().trim(),
                                    "",
                                    this
                            );
                        } else {
                            Snackbar.make(binding.getRoot(), getResources().getString(R.string.please_select_state), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.password_validation), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.getRoot(), getResources().getString(R.string.please_enter_your_email_id), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(binding.getRoot(), getResources().getString(R.string.enter_your_name), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(binding.getRoot(), getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only checks that the trimmed password is non-empty and at least 6 long: "  abc12 " trims to
     * 5 characters and fails.
     */
    private boolean validatePassword() {
        String password = binding.password.getText().toString().trim();
        return !AppUtil.isNullOrEmpty(password) && password.length() >= 6;
    }

    @Override
    public void profileUpdated(String message) {
        // The name saved locally is taken from the input field, not from the callback message.
        loginManager.setName((binding.name.getText().toString().trim()));
        final Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void dismissProgressBar() {
        binding.register.setEnabled(true);
        binding.register.setClickable(true);
        binding.progressBar.setVisibility(View.GONE);
    }
}
