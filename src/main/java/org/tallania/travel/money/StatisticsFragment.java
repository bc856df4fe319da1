package org.tallania.travel.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.edmodo.rangebar.RangeBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.adapter.db.dao.GroupingDao;
import org.tallania.travel.money.beans.CategoryType;
import org.tallania.travel.money.beans.Payment;
import org.tallania.travel.money.beans.PaymentFilter;
import org.tallania.travel.money.beans.PaymentGroupBy;
import org.tallania.travel.money.event.EventBusService;
import org.tallania.travel.money.event.RefreshEvent;
import org.tallania.travel.money.free.R;
import org.tallania.travel.money.loader.PaymentListRow;
import org.tallania.travel.money.loader.PaymentLoader;
import org.tallania.travel.money.service.CurrencyService;
import org.tallania.travel.money.service.TrackerService;
import org.tallania.travel.money.util.CalendarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import toothpick.Toothpick;

/** The active trip's payments, their sums per currency and per category, narrowed to the days chosen. */
public class StatisticsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<PaymentListRow>> {

    TravelMoneyDbAdapter mDbHelper;
    TrackerService trackerService;
    EventBusService eventBusService;
    GroupingDao groupingDao;
    CurrencyService currencyService;

    ImageButton filterButton;
    RangeBar rangeBar;
    TextView dateFrom;
    TextView dateTo;
    TableLayout rowsTableLayout;
    TableLayout mCurrencyTableLayout;
    TableLayout mCategoryTableLayout;
    View mDateFromText;
    View mDateToText;

    private Unbinder unbinder;
    private View filterPanel;
    private PaymentFilter filter;
    private Calendar firstDay = startOfDay(Calendar.getInstance());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, Toothpick.openScope(requireActivity().getApplication()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        filterPanel = view.findViewById(R.id.statistics_filter_panel);
        filterButton.setOnClickListener(v -> {
            filterButton.setActivated(!filterButton.isActivated());
            filterPanel.setVisibility(filterButton.isActivated() ? View.VISIBLE : View.GONE);
            filter = null;
            setRange(rangeBar.getLeftIndex(), rangeBar.getRightIndex());
            if (filter == null) {
                refresh(null);
            }
        });
        rangeBar.setOnRangeBarChangeListener((bar, left, right) -> setRange(left, right));
        eventBusService.register(this);
        refresh(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        eventBusService.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void setRange(int left, int right) {
        dateFrom.setText(CalendarUtil.formatDay(day(left)));
        dateTo.setText(CalendarUtil.formatDay(day(right)));
        if (filterButton.isActivated()) {
            filter = new PaymentFilter(day(left), day(right + 1));
            refresh(null);
        }
    }

    private Calendar day(int index) {
        Calendar day = (Calendar) firstDay.clone();
        day.add(Calendar.DAY_OF_YEAR, index);
        return day;
    }

    private static Calendar startOfDay(Calendar calendar) {
        return CalendarUtil.parse(CalendarUtil.formatDay(calendar) + "T00:00:00.000");
    }

    @Override
    public Loader<List<PaymentListRow>> onCreateLoader(int id, Bundle args) {
        return new PaymentLoader(requireContext(), mDbHelper, filter, PaymentGroupBy.NONE);
    }

    @Override
    public void onLoadFinished(Loader<List<PaymentListRow>> loader, List<PaymentListRow> rows) {
        rowsTableLayout.removeAllViews();
        mCurrencyTableLayout.removeAllViews();
        mCategoryTableLayout.removeAllViews();
        Map<String, BigDecimal> perCurrency = new TreeMap<>();
        Map<String, BigDecimal> perCategory = new TreeMap<>();
        for (PaymentListRow row : rows) {
            Payment payment = (Payment) row.getRow();
            addRow(rowsTableLayout, CalendarUtil.formatDay(payment.getDate()), payment.getReason(),
                    String.format(Locale.getDefault(), "%.2f %s", payment.getAmount(), payment.getCurrencyCode()));
            // transfers move money inside the trip, so they are left out of the sums
            if (payment.getCategoryType() != CategoryType.MONEY_TRANSFER.getId()) {
                perCurrency.merge(payment.getCurrencyCode(), BigDecimal.valueOf(payment.getAmount()), BigDecimal::add);
                perCategory.merge(payment.getCategoryName(), BigDecimal.valueOf(payment.getHomeAmount()), BigDecimal::add);
            }
        }
        addSums(mCurrencyTableLayout, perCurrency, "");
        addSums(mCategoryTableLayout, perCategory, " " + currencyService.getHomeCurrency());
        if (filter == null && !rows.isEmpty()) {
            // unfiltered rows come newest first: the ticks are the days from the last row's to the first row's
            Calendar lastDay = startOfDay(((Payment) rows.get(0).getRow()).getDate());
            firstDay = startOfDay(((Payment) rows.get(rows.size() - 1).getRow()).getDate());
            long days = Math.round((lastDay.getTimeInMillis() - firstDay.getTimeInMillis()) / 86_400_000.0) + 1;
            rangeBar.setTickCount((int) Math.max(2, days));
        }
    }

    @Override
    public void onLoaderReset(Loader<List<PaymentListRow>> loader) {
    }

    private void addSums(TableLayout table, Map<String, BigDecimal> sums, String currency) {
        for (Map.Entry<String, BigDecimal> sum : sums.entrySet()) {
            addRow(table, sum.getKey(), sum.getValue().setScale(2, RoundingMode.HALF_UP) + currency);
        }
    }

    private void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(requireContext());
        for (String cell : cells) {
            TextView view = new TextView(requireContext());
            view.setText(cell);
            view.setPadding(8, 4, 16, 4);
            row.addView(view);
        }
        table.addView(row);
    }
}
