/*
 * Runs the T-shirt editing screen. The arguments from create give the shirt pictures per colour,
 * the swatch colours and optional back pictures, and initUi wires the binding, three horizontal
 * lists and the input box. Every picture goes through load, which fetches it with Glide and hands
 * it to a TShirtEditView. showBack decides which of the two views, the front editView or backView,
 * receives stickers and text and is saved. Blend events from DesignLiveDataBus and the confirm
 * button open and close the input box, and typing there is written into the shown side's text.
 */
package com.ralbenex.design.shirt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentShirtShowBinding;
import com.ralbenex.design.phone.adapter.ProductStickerAdapter;
import com.ralbenex.design.phone.adapter.PuzzleTypeAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.shirt.adapter.RoundColorAdapter;
import com.ralbenex.design.widgets.custom_view.TShirtEditView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralsato.common_utils.ImageFileUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.IOException;

import app.album.PuzzleImageSource;

/**
 * The T-shirt editor that ChooseTShirtMaterialFragment opens: the picked image on the chosen
 * shirt (front, and back where the shirt has one), with shirt colours, stickers, puzzle models and
 * text; save writes the front to the pictures folder. The binding calls onViewClick and reads the
 * three list handlers of TShirtHandler. A double tap on a text (BlendEvent 2005) opens the input
 * box, whose typing goes into that text, as on the phone case.
 */
public class TShirtEditFragment extends BaseDesignFragment<ProductFragmentShirtShowBinding> {

    /**
     * Bundle keys shared by create and the readers in initUi, onShirtColor and the deferred loads.
     */
    private static final String IMAGE = "imagePath", TITLE = "title", RES_ID = "resId", SHIRTS = "shirts",
            COLORS = "colors", BACKS = "backs", CHANGE_BACK = "isChangeBack";

    /**
     * shirts and backs are indexed by colour position. colors may hold more entries than shirts,
     * and any swatch past the end of shirts turns the shirt round.
     */
    private int[] shirts, colors, backs;

    /**
     * The last front colour picked, reused when the shirt is turned round so both sides keep that
     * colour.
     */
    private int colorIndex;

    private boolean showBack;

    public static TShirtEditFragment create(ImageParcelable image, String title, int resId, int[] shirts,
                                            int[] colors, int[] backs, boolean isChangeBack) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(IMAGE, image);
        bundle.putString(TITLE, title);
        bundle.putInt(RES_ID, resId);
        bundle.putIntArray(SHIRTS, shirts);
        bundle.putIntArray(COLORS, colors);
        bundle.putIntArray(BACKS, backs);
        bundle.putBoolean(CHANGE_BACK, isChangeBack);
        TShirtEditFragment fragment = new TShirtEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The three list listeners that the layout adds to its lists. */
    public class TShirtHandler {
        /**
         * These fields are built when initUi creates the handler, so getContext() is read at that
         * point. Stickers go to whichever side is shown.
         */
        public RecyclerView.OnItemTouchListener stickerItemTouchHandler = new RecyclerItemClickListener(getContext(),
                (view, position) -> load(PuzzleImageSource.getStickerUri(position),
                        bmp -> (showBack ? getBinding().backView : getBinding().editView).setStickerBitmap(bmp)));
        public RecyclerView.OnItemTouchListener puzzleItemTouchHandler = new RecyclerItemClickListener(getContext(),
                (view, position) -> load(PuzzleImageSource.getSource(position), bmp -> getBinding().editView.setModelBmp(bmp)));
        public RecyclerView.OnItemTouchListener shirtItemTouchHandler = new RecyclerItemClickListener(getContext(),
                (view, position) -> onShirtColor(position));
    }

    private interface BitmapConsumer {
        void accept(Bitmap bitmap);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_shirt_show;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        Bundle args = requireArguments();
        shirts = args.getIntArray(SHIRTS);
        colors = args.getIntArray(COLORS);
        backs = args.getIntArray(BACKS);
        ProductFragmentShirtShowBinding binding = getBinding();
        // setSelf and setShirtHandler give the layout its click target and list listeners. The
        // handler's fields are built here, while the fragment has a context.
        binding.setSelf(this);
        binding.setShirtHandler(new TShirtHandler());
        binding.payProduct.setVisibility(View.GONE);
        binding.stickerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.stickerList.setAdapter(new ProductStickerAdapter(getContext()));
        binding.puzzleTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.puzzleTypeList.setAdapter(new PuzzleTypeAdapter(getContext()));
        binding.shirtColorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.shirtColorList.setAdapter(new RoundColorAdapter(getContext(), colors));
        DesignLiveDataBus.manageBlendEvent().observe(getViewLifecycleOwner(), this::onBlendEvent);
        binding.layoutInputBox.edText.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) {
                // Every change goes to the side shown now, including the setText from a 2005
                // event, which writes the opened text's words back into it.
                TShirtEditView view = showBack ? getBinding().backView : getBinding().editView;
                view.setTextObjectStyle(s.toString(), 2001);
            }
        });
        // Confirm is handled here directly with a 2006 event rather than through the bus.
        binding.layoutInputBox.editConfirm.setOnClickListener(v -> onBlendEvent(new BlendEvent(2006)));
        // The edit views place the pictures by their size, so the pictures load once they are laid out.
        binding.rlCardRoot.post(() -> {
            load(args.getInt(RES_ID), bmp -> binding.editView.setShirtBmp(bmp));
            // The default print area, as TShirtEditView's own one-argument constructor loads it.
            load(PuzzleImageSource.getSource(0), bmp -> {
                binding.editView.setModelBmp(bmp);
                binding.backView.setModelBmp(bmp);
            });
            ImageParcelable image = args.getParcelable(IMAGE);
            if (image != null) {
                // A URI is preferred; the path is used only when the parcel has none.
                Object source = image.getUri() != null ? image.getUri() : image.getPath();
                load(source, bmp -> {
                    binding.editView.setSrcBmp(bmp);
                    binding.backView.setSrcBmp(bmp);
                });
            }
        });
    }

    /** 2005 opens the input box on the text's words, 2006 closes it. */
    private void onBlendEvent(BlendEvent event) {
        View box = getBinding().layoutInputBox.getRoot();
        if (event.getType() == 2005) {
            box.setVisibility(View.VISIBLE);
            // setText fires the TextWatcher above, so the shown side's text is set to the same
            // words at once.
            getBinding().layoutInputBox.edText.setText(event.getContent());
        } else if (event.getType() == 2006) {
            // The keyboard is hidden before the box goes, for a 2006 event from either the bus or
            // the confirm button.
            hideSoftInput();
            box.setVisibility(View.GONE);
        }
    }

    /** A colour swatch picks the shirt of that colour; the change-back swatch turns the shirt round. */
    void onShirtColor(int position) {
        // With four shirts and five colours, positions 0 to 3 pick that shirt, position 4 turns
        // the shirt round and reloads colour colorIndex, and position 5 or more does nothing.
        if (colors == null || position >= colors.length) return;
        if (position >= shirts.length) {
            // Turning round needs the isChangeBack argument and a backs array; otherwise the
            // swatch is ignored.
            if (!requireArguments().getBoolean(CHANGE_BACK) || backs == null) return;
            showBack = !showBack;
            // INVISIBLE rather than GONE keeps the hidden view laid out at its size.
            getBinding().backView.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
            getBinding().editView.setVisibility(showBack ? View.INVISIBLE : View.VISIBLE);
            position = colorIndex;
        }
        colorIndex = position;
        load(shirts[position], bmp -> getBinding().editView.setShirtBmp(bmp));
        // A colour with no back picture leaves backView showing its previous shirt.
        if (backs != null && position < backs.length) {
            load(backs[position], bmp -> getBinding().backView.setShirtBmp(bmp));
        }
    }

    public void onViewClick(View view) {
        ProductFragmentShirtShowBinding binding = getBinding();
        int id = view.getId();
        if (id == R.id.productShowBack) {
            pop();
        } else if (id == R.id.tool_sticker) {
            binding.stickerList.setVisibility(View.VISIBLE);
            binding.puzzleTypeList.setVisibility(View.GONE);
        } else if (id == R.id.tool_puzzle) {
            binding.puzzleTypeList.setVisibility(View.VISIBLE);
            binding.stickerList.setVisibility(View.GONE);
        } else if (id == R.id.tool_text) {
            TShirtEditView side = showBack ? binding.backView : binding.editView;
            side.addText();
            side.invalidate();
        } else if (id == R.id.tool_save || id == R.id.tool_share) {
            // Save and share both only save the shown side.
            save(showBack ? binding.backView : binding.editView);
        }
    }

    /** Draws the shown side on white and writes it to the pictures folder. */
    private void save(TShirtEditView view) {
        // setFalseSelective runs before drawing, so whatever it changes on the view is in the
        // saved picture.
        view.setFalseSelective();
        // createBitmap rejects a zero size, so a view that is not laid out still gets a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bitmap starts transparent, so white fills whatever the view leaves undrawn.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        ImageFileUtils.SavedImage saved = null;
        try {
            saved = ImageFileUtils.saveToPictures(bitmap, null, false, false, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed write leaves saved null and shows the error label, and an empty result does the
        // same.
        toast(saved != null && !saved.isEmpty() ? R.string.label_save_success : R.string.label_save_error);
    }

    private void load(Object source, BitmapConsumer consumer) {
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A picture arriving after the view is gone is dropped.
                if (getBinding() == null) return;
                consumer.accept(resource);
                // Both sides are redrawn, whichever one the consumer changed.
                getBinding().editView.invalidate();
                getBinding().backView.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
            }
        });
    }
}
