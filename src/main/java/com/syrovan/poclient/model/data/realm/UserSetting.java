package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserSettingRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for per-user notification and call settings, keyed by id.
 */
public class UserSetting extends RealmObject implements UserSettingRealmProxyInterface {
    @PrimaryKey
    private int id;
    /**
     * Each toggle is stored as an int, not a boolean; no value range is checked here, so callers
     * decide what the numbers mean.
     */
    private int ntyBySound;
    private int ntyByVibration;
    private int isSpeakerOn;
    private int isDND;

    /**
     * Reads and updates go through realmGet$/realmSet$ so a managed proxy stores them in Realm
     * instead of the plain field.
     */
    public int readId() {
        return this.realmGet$id();
    }

    public void updateId(int id) {
        this.realmSet$id(id);
    }

    public int readNotifyBySound() {
        return this.realmGet$ntyBySound();
    }

    public void updateNotifyBySound(int ntyBySound) {
        this.realmSet$ntyBySound(ntyBySound);
    }

    public int readNotifyByVibration() {
        return this.realmGet$ntyByVibration();
    }

    public void updateNotifyByVibration(int ntyByVibration) {
        this.realmSet$ntyByVibration(ntyByVibration);
    }

    public int readSpeakerOn() {
        return this.realmGet$isSpeakerOn();
    }

    public void updateSpeakerOn(int isSpeakerOn) {
        this.realmSet$isSpeakerOn(isSpeakerOn);
    }

    public int readDnd() {
        return this.realmGet$isDND();
    }

    public void updateDnd(int isDND) {
        this.realmSet$isDND(isDND);
    }

    @Override
    public String toString() {
        return "UserSetting{" +
                "id=" + realmGet$id() +
                ", ntyBySound=" + realmGet$ntyBySound() +
                ", ntyByVibration=" + realmGet$ntyByVibration() +
                ", isSpeakerOn=" + realmGet$isSpeakerOn() +
                ", isDND=" + realmGet$isDND() +
                '}';
    }

    // Field accessors used by the Realm proxy
    @Override
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$ntyBySound() {
        return ntyBySound;
    }

    @Override
    public void realmSet$ntyBySound(int ntyBySound) {
        this.ntyBySound = ntyBySound;
    }

    @Override
    public int realmGet$ntyByVibration() {
        return ntyByVibration;
    }

    @Override
    public void realmSet$ntyByVibration(int ntyByVibration) {
        this.ntyByVibration = ntyByVibration;
    }

    @Override
    public int realmGet$isSpeakerOn() {
        return isSpeakerOn;
    }

    @Override
    public void realmSet$isSpeakerOn(int isSpeakerOn) {
        this.isSpeakerOn = isSpeakerOn;
    }

    @Override
    public int realmGet$isDND() {
        return isDND;
    }

    @Override
    public void realmSet$isDND(int isDND) {
        this.isDND = isDND;
    }
}
