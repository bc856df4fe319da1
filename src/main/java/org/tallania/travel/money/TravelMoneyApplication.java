package org.tallania.travel.money;

import android.app.Application;

import org.tallania.travel.money.exceptions.StackInfoExceptionHandler;

import toothpick.Toothpick;

public class TravelMoneyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Toothpick.openScope(this).installModules(new TravelMoneyModule(this));
        StackInfoExceptionHandler.register(this);
    }
}
