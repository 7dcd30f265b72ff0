// Stand-in for the Umeng share SDK's platform list (served by no registry here): the platforms
// that the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
