// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (named versions.VersionExtractor).
package versions;

import android.content.Context;

public interface VersionExtractor {
    String extract(Context context);
}
