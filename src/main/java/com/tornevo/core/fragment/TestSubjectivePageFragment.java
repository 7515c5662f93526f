/*
 * Builds one of three pages from one layout, chosen by the "page" argument: 0 shows the test title
 * and opens the paper, 1 picks the answer file, and any other value shows the marks. Every page
 * reads the selected test and its result from the activity-scoped TestSubjectiveViewModel, so all
 * pages and the host share that state. On page 0 the paper is opened first, then the host is told
 * to move to tab 1. The picker's answer comes back in onActivityResult, which reads the whole
 * file, Base64-encodes it and passes it with its extension to uploadTestSubjective, with the host
 * as TestSubjectiveListener.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.listener.TestSubjectiveListener;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestSubjectiveResultModel;
import com.tornevo.core.viewmodel.TestSubjectiveViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One page of TestSubjectiveActivity: 0 opens the question paper, 1 sends the user's answer file
 * (read and sent Base64-encoded with its extension), 2 shows the checked result.
 */
public class TestSubjectivePageFragment extends Fragment {

    /**
     * Arguments key for the page number, written by newInstance and read in onCreateView.
     */
    private static final String PAGE = "page";
    /**
     * Request code that onActivityResult matches, so other results delivered to this fragment are
     * ignored.
     */
    private static final int CHOOSE_FILE = 31;

    /**
     * Set in onCreateView and used again in onActivityResult for the upload.
     */
    private TestSubjectiveViewModel testSubjectiveViewModel;

    /**
     * The page goes into the arguments Bundle rather than a field, so it survives when the
     * framework recreates the fragment.
     */
    public static TestSubjectivePageFragment newInstance(int page) {
        TestSubjectivePageFragment fragment = new TestSubjectivePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PAGE, page);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_subjective_page, container, false);
        TextView text = view.findViewById(R.id.subjective_page_text);
        Button button = view.findViewById(R.id.subjective_page_button);
        // Scoped to the activity, so the test and result read here are the ones the host stored.
        testSubjectiveViewModel = ViewModelProviders.of(requireActivity()).get(TestSubjectiveViewModel.class);
        TestSubjectiveModel test = testSubjectiveViewModel.getSelectedTestSubjective();
        TestSubjectiveResultModel result = testSubjectiveViewModel.getTestSubjectiveResult();
        // The page number picks the branch; a missing key reads as 0 (the paper page), and 2 or
        // any other number falls to the result branch.
        switch (requireArguments().getInt(PAGE)) {
            case 0:
                text.setText(test.getTitle());
                button.setText(R.string.subjective_download_paper);
                // The cast needs the host to implement TestSubjectiveListener; the tab moves to 1
                // even when open only showed a toast.
                button.setOnClickListener(v -> {
                    open(test.getPdfUrl());
                    ((TestSubjectiveListener) requireActivity()).setTabPosition(1);
                });
                break;
            case 1:
                // Before any result exists the text is blank instead of an attempt time.
                text.setText(result == null ? "" : result.getAttemptDatetime());
                button.setText(R.string.subjective_choose_file);
                // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream,
                // which onActivityResult reads.
                button.setOnClickListener(v -> startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE), CHOOSE_FILE));
                break;
            default:
                // With no result the button is hidden and the text keeps the layout's default;
                // this break leaves the switch.
                if (result == null) {
                    button.setVisibility(View.GONE);
                    break;
                }
                StringBuilder marks = new StringBuilder(getString(R.string.subjective_marks_obtained, result.getMarksObtained()));
                String[][] sections = {{result.getSection1Name(), result.getSection1Marks()}, {result.getSection2Name(), result.getSection2Marks()},
                        {result.getSection3Name(), result.getSection3Marks()}, {result.getSection4Name(), result.getSection4Marks()},
                        {result.getSection5Name(), result.getSection5Marks()}};
                // Sections with a null or empty name are skipped, e.g. names "Physics", "" with
                // marks "20", "5" add only "\nPhysics: 20".
                for (String[] section : sections) {
                    if (section[0] != null && !section[0].isEmpty()) {
                        marks.append('\n').append(section[0]).append(": ").append(section[1]);
                    }
                }
                text.setText(marks);
                button.setText(R.string.subjective_open_result);
                // result is the one captured when the view was made; a later result shows only
                // after the view is rebuilt.
                button.setOnClickListener(v -> open(result.getResultPdfLink()));
        }
        return view;
    }

    private void open(String url) {
        // A null or blank link shows a toast instead of starting an intent.
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.tests_pdf_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The link is trimmed before parsing, so surrounding spaces don't reach the viewer.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (ActivityNotFoundException e) {
            // No app can show the link, so a toast replaces the crash.
            Toast.makeText(getContext(), R.string.tests_no_pdf_viewer, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on another request code, a cancelled pick, or a result with no Uri.
        if (requestCode != CHOOSE_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri file = data.getData();
        // try-with-resources closes the stream whether the read ends normally or throws.
        try (InputStream in = requireContext().getContentResolver().openInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports no more bytes; the whole file is held in
            // memory, and Base64 makes it about 4/3 as large (a 3 MB file becomes about 4 MB of
            // text).
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The resolver's MIME type is used first, e.g. "application/pdf" gives "pdf"; without
            // one the extension is taken from the Uri string, and it may be null if neither gives
            // one.
            String type = requireContext().getContentResolver().getType(file);
            String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                    : MimeTypeMap.getFileExtensionFromUrl(file.toString());
            // NO_WRAP keeps the encoded file on a single line with no line breaks.
            testSubjectiveViewModel.uploadTestSubjective((TestSubjectiveListener) requireActivity(),
                    Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), extension);
        } catch (IOException e) {
            // A read failure shows a toast and nothing is uploaded.
            Toast.makeText(getContext(), R.string.subjective_file_unreadable, Toast.LENGTH_SHORT).show();
        }
    }
}
