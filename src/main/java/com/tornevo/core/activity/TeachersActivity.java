/*
 * Shows the list of instructors in a RecyclerView and opens a details screen for the one chosen.
 * onCreate asks DashboardViewModel for the instructors, passing the activity as listener, and the
 * view model hands the list back through setInstructors.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TeacherAdapter;
import com.tornevo.core.listener.TeacherListener;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.viewmodel.DashboardViewModel;

import java.util.List;

public class TeachersActivity extends CustomAppCompatActivity implements TeacherListener {
    private RecyclerView teacherRecycler;
    private DashboardViewModel dashboardViewModel;
    private TeacherAdapter teacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        // FLAG_SECURE blocks screenshots of this screen; it is set after setContentView here,
        // which is allowed because it only changes the window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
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

        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);

        teacherRecycler = findViewById(R.id.teacherRecycler);
        // The result arrives later through setInstructors; nothing is shown in the list until
        // then.
        dashboardViewModel.getInstructors(this);
    }

    @Override
    public void setInstructors(List<InstructorDataItem> instructor) {
        // Runs once for each list the view model delivers, replacing the adapter each time; the
        // adapter gets this activity, and its last argument is false.
        teacherRecycler.setLayoutManager(new LinearLayoutManager(this));
        teacherRecycler.setHasFixedSize(true);
        teacherRecycler.setItemViewCacheSize(20);
        teacherAdapter = new TeacherAdapter(this, instructor,false);
        teacherRecycler.setAdapter(teacherAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up takes the same path as the back button instead of calling finish directly.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public void openTeacherDetailsActivity(String teacherId) {
        Intent intent = new Intent(this, TeacherDetailsActivity.class);
        // The id is passed on unchanged as the "teacher_id" extra.
        intent.putExtra("teacher_id", teacherId);
        startActivity(intent);
    }
}
