/*
 * Adds nothing to BaseModel; callers see only code and msg.
 */
package com.ralsato.account.moudle;

public class BindPhoneModel extends BaseModel {
}
