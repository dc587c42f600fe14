// Stand-in for the Treasure library (com.baoyz.treasure): SharedPreferences behind annotated interfaces.
// The implementations (X$$Preferences) are in the app's sources; this finds and builds them.
package com.baoyz.treasure;

import android.content.Context;

public class Treasure {

    private static Converter.Factory converterFactory;

    public static void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> preferencesClass) {
        try {
            Class<?> impl = Class.forName(preferencesClass.getName() + "$$Preferences", true,
                    preferencesClass.getClassLoader());
            return (T) impl.getConstructor(Context.class, Converter.Factory.class)
                    .newInstance(context, converterFactory);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No preferences implementation for " + preferencesClass.getName(), e);
        }
    }
}
