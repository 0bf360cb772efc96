// Stand-in for Firebase's Component: what a registrar provides (its interfaces and the factory that makes it).
package com.google.firebase.components;

import java.util.List;
import components.InstanceFactory;

public final class Component<T> {
    public final List<Class<? super T>> providedInterfaces;
    public final InstanceFactory factory;

    public Component(List<Class<? super T>> providedInterfaces, InstanceFactory factory) {
        this.providedInterfaces = providedInterfaces;
        this.factory = factory;
    }
}
