/*
 * Decoded output buffer that carries its timestamp and a flag telling consumers to drop it.
 */
package app.errors;

import app.buffer.Buffer;

public abstract class OutputBuffer extends Buffer {
  public long timeUs;

  public boolean skipOutput;

  public abstract void reset();

  public abstract void discard();
}
