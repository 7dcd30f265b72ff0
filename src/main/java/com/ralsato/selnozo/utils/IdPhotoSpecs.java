/*
 * Converts between millimeters and pixels at a given dpi and builds IDType presets for photo
 * sizes. Every list method and factory creates new IDType objects on each call, so callers can
 * change or reorder them without affecting later calls. Entries built with only an icon and a
 * title have zero sizes and dpi 300. The custom size entry is placed last in both the round list
 * and the full list.
 */
package com.ralsato.selnozo.utils;

import com.ralsato.selnozo.R;

import java.util.ArrayList;
import java.util.List;

public class IdPhotoSpecs {

    /**
     * mm * dpi is multiplied in int arithmetic before the float division, and the result is
     * truncated: 25 mm at 300 dpi gives 7500 / 25.4 = 295.27, so 295.
     */
    public static int mmToPixels(int mm, int dpi) {
        return (int) (mm * dpi / 25.4f);  // 25.4mm = 1英寸
    }

    /**
     * Rounds up instead of truncating, so 295 px at 300 dpi gives 24.98 and then 25, matching the
     * 25 mm that mmToPixels turned into 295. A dpi of 0 returns 0 instead of dividing by zero.
     */
    public static int pixelsToMm(int pixels, int dpi) {
        if (dpi == 0) {
            return 0;
        } else {
            return (int) Math.ceil(25.4f * pixels / dpi);
        }
    }

    public static int defaultIndex = 47;

    public static List<IDType> getVisaTypes() {
        final List<IDType> list = new ArrayList<>();
        list.add(new IDType(R.drawable.uvisa, R.string.id_tag_usa_visa, 51, 51, 602, 602, 300));
        list.add(new IDType(R.drawable.jpvisa, R.string.id_tag_japanese_visa, 45, 45, 531, 531, 300));
        list.add(new IDType(R.drawable.mvisa, R.string.id_tag_malaysia_visa, 35, 45, 413, 531, 300));
        return list;
    }

    public static IDType createDefaultCustomSize() {
        return new IDType(R.drawable.customsize, R.string.id_tag_custom_size);
    }

    /**
     * Takes millimeters and derives the pixel size from them: 25 by 35 mm at 300 dpi gives 295 by
     * 413 px.
     */
    public static IDType createOneInchByPixels(int millimeterW, int millimeterH, int dpi) {
        return new IDType(R.drawable.inch_1, R.string.id_tag_one_inch,
                millimeterW, millimeterH, mmToPixels(millimeterW, dpi), mmToPixels(millimeterH, dpi), dpi);
    }

    /**
     * Derives millimeters from pixels: 600 by 800 px at 300 dpi gives 50.8 by 67.7, rounded up to
     * 51 by 68 mm; a dpi of 0 leaves both at 0.
     */
    public static IDType createCustomSizeByPixels(int pixelW, int pixelH, int dpi) {
        return new IDType(R.drawable.customsize, R.string.id_tag_custom_size,
                pixelsToMm(pixelW, dpi), pixelsToMm(pixelH, dpi), pixelW, pixelH, dpi);
    }

    public static IDType createDefaultOneInch() {
        return new IDType(R.drawable.inch_1, R.string.id_tag_one_inch, 25, 35, 295, 413, 300);
    }

    /**
     * Returns a fresh one-inch spec with the same values as the first entry of getAllIdTypes.
     */
    public static IDType getDefaultIDType() {
        return createDefaultOneInch();
    }

    public static List<IDType> getRoundIdTypes() {
        final List<IDType> list = new ArrayList<>();
        list.add(new IDType(R.drawable.round_driverscard, R.string.id_tag_drives_license, 22, 32, 260, 378, 300));
        // Built with only an icon and a title, so this visa entry has no size and dpi 300.
        list.add(new IDType(R.drawable.round_visa, R.string.id_tag_visa
        ));
        // The identity card entry uses 350 dpi, unlike the other sized presets here at 300.
        list.add(new IDType(R.drawable.round_idcard, R.string.id_tag_identity_card, 26, 32, 358, 441, 350));
        list.add(new IDType(R.drawable.round_medicalcard, R.string.id_tag_medical_insurance, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.round_teachercard, R.string.id_tag_teacher_license, 35, 53, 150, 200, 300));
        list.add(new IDType(R.drawable.round_ssecurity, R.string.id_tag_social_security, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.round_tourcard, R.string.id_tag_tour_guide_card, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.round_customsize, R.string.id_tag_custom_size));
        return list;
    }

    /**
     * Returns 26 presets with the custom size entry at index 25. Several entries share an icon,
     * and the wedding photo is the only one wider than it is tall.
     */
    public static List<IDType> getAllIdTypes() {
        final List<IDType> list = new ArrayList<>();
        list.add(new IDType(R.drawable.inch_1, R.string.id_tag_one_inch, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.inch_2, R.string.id_tag_two_inch, 35, 49, 413, 579, 300));
        list.add(new IDType(R.drawable.less1inch, R.string.id_tag_small_inch, 22, 32, 260, 378, 300));
        list.add(new IDType(R.drawable.morethan1inch, R.string.id_tag_big_one_inch, 33, 48, 390, 567, 300));
        list.add(new IDType(R.drawable.less1inch, R.string.id_tag_small_two_inch, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.morethan1inch, R.string.id_tag_big_two_inch, 35, 53, 413, 626, 300));
        list.add(new IDType(R.drawable.idcard, R.string.id_tag_identity_card, 26, 32, 358, 441, 350));
        list.add(new IDType(R.drawable.ssecurity, R.string.id_tag_social_security, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.driverscard, R.string.id_tag_drives_license, 22, 32, 260, 378, 300));
        list.add(new IDType(R.drawable.tourcard, R.string.id_tag_tour_guide_card, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 35, 53, 150, 200, 300));
        // Three teacher license sizes follow in a row, each a separate entry with the same icon
        // and title.
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 32, 43, 384, 512, 300));
        list.add(new IDType(R.drawable.teachercard, R.string.id_tag_teacher_license, 30, 41, 360, 480, 300));
        list.add(new IDType(R.drawable.tourcard, R.string.id_tag_student_photo, 25, 35, 295, 413, 300));
        list.add(new IDType(R.drawable.personc, R.string.id_tag_chinese_proficiency_test, 33, 48, 390, 567, 300));
        list.add(new IDType(R.drawable.uvisa, R.string.id_tag_usa_visa, 51, 51, 602, 602, 300));
        list.add(new IDType(R.drawable.jpvisa, R.string.id_tag_japanese_visa, 45, 45, 531, 531, 300));
        list.add(new IDType(R.drawable.mvisa, R.string.id_tag_malaysia_visa, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_medical_insurance, 26, 32, 358, 441, 300));
        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_pharmacist_license, 25, 35, 413, 626, 300));
        list.add(new IDType(R.drawable.medicinecard, R.string.id_tag_nurse_license, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.medicalcard, R.string.id_tag_doctor_license, 35, 45, 413, 531, 300));
        list.add(new IDType(R.drawable.collegecard, R.string.id_tag_college_examination, 41, 54, 480, 640, 300));
        list.add(new IDType(R.drawable.justicecard, R.string.id_tag_justice_license, 35, 53, 413, 626, 300));
        list.add(new IDType(R.drawable.wedding, R.string.id_tag_wedding_photo, 53, 35, 626, 413, 300));
        list.add(new IDType(R.drawable.customsize, R.string.id_tag_custom_size));
        return list;
    }
}
