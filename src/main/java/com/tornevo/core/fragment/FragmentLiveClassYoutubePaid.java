/*
 * Shows a live class the user has paid for: a title line and a container that switches between
 * portrait and full-screen landscape. onCreateView inflates the layout, then reads the fragment
 * arguments and fills the title from the class data. setPotrait and setLandscape, called from
 * outside, resize the container, show or hide the title and ask the host activity for that screen
 * orientation.
 */
package com.tornevo.core.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.model.ModelLiveClassesData;

public class FragmentLiveClassYoutubePaid extends Fragment {

    private float playerTime = 0;
    /**
     * Static, so the link and class id are shared by every instance and hold the values of the
     * last one created.
     */
    private static String YOUTUBE_VIDEO_LINK;
    private static int CLASS_ID;

    private LinearLayout linearLayout;
    private View fragmentView;
    TextView textViewLiveVideoPaidTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_live_classes_youtube_paid, container, false);
        linearLayout = fragmentView.findViewById(R.id.linearLayout);
        // Runs after inflation because setFragmentData looks views up in fragmentView.
        getFragmentArguments();
        return fragmentView;
    }

    /**
     * Needs onCreateView to have run with a "modelLiveClassesData" argument, since
     * textViewLiveVideoPaidTitle is assigned only in setFragmentData; getActivity must also be
     * non-null.
     */
    public void setPotrait() {
        linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        linearLayout.requestLayout();
        textViewLiveVideoPaidTitle.setVisibility(View.VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setLandscape() {
        textViewLiveVideoPaidTitle.setVisibility(View.INVISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // MATCH_PARENT lets the container fill the landscape screen; requestLayout applies the
        // changed params.
        linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.requestLayout();
    }

    /**
     * getArguments must be non-null, so the fragment has to be created with a bundle holding
     * "link", "classId" and "modelLiveClassesData".
     */
    private void getFragmentArguments() {
        YOUTUBE_VIDEO_LINK = getArguments().getString("link");
        CLASS_ID = getArguments().getInt("classId");
        ModelLiveClassesData modelLiveClassesData = (ModelLiveClassesData) getArguments().getSerializable("modelLiveClassesData");

        if(modelLiveClassesData != null)
            setFragmentData(modelLiveClassesData);
    }

    private void setFragmentData(ModelLiveClassesData modelLiveClassesData) {
        textViewLiveVideoPaidTitle = fragmentView.findViewById(R.id.text_view_live_video_paid_video_title);

        // For example, title "Polity" and exam "SSC" give "Polity | SSC".
        String videoTitle = modelLiveClassesData.getTitle() + " | " + modelLiveClassesData.getExam();
        textViewLiveVideoPaidTitle.setText(videoTitle);
    }
}
