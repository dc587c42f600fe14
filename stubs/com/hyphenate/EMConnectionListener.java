// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: told when the connection to
// the IM relay is made or lost (with an EMError code).
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
