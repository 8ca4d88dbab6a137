/*
 * Process-wide holder of the project id and its real-name config, which init fetches from the
 * server on a new thread.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.util.HttpUtil;

import org.json.JSONObject;

/**
 * Holds the project id and the real-name server's config for it.
 */
public class ConfigManager {
    /** Base URL of the real-name server, ending in a slash. */
    public static String baseUrl = "";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile int projectId;
    private volatile RealNameConfig config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the project id and fetches its config off the main thread. Until the answer arrives, or
     * when the server knows no such project, getConfig() is null.
     */
    public void init(int projectId) {
        this.projectId = projectId;
        // Cleared first so that an earlier project's config is not read while the new one is being
        // fetched.
        config = null;
        new Thread(() -> {
            JSONObject json = HttpUtil.post(baseUrl + "config", "project_id", String.valueOf(projectId));
            // HttpUtil returns only answers that have a code, so this test means the code is
            // present and 0. For example, {"code":0,"realNameType":2} gives type 2, and a missing
            // realNameType gives 0.
            if (json != null && json.optInt("code") == 0) {
                config = new RealNameConfig(json.optInt("realNameType"));
            }
        }).start();
    }

    public int getProjectId() {
        return projectId;
    }

    public RealNameConfig getConfig() {
        return config;
    }
}
