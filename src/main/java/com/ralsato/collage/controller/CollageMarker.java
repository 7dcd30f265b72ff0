package com.ralsato.collage.controller;

/**
 * 标记接口
 */

public interface CollageMarker {

}
