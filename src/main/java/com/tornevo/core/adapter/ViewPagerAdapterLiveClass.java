/*
 * Three fragments are made once with the adapter, and getItem hands back the same ones on every
 * request, so setupRecyclerView and setupSwipeRefresh reach the very instances the pager shows.
 * Positions 1 and 2 map to bank and UPSC in both getItem and getPageTitle, and any other position
 * maps to all classes. getCount limits the pager to those three. The full list goes to the
 * all-classes tab as it is, while byExam builds a new filtered list for each exam tab.
 */
package com.tornevo.core.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.fragment.FragmentLiveClassAllClasses;
import com.tornevo.core.fragment.FragmentLiveClassesBank;
import com.tornevo.core.fragment.FragmentLiveClassesList;
import com.tornevo.core.fragment.FragmentLiveClassesUpsc;
import com.tornevo.core.model.ModelLiveClassesData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tabs of FragmentLiveClassesList: all classes, the bank classes and the UPSC classes. A class
 * belongs to an exam tab when its comma-separated exam list names that exam.
 */
public class ViewPagerAdapterLiveClass extends FragmentPagerAdapter {

    private static final String EXAM_BANK = "Bank";
    private static final String EXAM_UPSC = "UPSC";

    private final FragmentLiveClassesList fragmentLiveClassesList;
    private final FragmentLiveClassAllClasses allClasses = new FragmentLiveClassAllClasses();
    private final FragmentLiveClassesBank bankClasses = new FragmentLiveClassesBank();
    private final FragmentLiveClassesUpsc upscClasses = new FragmentLiveClassesUpsc();

    public ViewPagerAdapterLiveClass(FragmentManager fm, int behavior, FragmentLiveClassesList fragmentLiveClassesList) {
        super(fm, behavior);
        this.fragmentLiveClassesList = fragmentLiveClassesList;
    }

    /**
     * Must agree with getPageTitle position for position, or a title would label another tab's
     * content.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return bankClasses;
            case 2:
                return upscClasses;
            default:
                return allClasses;
        }
    }

    @Override
    public int getCount() {
        // Matches the three cases handled by getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return Appx.getContext().getString(R.string.live_classes_tab_bank);
            case 2:
                return Appx.getContext().getString(R.string.live_classes_tab_upsc);
            default:
                return Appx.getContext().getString(R.string.live_classes_tab_all);
        }
    }

    /**
     * Each exam tab gets a fresh filtered list, while the all-classes tab gets the caller's list
     * itself. The fragments receive the list fragment passed here, not the field.
     */
    public void setupRecyclerView(ArrayList<ModelLiveClassesData> liveClasses, FragmentLiveClassesList fragmentLiveClassesList) {
        allClasses.setRecyclerViewAllClasses(liveClasses, fragmentLiveClassesList);
        bankClasses.setRecyclerViewBank(byExam(liveClasses, EXAM_BANK), fragmentLiveClassesList);
        upscClasses.setRecyclerViewUpsc(byExam(liveClasses, EXAM_UPSC), fragmentLiveClassesList);
    }

    public void setupSwipeRefresh() {
        allClasses.setSwipeRefresh(fragmentLiveClassesList);
        bankClasses.setSwipeRefresh(fragmentLiveClassesList);
        upscClasses.setSwipeRefresh(fragmentLiveClassesList);
    }

    /**
     * Splits the exam text on commas and keeps a class only when one part equals the exam exactly,
     * with case and spaces counting. E.g. "Bank,UPSC" lands in both tabs, "SSC" in neither, and a
     * null exam is skipped. Input order is kept.
     */
    private static ArrayList<ModelLiveClassesData> byExam(ArrayList<ModelLiveClassesData> liveClasses, String exam) {
        ArrayList<ModelLiveClassesData> list = new ArrayList<>();
        for (ModelLiveClassesData liveClass : liveClasses) {
            if (liveClass.getExam() != null && Arrays.asList(liveClass.getExam().split(",")).contains(exam)) {
                list.add(liveClass);
            }
        }
        return list;
    }
}
