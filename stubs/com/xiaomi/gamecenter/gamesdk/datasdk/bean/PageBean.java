// Stand-in for com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean, part of the Xiaomi game data SDK (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
}
