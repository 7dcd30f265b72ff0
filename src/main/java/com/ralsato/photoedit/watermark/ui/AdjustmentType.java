/*
 * Enumerates four watermark adjustments. Each one pairs a string resource for its label with the
 * closed float range its value may take.
 */
package com.ralsato.photoedit.watermark.ui;

import com.ralsato.graft.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public enum AdjustmentType {
    /**
     * The ranges are closed, so both ends are valid values. DENSITY, MISPLACE and TRANSPARENCY
     * span 0 to 100, while ROTATE spans 0 to 360.
     */
    DENSITY(R.string.label_watermark_density, RangesKt.rangeTo(0.0f, 100.0f)),
    MISPLACE(R.string.label_watermark_misplace, RangesKt.rangeTo(0.0f, 100.0f)),
    ROTATE(R.string.label_watermark_rotate, RangesKt.rangeTo(0.0f, 360.0f)),
    TRANSPARENCY(R.string.label_watermark_transparency, RangesKt.rangeTo(0.0f, 100.0f));

    private final int stringRes;

    @NotNull
    private final ClosedFloatingPointRange<Float> valueRange;

    /**
     * ENTRIES wraps values() once at class initialisation, so getEntries returns the same list on
     * every call rather than the fresh array that each values() call builds.
     */
    private static final EnumEntries<AdjustmentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AdjustmentType> getEntries() {
        return ENTRIES;
    }

    AdjustmentType(int stringRes, ClosedFloatingPointRange<Float> valueRange) {
        this.stringRes = stringRes;
        this.valueRange = valueRange;
    }

    public final int getStringRes() {
        return this.stringRes;
    }

    @NotNull
    public final ClosedFloatingPointRange<Float> getValueRange() {
        return this.valueRange;
    }
}
