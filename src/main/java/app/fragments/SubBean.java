/*
 * Mutable holder for one purchasable item's display data: two title lines, a price string, free
 * and price tags, a free flag, a numeric price, a product id and type, and a visibility flag.
 * Every field is public and also has a plain getter and setter, so code may read or write either
 * way and always sees the same stored value. No setter checks its input or derives another field
 * from it.
 */
package app.fragments;

public class SubBean {
    public String subTitle;

    public String subTitle1;

    public String subPrice;

    public String freeTag;

    public String priceTag;

    public String priceTag1;

    public boolean isFree;

    public double priceValue;

    public String productId;

    public int productType;

    public boolean isShow;

    /**
     * Labels mostly use the snake_case names that the setter parameters also use, and every field
     * after the first goes on its own line; a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SubBean{" +
                "isShow=" + isShow +
                ",\n product_type=" + productType +
                ",\n product_id='" + productId + '\'' +
                ",\n sub_title='" + subTitle + '\'' +
                ",\n sub_title1='" + subTitle1 + '\'' +
                ",\n sub_price='" + subPrice + '\'' +
                ",\n free_tag='" + freeTag + '\'' +
                ",\n price_tag='" + priceTag + '\'' +
                ",\n price_tag1='" + priceTag1 + '\'' +
                ",\n isFree=" + isFree +
                ",\n priceValue=" + priceValue +
                '}';
    }

    public String getFreeTag() {
        return freeTag;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public String getPriceTag1() {
        return priceTag1;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setFreeTag(String free_tag) {
        this.freeTag = free_tag;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public void setPriceTag(String price_tag) {
        this.priceTag = price_tag;
    }

    public void setPriceTag1(String price_tag1) {
        this.priceTag1 = price_tag1;
    }

    public void setProductId(String product_id) {
        this.productId = product_id;
    }

    public void setProductType(int product_type) {
        this.productType = product_type;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public void setSubPrice(String sub_price) {
        this.subPrice = sub_price;
    }

    public void setSubTitle(String sub_title) {
        this.subTitle = sub_title;
    }

    public void setSubTitle1(String sub_title1) {
        this.subTitle1 = sub_title1;
    }

    /**
     * Sets only the five given fields; subTitle1, priceTag1 and productId stay null, priceValue
     * stays 0.0, productType stays 0, and isShow stays false.
     */
    public SubBean(String sub_title, String sub_price, String free_tag, String price_tag, boolean isFree) {
        this.subTitle = sub_title;
        this.subPrice = sub_price;
        this.freeTag = free_tag;
        this.priceTag = price_tag;
        this.isFree = isFree;
    }

    /**
     * Leaves every field at its Java default, for callers that fill the bean later through setters
     * or direct field writes.
     */
    public SubBean(){

    }
}
