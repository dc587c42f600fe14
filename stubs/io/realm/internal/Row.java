package io.realm.internal;

import java.util.Date;

// Part of the Realm stand-in: one row of a Table, reached by the proxies' accessors.
public interface Row {
    long getIndex();

    Table getTable();

    long getLong(long columnIndex);

    String getString(long columnIndex);

    Date getDate(long columnIndex);

    double getDouble(long columnIndex);

    boolean getBoolean(long columnIndex);

    boolean isNull(long columnIndex);

    void setLong(long columnIndex, long value);

    void setString(long columnIndex, String value);

    void setDate(long columnIndex, Date value);

    void setDouble(long columnIndex, double value);

    void setBoolean(long columnIndex, boolean value);

    void setNull(long columnIndex);
}
