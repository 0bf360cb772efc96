// Stand-in for Play services' ConnectionErrorMessages (named gmscommon.ErrorMessages): the text shown for an error code.
package gmscommon;

import android.content.Context;

public final class ErrorMessages {
    private ErrorMessages() {}

    /**
     * The context is ignored and fixed English text returned, unlike Play services, which builds
     * localized messages from the context's resources.
     */
    public static String getMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "This app needs a services package that is not installed on this device.";
            case 2:
                return "This app won't run unless its services package is updated.";
            case 3:
                return "This app won't run unless its services package is enabled.";
            case 18:
                return "The services package is being updated.";
            default:
                return "This app is having trouble with its services package.";
        }
    }
}
