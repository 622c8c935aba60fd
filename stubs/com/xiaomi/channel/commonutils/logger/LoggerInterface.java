// Stand-in for the Xiaomi push SDK's LoggerInterface, which no registry serves: where the SDK's
// own log lines go once the app installs a logger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
