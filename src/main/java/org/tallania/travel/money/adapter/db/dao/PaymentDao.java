/*
 * Writes payments and their per-person bookings through the shared database adapter. insert must
 * run first, because the uuid it returns is the payment_uuid that every addBooking call for that
 * payment needs.
 */
package org.tallania.travel.money.adapter.db.dao;

import java.util.Calendar;
import java.util.UUID;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.util.CalendarUtil;

public class PaymentDao {

    private final TravelMoneyDbAdapter dbAdapter;

    @Inject
    public PaymentDao(TravelMoneyDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public String insert(String currency, String reason, String categoryUuid, Calendar date) {
        // A new random uuid on each call means two identical inserts make two separate payments.
        String uuid = UUID.randomUUID().toString();
        // The column list is in the same order as the values after it. The date is stored as
        // fixed-width CalendarUtil text, so string order matches date order.
        dbAdapter.replace("payments", "uuid, currency, reason, category_uuid, date", uuid, currency, reason, categoryUuid,
                CalendarUtil.format(date));
        return uuid;
    }

    /** Books an amount of a payment on a person: bookType 1 is a credit (who paid), 2 a debit. */
    public void addBooking(String paymentUuid, String personUuid, int bookType, double amount) {
        dbAdapter.replace("bookings", "uuid, payment_uuid, person_uuid, bookType, amount", UUID.randomUUID().toString(), paymentUuid,
                personUuid, bookType, amount);
    }
}
