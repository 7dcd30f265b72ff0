package com.ralsato.common_utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import v6.u2cf;

/**
 * With SOURCE retention this annotation never reaches the class files. It only constrains string
 * values at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MarketChannel {

    /**
     * Members of an annotation type are implicitly public static final. These alias the
     * ChannelNames constants, so either name yields the same compile-time string.
     */
    @u2cf
    String huaweiChannel = ChannelNames.huawei;
    @u2cf
    String vivoChannel = ChannelNames.vivo;
    @u2cf
    String googleChannel = ChannelNames.google;
    @u2cf
    String flymeChannel = ChannelNames.flyme;
    @u2cf
    String xiaomiChannel = ChannelNames.xiaomi;
    @u2cf
    String oppoChannel = ChannelNames.oppo;
    @u2cf
    String umengChannel = ChannelNames.umeng;

    @u2cf
    ChannelNames channelNames = ChannelNames.INSTANCE;

    /**
     * A class nested in an annotation is implicitly public and static.
     */
    final class ChannelNames {
        @u2cf
        public final static String huawei = "huawei";
        @u2cf
        public final static String vivo = "vivo";
        @u2cf
        public final static String google = "google";
        @u2cf
        public final static String flyme = "flyme";
        @u2cf
        public final static String xiaomi = "xiaomi";
        @u2cf
        public final static String oppo = "oppo";
        @u2cf
        public final static String umeng = "umeng";
        public final static ChannelNames INSTANCE = new ChannelNames();
    }

}
