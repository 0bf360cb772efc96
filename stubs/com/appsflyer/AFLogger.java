// Stand-in for AppsFlyer's AFLogger: the log callback is not called, nothing is logged.
package com.appsflyer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AFLogger {
    private AFLogger() {}

    public static void c(Function1<Object, Unit> log) {}
}
