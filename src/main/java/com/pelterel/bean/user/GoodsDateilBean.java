/*
 * Holds the full detail record for one product: the flat fields GoodsBean also has, plus
 * structured parts built from four nested Serializable types. user_field becomes a list of
 * key/value entries, each with an optional list of named links; house_field is a single object of
 * title and hint label pairs; problem is a list of single-value items; question holds FormDataBean
 * entries. It also carries a pick-up address, a coupon id and a promotion price. Every member is a
 * plain field with a getter and setter, so nothing is checked or derived on the way in or out.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

public class GoodsDateilBean implements Serializable {

    /**
     * id : 39
     * name : 个人类
     * status : 1
     * info :
     * order_by : 0
     * message : null
     * flow_path : flow/pub/1548149226ef7e6e04291f47222e42e520ee6e30c5.png,flow/pub/1548149226ed276fcf9ddc10ae0750b655651a2d4d.png,flow/pub/1548149226f21f13d77b92c7a72f2c17f4e7f9e567.png
     * charge_text :
     * bei_greffier : 登记人员经办结束之后，士公证员复核。
     * is_faren : 0
     * faren_info :
     * cate : 26
     * price : 100.00
     * house_field : {"property_owner_title":"不动产权利人：","property_owner_hint":"该房产证中写明权利人","property_type_title":"不动产类型：","property_type_hint":"通常为住宅、车位或储藏室、商铺或其他","work_number_title":"证书编号：","work_number_hint":"该权证书中公共配套设施权利及证号","land_number_title":"宗地代码：","land_number_hint":"该权证书中宗地代码","address_detail_title":"详细地址：","address_detail_hint":"填写网签号，独栋为门牌号，标准层为楼号，单元号，门牌号"}
     * fb_price : 100
     * type : 0
     */

    private int id;
    private String name;
    private int status;
    private String thumba;
    private String thumbb;
    private String info;
    private int order_by;
    private String message;
    /**
     * Comma-joined image paths in the sample, stored as one String with no splitting here.
     */
    private String flow_path;
    private String charge_text;
    private String bei_greffier;
    private int is_faren;
    private String faren_info;
    private int cate;
    /**
     * Text such as "100.00"; like fb_price and promotion_price it is a String, so any sum or
     * comparison needs parsing first.
     */
    private String price;
    /**
     * Parsed entries here, unlike GoodsBean where the same key is one String; null, not an empty
     * list, when the key is absent.
     */
    private List<UserFieldBean> user_field;
    /**
     * A single nested object rather than a list; null if the record carries no house_field.
     */
    private HouseFieldBean house_field;
    /**
     * Text such as "100" in the sample, formatted differently from price, so compare the two as
     * numbers, not as strings.
     */
    private String fb_price;
    /**
     * Reads 0 when unset; GoodsBean's note gives the meanings of 0, 1 and 2 for the same key.
     */
    private int type;
    /**
     * Each entry wraps a single String val; null when the key is missing.
     */
    private List<ProblemBean> problem;
    private String self_pick_up_address;//  自取地址
    private List<FormDataBean> question;//  领证试题
    /**
     * Reads 0 when never set, which by the note means no coupon.
     */
    private int coups;//   优惠券ID  0-代表没有
    /**
     * Kept as text beside price; nothing here checks that the two agree or that either parses as a
     * number.
     */
    private String promotion_price;//推荐单价

    /**
     * Wraps one String and implements Serializable, so a list of these can be serialized along
     * with the outer bean.
     */
    public static class ProblemBean  implements Serializable{
        private String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * Five title/hint label pairs, one pair each for owner, property type, work number, land
     * number and detailed address; in the sample each title is a short label and each hint a
     * longer explanation, and all stay null until set.
     */
    public static class HouseFieldBean  implements Serializable{
        /**
         * property_owner_title : 不动产权利人：
         * property_owner_hint : 该房产证中写明权利人
         * property_type_title : 不动产类型：
         * property_type_hint : 通常为住宅、车位或储藏室、商铺或其他
         * work_number_title : 证书编号：
         * work_number_hint : 该权证书中公共配套设施权利及证号
         * land_number_title : 宗地代码：
         * land_number_hint : 该权证书中宗地代码
         * address_detail_title : 详细地址：
         * address_detail_hint : 填写网签号，独栋为门牌号，标准层为楼号，单元号，门牌号
         */

        private String property_owner_title;
        private String property_owner_hint;
        private String property_type_title;
        private String property_type_hint;
        private String work_number_title;
        private String work_number_hint;
        private String land_number_title;
        private String land_number_hint;
        private String address_detail_title;
        private String address_detail_hint;

        public String getProperty_owner_title() {
            return property_owner_title;
        }

        public void setProperty_owner_title(String property_owner_title) {
            this.property_owner_title = property_owner_title;
        }

        public String getProperty_owner_hint() {
            return property_owner_hint;
        }

        public void setProperty_owner_hint(String property_owner_hint) {
            this.property_owner_hint = property_owner_hint;
        }

        public String getProperty_type_title() {
            return property_type_title;
        }

        public void setProperty_type_title(String property_type_title) {
            this.property_type_title = property_type_title;
        }

        public String getProperty_type_hint() {
            return property_type_hint;
        }

        public void setProperty_type_hint(String property_type_hint) {
            this.property_type_hint = property_type_hint;
        }

        public String getWork_number_title() {
            return work_number_title;
        }

        public void setWork_number_title(String work_number_title) {
            this.work_number_title = work_number_title;
        }

        public String getWork_number_hint() {
            return work_number_hint;
        }

        public void setWork_number_hint(String work_number_hint) {
            this.work_number_hint = work_number_hint;
        }

        public String getLand_number_title() {
            return land_number_title;
        }

        public void setLand_number_title(String land_number_title) {
            this.land_number_title = land_number_title;
        }

        public String getLand_number_hint() {
            return land_number_hint;
        }

        public void setLand_number_hint(String land_number_hint) {
            this.land_number_hint = land_number_hint;
        }

        public String getAddress_detail_title() {
            return address_detail_title;
        }

        public void setAddress_detail_title(String address_detail_title) {
            this.address_detail_title = address_detail_title;
        }

        public String getAddress_detail_hint() {
            return address_detail_hint;
        }

        public void setAddress_detail_hint(String address_detail_hint) {
            this.address_detail_hint = address_detail_hint;
        }
    }

    /**
     * One entry of user_field: key names a section in the sample, such as user_info, value holds
     * its display text, and son an optional nested list of named links.
     */
    public static class UserFieldBean implements Serializable{
        /**
         * key : user_info
         * value : 自然人
         */

        private String key;
        private String value;
        /**
         * Stays null, not empty, when an entry has no children, so check it before iterating.
         */
        private List<SimpleImage> son;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<SimpleImage> getSon() {
            return son;
        }

        public void setSon(List<SimpleImage> son) {
            this.son = son;
        }

    }

    /**
     * The fields are package-private, so any class in com.pelterel.bean.user can read and write
     * them without the getters.
     */
    public static class SimpleImage implements Serializable {
        /**
         * name : 输入预填单号
         */

        String name;
        /**
         * Stored exactly as given; nothing here checks its form.
         */
        String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it appear in this bean.
     */
    public List<UserFieldBean> getUser_field() {
        return user_field;
    }

    public String getSelf_pick_up_address() {
        return self_pick_up_address;
    }

    public void setSelf_pick_up_address(String self_pick_up_address) {
        this.self_pick_up_address = self_pick_up_address;
    }

    public void setUser_field(List<UserFieldBean> user_field) {
        this.user_field = user_field;
    }

    public HouseFieldBean getHouse_field() {
        return house_field;
    }

    public void setHouse_field(HouseFieldBean house_field) {
        this.house_field = house_field;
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

    /**
     * Returns the stored list as is; null when problem was never set.
     */
    public List<ProblemBean> getProblem() {
        return problem;
    }

    public void setProblem(List<ProblemBean> problem) {
        this.problem = problem;
    }

    /**
     * Returns the stored list as is; null when question was never set.
     */
    public List<FormDataBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<FormDataBean> question) {
        this.question = question;
    }

    /**
     * Returns 0 when no coupon was set, because int fields start at 0.
     */
    public int getCoups() {
        return coups;
    }

    public void setCoups(int coups) {
        this.coups = coups;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }
}
