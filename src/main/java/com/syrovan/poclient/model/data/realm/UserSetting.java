/*
 * Persists one row of notification and call settings keyed by id: sound, vibration, speaker and
 * do-not-disturb, each kept as an int. Callers use the readX/updateX pair for each setting. Each
 * pair forwards to the getX/setX accessors that the Realm proxy interface requires.
 */
package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserSettingRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class UserSetting extends RealmObject implements UserSettingRealmProxyInterface {
    /**
     * Because this is the primary key, Realm holds at most one row per id. Storing a second object
     * with the same id is either rejected or replaces the first, depending on the Realm call used.
     */
    @PrimaryKey
    private int id;
    private int ntyBySound;
    private int ntyByVibration;
    private int isSpeakerOn;
    private int isDND;

    /**
     * Reads and updates go through getX/setX so a managed proxy stores them in Realm instead of the
     * plain field.
     */
    public int readId() {
        return this.getId();
    }

    public void updateId(int id) {
        this.setId(id);
    }

    public int readNotifyBySound() {
        return this.getNtyBySound();
    }

    public void updateNotifyBySound(int ntyBySound) {
        this.setNtyBySound(ntyBySound);
    }

    public int readNotifyByVibration() {
        return this.getNtyByVibration();
    }

    public void updateNotifyByVibration(int ntyByVibration) {
        this.setNtyByVibration(ntyByVibration);
    }

    public int readSpeakerOn() {
        return this.getIsSpeakerOn();
    }

    public void updateSpeakerOn(int isSpeakerOn) {
        this.setIsSpeakerOn(isSpeakerOn);
    }

    /**
     * readDnd and updateDnd map to the isDND field; the int is passed through unchanged with no
     * range check, so any int value is stored.
     */
    public int readDnd() {
        return this.getIsDND();
    }

    public void updateDnd(int isDND) {
        this.setIsDND(isDND);
    }

    @Override
    public String toString() {
        // Reads through the getters so a managed proxy reports its stored values; on an unmanaged
        // instance every field starts at 0 until updated.
        return "UserSetting{" +
                "id=" + getId() +
                ", ntyBySound=" + getNtyBySound() +
                ", ntyByVibration=" + getNtyByVibration() +
                ", isSpeakerOn=" + getIsSpeakerOn() +
                ", isDND=" + getIsDND() +
                '}';
    }

    // Field accessors used by the Realm proxy
    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getNtyBySound() {
        return ntyBySound;
    }

    @Override
    public void setNtyBySound(int ntyBySound) {
        this.ntyBySound = ntyBySound;
    }

    @Override
    public int getNtyByVibration() {
        return ntyByVibration;
    }

    @Override
    public void setNtyByVibration(int ntyByVibration) {
        this.ntyByVibration = ntyByVibration;
    }

    @Override
    public int getIsSpeakerOn() {
        return isSpeakerOn;
    }

    @Override
    public void setIsSpeakerOn(int isSpeakerOn) {
        this.isSpeakerOn = isSpeakerOn;
    }

    @Override
    public int getIsDND() {
        return isDND;
    }

    @Override
    public void setIsDND(int isDND) {
        this.isDND = isDND;
    }
}
