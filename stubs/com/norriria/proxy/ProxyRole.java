// Stand-in for the game's proxy framework's role, which can't be had here; the game fills it.
package com.norriria.proxy;

public class ProxyRole {
    private String serverid;
    private String servername;
    private String rolename;
    private String roleid;
    private String rolelevel;
    private String rolebalance;
    private String viplevel;
    private String rolepower;
    private String partyname;
    private String partyid;
    private String profession;
    private String professionid;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolebalance() {
        return rolebalance;
    }

    public void setRolebalance(String rolebalance) {
        this.rolebalance = rolebalance;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getRolepower() {
        return rolepower;
    }

    public void setRolepower(String rolepower) {
        this.rolepower = rolepower;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    @Override
    public String toString() {
        return "ProxyRole{"
                + "serverid=" + serverid
                + ", servername=" + servername
                + ", rolename=" + rolename
                + ", roleid=" + roleid
                + ", rolelevel=" + rolelevel
                + ", rolebalance=" + rolebalance
                + ", viplevel=" + viplevel
                + ", rolepower=" + rolepower
                + ", partyname=" + partyname
                + ", partyid=" + partyid
                + ", profession=" + profession
                + ", professionid=" + professionid + "}";
    }
}
