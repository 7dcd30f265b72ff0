/*
 * Groups seven lowercase channel name strings as constants on an annotation type, each copied from
 * the matching constant in the nested ChannelNames class.
 */
package com.ralsato.common_utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention for both Java and Kotlin drops the annotation at compile time; its string
 * constants are still inlined into code that reads them.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MarketChannel {

    @NotNull
    String huaweiChannel = ChannelNames.huawei;
    @NotNull
    String vivoChannel = ChannelNames.vivo;
    @NotNull
    String googleChannel = ChannelNames.google;
    @NotNull
    String flymeChannel = ChannelNames.flyme;
    @NotNull
    String xiaomiChannel = ChannelNames.xiaomi;
    @NotNull
    String oppoChannel = ChannelNames.oppo;
    @NotNull
    String umengChannel = ChannelNames.umeng;

    /**
     * Refers to the single instance ChannelNames creates when loaded.
     */
    @NotNull
    ChannelNames channelNames = ChannelNames.INSTANCE;

    /**
     * Members of an annotation type are implicitly public and static, so this class is reachable
     * as MarketChannel.ChannelNames.
     */
    final class ChannelNames {
        @NotNull
        public final static String huawei = "huawei";
        @NotNull
        public final static String vivo = "vivo";
        @NotNull
        public final static String google = "google";
        @NotNull
        public final static String flyme = "flyme";
        @NotNull
        public final static String xiaomi = "xiaomi";
        @NotNull
        public final static String oppo = "oppo";
        @NotNull
        public final static String umeng = "umeng";
        public final static ChannelNames INSTANCE = new ChannelNames();
    }

}
