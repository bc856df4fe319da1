package org.tallania.travel.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.adapter.db.dao.CategoryDao;
import org.tallania.travel.money.adapter.db.dao.CurrencyDao;
import org.tallania.travel.money.adapter.db.dao.GroupingDao;
import org.tallania.travel.money.adapter.db.dao.PaymentDao;
import org.tallania.travel.money.adapter.db.dao.PersonDao;
import org.tallania.travel.money.beans.CategoryType;
import org.tallania.travel.money.free.R;
import org.tallania.travel.money.service.CurrencyService;
import org.tallania.travel.money.service.RateService;
import org.tallania.travel.money.sync.SyncRunner;

import butterknife.ButterKnife;
import toothpick.Toothpick;

public class DirectPaymentDialogActivity extends Activity {

    TravelMoneyDbAdapter mDbHelper;
    GroupingDao groupingDao;
    PersonDao personDao;
    SyncRunner syncRunner;
    PaymentDao paymentDao;
    CategoryDao categoryDao;
    CurrencyDao currencyDao;
    RateService rateService;
    CurrencyService currencyService;

    TextView mFromNameTextView;
    Spinner mFromNameSpinner;
    TextView mToNameTextView;
    Spinner mToNameSpinner;
    EditText mAmountEditText;
    Button mCurrencyButton;
    Button mOkButton;
    Button cancelButton;

    private List<String> personUuids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, Toothpick.openScope(getApplication()));
        setContentView(R.layout.activity_direct_payment);
        ButterKnife.bind(this);

        Map<String, String> persons = personDao.getPersons(groupingDao.getActiveUuid());
        personUuids = new ArrayList<>(persons.keySet());
        ArrayAdapter<String> personAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(persons.values()));
        mFromNameSpinner.setAdapter(personAdapter);
        mToNameSpinner.setAdapter(personAdapter);

        String homeCurrency = currencyService.getHomeCurrency();
        mCurrencyButton.setText(homeCurrency);
        mCurrencyButton.setOnClickListener(v -> {
            String[] currencies = currencyDao.getCurrencies(homeCurrency).toArray(new String[0]);
            new AlertDialog.Builder(this).setItems(currencies, (dialog, which) -> mCurrencyButton.setText(currencies[which])).show();
        });
        mOkButton.setOnClickListener(v -> save());
        cancelButton.setOnClickListener(v -> finish());
    }

    private void save() {
        double amount;
        try {
            amount = Double.parseDouble(mAmountEditText.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        int from = mFromNameSpinner.getSelectedItemPosition();
        int to = mToNameSpinner.getSelectedItemPosition();
        if (amount <= 0 || from == to) {
            Toast.makeText(this, amount <= 0 ? R.string.amount_invalid : R.string.same_person, Toast.LENGTH_SHORT).show();
        } else {
            String paymentUuid = paymentDao.insert(mCurrencyButton.getText().toString(), getString(R.string.transfer),
                    categoryDao.getUuid(CategoryType.MONEY_TRANSFER), Calendar.getInstance());
            paymentDao.addBooking(paymentUuid, personUuids.get(from), 1, amount);
            paymentDao.addBooking(paymentUuid, personUuids.get(to), 2, amount);
            finish();
        }
    }
}
