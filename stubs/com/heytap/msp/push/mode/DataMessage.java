// Stand-in for the OPPO (HeyTap) push SDK's DataMessage, which no registry serves: a pass-through
// message's content.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
