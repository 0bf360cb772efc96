/*
 * Acts as a Kotlin one-argument callback that inspects a call outcome and, when the outcome is of
 * the Ce.q_2 kind, passes it to ErrorReporter.report together with the target object and an API
 * name. The integer kind is fixed at construction and picks that name from 29 numbered cases plus
 * a default, so one class serves many camera-related APIs. invoke always returns Unit.INSTANCE,
 * whether or not anything was reported, so callers learn nothing about the outcome from the return
 * value.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Reports a failed call result, tagged with the API name selected by kind.
public final class CameraErrorHandler implements Function1 {
    /**
     * Selects the API name used in reports. Values 0 to 28 have their own names, and any other
     * value, including a negative one, falls through to the default name CaptureRequest.
     */
    public final int kind;
    /**
     * Passed unchanged as the second argument of every report; this class never inspects it.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second. Neither is validated, so an unknown kind shows
     * up only as reports labeled CaptureRequest.
     */
    public CameraErrorHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument must be a Ce.r_2. Any other type throws ClassCastException at the cast, and
     * null throws NullPointerException when its d field is read. Both happen before the kind is
     * examined.
     */
    @Override
    public final Object invoke(Object o) {
        final int kind = this.kind;
        final Object target = this.target;
        // Only the wrapped value d is examined; the Ce.r_2 wrapper itself is not used again.
        final Object argument = ((Ce.r_2) o).d;
        // Unit.INSTANCE is read once here and returned by every case except case 0, which returns
        // Unit.INSTANCE directly; both are the same singleton.
        final Unit unit = Unit.INSTANCE;
        // Every case has the same shape and differs only in the name string. To add an API, add a
        // case with a new number and its name. Reusing a number is a compile error, and leaving a
        // number out sends it to the default name.
        switch (kind) {
            case 0: {
                // The locals result and apiName only rename argument and the label; they carry no
                // state between calls.
                final Object result = argument;
                final String apiName = "CameraSize";
                // Case 0 tests the negated condition and returns early, but it behaves like the
                // other cases: a value that is not a Ce.q_2 produces no report.
                if (!(result instanceof Ce.q_2)) {
                    return Unit.INSTANCE;
                }
                // Ce.r_2.a derives the value to report from the Ce.q_2 outcome; the target and the
                // name follow it, in that order.
                ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                return Unit.INSTANCE;
            }
            case 1: {
                final Object result = argument;
                final String apiName = "VideoRecordEventListener";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                // Returning Unit even after a report means the failure goes no further than
                // ErrorReporter; reporting is the callback's only effect.
                return unit;
            }
            case 2: {
                final Object result = argument;
                final String apiName = "ResolutionInfo";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 3: {
                final Object result = argument;
                final String apiName = "PendingRecording";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 4: {
                final Object result = argument;
                final String apiName = "Recording";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 5: {
                final Object result = argument;
                final String apiName = "ImageCapture";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 6: {
                final Object result = argument;
                final String apiName = "ResolutionStrategy";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 7: {
                final Object result = argument;
                final String apiName = "ResolutionSelector";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 8: {
                final Object result = argument;
                final String apiName = "AspectRatioStrategy";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 9: {
                final Object result = argument;
                final String apiName = "CameraState";
                // For example, kind 9 with a Ce.q_2 outcome reports under CameraState, while kind
                // 17 reports under CameraStateStateError, so the two labels stay distinct despite
                // sharing a prefix.
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 10: {
                final Object result = argument;
                final String apiName = "ExposureState";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 11: {
                final Object result = argument;
                final String apiName = "ProcessCameraProvider";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 12: {
                final Object result = argument;
                final String apiName = "ZoomState";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 13: {
                final Object result = argument;
                final String apiName = "ImageAnalysis";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 14: {
                final Object result = argument;
                final String apiName = "CameraIntegerRange";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 15: {
                final Object result = argument;
                final String apiName = "UseCase";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 16: {
                final Object result = argument;
                final String apiName = "Analyzer";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 17: {
                final Object result = argument;
                final String apiName = "CameraStateStateError";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 18: {
                final Object result = argument;
                final String apiName = "LiveData";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 19: {
                final Object result = argument;
                final String apiName = "ImageProxy";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 20: {
                final Object result = argument;
                final String apiName = "PlaneProxy";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 21: {
                final Object result = argument;
                final String apiName = "QualitySelector";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 22: {
                final Object result = argument;
                final String apiName = "Camera";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 23: {
                final Object result = argument;
                final String apiName = "FallbackStrategy";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 24: {
                final Object result = argument;
                final String apiName = "CameraControl";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 25: {
                final Object result = argument;
                final String apiName = "VideoRecordEventStart";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 26: {
                final Object result = argument;
                final String apiName = "FocusMeteringActionBuilder";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 27: {
                final Object result = argument;
                final String apiName = "FocusMeteringAction";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            case 28: {
                final Object result = argument;
                final String apiName = "FocusMeteringResult";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
            // Reached for kind 29 and above and for any negative kind, so CaptureRequest is the
            // label for every unmapped value.
            default: {
                final Object result = argument;
                final String apiName = "CaptureRequest";
                if (result instanceof Ce.q_2) {
                    ErrorReporter.report(Ce.r_2.a(result), target, apiName);
                }
                return unit;
            }
        }
    }
}
