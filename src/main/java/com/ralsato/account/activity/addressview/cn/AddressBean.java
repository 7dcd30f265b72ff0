/*
 * Country record filled from JSON: two names, country code, phone code.
 */
package com.ralsato.account.activity.addressview.cn;

public class AddressBean {

    //country
    public String english_name;

    public String chinese_name;

    public String country_code;
    //area code
    public String phone_code;
}
