/*
 * Implements UserPreference over the app-private userpreference SharedPreferences file. It stores
 * a location object as a converted string, plus a dialog type and the room id, room name and
 * activity id for a dialog. Only the location methods use the Converter.Factory; the dialog
 * methods read and write plain values with apply and work even when the factory is null.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Converter;
import com.syrovan.poclient.model.data.json.LocateInfo;

public class UserPreference$$Preferences implements UserPreference {

    private android.content.SharedPreferences preferences;
    private Converter.Factory converterFactory;

    public UserPreference$$Preferences(android.content.Context context, Converter.Factory converterFactory) {
        preferences = context.getSharedPreferences("userpreference", android.content.Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;
    }

    public UserPreference$$Preferences(android.content.Context context, Converter.Factory converterFactory, String name) {
        this.converterFactory = converterFactory;
        preferences = context.getSharedPreferences("userpreference" + "_" + name, android.content.Context.MODE_PRIVATE);
    }

    @Override
    public void setLocateInfo(LocateInfo locateInfo) {
        // Throws before any edit starts when no factory was given, so nothing is stored for the
        // location.
        if(converterFactory == null) {
            throw new NullPointerException("You need set ConverterFactory Object. :D");
        }
        java.lang.Class dateClass = LocateInfo.class;
        Converter converter = converterFactory.fromType(dateClass);
        String dateString = (String) converter.convert(locateInfo);
        preferences.edit().putString("locateinfo", dateString).apply();
    }

    @Override
    public LocateInfo getLocateInfo() {
        if(converterFactory == null) {
            throw new NullPointerException("You need set ConverterFactory Object. :D");
        }
        String dateString = preferences.getString("locateinfo", null);
        java.lang.Class dateClass = LocateInfo.class;
        return (LocateInfo) converterFactory.toType(dateClass).convert(dateString);
    }

    @Override
    public void setDialogType(int dialogType) {
        preferences.edit().putInt("dialogtype", dialogType).apply();
    }

    @Override
    public int getDialogType() {
        // An unset dialog type reads as -1, and a stored -1 reads the same, so the two cannot be
        // told apart.
        return preferences.getInt("dialogtype", -1);
    }

    @Override
    public void setDialogRoomId(String roomId) {
        preferences.edit().putString("dialogroomid", roomId).apply();
    }

    @Override
    public String getDialogRoomId() {
        // Room id and room name read as null when never set.
        return preferences.getString("dialogroomid", null);
    }

    @Override
    public void setDialogRoomName(String roomName) {
        preferences.edit().putString("dialogroomname", roomName).apply();
    }

    @Override
    public String getDialogRoomName() {
        return preferences.getString("dialogroomname", null);
    }

    @Override
    public void setDialogActivityId(String roomId) {
        // The parameter is named roomId, but the value is stored under dialogactivityid and read
        // back by getDialogActivityId.
        preferences.edit().putString("dialogactivityid", roomId).apply();
    }

    @Override
    public String getDialogActivityId() {
        return preferences.getString("dialogactivityid", null);
    }

}
