/*
 * Fills one layer-list item from a GraftLayer. Three icons show or hide by the layer's ready,
 * hidden and image-delegate states, and the card image's selection follows its dirty state.
 * setLayer and invalidateAll set dirty bits and request a rebind. executeBindings copies the bits,
 * derives a visibility for each icon, sets a companion bit for each state and applies the results
 * only when bit 0x1 or 0x2 was set. The title and text views are held but not written here.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.GraftLayer;

import drawable.BgBindingAdapter;

public class GraftItemLayerBindingImpl extends GraftItemLayerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These two views are found by id and go into slots 5 and 6; slots 0 to 4 are views found by
    // their binding tags.
    sViewsWithIds.put(R.id.tv_text_layer, 5);
    sViewsWithIds.put(R.id.aftv_layer_title, 6);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  @NonNull
  public final ImageView ivIconFirst;

  @NonNull
  public final ImageView ivIconSecond;

  @NonNull
  public final ImageView ivIconThird;

  /**
   * Bit 0x1 marks a new layer and 0x2 a full invalidate; higher bits are set only on the local
   * copy inside executeBindings.
   */
  public long mDirtyFlags = -1L;

  public GraftItemLayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public GraftItemLayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the card image passed to the base class; slots 2 to 4 are the three icons kept in
    // this class.
    super(bindingComponent, root, 0, (AutoFitTextView) bindings[6], (CardImageView) bindings[1], (TextView) bindings[5]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ivIconFirst = (ImageView) bindings[2];
    this.ivIconFirst.setTag(null);
    this.ivIconSecond = (ImageView) bindings[3];
    this.ivIconSecond.setTag(null);
    this.ivIconThird = (ImageView) bindings[4];
    this.ivIconThird.setTag(null);
    // The card image was also found by its tag, so its tag is cleared here.
    this.rivItemLayer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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
    // Accepts only the CODE_30 id; a value that is not a GraftLayer throws ClassCastException.
    if (GraftRequestCodes.CODE_30 == variableId) {
      setLayer((GraftLayer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLayer(@Nullable GraftLayer Layer) {
    this.mLayer = Layer;
    synchronized(this) {
       mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(GraftRequestCodes.CODE_30);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setLayer call that lands during this pass
    // stays pending.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GraftLayer Layer = mLayer;
    boolean layerIsNull = false;
    boolean rivSelected = false;
    int hiddenVisibility = 0;
    int imageDelegateVisibility = 0;
    int readyVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
            boolean layerIsHidden = false;
            boolean layerIsImageDelegate = false;
            boolean layerIsReady = false;
            // With a null layer every state stays false.
            if (Layer != null) {
                layerIsHidden = Layer.isHidden();
                layerIsImageDelegate = Layer.isImageDelegate();
                layerIsReady = Layer.isReady();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Each state sets one bit of a pair on the local copy: 0x8 or 0x4 for hidden,
                // 0x200 or 0x100 for image delegate, 0x80 or 0x40 for ready.
                if (layerIsHidden) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        if ((dirtyFlags & 0x3L) != 0) {
            if (layerIsImageDelegate) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (layerIsReady) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

            layerIsNull = Layer == null;
        // 0x10 marks that the layer is set and its dirty state has to be read
        if ((dirtyFlags & 0x3L) != 0) {
            if (layerIsNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

            // Ready is inverted, so the first icon shows while the layer is not ready. Example:
            // ready false, hidden true and image delegate false give first VISIBLE, second VISIBLE
            // and third GONE.
            hiddenVisibility = layerIsHidden ? View.VISIBLE : View.GONE;
            imageDelegateVisibility = layerIsImageDelegate ? View.VISIBLE : View.GONE;
            readyVisibility = layerIsReady ? View.GONE : View.VISIBLE;
    }
    // isDirty is called only when the layer is non-null; otherwise the value is false.
    boolean layerIsDirty = (dirtyFlags & 0x10L) != 0 && Layer != null ? Layer.isDirty() : false;
    // A null layer keeps rivSelected false, so the card is drawn unselected.
    if ((dirtyFlags & 0x3L) != 0 && !layerIsNull) {
            rivSelected = layerIsDirty;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // For a null layer this applies: first icon visible, second and third gone, card
        // unselected.
        this.ivIconFirst.setVisibility(readyVisibility);
        this.ivIconSecond.setVisibility(hiddenVisibility);
        this.ivIconThird.setVisibility(imageDelegateVisibility);
        BgBindingAdapter.bindRivSelected(this.rivItemLayer, rivSelected);
    }
  }
}
