/*
 * Holds one recorded headache episode as a mutable bean: times, category selections, relief and
 * intensity values, doctor, sleep and cycle details, coordinates and weather readings, with no
 * behaviour beyond storing and returning them. Three constructors cover different amounts of data:
 * the no-argument one leaves everything null, the 30-argument one fills the core episode fields
 * and their _layout flags, and the 82-argument one fills every field. Most values are Strings, so
 * numbers, times and comma-separated lists arrive unparsed and must be converted by callers. The
 * boxed Long, Integer and Double fields can be null, and unboxing a null one throws
 * NullPointerException.
 */
package com.zaldanor.umrge01.Bean;

/**
 * Every setter stores its argument as is, with no range check or parsing, so a ReliefScale outside
 * 0~10 or a malformed time string is kept unchanged and has to be caught by the code that reads
 * it.
 */
public class MigraineProfile {

    /**
     * Fills the 22 core episode fields and the eight per-category _layout flags; WorstSymptoms,
     * creatorID, all Upload_ fields, doctor, clinic and sleep details, lat and lon, the U-prefixed
     * fields, MNum and the weather readings stay null. The argument order differs from the full
     * constructor, where worstSymptoms and creatorID sit between yunID and the layout strings;
     * since all of these are Strings, moving a call from one constructor to the other still
     * compiles but shifts every later value into the wrong field.
     */
    public MigraineProfile(Long migraineProfileID, String startTime, String endTime, String durationTime, String attactType, String reliefScale, String notes, String weather, String intensity, String symptioms, String location, String triggers, String aura, String medication, String reliefs, String affectedActivities, String painOnset, String doctor, Integer startInSleep, Integer endInSleep, Long createDate, String yunID, String AttactType_layout, String Symptioms_layout, String Place_layout, String Triggers_layout, String Aura_layout, String Medication_layout, String Reliefs_layout, String AffectedActivities_layout) {
        // Plain assignment reaches the field because each parameter starts lowercase while its
        // field is capitalized, e.g. startTime versus StartTime; without that case difference the
        // line would only assign the parameter to itself.
        MigraineProfileID = migraineProfileID;
        StartTime = startTime;
        EndTime = endTime;
        DurationTime = durationTime;
        AttactType = attactType;
        ReliefScale = reliefScale;
        Notes = notes;
        Weather = weather;
        Intensity = intensity;
        Symptioms = symptioms;
        Location = location;
        Triggers = triggers;
        Aura = aura;
        Medication = medication;
        Reliefs = reliefs;
        AffectedActivities = affectedActivities;
        PainOnset = painOnset;
        Doctor = doctor;
        StartInSleep = startInSleep;
        EndInSleep = endInSleep;
        CreateDate = createDate;
        YunID = yunID;

        // These parameters are spelled exactly like their fields, so without this. each line would
        // assign the parameter to itself and leave the field null.
        this.AttactType_layout = AttactType_layout;
        this.Symptioms_layout = Symptioms_layout;
        this.Place_layout = Place_layout;
        this.Triggers_layout = Triggers_layout;
        this.Aura_layout = Aura_layout;
        this.Medication_layout = Medication_layout;
        this.Reliefs_layout = Reliefs_layout;
        this.AffectedActivities_layout = AffectedActivities_layout;
    }

    /**
     * 头痛ID
     */
    private Long MigraineProfileID;
    /**
     * 开始时间
     */
    private String StartTime;
    /**
     * 结束时间
     */
    private String EndTime;
    /**
     * 疼痛时长
     */
    private String DurationTime;
    /**
     * 症状多个用","分割
     */
    private String AttactType;
    /**
     * 缓解程度0~10
     */
    private String ReliefScale;
    /**
     * 笔记
     */
    private String Notes;
    /**
     * 天气
     */
    private String Weather;
    /**
     * 疼痛强度
     */
    private String Intensity;

    /**
     * 伴随症状
     */
    private String Symptioms;
    /**
     * 疼痛部位
     */
    private String Location;
    /**
     * 触发因素
     */
    private String Triggers;
    /**
     * 光晕
     */
    private String Aura;
    /**
     * 用药
     */
    private String Medication;
    /**
     * 缓解措施
     */
    private String Reliefs;


    /**
     * 影响活动
     */
    private String AffectedActivities;
    /**
     * 疼痛出现方式
     */
    private String PainOnset;
    /**
     * 开药医生
     */
    private String Doctor;
    /**
     * 开始时在睡眠中
     */
    private Integer StartInSleep;
    /**
     * 结束时在睡眠中
     */
    private Integer EndInSleep;
    /**
     * 创建时间
     */
    private Long CreateDate;
    /**
     * 云记录ID 标志用途
     */
    private String YunID;
    /**
     * 症状是否有展开图
     */
    private String AttactType_layout;

    /**
     * 伴随症状是否有展开图
     */
    private String Symptioms_layout;
    /**
     * 疼痛部位是否有展开图
     */
    private String Place_layout;
    /**
     * 触发因素是否有展开图
     */
    private String Triggers_layout;
    /**
     * 光晕是否有展开图
     */
    private String Aura_layout;
    /**
     * 用药是否有展开图
     */
    private String Medication_layout;
    /**
     * 缓解措施是否有展开图
     */
    private String Reliefs_layout;
    /**
     * 影响活动是否有展开图
     */
    private String AffectedActivities_layout;

    /**
     * 伴随症状是最糟糕
     */
    private String WorstSymptoms;

    //创建者ID
    private String creatorID;


    //最糟糕伴随症状是否有展开图
    private String WorstSymptoms_laytou;

    /**
     * 缓解程度是否有展开图
     */
    private String ReliefScore_layout;


    /**
     * 症状名称 ，用“，”分割 压缩上传
     */
    private String Upload_AttactType;
    /**
     * 伴随症状名称 ，用“，”分割
     */
    private String Upload_Symptioms;
    /**
     * The remaining Upload_ strings, from Upload_Place to Upload_AffectedActivities, follow the
     * comma-separated pattern described on Upload_AttactType; nothing in this class builds them
     * from Location, Triggers, Aura and the other display fields, so callers fill both sides
     * themselves and the two can otherwise hold different values.
     */
    private String Upload_Place;
    private String Upload_Triggers;
    private String Upload_Aura;
    private String Upload_Medication;
    private String Upload_Reliefs;
    private String Upload_AffectedActivities;


    /**
     * 症状 ID上传
     */
    private String Upload_AttactType_Layout;
    /**
     * 伴随症状 ID上传
     */
    private String Upload_Symptioms_Layout;
    /**
     * These Upload_..._Layout strings are separate fields from the display flags such as
     * Place_layout; setting one never changes the other, and only the full constructor or the
     * individual setters fill them.
     */
    private String Upload_Place_Layout;
    private String Upload_Triggers_Layout;
    private String Upload_Aura_Layout;
    private String Upload_Medication_Layout;
    private String Upload_Reliefs_Layout;
    private String Upload_AffectedActivities_Layout;


    /**
     * Doctor, clinic and contact details sit beside the Doctor field rather than inside it; the
     * 30-argument constructor leaves all three null.
     */
    private String DoctorName;
    private String ClinicName;
    private String ContactNumber;
    /**
     * Sleep and menstrual times are plain Strings with no format enforced, so any text can be
     * stored and callers must parse them before comparing or computing a span.
     */
    private String SleepStartTime;
    private String SleepEndTime;
    private String LastMenstrualStartTime;
    private String LastMenstrualEndTime;



    /**
     * Upload counterpart of WorstSymptoms; only the full constructor or its setter sets it, and it
     * is never derived from WorstSymptoms here.
     */
    private String Upload_WorstSymptoms;

    /**
     * The display flag for worst symptoms is named WorstSymptoms_laytou, so its accessors are
     * getWorstSymptoms_laytou and setWorstSymptoms_laytou, while this upload field uses the
     * _Layout spelling in its accessor names.
     */
    private String Upload_WorstSymptoms_Layout;
    /**
     * 缓解程度上传串
     */
    private String Upload_ReliefScore_Layout;
    /**
     * 保存经纬度
     */
    private Double lat,lon;

    /**
     * 此次发作患者行为
     */
    private String UAT;
    /**
     * 背景信息
     */
    private String UA;

    /**
     * Stored unchanged through getMNum and setMNum; the 30-argument and no-argument constructors
     * leave it null.
     */
    private String MNum;
    /**
     * 疼痛出现方式
     */
    private String UM;
    /**
     * 当前症状
     */
    private String UP;
    /**
     * 打扰解决措施
     */
    private String UR;
    /**
     * 打扰状态
     */
    private String US;




    private String UT;
    /**
     * 缓解程度
     */
    private String UAA;
    /**
     * 上次经期
     */
    private String USS;
    /**
     * 当前天气
     */
    private String Humidity;
    /**
     * 天气参数保存
     * 1.湿度
     * 2.气压
     * 3.风速
     * 4.最高气温
     * 5.最低气温
     * 6.天气类型
     */
    private  String  min_humidity, Tem,Pressure,min_pressure,wind,min_wind,Max_tem,Min_tem,Precipitation;
    /**
     * Copies each of its 82 arguments into the field of the same name with no checks, so nulls and
     * empty strings are stored as given. Many neighbouring parameters are Strings, e.g. humidity,
     * min_humidity, tem, pressure, so a swapped pair compiles without error and silently lands in
     * the wrong fields.
     */
    public MigraineProfile(Long migraineProfileID, String startTime, String endTime, String durationTime, String attactType, String reliefScale, String notes, String weather, String intensity, String symptioms, String location, String triggers, String aura, String medication, String reliefs, String affectedActivities, String painOnset, String doctor, Integer startInSleep, Integer endInSleep, Long createDate, String yunID, String worstSymptoms, String creatorID, String attactType_layout, String symptioms_layout, String place_layout, String triggers_layout, String aura_layout, String medication_layout, String reliefs_layout, String affectedActivities_layout, String worstSymptoms_laytou, String reliefScore_layout, String upload_AttactType, String upload_Symptioms, String upload_Place, String upload_Triggers, String upload_Aura, String upload_Medication, String upload_Reliefs, String upload_AffectedActivities, String upload_AttactType_Layout, String upload_Symptioms_Layout, String upload_Place_Layout, String upload_Triggers_Layout, String upload_Aura_Layout, String upload_Medication_Layout, String upload_Reliefs_Layout, String upload_AffectedActivities_Layout, String doctorName, String clinicName, String contactNumber, String sleepStartTime, String sleepEndTime, String lastMenstrualStartTime, String lastMenstrualEndTime, String upload_WorstSymptoms, String upload_WorstSymptoms_Layout, String upload_ReliefScore_Layout, Double lat, Double lon, String UAT, String UA, String MNum, String UM, String UP, String UR, String US, String UT, String UAA, String USS, String humidity, String min_humidity, String tem, String pressure, String min_pressure, String wind, String min_wind, String max_tem, String min_tem, String precipitation) {
        MigraineProfileID = migraineProfileID;
        StartTime = startTime;
        EndTime = endTime;
        DurationTime = durationTime;
        AttactType = attactType;
        ReliefScale = reliefScale;
        Notes = notes;
        Weather = weather;
        Intensity = intensity;
        Symptioms = symptioms;
        Location = location;
        Triggers = triggers;
        Aura = aura;
        Medication = medication;
        Reliefs = reliefs;
        AffectedActivities = affectedActivities;
        PainOnset = painOnset;
        Doctor = doctor;
        StartInSleep = startInSleep;
        EndInSleep = endInSleep;
        CreateDate = createDate;
        YunID = yunID;
        WorstSymptoms = worstSymptoms;
        // this. is needed wherever the parameter has its field's exact spelling, as for creatorID,
        // lat, lon, the U-prefixed fields, MNum, min_humidity, min_pressure, wind and min_wind;
        // dropping it turns the line into a self-assignment and the field stays null.
        this.creatorID = creatorID;
        AttactType_layout = attactType_layout;
        Symptioms_layout = symptioms_layout;
        Place_layout = place_layout;
        Triggers_layout = triggers_layout;
        Aura_layout = aura_layout;
        Medication_layout = medication_layout;
        Reliefs_layout = reliefs_layout;
        AffectedActivities_layout = affectedActivities_layout;
        WorstSymptoms_laytou = worstSymptoms_laytou;
        ReliefScore_layout = reliefScore_layout;
        Upload_AttactType = upload_AttactType;
        Upload_Symptioms = upload_Symptioms;
        Upload_Place = upload_Place;
        Upload_Triggers = upload_Triggers;
        Upload_Aura = upload_Aura;
        Upload_Medication = upload_Medication;
        Upload_Reliefs = upload_Reliefs;
        Upload_AffectedActivities = upload_AffectedActivities;
        Upload_AttactType_Layout = upload_AttactType_Layout;
        Upload_Symptioms_Layout = upload_Symptioms_Layout;
        Upload_Place_Layout = upload_Place_Layout;
        Upload_Triggers_Layout = upload_Triggers_Layout;
        Upload_Aura_Layout = upload_Aura_Layout;
        Upload_Medication_Layout = upload_Medication_Layout;
        Upload_Reliefs_Layout = upload_Reliefs_Layout;
        Upload_AffectedActivities_Layout = upload_AffectedActivities_Layout;
        DoctorName = doctorName;
        ClinicName = clinicName;
        ContactNumber = contactNumber;
        SleepStartTime = sleepStartTime;
        SleepEndTime = sleepEndTime;
        LastMenstrualStartTime = lastMenstrualStartTime;
        LastMenstrualEndTime = lastMenstrualEndTime;
        Upload_WorstSymptoms = upload_WorstSymptoms;
        Upload_WorstSymptoms_Layout = upload_WorstSymptoms_Layout;
        Upload_ReliefScore_Layout = upload_ReliefScore_Layout;
        // lat and lon are boxed Doubles and may be passed as null; a later getLat() unboxed into a
        // double then throws NullPointerException.
        this.lat = lat;
        this.lon = lon;
        this.UAT = UAT;
        this.UA = UA;
        this.MNum = MNum;
        this.UM = UM;
        this.UP = UP;
        this.UR = UR;
        this.US = US;
        this.UT = UT;
        this.UAA = UAA;
        this.USS = USS;
        // Humidity, Tem, Pressure, Max_tem, Min_tem and Precipitation differ from their parameters
        // only by case, so no this. is needed; all weather readings are kept as Strings and must
        // be parsed before any arithmetic.
        Humidity = humidity;
        this.min_humidity = min_humidity;
        Tem = tem;
        Pressure = pressure;
        this.min_pressure = min_pressure;
        this.wind = wind;
        this.min_wind = min_wind;
        Max_tem = max_tem;
        Min_tem = min_tem;
        Precipitation = precipitation;
    }
    /**
     * Setters for all-caps fields take parameters such as uSS whose case differs from the field,
     * so the plain assignment reaches the field rather than the parameter.
     */
    public String getUSS() {
        return USS;
    }
    public void setUSS(String uSS) {
        USS = uSS;
    }
    public String getUAA() {
        return UAA;
    }
    public void setUAA(String uAA) {
        UAA = uAA;
    }
    public String getUT() {
        return UT;
    }
    public void setUT(String uT) {
        UT = uT;
    }
    public String getUS() {
        return US;
    }
    public void setUS(String uS) {
        US = uS;
    }
    public String getUR() {
        return UR;
    }
    public void setUR(String uR) {
        UR = uR;
    }
    /**
     * Leaves every field null, since all are reference types; a reader must null-check
     * MigraineProfileID, StartInSleep, EndInSleep, CreateDate, lat and lon before unboxing them.
     */
    public MigraineProfile() {
    }
    public String getMedication_layout() {
        return Medication_layout;
    }
    public void setMedication_layout(String medication_layout) {
        Medication_layout = medication_layout;
    }
    public String getStartTime() {
        return StartTime;
    }
    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
    /**
     * DurationTime is stored independently of StartTime and EndTime; setting either time does not
     * recompute it, so a caller that changes one must update the duration as well.
     */
    public String getDurationTime() {
        return DurationTime;
    }
    public void setDurationTime(String durationTime) {
        DurationTime = durationTime;
    }
    public String getAttactType() {
        return AttactType;
    }
    public void setAttactType(String attactType) {
        AttactType = attactType;
    }
    /**
     * Returned as a String even though the field comment gives a 0~10 range; a value such as "7"
     * has to go through Integer.parseInt before comparing, and non-numeric text would throw
     * NumberFormatException there.
     */
    public String getReliefScale() {
        return ReliefScale;
    }
    public void setReliefScale(String reliefScale) {
        ReliefScale = reliefScale;
    }
    public String getNotes() {
        return Notes;
    }
    public void setNotes(String notes) {
        Notes = notes;
    }
    public String getWeather() {
        return Weather;
    }
    public void setWeather(String weather) {
        Weather = weather;
    }
    /**
     * Intensity is likewise text, so ordering or averaging episodes by it requires parsing first.
     */
    public String getIntensity() {
        return Intensity;
    }
    public void setIntensity(String intensity) {
        Intensity = intensity;
    }
    public String getSymptioms() {
        return Symptioms;
    }
    public void setSymptioms(String symptioms) {
        Symptioms = symptioms;
    }
    public String getLocation() {
        return Location;
    }
    public void setLocation(String location) {
        Location = location;
    }
    public String getTriggers() {
        return Triggers;
    }
    public void setTriggers(String triggers) {
        Triggers = triggers;
    }
    public String getAura() {
        return Aura;
    }
    public void setAura(String aura) {
        Aura = aura;
    }
    public String getMedication() {
        return Medication;
    }
    public void setMedication(String medication) {
        Medication = medication;
    }
    public String getReliefs() {
        return Reliefs;
    }
    public void setReliefs(String reliefs) {
        Reliefs = reliefs;
    }
    public String getAffectedActivities() {
        return AffectedActivities;
    }
    public void setAffectedActivities(String affectedActivities) {
        AffectedActivities = affectedActivities;
    }
    public String getPainOnset() {
        return PainOnset;
    }
    public void setPainOnset(String painOnset) {
        PainOnset = painOnset;
    }
    public String getDoctor() {
        return Doctor;
    }
    public void setDoctor(String doctor) {
        Doctor = doctor;
    }
    /**
     * Returns null until an ID is supplied; the class never generates one.
     */
    public Long getMigraineProfileID() {
        return MigraineProfileID;
    }
    public void setMigraineProfileID(Long migraineProfileID) {
        MigraineProfileID = migraineProfileID;
    }
    /**
     * StartInSleep is an Integer rather than a boolean, so it can be null; comparing two Integer
     * objects with == compares references, so use equals or intValue instead.
     */
    public Integer getStartInSleep() {
        return StartInSleep;
    }
    public void setStartInSleep(Integer startInSleep) {
        StartInSleep = startInSleep;
    }
    public Integer getEndInSleep() {
        return EndInSleep;
    }
    public void setEndInSleep(Integer endInSleep) {
        EndInSleep = endInSleep;
    }
    /**
     * CreateDate is a boxed Long set only through a constructor or this setter; nothing here fills
     * it with the current time, so it stays null unless a caller supplies it.
     */
    public Long getCreateDate() {
        return CreateDate;
    }
    public void setCreateDate(Long createDate) {
        CreateDate = createDate;
    }
    /**
     * Stored as given; nothing here checks whether a YunID is already present, so a second call
     * simply replaces the earlier value.
     */
    public String getYunID() {
        return YunID;
    }
    public void setYunID(String yunID) {
        YunID = yunID;
    }
    /**
     * Each _layout getter returns its flag string untouched; the class never interprets these
     * flags, so their encoding is whatever the caller set.
     */
    public String getAttactType_layout() {
        return AttactType_layout;
    }
    public void setAttactType_layout(String attactType_layout) {
        AttactType_layout = attactType_layout;
    }
    public String getSymptioms_layout() {
        return Symptioms_layout;
    }
    public void setSymptioms_layout(String symptioms_layout) {
        Symptioms_layout = symptioms_layout;
    }
    public String getPlace_layout() {
        return Place_layout;
    }
    public void setPlace_layout(String place_layout) {
        Place_layout = place_layout;
    }
    public String getTriggers_layout() {
        return Triggers_layout;
    }
    public void setTriggers_layout(String triggers_layout) {
        Triggers_layout = triggers_layout;
    }
    public String getAura_layout() {
        return Aura_layout;
    }
    public void setAura_layout(String aura_layout) {
        Aura_layout = aura_layout;
    }
    public String getReliefs_layout() {
        return Reliefs_layout;
    }
    public void setReliefs_layout(String reliefs_layout) {
        Reliefs_layout = reliefs_layout;
    }
    public String getAffectedActivities_layout() {
        return AffectedActivities_layout;
    }
    public void setAffectedActivities_layout(String affectedActivities_layout) {
        AffectedActivities_layout = affectedActivities_layout;
    }
    /**
     * Returns the stored upload string unchanged; nothing here splits or joins the comma-separated
     * list described on the field.
     */
    public String getUpload_AttactType() {
        return Upload_AttactType;
    }
    public void setUpload_AttactType(String upload_AttactType) {
        Upload_AttactType = upload_AttactType;
    }
    public String getUpload_Symptioms() {
        return Upload_Symptioms;
    }
    public void setUpload_Symptioms(String upload_Symptioms) {
        Upload_Symptioms = upload_Symptioms;
    }
    public String getUpload_Place() {
        return Upload_Place;
    }
    public void setUpload_Place(String upload_Place) {
        Upload_Place = upload_Place;
    }
    public String getUpload_Triggers() {
        return Upload_Triggers;
    }
    public void setUpload_Triggers(String upload_Triggers) {
        Upload_Triggers = upload_Triggers;
    }
    public String getUpload_Aura() {
        return Upload_Aura;
    }
    public void setUpload_Aura(String upload_Aura) {
        Upload_Aura = upload_Aura;
    }
    public String getUpload_Medication() {
        return Upload_Medication;
    }
    public void setUpload_Medication(String upload_Medication) {
        Upload_Medication = upload_Medication;
    }
    public String getUpload_Reliefs() {
        return Upload_Reliefs;
    }
    public void setUpload_Reliefs(String upload_Reliefs) {
        Upload_Reliefs = upload_Reliefs;
    }
    public String getUpload_AffectedActivities() {
        return Upload_AffectedActivities;
    }
    public void setUpload_AffectedActivities(String upload_AffectedActivities) {
        Upload_AffectedActivities = upload_AffectedActivities;
    }
    public String getUpload_AttactType_Layout() {
        return Upload_AttactType_Layout;
    }
    public void setUpload_AttactType_Layout(String upload_AttactType_Layout) {
        Upload_AttactType_Layout = upload_AttactType_Layout;
    }
    public String getUpload_Symptioms_Layout() {
        return Upload_Symptioms_Layout;
    }
    public void setUpload_Symptioms_Layout(String upload_Symptioms_Layout) {
        Upload_Symptioms_Layout = upload_Symptioms_Layout;
    }
    public String getUpload_Place_Layout() {
        return Upload_Place_Layout;
    }
    public void setUpload_Place_Layout(String upload_Place_Layout) {
        Upload_Place_Layout = upload_Place_Layout;
    }
    public String getUpload_Triggers_Layout() {
        return Upload_Triggers_Layout;
    }
    public void setUpload_Triggers_Layout(String upload_Triggers_Layout) {
        Upload_Triggers_Layout = upload_Triggers_Layout;
    }
    public String getUpload_Aura_Layout() {
        return Upload_Aura_Layout;
    }
    public void setUpload_Aura_Layout(String upload_Aura_Layout) {
        Upload_Aura_Layout = upload_Aura_Layout;
    }
    public String getUpload_Medication_Layout() {
        return Upload_Medication_Layout;
    }
    public void setUpload_Medication_Layout(String upload_Medication_Layout) {
        Upload_Medication_Layout = upload_Medication_Layout;
    }
    public String getUpload_Reliefs_Layout() {
        return Upload_Reliefs_Layout;
    }
    public void setUpload_Reliefs_Layout(String upload_Reliefs_Layout) {
        Upload_Reliefs_Layout = upload_Reliefs_Layout;
    }
    public String getUpload_AffectedActivities_Layout() {
        return Upload_AffectedActivities_Layout;
    }
    public void setUpload_AffectedActivities_Layout(
            String upload_AffectedActivities_Layout) {
        Upload_AffectedActivities_Layout = upload_AffectedActivities_Layout;
    }
    public String getDoctorName() {
        return DoctorName;
    }
    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }
    public String getClinicName() {
        return ClinicName;
    }
    public void setClinicName(String clinicName) {
        ClinicName = clinicName;
    }
    public String getContactNumber() {
        return ContactNumber;
    }
    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }
    public String getSleepStartTime() {
        return SleepStartTime;
    }
    public void setSleepStartTime(String sleepStartTime) {
        SleepStartTime = sleepStartTime;
    }
    public String getSleepEndTime() {
        return SleepEndTime;
    }
    public void setSleepEndTime(String sleepEndTime) {
        SleepEndTime = sleepEndTime;
    }
    public String getLastMenstrualStartTime() {
        return LastMenstrualStartTime;
    }
    public void setLastMenstrualStartTime(String lastMenstrualStartTime) {
        LastMenstrualStartTime = lastMenstrualStartTime;
    }
    public String getLastMenstrualEndTime() {
        return LastMenstrualEndTime;
    }
    public void setLastMenstrualEndTime(String lastMenstrualEndTime) {
        LastMenstrualEndTime = lastMenstrualEndTime;
    }
    /**
     * WorstSymptoms is separate from Symptioms; setting it neither adds the value to Symptioms nor
     * checks that it is among them.
     */
    public String getWorstSymptoms() {
        return WorstSymptoms;
    }
    public void setWorstSymptoms(String worstSymptoms) {
        WorstSymptoms = worstSymptoms;
    }
    public String getWorstSymptoms_laytou() {
        return WorstSymptoms_laytou;
    }
    public void setWorstSymptoms_laytou(String worstSymptoms_laytou) {
        WorstSymptoms_laytou = worstSymptoms_laytou;
    }
    public String getUpload_WorstSymptoms() {
        return Upload_WorstSymptoms;
    }
    public void setUpload_WorstSymptoms(String upload_WorstSymptoms) {
        Upload_WorstSymptoms = upload_WorstSymptoms;
    }
    public String getUpload_WorstSymptoms_Layout() {
        return Upload_WorstSymptoms_Layout;
    }
    public void setUpload_WorstSymptoms_Layout(String upload_WorstSymptoms_Layout) {
        Upload_WorstSymptoms_Layout = upload_WorstSymptoms_Layout;
    }
    public String getReliefScore_layout() {
        return ReliefScore_layout;
    }
    public void setReliefScore_layout(String reliefScore_layout) {
        ReliefScore_layout = reliefScore_layout;
    }
    /**
     * creatorID is set only by the full constructor or this setter; the 30-argument constructor
     * leaves it null.
     */
    public String getCreatorID() {
        return creatorID;
    }
    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }
    public String getUAT() {
        return UAT;
    }
    public void setUAT(String uAT) {
        UAT = uAT;
    }
    public String getUA() {
        return UA;
    }
    public void setUA(String uA) {
        UA = uA;
    }
    public String getMNum() {
        return MNum;
    }
    public void setMNum(String mNum) {
        MNum = mNum;
    }
    public String getUM() {
        return UM;
    }
    public void setUM(String uM) {
        UM = uM;
    }
    public String getUP() {
        return UP;
    }
    public void setUP(String uP) {
        UP = uP;
    }
    /**
     * May return null, e.g. for an object built by the 30-argument or no-argument constructor, so
     * check before passing it where a primitive double is needed.
     */
    public Double getLat() {
        return lat;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }
    public Double getLon() {
        return lon;
    }
    public void setLon(Double lon) {
        this.lon = lon;
    }
    public String getUpload_ReliefScore_Layout() {
        return Upload_ReliefScore_Layout;
    }
    public void setUpload_ReliefScore_Layout(String upload_ReliefScore_Layout) {
        Upload_ReliefScore_Layout = upload_ReliefScore_Layout;
    }
    /**
     * Humidity and min_humidity are independent fields; neither setter touches the other, so
     * keeping the pair consistent is up to the caller.
     */
    public String getHumidity() {
        return Humidity;
    }
    public void setHumidity(String humidity) {
        Humidity = humidity;
    }
    public String getMin_humidity() {
        return min_humidity;
    }
    public void setMin_humidity(String min_humidity) {
        this.min_humidity = min_humidity;
    }
    public String getTem() {
        return Tem;
    }
    public void setTem(String tem) {
        Tem = tem;
    }
    public String getPressure() {
        return Pressure;
    }
    public void setPressure(String pressure) {
        Pressure = pressure;
    }
    public String getMin_pressure() {
        return min_pressure;
    }
    public void setMin_pressure(String min_pressure) {
        this.min_pressure = min_pressure;
    }
    public String getWind() {
        return wind;
    }
    public void setWind(String wind) {
        this.wind = wind;
    }
    public String getMin_wind() {
        return min_wind;
    }
    public void setMin_wind(String min_wind) {
        this.min_wind = min_wind;
    }
    public String getMax_tem() {
        return Max_tem;
    }
    public void setMax_tem(String max_tem) {
        Max_tem = max_tem;
    }
    public String getMin_tem() {
        return Min_tem;
    }
    public void setMin_tem(String min_tem) {
        Min_tem = min_tem;
    }
    public String getPrecipitation() {
        return Precipitation;
    }
    /**
     * Accepts any string, including null; no unit or numeric format is enforced.
     */
    public void setPrecipitation(String precipitation) {
        Precipitation = precipitation;
    }

}
