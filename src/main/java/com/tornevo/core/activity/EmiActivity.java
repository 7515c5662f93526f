/*
 * Collects a name, email and phone number for an EMI request on the item whose id arrives in the
 * "itemId" extra. The request button checks the fields locally and, when they pass, sends them
 * through CourseViewModel.requestEmi along with this activity. The activity implements
 * EmiListener, whose two callbacks show a success or a failure dialog. Either dialog closes the
 * activity when OK is tapped.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.listener.EmiListener;
import com.tornevo.core.viewmodel.CourseViewModel;

public class EmiActivity extends AppCompatActivity implements EmiListener {

    EditText name, email, phone;
    Button request_emi;
    CourseViewModel courseViewModel;
    String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi);
        // FLAG_SECURE stops screenshots and hides the form from the recents preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar mActionBarToolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(mActionBarToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        name = findViewById(R.id.userName);
        email = findViewById(R.id.userEmail);
        phone = findViewById(R.id.userPhone);
        request_emi = findViewById(R.id.emi_button);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        itemId = getIntent().getStringExtra("itemId");

        request_emi.setOnClickListener(v -> {
            // The fields are checked in order: name, then email, then phone. Only the first one
            // that fails shows its toast, and no request is sent.
            if (name.getText().toString() == null || name.getText().toString().equals("")) {

                Toast.makeText(EmiActivity.this, R.string.please_enter_full_name, Toast.LENGTH_SHORT).show();

            } else if (email.getText().toString() == null || email.getText().toString().equals("")) {

                Toast.makeText(EmiActivity.this, R.string.please_enter_complete_email_id, Toast.LENGTH_SHORT).show();

            } else if (phone.getText().toString() == null || phone.getText().toString().equals("") || phone.getText().toString().length() != 10) {

                Toast.makeText(EmiActivity.this, R.string.please_enter_your_phone_number_to_continue, Toast.LENGTH_SHORT).show();

            } else {
                // The arguments go in the order itemId, email, phone, name, which is not the order
                // the fields appear on the form.
                courseViewModel.requestEmi(EmiActivity.this, itemId, email.getText().toString(), phone.getText().toString(), name.getText().toString());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly without calling the superclass, and the up arrow below
        // is routed through here.
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void showEMISuccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout is drawn, with no default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_emi_success);
        // Because the dialog can't be cancelled, neither back nor a tap outside dismisses it. Only
        // OK closes it, and OK also finishes the activity.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok).setOnClickListener(v -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }

    @Override
    public void showEMIFailureDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_emi_failure);
        // Same setup as the success dialog, with the background set after the content. The order
        // gives the same result.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok).setOnClickListener(v -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }
}
