package com.ralsato.material.bean.text;

import java.util.List;

/** The fonts config as read from its JSON: the Chinese fonts and the English ones. */
public class FontsBeanData {
    public List<FontBean> fonts;
    public List<FontBean> enFonts;
}
