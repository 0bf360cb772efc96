// Stand-in for the analytics component holding the service connection (named app.plugin.bridge.MeasurementHolder).
package app.plugin.bridge;

public class MeasurementHolder {
    public final MeasurementUploader uploader;

    public MeasurementHolder(MeasurementUploader uploader) {
        this.uploader = uploader;
    }
}
