// Stand-in for a merged helper (obfuscated ea.a6_2): a = EnumEntriesKt.enumEntries, b = WindowCompat.setDecorFitsSystemWindows(window, false).
package ea;

import android.os.Build;
import android.view.View;
import android.view.Window;
import enums.EntryList;

public final class a6_2 {
    private a6_2() {}

    public static <E extends Enum<E>> EntryList<E> a(E[] values) {
        return new EntryList<>(values);
    }

    /** Lets the window's content draw behind the system bars. */
    @SuppressWarnings("deprecation")
    public static void b(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
