/*
 * Declares the decoder contract: dequeue an input, queue it back filled, dequeue outputs, flush or
 * release.
 */
package app.errors;

import app.media.OverrideKind;

public interface Decoder {

  void queueInputBuffer(OverrideKind inputBuffer);

  void setOutputStartTimeUs(long timeUs);

  Object dequeueInputBuffer();

  Object dequeueOutputBuffer();

  void flush();

  void release();
}
