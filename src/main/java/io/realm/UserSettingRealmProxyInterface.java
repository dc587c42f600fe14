/*
 * Declares the int accessors shared by model and proxy; id has only a getter, the other four
 * fields have both.
 */
package io.realm;

public interface UserSettingRealmProxyInterface {
    public int getId();
    public int getNtyBySound();
    public void setNtyBySound(int value);
    public int getNtyByVibration();
    public void setNtyByVibration(int value);
    public int getIsSpeakerOn();
    public void setIsSpeakerOn(int value);
    public int getIsDND();
    public void setIsDND(int value);
}
