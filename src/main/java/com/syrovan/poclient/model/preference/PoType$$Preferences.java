/*
 * Implements PoType by storing a PoTypeInfo object as a single string in an app-private
 * SharedPreferences file. Writes turn the object into a string with the converter from
 * Converter.Factory.fromType, and reads turn the stored string back with toType. Both directions
 * therefore need a factory that handles PoTypeInfo.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Converter;
import com.syrovan.poclient.model.data.json.PoTypeInfo;

public class PoType$$Preferences implements PoType {

    private android.content.SharedPreferences preferences;
    private Converter.Factory converterFactory;

    public PoType$$Preferences(android.content.Context context, Converter.Factory converterFactory) {
        preferences = context.getSharedPreferences("potype", android.content.Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;
    }

    /**
     * The named form opens a separate file: for example, name "a" gives "potype_a", so each name
     * keeps its own copy of the value.
     */
    public PoType$$Preferences(android.content.Context context, Converter.Factory converterFactory, String name) {
        this.converterFactory = converterFactory;
        preferences = context.getSharedPreferences("potype" + "_" + name, android.content.Context.MODE_PRIVATE);
    }

    @Override
    public PoTypeInfo getPoTypeInfo() {
        // A null factory fails here, before any preference is read or written.
        if(converterFactory == null) {
            throw new NullPointerException("You need set ConverterFactory Object. :D");
        }
        String dateString = preferences.getString("potypeinfo", null);
        java.lang.Class dateClass = PoTypeInfo.class;
        return (PoTypeInfo) converterFactory.toType(dateClass).convert(dateString);
    }

    @Override
    public void setPoTypeInfo(PoTypeInfo poTypeInfo) {
        if(converterFactory == null) {
            throw new NullPointerException("You need set ConverterFactory Object. :D");
        }
        java.lang.Class dateClass = PoTypeInfo.class;
        Converter converter = converterFactory.fromType(dateClass);
        String dateString = (String) converter.convert(poTypeInfo);
        preferences.edit().putString("potypeinfo", dateString).apply();
    }

}
