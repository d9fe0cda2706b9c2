/*
 * Plain data holder for an online application: five scalar fields plus four lists of nested
 * records, each read and written through a getter and setter with no checks. The lists hold
 * person, item, charge and evid records. Their field names match the keys in the sample shown in
 * the class comment. Getters return the stored references as they are, so list fields are null
 * until set.
 */
package com.pelterel.bean;

import java.io.Serializable;
import java.util.List;

public class AXOnlineApply {
    /**
     * notaryType : 1
     * orderNum : 121212
     * usePlace : 用处
     * urgentLevel : 1
     * purpose : 1
     * person : [{"custType":1,"xm":"姓名","papersType":1,"papersNo":"111","xb":0,"birthdate":"19990202","lxdh":"电话","addr":"地址"}]
     * itemName : [{"gzsx":"1","fs":"1"}]
     * charge : [{"fylx":"通讯费","je":"10"}]
     * evid : [{"evidName":"图1","evidBase64":"xxx"}]
     */

    private int notaryType;
    /**
     * Kept as text, so values such as leading zeros stay unchanged.
     */
    private String orderNum;
    private String usePlace;
    /**
     * Int fields default to 0 when never set, so an unset value looks the same as a real 0.
     */
    private int urgentLevel;
    private int purpose;
    /**
     * Null until setPerson is called.
     */
    private List<PersonBean> person;
    private List<ItemNameBean> itemName;
    private List<ChargeBean> charge;
    private List<EvidBean> evid;

    public int getNotaryType() {
        return notaryType;
    }

    public void setNotaryType(int notaryType) {
        this.notaryType = notaryType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getUsePlace() {
        return usePlace;
    }

    public void setUsePlace(String usePlace) {
        this.usePlace = usePlace;
    }

    public int getUrgentLevel() {
        return urgentLevel;
    }

    public void setUrgentLevel(int urgentLevel) {
        this.urgentLevel = urgentLevel;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public List<PersonBean> getPerson() {
        return person;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up here too.
     */
    public void setPerson(List<PersonBean> person) {
        this.person = person;
    }

    public List<ItemNameBean> getItemName() {
        return itemName;
    }

    public void setItemName(List<ItemNameBean> itemName) {
        this.itemName = itemName;
    }

    public List<ChargeBean> getCharge() {
        return charge;
    }

    public void setCharge(List<ChargeBean> charge) {
        this.charge = charge;
    }

    public List<EvidBean> getEvid() {
        return evid;
    }

    public void setEvid(List<EvidBean> evid) {
        this.evid = evid;
    }

    /**
     * Each nested record implements Serializable, so it can be passed on its own, for example as
     * an Intent extra.
     */
    public static class PersonBean implements Serializable{
        /**
         * custType : 1
         * xm : 姓名
         * papersType : 1
         * papersNo : 111
         * xb : 0
         * birthdate : 19990202
         * lxdh : 电话
         * addr : 地址
         */

        private int custType;
        private String xm;
        private int papersType;
        private String papersNo;
        /**
         * Plain int code. It is 0 when never set, and no range is enforced.
         */
        private int xb;
        /**
         * Held as a string, so no date parsing or format check happens here.
         */
        private String birthdate;
        private String lxdh;
        private String addr;

        public int getCustType() {
            return custType;
        }

        public void setCustType(int custType) {
            this.custType = custType;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public int getPapersType() {
            return papersType;
        }

        public void setPapersType(int papersType) {
            this.papersType = papersType;
        }

        public String getPapersNo() {
            return papersNo;
        }

        public void setPapersNo(String papersNo) {
            this.papersNo = papersNo;
        }

        public int getXb() {
            return xb;
        }

        public void setXb(int xb) {
            this.xb = xb;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }

    /**
     * Both fields are strings even though the sample values are digits, so callers compare them as
     * text.
     */
    public static class ItemNameBean implements Serializable{
        /**
         * gzsx : 1
         * fs : 1
         */

        private String gzsx;
        private String fs;

        public String getGzsx() {
            return gzsx;
        }

        public void setGzsx(String gzsx) {
            this.gzsx = gzsx;
        }

        public String getFs() {
            return fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }
    }

    /**
     * je is held as text, so any numeric use needs parsing by the caller.
     */
    public static class ChargeBean implements Serializable{
        /**
         * fylx : 通讯费
         * je : 10
         */

        private String fylx;
        private String je;

        public String getFylx() {
            return fylx;
        }

        public void setFylx(String fylx) {
            this.fylx = fylx;
        }

        public String getJe() {
            return je;
        }

        public void setJe(String je) {
            this.je = je;
        }
    }

    public static class EvidBean implements Serializable{
        /**
         * evidName : 图1
         * evidBase64 : xxx
         */

        private String evidName;
        /**
         * Stored as a single string, with no size limit or encoding check here.
         */
        private String evidBase64;

        public String getEvidName() {
            return evidName;
        }

        public void setEvidName(String evidName) {
            this.evidName = evidName;
        }

        public String getEvidBase64() {
            return evidBase64;
        }

        public void setEvidBase64(String evidBase64) {
            this.evidBase64 = evidBase64;
        }
    }
}
