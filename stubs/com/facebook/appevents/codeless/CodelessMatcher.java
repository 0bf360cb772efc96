// Stand-in for Facebook's CodelessMatcher: view matching is a no-op here.
package com.facebook.appevents.codeless;

public final class CodelessMatcher {
    public static void a(CodelessMatcher matcher) {}
}
