/*
 * Carries just the inherited code and msg, with no payload.
 */
package com.ralsato.account.moudle;

public class ConfirmStatusModel extends BaseModel {
}
