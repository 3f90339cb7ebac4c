// Stand-in for the channel SDK's pay request, which can't be had here: what the adapter sets, and a toString for the log.
package com.sum.wsdk.domain;

/**
 * Its sixteen fields are written only through setters and have no getters. The only place they are
 * read is toString, which lists them in the order they are declared. A string that was never set
 * prints as null, and a number that was never set prints as 0 or 0.0.
 */
public class PayInfor {
    private double amount;
    private int count;
    private double price;
    private String cpOrderID;
    private String extrasParams;
    private String gameRoleBalance;
    private String goodsdesc;
    private String goodsID;
    private String goodsName;
    private String partyName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String userLevel;
    private String vipLevel;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public void setGoodsdesc(String goodsdesc) {
        this.goodsdesc = goodsdesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "PayInfor{"
                + "amount=" + amount
                + ", count=" + count
                + ", price=" + price
                + ", cpOrderID=" + cpOrderID
                + ", extrasParams=" + extrasParams
                + ", gameRoleBalance=" + gameRoleBalance
                + ", goodsdesc=" + goodsdesc
                + ", goodsID=" + goodsID
                + ", goodsName=" + goodsName
                + ", partyName=" + partyName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", userLevel=" + userLevel
                + ", vipLevel=" + vipLevel + "}";
    }
}
