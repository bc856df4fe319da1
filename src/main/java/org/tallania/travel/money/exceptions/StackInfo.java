/*
 * Turns a Throwable into a serializable record of plain strings: its type, message, stack lines,
 * cause chain, and the app and device versions.
 */
package org.tallania.travel.money.exceptions;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StackInfo implements Serializable {

    private final String exceptionType;
    private final String message;
    /**
     * Declaring the field as ArrayList keeps its type Serializable. getStacktrace returns this
     * same list, not a copy.
     */
    private final ArrayList<String> stacktrace = new ArrayList<>();
    private final StackInfo cause;
    private final String packageVersion;
    /**
     * The Build values are read when the record is created, so a record saved at a crash carries
     * that device's model and release.
     */
    private final String phoneModel = Build.MODEL;
    private final String androidVersion = Build.VERSION.RELEASE;

    public StackInfo(Throwable throwable, String packageVersion) {
        exceptionType = throwable.getClass().getName();
        message = throwable.getMessage();
        for (StackTraceElement element : throwable.getStackTrace()) {
            stacktrace.add(element.toString());
        }
        // Each cause becomes its own nested StackInfo with the same package version. An outer
        // exception with one inner cause gives two levels.
        cause = throwable.getCause() == null ? null : new StackInfo(throwable.getCause(), packageVersion);
        this.packageVersion = packageVersion;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getStacktrace() {
        return stacktrace;
    }

    public StackInfo getCause() {
        return cause;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }
}
