/*
 * Runs the cup designer's top toolbar, swapping between a bottom toolbar and an options toolbar as
 * the user enters and leaves an editing choice. initUi loads the title array, finds the views,
 * binds the fragment to its layout and subscribes to choice events on DesignLiveDataBus. A type
 * 1000 event toggles both toolbars and shows the title at the event's index. Cancel and confirm
 * toggle them back, post a type 1001 event and then call the activity's mCupDesign, so the
 * toolbars and the design object stay in step.
 */
package com.ralbenex.design.cup;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.databinding.CupDesignToolbarFragmentBinding;

public class CupDesignToolbarFragment extends BaseDesignFragment<CupDesignToolbarFragmentBinding> {

    public CupDesignToolbarFragment() { }
    public static CupDesignToolbarFragment newInstance() {
        return new CupDesignToolbarFragment();
    }

    FrameLayout mBottomToolBarParent;
    FrameLayout mOptionsToolBarParent;
    TextView mTitle;
    private String[] mTitles = null;

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_toolbar_fragment;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // Without a binding nothing is initialised, so mTitles and the views stay null and a later
        // onEventToolBar would throw.
        if (getBinding() == null) {
            return;
        }

        // onEventToolBar indexes this array with event.getInt(), so every index sent with a 1000
        // event must lie within it.
        mTitles = getResources().getStringArray(R.array.arrayCupDesignTitle);
        mTitle = (TextView) getView().findViewById(R.id.mTitle);
        mBottomToolBarParent = (FrameLayout) getView().findViewById(R.id.mBottomToolBarParent);
        mOptionsToolBarParent = (FrameLayout) getView().findViewById(R.id.mOptionsToolBarParent);
        // Exposes this fragment to the data-binding layout as its self variable.
        getBinding().setSelf(this);

        // Observing with the fragment as lifecycle owner ties delivery to this fragment's
        // lifecycle.
        DesignLiveDataBus.manageChoiceEvent().observe(this, new Observer<ChoiceEvent>() {
            @Override
            public void onChanged(ChoiceEvent choiceEvent) {
                onEventToolBar(choiceEvent);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onEventToolBar(ChoiceEvent event) {
        int type = event.getType();
        // Only type 1000 opens the options toolbar; other types are ignored, including the 1001
        // events this fragment posts itself.
        if (type != 1000) {
            return;
        }

        // Toggling both views together swaps which toolbar shows; cancel and confirm toggle them
        // again to restore the first state.
        AnimationUtils.toggleViewTop(mBottomToolBarParent);
        AnimationUtils.toggleViewTop(mOptionsToolBarParent);

        int index = event.getInt();
        mTitle.setText(mTitles[index]);
    }


    public void onMBackClicked() {
        getActivity().finish();
    }

    public void onMCancelClicked() {
        AnimationUtils.toggleViewTop(mBottomToolBarParent);
        AnimationUtils.toggleViewTop(mOptionsToolBarParent);

        // Tells other bus observers the choice has closed.
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1001, ""));
        // Failures are only printed, so the toolbars are already toggled back and the 1001 event
        // already sent even if backToMain throws.
        try {
            ((CupDesignActivity) requireActivity()).mCupDesign.backToMain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves without touching the toolbars.
     */
    public void onMDoneClicked() {
        ((CupDesignActivity) requireActivity()).mCupDesign.save();
    }

    /**
     * 确认
     */
    public void onMMakeDoneClicked() {
        // Same sequence as cancel, but it ends by calling apple on the design instead of
        // backToMain.
        AnimationUtils.toggleViewTop(mBottomToolBarParent);
        AnimationUtils.toggleViewTop(mOptionsToolBarParent);

        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1001, ""));
        try {
            ((CupDesignActivity) requireActivity()).mCupDesign.apple();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
