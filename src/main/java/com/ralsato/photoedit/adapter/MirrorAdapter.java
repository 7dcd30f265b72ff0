/*
 * Supplies the mirror-mode icons for a horizontal picker and tracks which single row is
 * highlighted. The constructor pairs each normal drawable with its selected drawable by reading
 * two typed arrays at the same index. convert binds both drawables into a row's SelImageView and
 * marks the row selected when its layout position equals selectedPosition. selectItem moves that
 * mark and rebinds only the two affected rows.
 */
package com.ralsato.photoedit.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

/**
 * 图片反转适配器
 */
public class MirrorAdapter extends BaseQuickAdapter<MirrorAdapter.MirrorItem, BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first entry shows as selected before
     * any click.
     */
    public int selectedPosition = 0;


    public MirrorAdapter(Context context) {
        super(R.layout.item_inversion_mode);
        TypedArray resArray = context.getResources().obtainTypedArray(R.array.mirror_list);
        TypedArray selArray = context.getResources().obtainTypedArray(R.array.mirror_select_list);
        for (int i = 0; i < resArray.length(); i++) {
            // Entry i of mirror_list is paired with entry i of mirror_select_list. An entry that
            // is not a resource falls back to the base drawables.
            MirrorItem item = new MirrorItem(resArray.getResourceId(i, R.drawable.mirrorbase),
                    selArray.getResourceId(i, R.drawable.mirrorbase_d));
            addData(item);
        }
        // Both typed arrays are recycled only after every entry has been read, because a recycled
        // TypedArray must not be used again.
        resArray.recycle();
        selArray.recycle();
    }

    @Override
    public void convert(BaseViewHolder helper, MirrorItem item) {
        SelImageView imageView = helper.getView(R.id.siv_inversion_mode);
        imageView.setSrcAndSelectedResIds(item.getNormalResId(), item.getSelectedResId());
        imageView.setSelected(selectedPosition == helper.getLayoutPosition());
        imageView.setEnabledPressed(false);
    }

    /**
     * Returns false and rebinds nothing when the position is already selected. Otherwise it
     * rebinds the old and new rows so only one stays highlighted. Example: with 0 selected,
     * selectItem(2) rebinds rows 0 and 2 and returns true.
     */
    public boolean selectItem(int position) {
        if (selectedPosition == position) {
            return false;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
        return true;
    }

    public static class MirrorItem {
        @DrawableRes
        public int normalResId;
        @DrawableRes
        public int selectedResId;

        public MirrorItem(int imageResId, int imageSelectResId) {
            this.normalResId = imageResId;
            this.selectedResId = imageSelectResId;
        }

        public int getNormalResId() {
            return normalResId;
        }

        public int getSelectedResId() {
            return selectedResId;
        }
    }
}
