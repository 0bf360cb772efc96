/*
 * Works out a photo picker's selection limit and parses a pending-guard config from JSON.
 * pickerLimit caps the requested limit by the device's own maximum. parseConfig reads seven
 * required fields in a fixed order and returns null at the first one that is missing or cannot be
 * converted.
 */
package app.core2;

import android.os.Build;
import android.provider.MediaStore;

import app.galvetra.GalveTraPending;
import app.galvetra.GuardVersion;
import app.galvetra.JsonElement;
import app.galvetra.LatchModeLookup;
import app.galvetra.OverrideKind;
import app.galvetra.TripReasonLookup;

import compat.SdkExtensionsCompat;
import picker.PickerOptions;

import java.util.Map;

public abstract class PhotoPickerUtils {
  public static int pickerLimit(PickerOptions r) {
    Long limit = r.limit;

    int deviceDefault;
    // MediaStore.getPickImagesMaxLimit is called only on API 33 and up, or on API 30 and up with
    // an SDK extension version of 2 or higher; on other devices there is no device cap.
    if (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 && SdkExtensionsCompat.extensionVersion() >= 2)) {
      deviceDefault = MediaStore.getPickImagesMaxLimit();
    } else {
      deviceDefault = Integer.MAX_VALUE;
    }

    // The requested limit wins only when it is strictly smaller. Example: with a device maximum of
    // 100, limit 5 gives 5, limit 200 gives 100 and a null limit gives 100. Math.toIntExact can
    // throw only for a limit below Integer.MIN_VALUE.
    if (limit != null && limit < deviceDefault) {
      return Math.toIntExact(limit);
    } else {
      return deviceDefault;
    }
  }

  public static GalveTraPending parseConfig(JsonElement raw) {
    Map map = RecordParser.asObject(raw);
    if (map == null) {
      return null;
    }
    GuardVersion.Companion.getClass();
    JsonElement coreEl = (JsonElement) map.get("core");
    GuardVersion core = LatchModeLookup.findModeByName(coreEl == null ? null : coreEl.asString());
    if (core == null) {
      return null;
    }
    JsonElement percentEl = (JsonElement) map.get("percent");
    // asBoundedLong is given 100 here and 99 for bucket; no check relates percent and bucket to
    // each other.
    Long percent = percentEl == null ? null : percentEl.asBoundedLong(100L);
    if (percent == null) {
      return null;
    }
    long pct = percent.longValue();
    JsonElement bucketEl = (JsonElement) map.get("bucket");
    Long bucket = bucketEl == null ? null : bucketEl.asBoundedLong(99L);
    if (bucket == null) {
      return null;
    }
    long bkt = bucket.longValue();
    OverrideKind.Companion.getClass();
    JsonElement overrideEl = (JsonElement) map.get("override");
    // An override name the lookup cannot resolve returns null, just as an unknown core name does
    // above.
    OverrideKind reason = TripReasonLookup.findReasonByName(overrideEl == null ? null : overrideEl.asString());
    if (reason == null) {
      return null;
    }
    JsonElement testerModeEl = (JsonElement) map.get("testerMode");
    Boolean testerMode = testerModeEl == null ? null : testerModeEl.asBoolean();
    if (testerMode == null) {
      return null;
    }
    JsonElement buildEl = (JsonElement) map.get("build");
    Long build = buildEl == null ? null : buildEl.asBoundedLong(null);
    if (build == null) {
      return null;
    }
    JsonElement writtenAtMsEl = (JsonElement) map.get("writtenAtMs");
    Long writtenAtMs = writtenAtMsEl == null ? null : writtenAtMsEl.asBoundedLong(null);
    return writtenAtMs == null ? null : new GalveTraPending(core, pct, bkt, reason, testerMode.booleanValue(), build.longValue(), writtenAtMs.longValue());
  }
}
