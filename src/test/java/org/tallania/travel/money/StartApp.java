/*
 * Drives the app through a fixed script under Robolectric's native graphics and saves the drawn
 * screens as PNG files under target/screens. The data comes from TravelMoneyTest.addRome, and
 * every write first lets the main looper finish its pending work.
 */
package org.tallania.travel.money;

import static org.tallania.travel.money.TravelMoneyTest.addRome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The README's start: uses the app from its manifest's launcher and writes a PNG of each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TravelMoneyMainActivity activity = addRome(TravelMoneyTest.start().get());
        // The false argument skips the drawer animation, so the picture shows the drawer fully
        // open.
        activity.mDrawerLayout.openDrawer(GravityCompat.START, false);
        write(activity.getWindow().getDecorView(), "main-drawer");
        activity.mDrawerLayout.closeDrawer(GravityCompat.START, false);
        activity.groupByDay.performClick();
        // Waiting for seven rows (three day summaries and four payments) makes sure the loader has
        // delivered before the picture is taken.
        TravelMoneyTest.listed(activity, 7);
        write(activity.getWindow().getDecorView(), "main-by-day");
        activity.shareTripButton.performClick();
        // The share button opens a dialog, so the dialog's own window is drawn instead of the
        // activity's.
        write(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "share-qrcode");
        ShadowDialog.getLatestDialog().dismiss();
        DirectPaymentDialogActivity transfer = TravelMoneyTest.openTransfer(activity);
        transfer.mAmountEditText.setText("15");
        write(transfer.getWindow().getDecorView(), "transfer");
        StatisticsFragment statistics = TravelMoneyTest.openStatistics(activity);
        statistics.filterButton.performClick();
        // Moving the range bar reloads the statistics in the background. Waiting for three table
        // rows keeps the picture from showing the earlier state.
        statistics.rangeBar.setThumbIndices(1, 2);
        TravelMoneyTest.waitFor(() -> statistics.rowsTableLayout.getChildCount() == 3);
        write(activity.getWindow().getDecorView(), "statistics");
    }

    private static void write(View view, String name) throws Exception {
        // Idling first lets queued layout and drawing finish before the view is copied.
        TravelMoneyTest.idle();
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        // The bitmap takes the laid-out view's size. At the configured xhdpi density of 2, the 360
        // by 640 dp screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
