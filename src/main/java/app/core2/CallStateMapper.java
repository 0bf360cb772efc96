/*
 * Converts a JSON parameter object into an AndroidZenraBex call-state record, and formats Android
 * color ints as rgba strings. buildCallState reads named entries from the map that params.asObject
 * returns. Nine of those entries are required and the rest are optional, and the method returns
 * null rather than throwing when input is incomplete. toRgbaString is independent of it and keeps
 * no state.
 */
package app.core2;

import android.graphics.Color;

import app.galvetra.JsonElement;
import app.zenrabex.AndroidZenraBex;

import java.util.Locale;
import java.util.Map;

public abstract class CallStateMapper {
  /**
   * Returns null when params is null, when asObject yields null, or when any required entry is
   * absent or fails to convert. surfaceDetail, serviceStart, telecomAdd and pushPriority must give
   * strings, and pushDowngraded, fsiAllowed, notificationsAllowed, dndSilenced and ringerSilent
   * must give booleans. For example, an object with every required key except ringerSilent yields
   * null, not a partial record.
   */
  public static AndroidZenraBex buildCallState(JsonElement params) {
    if (params != null) {
      Map m = params.asObject();
      if (m != null) {
        JsonElement v = (JsonElement) m.get("surfaceDetail");
        if (v != null) {
          String surfaceDetail = v.asString();
          if (surfaceDetail != null) {
            JsonElement v1 = (JsonElement) m.get("serviceStart");
            if (v1 != null) {
              String serviceStart = v1.asString();
              if (serviceStart != null) {
                JsonElement v2 = (JsonElement) m.get("telecomAdd");
                if (v2 != null) {
                  String telecomAdd = v2.asString();
                  if (telecomAdd != null) {
                    JsonElement v3 = (JsonElement) m.get("pushPriority");
                    if (v3 != null) {
                      String pushPriority = v3.asString();
                      if (pushPriority != null) {
                        JsonElement v4 = (JsonElement) m.get("pushDowngraded");
                        if (v4 != null) {
                          Boolean pushDowngraded = v4.asBoolean();
                          if (pushDowngraded != null) {
                            JsonElement v5 = (JsonElement) m.get("fsiAllowed");
                            if (v5 != null) {
                              Boolean fsiAllowed = v5.asBoolean();
                              if (fsiAllowed != null) {
                                JsonElement v6 = (JsonElement) m.get("notificationsAllowed");
                                if (v6 != null) {
                                  Boolean notificationsAllowed = v6.asBoolean();
                                  if (notificationsAllowed != null) {
                                    JsonElement v7 = (JsonElement) m.get("dndSilenced");
                                    if (v7 != null) {
                                      Boolean dndSilenced = v7.asBoolean();
                                      if (dndSilenced != null) {
                                        JsonElement v8 = (JsonElement) m.get("ringerSilent");
                                        if (v8 != null) {
                                          Boolean ringerSilent = v8.asBoolean();
                                          if (ringerSilent != null) {
                                            // From here the entries are optional: a missing key or
                                            // a failed conversion leaves the value null, and it is
                                            // passed to the constructor as is.
                                            JsonElement v9 = (JsonElement) m.get("standbyBucket");
                                            String standbyBucket = v9 != null ? v9.asString() : null;
                                            JsonElement v10 = (JsonElement) m.get("batteryOptimized");
                                            Boolean batteryOptimized = v10 != null ? v10.asBoolean() : null;
                                            JsonElement v11 = (JsonElement) m.get("engineStart");
                                            String engineStart = v11 != null ? v11.asString() : null;
                                            JsonElement v12 = (JsonElement) m.get("dartReadyMs");
                                            // The four Long timestamps (dartReadyMs,
                                            // ringRemovedAtUptimeMs, pushSentAtWallMs and
                                            // ringShownAtWallMs) are read with asLong, and each
                                            // may be null on its own.
                                            Long dartReadyMs = v12 != null ? v12.asLong() : null;
                                            JsonElement v13 = (JsonElement) m.get("ringRemovedAtUptimeMs");
                                            Long ringRemovedAtUptimeMs = v13 != null ? v13.asLong() : null;
                                            JsonElement v14 = (JsonElement) m.get("pushSentAtWallMs");
                                            Long pushSentAtWallMs = v14 != null ? v14.asLong() : null;
                                            JsonElement v15 = (JsonElement) m.get("ringShownAtWallMs");
                                            Long ringShownAtWallMs = v15 != null ? v15.asLong() : null;
                                            JsonElement v16 = (JsonElement) m.get("ringScreenShown");
                                            Boolean ringScreenShown = v16 != null ? v16.asBoolean() : null;
                                            // ringScreenShown is the only optional flag with a
                                            // default. The constructor call unboxes it with
                                            // booleanValue, so without this fallback to false a
                                            // missing entry would throw NullPointerException.
                                            if (ringScreenShown == null) {
                                              ringScreenShown = false;
                                            }
                                            return new AndroidZenraBex(surfaceDetail, serviceStart, telecomAdd, pushPriority, pushDowngraded, fsiAllowed, notificationsAllowed, dndSilenced, ringerSilent, standbyBucket, batteryOptimized, engineStart, dartReadyMs, ringRemovedAtUptimeMs, pushSentAtWallMs, ringShownAtWallMs, ringScreenShown.booleanValue());
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached when the object exists but a required entry is missing or cannot be converted.
        return null;
      }
    }
    // Reached when params is null or asObject returns null.
    return null;
  }

  /**
   * Splits the ARGB int into channels with Color.red, green, blue and alpha, and scales alpha from
   * 0..255 to 0..1 with three decimals. For example, 0x80FF0000 gives red 255, green 0, blue 0 and
   * alpha 128/255 = 0.50196, so the result is rgba(255,0,0,0.502). Locale.US keeps the decimal
   * separator a period whatever the device locale is.
   */
  public static String toRgbaString(int i) {
    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", new Object[]{Integer.valueOf(Color.red(i)), Integer.valueOf(Color.green(i)), Integer.valueOf(Color.blue(i)), Double.valueOf(((double) Color.alpha(i)) / ((double) 255))});
  }
}
