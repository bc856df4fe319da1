/*
 * Wires the statistics screen's views into a StatisticsFragment and later clears them. The
 * constructor looks up each required view under the given root and assigns it to the matching
 * fragment field, so the fragment can use its filter button, range bar, date labels and three
 * tables only after this binding is built. unbind drops those references and can succeed only once
 * per binding.
 */
package org.tallania.travel.money;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.rangebar.RangeBar;

public class StatisticsFragment_ViewBinding implements Unbinder {


  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the binding as
   * cleared.
   */
  private StatisticsFragment target;

  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view is not of the requested class, so a layout change surfaces here at bind time.
    target.filterButton = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_filter, "field 'filterButton'", ImageButton.class);
    target.rangeBar = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_trip_progress_bar, "field 'rangeBar'", RangeBar.class);
    target.dateFrom = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_date_from, "field 'dateFrom'", TextView.class);
    target.dateTo = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_date_to, "field 'dateTo'", TextView.class);
    target.rowsTableLayout = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_listview_rows, "field 'rowsTableLayout'", TableLayout.class);
    target.mCurrencyTableLayout = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_listview_total_per_currency, "field 'mCurrencyTableLayout'", TableLayout.class);
    target.mCategoryTableLayout = Utils
        .findRequiredViewAsType(source, org.tallania.travel.money.free.R.id.statistics_listview_total_per_category, "field 'mCategoryTableLayout'", TableLayout.class);
    // These two are bound as plain View, so only their presence is checked, not their class.
    target.mDateFromText = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.statistics_date_from_text, "field 'mDateFromText'");
    target.mDateToText = Utils.findRequiredView(source, org.tallania.travel.money.free.R.id.statistics_date_to_text, "field 'mDateToText'");
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.filterButton = null;
    target.rangeBar = null;
    target.dateFrom = null;
    target.dateTo = null;
    target.rowsTableLayout = null;
    target.mCurrencyTableLayout = null;
    target.mCategoryTableLayout = null;
    target.mDateFromText = null;
    target.mDateToText = null;
  }
}
