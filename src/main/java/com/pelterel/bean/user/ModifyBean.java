/*
 * Collects the data of one order form in a single Serializable object: applicant details, property
 * type and owner, a location split into province, city and section plus six address strings, the
 * int options common and entrust, lists for identityinfo, husbanding, other, word and more,
 * pricing, and an electronic signature. Every member is a private field with a plain getter and
 * setter, and nothing is computed or validated, so totalMoney is never derived from price or
 * fb_price. The list fields hold the caller's own List references, so later edits to those lists
 * show through this bean.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

public class ModifyBean implements Serializable {

    private String goods_name;
    private String name;
    private String sex;
    private String user_type;
    private String phone;
    private String identity;
    /**
     * Kept as text, not a date type, so no format is enforced.
     */
    private String birthday;
    /**
     * Null until set; Java serialization of this bean fails if any element type it holds is not
     * Serializable.
     */
    private List<IdentityInfoBeanV2> identityinfo;      //证件登记信息
    private List<String>  marriage;                     //婚姻状况
    private String house_people;

    private String propertytype;        //不动产类型
    private String property;            //不动产权利人
    /**
     * Province, city and section narrow the location, and house_address through house_address5
     * hold further free-text parts; all six address fields are independent and any may be null.
     */
    private String house_province;  //不动产坐落
    private String house_city;
    private String house_section;
    private String house_address;
    private String house_address1;
    private String house_address2;
    private String house_address3;
    private String house_address4;
    private String house_address5;

    /**
     * An int that reads 0 when never set, so an unset option cannot be told apart from an explicit
     * 0.
     */
    private int common;                 //婚姻共同财产分割
    private int entrust;                //委托合同
    private List<MoreBeanV2> more;      //更多情况勾选
    private List<OrderDetailBeanV2.HusbandingBean> husbanding;       //配偶登记信息
    private List<OrderDetailBeanV2.OtherUser> other;                 //其他共有人登记信息
    private List<WordBeanV2> word;          //使用外文登记信息登记信息
    /**
     * Holds Integer values, not address text; null until set.
     */
    private List<Integer> mail;             //邮寄地址
    private String order_type;
    private String territory;
    /**
     * price and fb_price are Strings while totalMoney is a double; setting one never updates the
     * others.
     */
    private String price;
    private String fb_price;

    /**
     * Stored as one String; its encoding is not defined in this class.
     */
    private String signature;               //电子签名
    /**
     * A double, so decimal amounts such as 0.1 are not stored exactly; round before display or
     * comparison to avoid results like 100.00000000000001.
     */
    private double totalMoney;               //订单总金额
    /**
     * Called goodsid here while GoodsDateilBean keeps the product number in id; nothing links the
     * two automatically.
     */
    private int  goodsid;                //产品编号
    /**
     * Reuses GoodsDateilBean.ProblemBean, which is Serializable, so this list serializes along
     * with the bean.
     */
    private List<GoodsDateilBean.ProblemBean> problemBeans;

    public String getHouse_people() {
        return house_people;
    }

    public void setHouse_people(String house_people) {
        this.house_people = house_people;
    }

    public List<String> getMarriage() {
        return marriage;
    }

    public void setMarriage(List<String> marriage) {
        this.marriage = marriage;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<IdentityInfoBeanV2> getIdentityinfo() {
        return identityinfo;
    }

    public void setIdentityinfo(List<IdentityInfoBeanV2> identityinfo) {
        this.identityinfo = identityinfo;
    }

    public String getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(String propertytype) {
        this.propertytype = propertytype;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getHouse_province() {
        return house_province;
    }

    public void setHouse_province(String house_province) {
        this.house_province = house_province;
    }

    public String getHouse_city() {
        return house_city;
    }

    public void setHouse_city(String house_city) {
        this.house_city = house_city;
    }

    public String getHouse_section() {
        return house_section;
    }

    public void setHouse_section(String house_section) {
        this.house_section = house_section;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getHouse_address1() {
        return house_address1;
    }

    public void setHouse_address1(String house_address1) {
        this.house_address1 = house_address1;
    }

    public String getHouse_address2() {
        return house_address2;
    }

    public void setHouse_address2(String house_address2) {
        this.house_address2 = house_address2;
    }

    public String getHouse_address3() {
        return house_address3;
    }

    public void setHouse_address3(String house_address3) {
        this.house_address3 = house_address3;
    }

    public String getHouse_address4() {
        return house_address4;
    }

    public void setHouse_address4(String house_address4) {
        this.house_address4 = house_address4;
    }

    public String getHouse_address5() {
        return house_address5;
    }

    public void setHouse_address5(String house_address5) {
        this.house_address5 = house_address5;
    }

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public int getEntrust() {
        return entrust;
    }

    public void setEntrust(int entrust) {
        this.entrust = entrust;
    }

    public List<MoreBeanV2> getMore() {
        return more;
    }

    public void setMore(List<MoreBeanV2> more) {
        this.more = more;
    }

    public List<OrderDetailBeanV2.HusbandingBean> getHusbanding() {
        return husbanding;
    }

    public List<OrderDetailBeanV2.OtherUser> getOther() {
        return other;
    }

    public void setOther(List<OrderDetailBeanV2.OtherUser> other) {
        this.other = other;
    }

    public void setHusbanding(List<OrderDetailBeanV2.HusbandingBean> husbanding) {
        this.husbanding = husbanding;
    }

    public List<WordBeanV2> getWord() {
        return word;
    }

    public void setWord(List<WordBeanV2> word) {
        this.word = word;
    }

    public List<Integer> getMail() {
        return mail;
    }

    public void setMail(List<Integer> mail) {
        this.mail = mail;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public int getCoups() {
        return coups;
    }

    public void setCoups(int coups) {
        this.coups = coups;
    }

    /**
     * Declared after its getter and setter, which Java allows; it reads 0 when unset.
     */
    private int coups;      //优惠券 0-不使用

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFb_price() {
        return fb_price;
    }

    public void setFb_price(String fb_price) {
        this.fb_price = fb_price;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<GoodsDateilBean.ProblemBean> getProblemBeans() {
        return problemBeans;
    }

    public void setProblemBeans(List<GoodsDateilBean.ProblemBean> problemBeans) {
        this.problemBeans = problemBeans;
    }

}
