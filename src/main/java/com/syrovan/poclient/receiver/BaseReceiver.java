package com.syrovan.poclient.receiver;

import android.content.Context;
import android.content.Intent;

import com.quabelor.receiver.MyReceiver;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.service.MessageService;

/**
 * Every broadcast this receiver gets is turned into a start request for MessageService.
 */
public class BaseReceiver extends MyReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("Restart MessageService");
        // Reuses the incoming intent, so its action and extras travel on to MessageService.
        intent.setClass(context, MessageService.class);
        context.startService(intent);
    }



}
