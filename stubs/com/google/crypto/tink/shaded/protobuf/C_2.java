// Stand-in for a Tink internal interface (obfuscated tink.shaded.protobuf.C_2); its implementers are called through their own names.
package com.google.crypto.tink.shaded.protobuf;

public interface C_2 {
    Object construct();
}
