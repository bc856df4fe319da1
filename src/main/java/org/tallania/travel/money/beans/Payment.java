/*
 * Holds one payment for display. Six values are fixed by the constructor and the rest are filled
 * in later through setters. A field whose setter has not run keeps its Java default: null, 0 or
 * 0.0.
 */
package org.tallania.travel.money.beans;

import java.util.Calendar;

/** One payment as PaymentLoader reads it: amounts are the sums of its credit bookings. */
public class Payment {

    private final long id;
    private final double amount;
    private final String currencyCode;
    private final String reason;
    private final String categoryName;
    /**
     * getDate returns this same Calendar object, so a caller that changes it also changes this
     * payment's date.
     */
    private final Calendar date;

    private String creditNames;
    private String payees;
    private String debitNames;
    /**
     * This is the amount in the home currency. In the tests, a 10 EUR payment at a rate of 1.1
     * reads back as 11.0.
     */
    private double homeAmount;
    private String homeCurrencyCode;
    /**
     * categoryId, categoryType and categoryIcon are set later through setters. categoryName is
     * fixed at construction and is what PaymentGroupBy.CATEGORY groups by.
     */
    private int categoryId;
    private int categoryType;
    private String categoryIcon;
    private String placeName;
    private String address;
    private String placeId;

    /**
     * amount is in the payment's own currency and goes with currencyCode. homeAmount and
     * homeCurrencyCode are set separately.
     */
    public Payment(long id, double amount, String currencyCode, String reason, String categoryName, Calendar date) {
        this.id = id;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.reason = reason;
        this.categoryName = categoryName;
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getReason() {
        return reason;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Calendar getDate() {
        return date;
    }

    public String getCreditNames() {
        return creditNames;
    }

    public void setCreditNames(String creditNames) {
        this.creditNames = creditNames;
    }

    public void setPayees(String payees) {
        this.payees = payees;
    }

    public String getDebitNames() {
        return debitNames;
    }

    public void setDebitNames(String debitNames) {
        this.debitNames = debitNames;
    }

    public double getHomeAmount() {
        return homeAmount;
    }

    public void setHomeAmount(double homeAmount) {
        this.homeAmount = homeAmount;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public void setHomeCurrencyCode(String homeCurrencyCode) {
        this.homeCurrencyCode = homeCurrencyCode;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
