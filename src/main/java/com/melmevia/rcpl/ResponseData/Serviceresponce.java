/*
 * Wraps a reply that may carry several lists of PODData records, alongside plain strings for
 * success, message and an app version result. Every field is reached only through its getter and
 * setter, which store and return the given reference. A list changed by a caller after it is set
 * is therefore changed here too, and any field never set reads back null.
 */
package com.melmevia.rcpl.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class Serviceresponce {
    private List<PODData> EnquiryList;
    private List<PODData> Response;
    /**
     * Three of the list fields are typed ArrayList rather than List, so their setters accept only
     * an ArrayList and their getters return one.
     */
    private ArrayList<PODData> BindEnquiryNo_NotificationList;
    private ArrayList<PODData> ISSurveyFormShow;

    private List<PODData> GetServiceTaxMasterListing;
    private String Success;
    private ArrayList<PODData> GoodsValue;
    private String GetPODAPPVersionResult;

    public String getGetPODAPPVersionResult() {
        return GetPODAPPVersionResult;
    }

    public void setGetPODAPPVersionResult(String getPODAPPVersionResult) {
        GetPODAPPVersionResult = getPODAPPVersionResult;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Declared after its accessors. Like Success, it is a String that is neither parsed nor
     * checked here.
     */
    private String Message;

    public ArrayList<PODData> getISSurveyFormShow() {
        return ISSurveyFormShow;
    }

    public void setISSurveyFormShow(ArrayList<PODData> ISSurveyFormShow) {
        this.ISSurveyFormShow = ISSurveyFormShow;
    }

    public ArrayList<PODData> getBindEnquiryNo_NotificationList() {
        return BindEnquiryNo_NotificationList;
    }

    public void setBindEnquiryNo_NotificationList(ArrayList<PODData> bindEnquiryNo_NotificationList) {
        BindEnquiryNo_NotificationList = bindEnquiryNo_NotificationList;
    }

    public ArrayList<PODData> getGoodsValue() {
        return GoodsValue;
    }

    public void setGoodsValue(ArrayList<PODData> goodsValue) {
        GoodsValue = goodsValue;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public List<PODData> getGetServiceTaxMasterListing() {
        return GetServiceTaxMasterListing;
    }

    public void setGetServiceTaxMasterListing(List<PODData> getServiceTaxMasterListing) {
        GetServiceTaxMasterListing = getServiceTaxMasterListing;
    }

    public List<PODData> getResponse() {
        return Response;
    }

    public void setResponse(List<PODData> response) {
        Response = response;
    }

    public List<PODData> getEnquiryList() {
        return EnquiryList;
    }

    public void setEnquiryList(List<PODData> enquiryList) {
        EnquiryList = enquiryList;
    }
}
