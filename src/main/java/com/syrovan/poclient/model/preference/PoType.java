/*
 * Declares the stored PoTypeInfo value as a setter and getter pair, which PoType$$Preferences
 * implements under the key potypeinfo.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Preferences;
import com.syrovan.poclient.model.data.json.PoTypeInfo;

@Preferences
public interface PoType {

    void setPoTypeInfo(PoTypeInfo poTypeInfo);

    PoTypeInfo getPoTypeInfo();
}
