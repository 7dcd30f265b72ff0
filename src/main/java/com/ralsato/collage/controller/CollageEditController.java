/*
 * Shows the collage edit panel with add, delete and replace buttons and turns their clicks into
 * CollageEventBus events. A click acts only while its button is selected, and that selection is
 * set from outside through the three setters: setFirstSelected marks replace, setSecondSelected
 * delete and setThirdSelected add. Add and replace also hide the wrapper layout before posting,
 * while delete leaves it shown. Cancel and confirm post the shared events 10 and 11 and slide the
 * panel out.
 */
package com.ralsato.collage.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.databinding.CollageFunctionBottomBinding;
import com.ralsato.collage.databinding.CollageFunctionEditBinding;
import com.ralsato.collage.event.CollageEvent;
import com.ralsato.common_ui.selection.SelTextView;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class CollageEditController extends CollageController<CollageFunctionEditBinding> {
    public static final int $stable = 8;

    public CollageEditController(@Nullable Activity activity) {
        super(activity);
    }

    /**
     * Posts event 1 only while the delete button is selected.
     */
    public static final void onSelectOneClick(CollageFunctionEditBinding localBinding, View v) {
        if (localBinding.stvCollageDelete.isSelected()) {
            CollageEventBus.collageEvents().post(new CollageEvent(1));
        }
    }

    /**
     * Hides the wrapper with 8, which is View.GONE, before posting event 8; setBottomVisibility is
     * the way to show it again.
     */
    public static final void onSelectTwoClick(CollageFunctionEditBinding localBinding, CollageEditController controller, View v) {
        if (localBinding.stvCollageReplace.isSelected()) {
            controller.setBottomVisibility(8);
            CollageEventBus.collageEvents().post(new CollageEvent(8));
        }
    }

    /**
     * Reads binding at click time rather than capturing it, and hides the wrapper before posting
     * event 0, but only while the add button is selected.
     */
    public static final void onSelectZeroClick(CollageEditController controller, View v) {
        CollageFunctionEditBinding localBinding = controller.binding;
        if (localBinding != null) {
            View stvCollageAdd = localBinding.stvCollageAdd;
            if (stvCollageAdd != null && stvCollageAdd.isSelected()) {
                controller.setBottomVisibility(8);
                CollageEventBus.collageEvents().post(new CollageEvent(0));
            }
        }
    }

    @Override
    public void initView() {
        // The stub inflates once, so views and listeners are created only on the first call.
        if (controllerView == null) {
            controllerView = inflateStub(getViewStubId(), getControllerViewId());
            setupViews();
        }
        showController();
    }

    @Override
    public void setupViews() {
        // binding is null if the bind during inflation returned null; in that case neither the
        // title nor any listener is set.
        CollageFunctionEditBinding collageFunctionEditBinding=binding;
        if(collageFunctionEditBinding!= null) {
            CollageFunctionBottomBinding collageBottom = collageFunctionEditBinding.collageBottom;
            if (collageBottom != null) {
                TextView textView = collageBottom.titleText;
                if(textView!= null) {
                    textView.setText(R.string.collage_edit);
                }
            }
        }
        bindClicks();
    }

    private void bindClicks() {
        CollageFunctionEditBinding localBinding = binding;

        if (localBinding != null) {
            // The delete and replace listeners capture the binding present now, while the add
            // listener reads controller.binding when clicked.
            localBinding.stvCollageAdd.setOnClickListener((v) -> onSelectZeroClick(this, v));
            localBinding.stvCollageDelete.setOnClickListener((v) -> onSelectOneClick(localBinding, v));
            localBinding.stvCollageReplace.setOnClickListener((v) -> onSelectTwoClick(localBinding, this, v));
        }
    }


    @Override
    public void hide() {
        hideControllerAnimation();
    }


    @Override
    public int getControllerViewId() {
        return R.id.collage_edit;
    }


    @Override
    public int getViewStubId() {
        return R.id.collage_view_stub_edit;
    }

    @Override
    public void onActivated() {

    }

    @Override
    public void onCancelChanges() {
        // These are the same event codes the border panel posts on cancel and confirm.
        CollageEventBus.collageEvents().post(new CollageEvent(10));
        hide();
    }


    @Override
    public void onConfirmChanges() {
        CollageEventBus.collageEvents().post(new CollageEvent(11));
        hide();
    }

    public final void setFirstSelected(boolean isSelected) {
        CollageFunctionEditBinding localBinding = binding;
        if (localBinding != null) {
            SelTextView stvCollageReplace = localBinding.stvCollageReplace;
            if (stvCollageReplace != null) {
                stvCollageReplace.setSelected(isSelected);
            }
        }
    }

    public final void setSecondSelected(boolean isSelected) {
        CollageFunctionEditBinding localBinding = binding;
        if (localBinding != null) {
            SelTextView stvCollageDelete = localBinding.stvCollageDelete;
            if (stvCollageDelete != null) {
                stvCollageDelete.setSelected(isSelected);
            }
        }
    }

    public final void setThirdSelected(boolean isSelected) {
        CollageFunctionEditBinding localBinding = binding;
        if (localBinding != null) {
            SelTextView stvCollageAdd = localBinding.stvCollageAdd;
            if (stvCollageAdd != null) {
                stvCollageAdd.setSelected(isSelected);
            }
        }
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, and does nothing before
     * the panel has been inflated.
     */
    public final void setBottomVisibility(int visibility) {
        CollageFunctionEditBinding collageFunctionEditBinding = binding;
        if(collageFunctionEditBinding != null){
            View clCollageEditLayoutWrapper = collageFunctionEditBinding.clCollageEditLayoutWrapper;
            if (clCollageEditLayoutWrapper != null) {
                clCollageEditLayoutWrapper.setVisibility(visibility);
            }
        }
    }

}
