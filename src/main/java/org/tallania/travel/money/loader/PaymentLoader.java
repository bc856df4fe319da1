/*
 * Runs one SQLite query for the payments of the active person grouping and turns each result row
 * into a Payment wrapped as a list row. When a grouping function is supplied, it puts a summary
 * info row before each group's payments. loadInBackground builds the SQL from the optional filter,
 * reads the cursor through column positions looked up once, then passes the flat list to addInfo.
 * The lifecycle overrides keep the last result in paymentListRows so that a restart can hand it
 * over again without querying. fetchPaymentAsBean reuses the same select and row mapping to read
 * one payment by id on the calling thread.
 */
package org.tallania.travel.money.loader;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.google.common.base.Function;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.beans.CategoryType;
import org.tallania.travel.money.beans.Payment;
import org.tallania.travel.money.beans.PaymentFilter;
import org.tallania.travel.money.beans.PaymentGroupBy;
import org.tallania.travel.money.beans.PaymentInfoRow;
import org.tallania.travel.money.util.CalendarUtil;
import org.tallania.travel.money.util.FilterUtil;

/**
 * Loads payments as list rows; the list can contain mixed rows (info rows and data rows)
 */
public class PaymentLoader extends AsyncTaskLoader<List<PaymentListRow>> {

    /**
     * Last result passed to deliverResult; onStartLoading hands it over again and onReset clears
     * it.
     */
    private List<PaymentListRow> paymentListRows;

    private final TravelMoneyDbAdapter dbAdapter;
    /**
     * Not final because onReset sets it to null; with a null filter, constructQuery falls back to
     * date-descending order with no extra conditions.
     */
    private PaymentFilter filter;
    private final PaymentGroupBy paymentGroupBy;

    /**
     * Correlated subqueries gather the credit names with rounded amounts and the payee list from
     * type 1 bookings, and the debit names from type 2 bookings. They also give the sum of
     * positive type 1 amounts as amount and that sum times the rate as homeAmount. The joins keep
     * only payments that have a person in the grouping named by the grouping_active preference and
     * a rate into the home_currency preference valid on the payment date; a null validTo counts as
     * open-ended. The text ends inside the last join condition, so appended text continues it.
     */
    private static final String SQL_GET_PAYMENTS = "select pay.[_id] as _id,  \n" +
            "   (select group_concat(' ' || per2.[name] || ' (' || round(b2.[amount],2) || ')')  \n" +
            "      from [bookings] b2  \n" +
            "      join [persons] per2  \n" +
            "      on b2.[person_uuid] = per2.[uuid]  \n" +
            "      where b2.[payment_uuid] = pay.[uuid]  \n" +
            "      and b2.[bookType] = 1      \n" +
            "      and b2.[isDelete] != 1) as creditnames, \n" +
            "   (select group_concat( per6.[name], ', ' )  \n" +
            "      from [bookings] b6  \n" +
            "      join [persons] per6  \n" +
            "      on b6.[person_uuid] = per6.[uuid]  \n" +
            "      where b6.[payment_uuid] = pay.[uuid]  \n" +
            "      and b6.[bookType] = 1      \n" +
            "      and b6.[isDelete] != 1) as payees, \n" +
            "   (select group_concat(' ' || per3.[name] || ' (' || round(b3.[amount],2) || ')')  \n" +
            "      from [bookings] b3 \n" +
            "      join [persons] per3 \n" +
            "      on b3.[person_uuid] = per3.[uuid] \n" +
            "      where b3.[payment_uuid] = pay.[uuid] \n" +
            "      and b3.[bookType] = 2      \n" +
            "      and b3.[isDelete] != 1) as debitnames,\n" +
            "   (select sum(b4.amount)  \n" +
            "      from [bookings] b4  \n" +
            "      join [persons] per4  \n" +
            "      on b4.[person_uuid] = per4.[uuid]  \n" +
            "      where b4.[payment_uuid] = pay.[uuid]  \n" +
            "      and b4.[bookType] = 1      \n" +
            "      and b4.[amount] > 0      \n" +
            "      and b4.[isDelete] != 1) as amount,       \n" +
            "   (select sum(b5.amount) * r.[rate] \n" +
            "      from [bookings] b5  \n" +
            "      join [persons] per5  \n" +
            "      on b5.[person_uuid] = per5.[uuid]  \n" +
            "      where b5.[payment_uuid] = pay.[uuid]  \n" +
            "      and b5.[bookType] = 1      \n" +
            "      and b5.[amount] > 0     \n" +
            "      and b5.[isDelete] != 1) as homeAmount,      \n" +
            "   pay.[currency] as currency,\n" +
            "   r.[toCode] as homeCurrency,\n" +
            "   pay.[reason] as reason,  \n" +
            "   c.[_id] as category_id,  \n" +
            "   c.[catName] as catName,  \n" +
            "   c.[catIcon] as catIcon,  \n" +
            "   c.[type],  \n" +
            "   round(r.[rate], 4) as rate,   \n" +
            "   pay.[date] as date,  \n" +
            "   pay.[accuracy],  \n" +
            "   pay.[altitude],  \n" +
            "   pay.[locationprovider], \n" +
            "   pay.[place_name],  \n" +
            "   pay.[address],  \n" +
            "   pay.[place_id]  \n" +
            "   from [payments] pay     \n" +
            "   join [categories] c on pay.[category_uuid] = c.[uuid] and c.[isDelete] != 1\n" +
            "   join [bookings] b on pay.[uuid] = b.[payment_uuid]  and b.[isDelete] != 1  \n" +
            "   join [persons] per on per.[uuid] = b.[person_uuid] and per.[isDelete] != 1\n" +
            "   join [groupings] g on per.[group_uuid] = g.[uuid] and g.[isDelete] != 1\n" +
            "        and g.[uuid] = (select [prefValue] from [preferences] where [prefName] = 'grouping_active')\n" +
            "   join [rates] r on pay.[currency] = r.[fromCode] \n" +
            "       and r.[toCode] = (select pre.prefValue from [preferences] pre WHERE pre.prefName = 'home_currency') \n" +
            "       and pay.[date] between r.[validFrom] and ifnull(r.[validTo], '2999-12-31T23:59:59.999') and pay.[isDelete] != 1";

    /**
     * Collapses the repeated rows produced by the bookings and persons joins to one row per
     * payment.
     */
    private static final String PAYMENT_GROUP_BY = " group by pay.[_id]";

    private static final String SQL_GET_PAYMENTS_ORDER_DESC = SQL_GET_PAYMENTS + PAYMENT_GROUP_BY + " order by pay.[date] desc";

    /**
     * Extends the last join condition with the id and has no group by, so a payment with several
     * bookings can yield several rows; fetchPaymentAsBean reads only the first.
     */
    private static final String SQL_GET_PAYMENT_BY_ID = SQL_GET_PAYMENTS + " and pay.[_id] = ?";

    public PaymentLoader(Context context, TravelMoneyDbAdapter dbAdapter, PaymentFilter filter, PaymentGroupBy paymentGroupBy) {
        super(context);
        this.dbAdapter = dbAdapter;
        this.filter = filter;
        this.paymentGroupBy = paymentGroupBy;
    }

    @Override
    public List<PaymentListRow> loadInBackground() {

        // FilterUtil.values supplies the arguments bound with the query, so they have to match the
        // placeholders in the filter text that constructQuery inserts.
        Cursor paymentsCursor = dbAdapter.doAtomicRawQuery(constructQuery(filter), FilterUtil.values(filter));
        final List<PaymentListRow> paymentListRowList = new ArrayList<>();

        try {
            if (paymentsCursor.moveToFirst()) {
                // Column positions are looked up once per cursor rather than once per row.
                final PaymentQueryColumnIndexes indexes = new PaymentQueryColumnIndexes(paymentsCursor);

                do {
                    Payment payment = getPayment(paymentsCursor, indexes);

                    PaymentListRow paymentListRow = new PaymentListRow(PaymentListRowType.PAYMENT, payment);
                    paymentListRowList.add(paymentListRow);
                } while (paymentsCursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if mapping a row throws.
            paymentsCursor.close();
        }

        // Without a group-by setting or grouping function, the flat payment rows are returned in
        // the query's order.
        if (paymentGroupBy != null && paymentGroupBy.getGroupingFunction() != null) {
            return addInfo(paymentListRowList, paymentGroupBy.getGroupingFunction(), paymentGroupBy.getInfoNameFormatter());
        } else {
            return paymentListRowList;
        }
    }

    // add info about grouping as separate rows:
    //  - group info
    //  - resp. group payments
    private List<PaymentListRow> addInfo(List<PaymentListRow> paymentListRowList,
                                         Function<PaymentListRow, Object> groupingFunction,
                                         Function<Object, String> nameFormatter) {

        // Guava's index keeps keys in order of first appearance and each key's rows in input
        // order, so groups follow the query's sort; a null key from the grouping function makes it
        // throw.
        Multimap<Object, PaymentListRow> mm = Multimaps.index(paymentListRowList, groupingFunction);
        List<PaymentListRow> paymentListRows = new ArrayList<>();

        // For each key the output gets one INFO row followed by that group's PAYMENT rows, e.g.
        // keys A and B with two and one payments give A-info, p1, p2, B-info, p3.
        for (Object groupingKey : mm.keySet()) {
            Collection<PaymentListRow> paymentListRowCollection = mm.get(groupingKey);

            BigDecimal homeAmountSum = BigDecimal.ZERO;
            BigDecimal amountSum = BigDecimal.ZERO;
            // Set once two summed payments in the group differ in currency; it then blanks the
            // original-currency total.
            boolean mixedOriginCurrency = false;

            String currencyCode = null;
            String homeCurrencyCode = null;

            for (PaymentListRow paymentListRow : paymentListRowCollection) {
                // Every row in the multimap comes from loadInBackground as a PAYMENT row wrapping
                // a Payment, so the cast holds.
                Payment payment = (Payment) paymentListRow.getRow();

                // MONEY_TRANSFER rows are not summed, so their currency does not mark the group as mixed.
                if (!mixedOriginCurrency && currencyCode != null && payment.getCategoryType() != CategoryType.MONEY_TRANSFER.getId()
                        && !currencyCode.equals(payment.getCurrencyCode())) {
                    // The flag never goes back to false; the check compares against the previous
                    // summed payment's currency, so EUR followed by USD marks the group as mixed.
                    mixedOriginCurrency = true;
                }

                /* ignore amount for MONEY_TRANSFER */
                if (payment.getCategoryType() != CategoryType.MONEY_TRANSFER.getId()) {
                    homeAmountSum = homeAmountSum.add(BigDecimal.valueOf(payment.getHomeAmount()));
                    // Taken from the last summed payment, so it stays null when a group holds only
                    // money transfers.
                    homeCurrencyCode = payment.getHomeCurrencyCode();

                    currencyCode = payment.getCurrencyCode();
                    amountSum = amountSum.add(BigDecimal.valueOf(payment.getAmount()));
                }
            }

            // Doubles go through BigDecimal.valueOf and are rounded only after summing: 10.005
            // plus 2.0 gives 12.005, which HALF_UP rounds to 12.01.
            homeAmountSum = homeAmountSum.setScale(2, RoundingMode.HALF_UP);

            if (!mixedOriginCurrency) {
                amountSum = amountSum.setScale(2, RoundingMode.HALF_UP);
            } else {
                // A sum across currencies has no single currency, so the info row carries only the
                // home-currency total.
                amountSum = null;
                currencyCode = null;
            }

            // The count includes money transfers, even though both sums leave them out.
            PaymentInfoRow paymentInfoRow = new PaymentInfoRow(groupingKey,
                    nameFormatter.apply(groupingKey),
                    paymentListRowCollection.size(),
                    homeAmountSum,
                    homeCurrencyCode,
                    amountSum,
                    currencyCode);
            paymentListRows.add(new PaymentListRow(PaymentListRowType.INFO, paymentInfoRow));

            // A group's payments come directly after its info row.
            paymentListRows.addAll(paymentListRowCollection);
        }

        return paymentListRows;
    }

    private Payment getPayment(Cursor paymentsCursor, PaymentQueryColumnIndexes idx) {
        // Maps the row the cursor is currently on; the cursor must already be positioned, and idx
        // must come from a cursor with the same columns.
        double amount = paymentsCursor.getDouble(idx.amountIdx);

        Payment payment = new Payment(paymentsCursor.getLong(idx.idIdx),
                amount,
                paymentsCursor.getString(idx.currencyIdx),
                paymentsCursor.getString(idx.reasonIdx),
                paymentsCursor.getString(idx.catNameIdx),
                CalendarUtil.parse(paymentsCursor.getString(idx.dateIdx))
        );
        payment.setCreditNames(paymentsCursor.getString(idx.creditIdx));
        payment.setPayees(paymentsCursor.getString(idx.payeesIdx));
        payment.setDebitNames(paymentsCursor.getString(idx.debitIdx));
        payment.setHomeAmount(paymentsCursor.getDouble(idx.homeAmountIdx));
        payment.setHomeCurrencyCode(paymentsCursor.getString(idx.homeCurrencyIdx));
        payment.setCategoryId(paymentsCursor.getInt(idx.categoryIdIdx));
        // The raw type id is stored so that addInfo can compare it with the id of
        // CategoryType.MONEY_TRANSFER.
        payment.setCategoryType(paymentsCursor.getInt(idx.categoryTypeIdx));
        payment.setCategoryIcon(paymentsCursor.getString(idx.categoryIconIdx));

        payment.setPlaceName(paymentsCursor.getString(idx.placeNameIdx));
        payment.setAddress(paymentsCursor.getString(idx.addressIdx));
        payment.setPlaceId(paymentsCursor.getString(idx.placeIdIdx));

        return payment;
    }

    @Override
    public void deliverResult(List<PaymentListRow> paymentBeans) {
        // Caches the result even while stopped, so that onStartLoading can hand it over later.
        this.paymentListRows = paymentBeans;
        if (isStarted()) {
            super.deliverResult(paymentBeans);
        }
    }

    @Override
    protected void onStartLoading() {
        if (paymentListRows != null) {
            // Cached rows reach the caller at once; a new query runs only if the content changed
            // or nothing is cached yet.
            deliverResult(paymentListRows);
        }

        if (takeContentChanged() || paymentListRows == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels any query in progress but keeps the cached rows.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
        // Dropping the cache makes the next start run a fresh query; with the filter cleared, that
        // query takes the null-filter branch of constructQuery.
        paymentListRows = null;
        filter = null;
    }

    public Payment fetchPaymentAsBean(long paymentId) {

        // Runs on the calling thread rather than through the loader, and returns null when no row
        // matches the id.
        Cursor paymentsCursor = dbAdapter.doAtomicRawQuery(SQL_GET_PAYMENT_BY_ID, String.valueOf(paymentId));
        try {
            if (paymentsCursor.moveToFirst()) {
                final PaymentQueryColumnIndexes indexes = new PaymentQueryColumnIndexes(paymentsCursor);
                return getPayment(paymentsCursor, indexes);
            } else {
                return null;
            }
        } finally {
            paymentsCursor.close();
        }
    }

    private String constructQuery(PaymentFilter filter) {
        /*
         * start query
         */
        String query;

        if (filter != null) {

            /*
             * construct filter
             */
            query = SQL_GET_PAYMENTS + FilterUtil.filter(filter) + PAYMENT_GROUP_BY + FilterUtil.sortBy(filter);
        } else {
            query = SQL_GET_PAYMENTS_ORDER_DESC;
        }

        return query;
    }

    /**
     * Holds the column positions for one cursor; getColumnIndex returns -1 for a name the query
     * does not produce.
     */
    private class PaymentQueryColumnIndexes {
        private final int idIdx;
        private final int currencyIdx;
        private final int amountIdx;
        private final int homeAmountIdx;
        private final int homeCurrencyIdx;
        private final int catNameIdx;
        private final int categoryIdIdx;
        private final int categoryTypeIdx;
        private final int categoryIconIdx;
        private final int dateIdx;
        private final int reasonIdx;
        private final int creditIdx;
        private final int payeesIdx;
        private final int debitIdx;

        private final int placeNameIdx;
        private final int addressIdx;
        private final int placeIdIdx;

        private PaymentQueryColumnIndexes(Cursor paymentsCursor) {
            idIdx = paymentsCursor.getColumnIndex("_id");
            currencyIdx = paymentsCursor.getColumnIndex("currency");
            amountIdx = paymentsCursor.getColumnIndex("amount");
            homeAmountIdx = paymentsCursor.getColumnIndex("homeAmount");
            homeCurrencyIdx = paymentsCursor.getColumnIndex("homeCurrency");
            catNameIdx = paymentsCursor.getColumnIndex("catName");
            categoryIdIdx = paymentsCursor.getColumnIndex("category_id");
            // The category type column is selected without an alias, so the cursor exposes it as
            // type.
            categoryTypeIdx = paymentsCursor.getColumnIndex("type");
            categoryIconIdx = paymentsCursor.getColumnIndex("catIcon");
            dateIdx = paymentsCursor.getColumnIndex("date");
            reasonIdx = paymentsCursor.getColumnIndex("reason");
            creditIdx = paymentsCursor.getColumnIndex("creditnames");
            payeesIdx = paymentsCursor.getColumnIndex("payees");
            debitIdx = paymentsCursor.getColumnIndex("debitnames");

            placeNameIdx = paymentsCursor.getColumnIndex("place_name");
            addressIdx = paymentsCursor.getColumnIndex("address");
            placeIdIdx = paymentsCursor.getColumnIndex("place_id");
        }
    }
}
