/*
 * Plain data holder for one saved remote: a company name, an index, a remote id, an image id and a
 * category name, each with a getter and setter and no checks.
 */
package com.ixsavo.alldevice.data;

/**
 * One saved remote, stored as JSON by TinyDB.
 */
public class SaveRemoteModel {
    private String Company_name;
    /**
     * The int fields start at 0 and the String fields at null until set, so a freshly built model
     * reads back those values.
     */
    private int Index;
    private String Remote_id;
    private int Imageid;
    private String Catagory_name;

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getRemote_id() {
        return Remote_id;
    }

    public void setRemote_id(String remote_id) {
        Remote_id = remote_id;
    }

    public int getImageid() {
        return Imageid;
    }

    public void setImageid(int imageid) {
        Imageid = imageid;
    }

    public String getCatagory_name() {
        return Catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        Catagory_name = catagory_name;
    }
}
