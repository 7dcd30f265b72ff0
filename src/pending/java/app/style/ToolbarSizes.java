/*
 * Returns a VipSubPlanItemValue holding five packed sp text sizes. The mobile branch uses smaller
 * sizes (16, 10, 14, 11) than the other branch (18, 14, 17, 14); the fifth size, 10sp, and the
 * trailing null argument are the same in both branches.
 */
package app.style;

import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

public final class ToolbarSizes {

    @NotNull
    public static final VipSubPlanItemValue itemSizes(boolean isMobile) {
        if (isMobile) {
            return new VipSubPlanItemValue(TextUnitKt.getSp((float) 16), TextUnitKt.getSp((float) 10), TextUnitKt.getSp((float) 14), TextUnitKt.getSp((float) 11), TextUnitKt.getSp((float) 10), null);
        }
        return new VipSubPlanItemValue(TextUnitKt.getSp((float) 18), TextUnitKt.getSp((float) 14), TextUnitKt.getSp((float) 17), TextUnitKt.getSp((float) 14), TextUnitKt.getSp((float) 10), null);
    }
}
