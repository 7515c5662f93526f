/*
 * Takes a typed code and passes it to DashboardViewModel.validateQrCode, with this activity as
 * both context and QRListener. The listener answers with redirectToMyCourses, which closes the
 * screen, or with showFailedMessage, which shows the given message as a toast.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.listener.QRListener;
import com.tornevo.core.viewmodel.DashboardViewModel;

/**
 * Redeems the code of a printed QR: the code is typed in (no camera here) and checked by the server.
 */
public class QRScannerActivity extends AppCompatActivity implements QRListener {

    private DashboardViewModel dashboardViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        EditText code = findViewById(R.id.qr_code);
        findViewById(R.id.validate).setOnClickListener(v ->
                dashboardViewModel.validateQrCode(code.getText().toString().trim(), this, this));
    }

    @Override
    public void redirectToMyCourses() {
        // Only finishes this screen; whatever lies below it in the task shows next.
        finish();
    }

    /** Opens a course that the redeemed code gave (from the search results on this screen). */
    public void nextActivity(String courseId, String testId) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testId);
        // The course counts as bought, so MyCourseActivity passes "1" on to its fragment.
        intent.putExtra("isPurchased", "1");
        startActivity(intent);
    }

    @Override
    public void showFailedMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
