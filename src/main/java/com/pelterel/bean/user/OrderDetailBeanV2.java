/*
 * Holds one order's details as a tree of plain data objects. The outer bean keeps order-level
 * numbers, the notary, the order info and several lists. Nested static classes carry the notary,
 * the applicant's data, mailing addresses, entrusted persons and other users. No method computes
 * or validates anything: each getter returns exactly what its setter last stored, so ints read 0
 * and objects read null until set. Every class here implements Serializable without declaring a
 * serialVersionUID, so the default one is derived from the class's members, and any change to them
 * stops streams written earlier from reading back, with an InvalidClassException.
 */
package com.pelterel.bean.user;

import com.pelterel.bean.admin.NotaryOrderDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level order detail. List fields are stored and returned as the very List objects passed in,
 * with no copy, so a caller that edits a list obtained from a getter also edits this bean.
 */
public class OrderDetailBeanV2 implements Serializable{

    /**
     * This int and the three below read 0 when never set, so a stored 0 cannot be told apart from
     * a value that was never set.
     */
    private int vs;
    private int datum;
    /**
     * The only String at this level; it reads null until setSubscribe is called.
     */
    private String subscribe;
    private int yuyue;
    private int an_status;
    /**
     * A single nested object rather than a list; it is null until setNotary runs, so readers must
     * check it before calling its getters.
     */
    private NotaryBean notary;
    private InfoBean info;
    private AttachBean attach;
    /**
     * This list and the ones below may be null, empty or filled; nothing here turns null into an
     * empty list, so loops over a getter's result need a null check first.
     */
    private List<HusbandingBean>husbanding;
    private List<WordBeanV2> word;
    private List<OtherBeanV2> other;
    private List<String> refusereason;
    private List<MailAddressBean> mail_add;
    private List<OtherUser> other_users;
    private List<String> templist;
    /**
     * Uses the video type nested in the admin package's NotaryOrderDetailBean, so this user-side
     * bean depends on that class's nested layout; moving or renaming DataBeanX.VideoBean breaks
     * this field's type.
     */
    private List<NotaryOrderDetailBean.DataBeanX.VideoBean> vides;

    /**
     * Setters store the argument unchanged, null included, and getters hand back that same
     * reference.
     */
    public List<OtherUser> getOther_users() {
        return other_users;
    }

    public void setOther_users(List<OtherUser> other_users) {
        this.other_users = other_users;
    }

    public List<MailAddressBean> getMail_add() {
        return mail_add;
    }

    public void setMail_add(List<MailAddressBean> mail_add) {
        this.mail_add = mail_add;
    }

    /**
     * Returns the same InfoBean instance that is held here, so a status or amount changed through
     * it changes this order detail too.
     */
    public InfoBean getInfo() {
        return info;
    }

    public List<String> getTemplist() {
        return templist;
    }

    public void setTemplist(List<String> templist) {
        this.templist = templist;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<HusbandingBean> getHusbanding() {
        return husbanding;
    }

    public void setHusbanding(List<HusbandingBean> husbanding) {
        this.husbanding = husbanding;
    }

    public AttachBean getAttach() {
        return attach;
    }

    public void setAttach(AttachBean attach) {
        this.attach = attach;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public int getVs() {
        return vs;
    }

    public void setVs(int vs) {
        this.vs = vs;
    }

    public int getDatum() {
        return datum;
    }

    public void setDatum(int datum) {
        this.datum = datum;
    }

    public int getYuyue() {
        return yuyue;
    }

    public void setYuyue(int yuyue) {
        this.yuyue = yuyue;
    }

    public int getAn_status() {
        return an_status;
    }

    public void setAn_status(int an_status) {
        this.an_status = an_status;
    }

    public NotaryBean getNotary() {
        return notary;
    }

    public void setNotary(NotaryBean notary) {
        this.notary = notary;
    }

    public List<WordBeanV2> getWord() {
        return word;
    }

    public void setWord(List<WordBeanV2> word) {
        this.word = word;
    }

    public List<OtherBeanV2> getOther() {
        return other;
    }

    public void setOther(List<OtherBeanV2> other) {
        this.other = other;
    }

    public List<String> getRefusereason() {
        return refusereason;
    }

    public void setRefusereason(List<String> refusereason) {
        this.refusereason = refusereason;
    }

    /**
     * Returns the stored list itself, whose element type is the admin-side VideoBean described at
     * the field.
     */
    public List<NotaryOrderDetailBean.DataBeanX.VideoBean> getVides() {
        return vides;
    }

    public void setVides(List<NotaryOrderDetailBean.DataBeanX.VideoBean> vides) {
        this.vides = vides;
    }

    /**
     * Notary display data. The sample note below covers three of its four fields and leaves out
     * mobile.
     */
    public static class NotaryBean implements Serializable {
        /**
         * user_nickname : 公证员
         * id : 11
         * avatar : /app/public/images/notary.png
         */

        private String user_nickname;
        /**
         * Not shown in the sample note above; like the other Strings, it stays null unless set.
         */
        private String mobile;
        /**
         * Reads 0 when unset, which the sample id of 11 shows is not a real id value.
         */
        private int id;
        private String avatar;

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
    /**
     * The applicant's personal data. Every scalar field is a String, including the type code and
     * the birthday, so comparisons must use string equality rather than ==.
     */
    public static class AttachBean implements Serializable {


        private String name;//申请人姓名
        private String sex;//性别
        /**
         * Kept as text: code compares it with "1".equals(getUser_type()); a numeric switch on it
         * will not compile.
         */
        private String user_type;//申请人类型(1,委托人，2,公证处法人，3,代持人)
        private String phone;//申请人手机号
        private String identity;//申请人身份证号
        /**
         * Stored as given, with no date parsing, so its format is whatever the setter received.
         */
        private String birthday;//申请人生日
        /**
         * This list and the next are returned as stored, and each may be null; nothing here checks
         * that they have the same length.
         */
        private List<IdentityInfoBeanV2> identityinfo;//申请人身份证信息
        private List<MoreBeanV2> more;//申请人护照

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

        public List<MoreBeanV2> getMore() {
            return more;
        }

        public void setMore(List<MoreBeanV2> more) {
            this.more = more;
        }

    }
    /**
     * One mailing destination; it has no link to InfoBean's pickup choice, so a caller must match
     * the two itself.
     */
    public static class MailAddressBean implements Serializable {

        private String name;
        private String mobile;
        private String add;
        /**
         * Typed as Object, so it accepts whatever value is set, such as a number, a string or
         * null; readers must test its runtime type with instanceof before casting, or a
         * ClassCastException is thrown.
         */
        private Object mailid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }

        public Object getMailid() {
            return mailid;
        }

        public void setMailid(Object mailid) {
            this.mailid = mailid;
        }
    }
    /**
     * Order status, times, amounts and button display states. All amounts and times are text, so
     * any sum or comparison needs parsing by the caller.
     */
    public static class InfoBean implements Serializable{

        /**
         * status and status_name are separate fields and nothing keeps them in step; setting one
         * leaves the other unchanged.
         */
        private int status;//订单状态 0待付款1待上传资料2待指派3待审核4待签署9待领证10已领证
        private String status_name;
        private String title;//公证事项名称 离婚/委托
        /**
         * The int code here and type_name are likewise independent; changing one does not update
         * the other.
         */
        private int type;
        private String type_name;//购买方式：1常规，3托付办
        private String  start_times;
        /**
         * An unset value reads 0, which is neither of the codes listed in its comment.
         */
        private int coups;//领证方式(1自取2邮寄)
        private String payttime;
        private String audit_time;
        private String success_time;
        private String property;
        private String house_address;
        private String ordernum;
        /**
         * The amounts are Strings: to add money and mail_money a caller must parse both, e.g. new
         * BigDecimal("12.50").add(new BigDecimal("8")) gives 20.50. A null value makes that
         * constructor throw NullPointerException, and non-numeric text makes it throw
         * NumberFormatException.
         */
        private String money;
        private String backmoney;
        private String goods_money;
        private String coupy_money;
        private String mail_money;
        private String house_people;
        private String tran_id; // 合同编号
        private String propertytype; // 不动产类型
        private String territory; // 不动产面积
        private int entrust; // 是否有委托人，1是字段，0否
        private int prompt; // 是否有低保提示，10点显示，11点不显示
        private String notice_right; // 下次判断权证时间
        /**
         * The four button-state fields are separate objects, and each is null unless its setter
         * was called.
         */
        private NotaryBtnDisplayBean read_btn;//离婚阅读协议按钮显示状态
        private NotaryBtnDisplayBean video_btn;//离婚视频协议按钮显示状态
        private NotaryBtnDisplayBean sign_btn;//离婚线下协议签署按钮显示状态
        private NotaryBtnDisplayBean live_btn;//在线视频按钮显示状态
        private String certificate;;//证书序列号


        public NotaryBtnDisplayBean getRead_btn() {
            return read_btn;
        }

        public void setRead_btn(NotaryBtnDisplayBean read_btn) {
            this.read_btn = read_btn;
        }

        public NotaryBtnDisplayBean getSign_btn() {
            return sign_btn;
        }

        public void setSign_btn(NotaryBtnDisplayBean sign_btn) {
            this.sign_btn = sign_btn;
        }

        public NotaryBtnDisplayBean getVideo_btn() {
            return video_btn;
        }

        public void setVideo_btn(NotaryBtnDisplayBean video_btn) {
            this.video_btn = video_btn;
        }

        public NotaryBtnDisplayBean getLive_btn() {
            return live_btn;
        }

        public void setLive_btn(NotaryBtnDisplayBean live_btn) {
            this.live_btn = live_btn;
        }

        public String getNotice_right() {
            return notice_right;
        }

        public void setNotice_right(String notice_right) {
            this.notice_right = notice_right;
        }

        /**
         * Returns 0 when never set, which is not one of the two values named in the field's
         * comment.
         */
        public int getPrompt() {
            return prompt;
        }

        public void setPrompt(int prompt) {
            this.prompt = prompt;
        }

        public String getTran_id() {
            return tran_id;
        }

        public void setTran_id(String tran_id) {
            this.tran_id = tran_id;
        }

        public int getEntrust() {
            return entrust;
        }

        public void setEntrust(int entrust) {
            this.entrust = entrust;
        }

        public String getHouse_address() {
            return house_address;
        }

        public void setHouse_address(String house_address) {
            this.house_address = house_address;
        }

        public String getTerritory() {
            return territory;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public String getPropertytype() {
            return propertytype;
        }

        public void setPropertytype(String propertytype) {
            this.propertytype = propertytype;
        }

        public String getHouse_people() {
            return house_people;
        }

        public void setHouse_people(String house_people) {
            this.house_people = house_people;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Returns the raw code with no range check, so codes outside the documented list pass
         * through unchanged.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_times() {
            return start_times;
        }

        public void setStart_times(String start_times) {
            this.start_times = start_times;
        }

        public String getPayttime() {
            return payttime;
        }

        public void setPayttime(String payttime) {
            this.payttime = payttime;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public String getSuccess_time() {
            return success_time;
        }

        public void setSuccess_time(String success_time) {
            this.success_time = success_time;
        }

        /**
         * Returns the text as stored; no currency or decimal format is enforced.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getGoods_money() {
            return goods_money;
        }

        public void setGoods_money(String goods_money) {
            this.goods_money = goods_money;
        }

        public String getCoupy_money() {
            return coupy_money;
        }

        public void setCoupy_money(String coupy_money) {
            this.coupy_money = coupy_money;
        }

        public String getMail_money() {
            return mail_money;
        }

        public void setMail_money(String mail_money) {
            this.mail_money = mail_money;
        }

        /**
         * Returns the stored pickup code, 0 if unset.
         */
        public int getCoups() {
            return coups;
        }

        public void setCoups(int coups) {
            this.coups = coups;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }
    }
    /**
     * entrust_sex : 男
     * entrust_identityinfo_front : /app/uploads/images/story_live_1494659362041.jpg
     * entrust_identityinfo_back : /app/uploads/images/story_live_1494659367610.jpg
     */

    public static class HusbandingBean implements Serializable{
        /**
         * These are the same six fields as PrincipalBean.EntrustBean, but in a separate type, so
         * one cannot be assigned to the other without copying each field.
         */
        private String entrust_name;
        private String entrust_identity;
        private String entrust_birthday;
        private String entrust_sex;
        /**
         * The front and back image values are plain strings; the class note shows sample paths,
         * and no check is made that a file exists.
         */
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
         * Builds the text by string concatenation, so a null field prints as the word null instead
         * of throwing; the leading label is fixed text.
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
     * Another person tied to the order, with AttachBean's name, sex, phone, identity and birthday
     * but no type code or lists. It defines no toString, so printing one gives Object's default
     * class-name-and-hash form.
     */
    public static class OtherUser implements Serializable {
        private String identity;//身份证
        private String sex;
        private String phone;
        private String name;
        private String birthday;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
