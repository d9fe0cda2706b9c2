/*
 * Holds one product entry as a flat set of fields named after the keys in the sample record below,
 * with a plain getter and setter for each and no checks or derived values. A missing key leaves an
 * int field at 0 and a String at null. Prices stay as text, and the multi-valued keys flow_path
 * and user_field are each kept as one String, so nothing here parses them. An extra isChecked
 * flag, which is not among the sample keys, carries a selected state alongside the record data.
 */
package com.pelterel.bean.user;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    /**
     * id : 39
     * name : 个人类
     * enname : grlx
     * cate : 26
     * info :
     * order_by : 0
     * message : null
     * flow_path : flow/pub/1548149226ef7e6e04291f47222e42e520ee6e30c5.png,flow/pub/1548149226ed276fcf9ddc10ae0750b655651a2d4d.png,flow/pub/1548149226f21f13d77b92c7a72f2c17f4e7f9e567.png
     * status : 1
     * charge_text :
     * bei_greffier : 登记人员经办结束之后，士公证员复核。
     * is_faren : 0
     * faren_info :
     * price : 100.00
     * user_field : ["user_info","house_info","more_info","relation_info"]
     * fb_price : 100
     * type   // 0-流程类服务  1-返言类合同文件（需要付费）  2-类合同文件
     */

    private int id;
    private String name;
    private String enname;
    private int cate;
    private String info;
    private int order_by;
    private String message;
    /**
     * In the sample this is several image paths joined by commas in one String; nothing in this
     * class splits it.
     */
    private String flow_path;
    private int status;
    private String charge_text;
    private String bei_greffier;
    private int is_faren;
    private String faren_info;
    private String thumba;
    private String thumbb;
    /**
     * Kept as text such as "100.00", so it must be parsed before any arithmetic; its format can
     * differ from fb_price, which is "100" in the sample.
     */
    private String price;
    /**
     * The sample value is an array, but here it is stored as one String; GoodsDateilBean holds the
     * same key as a List of UserFieldBean.
     */
    private String user_field;
    private String fb_price;
    /**
     * Reads 0 when never set, which is the first of the listed categories.
     */
    private int  type;      //0-流程类服务  1-返言类合同文件（需要付费）  2-类合同文件
    /**
     * Package-private, so code in the same package can read or write it without the accessors; it
     * starts as false.
     */
    boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlow_path() {
        return flow_path;
    }

    public void setFlow_path(String flow_path) {
        this.flow_path = flow_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCharge_text() {
        return charge_text;
    }

    public void setCharge_text(String charge_text) {
        this.charge_text = charge_text;
    }

    public String getBei_greffier() {
        return bei_greffier;
    }

    public void setBei_greffier(String bei_greffier) {
        this.bei_greffier = bei_greffier;
    }

    public int getIs_faren() {
        return is_faren;
    }

    public void setIs_faren(int is_faren) {
        this.is_faren = is_faren;
    }

    public String getFaren_info() {
        return faren_info;
    }

    public void setFaren_info(String faren_info) {
        this.faren_info = faren_info;
    }

    public String getThumba() {
        return thumba;
    }

    public void setThumba(String thumba) {
        this.thumba = thumba;
    }

    public String getThumbb() {
        return thumbb;
    }

    public void setThumbb(String thumbb) {
        this.thumbb = thumbb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_field() {
        return user_field;
    }

    public void setUser_field(String user_field) {
        this.user_field = user_field;
    }

    public String getFb_price() {
        return fb_price;
    }

    public void setFb_price(String fb_price) {
        this.fb_price = fb_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter drops the "is" prefix, matching the JavaBeans boolean pattern that pairs
     * isChecked() with setChecked().
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
