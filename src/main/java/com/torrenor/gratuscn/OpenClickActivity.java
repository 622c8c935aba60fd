/*
 * Turns a notification tap into a broadcast and shows nothing itself. Whenever it is created or
 * handed a new intent, it looks for a payload, first in the intent's data URI and otherwise in the
 * extras. If it finds one, it sends an ACTION_NOTIFICATION_OPENED broadcast addressed to
 * PushReceiver, then finishes.
 */
package com.torrenor.gratuscn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torrenor.gratuscn.push.PushInterface;
import com.torrenor.gratuscn.push.PushReceiver;

/**
 * 此页面不要做任何UI方面的处理
 */
public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "_push_msgid";
    private static final String KEY_WHICH_PUSH_SDK = "_push_data_version";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleOpenClick reads getIntent(); without it the intent
        // that first created the activity would be processed again.
        setIntent(intent);
        handleOpenClick();
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");
        String msgId = null;

        String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        // The data URI wins, and extras are consulted only when it is absent or empty, so msgId
        // stays null whenever the URI supplied the content.
        if (TextUtils.isEmpty(content)) {
            if (getIntent().getExtras() != null) {
                content = getIntent().getExtras().getString(KEY_EXTRAS);
                msgId = getIntent().getExtras().getString(KEY_MSGID);
            }
        }
        Log.w(TAG, "msg content is " + content);

        if (!TextUtils.isEmpty(content)) {
            Log.w(TAG, "msg msgId is " + msgId);
            Log.w(TAG, "msg extras is " + content);

            Bundle bundle = new Bundle();
            bundle.putString(PushInterface.EXTRA_MSG_ID, msgId);
            bundle.putString(PushInterface.EXTRA_EXTRA, content);
            Intent intent = new Intent(PushInterface.ACTION_NOTIFICATION_OPENED);
            intent.putExtras(bundle);
            // The explicit component delivers the broadcast only to PushReceiver in this app, not
            // to every receiver listening for the action.
            intent.setComponent(new ComponentName(getApplicationContext(), PushReceiver.class));
            this.sendBroadcast(intent);
        }
        Log.w(TAG, "finish****");
        // finish runs even when no payload was found, so every tap closes the activity.
        finish();
    }
}
