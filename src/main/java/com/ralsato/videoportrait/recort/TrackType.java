package com.ralsato.videoportrait.recort;

/**
 * The kind of a media track: the muxer keeps one track index for each.
 */
public enum TrackType {
    VIDEO,
    AUDIO
}
