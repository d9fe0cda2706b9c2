/*
 * Collects what one applicant submits for an order: personal data, the property and its address
 * parts, purchase choices, related persons, pricing and a signature. It uses a flat set of fields
 * with getters and setters, plus two nested person types. No method checks or derives values: each
 * setter stores its argument as given, and each getter hands back that same reference. Only the
 * nested EntrustBean and OtherUserBean implement Serializable; the outer class does not. toString
 * prints every field.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * A plain holder with no constructor logic, so every object field starts null and every number
 * starts at zero.
 */
public class PrincipalBean {
    private String name; // 姓名
    private String sex; // 性别
    private String user_type; // 申请人类型
    private String phone; // 手机号
    private String identity; // 身份证号
    private String birthday; // 生日
    private String house_people; // 出租人
    /**
     * The selected entries are kept as a list of strings; null and empty both mean that nothing
     * was chosen, and no method tells them apart.
     */
    private List<String> marriage;//  选中婚姻状况
    private List<IdentityInfoBeanV2> identityinfo; // 身份证照片
    private String propertytype; // 不动产类型
    private String property; // 不动产证号
    /**
     * The address is kept in parts: province, city, section, a full address and five further
     * slots. Nothing here joins them or keeps house_address consistent with the parts, so a caller
     * that edits one must update the others itself.
     */
    private String house_province; // 省
    private String house_city; // 市
    private String house_section; // 辖区
    private String house_address; // 地址(含门牌号)
    private String house_address1; // 门牌号婉约街道门牌号
    private String house_address2; // 门牌号位置2
    private String house_address3; // 门牌号位置3
    private String house_address4; // 门牌号位置4
    private String house_address5; // 门牌号位置5
    /**
     * This int and the next read 0 when never set.
     */
    private int common; // 购买方式
    private int entrust; // 是否有委托关系
    private List<MoreBeanV2> more; // 护照
    /**
     * Holds UploadEntrustDataBean.EntrustBean, not the EntrustBean nested below; the two are
     * distinct types, so a list of this file's EntrustBean cannot be passed to setEntrustinfo.
     */
    private List<UploadEntrustDataBean.EntrustBean> entrustinfo; // 委托人
    /**
     * In the same way, this list holds UploadEntrustDataBean.OtherUserBean rather than the
     * OtherUserBean declared in this class.
     */
    private List<UploadEntrustDataBean.OtherUserBean> other_user; // 其他相关人
    private List<WordBeanV2> word; // 申请书
    /**
     * The elements are boxed Integers: with a null at index 0, int m = getMail().get(0) throws
     * NullPointerException on unboxing.
     */
    private List<Integer> mail; // 邮寄方式

    // order
    private int goodsid; // 商品id
    /**
     * goods_name and goodsid are set separately and never checked against each other.
     */
    private String goods_name; // 商品名14
    /**
     * It shares its name with InfoBean.coups in OrderDetailBeanV2, but it is an unrelated field
     * with its own meaning.
     */
    private int coups; // 优惠券id
    private String order_type; // 上传资料类型
    private String territory; // 土地
    /**
     * price and fb_price are text and totalMoney is a double; nothing here computes the total from
     * them, so setTotalMoney must be called again whenever the parts change.
     */
    private String price; // 基础价格
    private String fb_price; // 房部价格
    private String signature; // 签名图片地址
    /**
     * This is binary floating point: adding 0.1 and 0.2 gives 0.30000000000000004, so round the
     * value before display or an equality test.
     */
    private double totalMoney; // 总金额
    private String lianjia_usernum; // 联家号
    private String lianjia_username;// 联家姓名
    /**
     * The element type is nested in GoodsDateilBean, so this field depends on that class's layout.
     */
    private List<GoodsDateilBean.ProblemBean> problemBeans;// 问题集合

    /**
     * Concatenates every field: lists print through their own toString, and null references print
     * as null. The leading label is fixed text, and a newly added field appears here only if it is
     * also added to this chain.
     */
    @Override

    public String toString() {
        return "UploadEntrustDataBean{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", user_type='" + user_type + '\'' +
                ", phone='" + phone + '\'' +
                ", identity='" + identity + '\'' +
                ", birthday='" + birthday + '\'' +
                ", identityinfo=" + identityinfo +
                ", marriage=" + marriage +
                ", house_people='" + house_people + '\'' +
                ", propertytype='" + propertytype + '\'' +
                ", property='" + property + '\'' +
                ", house_province='" + house_province + '\'' +
                ", house_city='" + house_city + '\'' +
                ", house_section='" + house_section + '\'' +
                ", house_address='" + house_address + '\'' +
                ", house_address1='" + house_address1 + '\'' +
                ", house_address2='" + house_address2 + '\'' +
                ", house_address3='" + house_address3 + '\'' +
                ", house_address4='" + house_address4 + '\'' +
                ", house_address5='" + house_address5 + '\'' +
                ", common=" + common +
                ", entrust=" + entrust +
                ", more=" + more +
                ", entrustinfo=" + entrustinfo +
                ", other_user=" + other_user +
                ", word=" + word +
                ", mail=" + mail +
                ", goodsid=" + goodsid +
                ", goods_name='" + goods_name + '\'' +
                ", coups=" + coups +
                ", order_type='" + order_type + '\'' +
                ", territory='" + territory + '\'' +
                ", price='" + price + '\'' +
                ", fb_price='" + fb_price + '\'' +
                ", signature='" + signature + '\'' +
                ", totalMoney=" + totalMoney +
                ", lianjia_usernum='" + lianjia_usernum + '\'' +
                ", lianjia_username='" + lianjia_username + '\'' +
                ", problemBeans=" + problemBeans +
                '}';
    }

    public String getLianjia_usernum() {
        return lianjia_usernum;
    }

    public void setLianjia_usernum(String lianjia_usernum) {
        this.lianjia_usernum = lianjia_usernum;
    }

    public String getLianjia_username() {
        return lianjia_username;
    }

    public void setLianjia_username(String lianjia_username) {
        this.lianjia_username = lianjia_username;
    }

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

    /**
     * Returns 0.0 when the total was never set.
     */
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

    public List<UploadEntrustDataBean.EntrustBean> getEntrustinfo() {
        return entrustinfo;
    }

    public void setEntrustinfo(List<UploadEntrustDataBean.EntrustBean> entrustinfo) {
        this.entrustinfo = entrustinfo;
    }

    public List<UploadEntrustDataBean.OtherUserBean> getOther_user() {
        return other_user;
    }

    public void setOther_user(List<UploadEntrustDataBean.OtherUserBean> other_user) {
        this.other_user = other_user;
    }

    public List<WordBeanV2> getWord() {
        return word;
    }

    public void setWord(List<WordBeanV2> word) {
        this.word = word;
    }

    /**
     * Returns the stored list itself, so adding a mail code through it changes this bean.
     */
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

    public List<GoodsDateilBean.ProblemBean> getProblemBeans() {
        return problemBeans;
    }

    public void setProblemBeans(List<GoodsDateilBean.ProblemBean> problemBeans) {
        this.problemBeans = problemBeans;
    }

    /**
     * Its fields match HusbandingBean in OrderDetailBeanV2. This class can be Serializable while
     * its enclosing class is not because a static nested class holds no reference to an outer
     * instance.
     */
    public static class EntrustBean implements Serializable {
        private String entrust_name;
        private String entrust_identity;
        private String entrust_birthday;
        private String entrust_sex;
        private String entrust_identityinfo_front;
        private String entrust_identityinfo_back;

        public String getEntrust_name() {
            return entrust_name;
        }

        public void setEntrust_name(String entrust_name) {
            this.entrust_name = entrust_name;
        }

        public String getEntrust_identity() {
            return entrust_identity;
        }

        public void setEntrust_identity(String entrust_identity) {
            this.entrust_identity = entrust_identity;
        }

        public String getEntrust_birthday() {
            return entrust_birthday;
        }

        public void setEntrust_birthday(String entrust_birthday) {
            this.entrust_birthday = entrust_birthday;
        }

        public String getEntrust_sex() {
            return entrust_sex;
        }

        public void setEntrust_sex(String entrust_sex) {
            this.entrust_sex = entrust_sex;
        }

        public String getEntrust_identityinfo_front() {
            return entrust_identityinfo_front;
        }

        public void setEntrust_identityinfo_front(String entrust_identityinfo_front) {
            this.entrust_identityinfo_front = entrust_identityinfo_front;
        }

        public String getEntrust_identityinfo_back() {
            return entrust_identityinfo_back;
        }

        public void setEntrust_identityinfo_back(String entrust_identityinfo_back) {
            this.entrust_identityinfo_back = entrust_identityinfo_back;
        }

        /**
         * Concatenates all six fields; a null field prints as null and does not throw.
         */
        @Override
        public String toString() {
            return "EntrustBean{" +
                    "entrust_name='" + entrust_name + '\'' +
                    ", entrust_identity='" + entrust_identity + '\'' +
                    ", entrust_birthday='" + entrust_birthday + '\'' +
                    ", entrust_sex='" + entrust_sex + '\'' +
                    ", entrust_identityinfo_front='" + entrust_identityinfo_front + '\'' +
                    ", entrust_identityinfo_back='" + entrust_identityinfo_back + '\'' +
                    '}';
        }
    }

    /**
     * Adds sex and birthday to whatever OtherBeanV2 declares. Java serialization writes inherited
     * fields only if OtherBeanV2 is itself Serializable; otherwise they are rebuilt by its
     * no-argument constructor on reading.
     */
    public static class OtherUserBean extends OtherBeanV2 implements Serializable{
        private String sex;
        private String birthday;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Prints only the two fields declared here and does not call super.toString(), so
         * inherited values do not appear.
         */
        @Override
        public String toString() {
            return "OtherUserBean{" +
                    ", sex='" + sex + '\'' +
                    ", birthday='" + birthday + '\'' +
                    '}';
        }
    }
}
