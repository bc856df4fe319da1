/*
 * Holds one group's summary for the list: a payment count, a sum in the home currency and a sum in
 * the payments' own currency.
 */
package org.tallania.travel.money.beans;

import java.math.BigDecimal;

/** Summary of one group of payments; amountSum and currencyCode are null when the group mixes currencies. */
public class PaymentInfoRow {

    private final String name;
    private final int count;
    private final BigDecimal homeAmountSum;
    private final String homeCurrencyCode;
    private final BigDecimal amountSum;
    private final String currencyCode;

    /**
     * In the tests, a day with a 20 EUR dinner and a transfer, at 1 EUR = 1.1 USD, gives count 2,
     * homeAmountSum 22.00 USD and amountSum 20.00 EUR.
     */
    public PaymentInfoRow(Object groupingKey, String name, int count, BigDecimal homeAmountSum, String homeCurrencyCode,
                          BigDecimal amountSum, String currencyCode) {
        this.name = name;
        this.count = count;
        this.homeAmountSum = homeAmountSum;
        this.homeCurrencyCode = homeCurrencyCode;
        this.amountSum = amountSum;
        this.currencyCode = currencyCode;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public BigDecimal getHomeAmountSum() {
        return homeAmountSum;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public BigDecimal getAmountSum() {
        return amountSum;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
