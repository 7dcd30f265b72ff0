/*
 * Reads one asset text file into a single string. The reader is closed by try-with-resources. On
 * IOException the stack trace is printed and the text read so far is returned, which is empty when
 * the open itself fails.
 */
package com.ralsato.account.activity.addressview.adapter;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            //打开个文件脚本来读取数据
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Line breaks are dropped, so "{" and "}" on two lines become "{}"; JSON still
                    // parses because line breaks between its tokens carry no meaning.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
