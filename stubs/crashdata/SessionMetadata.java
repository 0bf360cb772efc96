// Stand-in for Crashlytics' MetaDataStore (named crashdata.SessionMetadata): user id, keys and rollouts written as JSON files per session.
package crashdata;

import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionMetadata {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final FileStore fileStore;

    public SessionMetadata(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * Write and JSON errors propagate here, whereas Crashlytics' MetaDataStore logs a failed
     * metadata write and deletes the file it was writing.
     */
    public void writeUserId(String sessionId, String userId) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        write(fileStore.sessionFile(sessionId, "user-data"), json.toString());
    }

    public void writeKeys(String sessionId, Map<String, String> keys, boolean isInternal) throws IOException {
        write(fileStore.sessionFile(sessionId, isInternal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    /** Rollout assignments as {"rolloutsState": [...]}; each assignment is written by its toString. */
    public static String rolloutsToJson(List<?> assignments) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object assignment : assignments) {
            array.put(assignment instanceof JSONObject ? assignment : String.valueOf(assignment));
        }
        JSONObject json = new JSONObject();
        json.put("rolloutsState", array);
        return json.toString();
    }

    public static void discardFile(File file, String message) {
        if (file.exists() && file.delete()) {
            Log.i("FirebaseCrashlytics", message);
        }
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    private static void write(File file, String text) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(text);
        }
    }

    /** Where a session's files live: one folder per session. */
    public static final class FileStore {
        private final File root;

        public FileStore(File root) {
            this.root = root;
        }

        public File sessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }
}
