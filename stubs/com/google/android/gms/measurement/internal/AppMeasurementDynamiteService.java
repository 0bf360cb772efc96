// Stand-in for the measurement SDK's dynamite service: h the measurement core it serves.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementCore;

public class AppMeasurementDynamiteService {
    public MeasurementCore h;
}
