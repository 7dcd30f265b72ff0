package com.example.ads

/** The rewarded-ad settings that `AdsConfig` carries (nothing reads a field of it). */
class AdsRewardConfig
