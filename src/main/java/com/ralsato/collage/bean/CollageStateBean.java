/*
 * Holds the collage settings as a serializable Draft: outer and inner bounds, corner radius,
 * seamless flag and radius, background color, selected position and the chosen image paths. Each
 * field has a plain getter and setter with no checks or defaults, so unset numbers stay 0, the
 * flag stays false and the list stays null.
 */
package com.ralsato.collage.bean;

import androidx.annotation.NonNull;

import com.ralsato.common_utils.draft.Draft;

import java.io.Serializable;
import java.util.ArrayList;

public class CollageStateBean extends Draft implements Serializable {
    private float outerBound;
    private float innerBound;
    private float roundRadius;
    private boolean isSeamless;
    private float seamlessRadius;
    private int backgroundColor;
    private int selectedPosition;
    /**
     * The same list instance is stored and returned, so later changes made by a caller also show
     * up here.
     */
    private ArrayList<String> selectedImgList;

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public float getInnerBound() {
        return this.innerBound;
    }

    public float getOuterBound() {
        return this.outerBound;
    }

    public float getRoundRadius() {
        return this.roundRadius;
    }

    public float getSeamlessRadius() {
        return this.seamlessRadius;
    }

    public ArrayList<String> getSelectedImgList() {
        return this.selectedImgList;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public boolean isSeamless() {
        return this.isSeamless;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setInnerBound(float innerBound) {
        this.innerBound = innerBound;
    }

    public void setOuterBound(float outerBound) {
        this.outerBound = outerBound;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setSeamless(boolean seamless) {
        this.isSeamless = seamless;
    }

    public void setSeamlessRadius(float seamlessRadius) {
        this.seamlessRadius = seamlessRadius;
    }

    public void setSelectedImgList(ArrayList<String> selectedImgList) {
        this.selectedImgList = selectedImgList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public @NonNull String toString() {
        // Prints every field except selectedImgList, and nothing from Draft.
        return "CollageStateBean{" +
                "outerBound=" + outerBound +
                ", innerBound=" + innerBound +
                ", roundRadius=" + roundRadius +
                ", isSeamless=" + isSeamless +
                ", seamlessRadius=" + seamlessRadius +
                ", backgroundColor=" + backgroundColor +
                ", selectedPosition=" + selectedPosition +
                '}';
    }
}
