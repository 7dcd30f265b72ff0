/*
 * Controls the puzzle editing panel of a PhoneModelView: a gallery strip of images and a strip of
 * layout types, both horizontal RecyclerViews that slide in and out from the bottom. init must run
 * first; it binds the views, loads the default phone frame and the source image, and wires item
 * clicks. showPs records which image fills each piece slot, indexed like the layout's areas, and
 * is used to rebuild pieces when the layout or mask changes. selectView holds the last tapped
 * piece or -1, which decides whether a new image replaces a piece or fills the next slot.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.layouts.PhoneStraightLayout;
import com.ralbenex.design.phone.adapter.PuzzleAdapter;
import com.ralbenex.design.phone.adapter.PuzzleTypeAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.base.PuzzleLayout;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.custom_view.PuzzlePiece;
import com.ralbenex.design.widgets.custom_view.PuzzleView;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import java.util.ArrayList;
import java.util.List;

import animation.ViewAnimations;

import image.source.ImageSource2;

import org.jetbrains.annotations.NotNull;

public class PhonePuzzleCtl extends BaseController {

    RecyclerView puzzleList;
    /**
     * Image per piece slot in area order; entries may be null for slots that show the blank
     * defaultBmp.
     */
    List<ImageParcelable> showPs;

    PuzzleAdapter puzzleAdapter;
    PuzzleTypeAdapter typeAdapter;

    ImageView toolPuzzle;
    private ImageView toolGallery;

    PuzzleLayout puzzleLayout;

    /**
     * Size of the first loaded source image, used for the blank placeholder bitmap; both stay 0
     * until that image loads.
     */
    int x;
    int y = 0;

    ImageParcelable srcUri;
    RecyclerView puzzleTypeList;

    /**
     * Position of the chosen entry in the layout type list; 0 matches the straight layout built in
     * init.
     */
    int selectIndex = 0;
    int layoutIndex;
    /**
     * Piece index reported by the edit view's selection listener; -1 means no piece is targeted,
     * and every layout change resets it to -1.
     */
    int selectView = -1;
    /**
     * White placeholder for slots with no image, sized like the source image.
     */
    Bitmap defaultBmp;

    public PhonePuzzleCtl(final Context context, final View layout, final PhoneModelView editLayout, int index, ImageParcelable path) {
        super(context, layout, editLayout);
        layoutIndex = index;
        srcUri = path;
    }

    public void addImageUritoAdapter(final ImageParcelable path) {
        puzzleAdapter.upDateAdd(path);
    }

    @Override
    public void begin() {
    }

    @Override
    public void end() {
        galleryEnd();
        puzzleTypeEnd();
    }

    public void galleryBegin() {
        if (null != toolGallery) {
            // The button's selected state tracks whether the gallery strip is open, so each tap
            // toggles it; opening the gallery closes the type strip so only one strip shows.
            if (!toolGallery.isSelected()) {
                toolGallery.setSelected(true);
                ViewAnimations.setBottomEnter(puzzleList, 200, null);
                puzzleTypeEnd();
            } else {
                ViewAnimations.setBottomQuitDefaultListener(puzzleList, 200);
                toolGallery.setSelected(false);
            }
        }
    }

    public void galleryEnd() {
        if (null != puzzleList) {
            ViewAnimations.setBottomQuitDefaultListener(puzzleList, 200);
            toolGallery.setSelected(false);
        }
    }

    public Bitmap getPuzzleDefault() {
        // createBitmap throws if x or y is 0, so this must only run after the source image has
        // loaded and set them.
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        return bitmap;
    }

    @Override
    public void init() {
        // toolPuzzle serves as the initialized marker, so repeated init calls do nothing.
        if (null == toolPuzzle) {
            toolPuzzle = (ImageView) layout.findViewById(R.id.tool_puzzle);
            toolGallery = (ImageView) layout.findViewById(R.id.tool_gallery);

            puzzleList = (RecyclerView) layout.findViewById(R.id.puzzleList);
            puzzleTypeList = (RecyclerView) layout.findViewById(R.id.puzzleTypeList);
            editView.initMask(0);

            showPs = new ArrayList<>();

            try {
                // Loads the phone frame for layoutIndex and installs it as type 0 on the edit
                // view.
                glideBitmap(PhoneModelUtil.getDefaultPhone(layoutIndex), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                        editView.setType(0, resource);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts with layout 0, matching the initial selectIndex.
            puzzleLayout = new PhoneStraightLayout(selectIndex);
            editView.setPuzzleLayout(puzzleLayout);
            editView.setPiecePadding(5);
            editView.setTouchEnable(true);

            editView.setNeedDrawLine(false);
            editView.setNeedDrawOuterLine(false);
            editView.setLineSize(4);
            editView.setPieceRadian(30);
            editView.setLineColor(Color.RED);
            editView.setSelectedLineColor(Color.BLUE);
            editView.setHandleBarColor(Color.YELLOW);
            editView.setAnimateDuration(300);

            editView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                @Override
                public void onPieceSelected(final PuzzlePiece puzzlePiece, final int position) {
                    // Remembered so the next image chosen from the gallery replaces this piece.
                    selectView = position;
                }
            });

            try {
                glideBitmap(srcUri, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NotNull final Bitmap resource, final Transition<? super Bitmap> transition) {

                        // The source image becomes slot 0 and defines the placeholder size, so
                        // defaultBmp only exists after this callback runs.
                        showPs.add(srcUri);
                        x = resource.getWidth();
                        y = resource.getHeight();
                        defaultBmp = getPuzzleDefault();

                        editView.addPiece(resource);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            typeAdapter = new PuzzleTypeAdapter(context);

            puzzleAdapter = new PuzzleAdapter(context, srcUri);

            puzzleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            puzzleTypeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            puzzleTypeList.setAdapter(typeAdapter);

            puzzleList.setAdapter(puzzleAdapter);

            puzzleList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ViewAnimations.setClickSmallScaleAnim(view);
                    // Positions 0 and 1 post event codes on the bus instead of showing an image,
                    // and the last position deletes from the adapter; every other position is an
                    // image to place.
                    if (position == 0) {
                        DesignLiveDataBus.manageChooseEvent()
                                .post(1006);
                    } else if (position == 1) {
                        DesignLiveDataBus.manageChooseEvent()
                                .post(1007);
                    } else if (position == puzzleAdapter.getItemCount() - 1) {
                        puzzleAdapter.deleteDate();
                    } else {
                        ImageParcelable uri = puzzleAdapter.getUri(position);
                        updatePuzzleView(uri);
                    }
                }
            }));

            try {
                puzzleTypeList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ViewAnimations.setClickSmallScaleAnim(view);
                        // Re-tapping the current type does nothing.
                        if (position == selectIndex) return;
                        // Positions after the first twelve layouts select a mask with a single piece
                        if (position > 11) {
                            selectView = -1;
                            selectIndex = position;
                            puzzleLayout = new PhoneStraightLayout(0);
                            // Mask indices start at 0 right after the twelve layouts, so position
                            // 14 selects mask 2.
                            editView.setMask(position - 12);
                            editView.setPuzzleLayout(puzzleLayout);
                            // Only the first stored image is put into the single mask piece.
                            if (!showPs.isEmpty() && showPs.get(0) != null) {
                                glideBitmap(showPs.get(0), new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        editView.addPiece(resource);
                                    }
                                });
                            }
                        } else {
                            selectView = -1;
                            selectIndex = position;
                            editView.setMask(null);
                            puzzleLayout = new PhoneStraightLayout(selectIndex);
                            editView.setPuzzleLayout(puzzleLayout);
                            // Refills every area of the new layout from slot 0 upward.
                            setPuzzleLayout(0);
                        }
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isVisition() {
        if (null == toolPuzzle) return false;
        // True when either strip is showing; false before init.
        return (puzzleList.getVisibility() == View.VISIBLE || puzzleTypeList.getVisibility() == View.VISIBLE);
    }

    public void puzzleTypeBegin() {
        if (null != toolPuzzle) {
            if (!toolPuzzle.isSelected()) {
                toolPuzzle.setSelected(true);
                ViewAnimations.setBottomEnter(puzzleTypeList, 200, null);
                // Opening the type strip closes the gallery strip.
                galleryEnd();
            } else {
                ViewAnimations.setBottomQuitDefaultListener(puzzleTypeList, 200);
                toolPuzzle.setSelected(false);
            }
        }
    }

    public void puzzleTypeEnd() {
        if (null != puzzleTypeList) {
            ViewAnimations.setBottomQuitDefaultListener(puzzleTypeList, 200);
            toolPuzzle.setSelected(false);
        }
    }

    /**
     * Adds one piece per area starting at index, recursing until index equals the area count.
     * Slots with no stored image get defaultBmp at once; stored images are loaded first and the
     * next area is filled only inside the load callback, so pieces are added in area order even
     * though loads are asynchronous. Example: with three areas and showPs holding [a, null], it
     * loads a, then adds defaultBmp for slots 1 and 2.
     */
    public void setPuzzleLayout(final int index) {
        if (index == puzzleLayout.getAreaCount()) return;
        // Captured so a callback that arrives after the layout changed stops without adding a
        // piece to the new layout.
        final PuzzleLayout layout = puzzleLayout;
        if (index >= showPs.size() || showPs.get(index) == null) {
            editView.addPiece(defaultBmp);
            setPuzzleLayout(index + 1);
        } else {
            try {
                glideBitmap(showPs.get(index), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                        if (layout != puzzleLayout) return;
                        editView.addPiece(resource);
                        setPuzzleLayout(index + 1);

                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Adds the image to the gallery strip and places it in the puzzle right away.
     */
    public void setPuzzleUri(ImageParcelable path) {
        puzzleAdapter.upDateAdd(path);
        updatePuzzleView(path);
    }

    @Override
    public void show() {
    }

    /**
     * Both branches apply the same placement rule; the file-system branch does it inside a Glide
     * callback, the other decodes synchronously.
     */
    public void updatePuzzleView(final ImageParcelable path) {
        try {
            if (path.fromFileSystem()) {
                Glide.with(editView).asBitmap().load(DeviceBrandUtils.isAndroid10PlusValue() ? (Object) path.getUri() : (Object) path.getPath()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                        try {
                            // With a piece selected, its image is replaced and showPs is padded
                            // with nulls so index selectView exists; for example selectView 3 with
                            // two entries adds one null, then the path at index 3.
                            if (selectView != -1) {
                                editView.replace(resource, path);
                                if (selectView >= showPs.size()) {
                                    while (showPs.size() < selectView) showPs.add(null);
                                    showPs.add(path);
                                } else {
                                    showPs.set(selectView, path);
                                }
                            } else {
                                // With nothing selected, a one-area layout swaps its only image,
                                // while other layouts fill the slot right after the stored images.
                                if (puzzleLayout.getAreaCount() == 1) {
                                    editView.setSelected(0, resource, path);
                                    showPs.set(0, path);
                                } else {
                                    editView.setSelected(showPs.size(), resource, path);
                                    showPs.add(path);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    Bitmap imageSource = ImageSource2.ImageSourceFactory.create(path).decodeLimited();
                    // Same placement rule as the file-system branch above.
                    if (selectView != -1) {
                        editView.replace(imageSource, path);
                        if (selectView >= showPs.size()) {
                            while (showPs.size() < selectView) showPs.add(null);
                            showPs.add(path);
                        } else {
                            showPs.set(selectView, path);
                        }
                    } else {
                        if (puzzleLayout.getAreaCount() == 1) {
                            editView.setSelected(0, imageSource, path);
                            showPs.set(0, path);

                        } else {
                            editView.setSelected(showPs.size(), imageSource, path);
                            showPs.add(path);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
