// Stand-in for New Relic's shaded Gson TypeToken: a type captured from the subclass, or given; raw type as Gson computes it.
package com.newrelic.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Unlike Gson, the type is stored without canonicalizing and tokens have no equals or hashCode, so
 * two tokens of the same type compare unequal.
 */
public class TypeToken<T> {
    private final Type type;
    private final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        this.rawType = (Class<? super T>) com.google.gson.reflect.TypeToken.get(type).getRawType();
    }

    @SuppressWarnings("unchecked")
    private TypeToken(Type type) {
        this.type = type;
        this.rawType = (Class<? super T>) com.google.gson.reflect.TypeToken.get(type).getRawType();
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(type);
    }

    public final Type getType() {
        return type;
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }
}
