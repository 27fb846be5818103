/*
 * Maps MigraineProfile objects to rows of the MIGRAINE_PROFILE table for greenDAO, across 82
 * columns. Properties fixes each field's ordinal, type and column name, and createTable and
 * dropTable build SQL from the same names. bindValues writes an entity into a prepared statement
 * at index ordinal + 1, and the readEntity methods read it back from a cursor at offset + ordinal.
 * Properties, both bindValues overloads and both readEntity methods share one column order, so
 * adding, removing or moving a field means editing all of them together.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.MigraineProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MIGRAINE_PROFILE".
*/
public class MigraineProfileDao extends AbstractDao<MigraineProfile, Long> {

    /**
     * Must equal the table name that createTable and dropTable write out literally; those SQL
     * strings do not use this constant.
     */
    public static final String TABLENAME = "MIGRAINE_PROFILE";

    /**
     * Properties of entity MigraineProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag. Its column is _id, so
         * readKey, getKey and lookups by key all go through this one column.
         */
        public final static Property MigraineProfileID = new Property(0, Long.class, "MigraineProfileID", true, "_id");
        /**
         * Start and end times are TEXT columns. Ordering or range queries on them therefore
         * compare strings character by character: a value shaped like "9:00" sorts after "10:00".
         */
        public final static Property StartTime = new Property(1, String.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, String.class, "EndTime", false, "END_TIME");
        public final static Property DurationTime = new Property(3, String.class, "DurationTime", false, "DURATION_TIME");
        public final static Property AttactType = new Property(4, String.class, "AttactType", false, "ATTACT_TYPE");
        public final static Property ReliefScale = new Property(5, String.class, "ReliefScale", false, "RELIEF_SCALE");
        public final static Property Notes = new Property(6, String.class, "Notes", false, "NOTES");
        public final static Property Weather = new Property(7, String.class, "Weather", false, "WEATHER");
        public final static Property Intensity = new Property(8, String.class, "Intensity", false, "INTENSITY");
        public final static Property Symptioms = new Property(9, String.class, "Symptioms", false, "SYMPTIOMS");
        /**
         * This TEXT column is named LOCATION, like the table managed by LocationDao, but nothing
         * in this class links the two.
         */
        public final static Property Location = new Property(10, String.class, "Location", false, "LOCATION");
        public final static Property Triggers = new Property(11, String.class, "Triggers", false, "TRIGGERS");
        public final static Property Aura = new Property(12, String.class, "Aura", false, "AURA");
        public final static Property Medication = new Property(13, String.class, "Medication", false, "MEDICATION");
        public final static Property Reliefs = new Property(14, String.class, "Reliefs", false, "RELIEFS");
        public final static Property AffectedActivities = new Property(15, String.class, "AffectedActivities", false, "AFFECTED_ACTIVITIES");
        public final static Property PainOnset = new Property(16, String.class, "PainOnset", false, "PAIN_ONSET");
        public final static Property Doctor = new Property(17, String.class, "Doctor", false, "DOCTOR");
        /**
         * Integer rather than String: the column is INTEGER, the value is bound with bindLong and
         * read back with getInt. A stored value outside the int range would not come back intact.
         */
        public final static Property StartInSleep = new Property(18, Integer.class, "StartInSleep", false, "START_IN_SLEEP");
        public final static Property EndInSleep = new Property(19, Integer.class, "EndInSleep", false, "END_IN_SLEEP");
        /**
         * CreateDate is a Long, bound with bindLong and read with getLong, so the full 64-bit
         * range survives, unlike the two Integer fields before it.
         */
        public final static Property CreateDate = new Property(20, Long.class, "CreateDate", false, "CREATE_DATE");
        public final static Property YunID = new Property(21, String.class, "YunID", false, "YUN_ID");
        public final static Property WorstSymptoms = new Property(22, String.class, "WorstSymptoms", false, "WORST_SYMPTOMS");
        /**
         * The constant is written CreatorID, while the property-name string is "creatorID". SQL
         * only ever sees the column CREATOR_ID.
         */
        public final static Property CreatorID = new Property(23, String.class, "creatorID", false, "CREATOR_ID");
        /**
         * Ordinals 24 to 33 form the layout group. Each column is the field name upper-cased with
         * _LAYOUT at the end.
         */
        public final static Property AttactType_layout = new Property(24, String.class, "AttactType_layout", false, "ATTACT_TYPE_LAYOUT");
        public final static Property Symptioms_layout = new Property(25, String.class, "Symptioms_layout", false, "SYMPTIOMS_LAYOUT");
        public final static Property Place_layout = new Property(26, String.class, "Place_layout", false, "PLACE_LAYOUT");
        public final static Property Triggers_layout = new Property(27, String.class, "Triggers_layout", false, "TRIGGERS_LAYOUT");
        public final static Property Aura_layout = new Property(28, String.class, "Aura_layout", false, "AURA_LAYOUT");
        public final static Property Medication_layout = new Property(29, String.class, "Medication_layout", false, "MEDICATION_LAYOUT");
        public final static Property Reliefs_layout = new Property(30, String.class, "Reliefs_layout", false, "RELIEFS_LAYOUT");
        public final static Property AffectedActivities_layout = new Property(31, String.class, "AffectedActivities_layout", false, "AFFECTED_ACTIVITIES_LAYOUT");
        /**
         * This column keeps the property's own spelling, WORST_SYMPTOMS_LAYTOU. Renaming the
         * column here without changing the stored table would make queries miss the existing
         * column.
         */
        public final static Property WorstSymptoms_laytou = new Property(32, String.class, "WorstSymptoms_laytou", false, "WORST_SYMPTOMS_LAYTOU");
        public final static Property ReliefScore_layout = new Property(33, String.class, "ReliefScore_layout", false, "RELIEF_SCORE_LAYOUT");
        /**
         * Ordinals 34 to 49 are the Upload_ fields. The underscore after Upload becomes a double
         * underscore (UPLOAD__ATTACT_TYPE), and the _Layout variants gain a second one
         * (UPLOAD__ATTACT_TYPE__LAYOUT).
         */
        public final static Property Upload_AttactType = new Property(34, String.class, "Upload_AttactType", false, "UPLOAD__ATTACT_TYPE");
        public final static Property Upload_Symptioms = new Property(35, String.class, "Upload_Symptioms", false, "UPLOAD__SYMPTIOMS");
        public final static Property Upload_Place = new Property(36, String.class, "Upload_Place", false, "UPLOAD__PLACE");
        public final static Property Upload_Triggers = new Property(37, String.class, "Upload_Triggers", false, "UPLOAD__TRIGGERS");
        public final static Property Upload_Aura = new Property(38, String.class, "Upload_Aura", false, "UPLOAD__AURA");
        public final static Property Upload_Medication = new Property(39, String.class, "Upload_Medication", false, "UPLOAD__MEDICATION");
        public final static Property Upload_Reliefs = new Property(40, String.class, "Upload_Reliefs", false, "UPLOAD__RELIEFS");
        public final static Property Upload_AffectedActivities = new Property(41, String.class, "Upload_AffectedActivities", false, "UPLOAD__AFFECTED_ACTIVITIES");
        public final static Property Upload_AttactType_Layout = new Property(42, String.class, "Upload_AttactType_Layout", false, "UPLOAD__ATTACT_TYPE__LAYOUT");
        public final static Property Upload_Symptioms_Layout = new Property(43, String.class, "Upload_Symptioms_Layout", false, "UPLOAD__SYMPTIOMS__LAYOUT");
        public final static Property Upload_Place_Layout = new Property(44, String.class, "Upload_Place_Layout", false, "UPLOAD__PLACE__LAYOUT");
        public final static Property Upload_Triggers_Layout = new Property(45, String.class, "Upload_Triggers_Layout", false, "UPLOAD__TRIGGERS__LAYOUT");
        public final static Property Upload_Aura_Layout = new Property(46, String.class, "Upload_Aura_Layout", false, "UPLOAD__AURA__LAYOUT");
        public final static Property Upload_Medication_Layout = new Property(47, String.class, "Upload_Medication_Layout", false, "UPLOAD__MEDICATION__LAYOUT");
        public final static Property Upload_Reliefs_Layout = new Property(48, String.class, "Upload_Reliefs_Layout", false, "UPLOAD__RELIEFS__LAYOUT");
        public final static Property Upload_AffectedActivities_Layout = new Property(49, String.class, "Upload_AffectedActivities_Layout", false, "UPLOAD__AFFECTED_ACTIVITIES__LAYOUT");
        /**
         * Ordinals 50 to 52 hold separate TEXT fields, apart from Doctor at ordinal 17.
         */
        public final static Property DoctorName = new Property(50, String.class, "DoctorName", false, "DOCTOR_NAME");
        public final static Property ClinicName = new Property(51, String.class, "ClinicName", false, "CLINIC_NAME");
        public final static Property ContactNumber = new Property(52, String.class, "ContactNumber", false, "CONTACT_NUMBER");
        /**
         * Ordinals 53 to 56 are four more time values kept as TEXT, with the same
         * string-comparison behaviour as StartTime.
         */
        public final static Property SleepStartTime = new Property(53, String.class, "SleepStartTime", false, "SLEEP_START_TIME");
        public final static Property SleepEndTime = new Property(54, String.class, "SleepEndTime", false, "SLEEP_END_TIME");
        public final static Property LastMenstrualStartTime = new Property(55, String.class, "LastMenstrualStartTime", false, "LAST_MENSTRUAL_START_TIME");
        public final static Property LastMenstrualEndTime = new Property(56, String.class, "LastMenstrualEndTime", false, "LAST_MENSTRUAL_END_TIME");
        /**
         * Ordinals 57 to 59 sit after the date fields rather than beside the other Upload_
         * properties. Their bind indexes are therefore 58 to 60, not next to 35 to 50.
         */
        public final static Property Upload_WorstSymptoms = new Property(57, String.class, "Upload_WorstSymptoms", false, "UPLOAD__WORST_SYMPTOMS");
        public final static Property Upload_WorstSymptoms_Layout = new Property(58, String.class, "Upload_WorstSymptoms_Layout", false, "UPLOAD__WORST_SYMPTOMS__LAYOUT");
        public final static Property Upload_ReliefScore_Layout = new Property(59, String.class, "Upload_ReliefScore_Layout", false, "UPLOAD__RELIEF_SCORE__LAYOUT");
        /**
         * Lat and lon are the only Double properties and the only REAL columns. They are bound
         * with bindDouble and read with getDouble, and a null coordinate stays NULL rather than
         * becoming 0.0.
         */
        public final static Property Lat = new Property(60, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(61, Double.class, "lon", false, "LON");
        /**
         * Ordinals 62 to 71 are short-named TEXT fields bound at indexes 63 to 72. Each column
         * name is the property name upper-cased, so MNum becomes MNUM.
         */
        public final static Property UAT = new Property(62, String.class, "UAT", false, "UAT");
        public final static Property UA = new Property(63, String.class, "UA", false, "UA");
        public final static Property MNum = new Property(64, String.class, "MNum", false, "MNUM");
        public final static Property UM = new Property(65, String.class, "UM", false, "UM");
        public final static Property UP = new Property(66, String.class, "UP", false, "UP");
        public final static Property UR = new Property(67, String.class, "UR", false, "UR");
        public final static Property US = new Property(68, String.class, "US", false, "US");
        public final static Property UT = new Property(69, String.class, "UT", false, "UT");
        public final static Property UAA = new Property(70, String.class, "UAA", false, "UAA");
        public final static Property USS = new Property(71, String.class, "USS", false, "USS");
        /**
         * Ordinals 72 to 81 are TEXT columns even when a value is numeric. MAX or ORDER BY on them
         * compares text unless the value is cast, so "9" sorts above "10".
         */
        public final static Property Humidity = new Property(72, String.class, "Humidity", false, "HUMIDITY");
        public final static Property Min_humidity = new Property(73, String.class, "min_humidity", false, "MIN_HUMIDITY");
        public final static Property Tem = new Property(74, String.class, "Tem", false, "TEM");
        public final static Property Pressure = new Property(75, String.class, "Pressure", false, "PRESSURE");
        public final static Property Min_pressure = new Property(76, String.class, "min_pressure", false, "MIN_PRESSURE");
        public final static Property Wind = new Property(77, String.class, "wind", false, "WIND");
        public final static Property Min_wind = new Property(78, String.class, "min_wind", false, "MIN_WIND");
        public final static Property Max_tem = new Property(79, String.class, "Max_tem", false, "MAX_TEM");
        public final static Property Min_tem = new Property(80, String.class, "Min_tem", false, "MIN_TEM");
        /**
         * The last ordinal, 81, binds at index 82 and is read at offset + 81. A new field would
         * take ordinal 82 and go after it in every list.
         */
        public final static Property Precipitation = new Property(81, String.class, "Precipitation", false, "PRECIPITATION");
    }


    public MigraineProfileDao(DaoConfig config) {
        super(config);
    }
    
    public MigraineProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing. With false it fails when the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids larger than any ever
        // used in this table, so an id freed by deleting the newest row is never given out again,
        // unlike in LOCATION. Column types follow the Properties types: INTEGER for Long and
        // Integer, REAL for Double and TEXT for String. The names must match Properties exactly,
        // because queries name columns from there.
        db.execSQL("CREATE TABLE " + constraint + "\"MIGRAINE_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: MigraineProfileID
                "\"START_TIME\" TEXT," + // 1: StartTime
                "\"END_TIME\" TEXT," + // 2: EndTime
                "\"DURATION_TIME\" TEXT," + // 3: DurationTime
                "\"ATTACT_TYPE\" TEXT," + // 4: AttactType
                "\"RELIEF_SCALE\" TEXT," + // 5: ReliefScale
                "\"NOTES\" TEXT," + // 6: Notes
                "\"WEATHER\" TEXT," + // 7: Weather
                "\"INTENSITY\" TEXT," + // 8: Intensity
                "\"SYMPTIOMS\" TEXT," + // 9: Symptioms
                "\"LOCATION\" TEXT," + // 10: Location
                "\"TRIGGERS\" TEXT," + // 11: Triggers
                "\"AURA\" TEXT," + // 12: Aura
                "\"MEDICATION\" TEXT," + // 13: Medication
                "\"RELIEFS\" TEXT," + // 14: Reliefs
                "\"AFFECTED_ACTIVITIES\" TEXT," + // 15: AffectedActivities
                "\"PAIN_ONSET\" TEXT," + // 16: PainOnset
                "\"DOCTOR\" TEXT," + // 17: Doctor
                "\"START_IN_SLEEP\" INTEGER," + // 18: StartInSleep
                "\"END_IN_SLEEP\" INTEGER," + // 19: EndInSleep
                "\"CREATE_DATE\" INTEGER," + // 20: CreateDate
                "\"YUN_ID\" TEXT," + // 21: YunID
                "\"WORST_SYMPTOMS\" TEXT," + // 22: WorstSymptoms
                "\"CREATOR_ID\" TEXT," + // 23: creatorID
                "\"ATTACT_TYPE_LAYOUT\" TEXT," + // 24: AttactType_layout
                "\"SYMPTIOMS_LAYOUT\" TEXT," + // 25: Symptioms_layout
                "\"PLACE_LAYOUT\" TEXT," + // 26: Place_layout
                "\"TRIGGERS_LAYOUT\" TEXT," + // 27: Triggers_layout
                "\"AURA_LAYOUT\" TEXT," + // 28: Aura_layout
                "\"MEDICATION_LAYOUT\" TEXT," + // 29: Medication_layout
                "\"RELIEFS_LAYOUT\" TEXT," + // 30: Reliefs_layout
                "\"AFFECTED_ACTIVITIES_LAYOUT\" TEXT," + // 31: AffectedActivities_layout
                "\"WORST_SYMPTOMS_LAYTOU\" TEXT," + // 32: WorstSymptoms_laytou
                "\"RELIEF_SCORE_LAYOUT\" TEXT," + // 33: ReliefScore_layout
                "\"UPLOAD__ATTACT_TYPE\" TEXT," + // 34: Upload_AttactType
                "\"UPLOAD__SYMPTIOMS\" TEXT," + // 35: Upload_Symptioms
                "\"UPLOAD__PLACE\" TEXT," + // 36: Upload_Place
                "\"UPLOAD__TRIGGERS\" TEXT," + // 37: Upload_Triggers
                "\"UPLOAD__AURA\" TEXT," + // 38: Upload_Aura
                "\"UPLOAD__MEDICATION\" TEXT," + // 39: Upload_Medication
                "\"UPLOAD__RELIEFS\" TEXT," + // 40: Upload_Reliefs
                "\"UPLOAD__AFFECTED_ACTIVITIES\" TEXT," + // 41: Upload_AffectedActivities
                "\"UPLOAD__ATTACT_TYPE__LAYOUT\" TEXT," + // 42: Upload_AttactType_Layout
                "\"UPLOAD__SYMPTIOMS__LAYOUT\" TEXT," + // 43: Upload_Symptioms_Layout
                "\"UPLOAD__PLACE__LAYOUT\" TEXT," + // 44: Upload_Place_Layout
                "\"UPLOAD__TRIGGERS__LAYOUT\" TEXT," + // 45: Upload_Triggers_Layout
                "\"UPLOAD__AURA__LAYOUT\" TEXT," + // 46: Upload_Aura_Layout
                "\"UPLOAD__MEDICATION__LAYOUT\" TEXT," + // 47: Upload_Medication_Layout
                "\"UPLOAD__RELIEFS__LAYOUT\" TEXT," + // 48: Upload_Reliefs_Layout
                "\"UPLOAD__AFFECTED_ACTIVITIES__LAYOUT\" TEXT," + // 49: Upload_AffectedActivities_Layout
                "\"DOCTOR_NAME\" TEXT," + // 50: DoctorName
                "\"CLINIC_NAME\" TEXT," + // 51: ClinicName
                "\"CONTACT_NUMBER\" TEXT," + // 52: ContactNumber
                "\"SLEEP_START_TIME\" TEXT," + // 53: SleepStartTime
                "\"SLEEP_END_TIME\" TEXT," + // 54: SleepEndTime
                "\"LAST_MENSTRUAL_START_TIME\" TEXT," + // 55: LastMenstrualStartTime
                "\"LAST_MENSTRUAL_END_TIME\" TEXT," + // 56: LastMenstrualEndTime
                "\"UPLOAD__WORST_SYMPTOMS\" TEXT," + // 57: Upload_WorstSymptoms
                "\"UPLOAD__WORST_SYMPTOMS__LAYOUT\" TEXT," + // 58: Upload_WorstSymptoms_Layout
                "\"UPLOAD__RELIEF_SCORE__LAYOUT\" TEXT," + // 59: Upload_ReliefScore_Layout
                "\"LAT\" REAL," + // 60: lat
                "\"LON\" REAL," + // 61: lon
                "\"UAT\" TEXT," + // 62: UAT
                "\"UA\" TEXT," + // 63: UA
                "\"MNUM\" TEXT," + // 64: MNum
                "\"UM\" TEXT," + // 65: UM
                "\"UP\" TEXT," + // 66: UP
                "\"UR\" TEXT," + // 67: UR
                "\"US\" TEXT," + // 68: US
                "\"UT\" TEXT," + // 69: UT
                "\"UAA\" TEXT," + // 70: UAA
                "\"USS\" TEXT," + // 71: USS
                "\"HUMIDITY\" TEXT," + // 72: Humidity
                "\"MIN_HUMIDITY\" TEXT," + // 73: min_humidity
                "\"TEM\" TEXT," + // 74: Tem
                "\"PRESSURE\" TEXT," + // 75: Pressure
                "\"MIN_PRESSURE\" TEXT," + // 76: min_pressure
                "\"WIND\" TEXT," + // 77: wind
                "\"MIN_WIND\" TEXT," + // 78: min_wind
                "\"MAX_TEM\" TEXT," + // 79: Max_tem
                "\"MIN_TEM\" TEXT," + // 80: Min_tem
                "\"PRECIPITATION\" TEXT);"); // 81: Precipitation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is a no-op instead of an error. All
        // stored rows are lost whenever the table exists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIGRAINE_PROFILE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from one entity. Each field goes to index ordinal + 1, because
     * statement parameters are numbered from 1. A null field is skipped, and since clearBindings
     * ran first its parameter stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MigraineProfile entity) {
        // Clearing first resets every parameter to NULL. If the statement is reused for several
        // entities, a field that is null now would otherwise keep the value bound for the previous
        // one.
        stmt.clearBindings();
 
        Long migraineProfileID = entity.getMigraineProfileID();
        if (migraineProfileID != null) {
            // A null id leaves _id NULL, so SQLite assigns a fresh id on insert, which
            // updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, migraineProfileID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // StartTime, ordinal 1, binds at index 2. Every later field keeps this one-step shift;
            // for example, Notes at ordinal 6 binds at 7.
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String durationTime = entity.getDurationTime();
        if (durationTime != null) {
            stmt.bindString(4, durationTime);
        }
 
        String attactType = entity.getAttactType();
        if (attactType != null) {
            stmt.bindString(5, attactType);
        }
 
        String reliefScale = entity.getReliefScale();
        if (reliefScale != null) {
            stmt.bindString(6, reliefScale);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(8, weather);
        }
 
        String intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(9, intensity);
        }
 
        String symptioms = entity.getSymptioms();
        if (symptioms != null) {
            stmt.bindString(10, symptioms);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            // Binds the profile's own LOCATION text at 11. It is a plain string, not a key into
            // another table.
            stmt.bindString(11, location);
        }
 
        String triggers = entity.getTriggers();
        if (triggers != null) {
            stmt.bindString(12, triggers);
        }
 
        String aura = entity.getAura();
        if (aura != null) {
            stmt.bindString(13, aura);
        }
 
        String medication = entity.getMedication();
        if (medication != null) {
            stmt.bindString(14, medication);
        }
 
        String reliefs = entity.getReliefs();
        if (reliefs != null) {
            stmt.bindString(15, reliefs);
        }
 
        String affectedActivities = entity.getAffectedActivities();
        if (affectedActivities != null) {
            stmt.bindString(16, affectedActivities);
        }
 
        String painOnset = entity.getPainOnset();
        if (painOnset != null) {
            stmt.bindString(17, painOnset);
        }
 
        String doctor = entity.getDoctor();
        if (doctor != null) {
            // Doctor binds at 18, while DoctorName, ClinicName and ContactNumber sit much later,
            // at 51 to 53.
            stmt.bindString(18, doctor);
        }
 
        Integer startInSleep = entity.getStartInSleep();
        if (startInSleep != null) {
            // The null check also guards the unboxing: passing a null Integer to bindLong would
            // throw NullPointerException. A non-null value is widened to long, and SQLite keeps it
            // as an integer.
            stmt.bindLong(19, startInSleep);
        }
 
        Integer endInSleep = entity.getEndInSleep();
        if (endInSleep != null) {
            stmt.bindLong(20, endInSleep);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            // CreateDate is already a Long and binds at 21 without narrowing.
            stmt.bindLong(21, createDate);
        }
 
        String yunID = entity.getYunID();
        if (yunID != null) {
            stmt.bindString(22, yunID);
        }
 
        String worstSymptoms = entity.getWorstSymptoms();
        if (worstSymptoms != null) {
            // WorstSymptoms, ordinal 22, binds at 23, while its related fields bind at 33, 58 and
            // 59. Each index must be taken from the field's ordinal, not from its neighbours.
            stmt.bindString(23, worstSymptoms);
        }
 
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            // creatorID binds at 24, the last field before the layout group.
            stmt.bindString(24, creatorID);
        }
 
        String attactType_layout = entity.getAttactType_layout();
        if (attactType_layout != null) {
            // The layout group starts here: AttactType_layout, ordinal 24, binds at 25, and the
            // group runs to ReliefScore_layout at 34.
            stmt.bindString(25, attactType_layout);
        }
 
        String symptioms_layout = entity.getSymptioms_layout();
        if (symptioms_layout != null) {
            stmt.bindString(26, symptioms_layout);
        }
 
        String place_layout = entity.getPlace_layout();
        if (place_layout != null) {
            stmt.bindString(27, place_layout);
        }
 
        String triggers_layout = entity.getTriggers_layout();
        if (triggers_layout != null) {
            stmt.bindString(28, triggers_layout);
        }
 
        String aura_layout = entity.getAura_layout();
        if (aura_layout != null) {
            stmt.bindString(29, aura_layout);
        }
 
        String medication_layout = entity.getMedication_layout();
        if (medication_layout != null) {
            stmt.bindString(30, medication_layout);
        }
 
        String reliefs_layout = entity.getReliefs_layout();
        if (reliefs_layout != null) {
            stmt.bindString(31, reliefs_layout);
        }
 
        String affectedActivities_layout = entity.getAffectedActivities_layout();
        if (affectedActivities_layout != null) {
            stmt.bindString(32, affectedActivities_layout);
        }
 
        String worstSymptoms_laytou = entity.getWorstSymptoms_laytou();
        if (worstSymptoms_laytou != null) {
            stmt.bindString(33, worstSymptoms_laytou);
        }
 
        String reliefScore_layout = entity.getReliefScore_layout();
        if (reliefScore_layout != null) {
            // ReliefScore_layout closes the layout group at 34. It is a different field from
            // ReliefScale, which binds at 6.
            stmt.bindString(34, reliefScore_layout);
        }
 
        String upload_AttactType = entity.getUpload_AttactType();
        if (upload_AttactType != null) {
            // The Upload_ block starts at 35. The eight plain fields take 35 to 42.
            stmt.bindString(35, upload_AttactType);
        }
 
        String upload_Symptioms = entity.getUpload_Symptioms();
        if (upload_Symptioms != null) {
            stmt.bindString(36, upload_Symptioms);
        }
 
        String upload_Place = entity.getUpload_Place();
        if (upload_Place != null) {
            stmt.bindString(37, upload_Place);
        }
 
        String upload_Triggers = entity.getUpload_Triggers();
        if (upload_Triggers != null) {
            stmt.bindString(38, upload_Triggers);
        }
 
        String upload_Aura = entity.getUpload_Aura();
        if (upload_Aura != null) {
            stmt.bindString(39, upload_Aura);
        }
 
        String upload_Medication = entity.getUpload_Medication();
        if (upload_Medication != null) {
            stmt.bindString(40, upload_Medication);
        }
 
        String upload_Reliefs = entity.getUpload_Reliefs();
        if (upload_Reliefs != null) {
            stmt.bindString(41, upload_Reliefs);
        }
 
        String upload_AffectedActivities = entity.getUpload_AffectedActivities();
        if (upload_AffectedActivities != null) {
            // The plain Upload_ fields end at 42. The Upload_*_Layout fields repeat the same eight
            // names in the same order at 43 to 50, so each layout index is its plain index + 8;
            // for example, Upload_AttactType 35 pairs with 43.
            stmt.bindString(42, upload_AffectedActivities);
        }
 
        String upload_AttactType_Layout = entity.getUpload_AttactType_Layout();
        if (upload_AttactType_Layout != null) {
            stmt.bindString(43, upload_AttactType_Layout);
        }
 
        String upload_Symptioms_Layout = entity.getUpload_Symptioms_Layout();
        if (upload_Symptioms_Layout != null) {
            stmt.bindString(44, upload_Symptioms_Layout);
        }
 
        String upload_Place_Layout = entity.getUpload_Place_Layout();
        if (upload_Place_Layout != null) {
            stmt.bindString(45, upload_Place_Layout);
        }
 
        String upload_Triggers_Layout = entity.getUpload_Triggers_Layout();
        if (upload_Triggers_Layout != null) {
            stmt.bindString(46, upload_Triggers_Layout);
        }
 
        String upload_Aura_Layout = entity.getUpload_Aura_Layout();
        if (upload_Aura_Layout != null) {
            stmt.bindString(47, upload_Aura_Layout);
        }
 
        String upload_Medication_Layout = entity.getUpload_Medication_Layout();
        if (upload_Medication_Layout != null) {
            stmt.bindString(48, upload_Medication_Layout);
        }
 
        String upload_Reliefs_Layout = entity.getUpload_Reliefs_Layout();
        if (upload_Reliefs_Layout != null) {
            stmt.bindString(49, upload_Reliefs_Layout);
        }
 
        String upload_AffectedActivities_Layout = entity.getUpload_AffectedActivities_Layout();
        if (upload_AffectedActivities_Layout != null) {
            stmt.bindString(50, upload_AffectedActivities_Layout);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            // DoctorName binds at 51, followed by ClinicName at 52 and ContactNumber at 53.
            stmt.bindString(51, doctorName);
        }
 
        String clinicName = entity.getClinicName();
        if (clinicName != null) {
            stmt.bindString(52, clinicName);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            // As TEXT, a contact number keeps leading zeros and signs exactly as the string holds
            // them.
            stmt.bindString(53, contactNumber);
        }
 
        String sleepStartTime = entity.getSleepStartTime();
        if (sleepStartTime != null) {
            // The two sleep times bind at 54 and 55, and the two menstrual dates follow at 56 and
            // 57.
            stmt.bindString(54, sleepStartTime);
        }
 
        String sleepEndTime = entity.getSleepEndTime();
        if (sleepEndTime != null) {
            stmt.bindString(55, sleepEndTime);
        }
 
        String lastMenstrualStartTime = entity.getLastMenstrualStartTime();
        if (lastMenstrualStartTime != null) {
            stmt.bindString(56, lastMenstrualStartTime);
        }
 
        String lastMenstrualEndTime = entity.getLastMenstrualEndTime();
        if (lastMenstrualEndTime != null) {
            stmt.bindString(57, lastMenstrualEndTime);
        }
 
        String upload_WorstSymptoms = entity.getUpload_WorstSymptoms();
        if (upload_WorstSymptoms != null) {
            // Upload_WorstSymptoms binds at 58 and its layout at 59, a gap of 1. The earlier
            // upload pairs differ by 8.
            stmt.bindString(58, upload_WorstSymptoms);
        }
 
        String upload_WorstSymptoms_Layout = entity.getUpload_WorstSymptoms_Layout();
        if (upload_WorstSymptoms_Layout != null) {
            stmt.bindString(59, upload_WorstSymptoms_Layout);
        }
 
        String upload_ReliefScore_Layout = entity.getUpload_ReliefScore_Layout();
        if (upload_ReliefScore_Layout != null) {
            // Upload_ReliefScore_Layout at 60 is the last TEXT field before the two REAL columns.
            stmt.bindString(60, upload_ReliefScore_Layout);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // The Double is unboxed only after the null check; bindDouble on a null Double would
            // throw NullPointerException.
            stmt.bindDouble(61, lat);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(62, lon);
        }
 
        String uAT = entity.getUAT();
        if (uAT != null) {
            // The short-named TEXT fields occupy 63 to 72, in Properties order starting with UAT.
            stmt.bindString(63, uAT);
        }
 
        String uA = entity.getUA();
        if (uA != null) {
            stmt.bindString(64, uA);
        }
 
        String mNum = entity.getMNum();
        if (mNum != null) {
            // MNum binds at 65, between UA at 64 and UM at 66.
            stmt.bindString(65, mNum);
        }
 
        String uM = entity.getUM();
        if (uM != null) {
            stmt.bindString(66, uM);
        }
 
        String uP = entity.getUP();
        if (uP != null) {
            stmt.bindString(67, uP);
        }
 
        String uR = entity.getUR();
        if (uR != null) {
            stmt.bindString(68, uR);
        }
 
        String uS = entity.getUS();
        if (uS != null) {
            stmt.bindString(69, uS);
        }
 
        String uT = entity.getUT();
        if (uT != null) {
            stmt.bindString(70, uT);
        }
 
        String uAA = entity.getUAA();
        if (uAA != null) {
            stmt.bindString(71, uAA);
        }
 
        String uSS = entity.getUSS();
        if (uSS != null) {
            // USS at 72 is the last of the short-named fields.
            stmt.bindString(72, uSS);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            // The final TEXT block starts here: Humidity at 73, running through Precipitation at
            // 82.
            stmt.bindString(73, humidity);
        }
 
        String min_humidity = entity.getMin_humidity();
        if (min_humidity != null) {
            stmt.bindString(74, min_humidity);
        }
 
        String tem = entity.getTem();
        if (tem != null) {
            stmt.bindString(75, tem);
        }
 
        String pressure = entity.getPressure();
        if (pressure != null) {
            // Pressure binds at 76, with min_pressure right after at 77.
            stmt.bindString(76, pressure);
        }
 
        String min_pressure = entity.getMin_pressure();
        if (min_pressure != null) {
            stmt.bindString(77, min_pressure);
        }
 
        String wind = entity.getWind();
        if (wind != null) {
            stmt.bindString(78, wind);
        }
 
        String min_wind = entity.getMin_wind();
        if (min_wind != null) {
            // min_wind binds at 79, just before the two temperature bounds at 80 and 81.
            stmt.bindString(79, min_wind);
        }
 
        String max_tem = entity.getMax_tem();
        if (max_tem != null) {
            stmt.bindString(80, max_tem);
        }
 
        String min_tem = entity.getMin_tem();
        if (min_tem != null) {
            stmt.bindString(81, min_tem);
        }
 
        String precipitation = entity.getPrecipitation();
        if (precipitation != null) {
            // 82 is the highest index, so the statement being filled must have at least 82
            // parameters, one for each Properties entry.
            stmt.bindString(82, precipitation);
        }
    }

    /**
     * The same bindings as the DatabaseStatement overload, made directly on an Android
     * SQLiteStatement. The base class uses one or the other depending on the database in use, so
     * any column change must be made in both with identical indexes, or a field would be saved on
     * one path and lost on the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MigraineProfile entity) {
        // Android's clearBindings treats every unset parameter as NULL, which is how the fields
        // skipped below are stored.
        stmt.clearBindings();
 
        Long migraineProfileID = entity.getMigraineProfileID();
        if (migraineProfileID != null) {
            // Binding an id when present lets an insert keep an id the caller chose. Under a plain
            // INSERT, an id already in the table fails on the primary key. With AUTOINCREMENT, an
            // explicit id larger than any before also raises the next id SQLite hands out.
            stmt.bindLong(1, migraineProfileID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String durationTime = entity.getDurationTime();
        if (durationTime != null) {
            stmt.bindString(4, durationTime);
        }
 
        String attactType = entity.getAttactType();
        if (attactType != null) {
            stmt.bindString(5, attactType);
        }
 
        String reliefScale = entity.getReliefScale();
        if (reliefScale != null) {
            stmt.bindString(6, reliefScale);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(8, weather);
        }
 
        String intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(9, intensity);
        }
 
        String symptioms = entity.getSymptioms();
        if (symptioms != null) {
            stmt.bindString(10, symptioms);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(11, location);
        }
 
        String triggers = entity.getTriggers();
        if (triggers != null) {
            stmt.bindString(12, triggers);
        }
 
        String aura = entity.getAura();
        if (aura != null) {
            stmt.bindString(13, aura);
        }
 
        String medication = entity.getMedication();
        if (medication != null) {
            stmt.bindString(14, medication);
        }
 
        String reliefs = entity.getReliefs();
        if (reliefs != null) {
            stmt.bindString(15, reliefs);
        }
 
        String affectedActivities = entity.getAffectedActivities();
        if (affectedActivities != null) {
            stmt.bindString(16, affectedActivities);
        }
 
        String painOnset = entity.getPainOnset();
        if (painOnset != null) {
            stmt.bindString(17, painOnset);
        }
 
        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(18, doctor);
        }
 
        Integer startInSleep = entity.getStartInSleep();
        if (startInSleep != null) {
            // END_IN_SLEEP below takes the same path: the Integer is checked for null, then
            // widened for bindLong at 20.
            stmt.bindLong(19, startInSleep);
        }
 
        Integer endInSleep = entity.getEndInSleep();
        if (endInSleep != null) {
            stmt.bindLong(20, endInSleep);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(21, createDate);
        }
 
        String yunID = entity.getYunID();
        if (yunID != null) {
            stmt.bindString(22, yunID);
        }
 
        String worstSymptoms = entity.getWorstSymptoms();
        if (worstSymptoms != null) {
            stmt.bindString(23, worstSymptoms);
        }
 
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            stmt.bindString(24, creatorID);
        }
 
        String attactType_layout = entity.getAttactType_layout();
        if (attactType_layout != null) {
            stmt.bindString(25, attactType_layout);
        }
 
        String symptioms_layout = entity.getSymptioms_layout();
        if (symptioms_layout != null) {
            stmt.bindString(26, symptioms_layout);
        }
 
        String place_layout = entity.getPlace_layout();
        if (place_layout != null) {
            stmt.bindString(27, place_layout);
        }
 
        String triggers_layout = entity.getTriggers_layout();
        if (triggers_layout != null) {
            stmt.bindString(28, triggers_layout);
        }
 
        String aura_layout = entity.getAura_layout();
        if (aura_layout != null) {
            stmt.bindString(29, aura_layout);
        }
 
        String medication_layout = entity.getMedication_layout();
        if (medication_layout != null) {
            stmt.bindString(30, medication_layout);
        }
 
        String reliefs_layout = entity.getReliefs_layout();
        if (reliefs_layout != null) {
            stmt.bindString(31, reliefs_layout);
        }
 
        String affectedActivities_layout = entity.getAffectedActivities_layout();
        if (affectedActivities_layout != null) {
            stmt.bindString(32, affectedActivities_layout);
        }
 
        String worstSymptoms_laytou = entity.getWorstSymptoms_laytou();
        if (worstSymptoms_laytou != null) {
            stmt.bindString(33, worstSymptoms_laytou);
        }
 
        String reliefScore_layout = entity.getReliefScore_layout();
        if (reliefScore_layout != null) {
            stmt.bindString(34, reliefScore_layout);
        }
 
        String upload_AttactType = entity.getUpload_AttactType();
        if (upload_AttactType != null) {
            stmt.bindString(35, upload_AttactType);
        }
 
        String upload_Symptioms = entity.getUpload_Symptioms();
        if (upload_Symptioms != null) {
            stmt.bindString(36, upload_Symptioms);
        }
 
        String upload_Place = entity.getUpload_Place();
        if (upload_Place != null) {
            stmt.bindString(37, upload_Place);
        }
 
        String upload_Triggers = entity.getUpload_Triggers();
        if (upload_Triggers != null) {
            stmt.bindString(38, upload_Triggers);
        }
 
        String upload_Aura = entity.getUpload_Aura();
        if (upload_Aura != null) {
            stmt.bindString(39, upload_Aura);
        }
 
        String upload_Medication = entity.getUpload_Medication();
        if (upload_Medication != null) {
            stmt.bindString(40, upload_Medication);
        }
 
        String upload_Reliefs = entity.getUpload_Reliefs();
        if (upload_Reliefs != null) {
            stmt.bindString(41, upload_Reliefs);
        }
 
        String upload_AffectedActivities = entity.getUpload_AffectedActivities();
        if (upload_AffectedActivities != null) {
            stmt.bindString(42, upload_AffectedActivities);
        }
 
        String upload_AttactType_Layout = entity.getUpload_AttactType_Layout();
        if (upload_AttactType_Layout != null) {
            stmt.bindString(43, upload_AttactType_Layout);
        }
 
        String upload_Symptioms_Layout = entity.getUpload_Symptioms_Layout();
        if (upload_Symptioms_Layout != null) {
            stmt.bindString(44, upload_Symptioms_Layout);
        }
 
        String upload_Place_Layout = entity.getUpload_Place_Layout();
        if (upload_Place_Layout != null) {
            stmt.bindString(45, upload_Place_Layout);
        }
 
        String upload_Triggers_Layout = entity.getUpload_Triggers_Layout();
        if (upload_Triggers_Layout != null) {
            stmt.bindString(46, upload_Triggers_Layout);
        }
 
        String upload_Aura_Layout = entity.getUpload_Aura_Layout();
        if (upload_Aura_Layout != null) {
            stmt.bindString(47, upload_Aura_Layout);
        }
 
        String upload_Medication_Layout = entity.getUpload_Medication_Layout();
        if (upload_Medication_Layout != null) {
            stmt.bindString(48, upload_Medication_Layout);
        }
 
        String upload_Reliefs_Layout = entity.getUpload_Reliefs_Layout();
        if (upload_Reliefs_Layout != null) {
            stmt.bindString(49, upload_Reliefs_Layout);
        }
 
        String upload_AffectedActivities_Layout = entity.getUpload_AffectedActivities_Layout();
        if (upload_AffectedActivities_Layout != null) {
            stmt.bindString(50, upload_AffectedActivities_Layout);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(51, doctorName);
        }
 
        String clinicName = entity.getClinicName();
        if (clinicName != null) {
            stmt.bindString(52, clinicName);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(53, contactNumber);
        }
 
        String sleepStartTime = entity.getSleepStartTime();
        if (sleepStartTime != null) {
            stmt.bindString(54, sleepStartTime);
        }
 
        String sleepEndTime = entity.getSleepEndTime();
        if (sleepEndTime != null) {
            stmt.bindString(55, sleepEndTime);
        }
 
        String lastMenstrualStartTime = entity.getLastMenstrualStartTime();
        if (lastMenstrualStartTime != null) {
            stmt.bindString(56, lastMenstrualStartTime);
        }
 
        String lastMenstrualEndTime = entity.getLastMenstrualEndTime();
        if (lastMenstrualEndTime != null) {
            stmt.bindString(57, lastMenstrualEndTime);
        }
 
        String upload_WorstSymptoms = entity.getUpload_WorstSymptoms();
        if (upload_WorstSymptoms != null) {
            stmt.bindString(58, upload_WorstSymptoms);
        }
 
        String upload_WorstSymptoms_Layout = entity.getUpload_WorstSymptoms_Layout();
        if (upload_WorstSymptoms_Layout != null) {
            stmt.bindString(59, upload_WorstSymptoms_Layout);
        }
 
        String upload_ReliefScore_Layout = entity.getUpload_ReliefScore_Layout();
        if (upload_ReliefScore_Layout != null) {
            stmt.bindString(60, upload_ReliefScore_Layout);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // The coordinates bind at 61 and 62 here as in the other overload. If the two
            // overloads disagreed, coordinates would land in different columns depending on which
            // path runs.
            stmt.bindDouble(61, lat);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(62, lon);
        }
 
        String uAT = entity.getUAT();
        if (uAT != null) {
            stmt.bindString(63, uAT);
        }
 
        String uA = entity.getUA();
        if (uA != null) {
            stmt.bindString(64, uA);
        }
 
        String mNum = entity.getMNum();
        if (mNum != null) {
            stmt.bindString(65, mNum);
        }
 
        String uM = entity.getUM();
        if (uM != null) {
            stmt.bindString(66, uM);
        }
 
        String uP = entity.getUP();
        if (uP != null) {
            stmt.bindString(67, uP);
        }
 
        String uR = entity.getUR();
        if (uR != null) {
            stmt.bindString(68, uR);
        }
 
        String uS = entity.getUS();
        if (uS != null) {
            stmt.bindString(69, uS);
        }
 
        String uT = entity.getUT();
        if (uT != null) {
            stmt.bindString(70, uT);
        }
 
        String uAA = entity.getUAA();
        if (uAA != null) {
            stmt.bindString(71, uAA);
        }
 
        String uSS = entity.getUSS();
        if (uSS != null) {
            stmt.bindString(72, uSS);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(73, humidity);
        }
 
        String min_humidity = entity.getMin_humidity();
        if (min_humidity != null) {
            stmt.bindString(74, min_humidity);
        }
 
        String tem = entity.getTem();
        if (tem != null) {
            stmt.bindString(75, tem);
        }
 
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(76, pressure);
        }
 
        String min_pressure = entity.getMin_pressure();
        if (min_pressure != null) {
            stmt.bindString(77, min_pressure);
        }
 
        String wind = entity.getWind();
        if (wind != null) {
            stmt.bindString(78, wind);
        }
 
        String min_wind = entity.getMin_wind();
        if (min_wind != null) {
            stmt.bindString(79, min_wind);
        }
 
        String max_tem = entity.getMax_tem();
        if (max_tem != null) {
            stmt.bindString(80, max_tem);
        }
 
        String min_tem = entity.getMin_tem();
        if (min_tem != null) {
            stmt.bindString(81, min_tem);
        }
 
        String precipitation = entity.getPrecipitation();
        if (precipitation != null) {
            // Precipitation at 82 is the last binding, matching the last Properties entry.
            stmt.bindString(82, precipitation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset. Checking isNull first keeps a NULL _id
        // from being read as a number, so the key comes back null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MigraineProfile readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, passing cursor columns offset + 0
        // to offset + 81 in Properties order. Most arguments are Strings, so swapping two would
        // still compile and silently fill the wrong fields; the trailing comments name the field
        // each position feeds. The offset lets this entity's columns start partway through a
        // cursor row.
        MigraineProfile entity = new MigraineProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // MigraineProfileID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StartTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // EndTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DurationTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AttactType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ReliefScale
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Notes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Weather
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Intensity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Symptioms
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Location
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Triggers
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Aura
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Medication
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Reliefs
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // AffectedActivities
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PainOnset
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Doctor
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // StartInSleep
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // EndInSleep
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // CreateDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // YunID
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // WorstSymptoms
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // creatorID
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // AttactType_layout
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Symptioms_layout
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Place_layout
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // Triggers_layout
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Aura_layout
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Medication_layout
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Reliefs_layout
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // AffectedActivities_layout
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // WorstSymptoms_laytou
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ReliefScore_layout
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Upload_AttactType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // Upload_Symptioms
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // Upload_Place
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // Upload_Triggers
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // Upload_Aura
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // Upload_Medication
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // Upload_Reliefs
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // Upload_AffectedActivities
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // Upload_AttactType_Layout
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // Upload_Symptioms_Layout
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // Upload_Place_Layout
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // Upload_Triggers_Layout
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // Upload_Aura_Layout
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // Upload_Medication_Layout
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // Upload_Reliefs_Layout
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // Upload_AffectedActivities_Layout
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // DoctorName
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // ClinicName
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // ContactNumber
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // SleepStartTime
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // SleepEndTime
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // LastMenstrualStartTime
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // LastMenstrualEndTime
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // Upload_WorstSymptoms
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // Upload_WorstSymptoms_Layout
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // Upload_ReliefScore_Layout
            cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60), // lat
            cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61), // lon
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // UAT
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // UA
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // MNum
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // UM
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // UP
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // UR
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // US
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // UT
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // UAA
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // USS
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // Humidity
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // min_humidity
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // Tem
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // Pressure
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // min_pressure
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // wind
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // min_wind
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // Max_tem
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // Min_tem
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81) // Precipitation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MigraineProfile entity, int offset) {
        // Refills an existing object in place instead of creating one. Every setter runs, so a
        // NULL column replaces whatever value the object held with null.
        entity.setMigraineProfileID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDurationTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttactType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReliefScale(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNotes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeather(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntensity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSymptioms(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTriggers(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAura(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMedication(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReliefs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAffectedActivities(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPainOnset(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDoctor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The two Integer fields are read with getInt. Further down, CreateDate uses getLong, the
        // coordinates use getDouble, and every other column uses getString.
        entity.setStartInSleep(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setEndInSleep(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setCreateDate(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setYunID(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWorstSymptoms(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreatorID(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAttactType_layout(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSymptioms_layout(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPlace_layout(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTriggers_layout(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAura_layout(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMedication_layout(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReliefs_layout(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAffectedActivities_layout(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setWorstSymptoms_laytou(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setReliefScore_layout(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUpload_AttactType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUpload_Symptioms(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setUpload_Place(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setUpload_Triggers(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUpload_Aura(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setUpload_Medication(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUpload_Reliefs(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUpload_AffectedActivities(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUpload_AttactType_Layout(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setUpload_Symptioms_Layout(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setUpload_Place_Layout(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setUpload_Triggers_Layout(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUpload_Aura_Layout(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setUpload_Medication_Layout(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setUpload_Reliefs_Layout(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setUpload_AffectedActivities_Layout(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setDoctorName(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setClinicName(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setContactNumber(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setSleepStartTime(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setSleepEndTime(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setLastMenstrualStartTime(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setLastMenstrualEndTime(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setUpload_WorstSymptoms(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setUpload_WorstSymptoms_Layout(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setUpload_ReliefScore_Layout(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // getDouble matches the REAL columns LAT and LON; reading them with getString would turn
        // coordinates into text.
        entity.setLat(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));
        entity.setLon(cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61));
        entity.setUAT(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setUA(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setMNum(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setUM(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setUP(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setUR(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setUS(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setUT(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setUAA(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setUSS(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setHumidity(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setMin_humidity(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setTem(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setPressure(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setMin_pressure(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setWind(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setMin_wind(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setMax_tem(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setMin_tem(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        // offset + 81 is the last column read, matching ordinal 81.
        entity.setPrecipitation(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MigraineProfile entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and with an INTEGER PRIMARY KEY it
        // equals _id. For example, inserting an entity with a null id into a table whose largest
        // id ever used was 41 sets the id to 42.
        entity.setMigraineProfileID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MigraineProfile entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMigraineProfileID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MigraineProfile entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null. It returns false
        // when the object carries no id, as before its first insert.
        return entity.getMigraineProfileID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
