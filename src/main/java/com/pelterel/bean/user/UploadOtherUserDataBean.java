/*
 * Carries the upload data for one other user's order as a mutable Serializable bean: name,
 * identity, prices, coups, the more and identityinfo lists, user and order type, subscribe,
 * orderid, goods name, marriage, mail and promotion price. Callers set and read fields only
 * through the accessors, which store and return values as given, with no checks.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * Shares several field names with UploadEntrustDataBean but not all their types: marriage is a
 * single String and mail a single int here, against a list of strings and a list of integers
 * there.
 */
public class UploadOtherUserDataBean implements Serializable {

	private String name;
	private String identity;
	private String price;
	private String fb_price;
	private int coups;
	private List<MoreBeanV2> more;
	private List<IdentityInfoBeanV2> identityinfo;
	private String user_type;
	private String subscribe;
	private String orderid;
	private String order_type;
	private String goods_name;
	private String marriage;
	/**
	 * mail and coups are ints that read 0 until set. There is no toString override, so printing an
	 * instance shows only the class name and hash code.
	 */
	private int mail;
	private String promotion_price;

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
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

	public int getCoups() {
		return coups;
	}

	public void setCoups(int coups) {
		this.coups = coups;
	}

	public List<MoreBeanV2> getMore() {
		return more;
	}

	public void setMore(List<MoreBeanV2> more) {
		this.more = more;
	}

	public List<IdentityInfoBeanV2> getIdentityinfo() {
		return identityinfo;
	}

	public void setIdentityinfo(List<IdentityInfoBeanV2> identityinfo) {
		this.identityinfo = identityinfo;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(String subscribe) {
		this.subscribe = subscribe;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getMail() {
		return mail;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}

	public void setMail(int mail) {
		this.mail = mail;
	}
}
