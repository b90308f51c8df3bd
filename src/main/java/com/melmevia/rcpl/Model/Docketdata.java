/*
 * Holds one docket record as plain strings, with a getter and setter for each field. It can also
 * carry a nested list of further Docketdata records in Response. No method checks or converts any
 * value.
 */
package com.melmevia.rcpl.Model;

import java.util.List;

public class Docketdata {
    private String DOCKNO;
    private String from_loc;
    private String INVNO;
    private String Images;
    private String PKGSNO;
    private String PackageNo;
    /**
     * Holds records of this same type nested inside this one. It is null until setResponse is
     * called, and the setter keeps the given list itself rather than a copy.
     */
    private List<Docketdata> Response;

    public String getTo_loc() {
        return to_loc;
    }

    public void setTo_loc(String to_loc) {
        this.to_loc = to_loc;
    }

    /**
     * Declared after its accessors; like every field here, it starts as null.
     */
    private String to_loc;

    public String getDOCKNO ()
    {
        return DOCKNO;
    }

    public void setDOCKNO (String DOCKNO)
    {
        this.DOCKNO = DOCKNO;
    }

    public String getFrom_loc() {
        return from_loc;
    }

    public void setFrom_loc(String from_loc) {
        this.from_loc = from_loc;
    }

    public String getINVNO ()
    {
        return INVNO;
    }

    public void setINVNO (String INVNO)
    {
        this.INVNO = INVNO;
    }

    public String getImages ()
    {
        return Images;
    }

    public void setImages (String Images)
    {
        this.Images = Images;
    }

    public String getPKGSNO ()
    {
        return PKGSNO;
    }

    public void setPKGSNO (String PKGSNO)
    {
        this.PKGSNO = PKGSNO;
    }

    public String getPackageNo ()
    {
        return PackageNo;
    }

    public void setPackageNo (String PackageNo)
    {
        this.PackageNo = PackageNo;
    }

    public List<Docketdata> getResponse ()
    {
        return Response;
    }

    public void setResponse (List<Docketdata> Response)
    {
        this.Response = Response;
    }


}
