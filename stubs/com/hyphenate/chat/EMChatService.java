// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: the SDK's service, a plain
// Service (the stand-in keeps its connection in EMClient).
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
