/*
 * Declares no fields beyond BaseModel's code and msg envelope.
 */
package com.ralsato.account.moudle;

public class BindAuthModel extends BaseModel {
}
