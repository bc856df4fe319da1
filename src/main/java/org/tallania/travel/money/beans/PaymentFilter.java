/*
 * Holds the two Calendar bounds that FilterUtil turns into query parameters. The getters return
 * the same objects the constructor received.
 */
package org.tallania.travel.money.beans;

import java.util.Calendar;

/** A date range of payments: from is included, until is not. */
public class PaymentFilter {

    private final Calendar from;
    private final Calendar until;

    public PaymentFilter(Calendar from, Calendar until) {
        this.from = from;
        this.until = until;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getUntil() {
        return until;
    }
}
