// Stand-in for the record plugin's recorded-frames stream handler (named frames.FrameCaptureHandler).
package frames

class FrameCaptureHandler : streams.StreamHandler()
