/*
 * Stand-in for China Telecom's one-key login SDK: the timeouts of one request, in ms (the
 * stand-in answers at once, so they never run out).
 */
package cn.com.chinatelecom.account.api;

public class CtSetting {
    /**
     * The timeouts are discarded here; the real SDK's settings object keeps them for the request.
     */
    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
    }
}
