/*
 * Holds one set of beauty-effect strengths and keeps it in step with the static parameter fields
 * of BeautifyRenderer.BeautyParams, which this class writes but never reads. Callers reach a
 * shared instance through getInstance, or swap it with changeInstance or restorePreviousData.
 * Edits go through setValue, oneKeyBeautify, changeFilter or changeFilterLevel, each of which
 * writes the instance field and the matching render parameter together. The reset methods return
 * one group of values, or all of them, to their resting values. getChangeList reports which
 * adjustments are active for the first time, and getIsModified reports whether setValue or
 * oneKeyBeautify ran since it was last read.
 */
package com.ralsato.beautify.entity;

import beautysdk.BeautifyRenderer;

import java.io.Serializable;
import java.util.ArrayList;

public final class FaceConfig implements Serializable {
    /**
     * Shared instance returned by getInstance; because it is static it is not part of the
     * serialized form, so a deserialized FaceConfig only becomes current once it is passed to
     * changeInstance or restorePreviousData.
     */
    public static FaceConfig config;

    // 是否已经设置过自定义值，读取后复位
    private boolean isModified = false;
    public float sIsBeautyOn = 1.0f;

    public FaceConfig() {

    }

    /**
     * Copied to the renderer by applyConfigValues and changeFilterLevel; resetAllConfigValues sets
     * it to 0 rather than back to this 0.5 starting value.
     */
    public float mFilterLevel = 0.5f; // 滤镜强度
    public String sFilterName = "origin";

    // 美肤
    public float mBlurLevel = 0.0f;    // 磨皮程度
    public float mColorLevel = 0.0f;   // 美白程度
    public float mRedLevel = 0.0f;     // 红润程度
    public float mBlurType = 2.0f;         // 磨皮类型

    //美型
    public float mCheekV = 0.0f;       // V脸程度
    /**
     * Held at half of the slider value: setValue divides by 2 on the way in and getValue
     * multiplies by 2 on the way out, while the halved figure is what the renderer gets.
     */
    public float mCheekNarrow = 0.0f;  // 窄脸程度
    /**
     * Stored halved in the same way as mCheekNarrow when set through setValue, but oneKeyBeautify
     * writes its 0.35 eye factor here directly, with no halving.
     */
    public float mCheekSmall = 0.0f;   // 小脸程度
    public float mCheekShort = 0.0f;   // 短脸程度
    public float mCheekThinning = 0.0f; //瘦脸
    public float mEyeEnlarging = 0.0f; // 大眼程度
    public float mEyeCircle = 0.0f;    //圆眼
    public float mEyeHeight = 0.0f;    // 眼睛位置
    public float mEyeBright = 0.0f;    // 亮眼
    public float mEyeLid = 0.0f; //眼睛下至
    public float mFaceShapeLevel = 0.0f;
    public float mFaceShape = 4.0f;       // 脸型
    public float mSharpen = 0.0f;

    /**
     * Fields that start at 0.5 treat 0.5 as their resting value: getChangeList and ifNeedVIP test
     * them with != 0.5f and the resets put them back to 0.5, while the fields that start at 0 are
     * tested with > 0.
     */
    public float mIntensityForehead = 0.5f;   //调整 额头
    public float mIntensityChin = 0.5f;       //调整 下巴
    public float mIntensityCheekbones = 0f;   //调整 颧骨
    public float mIntensityLowerJaw = 0f;     //调整 下颌骨
    public float mIntensityMouth = 0.5f; //嘴形
    public float mIntensityNose = 0f;             //瘦鼻
    public float sMicroCanthus = 0.0f;     //微调 眼角

    public float sMicroEyeSpace = 0.5f;     //微调 眼睛间距
    public float sMicroEyeRotate = 0.5f;    //微调 眼睛角度
    public float sMicroPhiltrum = 0.5f;     //微调 人中
    public float sMicroSmile = 0.0f;       //微调 微笑嘴角
    public float sMicroLongNose = 0.5f;    //微调 鼻子长度
    public float sMicroPouch = 0.0f;       //微调 黑眼圈
    public float sMicroNasolabialFolds = 0.0f;  //微调 法令纹

    public float mToothWhiten = 0.0f;      // 牙齿美白
    public float mFaceThree = 0.0f;        // 五官立体
    public float mEyeBrowHeight = 0.5f;  //眉毛高低
    public float mEyeBrowSpacing = 0.5f; //眉间距
    public float mEyeBrowThickness = 0.5f; //眉毛粗细
    public float mLipThick = 0.5f; //唇厚

    /**
     * Annotation types used only as holders of int constants, which are implicitly public static
     * final and serve as the case labels in getValue and setValue; FaceItem has cases there only
     * for FACE_0 to FACE_5.
     */
    public @interface FaceItem {
        int FACE_0 = 0;
        int FACE_1 = 1;
        int FACE_2 = 2;
        int FACE_3 = 3;
        int FACE_4 = 4;
        int FACE_5 = 5;
        int FACE_6 = 6;
        int FACE_7 = 7;
        int FACE_8 = 8;
        int FACE_9 = 9;
    }

    public @interface EyeItem {
        int EYE_0 = 0;  //eye
        int EYE_1 = 1;
        int EYE_2 = 2;
        int EYE_3 = 3;
        int EYE_4 = 4;
        int EYE_5 = 5;
        int EYE_6 = 6;
        int EYE_7 = 7;
    }

    public @interface NoseItem {
        int NOSE_0 = 0;    //nose
        int NOSE_1 = 1;
        int NOSE_2 = 2;
    }

    public @interface EyebrowItem {
        int EYEBROW_0 = 0;    //eyebrow
        int EYEBROW_1 = 1;
        int EYEBROW_2 = 2;
    }

    public @interface MouthItem {
        int MOUTH_0 = 0;      //mouth
        int MOUTH_1 = 1;
        int MOUTH_2 = 2;
        int MOUTH_3 = 3;
    }

    public @interface SkinItem {
        int SKIN_0 = 0;      //皮肤
        int SKIN_1 = 1;
        int SKIN_2 = 2;
        int SKIN_3 = 3;
        int SKIN_4 = 4;
        int SKIN_5 = 5;
        int SKIN_6 = 6;
        int SKIN_7 = 7;
        int SKIN_8 = 8;
    }

    public @interface SkinFreeItem {
        int SKIN_FREE_0 = 0;
        int SKIN_FREE_1 = 1;
        int SKIN_FREE_2 = 2;
        int SKIN_FREE_3 = 3;
        int SKIN_FREE_4 = 4;
        int SKIN_FREE_5 = 5;
    }

    /**
     * Each array lists a subset of the indices from the matching constant group; the arrays are
     * final but their elements can still be changed by any caller.
     */
    public final int[] FACE_FREE_ITEM_POSITION = {
            FaceItem.FACE_1, FaceItem.FACE_3, FaceItem.FACE_5, FaceItem.FACE_6,
            FaceItem.FACE_7, FaceItem.FACE_8, FaceItem.FACE_9
    };

    public final int[] EYE_FREE_ITEM_POSITION = {
            EyeItem.EYE_0,
            EyeItem.EYE_4, EyeItem.EYE_5
    };

    public final int[] EYEBROW_FREE_ITEM_POSITION = {
            EyebrowItem.EYEBROW_0, EyebrowItem.EYEBROW_1
    };

    public final int[] NOSE_FREE_ITEM_POSITION = {
            NoseItem.NOSE_0, NoseItem.NOSE_1
    };

    public final int[] MOUTH_FREE_ITEM_POSITION = {
            MouthItem.MOUTH_0, MouthItem.MOUTH_1, MouthItem.MOUTH_2
    };

    public final int[] SKIN_FREE_ITEM_POSITION = {
            SkinItem.SKIN_1, SkinItem.SKIN_2, SkinItem.SKIN_3,
            SkinItem.SKIN_6, SkinItem.SKIN_7, SkinItem.SKIN_8
    };

    /**
     * Labels of adjustments that getChangeList has already reported, kept separately for the skin
     * group and the face group; entries are only ever added in this class, so a label stays here
     * even after its value is reset.
     */
    private final ArrayList<String> haveUsedSkinList = new ArrayList<>();
    private final ArrayList<String> haveUsedFaceList = new ArrayList<>();

    /**
     * Replaces the shared instance outright; the next getInstance call returns this object, and
     * passing null makes that call build a fresh default instance.
     */
    public static void changeInstance(FaceConfig instance) {
        config = instance;
    }

    /**
     * Creates the shared instance on first use with every field at its declared default.
     */
    public static FaceConfig getInstance() {
        if (config == null) {
            config = new FaceConfig();
        }
        return config;
    }

    //将所有的值赋予给渲染美颜通用参数
    public void applyConfigValues() {
        // Copies every adjustable field, plus the filter name and level, into the renderer's
        // static parameters, so the renderer matches this object after, for example, a
        // changeInstance call or setRemoveWrinkleParameter; cheekNarrow and cheekSmall are copied
        // already halved.
        BeautifyRenderer.BeautyParams.cheekV = mCheekV;
        BeautifyRenderer.BeautyParams.cheekNarrow = mCheekNarrow;
        BeautifyRenderer.BeautyParams.cheekSmall = mCheekSmall;
        BeautifyRenderer.BeautyParams.cheekThinning = mCheekThinning;

        BeautifyRenderer.BeautyParams.intensityForehead = mIntensityForehead;
        BeautifyRenderer.BeautyParams.intensityChin = mIntensityChin;
        BeautifyRenderer.BeautyParams.intensityCheekbones = mIntensityCheekbones; //颧骨
        BeautifyRenderer.BeautyParams.intensityLowerJaw = mIntensityLowerJaw;     //下颌骨

        BeautifyRenderer.BeautyParams.eyeEnlarging = mEyeEnlarging;
        BeautifyRenderer.BeautyParams.microCanthus = sMicroCanthus;    //眼角
        BeautifyRenderer.BeautyParams.microEyeSpace = sMicroEyeSpace;  //眼睛间距
        BeautifyRenderer.BeautyParams.microEyeRotate = sMicroEyeRotate; //眼睛角度
        BeautifyRenderer.BeautyParams.eyeBright = mEyeBright;         //亮眼

        BeautifyRenderer.BeautyParams.microLongNose = sMicroLongNose;    //鼻子长度
        BeautifyRenderer.BeautyParams.intensityNose = mIntensityNose;    //瘦鼻

        BeautifyRenderer.BeautyParams.microPhiltrum = sMicroPhiltrum;    //人中调整
        BeautifyRenderer.BeautyParams.intensityMouth = mIntensityMouth;  //嘴形
        BeautifyRenderer.BeautyParams.microSmile = sMicroSmile;          //微笑嘴角
        BeautifyRenderer.BeautyParams.toothWhiten = mToothWhiten;

        BeautifyRenderer.BeautyParams.blurLevel = mBlurLevel;                    //磨皮
        BeautifyRenderer.BeautyParams.colorLevel = mColorLevel;                  //美白
        BeautifyRenderer.BeautyParams.sharpen = mSharpen;                        //锐化
        BeautifyRenderer.BeautyParams.redLevel = mRedLevel;                      //红润
        BeautifyRenderer.BeautyParams.microPouch = sMicroPouch;                   //祛黑眼圈
        BeautifyRenderer.BeautyParams.microNasolabialFolds = sMicroNasolabialFolds;    //祛法令
        BeautifyRenderer.BeautyParams.cheekShort = mCheekShort;
        BeautifyRenderer.BeautyParams.faceThree = mFaceThree;
        BeautifyRenderer.BeautyParams.eyeCircle = mEyeCircle;
        BeautifyRenderer.BeautyParams.eyeHeight = mEyeHeight;
        BeautifyRenderer.BeautyParams.eyeLid = mEyeLid;
        BeautifyRenderer.BeautyParams.eyeBrowHeight = mEyeBrowHeight;
        BeautifyRenderer.BeautyParams.eyeBrowSpacing = mEyeBrowSpacing;
        BeautifyRenderer.BeautyParams.eyeBrowThickness = mEyeBrowThickness;
        BeautifyRenderer.BeautyParams.lipThick = mLipThick;
        // The filter is the only string parameter here; the reset methods set filterLevel but
        // leave filterName as it is.
        BeautifyRenderer.BeautyParams.filterName = sFilterName;
        BeautifyRenderer.BeautyParams.filterLevel = mFilterLevel;

    }


    //处理滤镜切换项
    public void changeFilter(String filterName) {
        // Keeps the instance field and the render parameter equal; unlike setValue this does not
        // set isModified.
        sFilterName = filterName;
        BeautifyRenderer.BeautyParams.filterName = filterName;
    }

    //处理滤镜强度调整项
    public void changeFilterLevel(float value) {
        // The level is passed through unchanged, with no scaling or range check, and isModified is
        // not touched.
        mFilterLevel = value;
        BeautifyRenderer.BeautyParams.filterLevel = value;
    }

    /**
     * Returns only the labels of adjustments that are active now and were not reported by an
     * earlier call. For example, with mCheekV at 0.3 the first call returns [V脸]; a second call
     * returns an empty list, because the label is already in haveUsedFaceList, even if the value
     * is later changed or reset.
     */
    public ArrayList<String> getChangeList(boolean isLiveFaceFragment) {
        ArrayList<String> checkList = new ArrayList<>();
        ArrayList<String> changeList = new ArrayList<>();

        // The face branch checks the shape, eye, eyebrow, nose and mouth fields; the other branch
        // checks the skin fields, including mFaceThree.
        if (isLiveFaceFragment) {
            if (mCheekV > 0) {
                checkList.add("V脸");
            }
            if (mCheekNarrow > 0) {
                checkList.add("窄脸");
            }
            if (mCheekSmall > 0) {
                checkList.add("小脸");
            }
            if (mCheekThinning > 0) {
                checkList.add("瘦脸");
            }
            if (mCheekShort > 0) {
                checkList.add("短脸");
            }
            // The float comparison is exact, so a slider value of 0.5000001 counts as changed
            // while 0.5 does not.
            if (mIntensityForehead != 0.5f) {
                checkList.add("额头");
            }
            if (mIntensityChin != 0.5f) {
                checkList.add("下巴");
            }
            if (mIntensityCheekbones > 0) {
                checkList.add("颧骨");
            }
            if (mIntensityLowerJaw > 0) {
                checkList.add("下颌骨");
            }
            if (mEyeEnlarging > 0) {
                checkList.add("大眼");
            }
            if (sMicroCanthus > 0) {
                checkList.add("眼角");
            }
            if (sMicroEyeSpace != 0.5f) {
                checkList.add("眼睛间距");
            }
            if (sMicroEyeRotate != 0.5f) {
                checkList.add("眼睛角度");
            }
            if (mEyeBright > 0) {
                checkList.add("亮眼");
            }
            if (mEyeCircle > 0) {
                checkList.add("圆眼");
            }
            if (mEyeHeight > 0) {
                checkList.add("眼睛位置");
            }
            if (mEyeLid > 0) {
                checkList.add("眼睛下至");
            }
            if (mEyeBrowHeight != 0.5f) {
                checkList.add("眉高");
            }
            if (mEyeBrowSpacing != 0.5f) {
                checkList.add("眉间距");
            }
            if (mEyeBrowThickness != 0.5f) {
                checkList.add("眉毛粗细");
            }
            if (sMicroLongNose != 0.5f) {
                checkList.add("鼻子长度");
            }
            if (mIntensityNose > 0) {
                checkList.add("瘦鼻");
            }
            if (sMicroPhiltrum != 0.5f) {
                checkList.add("人中");
            }
            if (mIntensityMouth != 0.5f) {
                checkList.add("嘴形");
            }
            if (sMicroSmile > 0) {
                checkList.add("微笑嘴角");
            }
            if (mToothWhiten > 0) {
                checkList.add("美牙");
            }
            if (mLipThick != 0.5f) {
                checkList.add("嘴巴厚度");
            }

            // Labels are moved into the used list as they are reported, which is what keeps them
            // out of later results; checkList has no repeats, so changeList keeps its order.
            for (int i = 0; i < checkList.size(); i++) {
                if (!haveUsedFaceList.contains(checkList.get(i))) {
                    haveUsedFaceList.add(checkList.get(i));
                    changeList.add(checkList.get(i));
                }
            }

        } else {
            if (mFaceThree > 0) {
                checkList.add("五官立体");
            }
            if (mBlurLevel > 0) {
                checkList.add("磨皮程度");
            }
            if (mColorLevel > 0) {
                checkList.add("美白");
            }
            if (mSharpen > 0) {
                checkList.add("锐化");
            }
            if (mRedLevel > 0) {
                checkList.add("红润");
            }
            if (sMicroPouch > 0) {
                checkList.add("去黑眼圈");
            }
            if (sMicroNasolabialFolds > 0) {
                checkList.add("去法令纹");
            }

            // Same de-duplication as the face branch, but against the separate skin list, so the
            // same label could appear once in each if both branches ever added it.
            for (int i = 0; i < checkList.size(); i++) {
                if (!haveUsedSkinList.contains(checkList.get(i))) {
                    haveUsedSkinList.add(checkList.get(i));
                    changeList.add(checkList.get(i));
                }
            }
        }
        return changeList;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect which labels
     * getChangeList reports from then on.
     */
    public ArrayList<String> getHaveUsedFaceList() {
        return haveUsedFaceList;
    }

    public ArrayList<String> getHaveUsedSkinList() {
        return haveUsedSkinList;
    }

    // 读取后复位修改标记
    public boolean getIsModified() {
        // Read-and-clear: a second call with no setValue or oneKeyBeautify in between returns
        // false.
        boolean tmp = isModified;
        isModified = false;
        return tmp;
    }



    /**
     * Reverses setValue for the UI: faceItem picks the group and subFaceItem the control, and any
     * pair not listed returns 0. Narrow and small face are doubled back to slider scale; for
     * example, a stored mCheekNarrow of 0.4 reads back as 0.8.
     */
    public float getValue(int faceItem, int subFaceItem) {
        float value = 0f;
        switch (faceItem) {
            case FaceItem.FACE_0:
                switch (subFaceItem) {
                    case 0:
                        value = mFaceThree;
                        break;
                    case 1:
                        value = mCheekV;
                        break;
                    case 2:
                        // Undoes the division by 2 in setValue; a value written by oneKeyBeautify
                        // into mCheekSmall is doubled here as well, so 0.21 reads back as 0.42.
                        value = mCheekNarrow * 2;
                        break;
                    case 3:
                        value = mCheekSmall * 2;
                        break;
                    case 4:
                        value = mCheekThinning;
                        break;
                    case 5:
                        value = mCheekShort;
                        break;
                    case 6:        //调整 额头
                        value = mIntensityForehead;
                        break;
                    case 7:        //调整 下巴
                        value = mIntensityChin;
                        break;
                    case 8:        //调整 颧骨
                        value = mIntensityCheekbones;
                        break;
                    case 9:        //下颌骨
                        value = mIntensityLowerJaw;
                        break;
                }
                break;
            case FaceItem.FACE_1: //eye
                switch (subFaceItem) {
                    case 0:       //大眼
                        value = mEyeEnlarging;
                        break;
                    case 1:       //眼角
                        value = sMicroCanthus;
                        break;
                    case 2:       //眼睛间距
                        value = sMicroEyeSpace;
                        break;
                    case 3:       //眼睛角度
                        value = sMicroEyeRotate;
                        break;
                    case 4:       //亮眼
                        value = mEyeBright;
                        break;
                    case 5:       //圆眼
                        value = mEyeCircle;
                        break;
                    case 6:       //眼睛位置
                        value = mEyeHeight;
                        break;
                    case 7:       //眼睛下至
                        value = mEyeLid;
                        break;
                }
                break;
            case FaceItem.FACE_2: //eyebrow
                switch (subFaceItem) {
                    case 0:
                        value = mEyeBrowHeight;
                        break;
                    case 1:
                        value = mEyeBrowSpacing;
                        break;
                    case 2:
                        value = mEyeBrowThickness;
                        break;
                }
                break;
            case FaceItem.FACE_3: //nose
                switch (subFaceItem) {
                    case 0:       //鼻子长度
                        value = sMicroLongNose;
                        break;
                    case 1:       //瘦鼻
                        value = mIntensityNose;
                        break;
                    case 2:       //人中调整
                        value = sMicroPhiltrum;
                        break;
                }
                break;
            case FaceItem.FACE_4: //mouth
                switch (subFaceItem) {
                    case 0:       //嘴形
                        value = mIntensityMouth;
                        break;
                    case 1:       //微笑嘴角
                        value = sMicroSmile;
                        break;
                    case 2:
                        value = mToothWhiten;
                        break;
                    case 3:       //唇厚
                        value = mLipThick;
                        break;
                }
                break;
            // Some skin indices read the same fields as other groups: index 0 matches FACE_0 index
            // 0, index 7 matches the eye brightening control and index 8 matches tooth whitening
            // under mouth.
            case FaceItem.FACE_5:  //skin
                switch (subFaceItem) {
                    case 0:       //五官立体
                        value = mFaceThree;
                        break;
                    case 1:       //磨皮程度
                        value = mBlurLevel;
                        break;
                    case 2:       //美白
                        value = mColorLevel;
                        break;
                    case 3:       //红润
                        value = mRedLevel;
                        break;
                    case 4:       //祛黑眼圈
                        value = sMicroPouch;
                        break;
                    case 5:       //祛法令
                        value = sMicroNasolabialFolds;
                        break;
                    case 6:
                        value = mSharpen;
                        break;
                    case 7:
                        value = mEyeBright;
                        break;
                    case 8:
                        value = mToothWhiten;
                        break;
                }
                break;
        }
        return value;
    }

    //判断是否需要VIP
    public boolean ifNeedVIP() {
        // True when any of these premium adjustments is away from its resting value, which is > 0
        // for fields that start at 0 and != 0.5f for those that start at 0.5; the other fields,
        // such as V face or blur, never make it true.
        return mFaceThree > 0 || mCheekNarrow > 0 || mCheekThinning > 0 || sMicroCanthus > 0
                || sMicroEyeSpace != 0.5f || sMicroEyeRotate != 0.5f || mEyeHeight > 0
                || mEyeLid > 0 || mEyeBrowThickness != 0.5f || sMicroPhiltrum != 0.5f
                || mLipThick != 0.5f || sMicroPouch > 0 || sMicroNasolabialFolds > 0;
    }

    /**
     * 一键美颜，同时更新配置值和渲染参数
     *
     * @param value 美颜强度，按百分比换算
     */
    public void oneKeyBeautify(int value) {
        // Turns a percent into a 0 to 1 strength; integer input divided by 100f keeps the
        // fraction, so 60 gives 0.6, where value / 100 would give 0.
        float faceValue = value / 100f;
        // Eye enlarging and small face get a damped share; with value 60 both become 0.6 * 0.35,
        // about 0.21.
        float eyeValue = faceValue * 0.35f;
        float noseValue = faceValue;
        float skinValue = faceValue;
        float toothValue = faceValue;

        mEyeEnlarging = eyeValue;
        mCheekSmall = eyeValue;
        // Blur and rosiness are scaled up, so 60 gives a blur of 1.2 and a red level of about 0.9;
        // nothing clamps these, so 100 yields a blur of 2.0.
        mBlurLevel = faceValue * 2.0f;
        mColorLevel = skinValue;
        mIntensityNose = noseValue;
        mRedLevel = faceValue * 1.5f;
        mEyeBright = faceValue;
        mSharpen = skinValue;
        mToothWhiten = toothValue;

        // The same figures are written straight to the renderer, which makes the change visible at
        // once without a call to applyConfigValues.
        BeautifyRenderer.BeautyParams.eyeEnlarging = eyeValue;
        BeautifyRenderer.BeautyParams.cheekSmall = eyeValue;
        BeautifyRenderer.BeautyParams.blurLevel = faceValue * 2.0f;
        BeautifyRenderer.BeautyParams.colorLevel = skinValue;
        BeautifyRenderer.BeautyParams.intensityNose = noseValue;
        BeautifyRenderer.BeautyParams.redLevel = faceValue * 1.5f;
        BeautifyRenderer.BeautyParams.eyeBright = faceValue;
        BeautifyRenderer.BeautyParams.sharpen = skinValue;
        BeautifyRenderer.BeautyParams.toothWhiten = toothValue;

        // Lets the next getIsModified call see that a one-key change happened; fields not touched
        // above keep their current values.
        isModified = true;
    }

    // 重置渲染参数，只保留磨皮
    public void setRemoveWrinkleParameter(){
        // Only the render parameters are cleared; the config fields keep their values, so a later
        // applyConfigValues brings the full look back.
        resetAllRenderValues();
        // Set after the reset, because resetAllRenderValues sets blurLevel to 0 and would
        // otherwise undo this value.
        BeautifyRenderer.BeautyParams.blurLevel = 0.3f;
    }

    /**
     * Puts every adjustment field back to its resting value, 0 or 0.5 as declared, without
     * touching the renderer, the filter name, the used-label lists or isModified.
     */
    public void resetAllConfigValues() {
        // 磨皮
        mBlurLevel = 0.0f;

        // 美白
        mColorLevel = 0.0f;

        // 红润
        mRedLevel = 0.0f;

        //美型
        mCheekV = 0.0f;       // V脸程度
        mCheekNarrow = 0.0f;  // 窄脸程度
        mCheekSmall = 0.0f;   // 小脸程度
        mCheekThinning = 0.0f; //瘦脸
        mIntensityForehead = 0.5f;   //调整 额头
        mIntensityChin = 0.5f;       //调整 下巴
        mIntensityCheekbones = 0f;   //调整 颧骨
        mIntensityLowerJaw = 0f;     //调整 下颌骨
        mEyeEnlarging = 0.0f; // 大眼程度
        sMicroCanthus = 0.0f;     //微调 眼角
        sMicroEyeSpace = 0.5f;     //微调 眼睛间距
        sMicroEyeRotate = 0.5f;    //微调 眼睛角度
        mEyeBright = 0.0f;    // 亮眼程度
        mCheekShort = 0.0f;   // 短脸程度
        mEyeCircle = 0.0f;    //圆眼
        mEyeHeight = 0.0f;    // 眼睛位置
        mEyeLid = 0.0f; //眼睛下至
        sMicroLongNose = 0.5f;    //微调 鼻子长度
        mIntensityNose = 0f;             //瘦鼻
        sMicroPhiltrum = 0.5f;     //微调 人中
        mIntensityMouth = 0.5f; //嘴形
        mEyeBrowHeight = 0.5f; //眉毛高低
        mEyeBrowSpacing = 0.5f; //眉间距
        mEyeBrowThickness = 0.5f; //眉毛粗细
        sMicroSmile = 0.0f;       //微调 微笑嘴角
        mToothWhiten = 0.0f;

        mLipThick = 0.5f; //唇厚
        mFaceThree = 0.0f;        // 五官立体

        mSharpen = 0.0f;//锐化
        sMicroPouch = 0.0f;       //微调 黑眼圈
        sMicroNasolabialFolds = 0.0f;  //微调 法令纹
        // The filter level goes to 0, not to its declared default of 0.5.
        mFilterLevel = 0f;
    }

    public void resetAllRenderValues() {
        // Mirrors resetAllConfigValues on the renderer side, using the same 0 and 0.5 resting
        // values, and also sets filterLevel to 0.
        BeautifyRenderer.BeautyParams.cheekV = 0f;
        BeautifyRenderer.BeautyParams.cheekNarrow = 0f;
        BeautifyRenderer.BeautyParams.cheekSmall = 0f;
        BeautifyRenderer.BeautyParams.cheekThinning = 0f;

        BeautifyRenderer.BeautyParams.intensityForehead = 0.5f;
        BeautifyRenderer.BeautyParams.intensityChin = 0.5f;
        BeautifyRenderer.BeautyParams.intensityCheekbones = 0f; //颧骨
        BeautifyRenderer.BeautyParams.intensityLowerJaw = 0f;     //下颌骨

        BeautifyRenderer.BeautyParams.eyeEnlarging = 0f;
        BeautifyRenderer.BeautyParams.microCanthus = 0f;    //眼角
        BeautifyRenderer.BeautyParams.microEyeSpace = 0.5f;  //眼睛间距
        BeautifyRenderer.BeautyParams.microEyeRotate = 0.5f; //眼睛角度
        BeautifyRenderer.BeautyParams.eyeBright = 0f;         //亮眼

        BeautifyRenderer.BeautyParams.microLongNose = 0.5f;    //鼻子长度
        BeautifyRenderer.BeautyParams.intensityNose = 0f;    //瘦鼻

        BeautifyRenderer.BeautyParams.microPhiltrum = 0.5f;    //人中调整

        BeautifyRenderer.BeautyParams.eyeBrowHeight = 0.5f;

        BeautifyRenderer.BeautyParams.eyeBrowSpacing = 0.5f;

        BeautifyRenderer.BeautyParams.eyeBrowThickness = 0.5f;

        BeautifyRenderer.BeautyParams.intensityMouth = 0.5f;  //嘴形
        BeautifyRenderer.BeautyParams.microSmile = 0f;          //微笑嘴角
        BeautifyRenderer.BeautyParams.toothWhiten = 0f;                      //牙齿美白

        BeautifyRenderer.BeautyParams.lipThick = 0.5f;

        BeautifyRenderer.BeautyParams.blurLevel = 0f;                    //磨皮
        BeautifyRenderer.BeautyParams.colorLevel = 0f;                  //美白
        BeautifyRenderer.BeautyParams.sharpen = 0f;                        //锐化
        BeautifyRenderer.BeautyParams.redLevel = 0f;                      //红润
        BeautifyRenderer.BeautyParams.microPouch = 0f;                   //祛黑眼圈
        BeautifyRenderer.BeautyParams.microNasolabialFolds = 0f;         //祛法令

        BeautifyRenderer.BeautyParams.cheekShort = 0f;
        BeautifyRenderer.BeautyParams.faceThree = 0f;
        BeautifyRenderer.BeautyParams.eyeCircle = 0f;
        BeautifyRenderer.BeautyParams.eyeHeight = 0f;
        BeautifyRenderer.BeautyParams.eyeLid = 0f;

        BeautifyRenderer.BeautyParams.filterLevel = 0f;
    }

    public void resetAllValue() {
        // Clears the config fields and the render parameters; the two calls touch separate state,
        // so they can run in either order.
        resetAllConfigValues();
        resetAllRenderValues();
    }

    public void setValue(int faceItem, int subItem, float value) {
        // Set before the switch, so even an unmatched faceItem or subItem counts as a modification
        // for getIsModified.
        isModified = true;
        switch (faceItem) {
            case FaceItem.FACE_0:
                switch (subItem) {
                    case 0:
                        mFaceThree = value;  //五官立体
                        BeautifyRenderer.BeautyParams.faceThree = value;
                        break;
                    case 1:        //V脸
                        mCheekV = value;
                        BeautifyRenderer.BeautyParams.cheekV = value;
                        break;
                    case 2:        //窄脸
                        // The slider value is halved before it is stored and sent, so 0.8 becomes
                        // 0.4 in both places, and getValue doubles it back to 0.8.
                        mCheekNarrow = value / 2.0f;
                        BeautifyRenderer.BeautyParams.cheekNarrow = mCheekNarrow;
                        break;
                    case 3:        //小脸
                        mCheekSmall = value / 2.0f;
                        BeautifyRenderer.BeautyParams.cheekSmall = mCheekSmall;
                        break;
                    case 4:        //瘦脸
                        mCheekThinning = value;
                        BeautifyRenderer.BeautyParams.cheekThinning = value;
                        break;
                    case 5: //短脸
                        mCheekShort = value;
                        BeautifyRenderer.BeautyParams.cheekShort = mCheekShort;
                        break;
                    case 6:        //调整 额头
                        mIntensityForehead = value;
                        BeautifyRenderer.BeautyParams.intensityForehead = value;
                        break;
                    case 7:        //调整 下巴
                        mIntensityChin = value;
                        BeautifyRenderer.BeautyParams.intensityChin = value;
                        break;
                    case 8:        //调整 颧骨
                        mIntensityCheekbones = value;
                        BeautifyRenderer.BeautyParams.intensityCheekbones = value;
                        break;
                    case 9:        //下颌骨
                        mIntensityLowerJaw = value;
                        BeautifyRenderer.BeautyParams.intensityLowerJaw = value;
                        break;
                }
                break;
            case FaceItem.FACE_1: //eye
                switch (subItem) {
                    case 0:
                        mEyeEnlarging = value;
                        BeautifyRenderer.BeautyParams.eyeEnlarging = value;
                        break;
                    case 1:
                        sMicroCanthus = value;
                        BeautifyRenderer.BeautyParams.microCanthus = value;
                        break;
                    case 2:
                        sMicroEyeSpace = value;
                        BeautifyRenderer.BeautyParams.microEyeSpace = value;
                        break;
                    case 3:
                        sMicroEyeRotate = value;
                        BeautifyRenderer.BeautyParams.microEyeRotate = value;
                        break;
                    case 4:
                        mEyeBright = value;
                        BeautifyRenderer.BeautyParams.eyeBright = value;
                        break;
                    case 5:
                        mEyeCircle = value;
                        BeautifyRenderer.BeautyParams.eyeCircle = mEyeCircle;
                        break;
                    case 6: //眼睛位置
                        mEyeHeight = value;
                        BeautifyRenderer.BeautyParams.eyeHeight = mEyeHeight;
                        break;
                    case 7: //眼睛下至
                        mEyeLid = value;
                        BeautifyRenderer.BeautyParams.eyeLid = mEyeLid;
                        break;
                }
                break;
            case FaceItem.FACE_2: //eyebrow
                switch (subItem) {
                    case 0:       //眉毛高低
                        mEyeBrowHeight = value;
                        BeautifyRenderer.BeautyParams.eyeBrowHeight = value;
                        break;
                    case 1:       //眉间距
                        mEyeBrowSpacing = value;
                        BeautifyRenderer.BeautyParams.eyeBrowSpacing = value;
                        break;
                    case 2:       //眉毛粗细
                        mEyeBrowThickness = value;
                        BeautifyRenderer.BeautyParams.eyeBrowThickness = value;
                        break;
                }
                break;
            case FaceItem.FACE_3: //nose
                switch (subItem) {
                    case 0:       //鼻子长度
                        sMicroLongNose = value;
                        BeautifyRenderer.BeautyParams.microLongNose = value;
                        break;
                    case 1:       //瘦鼻
                        mIntensityNose = value;
                        BeautifyRenderer.BeautyParams.intensityNose = mIntensityNose;
                        break;
                    case 2:       //人中调整
                        sMicroPhiltrum = value;
                        BeautifyRenderer.BeautyParams.microPhiltrum = value;
                        break;
                }
                break;
            case FaceItem.FACE_4:  //mouth
                switch (subItem) {
                    case 0:       //嘴形
                        mIntensityMouth = value;
                        BeautifyRenderer.BeautyParams.intensityMouth = value;
                        break;
                    case 1:       //微笑嘴角
                        sMicroSmile = value;
                        BeautifyRenderer.BeautyParams.microSmile = value;
                        break;
                    case 2:       //牙齿美白
                        mToothWhiten = value;
                        BeautifyRenderer.BeautyParams.toothWhiten = value;
                        break;
                    case 3:
                        mLipThick = value;//唇厚
                        BeautifyRenderer.BeautyParams.lipThick = mLipThick;
                        break;
                }
                break;
            // Indices 0, 7 and 8 write the same fields as face index 0, eye index 4 and mouth
            // index 2, so either route changes the value that both read back.
            case FaceItem.FACE_5: //skin
                switch (subItem) {
                    case 0://五官立体
                        mFaceThree = value;
                        BeautifyRenderer.BeautyParams.faceThree = value;
                        break;
                    case 1:       //磨皮程度
                        mBlurLevel = value;
                        BeautifyRenderer.BeautyParams.blurLevel = value;
                        break;
                    case 2:       //美白
                        mColorLevel = value;
                        BeautifyRenderer.BeautyParams.colorLevel = value;
                        break;
                    case 3:       //红润
                        mRedLevel = value;
                        BeautifyRenderer.BeautyParams.redLevel = value;
                        break;
                    case 4:       //祛黑眼圈
                        sMicroPouch = value;
                        BeautifyRenderer.BeautyParams.microPouch = sMicroPouch;
                        break;
                    case 5:       //祛法令
                        sMicroNasolabialFolds = value;
                        BeautifyRenderer.BeautyParams.microNasolabialFolds = value;
                        break;
                    case 6:
                        mSharpen = value;
                        BeautifyRenderer.BeautyParams.sharpen = mSharpen;
                        break;
                    case 7:
                        mEyeBright = value;
                        BeautifyRenderer.BeautyParams.eyeBright = mEyeBright;
                        break;
                    case 8:                   //牙齿美白
                        mToothWhiten = value;
                        BeautifyRenderer.BeautyParams.toothWhiten = value;
                        break;
                }
                break;
        }
    }

    //重置美型参数
    public void resetBeautifyFaceConfig() {
        // Clears the face, eye, nose and mouth controls, including eye brightening and tooth
        // whitening. Eyebrows, lip thickness, short face, round eye, eye position, eye lid and the
        // 3D feature effect are left as they are, on both the render and the config side.
        BeautifyRenderer.BeautyParams.cheekV = 0f;
        BeautifyRenderer.BeautyParams.cheekNarrow = 0f;
        BeautifyRenderer.BeautyParams.cheekSmall = 0f;
        BeautifyRenderer.BeautyParams.cheekThinning = 0.0f;

        BeautifyRenderer.BeautyParams.intensityForehead = 0.5f;
        BeautifyRenderer.BeautyParams.intensityChin = 0.5f;
        BeautifyRenderer.BeautyParams.intensityCheekbones = 0f; //颧骨
        BeautifyRenderer.BeautyParams.intensityLowerJaw = 0f;     //下颌骨

        BeautifyRenderer.BeautyParams.eyeEnlarging = 0f;
        BeautifyRenderer.BeautyParams.microCanthus = 0f;    //眼角
        BeautifyRenderer.BeautyParams.microEyeSpace = 0.5f;  //眼睛间距
        BeautifyRenderer.BeautyParams.microEyeRotate = 0.5f; //眼睛角度
        BeautifyRenderer.BeautyParams.eyeBright = 0f;         //亮眼

        BeautifyRenderer.BeautyParams.microLongNose = 0.5f;    //鼻子长度
        BeautifyRenderer.BeautyParams.intensityNose = 0f;    //瘦鼻

        BeautifyRenderer.BeautyParams.microPhiltrum = 0.5f;    //人中调整

        BeautifyRenderer.BeautyParams.intensityMouth = 0.5f;  //嘴形
        BeautifyRenderer.BeautyParams.microSmile = 0f;          //微笑嘴角
        BeautifyRenderer.BeautyParams.toothWhiten = 0f;                      //牙齿美白

        // Config fields are reset to the same values just sent to the renderer, so getValue and
        // getChangeList see the reset.
        mCheekV = 0f;
        mCheekNarrow = 0f;
        mCheekSmall = 0f;
        mCheekThinning = 0.0f;

        mIntensityForehead = 0.5f;
        mIntensityChin = 0.5f;
        mIntensityCheekbones = 0f; //颧骨
        mIntensityLowerJaw = 0f;     //下颌骨

        mEyeEnlarging = 0f;
        sMicroCanthus = 0f;    //眼角
        sMicroEyeSpace = 0.5f;  //眼睛间距
        sMicroEyeRotate = 0.5f; //眼睛角度
        mEyeBright = 0f;         //亮眼

        sMicroLongNose = 0.5f;    //鼻子长度
        mIntensityNose = 0f;    //瘦鼻

        sMicroPhiltrum = 0.5f;    //人中调整

        mIntensityMouth = 0.5f;  //嘴形
        sMicroSmile = 0f;          //微笑嘴角
        mToothWhiten = 0f;                      //牙齿美白

    }

    public void resetBeautifySkinConfig() {
        // Clears blur, whitening, sharpening, rosiness, dark circles and nasolabial folds on both
        // sides. The 3D feature effect, which getChangeList counts as skin, is not part of this
        // reset.
        BeautifyRenderer.BeautyParams.blurLevel = 0f;                    //磨皮
        BeautifyRenderer.BeautyParams.colorLevel = 0f;                  //美白
        BeautifyRenderer.BeautyParams.sharpen = 0f;                        //锐化
        BeautifyRenderer.BeautyParams.redLevel = 0f;                      //红润
        BeautifyRenderer.BeautyParams.microPouch = 0f;                   //祛黑眼圈
        BeautifyRenderer.BeautyParams.microNasolabialFolds = 0f;         //祛法令

        mBlurLevel = 0f;                    //磨皮
        mColorLevel = 0f;                  //美白
        mSharpen = 0f;                        //锐化
        mRedLevel = 0f;                      //红润
        sMicroPouch = 0f;                   //祛黑眼圈
        sMicroNasolabialFolds = 0f;         //祛法令
    }

    public void restorePreviousData(FaceConfig intent) {
        // Same effect as changeInstance: later getInstance calls return the given object, but the
        // renderer keeps its old parameters until applyConfigValues is called on it.
        config = intent;
    }
}
