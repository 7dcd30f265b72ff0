/*
 * Adds no fields; only the inherited code and msg exist.
 */
package com.ralsato.account.moudle;

public class RegisterModel extends BaseModel {
}
