package org.tallania.travel.money.loader;

/**
 * A PAYMENT row holds a Payment, an INFO row the PaymentInfoRow of the group that follows it.
 */
public enum PaymentListRowType {
    PAYMENT,
    INFO
}
