/*
 * Concrete binding for the gallery header. The constructor maps six view slots, with the root
 * relative layout at 0 and the search field at 1; these two are not listed by id, while the other
 * four are found through the id table. It then schedules a first bind. After invalidateAll sets
 * the single dirty bit, executeBindings gives the search field a rounded background drawable and a
 * selectable text colour through the dark-mode helpers. The other views receive no bound values.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class LayoutGalleryHeaderBindingImpl extends LayoutGalleryHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.page_title, 3);
        sViewsWithIds.put(R.id.siv_edit, 4);
        sViewsWithIds.put(R.id.siv_add, 5);
    }

    public LayoutGalleryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the search field and the four views in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LayoutGalleryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (SearchView) bindings[1]
            , (SelImageView) bindings[5]
            , (SelImageView) bindings[4]
            );
        // Tags are cleared only on the root and the search field, the two views that are not in
        // the id table.
        this.headerLayout.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a request made during the bind is
            // picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        // Both values are resource ids passed on unchanged: a drawable id and a colour id.
        int bkgnd_round_rect = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                    textColor = com.ralsato.material.R.color.text_select_color1;
                    bkgnd_round_rect = R.drawable.bkgnd_round_rect;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The background and the text colour both go on the search field, and the text colour
            // uses a helper made for SearchView.
            DarkModeBindings.bindDarkBgDrawable(this.searchView, bkgnd_round_rect);
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, textColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
