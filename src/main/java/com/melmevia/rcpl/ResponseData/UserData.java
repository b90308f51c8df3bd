/*
 * Holds a user's login and profile strings together with item, goods and menu fields, each read
 * and written through plain getters and setters. The private fields start as empty strings, so
 * their getters return "" rather than null until set. The public fields declared among the
 * accessors start as null and can also be read or written directly, bypassing the setters. Five
 * static string constants sit beside the fields, and no code here reads them.
 */
package com.melmevia.rcpl.ResponseData;

public class UserData {

    /**
     * These texts are fixed keys: BrachName keeps the spelling of the field it names, while
     * PassWord differs in case from the field password.
     */
    public static final String prefName = "Name";
    public static final String prefBranchCode = "BranchCode";
    public static final String prefBrachName = "BrachName";
    public static final String prefUserId = "UserId";
    public static final String prefpassword = "PassWord";

    /**
     * Because of these empty-string defaults, a never-set UserData returns "" from their getters,
     * but calling a setter with null still stores null.
     */
    private String password = "" ;
    private String BrachName = "" ;
    private String BranchCode= "" ;
    private String UserId= "" ;
        private String User_Type= "" ;
    private String Message="" ;
    private String Name = "";


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getBrachName() {
        return BrachName;
    }

    public void setBrachName(String brachName) {
        BrachName = brachName;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }
    public String getUserId() {
        return UserId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setUserId(String userId){
        UserId = userId;
    }
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
    public String getUser_Type() {
        return User_Type;
    }

    public void setUser_Type(String user_Type) {
        User_Type = user_Type;
    }
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
    /**
     * Public, so code can assign Status directly without setStatus; with no initializer, it reads
     * null until set.
     */
    public String Status;
    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
    public String Text;
    public String getVolume_CFT() {
        return Volume_CFT;
    }

    public void setVolume_CFT(String volume_CFT) {
        Volume_CFT = volume_CFT;
    }

    public String Volume_CFT;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
    public String Value;


    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getPacking_Material() {
        return Packing_Material;
    }

    public void setPacking_Material(String packing_Material) {
        Packing_Material = packing_Material;
    }

    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public String getProposedValueOfGoods() {
        return ProposedValueOfGoods;
    }

    public void setProposedValueOfGoods(String proposedValueOfGoods) {
        ProposedValueOfGoods = proposedValueOfGoods;
    }

    /**
     * Values such as QTY and IsValid stay text here: nothing converts or checks them, and each
     * starts as null.
     */
    public String ProposedValueOfGoods;
    public String QTY;
    public String Packing_Material;
    public String IsValid;

    public String getTimeslot() {
        return Timeslot;
    }

    public void setTimeslot(String timeslot) {
        Timeslot = timeslot;
    }

    public String Timeslot;

    public String getICode() {
        return ICode;
    }

    public void setICode(String ICode) {
        this.ICode = ICode;
    }

    public String getIname() {
        return Iname;
    }

    public void setIname(String iname) {
        Iname = iname;
    }
    /**
     * ICode's setter assigns through this because its parameter has the same name. Iname, declared
     * below, is used by getIname before its declaration, which Java allows for fields.
     */
    public String ICode;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getMenu_1() {
        return Menu_1;
    }

    public void setMenu_1(String menu_1) {
        Menu_1 = menu_1;
    }

    public String getMenu_2() {
        return Menu_2;
    }

    public void setMenu_2(String menu_2) {
        Menu_2 = menu_2;
    }

    public String Iname;
    public String City;
    public String Menu_1;
    public String Menu_2;

}
