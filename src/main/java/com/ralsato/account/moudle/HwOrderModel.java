/*
 * Declares no payload of its own, only BaseModel's code and msg.
 */
package com.ralsato.account.moudle;

public class HwOrderModel extends BaseModel {
}
