// Stand-in for the vivo push SDK's UnvarnishedMessage, which no registry serves: a pass-through
// message's content.
package com.vivo.push.model;

public class UnvarnishedMessage {
    private final String content;

    public UnvarnishedMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{content=" + content + "}";
    }
}
