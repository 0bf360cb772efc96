/*
 * Decodes on a background path using fixed pools of input and output buffers, with all shared
 * state guarded by one lock. The caller takes a free input with dequeueInputBuffer, fills it and
 * hands it back through queueInputBuffer, which appends it to queuedInputBuffers and wakes the
 * waiter. decodeNext then pairs the oldest queued input with a free output, decodes outside the
 * lock, and queues the output for dequeueOutputBuffer; releaseOutputBuffer returns outputs to the
 * pool. A decode error is stored and rethrown by the caller-side methods.
 */
package app.errors;

import app.core2.Preconditions;
import app.media.OverrideKind;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements Decoder {

  /**
   * Filled inputs awaiting decode, oldest first; like every mutable field below, it is read and
   * written only under lock.
   */
  public final ArrayDeque queuedInputBuffers;
  public final ArrayDeque queuedOutputBuffers;
  /**
   * Free input pool used as a stack: only the first availableInputBufferCount slots hold free
   * buffers, and slots above that are stale.
   */
  public final EndpointKind[] availableInputBuffers;
  /**
   * Free output pool, kept as a stack in the same way as the input pool.
   */
  public final OutputBuffer[] availableOutputBuffers;

  public final OverrideKindCompanion decodeThread;

  /**
   * Input handed out by dequeueInputBuffer and not yet queued; at most one is outstanding at a
   * time.
   */
  public EndpointKind pendingInput;
  public int availableInputBufferCount;
  public int availableOutputBufferCount;

  public final Object lock;

  /**
   * First decode failure; once set, dequeueInputBuffer, dequeueOutputBuffer and queueInputBuffer
   * rethrow it, and flush does not clear it.
   */
  public AppException exception;
  /**
   * Outputs timestamped before this cutoff are marked skipOutput and discarded.
   */
  public long outputStartTimeUs;

  /**
   * Set by flush so the next decodeNext passes reset=true to decode, and so output decoded across
   * a flush is dropped.
   */
  public boolean flushed;
  public boolean released;

  /**
   * Fills both arrays in place with createInputBuffer and createOutputBuffer; these run from the
   * superclass constructor, before any subclass constructor body has run.
   */
  public SimpleDecoder(
      EndpointKind[] inputBuffers, OutputBuffer[] outputBuffers) {
    this.lock = new Object();
    // unset
    this.outputStartTimeUs = -9223372036854775807L;
    this.queuedInputBuffers = new ArrayDeque<>();
    this.queuedOutputBuffers = new ArrayDeque<>();
    this.availableInputBuffers = inputBuffers;
    this.availableInputBufferCount = inputBuffers.length;
    // Every slot starts free, so both pools begin full.
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    this.availableOutputBuffers = outputBuffers;
    this.availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    // Started only after both pools are filled.
    decodeThread = new OverrideKindCompanion(this);
    decodeThread.start();
  }

  public abstract EndpointKind createInputBuffer();

  public abstract OutputBuffer createOutputBuffer();

  public abstract AppException createDecodeException(Throwable cause);

  public abstract AppException decode(
      EndpointKind inputBuffer, OutputBuffer outputBuffer, boolean reset);

  @Override
  public final void queueInputBuffer(OverrideKind inputBuffer) {
    enqueueInput(inputBuffer);
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    synchronized (lock) {
      // Passes only when every input is back in the free pool (none pending, queued or being
      // decoded), or after a flush.
      Preconditions.checkState(
          availableInputBufferCount == availableInputBuffers.length || flushed);
      this.outputStartTimeUs = outputStartTimeUs;
    }
  }

  /**
   * Pops the top of the free stack and records it as pendingInput; with a count of 3 it returns
   * slot 2 and leaves the count at 2. Returns null on an empty pool, which leaves pendingInput
   * null so another call is allowed.
   */
  @Override
  public final Object dequeueInputBuffer() {
    try {
      EndpointKind inputBuffer = null;
      synchronized (lock) {
        if (exception != null) {
          throw exception;
        }
        Preconditions.checkState(pendingInput == null);
        if (availableInputBufferCount == 0) {
          inputBuffer = null;
        } else {
          inputBuffer = availableInputBuffers[--availableInputBufferCount];
        }
        pendingInput = inputBuffer;
        return inputBuffer;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the pending input and every queued input to the free pool cleared, and discards queued
   * outputs; an input being decoded at that moment is left to decodeNext, which sees flushed and
   * drops its output.
   */
  @Override
  public final void flush() {
    synchronized (lock) {
      // Set first so a decode in progress discards its result and the next decode resets.
      flushed = true;
      if (pendingInput != null) {
        pendingInput.clear();
        availableInputBuffers[availableInputBufferCount++] = pendingInput;
        pendingInput = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        EndpointKind inputBuffer = (EndpointKind) queuedInputBuffers.removeFirst();
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
      }
      while (!queuedOutputBuffers.isEmpty()) {
        ((OutputBuffer) queuedOutputBuffers.removeFirst()).discard();
      }
    }
  }

  /**
   * Returns false once released or after a decode error, and true after one input has been
   * processed.
   */
  public final boolean decodeNext() {
    try {
      EndpointKind inputBuffer;
      OutputBuffer outputBuffer;
      boolean resetDecoder;
      synchronized (lock) {
        // Loops on the condition to survive spurious wakeups; it proceeds only with both a queued
        // input and a free output.
        while (!released &&
            (queuedInputBuffers.isEmpty() || availableOutputBufferCount <= 0)) {
          lock.wait();
        }
        if (released) {
          return false;
        }
        inputBuffer = (EndpointKind) queuedInputBuffers.removeFirst();
        outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
        // Consumes the flush flag, so only the first decode after a flush is told to reset.
        resetDecoder = flushed;
        flushed = false;
      }

      AppException exception = null;
      // An input with flag 4 is not decoded; the flag is copied onto the output, which is then
      // queued like any other.
      if (inputBuffer.hasFlag(4)) {
        outputBuffer.addFlag(4);
      } else {
        long presentationTimeUs = inputBuffer.timeUs;
        outputBuffer.timeUs = presentationTimeUs;
        if (inputBuffer.hasFlag(134217728)) {
          outputBuffer.addFlag(134217728);
        }
        boolean shouldSkipOutput;
        // Read under lock because setOutputStartTimeUs may change the cutoff concurrently; with a
        // cutoff of 1000, input at 900 is skipped and input at 1000 is kept.
        synchronized (lock) {
          shouldSkipOutput =
              outputStartTimeUs != -9223372036854775807L && presentationTimeUs < outputStartTimeUs;
        }
        if (shouldSkipOutput) {
          outputBuffer.skipOutput = true;
        }
        // Runs without the lock so callers can keep queuing and dequeuing during a long decode;
        // RuntimeException and OutOfMemoryError become createDecodeException results, and other
        // throwables propagate.
        try {
          exception = decode(inputBuffer, outputBuffer, resetDecoder);
        } catch (RuntimeException e) {
          exception = createDecodeException(e);
        } catch (OutOfMemoryError e) {
          exception = createDecodeException(e);
        }
        // Stores the error for the caller-side methods to rethrow.
        if (exception != null) {
          synchronized (lock) {
            this.exception = exception;
          }
          return false;
        }
      }


      // Drops the output if a flush happened during decode or it was marked skipOutput; either way
      // the input returns to the free pool cleared.
      synchronized (lock) {
        if (flushed) {
          outputBuffer.discard();
        } else if (outputBuffer.skipOutput) {
          outputBuffer.discard();
        } else {
          queuedOutputBuffers.addLast(outputBuffer);
        }
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the oldest decoded output, or null if none is ready; releaseOutputBuffer puts it back
   * in the free pool.
   */
  @Override
  public final OutputBuffer dequeueOutputBuffer() {
    try {
      synchronized (lock) {
        if (exception != null) {
          throw exception;
        }
        return queuedOutputBuffers.isEmpty() ? null : (OutputBuffer) queuedOutputBuffers.removeFirst();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Accepts only the buffer last returned by dequeueInputBuffer, then clears pendingInput so the
   * next dequeue is allowed.
   */
  public final void enqueueInput(EndpointKind inputBuffer) {
    try {
      synchronized (lock) {
        if (exception != null) {
          throw exception;
        }
        Preconditions.checkArgument(inputBuffer == pendingInput);
        queuedInputBuffers.addLast(inputBuffer);
        // Wakes the waiter only when an output is free, since decodeNext could not proceed
        // otherwise.
        if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
          lock.notify();
        }
        pendingInput = null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resets the buffer and pushes it onto the free output stack, waking decodeNext if queued input
   * was waiting for an output.
   */
  public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
    synchronized (lock) {
      outputBuffer.reset();
      availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
      if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
        lock.notify();
      }
    }
  }

  /**
   * Sets released and wakes the waiter so decodeNext returns false, then blocks until decodeThread
   * ends; if interrupted while joining, it restores the interrupt flag and returns without waiting
   * further.
   */
  @Override
  public final void release() {
    synchronized (lock) {
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Rethrows {@code thrown} unchanged without declaring checked exceptions. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked at runtime and the original throwable escapes
    // with its own type.
    throw (T) thrown;
  }
}
