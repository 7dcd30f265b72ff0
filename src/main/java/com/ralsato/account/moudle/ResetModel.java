/*
 * Holds nothing beyond the code and msg it inherits.
 */
package com.ralsato.account.moudle;

public class ResetModel extends BaseModel {
}
