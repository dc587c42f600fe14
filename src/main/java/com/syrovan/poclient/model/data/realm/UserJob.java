/*
 * Persists one job entry as a Realm object keyed by id, holding an index, a required name and an
 * int selection value. The public update/read methods call the getX/setX accessors instead of
 * touching the fields. A managed Realm proxy overrides those accessors, so on a managed object it
 * reads and writes the stored row.
 */
package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserJobRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class UserJob extends RealmObject implements UserJobRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int indexId;
    @Required
    private String name;
    private int isSelected;

    public void updateId(int id) {
        this.setId(id);
    }

    public void updateIndexId(int indexId) {
        this.setIndexId(indexId);
    }

    public String readName() {
        return this.getName();
    }

    public void updateName(String name) {
        this.setName(name);
    }

    public int readSelected() {
        return this.getIsSelected();
    }

    public void updateSelected(int isSelected) {
        this.setIsSelected(isSelected);
    }

    @Override
    public String toString() {
        // Builds the text through the accessors, not the fields, so a managed instance prints its
        // stored values rather than the unmanaged defaults.
        return "UserJob{" +
                "id=" + getId() +
                ", indexId=" + getIndexId() +
                ", name=" + getName() +
                ", isSelected=" + getIsSelected() +
                '}';
    }

    // Field accessors used by the Realm proxy
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getIndexId() {
        return indexId;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    @Override
    public int getIsSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
