package org.tallania.travel.money.beans;

/**
 * Kind of a category, stored as its id in the categories' type column.
 */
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
