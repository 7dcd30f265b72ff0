package com.ralbenex.design.widgets.utils;

/** The design assets' json/out.json, read by UIUtils; nothing reads its fields yet. */
public class KnockoutJSON {
}
