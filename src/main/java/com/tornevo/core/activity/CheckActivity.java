/*
 * Shows a non-cancelable alert whose title, message and type come from the launching intent. Type
 * 0 offers Exit, and any other type offers Update; type 1 also opens the Play Store. The activity
 * always finishes when the button is pressed.
 */
package com.tornevo.core.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.tornevo.core.R;
import com.tornevo.core.utils.AppUtil;

public class CheckActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // A missing "type" extra defaults to 0, giving the Exit variant.
        checkResult(getIntent().getStringExtra("title"), getIntent().getStringExtra("message"), getIntent().getIntExtra("type", 0));
    }

    @Override
    public void checkResult(String title, String message, int type) {
        String btnText = getResources().getString(R.string.exit);
        if (type != 0) {
            btnText = getResources().getString(R.string.update);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setPositiveButton(btnText, (dialog, which) -> {
            dialog.dismiss();
            // A non-zero type other than 1 shows Update but only finishes.
            if (type == 1)
                AppUtil.OpenPlayStore(this);

            finish();
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
