/*
 * Maps UserBean objects to and from rows of the SQLite table USER_BEAN through greenDAO's
 * AbstractDao, which runs insert, update, load and delete and calls the hooks here. Writing goes
 * through bindValues, which copies each of the forty fields into a prepared statement at parameter
 * index ordinal plus one. Reading goes through readKey and the two readEntity methods, which take
 * columns at cursor index offset plus ordinal. The Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor indexes form one layout and must change together.
 * After an insert, updateKeyAfterInsert writes the generated row id back into the object.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL and do not read this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in the table and in the cursor layout,
         * so ID at 0 is read at offset + 0 and bound at parameter 1. Only this property is flagged
         * as the primary key, and its column is "_id" rather than ID.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property MemberId = new Property(4, Long.class, "memberId", false, "MEMBER_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property UserID = new Property(8, Long.class, "userID", false, "USER_ID");
        public final static Property SsoUserId = new Property(9, Long.class, "ssoUserId", false, "SSO_USER_ID");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "MOBILE");
        public final static Property AvatarUrl = new Property(11, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * Integer properties such as this one are stored in INTEGER columns like the Long ones,
         * but they are read back with getInt instead of getLong.
         */
        public final static Property Sex = new Property(12, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(14, Long.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(15, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property Weight = new Property(16, Long.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(17, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property ExpiresIn = new Property(18, Integer.class, "expiresIn", false, "EXPIRES_IN");
        public final static Property Scope = new Property(19, String.class, "scope", false, "SCOPE");
        public final static Property RefreshToken = new Property(20, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property TokenType = new Property(21, String.class, "tokenType", false, "TOKEN_TYPE");
        public final static Property SelectID = new Property(22, Long.class, "selectID", false, "SELECT_ID");
        public final static Property LocationID = new Property(23, Long.class, "locationID", false, "LOCATION_ID");
        public final static Property LastIntensity = new Property(24, String.class, "lastIntensity", false, "LAST_INTENSITY");
        /**
         * The field names of this property and the next three start with a capital letter. Their
         * columns are the upper-case, underscore-separated forms, for example FandB is stored as
         * FAND_B, and queries must use the column names as listed.
         */
        public final static Property NotShowPad = new Property(25, Integer.class, "NotShowPad", false, "NOT_SHOW_PAD");
        public final static Property FandB = new Property(26, String.class, "FandB", false, "FAND_B");
        public final static Property IgnoreCode = new Property(27, String.class, "IgnoreCode", false, "IGNORE_CODE");
        public final static Property TextSize = new Property(28, Integer.class, "TextSize", false, "TEXT_SIZE");
        public final static Property YunSystemID = new Property(29, String.class, "yunSystemID", false, "YUN_SYSTEM_ID");
        public final static Property YunWeatherID = new Property(30, String.class, "yunWeatherID", false, "YUN_WEATHER_ID");
        public final static Property YunReportID = new Property(31, String.class, "yunReportID", false, "YUN_REPORT_ID");
        public final static Property YunMigraineID = new Property(32, String.class, "yunMigraineID", false, "YUN_MIGRAINE_ID");
        public final static Property YunSleepID = new Property(33, String.class, "yunSleepID", false, "YUN_SLEEP_ID");
        /**
         * The last six properties, ordinals 34 to 39, are Double. They map to REAL columns, are
         * bound with bindDouble and are read with getDouble.
         */
        public final static Property WindSpeed = new Property(34, Double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property HighTmp = new Property(35, Double.class, "highTmp", false, "HIGH_TMP");
        public final static Property LowTmp = new Property(36, Double.class, "lowTmp", false, "LOW_TMP");
        public final static Property HightHumidity = new Property(37, Double.class, "hightHumidity", false, "HIGHT_HUMIDITY");
        public final static Property LowHumidity = new Property(38, Double.class, "lowHumidity", false, "LOW_HUMIDITY");
        public final static Property ChangePressure = new Property(39, Double.class, "changePressure", false, "CHANGE_PRESSURE");
    }


    /**
     * Builds the DAO from the table metadata carried by config, without a session.
     */
    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but it also passes the DaoSession to the base class.
     */
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing. When it is false, SQLite raises
        // an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order. INTEGER PRIMARY KEY makes _id the SQLite rowid
        // alias, so an insert that leaves it unbound gets a fresh id. AUTOINCREMENT keeps the ids
        // of deleted rows from being handed out again. Column types follow the Java types: Long
        // and Integer become INTEGER, String becomes TEXT and Double becomes REAL. No column other
        // than _id carries a constraint, so every other field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"USERNAME\" TEXT," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"TOKEN\" TEXT," + // 3: token
                "\"MEMBER_ID\" INTEGER," + // 4: memberId
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PHONE\" TEXT," + // 6: phone
                "\"EMAIL\" TEXT," + // 7: email
                "\"USER_ID\" INTEGER," + // 8: userID
                "\"SSO_USER_ID\" INTEGER," + // 9: ssoUserId
                "\"MOBILE\" TEXT," + // 10: mobile
                "\"AVATAR_URL\" TEXT," + // 11: avatarUrl
                "\"SEX\" INTEGER," + // 12: sex
                "\"BIRTHDAY\" TEXT," + // 13: birthday
                "\"HEIGHT\" INTEGER," + // 14: height
                "\"HEIGHT_UNIT\" INTEGER," + // 15: heightUnit
                "\"WEIGHT\" INTEGER," + // 16: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 17: weightUnit
                "\"EXPIRES_IN\" INTEGER," + // 18: expiresIn
                "\"SCOPE\" TEXT," + // 19: scope
                "\"REFRESH_TOKEN\" TEXT," + // 20: refreshToken
                "\"TOKEN_TYPE\" TEXT," + // 21: tokenType
                "\"SELECT_ID\" INTEGER," + // 22: selectID
                "\"LOCATION_ID\" INTEGER," + // 23: locationID
                "\"LAST_INTENSITY\" TEXT," + // 24: lastIntensity
                "\"NOT_SHOW_PAD\" INTEGER," + // 25: NotShowPad
                "\"FAND_B\" TEXT," + // 26: FandB
                "\"IGNORE_CODE\" TEXT," + // 27: IgnoreCode
                "\"TEXT_SIZE\" INTEGER," + // 28: TextSize
                "\"YUN_SYSTEM_ID\" TEXT," + // 29: yunSystemID
                "\"YUN_WEATHER_ID\" TEXT," + // 30: yunWeatherID
                "\"YUN_REPORT_ID\" TEXT," + // 31: yunReportID
                "\"YUN_MIGRAINE_ID\" TEXT," + // 32: yunMigraineID
                "\"YUN_SLEEP_ID\" TEXT," + // 33: yunSleepID
                "\"WIND_SPEED\" REAL," + // 34: windSpeed
                "\"HIGH_TMP\" REAL," + // 35: highTmp
                "\"LOW_TMP\" REAL," + // 36: lowTmp
                "\"HIGHT_HUMIDITY\" REAL," + // 37: hightHumidity
                "\"LOW_HUMIDITY\" REAL," + // 38: lowHumidity
                "\"CHANGE_PRESSURE\" REAL);"); // 39: changePressure
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same switch as createTable: with ifExists the statement adds IF EXISTS, so
        // dropping a missing table does nothing instead of failing. Dropping the table removes
        // every stored UserBean row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from entity for greenDAO's Database wrapper. Parameter indexes
     * are 1-based, so each field goes to its Property ordinal plus one: email, at ordinal 7, is
     * bound at 8, and changePressure, at 39, is bound at 40.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing first matters because the same statement can be reused for several entities.
        // Null fields are skipped below, so without the reset a field that is null now would keep
        // the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null ID leaves parameter 1 unbound, so it stays NULL. On insert, SQLite then generates
        // a new key for _id.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(5, memberId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(9, userID);
        }
 
        Long ssoUserId = entity.getSsoUserId();
        if (ssoUserId != null) {
            stmt.bindLong(10, ssoUserId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(12, avatarUrl);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // The statement has no int binder, so Integer fields such as sex are widened to long.
            // readEntity narrows them back with getInt, and a value that started as an Integer
            // always fits.
            stmt.bindLong(13, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        Long height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(15, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(16, heightUnit);
        }
 
        Long weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(17, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(18, weightUnit);
        }
 
        Integer expiresIn = entity.getExpiresIn();
        if (expiresIn != null) {
            stmt.bindLong(19, expiresIn);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(20, scope);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(21, refreshToken);
        }
 
        String tokenType = entity.getTokenType();
        if (tokenType != null) {
            stmt.bindString(22, tokenType);
        }
 
        Long selectID = entity.getSelectID();
        if (selectID != null) {
            stmt.bindLong(23, selectID);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(24, locationID);
        }
 
        String lastIntensity = entity.getLastIntensity();
        if (lastIntensity != null) {
            stmt.bindString(25, lastIntensity);
        }
 
        Integer NotShowPad = entity.getNotShowPad();
        if (NotShowPad != null) {
            stmt.bindLong(26, NotShowPad);
        }
 
        String FandB = entity.getFandB();
        if (FandB != null) {
            stmt.bindString(27, FandB);
        }
 
        String IgnoreCode = entity.getIgnoreCode();
        if (IgnoreCode != null) {
            stmt.bindString(28, IgnoreCode);
        }
 
        Integer TextSize = entity.getTextSize();
        if (TextSize != null) {
            stmt.bindLong(29, TextSize);
        }
 
        String yunSystemID = entity.getYunSystemID();
        if (yunSystemID != null) {
            stmt.bindString(30, yunSystemID);
        }
 
        String yunWeatherID = entity.getYunWeatherID();
        if (yunWeatherID != null) {
            stmt.bindString(31, yunWeatherID);
        }
 
        String yunReportID = entity.getYunReportID();
        if (yunReportID != null) {
            stmt.bindString(32, yunReportID);
        }
 
        String yunMigraineID = entity.getYunMigraineID();
        if (yunMigraineID != null) {
            stmt.bindString(33, yunMigraineID);
        }
 
        String yunSleepID = entity.getYunSleepID();
        if (yunSleepID != null) {
            stmt.bindString(34, yunSleepID);
        }
 
        // Double fields use bindDouble so they are stored as REAL values in their REAL columns.
        Double windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindDouble(35, windSpeed);
        }
 
        Double highTmp = entity.getHighTmp();
        if (highTmp != null) {
            stmt.bindDouble(36, highTmp);
        }
 
        Double lowTmp = entity.getLowTmp();
        if (lowTmp != null) {
            stmt.bindDouble(37, lowTmp);
        }
 
        Double hightHumidity = entity.getHightHumidity();
        if (hightHumidity != null) {
            stmt.bindDouble(38, hightHumidity);
        }
 
        Double lowHumidity = entity.getLowHumidity();
        if (lowHumidity != null) {
            stmt.bindDouble(39, lowHumidity);
        }
 
        Double changePressure = entity.getChangePressure();
        if (changePressure != null) {
            // Index 40 is the last parameter, one for each of the forty columns. Adding a column
            // needs a Property, a CREATE TABLE entry, a bind here and in the overload below, and a
            // cursor read in both readEntity methods.
            stmt.bindDouble(40, changePressure);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, field for field and index for
     * index, but for the platform SQLiteStatement. A change to one overload must be copied to the
     * other or the two write paths will disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(5, memberId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(9, userID);
        }
 
        Long ssoUserId = entity.getSsoUserId();
        if (ssoUserId != null) {
            stmt.bindLong(10, ssoUserId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(12, avatarUrl);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(13, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        Long height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(15, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(16, heightUnit);
        }
 
        Long weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(17, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(18, weightUnit);
        }
 
        Integer expiresIn = entity.getExpiresIn();
        if (expiresIn != null) {
            stmt.bindLong(19, expiresIn);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(20, scope);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(21, refreshToken);
        }
 
        String tokenType = entity.getTokenType();
        if (tokenType != null) {
            stmt.bindString(22, tokenType);
        }
 
        Long selectID = entity.getSelectID();
        if (selectID != null) {
            stmt.bindLong(23, selectID);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(24, locationID);
        }
 
        String lastIntensity = entity.getLastIntensity();
        if (lastIntensity != null) {
            stmt.bindString(25, lastIntensity);
        }
 
        Integer NotShowPad = entity.getNotShowPad();
        if (NotShowPad != null) {
            stmt.bindLong(26, NotShowPad);
        }
 
        String FandB = entity.getFandB();
        if (FandB != null) {
            stmt.bindString(27, FandB);
        }
 
        String IgnoreCode = entity.getIgnoreCode();
        if (IgnoreCode != null) {
            stmt.bindString(28, IgnoreCode);
        }
 
        Integer TextSize = entity.getTextSize();
        if (TextSize != null) {
            stmt.bindLong(29, TextSize);
        }
 
        String yunSystemID = entity.getYunSystemID();
        if (yunSystemID != null) {
            stmt.bindString(30, yunSystemID);
        }
 
        String yunWeatherID = entity.getYunWeatherID();
        if (yunWeatherID != null) {
            stmt.bindString(31, yunWeatherID);
        }
 
        String yunReportID = entity.getYunReportID();
        if (yunReportID != null) {
            stmt.bindString(32, yunReportID);
        }
 
        String yunMigraineID = entity.getYunMigraineID();
        if (yunMigraineID != null) {
            stmt.bindString(33, yunMigraineID);
        }
 
        String yunSleepID = entity.getYunSleepID();
        if (yunSleepID != null) {
            stmt.bindString(34, yunSleepID);
        }
 
        Double windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindDouble(35, windSpeed);
        }
 
        Double highTmp = entity.getHighTmp();
        if (highTmp != null) {
            stmt.bindDouble(36, highTmp);
        }
 
        Double lowTmp = entity.getLowTmp();
        if (lowTmp != null) {
            stmt.bindDouble(37, lowTmp);
        }
 
        Double hightHumidity = entity.getHightHumidity();
        if (hightHumidity != null) {
            stmt.bindDouble(38, hightHumidity);
        }
 
        Double lowHumidity = entity.getLowHumidity();
        if (lowHumidity != null) {
            stmt.bindDouble(39, lowHumidity);
        }
 
        Double changePressure = entity.getChangePressure();
        if (changePressure != null) {
            stmt.bindDouble(40, changePressure);
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns. offset is the cursor
     * index where those columns begin, 0 for a plain query on this table. The result is null when
     * the column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new UserBean from forty consecutive columns starting at offset. With offset 3, for
     * example, username comes from column 4 and changePressure from column 42. Each column is
     * checked with isNull first, because getLong, getInt and getDouble may return 0 for NULL,
     * which would lose the difference between a missing value and zero.
     */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // The arguments are passed by position, so their order must match the UserBean
        // constructor's parameter order exactly. Two swapped columns of the same type, such as two
        // String fields, would still compile and would put values into the wrong fields.
        UserBean entity = new UserBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // memberId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // userID
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ssoUserId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobile
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatarUrl
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sex
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // height
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // heightUnit
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // weight
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // weightUnit
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // expiresIn
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // scope
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // refreshToken
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tokenType
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // selectID
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // locationID
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // lastIntensity
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // NotShowPad
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // FandB
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // IgnoreCode
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // TextSize
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // yunSystemID
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // yunWeatherID
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // yunReportID
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // yunMigraineID
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // yunSleepID
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // windSpeed
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // highTmp
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // lowTmp
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // hightHumidity
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // lowHumidity
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39) // changePressure
        );
        return entity;
    }
     
    /**
     * Refreshes an existing UserBean in place from the row at offset, using the same column layout
     * as the constructor path above. Every setter is called, so a NULL column sets its field to
     * null instead of leaving the object's old value.
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // ID is overwritten as well, so the object's key always matches the row it was just read
        // from.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSsoUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatarUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeight(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setHeightUnit(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setWeight(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setWeightUnit(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setExpiresIn(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setScope(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRefreshToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTokenType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSelectID(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setLocationID(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLastIntensity(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNotShowPad(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setFandB(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIgnoreCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTextSize(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setYunSystemID(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setYunWeatherID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setYunReportID(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setYunMigraineID(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setYunSleepID(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setWindSpeed(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setHighTmp(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setLowTmp(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setHightHumidity(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setLowHumidity(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        // changePressure at offset + 39 is the last column. This list and the constructor argument
        // list must stay in step with the Properties ordinals.
        entity.setChangePressure(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
     }
    
    /**
     * Called after an insert with the SQLite row id. Because _id is the rowid alias, that row id
     * is the primary key. Storing it with setID lets later update and delete calls on the same
     * object find its row, and the returned value is the key handed back to the base class.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity. Otherwise it returns the ID, which is itself null for an
     * object that has not been inserted yet.
     */
    @Override
    public Long getKey(UserBean entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // entity must not be null here, because getID is called on it directly. A null ID means
        // the object has no row yet.
        return entity.getID() != null;
    }

    /**
     * Returning true marks UserBean as mutable, in line with updateKeyAfterInsert and the in-place
     * readEntity, which both change an existing object through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
