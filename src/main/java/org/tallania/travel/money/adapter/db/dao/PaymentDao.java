package org.tallania.travel.money.adapter.db.dao;

import android.content.ContentValues;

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
        String uuid = UUID.randomUUID().toString();
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("currency", currency);
        values.put("reason", reason);
        values.put("category_uuid", categoryUuid);
        values.put("date", CalendarUtil.format(date));
        dbAdapter.replace("payments", values);
        return uuid;
    }

    /**
     * Books an amount of a payment on a person: bookType 1 is a credit (who paid), 2 a debit.
     */
    public void addBooking(String paymentUuid, String personUuid, int bookType, double amount) {
        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("payment_uuid", paymentUuid);
        values.put("person_uuid", personUuid);
        values.put("bookType", bookType);
        values.put("amount", amount);
        dbAdapter.replace("bookings", values);
    }
}
