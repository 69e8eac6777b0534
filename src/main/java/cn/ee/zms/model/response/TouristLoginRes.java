/*
 * Holds a visitor login result: a member id, a p_ open id, name fields, an id number, a phone, a
 * login IP, a details string and a new-visitor marker. Every field is a String with a plain getter
 * and setter, null until set. Nothing here parses or checks any value.
 */
package cn.ee.zms.model.response;

public class TouristLoginRes {
    private String memId; //本系统关密id
    private String p_openId; //抖音openId
    private String username;
    private String realname;
    private String idno;
    private String cellphone;
    /**
     * Plain text; no address format is checked.
     */
    private String loginIp;
    /**
     * Opaque text; any structure inside it is not parsed here.
     */
    private String details;
    /**
     * A String, not a boolean, so test it by comparing text with equals rather than treating it as
     * a flag. Putting the literal first in that comparison also copes with null.
     */
    private String newVisitor;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getP_openId() {
        return p_openId;
    }

    public void setP_openId(String p_openId) {
        this.p_openId = p_openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getNewVisitor() {
        return newVisitor;
    }

    public void setNewVisitor(String newVisitor) {
        this.newVisitor = newVisitor;
    }
}
