package com.ralsato.beautify.utils;

public class LinearInterpolator2 {
    /**
     * 按区间计算与基准值之差对应的分数
     *
     * @param num           输入值
     * @param baseNum       基准值
     * @param intervalScore 每个区间对应的分数
     * @param intervalNum   区间长度
     * @return (baseNum - num) * intervalScore / intervalNum
     */
    public static double interpolate(double num, double baseNum, double intervalScore, double intervalNum) {
        // The result is positive when num is below baseNum, for example (6833-6800)*5/36 ≈ 4.58.
        return (baseNum - num) * intervalScore / intervalNum;
    }
}
