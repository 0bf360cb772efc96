// Stand-in for ML Kit's bundled protobuf-lite ProtobufArrayList (obfuscated D0_2); v is the shared empty list, which cannot be changed.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.ArrayList;

public final class D0_2<E> extends ArrayList<E> implements m0_2<E> {
    public static final D0_2<Object> v = new D0_2<>(false);

    private final boolean mutable;

    public D0_2() {
        this(true);
    }

    private D0_2(boolean mutable) {
        this.mutable = mutable;
    }

    @Override
    public boolean add(E e) {
        check();
        return super.add(e);
    }

    @Override
    public void add(int index, E e) {
        check();
        super.add(index, e);
    }

    @Override
    public E set(int index, E e) {
        check();
        return super.set(index, e);
    }

    @Override
    public E remove(int index) {
        check();
        return super.remove(index);
    }

    /**
     * Only those four overrides check; clear and addAll still change v, where protobuf's list
     * throws.
     */
    private void check() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
