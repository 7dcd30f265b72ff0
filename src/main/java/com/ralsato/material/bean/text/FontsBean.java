package com.ralsato.material.bean.text;

import java.util.List;

/**
 * The preset fonts the font manager offers: the Chinese and English lists of the fonts config,
 * and the address parts their files are fetched from.
 */
public class FontsBean {
    public List<FontBean> zh;
    public List<FontBean> en;
    public String rootUri;
    public String rootUriEn;
    public String joinUri;
    public String joinUriEn;
}
