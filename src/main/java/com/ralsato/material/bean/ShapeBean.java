/*
 * Holds a map from string keys to string lists (ShapeLib), a list of ShapeTitleBean titles, and
 * two strings, ModifyDate and create. The fields are package-private, so same-package code can
 * bypass the accessors, and the getters return the stored collections themselves, so changes
 * through them reach this object.
 */
package com.ralsato.material.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapeBean {

    HashMap<String,List<String>> ShapeLib;
    ArrayList<ShapeTitleBean>ShapeTittle;
    String ModifyDate;
    String create;

    public String getCreate() {
        return create;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public HashMap<String, List<String>> getShapeLib() {
        return ShapeLib;
    }

    public ArrayList<ShapeTitleBean> getShapeTittle() {
        return ShapeTittle;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public void setShapeLib(HashMap<String, List<String>> shapeLib) {
        ShapeLib = shapeLib;
    }

    public void setShapeTittle(ArrayList<ShapeTitleBean> shapeTittle) {
        ShapeTittle = shapeTittle;
    }
}
