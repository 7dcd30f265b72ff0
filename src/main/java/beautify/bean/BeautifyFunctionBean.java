/*
 * Value holder that pairs a title resource id with day and night image resource ids, with
 * data-class style accessors, copy, equality and hashing over all three ints.
 */
package beautify.bean;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class BeautifyFunctionBean {
    /**
     * All three fields are public and mutable, so changing one after the bean is used as a hash
     * key changes its hashCode.
     */
    public int titleRes;
    public int imgRes;
    public int imgNightRes;

    public BeautifyFunctionBean(int titleRes, int imgRes, int imgNightRes) {
        this.titleRes = titleRes;
        this.imgRes = imgRes;
        this.imgNightRes = imgNightRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getImgRes() {
        return this.imgRes;
    }

    public final void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public final int getImgNightRes() {
        return this.imgNightRes;
    }

    public final void setImgNightRes(int imgNightRes) {
        this.imgNightRes = imgNightRes;
    }

    /**
     * The componentN accessors return the fields in constructor order, which matches the parameter
     * order of copy.
     */
    public final int component1() {
        return this.titleRes;
    }

    public final int component2() {
        return this.imgRes;
    }

    public final int component3() {
        return this.imgNightRes;
    }

    public final BeautifyFunctionBean copy(int titleRes, int imgRes, int imgNightRes) {
        return new BeautifyFunctionBean(titleRes, imgRes, imgNightRes);
    }

    public String toString() {
        return "BeautifyFunctionBean(titleRes=" + this.titleRes + ", imgRes=" + this.imgRes + ", imgNightRes=" + this.imgNightRes + ")";
    }

    /**
     * Combines the three ids with the usual multiply-by-31 scheme, so ids 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.titleRes);
        result = result * 31 + Integer.hashCode(this.imgRes);
        result = result * 31 + Integer.hashCode(this.imgNightRes);
        return result;
    }

    /**
     * Two beans are equal only when all three ids match, and the class is final, so no subclass
     * can take part.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BeautifyFunctionBean)) {
            return false;
        } else {
            BeautifyFunctionBean other = (BeautifyFunctionBean)o;
            if (this.titleRes != other.titleRes) {
                return false;
            } else if (this.imgRes != other.imgRes) {
                return false;
            } else {
                return this.imgNightRes == other.imgNightRes;
            }
        }
    }
}
