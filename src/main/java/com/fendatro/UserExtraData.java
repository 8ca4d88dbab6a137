/*
 * Carries the role data a game reports as a plain mutable bean: every setter assigns its value
 * unchanged, with no checks or conversion. Unset fields keep Java defaults, so a report built
 * without setDataType carries dataType 0, which is none of the codes 2, 3 or 4 named on the class.
 */
package com.fendatro;

/** The role data the game reports; dataType 2 create role, 3 enter server, 4 level up. */
public class UserExtraData {
    /**
     * Selects what the report means; nothing here rejects values other than 2, 3 and 4.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * The level is held as text, not a number, so callers pass it already formatted, e.g. "12".
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * Balance is also text, while vip is an int that stays 0 when never set.
     */
    private String balance;
    private int vip;
    private String guildName;
    /**
     * Both times are longs with no unit fixed here; they stay 0 if the game never sets them.
     */
    private long roleCreateTime;
    private long roleGradeUTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleGradeUTime() {
        return roleGradeUTime;
    }

    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }
}
