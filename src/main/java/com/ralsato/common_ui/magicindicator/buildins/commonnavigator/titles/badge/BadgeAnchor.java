package com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.badge;

/** Where a title's badge is anchored ({@code app.badge.BadgePosition} holds one); no anchor is named yet. */
public enum BadgeAnchor {
}
