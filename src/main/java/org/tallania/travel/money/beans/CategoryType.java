/*
 * Lists the two category kinds, each with a fixed int id returned by getId.
 */
package org.tallania.travel.money.beans;

public enum CategoryType {
    EXPENSE(1),
    MONEY_TRANSFER(2);

    private final int id;

    CategoryType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
