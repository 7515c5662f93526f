/*
 * Builds a pager with one page per category, naming pages from the notes list when it is non-null
 * and otherwise from the study-material list. category(position) is the single source for both the
 * page title and the "category" argument. CategoryPage reads that argument back to label itself
 * and passes it on when its open button starts PDFDynamicCategoryActivity. Pages get their data
 * only through arguments, so a page rebuilt by the fragment manager still finds its category.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tornevo.core.R;
import com.tornevo.core.activity.PDFDynamicCategoryActivity;
import com.tornevo.core.model.PDFNotesDynamicDataModel;
import com.tornevo.core.model.StudyMaterialUniqueCategoryData;

import java.util.List;

/**
 * One page per PDF-notes category (the notes categories, or else the study-material categories);
 * a page opens its category's PDFs (PDFDynamicCategoryActivity with extra "category").
 */
public class PDFNotesDynamicViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A non-null notes list always wins, even when empty; the study-material list is then never
     * read.
     */
    private final List<PDFNotesDynamicDataModel> notesCategories;
    private final List<StudyMaterialUniqueCategoryData> studyMaterialCategories;

    public PDFNotesDynamicViewPagerAdapter(Context context, FragmentManager fm, List<PDFNotesDynamicDataModel> notesCategories,
                                           List<StudyMaterialUniqueCategoryData> studyMaterialCategories) {
        // Only the visible page is resumed; pages beside it are kept at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.notesCategories = notesCategories;
        this.studyMaterialCategories = studyMaterialCategories;
    }

    /**
     * Reads from the same list getCount counts, so a position below getCount() stays in range.
     */
    private String category(int position) {
        return notesCategories != null ? notesCategories.get(position).getCategory()
                : studyMaterialCategories.get(position).getCategory();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The name travels in the arguments Bundle, which the fragment manager keeps with the
        // fragment, rather than in a field that would be lost when the page is rebuilt.
        Bundle bundle = new Bundle();
        bundle.putString("category", category(position));
        CategoryPage page = new CategoryPage();
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getCount() {
        // Example: notes null and three study-material categories give 3 pages; both lists null
        // give 0 pages.
        return notesCategories != null ? notesCategories.size() : studyMaterialCategories == null ? 0 : studyMaterialCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category(position);
    }

    /**
     * A category's page: its name, and the way to its PDFs.
     */
    public static class CategoryPage extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.pdf_notes_category_page, container, false);
            // requireArguments throws if no arguments were set; getItem always sets them before
            // returning the page.
            String category = requireArguments().getString("category");
            ((TextView) view.findViewById(R.id.pdf_category_name)).setText(category);
            // The lambda captures the name read above, so the launch does not read the arguments
            // again.
            view.findViewById(R.id.pdf_category_open).setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PDFDynamicCategoryActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            });
            return view;
        }
    }
}
