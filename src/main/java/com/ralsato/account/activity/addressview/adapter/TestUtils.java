/*
 * Builds the country phone-code list from the countryCodeAndPhoneCode.json asset. GetJsonDataUtil
 * reads the text, JsonUtils parses it into AddressBean objects, and each bean becomes one Contact
 * from its chinese_name and phone_code, in file order.
 */
package com.ralsato.account.activity.addressview.adapter;

import android.content.Context;

import com.ralsato.account.activity.addressview.cn.AddressBean;
import com.ralsato.account.activity.addressview.search.Contact;
import com.ralsato.material.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TestUtils {
    public static List<Contact> contactList (Context context) {
       List<Contact> list = new ArrayList<>();
       String jd = GetJsonDataUtil.getJson(context, "countryCodeAndPhoneCode.json");
       List<AddressBean> addressBeans = JsonUtils.INSTANCE.fromArrayListJsonJava(jd, AddressBean.class);
        // A null parse result yields an empty list, never null.
        if (addressBeans != null) {
            for(AddressBean g : addressBeans){
                list.add(new Contact(g.chinese_name, g.phone_code));
            }
        }
        return list;
   }
}
