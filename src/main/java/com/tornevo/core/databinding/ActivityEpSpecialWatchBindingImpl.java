/*
 * Generated binding that turns an ExamSpecialModel into the text of the title, date and views
 * labels. The public constructor maps the tagged views into a seven-slot array. The private one
 * hands the slots to the base fields, clears the tags and marks everything dirty. setData and
 * setVariable set flag 0x1 and request a rebind. executeBindings later snapshots and clears the
 * flags under the lock, reads the three getters only when the model is non-null, and pushes the
 * results to the text views.
 */
package com.tornevo.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornevo.core.BR;
import com.tornevo.core.R;

public class ActivityEpSpecialWatchBindingImpl extends ActivityEpSpecialWatchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only child to its slot in the bindings array. Slot 0 is the root and slots
        // 1 to 3 are the views tagged binding_1 to binding_3, so there are seven slots in all,
        // matching the 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_player, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.rv_videos, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ActivityEpSpecialWatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once, placing tagged views and the ids in sViewsWithIds into
        // an array of 7 slots; the count must exceed the highest slot used, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEpSpecialWatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to its field in constructor order. A type mismatch in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root and the binding_N tags once mapping has used them.
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
        this.tvViews.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the top flag, which every expression's mask includes, so the next pass
                // evaluates all of them.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is known; any other id leaves the binding unchanged and returns false. A
        // value for data that is not an ExamSpecialModel throws ClassCastException in the cast.
        if (BR.data == variableId) {
            setData((com.tornevo.core.model.ExamSpecialModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.tornevo.core.model.ExamSpecialModel Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed so a pending full refresh in bit 0x2 survives alongside the new data bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setData that lands during this
            // pass raises fresh flags and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataDateAndTime = null;
        java.lang.String dataViews = null;
        com.tornevo.core.model.ExamSpecialModel data = mData;

        // Example: setData(m) after the first pass leaves flags 0x1; 0x1 & 0x3 is nonzero, so the
        // three getters are read and all three texts are set.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model all three strings stay null and the views get null text rather
                // than keeping old values.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.dateAndTime
                    dataDateAndTime = data.getDateAndTime();
                    // read data.views
                    dataViews = data.getViews();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataDateAndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViews, dataViews);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
