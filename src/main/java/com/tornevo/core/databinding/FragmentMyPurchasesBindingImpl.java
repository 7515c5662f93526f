/*
 * Concrete binding for fragment_my_purchases that the library instantiates on inflate or bind.
 * mapBindings walks the tree, putting the root into slot 0 and the three children with ids into
 * slots 1 to 3 per sViewsWithIds. The private constructor then casts and forwards them. With no
 * variables or expressions, the only state is mDirtyFlags: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it, each under the instance lock.
 */
package com.tornevo.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornevo.core.R;

public class FragmentMyPurchasesBindingImpl extends FragmentMyPurchasesBinding {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is the root, so there are
        // four slots in all, matching the 4 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.purchase_list, 1);
        sViewsWithIds.put(R.id.purchase_progress, 2);
        sViewsWithIds.put(R.id.purchase_message, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The 4 sizes the bindings array and must be one more than the highest slot, 3.
     */
    public FragmentMyPurchasesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3, the message, comes before slot 2, the progress bar, because the base constructor
     * takes the list, then the message, then the progress bar.
     */
    private FragmentMyPurchasesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to its field in constructor order. A type mismatch in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            );
        // The cast requires the root of the layout to be a FrameLayout, unlike the RelativeLayout
        // roots of the live and previous bindings.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root view once mapping has used it.
        this.mboundView0.setTag(null);
        // Registers this binding on root so later lookups from the view return it.
        setRootTag(root);
        // Comes last so the scheduled rebind sees fully assigned fields. It also replaces the
        // all-ones initial flags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit covers the whole layout. Any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll, since both leave a nonzero value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so binding only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
