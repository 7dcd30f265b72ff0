/*
 * Mutable pair of int values, imageid and titleid, set through the constructor or the setters,
 * with a toString that prints both.
 */
package com.ralsato.account.bean;

public class AccountFunBean {
    /**
     * Neither field is checked, so zero or negative values are stored exactly as given.
     */
    private int imageid;
    private int titleid;

    public AccountFunBean(int imageid, int titleid) {
        this.imageid = imageid;
        this.titleid = titleid;
    }

    public int getImageid() {
        return imageid;
    }

    public int getTitleid() {
        return titleid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public void setTitleid(int titleid) {
        this.titleid = titleid;
    }

    @Override
    public String toString() {
        return "AccountFunBean{" +
                "imageid=" + imageid +
                ", titleid=" + titleid +
                '}';
    }
}
