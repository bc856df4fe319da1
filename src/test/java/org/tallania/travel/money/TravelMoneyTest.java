/*
 * Exercises the app end to end under Robolectric: trips, the grouped payment list, QR-code
 * sharing, transfers, crash reporting and statistics. Shared helpers start the launcher activity,
 * add a fixed data set directly through PaymentDao, and poll the main looper for loader results.
 * Tests that restart the app reset the Toothpick scopes and call the application's onCreate again.
 */
package org.tallania.travel.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.tallania.travel.money.adapter.db.dao.PaymentDao;
import org.tallania.travel.money.beans.PaymentGroupBy;
import org.tallania.travel.money.free.R;
import org.tallania.travel.money.loader.PaymentLoader;
import org.tallania.travel.money.util.CalendarUtil;

import toothpick.Toothpick;

@RunWith(RobolectricTestRunner.class)
public class TravelMoneyTest {

    @After
    public void resetScopes() {
        // Dropping every Toothpick scope after each test means the next test's activity does not
        // get instances left over from this one.
        Toothpick.reset();
    }

    @Test
    public void appStartsAndTripsAreAddedChosenEditedAndDeleted() {
        TravelMoneyMainActivity activity = start().get();
        // A fresh database reads USD as the home currency.
        assertEquals("USD", activity.currencyService.getHomeCurrency());
        // A name made of only a space is refused with a toast.
        addTrip(activity, " ", "Anna");
        assertEquals("A trip needs a name", getTextOfLatestToast());
        addTrip(activity, "Rome", "Anna, Ben, Carl");
        addTrip(activity, "Oslo", "Dora,Emil");
        ViewGroup trips = activity.mDrawerGroupingTableLayout;
        // Once two trips exist, the first drawer row is selected. Clicking the second row moves
        // the selection, and that trip, whose uuid is kept as rome, is the one edited below.
        assertTrue(trips.getChildAt(0).isSelected());
        trips.getChildAt(1).performClick();
        assertFalse(trips.getChildAt(0).isSelected());
        String rome = activity.groupingDao.getActiveUuid();

        activity.editTripButton.performClick();
        // Removing a name from the person list sets isDelete = 1 on that row instead of deleting
        // it. A new name is added and the names that were kept stay.
        enterTrip("Roma", "Anna, Carl, Gina");
        assertEquals("[Oslo, Roma]", activity.groupingDao.getGroupings().values().toString());
        assertEquals("[Anna, Carl, Gina]", activity.personDao.getPersons(rome).values().toString());
        assertEquals("1", activity.mDbHelper.queryString("select isDelete from persons where name = 'Ben'"));

        // After the first deletion the remaining trip becomes active. After the second there is no
        // active uuid, String.valueOf turns that null into the key "null", and the lookup returns
        // the expected null.
        for (String left : new String[]{"Oslo", null}) {
            activity.deleteTripButton.performClick();
            getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(left, activity.groupingDao.getGroupings().get(String.valueOf(activity.groupingDao.getActiveUuid())));
        }
        // With no trips left the drawer is empty, and editing asks the user to choose a trip
        // first.
        assertEquals(0, trips.getChildCount());
        activity.editTripButton.performClick();
        assertEquals("Add or choose a trip first", getTextOfLatestToast());
    }

    @Test
    public void paymentListGroupsByDayWithoutTransfersInTheSums() throws Exception {
        TravelMoneyMainActivity activity = addRome(start().get());
        activity.groupByDay.performClick();
        // On the third day, a 20 EUR dinner and a 7 USD transfer count as 2, but the sum leaves
        // out the transfer, giving 20 × 1.1 = 22.00 USD. The GBP payment has no rate and is not
        // among the seven rows. The replaceAll cuts each row from its first line break to the next
        // comma, so only the last row, with no comma after it, keeps its extra lines.
        assertEquals("[2026-12-03 (2): 22.00 USD / 20.00 EUR, 2026-12-03  Dinner, 2026-12-03  Transfer, 2026-12-02 (1): 5.00 USD / 5.00 USD, "
                + "2026-12-02  Hostel, 2026-12-01 (1): 11.00 USD / 10.00 EUR, 2026-12-01  Pizza\nAnna (10.0) → Ben (10.0)\n"
                + "10.00 EUR = 11.00 USD]", listed(activity, 7).toString().replaceAll("\n[^,]*,", ","));

        // A loader with no filter and NONE grouping is built directly to check fetching a single
        // payment.
        PaymentLoader loader = new PaymentLoader(activity, activity.mDbHelper, null, PaymentGroupBy.NONE);
        long pizza = Long.parseLong(activity.mDbHelper.queryString("select _id from payments where reason = 'Pizza'"));
        // 10 EUR at a rate of 1.1 gives a home amount of 11.0. An id with no payment row gives
        // null.
        assertEquals(11.0, loader.fetchPaymentAsBean(pizza).getHomeAmount(), 1e-9);
        assertNull(loader.fetchPaymentAsBean(999));
    }

    @Test
    public void sharedTripIsJoinedByScanningItsCode() throws Exception {
        TravelMoneyMainActivity activity = start().get();
        addTrip(activity, "Rome", "Anna, Ben");
        String rome = activity.groupingDao.getActiveUuid();
        Map<String, String> persons = activity.personDao.getPersons(rome);
        activity.shareTripButton.performClick();
        // The QR code is read back from the bitmap in the share dialog's ImageView. It is decoded
        // with the pure-barcode hint because it is a clean generated image.
        Bitmap qrCode = ((BitmapDrawable) ((ImageView) shadowOf(getLatestAlertDialog()).getView()).getDrawable()).getBitmap();
        int size = qrCode.getWidth();
        int[] pixels = new int[size * size];
        qrCode.getPixels(pixels, 0, size, 0, 0, size, size);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();

        // Resetting the scopes, deleting the database and rerunning onCreate gives an empty
        // install, which then joins the trip by scanning.
        Application app = RuntimeEnvironment.getApplication();
        Toothpick.reset();
        app.deleteDatabase("travelmoney.db");
        app.onCreate();
        TravelMoneyMainActivity joined = start().get();
        scan(joined, text);
        // Scanning the same code twice still leaves two persons, so joining again adds no
        // duplicates.
        scan(joined, text);
        assertEquals(rome, joined.groupingDao.getActiveUuid());
        assertEquals(persons, joined.personDao.getPersons(rome));
        assertEquals("2", joined.mDbHelper.queryString("select count(*) from persons"));
        // JSON without a uuid is refused with a toast and adds no trip.
        scan(joined, "{\"name\": \"no uuid\"}");
        assertEquals("This QR code holds no trip", getTextOfLatestToast());
        assertEquals(1, joined.groupingDao.getGroupings().size());
    }

    /**
     * Clicks the scan button and checks that it started the ZXing scan intent for a result. It
     * then returns the given text to that intent as SCAN_RESULT and idles so the result gets
     * handled.
     */
    private static void scan(Activity activity, String text) {
        activity.findViewById(R.id.main_scan_qrcode_button).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        idle();
    }

    @Test
    public void transferIsSavedAndListedUnlessRefused() throws Exception {
        ActivityController<TravelMoneyMainActivity> main = start();
        DirectPaymentDialogActivity dialog = openTransfer(addRome(main.get()));
        // The amount is checked first. Once 12.5 is entered, the next check requires two different
        // persons.
        dialog.mOkButton.performClick();
        assertEquals("Enter an amount above zero", getTextOfLatestToast());
        dialog.mAmountEditText.setText("12.5");
        dialog.mOkButton.performClick();
        assertEquals("Choose two different persons", getTextOfLatestToast());
        // The currency button starts at the home currency. Picking the first list item gives the
        // EUR that the final row shows.
        assertEquals("USD", dialog.mCurrencyButton.getText().toString());
        dialog.mCurrencyButton.performClick();
        shadowOf(getLatestAlertDialog()).clickOnItem(0);
        dialog.mToNameSpinner.setSelection(1);
        dialog.mOkButton.performClick();
        assertTrue(dialog.isFinishing());

        DirectPaymentDialogActivity cancelled = openTransfer(main.get());
        cancelled.mAmountEditText.setText("3");
        // Cancelling discards the 3 that was entered. After pause and resume the list holds five
        // payments: the four listed trip payments plus the new transfer, which comes first.
        cancelled.cancelButton.performClick();
        main.pause().resume();
        // 12.5 EUR × 1.1 = 13.75 USD, and each side of the transfer shows the full 12.5.
        assertTrue(listed(main.get(), 5).get(0).toString().endsWith("  Transfer\nAnna (12.5) → Ben (12.5)\n12.50 EUR = 13.75 USD"));
    }

    @Test
    public void crashIsPostedOnceAtTheNextStart() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(8089); // the port of the stack_info_url setting
        // Calls the installed default handler directly with a two-level exception, so one record
        // is written to the stackinfos folder.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("outer", new IOException("inner")));
        Application app = RuntimeEnvironment.getApplication();
        Toothpick.reset();
        // Rerunning onCreate after a scope reset repeats startup, which is expected to post the
        // saved record as a URL-encoded form.
        app.onCreate();
        String form = URLDecoder.decode(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.startsWith("package_name=org.tallania.travel.money.free&package_version=1.0&phone_model="));
        // Stack lines are expected to be indented by four spaces, with the cause introduced by
        // "Caused by:".
        assertTrue(form, form.contains("&stacktrace=java.lang.IllegalStateException: outer\n    at org.tallania"));
        assertTrue(form, form.contains("\nCaused by: java.io.IOException: inner\n    at org.tallania"));
        Toothpick.reset();
        // The second startup finds no files, so no request arrives within a second.
        app.onCreate();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        server.shutdown();
    }

    @Test
    public void statisticsSumPerCurrencyAndCategoryWithinTheChosenDays() throws Exception {
        StatisticsFragment statistics = openStatistics(addRome(start().get()));
        // A loader fills the table, which is why the test waits. Row index 3 holds the 10 EUR
        // pizza payment.
        waitFor(() -> statistics.rowsTableLayout.getChildCount() == 4);
        assertEquals("2026-12-01 Pizza 10.00 EUR", texts(statistics.rowsTableLayout).get(3));
        // Per currency: 10 + 20 EUR = 30.00, plus 5.00 USD. The 7 USD transfer and the GBP payment
        // without a rate are left out.
        assertEquals("[EUR 30.00, USD 5.00]", texts(statistics.mCurrencyTableLayout).toString());
        // Per category, in the home currency: Food is 11 + 22 = 33.00 USD and Lodging is 5.00 USD.
        assertEquals("[Food 33.00 USD, Lodging 5.00 USD]", texts(statistics.mCategoryTableLayout).toString());
        statistics.filterButton.performClick();
        // Thumb indices 1 to 2 keep the second and third days, so the 10 EUR pizza drops out and
        // 20.00 EUR remains.
        statistics.rangeBar.setThumbIndices(1, 2);
        assertEquals("2026-12-02", statistics.dateFrom.getText().toString());
        waitFor(() -> statistics.rowsTableLayout.getChildCount() == 3);
        assertEquals("[EUR 20.00, USD 5.00]", texts(statistics.mCurrencyTableLayout).toString());
    }

    /**
     * Joins the text of every cell in each row with single spaces and trims the leading space,
     * giving one string per table row.
     */
    private static List<String> texts(ViewGroup rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String text = "";
            for (int j = 0; j < ((ViewGroup) rows.getChildAt(i)).getChildCount(); j++) {
                text += " " + ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(j)).getText();
            }
            texts.add(text.trim());
        }
        return texts;
    }

    /**
     * Waits until the payment list adapter holds exactly count items, then returns them in list
     * order. Any other count fails the waitFor assertion.
     */
    static List<Object> listed(TravelMoneyMainActivity activity, int count) throws InterruptedException {
        ListAdapter list = ((ListView) activity.findViewById(R.id.payment_list)).getAdapter();
        waitFor(() -> list.getCount() == count);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getItem(i));
        }
        return rows;
    }

    /**
     * Clicks the transfer menu item, takes the Intent the main activity started, and builds the
     * dialog activity from it with setup, so it is created, started and resumed.
     */
    static DirectPaymentDialogActivity openTransfer(TravelMoneyMainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_transfer);
        return Robolectric.buildActivity(DirectPaymentDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Idling lets the pending fragment change run before the fragment is looked up in
     * android.R.id.content.
     */
    static StatisticsFragment openStatistics(TravelMoneyMainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_statistics);
        idle();
        return (StatisticsFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Builds the activity from the launcher Intent that the package manager resolves, first
     * asserting that it names TravelMoneyMainActivity, so the manifest's launcher entry is checked
     * too.
     */
    static ActivityController<TravelMoneyMainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TravelMoneyMainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(TravelMoneyMainActivity.class, launch).setup();
    }

    /**
     * Fills the latest trip dialog's name field and its comma-separated persons field, then
     * confirms and idles.
     */
    static void enterTrip(String name, String persons) {
        AlertDialog dialog = getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.trip_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.trip_persons)).setText(persons);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void addTrip(TravelMoneyMainActivity activity, String name, String persons) {
        activity.addTripButton.performClick();
        enterTrip(name, persons);
    }

    /** Oslo with a payment; active Rome (Anna, Ben), 1 EUR = 1.1 USD, payments on three days, one without a rate. */
    static TravelMoneyMainActivity addRome(TravelMoneyMainActivity activity) {
        // Oslo is added and made active first, so its payment is booked on Oslo's persons. Rome is
        // added next and stays active for all later payments.
        addTrip(activity, "Oslo", "Anna, Ben");
        addPayment(activity, "2026-12-01T12:00:00.000", "USD", 50, "Food", "Skiing", "Anna");
        addTrip(activity, "Rome", "Anna, Ben");
        // The rate is valid from long before the payments, so every EUR payment converts at 1.1.
        // No GBP rate is ever added.
        activity.mDbHelper.replace("rates", "fromCode, toCode, rate, validFrom", "EUR", "USD", 1.1, "2000-01-01T00:00:00.000");
        addPayment(activity, "2026-12-01T12:00:00.000", "EUR", 10, "Food", "Pizza", "Anna");
        addPayment(activity, "2026-12-02T12:00:00.000", "USD", 5, "Lodging", "Hostel", "Anna");
        addPayment(activity, "2026-12-03T20:00:00.000", "EUR", 20, "Food", "Dinner", "Ben");
        addPayment(activity, "2026-12-03T12:00:00.000", "USD", 7, "Transfer", "Transfer", "Anna");
        // Returning the activity lets callers wrap this call directly around start().get().
        return addPayment(activity, "2026-12-03T12:00:00.000", "GBP", 9, "Lodging", "Without rate", "Anna");
    }

    /** The payer pays the amount, which the trip's other person owes. */
    static TravelMoneyMainActivity addPayment(TravelMoneyMainActivity activity, String date, String currency, double amount,
                                              String category, String reason, String payer) {
        // The DAO is taken from the application's Toothpick scope, since the activity exposes no
        // field for it.
        PaymentDao paymentDao = Toothpick.openScope(activity.getApplication()).getInstance(PaymentDao.class);
        // The category uuid is looked up by name. The date text must match CalendarUtil's format,
        // or parse throws.
        String payment = paymentDao.insert(currency, reason, activity.mDbHelper.queryString("select uuid from categories where catName = ?",
                category), CalendarUtil.parse(date));
        for (Map.Entry<String, String> person : activity.personDao.getPersons(activity.groupingDao.getActiveUuid()).entrySet()) {
            // Each person of the active trip gets one booking for the full amount: type 1 for the
            // payer and type 2 for everyone else. With two persons that is one credit and one
            // debit of equal size.
            paymentDao.addBooking(payment, person.getKey(), person.getValue().equals(payer) ? 1 : 2, amount);
        }
        return activity;
    }

    /**
     * Runs the main looper's tasks that are due now, so posted UI work completes before the next
     * check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loaders deliver from a background thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 500 times, 20 ms apart (about 10 seconds), idling the main looper after
        // each wait so delivered results get processed. The final assert fails if time runs out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
