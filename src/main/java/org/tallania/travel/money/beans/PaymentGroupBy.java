/*
 * Chooses how the payment list is split into groups. Each constant maps a payment to a key, and
 * rows with equal keys share a group.
 */
package org.tallania.travel.money.beans;

import com.google.common.base.Function;

import java.util.Calendar;
import java.util.Locale;

import org.tallania.travel.money.loader.PaymentListRow;
import org.tallania.travel.money.util.CalendarUtil;

/**
 * How the payment list is grouped: the grouping function gives a row its group's key, the formatter
 * that group's INFO row name.
 */
public enum PaymentGroupBy {
    /**
     * NONE has no grouping function, so getGroupingFunction returns null for it.
     */
    NONE(null),
    DAY(payment -> CalendarUtil.formatDay(payment.getDate())),
    /**
     * getWeekYear is paired with WEEK_OF_YEAR, so a late-December day that counts as week 1 gets
     * the next year's number. Week 5 prints as W05.
     */
    WEEK(payment -> String.format(Locale.US, "%d-W%02d", payment.getDate().getWeekYear(),
            payment.getDate().get(Calendar.WEEK_OF_YEAR))),
    /**
     * %<tm reuses the same Calendar argument, which gives the year and a two-digit month.
     */
    MONTH(payment -> String.format(Locale.US, "%tY-%<tm", payment.getDate())),
    CATEGORY(Payment::getCategoryName);

    private final Function<PaymentListRow, Object> groupingFunction;

    PaymentGroupBy(Function<Payment, Object> paymentKey) {
        // The cast only accepts rows whose getRow() returns a Payment; any other row object throws
        // ClassCastException.
        groupingFunction = paymentKey == null ? null : row -> paymentKey.apply((Payment) row.getRow());
    }

    public Function<PaymentListRow, Object> getGroupingFunction() {
        return groupingFunction;
    }

    /**
     * The key becomes the INFO name unchanged, as text: DAY keys show as yyyy-MM-dd and CATEGORY
     * keys as the category name.
     */
    public Function<Object, String> getInfoNameFormatter() {
        return String::valueOf;
    }
}
