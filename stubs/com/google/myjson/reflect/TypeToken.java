/*
 * com.google.myjson is Gson under another package name. Like Gson's TypeToken, a subclass names
 * the type in its type argument, and getType returns that type for the served Gson to use.
 */
package com.google.myjson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
