/*
 * Turns a string into a one-row barcode image, and separately rebuilds stored guard state from
 * JSON. encode asks the subclass's toModules for one boolean per module. It scales that row to
 * fill a 200 by 200 ModuleGrid and paints each true module as a full-height bar. fillRuns writes
 * alternating run lengths into a boolean row of that shape. parseCrashState does not touch the
 * drawing code: it reads a JSON object field by field through RecordParser and JsonElement, and
 * builds a GalveTraGuard only when every required field parses and each optional one is either
 * reported null by RecordParser.isNull or well formed.
 */
package app.core2;

import app.galvetra.GalveTraGuard;
import app.galvetra.GalveTraProcessMarkers;
import app.galvetra.Fingerprint;
import app.galvetra.GuardVersion;
import app.galvetra.JsonElement;
import app.galvetra.LatchModeLookup;
import app.galvetra.OverrideKind;
import app.galvetra.TripReasonLookup;

import barcode.CodeFormat;
import barcode.CodeWriter;
import barcode.EncodeHint;

import matrix.ModuleGrid;

import java.util.EnumMap;
import java.util.Map;

public abstract class BarcodeWriter implements CodeWriter {

  /**
   * One entry per module, left to right; true entries become bars in encode, and the array length
   * sets the code width.
   */
  public abstract boolean[] toModules(String str);

  /**
   * Quiet-zone width in modules, used by encode only when the hints carry no MARGIN entry;
   * subclasses may override it.
   */
  public int getDefaultMargin() {
    return 10;
  }

  @Override
  public ModuleGrid encode(String contents, CodeFormat format, EnumMap hints) {
    // A null contents throws NullPointerException on this call rather than
    // IllegalArgumentException.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }
    int width = 200;
    int height = 200;
    int defaultMargin = getDefaultMargin();
    EncodeHint marginKey = EncodeHint.MARGIN;
    // The MARGIN hint is read through toString and Integer.parseInt, so either the string "4" or
    // the Integer 4 gives a margin of 4, and a non-numeric value throws NumberFormatException.
    int quietZone = hints.containsKey(marginKey) ? Integer.parseInt(hints.get(marginKey).toString()) : defaultMargin;
    boolean[] code = toModules(contents);
    int inputWidth = code.length;
    // The quiet zone is added once to the code width, not once per side; the centring below splits
    // whatever space is left over.
    int fullWidth = inputWidth + quietZone;
    int outputWidth = Math.max(width, fullWidth);
    int outputHeight = Math.max(1, height);
    // Integer division gives the whole number of pixels per module, at least 1 whenever fullWidth
    // is positive, because outputWidth is never below fullWidth. Example: 50 modules with margin
    // 10 give fullWidth 60, outputWidth 200, multiple 3 and leftPadding (200 - 150) / 2 = 25.
    int multiple = outputWidth / fullWidth;
    // centre the code horizontally, each module scaled to the same width
    int leftPadding = (outputWidth - inputWidth * multiple) / 2;
    ModuleGrid output = new ModuleGrid(outputWidth, outputHeight);
    // leftPadding advances by one module width on every step, painted or not, so each false module
    // leaves a gap exactly as wide as a bar.
    for (int inputX = 0; inputX < inputWidth; inputX++, leftPadding += multiple) {
      if (code[inputX]) {
        // Paints a column multiple pixels wide, from row 0 down through the full output height.
        output.setRegion(leftPadding, 0, multiple, outputHeight);
      }
    }
    return output;
  }

  // Writes alternating runs of one color into target and returns the total length written.
  public static int fillRuns(boolean[] target, int offset, int[] runs, boolean startColor) {
    // Precondition: target must hold offset plus the sum of runs, or
    // ArrayIndexOutOfBoundsException is thrown. A zero run writes nothing but still flips the
    // color. Example: runs {2, 1, 3} from offset 0 with startColor true write T T F T T T and
    // return 6.
    boolean color = startColor;
    int pos = offset;
    int total = 0;
    for (int run : runs) {
      for (int i = 0; i < run; i++) {
        target[pos++] = color;
      }
      total += run;
      color = !color;
    }
    return total;
  }

  /**
   * Rebuilds a GalveTraGuard from JSON. Returns null when the input is not an object, or when a
   * required field is missing or has the wrong type.
   */
  public static GalveTraGuard parseCrashState(JsonElement raw) {
    GalveTraProcessMarkers last;
    Map asObject = RecordParser.asObject(raw);
    if (asObject == null) {
      return null;
    }
    JsonElement trippedAtMs = (JsonElement) asObject.get("trippedAtMs");
    // trippedAtMs is optional at this point; whether it is acceptable is decided only in the final
    // checks, together with tripped.
    Long asBoundedLong = trippedAtMs == null ? null : trippedAtMs.asBoundedLong(null);

    JsonElement tripKeyEl = (JsonElement) asObject.get("tripKey");
    Fingerprint tripKey = null;
    // Any problem inside tripKey leaves tripKey null, and the final checks then reject the whole
    // record unless RecordParser.isNull reports tripKeyEl as null.
    if (tripKeyEl != null) {
      Map tkObj = tripKeyEl.asObject();
      if (tkObj == null) {
        tripKey = null;
      } else {
        JsonElement coreRaw = (JsonElement) tkObj.get("core");
        JsonElement overrideRaw = (JsonElement) tkObj.get("override");
        String coreName = coreRaw == null ? null : coreRaw.asString();
        GuardVersion.Companion.getClass();
        GuardVersion core = LatchModeLookup.findModeByName(coreName);

        String overrideName = overrideRaw == null ? null : overrideRaw.asString();
        OverrideKind.Companion.getClass();
        OverrideKind override = TripReasonLookup.findReasonByName(overrideName);

        // A core or override that RecordParser.isNull reports null passes through as a null
        // Fingerprint field; any other value the lookup cannot resolve, such as an unknown name,
        // invalidates the whole key.
        boolean coreTypeMismatch = !RecordParser.isNull(coreRaw) && core == null;
        boolean overrideTypeMismatch = !RecordParser.isNull(overrideRaw) && override == null;
        if (coreTypeMismatch || overrideTypeMismatch) {
          tripKey = null;
        } else {
          JsonElement buildEl = (JsonElement) tkObj.get("build");
          Long build = buildEl == null ? null : buildEl.asBoundedLong(null);
          // build and patch are both required once core and override have passed.
          if (build == null) {
            tripKey = null;
          } else {
            JsonElement patchEl = (JsonElement) tkObj.get("patch");
            Long patch = patchEl == null ? null : patchEl.asBoundedLong(null);
            tripKey = patch == null ? null : new Fingerprint(core, override, build.longValue(), patch.longValue());
          }
        }
      }
    }

    // last needs all eight fields: proc as a string, pushes and pushesDone as longs, and the other
    // five as booleans. The first one that is missing or of the wrong type leaves last null.
    JsonElement lastEl = (JsonElement) asObject.get("last");
    if (lastEl == null) {
      last = null;
    } else {
      Map obj = lastEl.asObject();
      if (obj == null) {
        last = null;
      } else {
        JsonElement procRaw = (JsonElement) obj.get("proc");
        String proc = procRaw == null ? null : procRaw.asString();
        if (proc == null) {
          last = null;
        } else {
          JsonElement usedNewRaw = (JsonElement) obj.get("usedNew");
          Boolean usedNew = usedNewRaw == null ? null : usedNewRaw.asBoolean();
          if (usedNew == null) {
            last = null;
          } else {
            JsonElement nativeReadyRaw = (JsonElement) obj.get("nativeReady");
            Boolean nativeReady = nativeReadyRaw == null ? null : nativeReadyRaw.asBoolean();
            if (nativeReady == null) {
              last = null;
            } else {
              JsonElement pushesRaw = (JsonElement) obj.get("pushes");
              Long pushes = pushesRaw == null ? null : pushesRaw.asBoundedLong(null);
              if (pushes == null) {
                last = null;
              } else {
                JsonElement pushesDoneRaw = (JsonElement) obj.get("pushesDone");
                Long pushesDone = pushesDoneRaw == null ? null : pushesDoneRaw.asBoundedLong(null);
                if (pushesDone == null) {
                  last = null;
                } else {
                  JsonElement activeSeenRaw = (JsonElement) obj.get("activeSeen");
                  Boolean activeSeen = activeSeenRaw == null ? null : activeSeenRaw.asBoolean();
                  if (activeSeen == null) {
                    last = null;
                  } else {
                    JsonElement engineStartedRaw = (JsonElement) obj.get("engineStarted");
                    Boolean engineStarted = engineStartedRaw == null ? null : engineStartedRaw.asBoolean();
                    if (engineStarted == null) {
                      last = null;
                    } else {
                      JsonElement coreReadyRaw = (JsonElement) obj.get("coreReady");
                      Boolean coreReady = coreReadyRaw == null ? null : coreReadyRaw.asBoolean();
                      if (coreReady == null) {
                        last = null;
                      } else {
                        last = new GalveTraProcessMarkers(
                                proc,
                                usedNew,
                                nativeReady,
                                pushes.longValue(),
                                pushesDone.longValue(),
                                activeSeen,
                                engineStarted,
                                coreReady
                        );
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

    // consecutiveUnclean and tripped are required outright; if either is missing or mistyped, the
    // whole parse returns null.
    JsonElement consecUncleanEl = (JsonElement) asObject.get("consecutiveUnclean");
    Long consecutiveUnclean = consecUncleanEl == null ? null : consecUncleanEl.asBoundedLong(null);
    if (consecutiveUnclean == null) {
      return null;
    }

    JsonElement trippedEl = (JsonElement) asObject.get("tripped");
    if (trippedEl == null) {
      return null;
    }
    Boolean tripped = trippedEl.asBoolean();
    if (tripped == null) {
      return null;
    }

    // Each optional field must either be reported null by RecordParser.isNull or have parsed
    // successfully, so a present but malformed value fails the record.
    if (RecordParser.isNull(trippedAtMs) || asBoundedLong != null) {
      if (RecordParser.isNull(tripKeyEl) || tripKey != null) {
        if (RecordParser.isNull(lastEl) || last != null) {
          // An untripped guard may lack trippedAtMs and tripKey, but a tripped one needs both.
          // Example: tripped true with a trippedAtMs that isNull reports null passes the checks
          // above and then returns null at the next test.
          if (!tripped) {
            return new GalveTraGuard(consecutiveUnclean, tripped, asBoundedLong, tripKey, last);
          }
          if (asBoundedLong == null || tripKey == null) {
            return null;
          }
          return new GalveTraGuard(consecutiveUnclean, tripped, asBoundedLong, tripKey, last);
        }
      }
    }
    return null;
  }
}
