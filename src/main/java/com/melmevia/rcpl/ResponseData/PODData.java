/*
 * Gathers the fields of a POD entry into one flat record: docket and document details, branch and
 * officer data, scan and delivery flags, sync state and reply status. Each field has only a plain
 * getter and setter with no checks, so the record is filled piece by piece and read back exactly
 * as set. A field that is never set stays null, false or 0, except ImagePath, which starts as an
 * empty string. Several fields look alike but are kept apart, so a caller must read the same field
 * it wrote.
 */
package com.melmevia.rcpl.ResponseData;

public class PODData {

    /**
     * Kept apart from DOCKNO below: setDocketNo leaves DOCKNO unchanged, and getDOCKNO does not
     * fall back to this value.
     */
    private String DocketNo ;
    private String DocumentName;
    private String DocumentNo ;
    private String DocumentDate;
    private String Name ;
    private String Show ;
    /**
     * A primitive boolean, so an unset value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean Doc_Fwd ;
    private String DRS ;
    /**
     * The only field with an initial value. getImagePath returns an empty string, not null, until
     * setImagePath is called, and setImagePath(null) still stores null.
     */
    private String ImagePath  = "";
    /**
     * BranchCode, Branch, Brcd and Brance are four separate fields, and writing one does not
     * change the others.
     */
    private String BranchCode ;
    private String COMPANY_CODE ;
    private String DOCKNO ;
    private String Branch ;
    private String SRNO ;
    private String TranXaction ;
    private String RegistrationDate ;
    /**
     * Upper-case STATUS and the later mixed-case Status are distinct fields with their own
     * accessors: setSTATUS writes here, and setStatus writes Status.
     */
    private String STATUS ;
    /**
     * Scan_Status is a boolean read through isScan_Status, while ScanStatus below is a String read
     * through getScanStatus; neither is derived from the other.
     */
    private boolean Scan_Status ;
    private String ScanStatus ;
    private String ODDTime ;
    private String ONTime ;
    private String ID ;
    private String Activity ;
    private String DocType ;
    private String DeskOfficer  ;
    private String FieldOfficer;
    private String FieldOfficerName;
    private String EntryOn  ;
    private String EntryBy  ;
    private String EntryLoc ;
    private String UpdateOn ;
    private String DOCKSF ;

    /**
     * Stored as a String, not a boolean; no code here turns it into a flag, so callers compare the
     * text themselves.
     */
    private String IsIVRyn;
    private String IVREntryBy;

    private String PODSyncDate;
    private String OfflineDeliveredDate;
    /**
     * These three int status fields start at 0 when unset, so a 0 cannot show whether a value was
     * ever assigned. No range is enforced on any of them.
     */
    private int OfflineDeliveredStatus;
    private int WebDeliveredStatus;
    private int PODSyncStatus;
    private String ErrorCode;
    /**
     * MESSAGE and the later Message are separate fields: getMESSAGE and getMessage each return
     * only what their own setter stored.
     */
    private String MESSAGE;
    private String FromPincode;
    /**
     * Holds text only; nothing in this class parses or checks it.
     */
    private String json;


    private String Status;
    private String Message;


    private String Brcd;



    private String Brance;
    private String FaxNo;
    private String URL;

    /**
     * Independent of ImagePath and without its empty-string default, so it reads null until
     * setImagePath1 is called.
     */
    private String ImagePath1;

    private String IsFromApi;
    private String RiskType;

    public String getDocketNo() {
        return DocketNo;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public String getDocumentDate() {
        return DocumentDate;
    }

    public void setDocumentDate(String documentDate) {
        DocumentDate = documentDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShow() {
        return Show;
    }

    public void setShow(String show) {
        Show = show;
    }

    public boolean isDoc_Fwd() {
        return Doc_Fwd;
    }

    public void setDoc_Fwd(boolean doc_Fwd) {
        Doc_Fwd = doc_Fwd;
    }

    public String getDRS() {
        return DRS;
    }

    public void setDRS(String DRS) {
        this.DRS = DRS;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getCOMPANY_CODE() {
        return COMPANY_CODE;
    }

    public void setCOMPANY_CODE(String COMPANY_CODE) {
        this.COMPANY_CODE = COMPANY_CODE;
    }

    public String getDOCKNO() {
        return DOCKNO;
    }

    public void setDOCKNO(String DOCKNO) {
        this.DOCKNO = DOCKNO;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getTranXaction() {
        return TranXaction;
    }

    public void setTranXaction(String tranXaction) {
        TranXaction = tranXaction;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }

    public String getSTATUS() {
        return STATUS;
    }

    /**
     * Stores the argument in upper-case STATUS only; getStatus will not see it.
     */
    public void setSTATUS(String s) {
        this.STATUS = s;
    }

    public boolean isScan_Status() {
        return Scan_Status;
    }

    public void setScan_Status(boolean scan_Status) {
        Scan_Status = scan_Status;
    }

    public String getScanStatus() {
        return ScanStatus;
    }

    public void setScanStatus(String scanStatus) {
        ScanStatus = scanStatus;
    }

    public String getODDTime() {
        return ODDTime;
    }

    public void setODDTime(String ODDTime) {
        this.ODDTime = ODDTime;
    }

    public String getONTime() {
        return ONTime;
    }

    public void setONTime(String ONTime) {
        this.ONTime = ONTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public String getDeskOfficer() {
        return DeskOfficer;
    }

    public void setDeskOfficer(String deskOfficer) {
        DeskOfficer = deskOfficer;
    }

    public String getFieldOfficer() {
        return FieldOfficer;
    }

    public void setFieldOfficer(String fieldOfficer) {
        FieldOfficer = fieldOfficer;
    }

    public String getFieldOfficerName() {
        return FieldOfficerName;
    }

    public void setFieldOfficerName(String fieldOfficerName) {
        FieldOfficerName = fieldOfficerName;
    }

    public String getEntryOn() {
        return EntryOn;
    }

    public void setEntryOn(String entryOn) {
        EntryOn = entryOn;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    public String getEntryLoc() {
        return EntryLoc;
    }

    public void setEntryLoc(String entryLoc) {
        EntryLoc = entryLoc;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getDOCKSF() {
        return DOCKSF;
    }

    public void setDOCKSF(String DOCKSF) {
        this.DOCKSF = DOCKSF;
    }

    public String getIsIVRyn() {
        return IsIVRyn;
    }

    public void setIsIVRyn(String isIVRyn) {
        IsIVRyn = isIVRyn;
    }

    public String getIVREntryBy() {
        return IVREntryBy;
    }

    public void setIVREntryBy(String IVREntryBy) {
        this.IVREntryBy = IVREntryBy;
    }

    public String getPODSyncDate() {
        return PODSyncDate;
    }

    public void setPODSyncDate(String PODSyncDate) {
        this.PODSyncDate = PODSyncDate;
    }

    public String getOfflineDeliveredDate() {
        return OfflineDeliveredDate;
    }

    public void setOfflineDeliveredDate(String offlineDeliveredDate) {
        OfflineDeliveredDate = offlineDeliveredDate;
    }

    public int getOfflineDeliveredStatus() {
        return OfflineDeliveredStatus;
    }

    public void setOfflineDeliveredStatus(int offlineDeliveredStatus) {
        OfflineDeliveredStatus = offlineDeliveredStatus;
    }

    public int getWebDeliveredStatus() {
        return WebDeliveredStatus;
    }

    public void setWebDeliveredStatus(int webDeliveredStatus) {
        WebDeliveredStatus = webDeliveredStatus;
    }

    public int getPODSyncStatus() {
        return PODSyncStatus;
    }

    public void setPODSyncStatus(int PODSyncStatus) {
        this.PODSyncStatus = PODSyncStatus;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getFromPincode() {
        return FromPincode;
    }

    public void setFromPincode(String fromPincode) {
        FromPincode = fromPincode;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    /**
     * Returns mixed-case Status, not STATUS. For example, after setSTATUS("X") alone, this still
     * returns null while getSTATUS returns "X".
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returns Message only: a value stored with setMESSAGE does not appear here, so this returns
     * null unless setMessage was called.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getBrcd() {
        return Brcd;
    }

    public void setBrcd(String brcd) {
        Brcd = brcd;
    }

    public String getBrance() {
        return Brance;
    }

    public void setBrance(String brance) {
        Brance = brance;
    }

    public String getFaxNo() {
        return FaxNo;
    }

    public void setFaxNo(String faxNo) {
        FaxNo = faxNo;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getImagePath1() {
        return ImagePath1;
    }

    public void setImagePath1(String imagePath1) {
        ImagePath1 = imagePath1;
    }

    public String getIsFromApi() {
        return IsFromApi;
    }

    public void setIsFromApi(String isFromApi) {
        IsFromApi = isFromApi;
    }

    public String getRiskType() {
        return RiskType;
    }

    public void setRiskType(String riskType) {
        RiskType = riskType;
    }
}
