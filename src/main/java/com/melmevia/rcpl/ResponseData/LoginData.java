package com.melmevia.rcpl.ResponseData;

/**
 * The stored session as ConstantData.getLoginData reads it; each value is "" until a login stores
 * it.
 */
public class LoginData {
    private String UserName;
    private String BRCD;
    private String USERID;
    private String COMPANYCODE;

    /**
     * The arguments come in the order getLoginData passes them. There are no setters, so a changed
     * session needs a new getLoginData call.
     */
    public LoginData(String userName, String BRCD, String USERID, String COMPANYCODE) {
        this.UserName = userName;
        this.BRCD = BRCD;
        this.USERID = USERID;
        this.COMPANYCODE = COMPANYCODE;
    }

    public String getUserName() {
        return UserName;
    }

    public String getBRCD() {
        return BRCD;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getCOMPANYCODE() {
        return COMPANYCODE;
    }
}
