/*
 * Holds a user's account profile as plain mutable state: identity and contact fields, integer
 * point counters, their separately stored string forms, registration and membership details, and
 * two flags that gate login-password and payout-account behaviour. Nearly every member is a
 * getter/setter pair with no checks, so fields default to 0, 0.0 or null until set. The only logic
 * is in four methods: setPasswordLogin and isLoginPwdSet, which act on the password field, and
 * isFqbbShouquan and isAlipayUpdate, which combine registType, fqbZkShouquan, fqbZkAlipay and
 * alipay. FanManager and UserStore read userVipLevel from instances held by UserStore.
 */
package cn.ys.zkfl.domain.entity;

public class UserInfo {


    private int userId;
	
    private String userName;
	
    private String alipay;
    
    /**
     * The int point counters here and below are independent: no setter updates another, so totals
     * such as cashAllPoint or totalPoint stay consistent only if the caller sets every related
     * field.
     */
    private int cashAllPoint;

    private int cashPoint;

    private int convertAllPoint;

    private int convertFreezePoint;

    private int currentMonthTbPoint;

    /**
     * The String form is stored separately from currentMonthTbPoint and is never derived from it,
     * so updating one without the other leaves them out of step; the same holds for every
     * Point/PointYuan pair in this class.
     */
    private String currentMonthTbPointYuan;

	private int activeCount;

    private String email;
    
    /**
     * Millisecond-style long fields such as gmtCreate, gmtModified and registTime read 0 when
     * never set, which callers cannot tell apart from a real zero value.
     */
    private long gmtCreate;

    private long gmtModified;

    private String idCard;

    private int lastMonthTbPoint;
    
    private String lastMonthTbPointYuan;

    private String mobilePhone;
    
    private int noCashPoint;
    
    private int orderFreezePoint;

	private String orderFreezePointYuan;
    
    private int ordersCount;

    private int ordersLevel;
    
    private String realName;

    private String registFromStr;
    
    private long registTime;

    /**
     * Kept next to registTime but never computed from it; whoever fills one must fill the other.
     */
    private String registTimeStr;
    
    /**
     * A value of exactly 2 makes isFqbbShouquan return true regardless of fqbZkShouquan.
     */
    private int registType;

    private int status;
    
    private int totalPoint;

    private int userType;

    /**
     * FanManager uses this value as the key into its rate table, and UserStore persists it under
     * "USER_L" whenever setUser receives a non-null user.
     */
    private int userVipLevel;
    
    private int validAllPoint;
    
    private String validAllPointYuan;
    
    private int validPoint;

    /**
     * 余额，元
     */
    private String validPointYuan;


	/**
	 * 无单位的余额
	 */
	private String validPointYuanNoDanwei;

    private String ycAlipay;
    
    private String ycEmail;
    
    private String ycMobilePhone;

    /**
     * Both end dates are held as plain strings; nothing in this class parses or compares them.
     */
    private String superLevelUserEndDate;

    private String highLevelUserEndDate;


	/**
	 * Besides the setter, setPasswordLogin overwrites this field, and isLoginPwdSet compares it
	 * against one literal value.
	 */
	private String password;

	/**
	 * vip结束时间
	 */
	private String vipEndTimeStr;



	/**
	 * Defaults to 0.0 when not set; this class stores it without using it in any calculation.
	 */
	private double userJiachengRate;

	private String userJiachengDesc;



	/**
	 * Stored as a raw long with no unit conversion or comparison inside this class.
	 */
	private long newUserLimitTime;


    /**
     * Only the value 1 counts as set for isFqbbShouquan; any other number behaves like 0.
     */
    private int fqbZkShouquan;

    /**
     * Only the value 1 lets isAlipayUpdate get past its first check when isFqbbShouquan is true;
     * it is ignored otherwise.
     */
    private int fqbZkAlipay;

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public int getCashAllPoint() {
        return cashAllPoint;
    }

    public void setCashAllPoint(int cashAllPoint) {
        this.cashAllPoint = cashAllPoint;
    }

    public int getCashPoint() {
        return cashPoint;
    }

    public void setCashPoint(int cashPoint) {
        this.cashPoint = cashPoint;
    }

    public int getConvertAllPoint() {
        return convertAllPoint;
    }

    public void setConvertAllPoint(int convertAllPoint) {
        this.convertAllPoint = convertAllPoint;
    }

    public int getConvertFreezePoint() {
        return convertFreezePoint;
    }

    public void setConvertFreezePoint(int convertFreezePoint) {
        this.convertFreezePoint = convertFreezePoint;
    }

    public int getCurrentMonthTbPoint() {
        return currentMonthTbPoint;
    }

    public void setCurrentMonthTbPoint(int currentMonthTbPoint) {
        this.currentMonthTbPoint = currentMonthTbPoint;
    }

    public String getCurrentMonthTbPointYuan() {
        return currentMonthTbPointYuan;
    }

    public void setCurrentMonthTbPointYuan(String currentMonthTbPointYuan) {
        this.currentMonthTbPointYuan = currentMonthTbPointYuan;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getLastMonthTbPoint() {
        return lastMonthTbPoint;
    }

    public void setLastMonthTbPoint(int lastMonthTbPoint) {
        this.lastMonthTbPoint = lastMonthTbPoint;
    }

    public String getLastMonthTbPointYuan() {
        return lastMonthTbPointYuan;
    }

    public void setLastMonthTbPointYuan(String lastMonthTbPointYuan) {
        this.lastMonthTbPointYuan = lastMonthTbPointYuan;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getNoCashPoint() {
        return noCashPoint;
    }

    public void setNoCashPoint(int noCashPoint) {
        this.noCashPoint = noCashPoint;
    }

    public int getOrderFreezePoint() {
        return orderFreezePoint;
    }

    public void setOrderFreezePoint(int orderFreezePoint) {
        this.orderFreezePoint = orderFreezePoint;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public int getOrdersLevel() {
        return ordersLevel;
    }

    public void setOrdersLevel(int ordersLevel) {
        this.ordersLevel = ordersLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegistFromStr() {
        return registFromStr;
    }

    public void setRegistFromStr(String registFromStr) {
        this.registFromStr = registFromStr;
    }

    public long getRegistTime() {
        return registTime;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public String getRegistTimeStr() {
        return registTimeStr;
    }

    public void setRegistTimeStr(String registTimeStr) {
        this.registTimeStr = registTimeStr;
    }

    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(int userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public int getValidAllPoint() {
        return validAllPoint;
    }

    public void setValidAllPoint(int validAllPoint) {
        this.validAllPoint = validAllPoint;
    }

    public int getValidPoint() {
        return validPoint;
    }

    public void setValidPoint(int validPoint) {
        this.validPoint = validPoint;
    }

    public String getValidPointYuan() {
        return validPointYuan;
    }

    public void setValidPointYuan(String validPointYuan) {
        this.validPointYuan = validPointYuan;
    }

    public String getYcAlipay() {
        return ycAlipay;
    }

    public void setYcAlipay(String ycAlipay) {
        this.ycAlipay = ycAlipay;
    }

    public String getYcEmail() {
        return ycEmail;
    }

    public void setYcEmail(String ycEmail) {
        this.ycEmail = ycEmail;
    }

    public String getYcMobilePhone() {
        return ycMobilePhone;
    }

    public void setYcMobilePhone(String ycMobilePhone) {
        this.ycMobilePhone = ycMobilePhone;
    }

    public String getValidAllPointYuan() {
        return validAllPointYuan;
    }

    public void setValidAllPointYuan(String validAllPointYuan) {
        this.validAllPointYuan = validAllPointYuan;
    }

	public String getOrderFreezePointYuan() {
		return orderFreezePointYuan;
	}

	public void setOrderFreezePointYuan(String orderFreezePointYuan) {
		this.orderFreezePointYuan = orderFreezePointYuan;
	}

	public String getHighLevelUserEndDate() {
        return highLevelUserEndDate;
    }

    public void setHighLevelUserEndDate(String highLevelUserEndDate) {
        this.highLevelUserEndDate = highLevelUserEndDate;
    }

    public String getSuperLevelUserEndDate() {
        return superLevelUserEndDate;
    }

    public void setSuperLevelUserEndDate(String superLevelUserEndDate) {
        this.superLevelUserEndDate = superLevelUserEndDate;
    }

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Replaces the password with the empty string. Because "" differs from the literal tested in
	 * isLoginPwdSet, calling this makes isLoginPwdSet return true.
	 */
	public void setPasswordLogin(){
		password = "";
	}

	/**
	 * Returns false only when password is non-null and exactly equals "mcodeuser"
	 * (case-sensitive). A null, empty or any other password gives true; for example "MCodeUser"
	 * returns true.
	 */
	public boolean isLoginPwdSet() {
	    if ((password != null) && password.equals("mcodeuser")){
            return false;
        }
        return true;
	}

	public double getUserJiachengRate() {
		return userJiachengRate;
	}

	public void setUserJiachengRate(double userJiachengRate) {
		this.userJiachengRate = userJiachengRate;
	}

	public String getUserJiachengDesc() {
		return userJiachengDesc;
	}

	public void setUserJiachengDesc(String userJiachengDesc) {
		this.userJiachengDesc = userJiachengDesc;
	}

    public long getNewUserLimitTime() {
        return newUserLimitTime;
    }

    public void setNewUserLimitTime(long newUserLimitTime) {
        this.newUserLimitTime = newUserLimitTime;
    }

    public int getFqbZkShouquan() {
        return fqbZkShouquan;
    }

    public void setFqbZkShouquan(int fqbZkShouquan) {
        this.fqbZkShouquan = fqbZkShouquan;
    }

    public int getFqbZkAlipay() {
        return fqbZkAlipay;
    }

    public void setFqbZkAlipay(int fqbZkAlipay) {
        this.fqbZkAlipay = fqbZkAlipay;
    }

    /**
     * True when either condition holds: registType 2 with fqbZkShouquan 0 gives true, registType 1
     * with fqbZkShouquan 1 gives true, and registType 1 with fqbZkShouquan 0 gives false.
     */
    public boolean isFqbbShouquan(){
	    if (registType==2 || getFqbZkShouquan() ==1){
	        return true;
        }
	    return false;
    }

    /**
     * Two checks in order. First, if isFqbbShouquan is true and fqbZkAlipay is not 1, the result
     * is false even when alipay is set. Otherwise the result depends only on alipay being
     * non-null. Example: registType 2, fqbZkAlipay 0, alipay "x" gives false; with fqbZkAlipay 1
     * the same user gives true.
     */
    public boolean isAlipayUpdate(){
	    if (isFqbbShouquan() && getFqbZkAlipay() != 1){
	        return false;
        }
	    // Only null is rejected, so an empty alipay string still passes and makes the method
	    // return true.
	    if (alipay ==null){
	        return false;
        }
	    return true;
    }

	public String getValidPointYuanNoDanwei() {
		return validPointYuanNoDanwei;
	}

	public void setValidPointYuanNoDanwei(String validPointYuanNoDanwei) {
		this.validPointYuanNoDanwei = validPointYuanNoDanwei;
	}

	public String getVipEndTimeStr() {
		return vipEndTimeStr;
	}

	public void setVipEndTimeStr(String vipEndTimeStr) {
		this.vipEndTimeStr = vipEndTimeStr;
	}
}
