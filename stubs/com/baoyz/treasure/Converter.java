// Stand-in for the Treasure library (com.baoyz.treasure): converts an object value to the string
// that is stored, and back.
package com.baoyz.treasure;

import java.lang.reflect.Type;

public interface Converter<F, T> {

    T convert(F value);

    interface Factory {

        // converter from a value of the type to the stored string
        Converter<Object, String> fromType(Type type);

        // converter from the stored string to a value of the type
        Converter<String, ?> toType(Type type);
    }
}
