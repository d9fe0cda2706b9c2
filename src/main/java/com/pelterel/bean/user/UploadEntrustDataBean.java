/*
 * Holds the data gathered for an entrust order upload as a mutable Serializable bean: the
 * applicant's personal fields, house location parts, more, word and mail lists, co-users, grouped
 * EntrustBean entries, goods and price values, and agent fields. Callers fill it through the
 * setters and read it back through the getters. No method computes or checks anything, so each
 * field keeps whatever was last set; reference fields are null and numeric fields zero until then.
 * The nested static beans OtherUserBean and EntrustBean describe the people held in other_user and
 * in the entrustinfo map, and toString renders most fields as text.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * There is no declared serialVersionUID, so Java serialization derives one from the class shape.
 * Adding or removing a member changes it, and earlier serialized instances then fail to load.
 * Nested lists and maps are written only if their element types are Serializable too.
 */
public class UploadEntrustDataBean implements Serializable{

	private String name;
	private String sex;
	private String user_type;
	private String phone;
	private String identity;
	private String birthday;
	private List<IdentityInfoBeanV2> identityinfo;
	/**
	 * marriage is a list of strings here, while UploadOtherUserDataBean keeps marriage as a single
	 * String, so code copying between the two must convert.
	 */
	private List<String> marriage;
	private String house_people;
	private String propertytype;
	private String property;
	private String house_province;
	private String house_city;
	private String house_section;
	private String house_address;
	private String house_address1;
	private String house_address2;
	private String house_address3;
	private String house_address4;
	private String house_address5;
	/**
	 * common and entrust are plain ints, so an unset value reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int common;
	private int entrust;
	private List<MoreBeanV2> more;
	/**
	 * Maps a string key to a list of EntrustBean records; the map and its lists are stored and
	 * returned by reference, so edits made through the getter change this bean.
	 */
	private Map<String, List<EntrustBean>> entrustinfo;
	private List<OtherUserBean> other_user;
	private List<WordBeanV2> word;
	/**
	 * mail is a list of integers here but a single int in UploadOtherUserDataBean.
	 */
	private List<Integer> mail;
	/**
	 * goodsid holds one id as a String, apart from goodsIds, which holds a list of integer ids; no
	 * setter keeps the two in step.
	 */
	private String goodsid;
	private String goods_name;
	private int coups;
	private String order_type;
	private String territory;
	/**
	 * price, fb_price and promotion_price are Strings stored without parsing or checks, while
	 * totalMoney is a double. Any arithmetic must parse the strings first and cope with null or
	 * non-numeric text.
	 */
	private String price;
	private String fb_price;
	private String signature;
	private double totalMoney;
	private String lianjia_usernum;//链家经纪人编号
	private String lianjia_username;//链家经纪人名字
	private String self_pick_up_address;//自提地址
	private List<GoodsDateilBean.ProblemBean> problemBeans;
	private String payee;
	private String lianjia_userphone;//链家经纪人电话号码
	private List<TypeEntrustBean> entrustTypeInfoList;
	private String promotion_price;
	private List<Integer> goodsIds;
	private List<Integer> goodsTypes;

	/**
	 * Returns the stored list itself rather than a copy, as every list and map getter in this
	 * class does; a caller that adds to it changes this bean.
	 */
	public List<Integer> getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(List<Integer> goodsIds) {
		this.goodsIds = goodsIds;
	}

	/**
	 * Concatenates the fields in declaration order up to problemBeans. payee, the self pick-up
	 * address, the agent phone, entrustTypeInfoList, promotion_price, goodsIds and goodsTypes do
	 * not appear. String fields are wrapped in single quotes except goodsid, and a null prints as
	 * the word null, so an unset name yields name='null'.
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

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getLianjia_usernum() {
		return lianjia_usernum;
	}

	public void setLianjia_usernum(String lianjia_usernum) {
		this.lianjia_usernum = lianjia_usernum;
	}

	public String getSelf_pick_up_address() {
		return self_pick_up_address;
	}

	public void setSelf_pick_up_address(String self_pick_up_address) {
		this.self_pick_up_address = self_pick_up_address;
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

	/**
	 * Describes one additional person in other_user: name, identity, phone, sex and birthday
	 * strings, plus a boolean isChecked flag that starts false.
	 */
	public static class OtherUserBean implements Serializable{
		private String name;
		private String identity;
		private String phone;
		private String sex;
		private String birthday;
		private boolean isChecked;

		/**
		 * The field is named isChecked, but these accessors follow the JavaBeans boolean pattern,
		 * so bean introspection sees a property named checked.
		 */
		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIdentity() {
			return identity;
		}

		public void setIdentity(String identity) {
			this.identity = identity;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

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
		 * Leaves out isChecked, so two entries that differ only in that flag print the same.
		 */
		@Override
		public String toString() {
			return "OtherUserBean{" +
					"name='" + name + '\'' +
					", identity='" + identity + '\'' +
					", phone='" + phone + '\'' +
					", sex='" + sex + '\'' +
					", birthday='" + birthday + '\'' +
					'}';
		}
	}

	/**
	 * Describes one person in an entrustinfo list: name, identity, birthday and sex strings, front
	 * and back identity-info strings, an isChecked flag and an int entrust_agent that defaults to
	 * 0.
	 */
	public static class EntrustBean implements Serializable{
		private String entrust_name;
		private String entrust_identity;
		private String entrust_birthday;
		private String entrust_sex;
		private String entrust_identityinfo_front;
		private String entrust_identityinfo_back;
		private boolean isChecked;
		private int entrust_agent;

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
		 * As in OtherUserBean, the isChecked/setChecked pair exposes a bean property named checked
		 * over the field isChecked.
		 */
		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public int getEntrust_agent() {
			return entrust_agent;
		}

		public void setEntrust_agent(int entrust_agent) {
			this.entrust_agent = entrust_agent;
		}

		/**
		 * Omits isChecked and entrust_agent, so entries that differ only in those two fields print
		 * identically.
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

	public String getLianjia_userphone() {
		return lianjia_userphone;
	}

	public void setLianjia_userphone(String lianjia_userphone) {
		this.lianjia_userphone = lianjia_userphone;
	}

	/**
	 * This getter and its setter further down read and write the same single field; the goodsTypes
	 * accessors between them are unrelated.
	 */
	public List<TypeEntrustBean> getEntrustTypeInfoList() {
		return entrustTypeInfoList;
	}

	public List<Integer> getGoodsTypes() {
		return goodsTypes;
	}

	public void setGoodsTypes(List<Integer> goodsTypes) {
		this.goodsTypes = goodsTypes;
	}

	public void setEntrustTypeInfoList(List<TypeEntrustBean> entrustTypeInfoList) {
		this.entrustTypeInfoList = entrustTypeInfoList;
	}

	public List<String> getMarriage() {
		return marriage;
	}

	public void setMarriage(List<String> marriage) {
		this.marriage = marriage;
	}

	/**
	 * Stored as a double with no rounding here, so decimal sums are not exact: adding 0.1 and 0.2
	 * gives 0.30000000000000004.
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

	/**
	 * Returns the live map, so a caller can add keys or change inner lists without calling
	 * setEntrustinfo.
	 */
	public Map<String, List<EntrustBean>> getEntrustinfo() {
		return entrustinfo;
	}

	public void setEntrustinfo(Map<String, List<EntrustBean>> entrustinfo) {
		this.entrustinfo = entrustinfo;
	}

	/**
	 * The returned list holds the same OtherUserBean objects that were set, so changing an
	 * element's isChecked flag is seen by every holder of this bean.
	 */
	public List<OtherUserBean> getOther_user() {
		return other_user;
	}

	public void setOther_user(List<OtherUserBean> other_user) {
		this.other_user = other_user;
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

	/**
	 * Returns the single string id, independent of getGoodsIds.
	 */
	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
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

	public String getPromotion_price() {
		return promotion_price;
	}

	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}
}
