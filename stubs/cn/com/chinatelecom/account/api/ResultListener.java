/* Stand-in for China Telecom's one-key login SDK: the listener its pre-login answers through. */
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String response);
}
