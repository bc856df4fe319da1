/*
 * Tells a single payment row apart from a group's INFO summary row.
 */
package org.tallania.travel.money.loader;

public enum PaymentListRowType {
    PAYMENT,
    INFO
}
