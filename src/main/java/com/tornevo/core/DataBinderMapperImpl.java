/*
 * Turns layout resource ids and root-view tags into generated binding objects for nine layouts. A
 * static table maps each layout resource id to an internal code from 1 to 9. getDataBinder
 * switches on that code, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding class. getLayoutId maps a tag string back to its
 * layout resource id, and convertBrIdToString maps BR property ids to their names. Unknown
 * layouts, tags and ids yield null or zero rather than an error.
 */
package com.tornevo.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tornevo.core.databinding.ActivityEpSpecialWatchBindingImpl;
import com.tornevo.core.databinding.CoursePurchaseListItemBindingImpl;
import com.tornevo.core.databinding.FragmentDownloadedClasessBindingImpl;
import com.tornevo.core.databinding.FragmentExamSpecialBindingImpl;
import com.tornevo.core.databinding.FragmentLiveBindingImpl;
import com.tornevo.core.databinding.FragmentMyPurchasesBindingImpl;
import com.tornevo.core.databinding.FragmentPreviousBindingImpl;
import com.tornevo.core.databinding.OtherPurchaseListItemBindingImpl;
import com.tornevo.core.databinding.SpecialLiveListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These named codes are not referenced below: the static block and the switch use the literals
     * 1 to 9 directly, so any new layout must get the same number in both places.
     */
    private static final int LAYOUT_ACTIVITYEPSPECIALWATCH = 1;
    private static final int LAYOUT_COURSEPURCHASELISTITEM = 2;
    private static final int LAYOUT_FRAGMENTDOWNLOADEDCLASESS = 3;
    private static final int LAYOUT_FRAGMENTEXAMSPECIAL = 4;
    private static final int LAYOUT_FRAGMENTLIVE = 5;
    private static final int LAYOUT_FRAGMENTMYPURCHASES = 6;
    private static final int LAYOUT_FRAGMENTPREVIOUS = 7;
    private static final int LAYOUT_OTHERPURCHASELISTITEM = 8;
    private static final int LAYOUT_SPECIALLIVELISTITEM = 9;
    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 is never used as a code and "greater
     * than 0" means "known layout".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        // Each resource id is paired with the code of the switch case that builds its binding; the
        // order of these puts does not matter.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ep_special_watch, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_purchase_list_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloaded_clasess, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_special, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_purchases, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_previous, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_purchase_list_item, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_live_list_item, 9);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layoutId that is not in the table gives 0, the if is skipped, and the method
        // returns null without touching the view.
        int get = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (get > 0) {
            // For a known layout a missing tag is an error, not a null result, so the tag set at
            // inflation must still be on the root view.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (get) {
                case 1:
                    // Only the exact "_0" tag is accepted; a root view carrying any other string
                    // for this layout causes an IllegalArgumentException that includes the tag it
                    // received.
                    if (!"layout/activity_ep_special_watch_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_ep_special_watch is invalid. Received: " + tag);
                    }
                    return new ActivityEpSpecialWatchBindingImpl(component, view);
                case 2:
                    if (!"layout/course_purchase_list_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for course_purchase_list_item is invalid. Received: " + tag);
                    }
                    return new CoursePurchaseListItemBindingImpl(component, view);
                case 3:
                    if (!"layout/fragment_downloaded_clasess_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_downloaded_clasess is invalid. Received: " + tag);
                    }
                    return new FragmentDownloadedClasessBindingImpl(component, view);
                case 4:
                    if (!"layout/fragment_exam_special_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_exam_special is invalid. Received: " + tag);
                    }
                    return new FragmentExamSpecialBindingImpl(component, view);
                case 5:
                    if (!"layout/fragment_live_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
                    }
                    return new FragmentLiveBindingImpl(component, view);
                case 6:
                    if (!"layout/fragment_my_purchases_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_my_purchases is invalid. Received: " + tag);
                    }
                    return new FragmentMyPurchasesBindingImpl(component, view);
                case 7:
                    if (!"layout/fragment_previous_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_previous is invalid. Received: " + tag);
                    }
                    return new FragmentPreviousBindingImpl(component, view);
                case 8:
                    if (!"layout/other_purchase_list_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for other_purchase_list_item is invalid. Received: " + tag);
                    }
                    return new OtherPurchaseListItemBindingImpl(component, view);
                case 9:
                    if (!"layout/special_live_list_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for special_live_list_item is invalid. Received: " + tag);
                    }
                    return new SpecialLiveListItemBindingImpl(component, view);
            }
        }
        // Reached only for layouts absent from the table, because the table holds no code outside
        // the nine cases.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays and unknown layouts give null before any view is read.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        // None of the nine layouts is built from several root views: a known layout whose first
        // view has a tag yields null, and one with an untagged first view throws.
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Example: a null tag returns 0 at once; a tag missing from the map gets a null Integer,
        // so i stays 0 as well.
        int i = 0;
        if (tag == null) {
            return 0;
        }
        Integer integer = InnerLayoutIdLookup.sKeys.get(tag);
        if (integer != null) {
            i = integer.intValue();
        }
        return i;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for any id outside 0 to 3.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds exactly one entry, the base-adapters mapper from the data binding
        // library.
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Mirrors the ids in BR, so the two must change together. Being a nested class, its table is
     * filled only when it is first used.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "course");
            sKeys.put(2, "data");
            sKeys.put(3, "title");
        }

        private InnerBrLookup() {
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Its keys are the same tag strings the switch compares against, each mapped back to its
         * layout resource id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(9);

        static {
            sKeys.put("layout/activity_ep_special_watch_0", Integer.valueOf(R.layout.activity_ep_special_watch));
            sKeys.put("layout/course_purchase_list_item_0", Integer.valueOf(R.layout.course_purchase_list_item));
            sKeys.put("layout/fragment_downloaded_clasess_0", Integer.valueOf(R.layout.fragment_downloaded_clasess));
            sKeys.put("layout/fragment_exam_special_0", Integer.valueOf(R.layout.fragment_exam_special));
            sKeys.put("layout/fragment_live_0", Integer.valueOf(R.layout.fragment_live));
            sKeys.put("layout/fragment_my_purchases_0", Integer.valueOf(R.layout.fragment_my_purchases));
            sKeys.put("layout/fragment_previous_0", Integer.valueOf(R.layout.fragment_previous));
            sKeys.put("layout/other_purchase_list_item_0", Integer.valueOf(R.layout.other_purchase_list_item));
            sKeys.put("layout/special_live_list_item_0", Integer.valueOf(R.layout.special_live_list_item));
        }

        private InnerLayoutIdLookup() {
        }
    }
}
