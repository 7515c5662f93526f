/*
 * Estimates body fat from waist, neck and height measurements (plus hip for the female option),
 * shows the result and saves it in the app's preferences. onCreate wires the views, fills the
 * gender spinner and installs the Calculate listener. The listener validates the inputs in a fixed
 * order, parses them, applies a gender-specific logarithmic formula, converts the value to a
 * percentage and saves it. The remaining overrides send the toolbar's up/home action to
 * onBackPressed.
 */
package com.tornevo.core.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tornevo.core.R;
import com.tornevo.core.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class BodyFatActivity extends AppCompatActivity {

    Spinner genderSpinner;
    EditText waist, height, neck, hip;
    Button calculate;
    ScrollView mainView;
    LinearLayout result;
    TextView bodyFatTv;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_fat);

        // FLAG_SECURE stops screenshots and screen recording of this window, so the measurements
        // cannot be captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);

        // Kept as a field because the click handler writes the last result to these preferences.
        sharedPreferences = AppUtil.getAppPreferences(BodyFatActivity.this);

        mainView = findViewById(R.id.main_layout);
        waist = findViewById(R.id.waist);
        height = findViewById(R.id.height);
        neck = findViewById(R.id.neck);
        hip = findViewById(R.id.hip);
        calculate = findViewById(R.id.calculate);
        genderSpinner = findViewById(R.id.gender_spinner);
        result = findViewById(R.id.result);
        // The result panel stays hidden until the first successful calculation makes it visible.
        result.setVisibility(View.GONE);
        bodyFatTv = findViewById(R.id.body_fat_tv);

        // Index 0 is a placeholder, 1 is Male and 2 is Female; the click handler branches on these
        // positions, so reordering this list changes which formula runs.
        List<String> temp = new ArrayList<>();
        temp.add("Select your gender");
        temp.add("Male");
        temp.add("Female");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BodyFatActivity.this, R.layout.spinner_item, temp);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        genderSpinner.setAdapter(adapter);


        calculate.setOnClickListener(v -> {
            AppUtil.hideKeyboard(BodyFatActivity.this);


            if (genderSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(BodyFatActivity.this, getString(R.string.please_select_gender), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only an exactly empty string is rejected here; whitespace or other non-numeric text
            // passes and is caught by the NumberFormatException handler below.
            if (waist.getText().toString().equals("")) {
                Toast.makeText(BodyFatActivity.this, getString(R.string.please_eneter_waist), Toast.LENGTH_SHORT).show();
                return;
            }
            if (neck.getText().toString().equals("")) {
                Toast.makeText(BodyFatActivity.this, getString(R.string.please_eneter_neck), Toast.LENGTH_SHORT).show();
                return;
            }
            if (height.getText().toString().equals("")) {
                Toast.makeText(BodyFatActivity.this, getString(R.string.please_enter_height), Toast.LENGTH_SHORT).show();
                return;
            }

            // Hip is demanded only for position 2, because only the female formula uses it.
            if (genderSpinner.getSelectedItemPosition() == 2) {
                if (hip.getText().toString().equals("")) {
                    Toast.makeText(BodyFatActivity.this, getString(R.string.please_enter_hip), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            double w, h, n, hi;
            try {
                w = Double.parseDouble(waist.getText().toString());
                h = Double.parseDouble(height.getText().toString());
                n = Double.parseDouble(neck.getText().toString());
                // Hip is only required for female; it may be left empty otherwise
                hi = hip.getText().toString().equals("") ? 0 : Double.parseDouble(hip.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(BodyFatActivity.this, "Please enter a valid number", Toast.LENGTH_SHORT).show();
                return;
            }

            // Circumference-based body fat estimate
            double calValue;
            // Male branch, e.g. waist 85, neck 37, height 178: log10(48)=1.6812 and
            // log10(178)=2.2504, so calValue = 1.0324 - 0.3207 + 0.3478 = 1.0595. If waist is not
            // larger than neck, log10 gives NaN or -Infinity, and that value flows through to the
            // display and preferences.
            if (genderSpinner.getSelectedItemPosition() == 1){
                calValue = 1.0324 - (0.19077 * Math.log10((w - n))) + (0.15456 * Math.log10(h));
            } else {
                calValue = 1.29579 - (0.35004 * Math.log10((w + hi - n))) + (0.22100 * Math.log10(h));
            }

            // Converts calValue to a percentage: with 1.0595 from the male example, 495/1.0595 -
            // 450 ≈ 17.21.
            double d = (495.0 / calValue) - 450.0;

            result.setVisibility(View.VISIBLE);
            // The screen shows the absolute value with two decimals, but the next line saves the
            // signed raw double as a string.
            bodyFatTv.setText(String.format("%.2f", Math.abs(d)) + "%");
            // apply() writes asynchronously, and each calculation overwrites the previous
            // "BODY_FAT" value.
            sharedPreferences.edit().putString("BODY_FAT", String.valueOf(d)).apply();
            result.requestFocus();

        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
