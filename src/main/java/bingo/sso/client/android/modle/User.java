/*
 * Plain data holder for one user record: forty fields, each with a getter and a setter that read
 * or write it directly, with no checks or conversion. In the tests, LoginListener.onSuccess
 * receives a filled User after a context-user login, and the tests read loginId and name from it;
 * the code that fills the other fields lies outside this class. Object fields start as null, int
 * fields as 0 and boolean fields as false. A reader therefore cannot tell an unset number or flag
 * from a real 0 or false.
 */
package bingo.sso.client.android.modle;

import java.util.Date;

/**
 * 登录用户(UAM 上下文用户)
 * 
 */
public class User {

	/**
	 * The tests compare loginId, not this field, with the account name, so the two must not be
	 * assumed equal.
	 */
	protected String userId;

	protected String name;

	protected String loginId;

	protected String domain;

	/**
	 * type, sex and rank are plain ints with no range check; each reads 0 until its setter runs.
	 */
	protected int type;

	/**
	 * Reads false until it is set, so an unset status and an explicit false look the same.
	 */
	protected boolean status;

	protected int sex;

	protected int rank;

	protected String email;

	protected String mobile;

	/**
	 * mobile, mobile2 and mobile3 are independent fields; nothing keeps them filled in order or
	 * distinct from each other.
	 */
	protected String mobile2;

	protected String mobile3;

	protected String im;

	protected String telephone;

	/**
	 * birthday, createdDate and lastUpdatedDate hold Date references, not values; see setBirthday.
	 */
	protected Date birthday;

	protected String picture;

	protected int orderNo;

	protected String description;

	protected String orgId;

	protected String orgType;

	protected String createdBy;

	protected Date createdDate;

	protected Date lastUpdatedDate;

	/**
	 * Held as text, not as a number; nothing here parses it.
	 */
	protected String diskQuota;

	protected String homeTelephone;

	protected String lastUpdatedBy;

	protected String namePinYin;

	protected String namePY;

	protected String postDescription;

	protected String moRenXingBiao;

	/**
	 * favorite, deleted and friend are booleans that read false until a setter runs.
	 */
	protected boolean favorite;

	protected String orgName;

	protected String orgNamePY;

	protected String orgNamePinYin;

	protected boolean deleted;

	protected String sCode;

	protected String sID;

	protected int secretLevel;

	protected boolean friend;

	protected String avatar;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The boolean getters use the is prefix, so bean tools see the properties status, favorite,
	 * deleted and friend.
	 */
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public Date getBirthday() {
		return birthday;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, and getBirthday returns that same
	 * object. Calling setTime on either object later therefore changes this user's birthday; the
	 * two other date setters behave the same way.
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(Date lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public String getDiskQuota() {
		return diskQuota;
	}

	public void setDiskQuota(String diskQuota) {
		this.diskQuota = diskQuota;
	}

	public String getHomeTelephone() {
		return homeTelephone;
	}

	public void setHomeTelephone(String homeTelephone) {
		this.homeTelephone = homeTelephone;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public String getNamePinYin() {
		return namePinYin;
	}

	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}

	public String getNamePY() {
		return namePY;
	}

	public void setNamePY(String namePY) {
		this.namePY = namePY;
	}

	public String getPostDescription() {
		return postDescription;
	}

	public void setPostDescription(String postDescription) {
		this.postDescription = postDescription;
	}

	public String getMoRenXingBiao() {
		return moRenXingBiao;
	}

	public void setMoRenXingBiao(String moRenXingBiao) {
		this.moRenXingBiao = moRenXingBiao;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgNamePY() {
		return orgNamePY;
	}

	public void setOrgNamePY(String orgNamePY) {
		this.orgNamePY = orgNamePY;
	}

	public String getOrgNamePinYin() {
		return orgNamePinYin;
	}

	public void setOrgNamePinYin(String orgNamePinYin) {
		this.orgNamePinYin = orgNamePinYin;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Named getsCode rather than getSCode: bean introspection turns getsCode into the property
	 * sCode, but getSCode into SCode. Renaming the method would change the property that
	 * reflection-based mappers look for.
	 */
	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	/**
	 * The same naming rule applies: getsID is reported as the property sID.
	 */
	public String getsID() {
		return sID;
	}

	public void setsID(String sID) {
		this.sID = sID;
	}

	public int getSecretLevel() {
		return secretLevel;
	}

	public void setSecretLevel(int secretLevel) {
		this.secretLevel = secretLevel;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
