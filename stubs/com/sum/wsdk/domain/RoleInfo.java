// Stand-in for the channel SDK's role, which can't be had here: what the adapter sets, and a toString for the log.
package com.sum.wsdk.domain;

/**
 * Its seventeen fields are all strings, each set one by one with no check and no getter. The only
 * place they are read is toString, which lists them in the order they are declared and prints null
 * for any field that was never set.
 */
public class RoleInfo {
    private String friendlist;
    private String gameRoleBalance;
    private String gameRoleGender;
    private String gameRolePower;
    private String partyId;
    private String partyName;
    private String partyRoleName;
    private String roleName;
    private String partyRoleId;
    private String roleCreateTime;
    private String profession;
    private String professionId;
    private String roleLevel;
    private String roleId;
    private String serverId;
    private String serverName;
    private String vipLevel;

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "RoleInfo{"
                + "friendlist=" + friendlist
                + ", gameRoleBalance=" + gameRoleBalance
                + ", gameRoleGender=" + gameRoleGender
                + ", gameRolePower=" + gameRolePower
                + ", partyId=" + partyId
                + ", partyName=" + partyName
                + ", partyRoleName=" + partyRoleName
                + ", roleName=" + roleName
                + ", partyRoleId=" + partyRoleId
                + ", roleCreateTime=" + roleCreateTime
                + ", profession=" + profession
                + ", professionId=" + professionId
                + ", roleLevel=" + roleLevel
                + ", roleId=" + roleId
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", vipLevel=" + vipLevel + "}";
    }
}
