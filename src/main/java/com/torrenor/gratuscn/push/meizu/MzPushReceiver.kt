package com.torrenor.gratuscn.push.meizu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.torrenor.gratuscn.OpenClickActivity

/**
 * @des For JPush channel of meizu
 */

class MzPushReceiver: MzPushMessageReceiver() {
    private val TAG = "MzPushReceiver***"
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the callbacks
     * arrive on.
     */
    val mHandler: Handler =  Handler(Looper.getMainLooper())

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        Log.d(TAG, "onRegisterStatus = $registerStatus")
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
        Log.d(TAG,"onUnRegisterStatus = $unRegisterStatus")
    }

    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
        Log.d(TAG,"onPushStatus = $pushSwitchStatus")
    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
        Log.d(TAG,"onPushStatus = $subTagsStatus")
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        Log.d(TAG, "onPushStatus = $subAliasStatus")
    }

    /**
     * Returns before the activity is started; the launch runs later on the main thread.
     */
    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        Log.d(TAG,"onNotificationClicked = $mzPushMessage")


        // Open the click handler on the main thread with the message's custom content
        mHandler.post {
            val intent = Intent(context, OpenClickActivity::class.java)
            val bundle = Bundle()
            // If the message or its custom content is null, "extras" is stored as null, so
            // OpenClickActivity must handle a missing value.
            bundle.putString(
                "extras",
                mzPushMessage?.selfDefineContentString
            )
            intent.putExtras(bundle)
            // With a null context nothing is started and the click is dropped; a receiver's context
            // is no activity, so the intent needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)

        }

    }

    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        Log.d(TAG,"onNotificationArrived = $mzPushMessage")
    }

}
