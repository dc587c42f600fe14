/*
 * Declares per-user values kept in preferences: a LocateInfo object and the fields of one dialog.
 * Only getDialogType has a @Default, -1; the string getters return null when unset.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;
import com.syrovan.poclient.model.data.json.LocateInfo;

@Preferences
public interface UserPreference {

    void setLocateInfo(LocateInfo locateInfo);

    LocateInfo getLocateInfo();

    void setDialogType(int dialogType);

    @Default("-1")
    int getDialogType();

    void setDialogRoomId(String roomId);

    String getDialogRoomId();

    void setDialogRoomName(String roomName);

    String getDialogRoomName();

    void setDialogActivityId(String roomId);

    String getDialogActivityId();
}
