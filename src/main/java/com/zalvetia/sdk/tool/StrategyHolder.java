/*
 * Keeps the current login strategies in a process-wide singleton: a primary, a secondary and a
 * fallback LoginConfig.
 */
package com.zalvetia.sdk.tool;

/**
 * 策略存储管理
 */
public class StrategyHolder {
    private static volatile StrategyHolder instance;
    private LoginConfig primaryStrategy = null;
    private LoginConfig secondaryStrategy = null;
    private LoginConfig fallbackStrategy;

    public static StrategyHolder getInstance(){
        if (instance==null){
            synchronized (StrategyHolder.class){
                if (instance==null){
                    instance = new StrategyHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces only the fallback and leaves the primary and secondary as they are.
     */
    public void setFallback(LoginConfig fallbackStrategy) {
        this.fallbackStrategy = fallbackStrategy;
    }
    public void setStrategies(LoginConfig primaryStrategy, LoginConfig secondaryStrategy, LoginConfig fallbackStrategy) {
        this.fallbackStrategy = fallbackStrategy;
        this.primaryStrategy = primaryStrategy;
        this.secondaryStrategy = secondaryStrategy;
    }
    /**
     * 获取当前使用的登录策略
     * 如果 主策略 为空，则使用 备用策略
     */
    public LoginConfig getActiveStrategy() {
        // For example, after setStrategies(null, s, f) this returns f; the secondary is never
        // considered here and is read only through getSecondary.
        return  primaryStrategy!= null ? primaryStrategy : fallbackStrategy;
    }
    public LoginConfig getSecondary() {
        return secondaryStrategy;
    }
}
