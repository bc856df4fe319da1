/*
 * Crash reports travel by file. The handler installed by register serializes one StackInfo per
 * crash into the stackinfos folder under getFilesDir. The next call to register reads those files,
 * deletes them and posts them. The package version is looked up once and captured by the handler.
 */
package org.tallania.travel.money.exceptions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.tallania.travel.money.free.R;

/**
 * Saves each uncaught exception as a StackInfo in the app's files, then hands it on to the handler
 * that was there before. At start, register sends the saved ones and deletes them.
 */
public final class StackInfoExceptionHandler {

    private static final String TAG = "StackInfoExceptionHandler";

    public static void register(Context context) {
        File stackInfoDir = new File(context.getFilesDir(), "stackinfos");
        // mkdirs creates the folder on first run, so listFiles has a directory to read.
        stackInfoDir.mkdirs();
        List<StackInfo> stackInfos = new ArrayList<>();
        for (File file : stackInfoDir.listFiles()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Each file holds exactly one serialized StackInfo, written by the handler below.
                stackInfos.add((StackInfo) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                Log.e(TAG, "Unreadable stack info " + file, e);
            }
            // The file is deleted even when it could not be read, so a damaged file is logged once
            // and not retried at every start.
            file.delete();
        }
        // Records are sent only when at least one was read.
        if (!stackInfos.isEmpty()) {
            new HttpPostStackInfoSender(context.getString(R.string.stack_info_url)).submitStackInfos(stackInfos, context.getPackageName());
        }
        String packageVersion;
        try {
            packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app's own package info there is no version to record, so startup stops
            // with an IllegalStateException.
            throw new IllegalStateException(e);
        }
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            File file = new File(stackInfoDir, System.currentTimeMillis() + ".stackinfo");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(new StackInfo(throwable, packageVersion));
            } catch (IOException e) {
                Log.e(TAG, "Stack info not saved", e);
            }
            // The file is written before the previous handler runs, so it exists before the
            // platform's usual crash handling ends the process.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        });
    }
}
