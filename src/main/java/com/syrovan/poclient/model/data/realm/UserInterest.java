/*
 * Persists one interest entry as a Realm object keyed by id, with an index, a required name and an
 * int selection value. The update/read methods go through the single-letter accessors instead of
 * the fields. A managed Realm proxy overrides those accessors, so on a managed object the values
 * are read from and written to the database.
 */
package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserInterestRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class UserInterest extends RealmObject implements UserInterestRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int indexId;
    @Required
    private String name;
    private int isSelected;

    public void updateId(int id) {
        this.d(id);
    }

    public void updateIndexId(int indexId) {
        this.e(indexId);
    }

    public String readName() {
        return this.e();
    }

    public void updateName(String name) {
        this.b(name);
    }

    public int readSelected() {
        return this.f();
    }

    public void updateSelected(int isSelected) {
        this.f(isSelected);
    }

    @Override
    public String toString() {
        return "UserInterest{" +
                "id=" + c() +
                ", indexId=" + d() +
                ", name=" + e() +
                ", isSelected=" + f() +
                '}';
    }

    // Field accessors used by the Realm proxy
    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public int c() {
        return id;
    }

    @Override
    public int d() {
        return indexId;
    }

    /**
     * d(int) writes id while d() reads indexId, and e(int) writes indexId while e() reads name.
     * Each pair shares a letter but not a field, so check the body before calling one.
     */
    public void d(int id) {
        this.id = id;
    }

    @Override
    public String e() {
        return name;
    }

    @Override
    public void e(int indexId) {
        this.indexId = indexId;
    }

    @Override
    public int f() {
        return isSelected;
    }

    @Override
    public void f(int isSelected) {
        this.isSelected = isSelected;
    }
}
