package org.tallania.travel.money.adapter.db;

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

/** The app's database: init() opens it, creating the tables and seed data on first use. */
public class TravelMoneyDbAdapter {

    private static final String[] CREATE_TABLES = {
            "create table groupings (_id integer primary key, uuid text unique, name text, isDelete integer default 0)",
            "create table persons (_id integer primary key, uuid text unique, name text, group_uuid text, isDelete integer default 0)",
            "create table categories (_id integer primary key, uuid text unique, catName text, catIcon text, type integer, isDelete integer default 0)",
            "create table payments (_id integer primary key, uuid text unique, currency text, reason text, category_uuid text, date text, "
                    + "accuracy real, altitude real, locationprovider text, place_name text, address text, place_id text, isDelete integer default 0)",
            "create table bookings (_id integer primary key, uuid text unique, payment_uuid text, person_uuid text, bookType integer, amount real, isDelete integer default 0)",
            "create table preferences (_id integer primary key, prefName text unique, prefValue text)",
            "create table rates (_id integer primary key, fromCode text, toCode text, rate real, validFrom text, validTo text)"};

    Context mCtx;
    private SQLiteDatabase mDb;

    public void init() throws SQLException {
        mDb = new SQLiteOpenHelper(mCtx, "travelmoney.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                String insertCategory = "insert into categories (uuid, catName, type) values (?, ?, ?)";
                db.execSQL(insertCategory, new Object[]{UUID.randomUUID().toString(), "Transfer", CategoryType.MONEY_TRANSFER.getId()});
                for (String name : new String[]{"Food", "Lodging", "Transport", "Other"}) {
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

    public String queryString(String sql, String... args) {
        Cursor cursor = doAtomicRawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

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

    /** Inserts the values into the columns named, replacing the row with the same unique key. */
    public void replace(String table, String columns, Object... values) {
        mDb.execSQL("insert or replace into " + table + " (" + columns + ") values (?" + ", ?".repeat(values.length - 1) + ")", values);
    }

    public void markDeleted(String table, String uuid) {
        mDb.execSQL("update " + table + " set isDelete = 1 where uuid = ?", new Object[]{uuid});
    }
}
