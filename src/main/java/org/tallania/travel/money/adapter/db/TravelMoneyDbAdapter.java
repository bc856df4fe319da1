package org.tallania.travel.money.adapter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.tallania.travel.money.beans.CategoryType;

/**
 * The app's database. init() opens it, creating the tables and the seed data on first use.
 */
public class TravelMoneyDbAdapter {

    private static final String DATABASE_NAME = "travelmoney.db";

    private static final String[] CREATE_TABLES = {
            "create table groupings (_id integer primary key, uuid text unique, name text, isDelete integer default 0)",
            "create table persons (_id integer primary key, uuid text unique, name text, group_uuid text, isDelete integer default 0)",
            "create table categories (_id integer primary key, uuid text unique, catName text, catIcon text, type integer, isDelete integer default 0)",
            "create table payments (_id integer primary key, uuid text unique, currency text, reason text, category_uuid text, date text, "
                    + "accuracy real, altitude real, locationprovider text, place_name text, address text, place_id text, isDelete integer default 0)",
            "create table bookings (_id integer primary key, uuid text unique, payment_uuid text, person_uuid text, bookType integer, amount real, isDelete integer default 0)",
            "create table preferences (_id integer primary key, prefName text unique, prefValue text)",
            "create table rates (_id integer primary key, fromCode text, toCode text, rate real, validFrom text, validTo text)"};

    private static final String[] EXPENSE_CATEGORIES = {"Food", "Lodging", "Transport", "Other"};

    Context mCtx;
    private SQLiteDatabase mDb;

    public void init() throws SQLException {
        mDb = new SQLiteOpenHelper(mCtx, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                String insertCategory = "insert into categories (uuid, catName, type) values (?, ?, ?)";
                db.execSQL(insertCategory, new Object[]{UUID.randomUUID().toString(), "Transfer", CategoryType.MONEY_TRANSFER.getId()});
                for (String name : EXPENSE_CATEGORIES) {
                    db.execSQL(insertCategory, new Object[]{UUID.randomUUID().toString(), name, CategoryType.EXPENSE.getId()});
                }
                String homeCurrency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
                db.execSQL("insert into preferences (prefName, prefValue) values ('home_currency', ?)", new Object[]{homeCurrency});
                db.execSQL("insert into rates (fromCode, toCode, rate, validFrom) values (?, ?, 1, '1970-01-01T00:00:00.000')",
                        new Object[]{homeCurrency, homeCurrency});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public Cursor doAtomicRawQuery(String sql, String... args) {
        return mDb.rawQuery(sql, args);
    }

    /**
     * Returns the first column of the first row, or null when no row matches.
     */
    public String queryString(String sql, String... args) {
        Cursor cursor = doAtomicRawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps the first column of each row to its second, in the query's order.
     */
    public Map<String, String> queryMap(String sql, String... args) {
        Map<String, String> map = new LinkedHashMap<>();
        Cursor cursor = doAtomicRawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    public void replace(String table, ContentValues values) {
        mDb.replaceOrThrow(table, null, values);
    }

    public void markDeleted(String table, String uuid) {
        ContentValues values = new ContentValues();
        values.put("isDelete", 1);
        mDb.update(table, values, "uuid = ?", new String[]{uuid});
    }
}
