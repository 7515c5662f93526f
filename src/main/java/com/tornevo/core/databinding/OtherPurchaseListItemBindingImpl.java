/*
 * Concrete binding for other_purchase_list_item that maps the view tree into a six-slot array,
 * assigns the slots to typed fields, and pushes data and title into text views. Setters store a
 * value, OR a bit into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * the flags under the lock and updates only the views whose source changed. invalidateAll at the
 * end of construction makes the first pass set every bound view, and data's getters are read again
 * on each pass that touches it.
 */
package com.tornevo.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornevo.core.BR;
import com.tornevo.core.R;

/**
 * Every read or write of mDirtyFlags is inside synchronized(this), so a setter on another thread
 * and executeBindings cannot lose each other's bits.
 */
public class OtherPurchaseListItemBindingImpl extends OtherPurchaseListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only child to its slot in the bindings array. Slot 0 is the root and slots
        // 1 to 4 are the views tagged binding_1 to binding_4, so there are six slots in all,
        // matching the 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_open is found by id rather than by tag, fills the last slot, and is the only mapped
        // child whose tag is not cleared below.
        sViewsWithIds.put(R.id.btn_open, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // variables

    public OtherPurchaseListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and fills an array of length 6; a slot left null
        // by a missing tagged view makes the matching setTag call below throw
        // NullPointerException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OtherPurchaseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to its field in constructor order. A type mismatch in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root itself, which must be a CardView or this cast throws.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the layout tag on the root and the binding_N tags once mapping has used them.
        this.mboundView0.setTag(null);
        this.tvExpiryDate.setTag(null);
        this.tvItemType.setTag(null);
        this.tvPurchaseDate.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can return it instead
        // of mapping again.
        setRootTag(root);
        // Must come after all fields are assigned, because the pass it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the top flag, which every expression's mask includes, so the next pass
                // evaluates all of them.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls before it runs fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.tornevo.core.model.MyPurchaseModel) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after setData alone, mDirtyFlags is 0x1, so the next pass refreshes the three
     * purchase text views and leaves tvTitle untouched.
     */
    public void setData(@Nullable com.tornevo.core.model.MyPurchaseModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners registered on this binding that data changed, before the views
        // themselves are refreshed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Example: after setTitle alone, mDirtyFlags is 0x2, so only tvTitle is rewritten on the next
     * pass.
     */
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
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
        // Flags are copied and cleared in one locked step, so a setter that runs during the pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataItemtype = null;
        java.lang.String dataDateTime = null;
        java.lang.String dataEnddatetime = null;
        // Variables are read once into locals, so every view in this pass uses the same snapshot
        // even if a setter runs meanwhile.
        com.tornevo.core.model.MyPurchaseModel data = mData;
        java.lang.String title = mTitle;

        // 0x5 is data (0x1) or invalidate-all (0x4). Example: flags of 0x2 give 0x2 & 0x5 = 0, so
        // data is not read at all.
        if ((dirtyFlags & 0x5L) != 0) {
                // With null data the three strings stay null, and null is what the text views are
                // given below.
                if (data != null) {
                    // read data.itemtype
                    dataItemtype = data.getItemtype();
                    // read data.dateTime
                    dataDateTime = data.getDateTime();
                    // read data.enddatetime
                    dataEnddatetime = data.getEnddatetime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpiryDate, dataEnddatetime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemType, dataItemtype);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseDate, dataDateTime);
        }
        // 0x6 is title (0x2) or invalidate-all (0x4); a pass caused only by setData (0x1) skips
        // tvTitle.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
