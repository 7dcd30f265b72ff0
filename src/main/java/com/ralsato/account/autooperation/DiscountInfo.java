package com.ralsato.account.autooperation;

/** What RenderContentBindView.getDiscount answers for a ProductDiscountType; no caller reads a member yet. */
public final class DiscountInfo {
}
