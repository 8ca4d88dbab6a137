/*
 * Immutable holder of seven ids and names, all set in the constructor and only read after; with no
 * setters, a changed role needs a new instance.
 */
package com.fendatro.sdk.model;

/** The role the game last reported, with the ids an activity page is opened with. */
public class ActivityRoleData {
    private final String gameId;
    private final String roleId;
    private final String roldName;
    private final String serverId;
    private final String serverName;
    private final String agentId;
    private final String siteId;

    /**
     * The arguments are positional strings, so their order matters: game, role id, role name,
     * server id, server name, agent, site; swapping two still compiles.
     */
    public ActivityRoleData(String gameId, String roleId, String roldName, String serverId, String serverName,
                            String agentId, String siteId) {
        this.gameId = gameId;
        this.roleId = roleId;
        this.roldName = roldName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.agentId = agentId;
        this.siteId = siteId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoldName() {
        return roldName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSiteId() {
        return siteId;
    }
}
