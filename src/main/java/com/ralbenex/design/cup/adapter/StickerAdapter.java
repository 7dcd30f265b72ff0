/*
 * Feeds a RecyclerView one square cell for each entry of a fixed drawable array. Each bind sizes
 * the cell to the height given to the constructor, shows that cell's drawable and sets a click
 * handler that reports the position and drawable id to the CupStickerListener. The item count is
 * the array length, so the array alone decides what the strip shows.
 */
package com.ralbenex.design.cup.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.CupStickerListener;
import com.ralbenex.design.databinding.CupDesignShareStickerAdapterBinding;

/**
 * The cup share screen's sticker strip: square cells of the sticker drawables (p30..p68); a tap
 * hands the position and the drawable id to the listener, which adds that sticker to the cup.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    /**
     * Cell index equals array index, because onBindViewHolder and the click handler both read this
     * array by position.
     */
    private static final int[] STICKERS = {
            R.drawable.p30, R.drawable.p31, R.drawable.p32, R.drawable.p33, R.drawable.p34, R.drawable.p35,
            R.drawable.p36, R.drawable.p37, R.drawable.p38, R.drawable.p39, R.drawable.p40, R.drawable.p41,
            R.drawable.p42, R.drawable.p43, R.drawable.p44, R.drawable.p45, R.drawable.p46, R.drawable.p47,
            R.drawable.p48, R.drawable.p49, R.drawable.p50, R.drawable.p51, R.drawable.p52, R.drawable.p53,
            R.drawable.p54, R.drawable.p55, R.drawable.p56, R.drawable.p57, R.drawable.p58, R.drawable.p59,
            R.drawable.p60, R.drawable.p61, R.drawable.p62, R.drawable.p63, R.drawable.p64, R.drawable.p65,
            R.drawable.p66, R.drawable.p67, R.drawable.p68};

    /**
     * Used for both width and height, so every cell is a square of this many pixels whatever the
     * item layout declares.
     */
    private final int mHeight;
    private final CupStickerListener mListener;

    public StickerAdapter(int height, CupStickerListener listener) {
        mHeight = height;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return STICKERS.length;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(CupDesignShareStickerAdapterBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // Editing the existing params keeps the params type the parent created, and setting them
        // back requests a new layout.
        ViewGroup.LayoutParams params = holder.binding.mStickerAdapterRoot.getLayoutParams();
        params.width = mHeight;
        params.height = mHeight;
        holder.binding.mStickerAdapterRoot.setLayoutParams(params);
        holder.binding.mSticker.setImageResource(STICKERS[position]);
        // The position is read when the click happens, while the drawable id is captured at bind
        // time; the array never changes, so both refer to the same cell.
        holder.binding.mStickerAdapterRoot.setOnClickListener(v ->
                mListener.onClickItemInteger(holder.getBindingAdapterPosition(), STICKERS[position]));
    }

    /**
     * Keeps the generated binding so binds reach the root and image views without looking them up.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder {
        final CupDesignShareStickerAdapterBinding binding;

        StickerViewHolder(CupDesignShareStickerAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
