/*
 * One entry of the payment list: a row type plus an untyped object, which PaymentGroupBy casts to
 * Payment.
 */
package org.tallania.travel.money.loader;

public class PaymentListRow {

    private final PaymentListRowType type;
    private final Object row;

    public PaymentListRow(PaymentListRowType type, Object row) {
        this.type = type;
        this.row = row;
    }

    public PaymentListRowType getType() {
        return type;
    }

    public Object getRow() {
        return row;
    }
}
