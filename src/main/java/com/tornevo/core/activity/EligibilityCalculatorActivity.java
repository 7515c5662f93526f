/*
 * Runs a four-step eligibility questionnaire on one screen. State, qualification, date of birth
 * and attempt history are collected in turn into an EligibilityCalculatorModel, which is then sent
 * to EligibilityCalculatorResultActivity. Each step is one of four LinearLayouts, and every
 * transition makes exactly one of them visible. Text watchers and step handlers move a progress
 * bar through 0, 25, 50, 75 and 100 percent. The qualification and attempt-history handlers take
 * the tapped Button, read its tag as the answer, and share previousView so that one button stays
 * highlighted.
 */
package com.tornevo.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tornevo.core.R;
import com.tornevo.core.model.EligibilityCalculatorModel;

import java.util.ArrayList;
import java.util.Arrays;

public class EligibilityCalculatorActivity extends AppCompatActivity {

    public static String TAG = "EligibilityCalculatorActivity";
    AutoCompleteTextView state;
    LinearLayout first;
    EditText dob;
    Button calculate;
    TextView layoutPercentage;
    ProgressBar layoutProgress;
    LinearLayout second;
    LinearLayout third;
    LinearLayout fourth;
    Button fNext;
    TextView finalResult;
    ArrayAdapter<String> stateAdapter;
    Button tNext;

    /**
     * Allowed state names from R.array.india_states. It backs the autocomplete and is the list
     * that a typed state must match exactly.
     */
    ArrayList<String> stateList = new ArrayList<>();
    EligibilityCalculatorModel calculatorModel;
    /**
     * Last highlighted answer button. Both answer handlers share it so the previous button can be
     * restored to its default look.
     */
    View previousView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_eligibility_calculator);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        state = findViewById(R.id.autoComplete);
        calculate = findViewById(R.id.calculate);
        first = findViewById(R.id.firstLayout);
        dob = findViewById(R.id.dob);
        layoutPercentage = findViewById(R.id.layoutPercentage);
        layoutProgress = findViewById(R.id.layoutProgress);
        second = findViewById(R.id.secondLayout);
        third = findViewById(R.id.thirdLayout);
        fourth = findViewById(R.id.fourthLayout);
        fNext = findViewById(R.id.fiNext);
        finalResult = findViewById(R.id.finalResult);
        tNext = findViewById(R.id.tNext);
        calculatorModel = new EligibilityCalculatorModel();
        stateList.addAll(Arrays.asList(getResources().getStringArray(R.array.india_states)));
        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stateList);
        state.setAdapter(stateAdapter);
        // Suggestions appear after the first typed character.
        state.setThreshold(1);

        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        third.setVisibility(View.GONE);
        fourth.setVisibility(View.GONE);

        layoutProgress.setMax(100);
        layoutProgress.setProgress(00);
        layoutPercentage.setText("0%");

        // Progress follows the state field alone: 0% when it is empty and 25% once anything is
        // typed, whether or not the text is a valid state.
        state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    layoutProgress.setProgress(00);
                    layoutPercentage.setText("0%");
                } else {
                    layoutProgress.setProgress(25);
                    layoutPercentage.setText("25%");
                }
            }
        });

        // The date field sets 50% when cleared and 75% once anything is entered; the date's format
        // is not checked here.
        dob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    layoutProgress.setProgress(50);
                    layoutPercentage.setText("50%");
                } else {
                    layoutProgress.setProgress(75);
                    layoutPercentage.setText("75%");
                }
            }
        });


        fNext.setOnClickListener(view -> {
            // The typed text must equal an entry of stateList exactly, including case, so a
            // partial state name is rejected even though it is not empty.
            if (state.getText().toString().equals("") || !stateList.contains(state.getText().toString())) {
                Toast.makeText(this, "Please select a state", Toast.LENGTH_SHORT).show();
            } else {
                calculatorModel.setState(state.getText().toString());
                // Hides the keyboard using the clicked button's window token before showing the
                // second layout.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
            }
        });

        tNext.setOnClickListener(view -> {
            // Only emptiness is checked: any non-empty text is stored as the date of birth, and
            // the fourth layout is shown.
            if (dob.getText().toString().equals("")) {
                Toast.makeText(this, "Please select dob", Toast.LENGTH_SHORT).show();
            } else {
                calculatorModel.setDob(dob.getText().toString());
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                fourth.setVisibility(View.VISIBLE);
            }
        });


        // A non-null attempt history is the only condition checked here. The model goes into the
        // intent under "calculator_model", and this screen finishes so that going back leaves the
        // questionnaire.
        calculate.setOnClickListener(view -> {
            if (calculatorModel.getAttemptHistory() == null) {
                Toast.makeText(this, "Please select attempt history", Toast.LENGTH_SHORT).show();
            } else {
                Log.d(TAG, "onCreate: " + calculatorModel.toString());
                layoutProgress.setProgress(100);
                layoutPercentage.setText("100%");
                Intent intent = new Intent(this, EligibilityCalculatorResultActivity.class);
                intent.putExtra("calculator_model", calculatorModel);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen, discarding the answers collected so far.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Records the tapped qualification: it restores the previously highlighted button, highlights
     * this one, stores its tag and, after 1000 ms, shows the third layout, the step that tNext
     * completes. The view must be a Button with a non-null tag.
     */
    public void getQualificationButton(View v) {
        layoutProgress.setProgress(50);
        layoutPercentage.setText("50%");
        if (previousView != null) {
            Button prevButton = (Button) previousView;
            previousView.setBackground(getApplicationContext().getDrawable(R.drawable.button_background));
            prevButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        Button button = (Button) v;
        button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        v.setBackground(getApplicationContext().getDrawable(R.drawable.yellow_button_normal));
        calculatorModel.setQualification(v.getTag().toString());
        previousView = v;

        new Handler().postDelayed(() -> {
            first.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            third.setVisibility(View.VISIBLE);
            fourth.setVisibility(View.GONE);
        }, 1000);

    }

    /**
     * Uses the same highlighting as getQualificationButton, but stores the tag as the attempt
     * history and stays on the current step. The first tap here restores the qualification button
     * still held in previousView.
     */
    public void getAttemptHistory(View v) {
        if (previousView != null) {
            Button prevButton = (Button) previousView;
            previousView.setBackground(getApplicationContext().getDrawable(R.drawable.button_background));
            prevButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        Button button = (Button) v;
        button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        v.setBackground(getApplicationContext().getDrawable(R.drawable.yellow_button_normal));
        calculatorModel.setAttemptHistory(v.getTag().toString());
        previousView = v;
    }
}
