/*
 * Holds one user's account, token and preference values and saves them in USER_BEAN through the
 * generated DAO. The static helpers find a row by username, update it by primary key, or upsert.
 * SaveUser relies on GetUser to find an existing row and copies that row's ID onto the object
 * before updating. Other code reads values such as getToken and getYunMigraineID when building
 * server requests.
 */
package com.zaldanor.umrge01.Bean;

import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.UserBeanDao;

import java.util.List;

/**
 * The signed-in user and the settings kept for them, one row of USER_BEAN per username.
 */
public class UserBean {
    /**
     * Row primary key. It is null until the object is inserted or SaveUser copies in the existing
     * row's id.
     */
    private Long ID;
    private String username;
    private String password;
    /**
     * DoctorActivity sends this as the access_token form field.
     */
    private String token;
    private Long memberId;
    private String nickName;
    private String phone;
    private String email;
    private Long userID;
    private Long ssoUserId;
    private String mobile;
    private String avatarUrl;
    /**
     * Boxed types throughout, so any field can be null when never set. Unboxing one into an int or
     * double without a check throws NullPointerException.
     */
    private Integer sex;
    private String birthday;
    /**
     * Height and weight each sit beside their own unit field, and this class does no conversion
     * between units.
     */
    private Long height;
    private Integer heightUnit;
    private Long weight;
    private Integer weightUnit;
    /**
     * Integer and held as set, without being turned into a time here.
     */
    private Integer expiresIn;
    private String scope;
    private String refreshToken;
    private String tokenType;
    private Long selectID;
    private Long locationID;
    private String lastIntensity;
    private Integer NotShowPad;
    private String FandB;
    private String IgnoreCode;
    private Integer TextSize;
    private String yunSystemID;
    private String yunWeatherID;
    private String yunReportID;
    /**
     * Text, not a number. DoctorActivity appends "" to it for the memberId field, so null would be
     * sent as the text "null".
     */
    private String yunMigraineID;
    private String yunSleepID;
    /**
     * The last six fields are Doubles, so null and 0.0 stay distinct.
     */
    private Double windSpeed;
    private Double highTmp;
    private Double lowTmp;
    private Double hightHumidity;
    private Double lowHumidity;
    private Double changePressure;

    public UserBean() {
    }

    /**
     * Takes all 40 fields in declaration order, ID first. Many neighbouring parameters share a
     * type, for example the six trailing Doubles, so swapping two of them still compiles.
     */
    public UserBean(Long ID, String username, String password, String token, Long memberId, String nickName, String phone, String email, Long userID, Long ssoUserId, String mobile, String avatarUrl, Integer sex, String birthday, Long height, Integer heightUnit, Long weight, Integer weightUnit, Integer expiresIn, String scope, String refreshToken, String tokenType, Long selectID, Long locationID, String lastIntensity, Integer NotShowPad, String FandB, String IgnoreCode, Integer TextSize, String yunSystemID, String yunWeatherID, String yunReportID, String yunMigraineID, String yunSleepID, Double windSpeed, Double highTmp, Double lowTmp, Double hightHumidity, Double lowHumidity, Double changePressure) {
        this.ID = ID;
        this.username = username;
        this.password = password;
        this.token = token;
        this.memberId = memberId;
        this.nickName = nickName;
        this.phone = phone;
        this.email = email;
        this.userID = userID;
        this.ssoUserId = ssoUserId;
        this.mobile = mobile;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.expiresIn = expiresIn;
        this.scope = scope;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.selectID = selectID;
        this.locationID = locationID;
        this.lastIntensity = lastIntensity;
        this.NotShowPad = NotShowPad;
        this.FandB = FandB;
        this.IgnoreCode = IgnoreCode;
        this.TextSize = TextSize;
        this.yunSystemID = yunSystemID;
        this.yunWeatherID = yunWeatherID;
        this.yunReportID = yunReportID;
        this.yunMigraineID = yunMigraineID;
        this.yunSleepID = yunSleepID;
        this.windSpeed = windSpeed;
        this.highTmp = highTmp;
        this.lowTmp = lowTmp;
        this.hightHumidity = hightHumidity;
        this.lowHumidity = lowHumidity;
        this.changePressure = changePressure;
    }

    /** The row of this username, or null. */
    public static UserBean GetUser(String username, DaoSession daoSession) {
        // Exact match on Username. If several rows share a username, the first one the query
        // returns wins. An empty result gives null.
        List<UserBean> list = daoSession.getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.Username.eq(username)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public static void UpdateUser(UserBean user, DaoSession daoSession) {
        // Matches the row by ID, so the user must already carry one, for example an object
        // obtained from GetUser.
        daoSession.getUserBeanDao().update(user);
    }

    /**
     * Updates the row of this username (taking its id) or inserts a new one; returns the row id.
     */
    public static Long SaveUser(UserBean user, DaoSession daoSession) {
        // For example, if a row with ID 7 already holds this username, user gets ID 7, that row is
        // overwritten and 7 is returned. Otherwise a new row is inserted.
        UserBean old = GetUser(user.getUsername(), daoSession);
        if (old != null) {
            user.setID(old.getID());
            // Overwrites every column of the old row with this object's values, nulls included.
            daoSession.getUserBeanDao().update(user);
            return user.getID();
        }
        // Returns the row id that the DAO's insert gives back.
        return daoSession.getUserBeanDao().insert(user);
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Stored as given. This class never checks it for expiry.
        this.token = token;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getSsoUserId() {
        return ssoUserId;
    }

    public void setSsoUserId(Long ssoUserId) {
        this.ssoUserId = ssoUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getSex() {
        // Null when never set. Unboxing it directly throws NullPointerException.
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Unboxing this to int needs a null check first.
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Long getSelectID() {
        return selectID;
    }

    public void setSelectID(Long selectID) {
        // selectID and locationID are plain Long values here. Nothing in this class links them to
        // other tables.
        this.selectID = selectID;
    }

    public Long getLocationID() {
        return locationID;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }

    public String getLastIntensity() {
        return lastIntensity;
    }

    public void setLastIntensity(String lastIntensity) {
        this.lastIntensity = lastIntensity;
    }

    public Integer getNotShowPad() {
        // Integer rather than boolean, so any stored value passes through unchecked.
        return NotShowPad;
    }

    public void setNotShowPad(Integer NotShowPad) {
        this.NotShowPad = NotShowPad;
    }

    public String getFandB() {
        return FandB;
    }

    public void setFandB(String FandB) {
        this.FandB = FandB;
    }

    public String getIgnoreCode() {
        return IgnoreCode;
    }

    public void setIgnoreCode(String IgnoreCode) {
        this.IgnoreCode = IgnoreCode;
    }

    public Integer getTextSize() {
        // Null when never stored, so readers need their own fallback.
        return TextSize;
    }

    public void setTextSize(Integer TextSize) {
        this.TextSize = TextSize;
    }

    public String getYunSystemID() {
        return yunSystemID;
    }

    public void setYunSystemID(String yunSystemID) {
        this.yunSystemID = yunSystemID;
    }

    public String getYunWeatherID() {
        return yunWeatherID;
    }

    public void setYunWeatherID(String yunWeatherID) {
        this.yunWeatherID = yunWeatherID;
    }

    public String getYunReportID() {
        return yunReportID;
    }

    public void setYunReportID(String yunReportID) {
        this.yunReportID = yunReportID;
    }

    public String getYunMigraineID() {
        // Read by DoctorActivity to build the upload's memberId.
        return yunMigraineID;
    }

    public void setYunMigraineID(String yunMigraineID) {
        this.yunMigraineID = yunMigraineID;
    }

    public String getYunSleepID() {
        return yunSleepID;
    }

    public void setYunSleepID(String yunSleepID) {
        this.yunSleepID = yunSleepID;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Double getHighTmp() {
        return highTmp;
    }

    public void setHighTmp(Double highTmp) {
        this.highTmp = highTmp;
    }

    public Double getLowTmp() {
        return lowTmp;
    }

    public void setLowTmp(Double lowTmp) {
        this.lowTmp = lowTmp;
    }

    public Double getHightHumidity() {
        // The field name is used exactly as spelled, and the column mapping follows it.
        return hightHumidity;
    }

    public void setHightHumidity(Double hightHumidity) {
        this.hightHumidity = hightHumidity;
    }

    public Double getLowHumidity() {
        return lowHumidity;
    }

    public void setLowHumidity(Double lowHumidity) {
        this.lowHumidity = lowHumidity;
    }

    public Double getChangePressure() {
        // Like the other five Doubles, it can be null when no value was ever stored.
        return changePressure;
    }

    public void setChangePressure(Double changePressure) {
        this.changePressure = changePressure;
    }
}
