package com.ralsato.common_utils

/**
 * Build values carried as plain data, one field per flag.
 */
data class AppBuildConfig(
    val DEBUG: Boolean,
    val APPLICATION_ID: String,
    val BUILD_TYPE: String,
    val FLAVOR: String,
    val VERSION_CODE: Int,
    val VERSION_NAME: String,
    val FLAVOR_region: String,
    val FLAVOR_channel: String,
    val FLAVOR_child_channel: String
)
