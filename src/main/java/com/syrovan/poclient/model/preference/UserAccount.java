/*
 * Declares the account and session values kept in preferences. clear2 carries @Clear, so its
 * implementation wipes the whole file rather than a single key.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Clear;
import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;

@Preferences
public interface UserAccount {

    void setPhone(String phone);

    String getPhone();

    void setAccount(String account);

    String getAccount();

    void setToken(String token);

    String getToken();

    void setLogin(boolean isLogin);

    @Default("false")
    boolean isLogin();

    @Clear
    void clear2();

    void setNeedUpdateContact(boolean isNeedUpdateContact);

    /**
     * Contact update defaults to true, so an account with nothing stored is treated as needing an
     * update.
     */
    @Default("true")
    boolean isNeedUpdateContact();

    void setSuperLikeConfig(int superLikeConfig);

    @Default("0")
    int getSuperLikeConfig();

    void setUserSuperLike(int userSuperLike);

    @Default("0")
    int getUserSuperLike();
}
