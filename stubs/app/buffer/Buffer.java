// Stand-in for Media3's decoder Buffer (app.buffer.Buffer): the flag bits a buffer carries.
package app.buffer;

public abstract class Buffer {
  private int flags;

  public final void addFlag(int flag) {
    flags |= flag;
  }

  public final boolean hasFlag(int flag) {
    return (flags & flag) == flag;
  }

  public void clear() {
    flags = 0;
  }
}
