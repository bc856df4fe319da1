/*
 * Each fragment starts with a space, so it can be appended straight after an existing where
 * clause.
 */
package org.tallania.travel.money.util;

import org.tallania.travel.money.beans.PaymentFilter;

/** Narrows PaymentLoader's query to a PaymentFilter's dates; values gives the query's parameters. */
public final class FilterUtil {

    public static String filter(PaymentFilter filter) {
        // The two placeholders take from and until in the same order in which values returns them.
        return " and pay.[date] >= ? and pay.[date] < ?";
    }

    public static String sortBy(PaymentFilter filter) {
        return " order by pay.[date] desc";
    }

    public static String[] values(PaymentFilter filter) {
        // A null filter gives an empty parameter array.
        if (filter == null) {
            return new String[0];
        }
        return new String[]{CalendarUtil.format(filter.getFrom()), CalendarUtil.format(filter.getUntil())};
    }
}
