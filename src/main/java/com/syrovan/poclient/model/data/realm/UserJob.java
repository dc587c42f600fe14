package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserJobRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model for one job option, laid out like UserInterest; id is the primary key and name is
 * required.
 */
public class UserJob extends RealmObject implements UserJobRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int indexId;
    @Required
    private String name;
    /**
     * Selection is an int flag with no range enforced here.
     */
    private int isSelected;

    public void updateId(int id) {
        this.realmSet$id(id);
    }

    public void updateIndexId(int indexId) {
        this.realmSet$indexId(indexId);
    }

    public String readName() {
        return this.realmGet$name();
    }

    public void updateName(String name) {
        this.realmSet$name(name);
    }

    public int readSelected() {
        return this.realmGet$isSelected();
    }

    public void updateSelected(int isSelected) {
        this.realmSet$isSelected(isSelected);
    }

    @Override
    public String toString() {
        return "UserJob{" +
                "id=" + realmGet$id() +
                ", indexId=" + realmGet$indexId() +
                ", name=" + realmGet$name() +
                ", isSelected=" + realmGet$isSelected() +
                '}';
    }

    // Field accessors used by the Realm proxy
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$indexId() {
        return indexId;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$indexId(int indexId) {
        this.indexId = indexId;
    }

    @Override
    public int realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public void realmSet$isSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
