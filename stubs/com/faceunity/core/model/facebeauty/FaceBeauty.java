// Stands in for the FaceUnity SDK's face-beauty model (no registry serves the SDK): it holds the
// intensities and the filter that the app sets and reads back; nothing is rendered.
package com.faceunity.core.model.facebeauty;

import com.faceunity.core.entity.BundleData;

/**
 * Each setter here only stores its value; in the SDK, setting a property also passes it to the
 * loaded beauty bundle, so nothing set here reaches a frame.
 */
public class FaceBeauty {
    private final BundleData bundle;
    private String filterName = "origin";
    private double blurIntensity;
    private double browHeightIntensity;
    private double browSpaceIntensity;
    private double browThickIntensity;
    private double canthusIntensity;
    private double cheekBonesIntensity;
    private double cheekNarrowIntensity;
    private double cheekShortIntensity;
    private double cheekSmallIntensity;
    private double cheekThinningIntensity;
    private double cheekVIntensity;
    private double chinIntensity;
    private double colorIntensity;
    private double eyeBrightIntensity;
    private double eyeCircleIntensity;
    private double eyeEnlargingIntensity;
    private double eyeHeightIntensity;
    private double eyeLidIntensity;
    private double eyeRotateIntensity;
    private double eyeSpaceIntensity;
    private double faceThreeIntensity;
    private double filterIntensity;
    private double forHeadIntensity;
    private double lipThickIntensity;
    private double longNoseIntensity;
    private double lowerJawIntensity;
    private double mouthIntensity;
    private double noseIntensity;
    private double philtrumIntensity;
    private double redIntensity;
    private double removeLawPatternIntensity;
    private double removePouchIntensity;
    private double sharpenIntensity;
    private double smileIntensity;
    private double toothIntensity;

    public FaceBeauty(BundleData bundle) {
        this.bundle = bundle;
    }

    public String getFilterName() { return filterName; }
    public void setFilterName(String v) { filterName = v; }
    public double getBlurIntensity() { return blurIntensity; }
    public void setBlurIntensity(double v) { blurIntensity = v; }
    public void setBlurIntensity(float v) { blurIntensity = v; }
    public double getBrowHeightIntensity() { return browHeightIntensity; }
    public void setBrowHeightIntensity(double v) { browHeightIntensity = v; }
    public void setBrowHeightIntensity(float v) { browHeightIntensity = v; }
    public double getBrowSpaceIntensity() { return browSpaceIntensity; }
    public void setBrowSpaceIntensity(double v) { browSpaceIntensity = v; }
    public void setBrowSpaceIntensity(float v) { browSpaceIntensity = v; }
    public double getBrowThickIntensity() { return browThickIntensity; }
    public void setBrowThickIntensity(double v) { browThickIntensity = v; }
    public void setBrowThickIntensity(float v) { browThickIntensity = v; }
    public double getCanthusIntensity() { return canthusIntensity; }
    public void setCanthusIntensity(double v) { canthusIntensity = v; }
    public void setCanthusIntensity(float v) { canthusIntensity = v; }
    public double getCheekBonesIntensity() { return cheekBonesIntensity; }
    public void setCheekBonesIntensity(double v) { cheekBonesIntensity = v; }
    public void setCheekBonesIntensity(float v) { cheekBonesIntensity = v; }
    public double getCheekNarrowIntensity() { return cheekNarrowIntensity; }
    public void setCheekNarrowIntensity(double v) { cheekNarrowIntensity = v; }
    public void setCheekNarrowIntensity(float v) { cheekNarrowIntensity = v; }
    public double getCheekShortIntensity() { return cheekShortIntensity; }
    public void setCheekShortIntensity(double v) { cheekShortIntensity = v; }
    public void setCheekShortIntensity(float v) { cheekShortIntensity = v; }
    public double getCheekSmallIntensity() { return cheekSmallIntensity; }
    public void setCheekSmallIntensity(double v) { cheekSmallIntensity = v; }
    public void setCheekSmallIntensity(float v) { cheekSmallIntensity = v; }
    public double getCheekThinningIntensity() { return cheekThinningIntensity; }
    public void setCheekThinningIntensity(double v) { cheekThinningIntensity = v; }
    public void setCheekThinningIntensity(float v) { cheekThinningIntensity = v; }
    public double getCheekVIntensity() { return cheekVIntensity; }
    public void setCheekVIntensity(double v) { cheekVIntensity = v; }
    public void setCheekVIntensity(float v) { cheekVIntensity = v; }
    public double getChinIntensity() { return chinIntensity; }
    public void setChinIntensity(double v) { chinIntensity = v; }
    public void setChinIntensity(float v) { chinIntensity = v; }
    public double getColorIntensity() { return colorIntensity; }
    public void setColorIntensity(double v) { colorIntensity = v; }
    public void setColorIntensity(float v) { colorIntensity = v; }
    public double getEyeBrightIntensity() { return eyeBrightIntensity; }
    public void setEyeBrightIntensity(double v) { eyeBrightIntensity = v; }
    public void setEyeBrightIntensity(float v) { eyeBrightIntensity = v; }
    public double getEyeCircleIntensity() { return eyeCircleIntensity; }
    public void setEyeCircleIntensity(double v) { eyeCircleIntensity = v; }
    public void setEyeCircleIntensity(float v) { eyeCircleIntensity = v; }
    public double getEyeEnlargingIntensity() { return eyeEnlargingIntensity; }
    public void setEyeEnlargingIntensity(double v) { eyeEnlargingIntensity = v; }
    public void setEyeEnlargingIntensity(float v) { eyeEnlargingIntensity = v; }
    public double getEyeHeightIntensity() { return eyeHeightIntensity; }
    public void setEyeHeightIntensity(double v) { eyeHeightIntensity = v; }
    public void setEyeHeightIntensity(float v) { eyeHeightIntensity = v; }
    public double getEyeLidIntensity() { return eyeLidIntensity; }
    public void setEyeLidIntensity(double v) { eyeLidIntensity = v; }
    public void setEyeLidIntensity(float v) { eyeLidIntensity = v; }
    public double getEyeRotateIntensity() { return eyeRotateIntensity; }
    public void setEyeRotateIntensity(double v) { eyeRotateIntensity = v; }
    public void setEyeRotateIntensity(float v) { eyeRotateIntensity = v; }
    public double getEyeSpaceIntensity() { return eyeSpaceIntensity; }
    public void setEyeSpaceIntensity(double v) { eyeSpaceIntensity = v; }
    public void setEyeSpaceIntensity(float v) { eyeSpaceIntensity = v; }
    public double getFaceThreeIntensity() { return faceThreeIntensity; }
    public void setFaceThreeIntensity(double v) { faceThreeIntensity = v; }
    public void setFaceThreeIntensity(float v) { faceThreeIntensity = v; }
    public double getFilterIntensity() { return filterIntensity; }
    public void setFilterIntensity(double v) { filterIntensity = v; }
    public void setFilterIntensity(float v) { filterIntensity = v; }
    public double getForHeadIntensity() { return forHeadIntensity; }
    public void setForHeadIntensity(double v) { forHeadIntensity = v; }
    public void setForHeadIntensity(float v) { forHeadIntensity = v; }
    public double getLipThickIntensity() { return lipThickIntensity; }
    public void setLipThickIntensity(double v) { lipThickIntensity = v; }
    public void setLipThickIntensity(float v) { lipThickIntensity = v; }
    public double getLongNoseIntensity() { return longNoseIntensity; }
    public void setLongNoseIntensity(double v) { longNoseIntensity = v; }
    public void setLongNoseIntensity(float v) { longNoseIntensity = v; }
    public double getLowerJawIntensity() { return lowerJawIntensity; }
    public void setLowerJawIntensity(double v) { lowerJawIntensity = v; }
    public void setLowerJawIntensity(float v) { lowerJawIntensity = v; }
    public double getMouthIntensity() { return mouthIntensity; }
    public void setMouthIntensity(double v) { mouthIntensity = v; }
    public void setMouthIntensity(float v) { mouthIntensity = v; }
    public double getNoseIntensity() { return noseIntensity; }
    public void setNoseIntensity(double v) { noseIntensity = v; }
    public void setNoseIntensity(float v) { noseIntensity = v; }
    public double getPhiltrumIntensity() { return philtrumIntensity; }
    public void setPhiltrumIntensity(double v) { philtrumIntensity = v; }
    public void setPhiltrumIntensity(float v) { philtrumIntensity = v; }
    public double getRedIntensity() { return redIntensity; }
    public void setRedIntensity(double v) { redIntensity = v; }
    public void setRedIntensity(float v) { redIntensity = v; }
    public double getRemoveLawPatternIntensity() { return removeLawPatternIntensity; }
    public void setRemoveLawPatternIntensity(double v) { removeLawPatternIntensity = v; }
    public void setRemoveLawPatternIntensity(float v) { removeLawPatternIntensity = v; }
    public double getRemovePouchIntensity() { return removePouchIntensity; }
    public void setRemovePouchIntensity(double v) { removePouchIntensity = v; }
    public void setRemovePouchIntensity(float v) { removePouchIntensity = v; }
    public double getSharpenIntensity() { return sharpenIntensity; }
    public void setSharpenIntensity(double v) { sharpenIntensity = v; }
    public void setSharpenIntensity(float v) { sharpenIntensity = v; }
    public double getSmileIntensity() { return smileIntensity; }
    public void setSmileIntensity(double v) { smileIntensity = v; }
    public void setSmileIntensity(float v) { smileIntensity = v; }
    public double getToothIntensity() { return toothIntensity; }
    public void setToothIntensity(double v) { toothIntensity = v; }
    public void setToothIntensity(float v) { toothIntensity = v; }
}
