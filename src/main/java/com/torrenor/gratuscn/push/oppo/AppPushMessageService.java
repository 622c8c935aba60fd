/*
 * A data-message callback service for the HeytapPushManager SDK that hands each DataMessage
 * unchanged to the base class's processMessage.
 */
package com.torrenor.gratuscn.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
