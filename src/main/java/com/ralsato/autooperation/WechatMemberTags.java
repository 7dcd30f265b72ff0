/*
 * Eight hyphenated tag strings under a source-retained annotation. The top-level constants take
 * their values from the nested Constants holder, and Values exposes its INSTANCE.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface WechatMemberTags {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String FormerNew       = Constants.FormerNew;
    @NotNull
    public static final String FormerGrow      = Constants.FormerGrow;
    @NotNull
    public static final String FormerRipe      = Constants.FormerRipe;
    @NotNull
    public static final String FormerFidelity  = Constants.FormerFidelity;
    @NotNull
    public static final String NotMemberNew    = Constants.NotMemberNew;
    @NotNull
    public static final String NotMemberGrow   = Constants.NotMemberGrow;
    @NotNull
    public static final String NotMemberRipe   = Constants.NotMemberRipe;
    @NotNull
    public static final String NotMemberFidelity = Constants.NotMemberFidelity;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        /**
         * Each value joins the same lowercase prefix, a membership part (formerMember or
         * notMember) and a stage part (new, grow, ripe or fidelity), giving all eight
         * combinations. Matching is case-sensitive on the full string. The values are declared in
         * a different order from the top-level fields, but each field refers to its value by name,
         * so the order has no effect.
         */
        @NotNull
        public static final String FormerFidelity = "wechat-formerMember-fidelity";

        @NotNull
        public static final String FormerRipe = "wechat-formerMember-ripe";

        @NotNull
        public static final String FormerGrow = "wechat-formerMember-grow";

        @NotNull
        public static final String FormerNew = "wechat-formerMember-new";

        @NotNull
        public static final String NotMemberNew = "wechat-notMember-new";

        @NotNull
        public static final String NotMemberGrow = "wechat-notMember-grow";

        @NotNull
        public static final String NotMemberRipe = "wechat-notMember-ripe";

        @NotNull
        public static final String NotMemberFidelity = "wechat-notMember-fidelity";
    }
}
