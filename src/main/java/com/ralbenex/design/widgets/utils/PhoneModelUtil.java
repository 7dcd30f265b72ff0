/*
 * Holds static tables of drawable ids, array resource ids and source-image coordinates, all picked
 * by a row index and a column index, plus two selectors and one geometry helper that read them.
 * The tables xy, wh, filters, srcs, backs and models share one ragged shape of 7 rows with 7, 3,
 * 2, 1, 1, 1 and 1 entries, so an index pair that is valid in one of them is valid in all of them.
 * getPhones picks one of the 7 by 7 phone tables from a model number and a color code, and
 * getDefaultPhone returns a fixed first entry for each model. setDestRect scales the xy and wh
 * corners from the 4608 by 6144 source frame into a size the caller gives and centers the result.
 * No call order is needed, and the only shared state is the public static arrays themselves.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ralbenex.design.R;

/**
 * Has only static members and no instance state; no method checks its indexes, so an index past
 * the end of a row throws ArrayIndexOutOfBoundsException.
 */
public class PhoneModelUtil {
    /**
     * Width of the source frame that every xy and wh point is measured in; setDestRect divides the
     * target width by it to get the x ratio, for example 1080 / 4608 = 0.234375.
     */
    public static final int srcWidth = 4608;
    /**
     * Height of the same source frame, so the frame ratio is 4608:6144, which is 3:4; setDestRect
     * divides the target height by it, for example 1920 / 6144 = 0.3125.
     */
    public static final int srcHeight = 6144;


    /**
     * Indexed as xy[brandIndex][typeIndex]. Its row lengths of 7, 3, 2, 1, 1, 1 and 1 must stay
     * equal to those of wh, since setDestRect reads both with the same pair. The last two entries
     * of row 0 share a top-left corner, so their rects differ only in the right edge taken from
     * wh.
     */
    public static final PointF[][] xy = {
            // left, top in source image coordinates
            {
                    new PointF(840, 786), new PointF(840, 770),
                    new PointF(990, 853), new PointF(1007, 861),
                    new PointF(986, 931), new PointF(853, 1700),
                    new PointF(853, 1700)
            },
            {
                    new PointF(814, 778), new PointF(794, 770),
                    new PointF(815, 778),
            },
            {
                    new PointF(760, 787), new PointF(810, 783),

            },
            {
                    new PointF(815, 787),
            },
            {
                    new PointF(815, 787),
            },
            {
                    new PointF(802, 783),

            },
            {
                    new PointF(802, 783),

            }
    };

    /**
     * Paired entry by entry with xy, so xy[b][t] and wh[b][t] give opposite corners of one rect.
     * These are absolute right and bottom coordinates, not sizes, because setDestRect uses them
     * directly as the RectF right and bottom. Example: row 3 gives the source rect from 815, 787
     * to 2735, 4797.
     */
    public static final PointF[][] wh = {
            // right, bottom in source image coordinates

            {
                    new PointF(2800, 4794), new PointF(2760, 4795),
                    new PointF(2854, 4772), new PointF(2842, 4742),
                    new PointF(2901, 4641), new PointF(2935, 4782),
                    new PointF(2944, 4782)
            },
            {
                    new PointF(2653, 4778), new PointF(2718, 4783),
                    new PointF(2650, 4787)
            },
            {
                    new PointF(2739, 4788), new PointF(2739, 4788)
            },
            {new PointF(2735, 4797)},
            {new PointF(2700, 4797),},
            {new PointF(2790, 4797),},
            {new PointF(2777, 4838),}
    };

    /**
     * Holds one drawable id for each of the 7 rows used by the brand-indexed tables below. It is
     * not final, so any caller can replace the array reference itself.
     */
    public static int[] brandTags = {
            R.drawable.ic_phone_type_apple,
            R.drawable.ic_phone_type_samsung,
            R.drawable.ic_phone_type_huawei,
            R.drawable.ic_phone_type_one,
            R.drawable.ic_phone_type_mi,
            R.drawable.ic_phone_type_meizu,
            R.drawable.ic_phone_type_goole
    };

    /**
     * A 7 by 7 grid whose seven rows are identical, and each row repeats one drawable in its first
     * three slots, so the row index does not change what a column returns; it has all 7 columns
     * even where filters and models have fewer.
     */
    public static int[][] types = {
            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },
            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },

            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },

            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },

            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },

            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },

            {
                    R.drawable.choose_iphone6, R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6, R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4, R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            }
    };

    /**
     * Has only 2 rows of 7 array resource ids, so the first index must be 0 or 1 while the second
     * spans the 7 positions; the two rows differ only in which set of array resources they name.
     */
    public static int[][] strs = {
            {
                    R.array.iphone_types, R.array.samsung_types,
                    R.array.huawei_types, R.array.one_types, R.array.xiaomi_types,
                    R.array.meizu_types, R.array.google_types
            },
            {
                    R.array.iphone_types1, R.array.samsung_types1,
                    R.array.huawei_types1, R.array.one_types1, R.array.xiaomi_types1,
                    R.array.meizu_types1, R.array.google_types1
            },

    };

    /**
     * Indexed [brandIndex][typeIndex] with the same ragged row lengths as xy, so a typeIndex of 2
     * is valid only for rows 0 and 1 and throws for rows 2 to 6. final fixes only the outer
     * reference, and any caller can still overwrite the int entries.
     */
    public static final int[][] filters = {
            {
                    R.drawable.iphone7_filterpaper, R.drawable.iphone6plus_filterpaper,
                    R.drawable.iphone6_filterpaper, R.drawable.iphone5_filterpaper,
                    R.drawable.iphone4_filterpaper, R.drawable.ipadairfilterpaper,
                    R.drawable.ipadminifilterpaper
            },
            {
                    R.drawable.sx_s8_filterpaper, R.drawable.sx_c8_filterpaper, R.drawable.sx_note8_filterpaper
            },
            {
                    R.drawable.hw_cx7s_filterpaper, R.drawable.hw_mm6_filterpaper
            },
            {
                    R.drawable.op_5t_filterpaper
            },
            {
                    R.drawable.mi_hm5plus_filterpaper
            },
            {
                    R.drawable.mz_filterpaper
            },
            {
                    R.drawable.gg_pixel2xl_filterpaper,
            }
    };

    /**
     * Same [brandIndex][typeIndex] shape as filters, backs and models; each position here lines up
     * with the same position in those tables, so keep all of them in step when adding or removing
     * an entry.
     */
    public static final int[][] srcs = {
            {
                    R.drawable.model_iphone7all,
                    R.drawable.model_iphone6plusall, R.drawable.model_iphone6all,
                    R.drawable.model_iphone5all, R.drawable.model_iphone4all,
                    R.drawable.model_ipadairall, R.drawable.model_ipadminiall
            },
            {
                    R.drawable.model_sx_s8all, R.drawable.model_sx_c8all, R.drawable.model_sx_note8all
            },
            {
                    R.drawable.model_hw_cx7sall, R.drawable.model_hw_mm6all
            },
            {
                    R.drawable.model_op_5tall
            },
            {
                    R.drawable.model_mi_hm5plusall
            },
            {
                    R.drawable.model_mz_all
            },
            {
                    R.drawable.model_gg_pixel2xlall
            },

    };

    /**
     * Follows the same ragged shape; for example backs[1] has 3 entries, matching xy[1] and wh[1],
     * so one index pair reaches both a back image and its source rect.
     */
    public static final int[][] backs = {
            {
                    R.drawable.model_iphone7back, R.drawable.model_iphone6plusback,
                    R.drawable.model_iphone6back, R.drawable.model_iphone5back,
                    R.drawable.model_iphone4back, R.drawable.model_ipadairback,
                    R.drawable.model_ipadminiback
            },
            {
                    R.drawable.model_sx_s8back, R.drawable.model_sx_c8back, R.drawable.model_sx_note8back
            },
            {
                    R.drawable.model_hw_cx7sback, R.drawable.model_hw_mm6back
            },
            {
                    R.drawable.model_op_5tback
            },
            {
                    R.drawable.model_mi_hm5plusback
            },
            {
                    R.drawable.model_mz_back
            },
            {
                    R.drawable.model_gg_pixel2xlback
            },
    };

    /**
     * The row lengths here of 7, 3, 2, 1, 1, 1 and 1 are also the limits for typeIndex in
     * setDestRect, because xy and wh have the same shape.
     */
    public static final int[][] models = {
            {
                    R.drawable.model_iphone7, R.drawable.model_iphone6plus,
                    R.drawable.model_iphone6, R.drawable.model_iphone5,
                    R.drawable.model_iphone4, R.drawable.model_ipadair,
                    R.drawable.model_ipadmini
            },
            {
                    R.drawable.model_sx_s8, R.drawable.model_sx_c8, R.drawable.model_sx_note8
            },
            {
                    R.drawable.model_hw_cx7s, R.drawable.model_hw_mm6
            },
            {
                    R.drawable.model_op_5t
            },
            {
                    R.drawable.model_mi_hm5plus
            },
            {
                    R.drawable.model_mz
            },

            {
                    R.drawable.model_gg_pixel2xl
            }
    };

    /**
     * Indexed [typeIndex][typeIndex1] as a full 7 by 7 grid. getPhones reads it for model 1 and
     * for any model value it does not match, and getDefaultPhone reads [0][0] for model 1. Rows 0,
     * 3, 4, 5 and 6 are identical, and rows 1 and 2 differ from them only in their first entry.
     */
    public static int[][] softPhones = {
            {
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },
            {
                    R.drawable.phone_soft_sx_22,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },

            {
                    R.drawable.phone_soft_hw_p50,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },

            {
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },

            {
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },

            {
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },

            {
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            }
    };
    /**
     * Read by getPhones for model 2 when the color equals PHONE_BLACK, and by getDefaultPhone at
     * [0][0]. Every entry holds one drawable except the first entries of rows 1 and 2.
     */
    public static int[][] rubberBlackPhones = {

            {
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },

            {
                    R.drawable.phone_rubber__sx_22,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },

            {
                    R.drawable.phone_rubber__hw_p50,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },

            {
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },

            {
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },

            {
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },
            {
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            }
    };
    /**
     * Chosen by getPhones for model 2 with PHONE_WHITE. All 49 entries hold the same drawable, so
     * the result depends only on both indexes being in the range 0 to 6.
     */
    public static int[][] rubberWhitePhones = {

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },

            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },
            {
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            }
    };
    /**
     * getPhones ends up here for model 2 with any color other than PHONE_BLACK or PHONE_WHITE,
     * including PHONE_JIN and unknown values; all 49 entries hold one drawable.
     */
    public static int[][] rubberRedPhones = {

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },

            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },
            {
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            }
    };

    /**
     * A flat list of 9 ids rather than a grid. getDefaultPhone reads only index 0, and each id
     * here also appears in grindJinPhones, grindMeiPhones or grindYinPhones.
     */
    public static int[] grindPhones = {

            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_yin78plus,
            R.drawable.phone_grind_jin78, R.drawable.phone_grind_mei78, R.drawable.phone_grind_yin78,
            R.drawable.phone_grind_jin5, R.drawable.phone_grind_mei5, R.drawable.phone_grind_yin5,

    };

    /**
     * Chosen by getPhones for model 3 when the color equals PHONE_JIN. It is 7 by 7, and its rows
     * are identical except for the first entry of row 2; within a row, columns 1, 3, 4 and 5 share
     * one drawable.
     */
    public static int[][] grindJinPhones = {
            {
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            },
            {
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            },

            {
                    R.drawable.phone_grind_jin_hw_p50, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            },

            {
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            }, {
            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin5

    }, {

            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin5

    }, {

            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78plus, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin78, R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_jin5
    }

    };

    /**
     * Chosen for model 3 with PHONE_MEI. All seven rows are identical, so typeIndex has no effect
     * here as long as it stays within 0 to 6.
     */
    public static int[][] grindMeiPhones = {

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5

            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },

            {
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78, R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            }
    };

    /**
     * getPhones ends up here for model 3 with any color other than PHONE_JIN or PHONE_MEI; all
     * seven rows are identical here too.
     */
    public static int[][] grindYinPhones = {
            {
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78, R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            }
    };

    /**
     * Color codes that getPhones compares with ==. Only PHONE_BLACK and PHONE_WHITE change the
     * result for model 2, and only PHONE_JIN and PHONE_MEI change it for model 3.
     */
    public static final int PHONE_WHITE = 1001;
    public static final int PHONE_BLACK = 1002;
    /**
     * getPhones never compares against PHONE_RED; model 2 reaches the red table through its else
     * branch, whatever the color value is.
     */
    public static final int PHONE_RED = 1003;
    public static final int PHONE_JIN = 1004;
    public static final int PHONE_MEI = 1005;
    /**
     * getPhones never compares against PHONE_YIN either; model 3 reaches grindYinPhones through
     * its else branch.
     */
    public static final int PHONE_YIN = 1006;


    /**
     * Returns a fixed first entry for each model and takes no color: model 1 gives
     * softPhones[0][0], model 2 gives rubberBlackPhones[0][0] and model 3 gives grindPhones[0].
     * Model 0 and any other value return 0, which Android never uses as a resource id, so callers
     * must test for 0 before using the result.
     */
    public static int getDefaultPhone(int model) {
        switch (model) {
            // Model 0 breaks out to the final return 0, the same as unmatched values.
            case 0:
                break;
            case 1:
                return softPhones[0][0];
            case 2:
                // Equal to getPhones(2, 0, 0, PHONE_BLACK), so the default for model 2 is the
                // black table's first entry.
                return rubberBlackPhones[0][0];
            case 3:
                // grindPhones[0] is the same drawable as grindJinPhones[0][0], so the default for
                // model 3 equals getPhones(3, 0, 0, PHONE_JIN).
                return grindPhones[0];
        }
        return 0;
    }

    /**
     * Looks up one drawable id from a model number, two table indexes and a color code. typeIndex
     * picks the row and typeIndex1 the column of a 7 by 7 table, so both must lie in 0 to 6 or the
     * access throws. Example: getPhones(2, 1, 0, PHONE_BLACK) returns rubberBlackPhones[1][0],
     * while getPhones(2, 1, 0, PHONE_JIN) fails both color tests and returns
     * rubberRedPhones[1][0].
     */
    public static int getPhones(int model, int typeIndex, int typeIndex1, int phoneColor) {
        switch (model) {
            case 1:
                // Model 1 ignores phoneColor entirely.
                return softPhones[typeIndex][typeIndex1];
            case 2:
                // For model 2 the color is tested first against PHONE_BLACK, then against
                // PHONE_WHITE, and any other value selects the red table.
                if (phoneColor == PHONE_BLACK) {
                    return rubberBlackPhones[typeIndex][typeIndex1];
                } else if (phoneColor == PHONE_WHITE) {
                    return rubberWhitePhones[typeIndex][typeIndex1];
                } else {
                    return rubberRedPhones[typeIndex][typeIndex1];
                }
            case 3:
                // For model 3 the color is tested first against PHONE_JIN, then against PHONE_MEI;
                // any other value, including the model 2 colors, selects grindYinPhones.
                if (phoneColor == PHONE_JIN) {
                    return grindJinPhones[typeIndex][typeIndex1];
                } else if (phoneColor == PHONE_MEI) {
                    return grindMeiPhones[typeIndex][typeIndex1];
                } else {
                    return grindYinPhones[typeIndex][typeIndex1];
                }
        }
        // Reached for model 0 and for any model value other than 1, 2 or 3. These models get the
        // model 1 table, while getDefaultPhone returns 0 for the same values.
        return softPhones[typeIndex][typeIndex1];
    }

    // Maps the source-image rect of a model into the view, scaled to fit and centered.
    public static RectF setDestRect(int brandIndex, int typeIndex, Point leftTop) {
        // dx and dy hold the spare space along the axis that does not limit the scale; each call
        // sets only one of them.
        float dx = 0, dy = 0;
        float rx = 0, ry = 0;
        // ranke holds one uniform scale, stored in both x and y so the source aspect ratio is
        // kept; offset is the centering shift added to every corner.
        PointF ranke = new PointF(1, 1);
        PointF offset = new PointF(0, 0);
        // leftTop is read as the target width and height, not as a corner. The float cast stops
        // the division from truncating; integer division would give 0 for any target smaller than
        // 4608 by 6144.
        rx = leftTop.x / (float) srcWidth;
        ry = leftTop.y / (float) srcHeight;
        // The smaller ratio is the scale that fits the whole source frame inside the target. With
        // a 1080 by 1920 target, rx = 0.234375 and ry = 0.3125, so the else branch runs with a
        // scale of 0.234375; when the two ratios are equal the else branch also runs and dy comes
        // out 0.
        if (rx > ry) {
            ranke.y = ranke.x = ry;//两组图片，，适配图片
            // Height limits the scale here, so the scaled frame is narrower than the target. For a
            // 2000 by 1536 target, ry = 0.25 and dx = 2000 - 4608 * 0.25 = 848.
            dx = leftTop.x - (srcWidth * ry);
            // Half of the spare width goes on each side, 424 in that example; offset.y stays 0
            // because the scaled frame fills the height exactly.
            offset.x = dx / 2;
        } else {
            // Width limits the scale here, or the two ratios are equal; offset.x already holds 0
            // from its initializer.
            ranke.x = ranke.y = rx;
            offset.x = 0;
            // In the 1080 by 1920 example, dy = 1920 - 6144 * 0.234375 = 1920 - 1440 = 480, and
            // offset.y = 240 leaves 240 units of space above and below the frame.
            dy = leftTop.y - (srcHeight * rx);
            offset.y = dy / 2;
        }

        // Each corner is scaled and then shifted. brandIndex and typeIndex must fall within the
        // ragged rows of xy and wh, for example typeIndex 0 to 2 for brand 1, or the access
        // throws. For brand 0, type 0 with the 1080 by 1920 target, left = 0 + 840 * 0.234375 =
        // 196.875 and top = 240 + 786 * 0.234375 = 424.21875.
        float left = offset.x + (xy[brandIndex][typeIndex].x * ranke.x);
        float top = offset.y + (xy[brandIndex][typeIndex].y * ranke.y);
        // Right and bottom use the same scale and offset, so the rect keeps its source
        // proportions. In the same case, right = 2800 * 0.234375 = 656.25 and bottom = 240 + 4794
        // * 0.234375 = 1363.59375.
        float right = offset.x + (wh[brandIndex][typeIndex].x * ranke.x);
        float bottom = offset.y + (wh[brandIndex][typeIndex].y * ranke.y);

        // Each call returns a new RectF. A 0 by 0 target gives a scale of 0 and a rect of all
        // zeros rather than an exception.
        return new RectF(left, top, right, bottom);

    }
}
