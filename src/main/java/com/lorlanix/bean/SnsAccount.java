/*
 * Mutable profile of one social platform account: a user name, a gender, an icon URL and a user id
 * set through the constructor, plus the platform, profile URL, birthday and extra arguments set
 * afterwards. The platform is held as a plain String rather than as the enum. toString writes all
 * eight fields into a single line for logging.
 */
package com.lorlanix.bean;

public class SnsAccount {

	/**
	 * 所属平台 see:{@link SnsPlatform}
	 */
	private String platform;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * Gender（性别） see:{@link Gender}
	 */
	private Gender gender = null;
	/**
	 * 用户头像url
	 */
	private String accountIconUrl;
	/**
	 * 用户id see:{@link SnsPlatform}
	 */
	private String usid;

	/**
	 * 用户主页
	 */
	private String profileUrl;
	/**
	 * Stored as a plain string; the code neither parses nor validates its format.
	 */
	private String birthday;
	private String extendArgs;

	/**
	 * 参数构造，创建SnsAccount
	 * 
	 * @param userName
	 *            用户名
	 * @param gender
	 *            Gender see:{@link Gender}
	 * @param accountIconUrl
	 *            用户头像url
	 * @param usid
	 *            用户id
	 */
	public SnsAccount(String userName, Gender gender, String accountIconUrl,
			String usid) {
		// Leaves platform, profileUrl, birthday and extendArgs null until their setters are
		// called, so readers must handle null for them.
		super();
		this.userName = userName;
		this.gender = gender;
		this.accountIconUrl = accountIconUrl;
		this.usid = usid;

	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getAccountIconUrl() {
		return accountIconUrl;
	}

	public void setAccountIconUrl(String accountIconUrl) {
		this.accountIconUrl = accountIconUrl;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getExtendArgs() {
		return extendArgs;
	}

	public void setExtendArgs(String extendArgs) {
		this.extendArgs = extendArgs;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Override
	public String toString() {
		// Every field is written even when null, which appears as the text "null", and each label
		// carries an "m" prefix that the field names do not have.
		return "SnsAccount [mPlatform=" + platform + ", mUserName=" + userName
				+ ", mGender=" + gender + ", mAccountIconUrl="
				+ accountIconUrl + ", mUsid=" + usid + ", mProfileUrl="
				+ profileUrl + ", mBirthday=" + birthday + ", mExtendArgs="
				+ extendArgs + "]";
	}

}
