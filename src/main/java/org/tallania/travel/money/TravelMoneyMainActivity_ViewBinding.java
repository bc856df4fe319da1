/*
 * Wires the main activity's drawer, trip action buttons and grouping options into a
 * TravelMoneyMainActivity, then clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so it must run after the content view is set, or else
 * the lookups fail. The two-argument form accepts any root view. unbind nulls every bound field,
 * and a second call throws.
 */
package org.tallania.travel.money;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TravelMoneyMainActivity_ViewBinding implements Unbinder {


  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private TravelMoneyMainActivity target;

  public TravelMoneyMainActivity_ViewBinding(TravelMoneyMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TravelMoneyMainActivity_ViewBinding(TravelMoneyMainActivity target, View source) {
    this.target = target;

    // Typed lookups verify both presence and class, so a wrong widget type in the layout fails
    // here rather than later where the field is used.
    target.mDrawerLayout = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerGroupingTableLayout = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.drawer_list_trips, "field 'mDrawerGroupingTableLayout'",
            TableLayout.class);
    // The drawer view and five trip buttons are bound as plain View, so only their presence is
    // checked.
    target.mDrawerView = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.drawer_view, "field 'mDrawerView'");
    target.addTripButton = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.main_add_trip_button, "field 'addTripButton'");
    target.editTripButton = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.main_edit_trip_button, "field 'editTripButton'");
    target.deleteTripButton = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.main_delete_trip_button, "field 'deleteTripButton'");
    target.shareTripButton = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.main_share_trip_button, "field 'shareTripButton'");
    target.scanQrCodeButton = Utils
        .findRequiredView(source, org.tallania.travel.money.free.R.id.main_scan_qrcode_button, "field 'scanQrCodeButton'");
    // The five grouping choices (none, day, week, month, category) are bound as TextView, and all
    // of them must exist in the layout.
    target.groupByNone = Utils.findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.payment_group_by_none, "field 'groupByNone'", TextView.class);
    target.groupByDay = Utils.findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.payment_group_by_day, "field 'groupByDay'", TextView.class);
    target.groupByWeek = Utils.findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.payment_group_by_week, "field 'groupByWeek'", TextView.class);
    target.groupByMonth = Utils.findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.payment_group_by_month, "field 'groupByMonth'", TextView.class);
    target.groupByCategory = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.payment_group_by_category, "field 'groupByCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelMoneyMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerGroupingTableLayout = null;
    target.mDrawerView = null;
    target.addTripButton = null;
    target.editTripButton = null;
    target.deleteTripButton = null;
    target.shareTripButton = null;
    target.scanQrCodeButton = null;
    target.groupByNone = null;
    target.groupByDay = null;
    target.groupByWeek = null;
    target.groupByMonth = null;
    target.groupByCategory = null;
  }
}
