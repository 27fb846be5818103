/*
 * Downloads a member's sleep and migraine records from the health-record service, stores the ones
 * not yet in the local database through the DaoSession, and then broadcasts ACTION_DOWNLOADOK. The
 * work is a chain of HTTP callbacks. A by_diagnose query lists the sleep record ids, each id is
 * fetched in turn from by_id and inserted if its YunID is new, and then the same two steps run for
 * migraine records. Two list fields and two index fields carry state from one callback to the
 * next, so each request is sent only after the previous response has been handled. Each migraine
 * record is rebuilt section by section into grid layouts before it is saved.
 */
package com.zaldanor.umrge01.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance can run once, as any AsyncTask can. The querySleep and queryMigraineHack cursors are
 * only ever incremented and never reset, so a second download needs a new task.
 */
public class DownloadDataTask  extends AsyncTask<Integer, String, String>{
    /**
     * Action of the broadcast sent after the last migraine record has been handled. No request
     * failure reaches it, because every onError below only logs and does not continue the chain.
     */
    public static final String  ACTION_DOWNLOADOK = "com.umeheal.upkgr01.action.download.ok";

    private Context context;
    private DaoSession daoSession;
    private UserBean userBean;
    /**
     * Keeps the three collaborators the callbacks use. userBean supplies the access token and the
     * two member ids, daoSession supplies the sleep and migraine DAOs, and context supplies string
     * resources and sends the broadcast.
     */
    public DownloadDataTask(DaoSession daoSession, UserBean userBean, Context context) {
        this.daoSession = daoSession;
        this.userBean = userBean;
        this.context = context;
    }


    /**
     * Nothing to prepare. Every request parameter comes from the fields set in the constructor.
     */
    @Override
    protected void onPreExecute() {

    }

    /**
     * Ignores its arguments and only starts the chain with the sleep list query. The callbacks
     * drive every later step, so the empty string returned here carries no result.
     */
    @Override
    protected String doInBackground(Integer... integers) {
        DebugUtils.e("开始执行线程");
        updateSleep();
        return "";
    }
    /**
     * Sleep records of the current list response, filled by queryCourseSleepListener.
     * updateSleepDetail then walks them by the index querySleep, and each entry is the object that
     * is finally inserted.
     */
    private List<SleepBean> sleepBeans = new ArrayList<>();
    private void updateSleep()
    {
        // Asks by_diagnose for the member's records with diagnose Sleep, identified by the sleep
        // member id. The response is handled by queryCourseSleepListener.
        OkHttpUtils
                .post()//
                .url("https://api.records-host.example:443/1/health_record/course/by_diagnose")//
                .addParams("access_token",userBean.getToken())//
                .addParams("memberId",userBean.getYunSleepID())//
                .addParams("diagnose","Sleep")//
                .build()//
                .execute(queryCourseSleepListener);
    }

    /**
     * Turns the list response into bare SleepBeans that hold only YunID and CreatorID. Both are
     * numeric ids stored as text, so id 42 becomes "42".
     */
    private StringCallback queryCourseSleepListener = new StringCallback() {
    @Override
    public void onError(Call call, Exception e, int id)  {
        // A failed list request is only logged. No detail query, no migraine download and no
        // broadcast follow.
        DebugUtils.e("查询Migraine失败:" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
    }
    @Override
    public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Clearing first makes the list hold only this response, so querySleep indexes
                // into it from the start.
                sleepBeans.clear();
                // getJSONArray throws when data is missing or is not an array. The list then stays
                // empty, and the chain goes straight on to the migraine download.
                JSONArray mJSONArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject temp = mJSONArray.getJSONObject(i);
                    SleepBean inBean = new SleepBean();
                    // getInt throws if an element lacks a numeric id. The loop stops there, but
                    // the elements already added are still fetched.
                    inBean.setYunID(""+temp.getInt("id"));
                    inBean.setCreatorID(""+temp.getInt("creatorId"));
                    sleepBeans.add(inBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called after the catch, so the chain continues even when parsing failed.
            updateSleepDetail();
    }
};

    /**
     * Index of the sleep record whose detail is being fetched. Only updateSleepDetailListener
     * advances it, once per response.
     */
    private int querySleep = 0;
    // fetches the sleep records one by one, then moves on to the migraine records
    private void updateSleepDetail()
    {
        // With 3 records, indexes 0, 1 and 2 each trigger one by_id request, and when querySleep
        // reaches 3 the sleep phase ends. An empty list skips straight to the migraine phase.
        if(sleepBeans.size() > querySleep) {
            // Each detail request sends only the token and the record's YunID.
            // updateSleepDetailListener handles the response and calls back into this method,
            // which makes the walk sequential.
            OkHttpUtils
                    .post()//
                    .url("https://api.records-host.example:443/1/health_record/course/by_id")//
                    .addParams("access_token", userBean.getToken())//
                    .addParams("id", sleepBeans.get(querySleep).getYunID())//
                    .build()//
                    .execute(updateSleepDetailListener);
        }else
        {
            updateMigraineHack();
        }
    }

    /**
     * Fills in the sleep record at querySleep from its detail response, saves it if it is new, and
     * moves on to the next record.
     */
    private StringCallback updateSleepDetailListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id)  {
            // A failed detail request is only logged. querySleep is not advanced and no next
            // request is sent, so later records, the migraine phase and the broadcast do not run.
            DebugUtils.e("查询Migraine详细信息失败:" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The record is looked up by the shared index. This is correct only because the
                // next request is sent from this callback, after the index has moved.
                SleepBean migraineBean = sleepBeans.get(querySleep);
                // cure is read as a string and then parsed. getString returns the JSON text
                // whether the server sends an object or a string holding one. A missing or
                // malformed cure throws, so the record is not saved, but the index still advances.
                JSONObject cureJson = new JSONObject(jsonObject.getString("cure"));
                // Duration, EndTime and StartTime are each copied only when present and non-empty.
                // An empty string leaves the field at whatever the new SleepBean held.
                if(cureJson.has("Duration") && cureJson.getString("Duration").length() > 0){
                    migraineBean.setDuration(cureJson.getString("Duration"));
                }
                if(cureJson.has("EndTime") && cureJson.getString("EndTime").length() > 0){
                    migraineBean.setEndTime(cureJson.getString("EndTime"));
                }
                if(cureJson.has("StartTime") && cureJson.getString("StartTime").length() > 0){
                    migraineBean.setStartTime(cureJson.getString("StartTime"));
                }
                if(migraineBean != null)
                {
                    SleepBeanDao sleepBeanDao = daoSession.getSleepBeanDao();
                    // Deduplicates by YunID. The local list here shadows the field and holds any
                    // stored rows with the same YunID. A record that is already stored is left as
                    // it is and is not updated.
                    List<SleepBean> sleepBeans = sleepBeanDao.queryBuilder().where(SleepBeanDao.Properties.YunID.eq(migraineBean.getYunID())).list();
                    if(sleepBeans == null ||sleepBeans.size() == 0)
                         sleepBeanDao.insert(migraineBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advancing after the catch keeps a record that failed to parse from blocking the
            // rest.
            querySleep++;
            updateSleepDetail();
        }
    };

    /**
     * Migraine records of the current list response, indexed by queryMigraineHack in the same way
     * that querySleep indexes sleepBeans.
     */
    private List<MigraineProfile> migraineProfiles = new ArrayList<>();
    /**
     * Parses the migraine list into MigraineProfiles holding YunID and CreatorID. A bad element
     * behaves as in the sleep list: the loop stops, and the entries before it are kept.
     */
    private StringCallback queryCoursePatientListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id)  {
            // Only logged. The migraine phase stops here, and ACTION_DOWNLOADOK is not broadcast.
            DebugUtils.e("查询Migraine失败:" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Cleared so that this response replaces the list instead of extending it.
                migraineProfiles.clear();

                daoSession.getMigraineProfileDao();
                JSONArray mJSONArray = jsonObject.getJSONArray("data");
                for ( int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject temp = mJSONArray.getJSONObject(i);
                    MigraineProfile inBean = new MigraineProfile();
                    inBean.setYunID(""+temp.getInt("id"));
                    inBean.setCreatorID(""+temp.getInt("creatorId"));
                    migraineProfiles.add(inBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called even after a parse failure. With an empty list it goes straight to the
            // broadcast.
            updateMigraineHackDetail();
        }
    };

    /**
     * Index of the migraine record being fetched. Only updateMigraineHackDetailListener increments
     * it.
     */
    private int  queryMigraineHack =0;
    /**
     * The same by_diagnose query as updateSleep, but with diagnose Migraine and the migraine
     * member id. It is reached only after every sleep record has been handled.
     */
    private void updateMigraineHack()
    {
        OkHttpUtils
                .post()//
                .url("https://api.records-host.example:443/1/health_record/course/by_diagnose")//
                .addParams("access_token",userBean.getToken())//
                .addParams("memberId",userBean.getYunMigraineID())//
                .addParams("diagnose","Migraine")//
                .build()//
                .execute(queryCoursePatientListener);
    }

    // fetches the migraine records one by one and broadcasts when all are done
    private void updateMigraineHackDetail()
    {
        // With 2 records, indexes 0 and 1 each send one request and index 2 sends the broadcast.
        // The broadcast is therefore the last step of the whole download.
        if(migraineProfiles.size() > queryMigraineHack) {
            // Sends the token and the record's YunID. updateMigraineHackDetailListener handles the
            // reply and calls this method again.
            OkHttpUtils
                    .post()//
                    .url("https://api.records-host.example:443/1/health_record/course/by_id")//
                    .addParams("access_token", userBean.getToken())//
                    .addParams("id", migraineProfiles.get(queryMigraineHack).getYunID())//
                    .build()//
                    .execute(updateMigraineHackDetailListener);
        }else
        {
            // The intent carries only the action and no extras. Receivers find the downloaded
            // records in the database.
            Intent intent = new Intent(ACTION_DOWNLOADOK);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Builds a full MigraineProfile from one detail response. Scalar cure fields come first, then
     * the nine sections built from recommendMedicine and cure. The profile is saved only if its
     * YunID is new.
     */
    private StringCallback updateMigraineHackDetailListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id)  {
            // Only logged. queryMigraineHack is not advanced, so the chain stops here and
            // ACTION_DOWNLOADOK is not sent.
            DebugUtils.e("查询Migraine详细信息失败:" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Uses the shared index. This is valid because each detail request is sent only
                // after the previous response has been fully handled.
                MigraineProfile migraineBean = migraineProfiles.get(queryMigraineHack);
                JSONObject cureJson = new JSONObject(jsonObject.getString("cure"));
                // StartTime has no has() check. A record without it throws here and is not saved,
                // while the index still advances.
                migraineBean.setStartTime(cureJson.getString("StartTime"));
                if(cureJson.has("EndTime") && cureJson.getString("EndTime").length() > 0){
                    migraineBean.setEndTime(cureJson.getString("EndTime"));
                }
                if(cureJson.has("DurationTime") && cureJson.getString("DurationTime").length() > 0){
                    migraineBean.setDurationTime(cureJson.getString("DurationTime"));
                }

                // optInt gives 0 instead of throwing for non-numeric text; 0 reads as not in sleep.
                if(cureJson.has("StartInSleep") && cureJson.getString("StartInSleep").length() > 0){
                    migraineBean.setStartInSleep(cureJson.optInt("StartInSleep"));
                }
                if(cureJson.has("EndInSleep") && cureJson.getString("EndInSleep").length() > 0){
                    migraineBean.setEndInSleep(cureJson.optInt("EndInSleep"));
                }
                // The id in the detail response replaces the list id. It is also the key that the
                // duplicate check below queries.
                if(jsonObject.has("id"))
                    migraineBean.setYunID(""+jsonObject.getInt("id"));

                // Each remaining text field follows one rule: it is copied only when present and
                // non-empty, and otherwise keeps the value the new profile started with.
                if(cureJson.has("ClinicName") && cureJson.getString("ClinicName").length() > 0){
                    migraineBean.setClinicName(cureJson.getString("ClinicName"));
                }
                if(cureJson.has("ContactNumber") && cureJson.getString("ContactNumber").length() > 0){
                    migraineBean.setContactNumber(cureJson.getString("ContactNumber"));
                }
                if(cureJson.has("DoctorName") && cureJson.getString("DoctorName").length() > 0){
                    migraineBean.setDoctorName(cureJson.getString("DoctorName"));
                }
                // EndInSleep is read a second time with optInt, which also accepts a numeric
                // string and gives 0 otherwise. A non-zero value overwrites the one parsed above,
                // and 0 counts as unset.
                if(cureJson.has("EndInSleep") && cureJson.optInt("EndInSleep") != 0){
                    migraineBean.setEndInSleep(cureJson.optInt("EndInSleep"));
                }
                if(cureJson.has("LastMenstrualEndTime") && cureJson.getString("LastMenstrualEndTime").length() > 0){
                    migraineBean.setLastMenstrualEndTime(cureJson.getString("LastMenstrualEndTime"));
                }
                if(cureJson.has("LastMenstrualStartTime") && cureJson.getString("LastMenstrualStartTime").length() > 0){
                    migraineBean.setLastMenstrualStartTime(cureJson.getString("LastMenstrualStartTime"));
                }
                if(cureJson.has("PainOnset") && cureJson.getString("PainOnset").length() > 0){
                    migraineBean.setPainOnset(cureJson.getString("PainOnset"));
                }
                if(cureJson.has("SleepEndTime") && cureJson.getString("SleepEndTime").length() > 0){
                    migraineBean.setSleepEndTime(cureJson.getString("SleepEndTime"));
                }
                if(cureJson.has("SleepStartTime") && cureJson.getString("SleepStartTime").length() > 0){
                    migraineBean.setSleepStartTime(cureJson.getString("SleepStartTime"));
                }
                // StartInSleep gets the same second pass as EndInSleep. A non-zero optInt result
                // overwrites the value set earlier.
                if(cureJson.has("StartInSleep")  && cureJson.optInt("StartInSleep") != 0){
                    migraineBean.setStartInSleep(cureJson.optInt("StartInSleep"));
                }
                if(cureJson.has("Intensity")  && cureJson.getString("Intensity").length() > 0){
                    migraineBean.setIntensity(cureJson.getString("Intensity"));
                }
                if(cureJson.has("Weather")  && cureJson.getString("Weather").length() > 0){
                    migraineBean.setWeather(cureJson.getString("Weather"));
                }
                if(cureJson.has("Notes")  && cureJson.getString("Notes").length() > 0){
                    migraineBean.setNotes(cureJson.getString("Notes"));
                }
                if(cureJson.has("WorstSymptoms")  && cureJson.getString("WorstSymptoms").length() > 0){
                    migraineBean.setWorstSymptoms(cureJson.getString("WorstSymptoms"));
                }
                // getDouble throws on a non-numeric value, and then the whole record is not saved.
                // An exact 0 is taken as no location and leaves the field unset.
                if(cureJson.has("lat")  && cureJson.getDouble("lat") != 0){
                    migraineBean.setLat(cureJson.getDouble("lat"));
                }
                if(cureJson.has("lon")  && cureJson.getDouble("lon") != 0){
                    migraineBean.setLon(cureJson.getDouble("lon"));
                }

                // each step yields null when its section is missing or malformed, so the record is skipped
                migraineBean = setAttactType_layout(migraineBean,jsonObject);
                // Order matters here. setAura_layout writes MNum and setMedication_layout, run
                // later, overwrites it. A null from any step carries through the later ones,
                // because each of them either fails on the null profile inside its try or returns
                // it unchanged.
                migraineBean = setAura_layout(migraineBean,jsonObject);
                migraineBean = setMedication_layout(migraineBean,jsonObject);
                migraineBean = setPlace_layout(migraineBean,jsonObject);
                migraineBean = setReliefs_layout(migraineBean,jsonObject);
                migraineBean = setSymptioms_layout(migraineBean,jsonObject);
                migraineBean = setTriggers_layout(migraineBean,jsonObject);
                migraineBean = setAffectedActivities_layout(migraineBean,jsonObject);
                // Runs last because it reads the Medication_layout and Reliefs_layout JSON that
                // setMedication_layout and setReliefs_layout stored on the profile.
                migraineBean = setReliefsScore(migraineBean,jsonObject);


                // A record is inserted only when every section step returned a profile and no
                // stored row has its YunID. Otherwise nothing is written for it.
                if(migraineBean != null)
                {
                    MigraineProfileDao migraineProfileDao = daoSession.getMigraineProfileDao();
                    List<MigraineProfile> migraineProfiles = migraineProfileDao.queryBuilder().where(MigraineProfileDao.Properties.YunID.eq(migraineBean.getYunID())).list();
                    if(migraineProfiles == null ||migraineProfiles.size() == 0)
                        migraineProfileDao.insert(migraineBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advances after the catch, so one bad record does not stop the rest.
            queryMigraineHack++;
            updateMigraineHackDetail();
        }
    };

    /**
     * Builds the relief score list from the profile's clicked medications and reliefs and from the
     * USS scores. Unlike the other section steps, it never returns null for a non-null profile.
     * When nothing is collected or parsing fails, the profile comes back without score fields.
     */
    private MigraineProfile setReliefsScore(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> reliefsLayout = new ArrayList<>();
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_dark_room_rest,0,R.mipmap.dark_room_rest,R.mipmap.dark_room_resthl,1,context
        ,R.mipmap.dark_room_rest0,R.mipmap.dark_room_resthl1,R.mipmap.dark_room_resthl2,R.mipmap.dark_room_resthl3));
        reliefsLayout.add(new MigraineBean(R.string.migraine_profile_sleep,0,R.mipmap.sleep,R.mipmap.sleephl,2,context
                ,R.mipmap.sleep0,R.mipmap.sleephl1,R.mipmap.sleephl2,R.mipmap.sleephl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_yoga_meditate,0,R.mipmap.yoga,R.mipmap.yogahl,3,context
                ,R.mipmap.yoga0,R.mipmap.yogahl,R.mipmap.yogahl2,R.mipmap.yogahl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_stay_indoor,0,R.mipmap.stay_indoor,R.mipmap.stay_indoorhl,4,context
                ,R.mipmap.stay_indoor0,R.mipmap.stay_indoorhl1,R.mipmap.stay_indoorhl2,R.mipmap.stay_indoorhl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_ice_packs,0,R.mipmap.ice_packs,R.mipmap.ice_packshl,5,context
                ,R.mipmap.ice_packs0,R.mipmap.ice_packshl1,R.mipmap.ice_packshl2,R.mipmap.ice_packshl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_food,0,R.mipmap.food,R.mipmap.foodhl,6,context
                ,R.mipmap.food0,R.mipmap.foodhl1,R.mipmap.foodhl2,R.mipmap.foodhl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_caffeine,0,R.mipmap.caffeine1,R.mipmap.caffeine1hl,7,context
                ,R.mipmap.caffeine0,R.mipmap.caffeinehl1,R.mipmap.caffeinehl2,R.mipmap.caffeinehl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_hot_shower,0,R.mipmap.hot_shower,R.mipmap.cold_showerhl,8,context
                ,R.mipmap.hot_shower0,R.mipmap.hot_showerhl1,R.mipmap.hot_showerhl2,R.mipmap.hot_showerhl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_cold_shower,0,R.mipmap.cold_shower,R.mipmap.hot_showerhl,9,context
                ,R.mipmap.cold_shower0,R.mipmap.cold_showerhl1,R.mipmap.cold_showerhl2,R.mipmap.cold_showerhl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_drink_water,0,R.mipmap.drink_water,R.mipmap.drink_waterhl,10,context
                ,R.mipmap.drink_water0,R.mipmap.drink_waterhl1,R.mipmap.drink_waterhl2,R.mipmap.drink_waterhl3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_heat_pad,0,R.mipmap.heat_pad,R.mipmap.heat_padhl,11,context
                ,R.mipmap.heat_pad0,R.mipmap.heat_padhl1,R.mipmap.heat_padhl2,R.mipmap.heat_padhl3));

        reliefsLayout.add(new MigraineBean(R.string.profile_grid_1_nurtec_75,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,101,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_zomig_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,102,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_1_relpax_20,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,103,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_maxalt_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,104,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_paracetamol_500,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,105,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_topiramate_25,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,106,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_1_ibuprofen,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,107,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_sumatriptan_3,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,108,context
                ,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_aimovig_70,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,109,context
                ,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_ubrelvy_50,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,110,context
                ,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        reliefsLayout.add(new MigraineBean(R.string.app_name,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,111,context
                ,R.mipmap.user0,R.mipmap.userhl1,R.mipmap.userhl2,R.mipmap.userhl3));

        // Collected entries start unclicked. An entry becomes clicked again only when USS gives it
        // a score below.
        List<MigraineBean> symptioms_layout = new ArrayList<>();
        try {
            // Reads back the Gson JSON that setMedication_layout stored. If that layout is missing
            // or is not an array, the exception is caught and only reliefs are collected.
            JSONArray jsonArray = new JSONArray(migraineBean.getMedication_layout());
            for(int i = 0 ; i < jsonArray.length() ; i++)
            {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                // Only entries already clicked through the Upload_Medication ids are carried over.
                // If a key is absent, getInt throws and ends this loop, keeping the entries
                // gathered so far.
                if(jsonOb.getInt("isClick") != 0) {
                    MigraineBean tempBean = new MigraineBean();
                    tempBean.setHl_imageview(jsonOb.getInt("hl_imageview"));
                    tempBean.setImageView(jsonOb.getInt("imageView"));
                    tempBean.setIsClick(0);
                    // A nameID of 0 means the stored text name is used. Otherwise the name is
                    // looked up from string resources through context, so it follows the device's
                    // current locale rather than the stored text.
                    if (jsonOb.getInt("nameID") == 0) {
                        tempBean.setName(jsonOb.getString("name"));
                        tempBean.setMedicationName(tempBean.getName());
                    } else {
                        tempBean.setNameID(jsonOb.getInt("nameID"));
                        tempBean.setName(context.getResources().getString(tempBean.getNameID()));
                        tempBean.setMedicationName(tempBean.getName());
                    }
                    // updateId is the key that USS scores are matched on, for example 101 for the
                    // first medication entry built in setMedication_layout.
                    tempBean.setUpdateId(jsonOb.getInt("updateId"));
                    symptioms_layout.add(tempBean);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Collects from the Reliefs_layout JSON stored by setReliefs_layout. Built-in relief
            // ids 0 to 11 and medication ids 100 to 110 sit in one list without overlapping,
            // though custom ids from the two sections can coincide.
            JSONArray jsonArray = new JSONArray(migraineBean.getReliefs_layout());
            for(int i = 0 ; i < jsonArray.length() ; i++)
            {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                if(jsonOb.getInt("isClick") != 0) {
                    MigraineBean tempBean = new MigraineBean();
                    tempBean.setHl_imageview(jsonOb.getInt("hl_imageview"));
                    tempBean.setImageView(jsonOb.getInt("imageView"));
                    tempBean.setIsClick(0);
                    if (jsonOb.getInt("nameID") == 0) {
                        tempBean.setName(jsonOb.getString("name"));
                        tempBean.setMedicationName(tempBean.getName());
                    } else {
                        tempBean.setNameID(jsonOb.getInt("nameID"));
                        tempBean.setName(context.getResources().getString(tempBean.getNameID()));
                        tempBean.setMedicationName(tempBean.getName());
                    }
                    tempBean.setUpdateId(jsonOb.getInt("updateId"));
                    // The placeholder entries are skipped by comparing display names with the
                    // no-relief and no-medication strings. A custom entry that carries one of
                    // those names is skipped as well.
                    if(!(tempBean.getName().equals(context.getString(R.string.profile_grid_no_relief))||tempBean.getName().equals(context.getString(R.string.profile_grid_no_medication)))) {
                        symptioms_layout.add(tempBean);
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // recommendMedicine, like cure, is read as text and parsed. If it is missing, this
            // throws and the profile keeps no score fields.
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            // The parsed cure is not kept, but a missing or malformed cure still throws here and
            // skips all the scoring below.
            new JSONObject(jsonObject.getString("cure"));
            if(USSJsonArray.has("USS"))
            {
                // USS is a bracketed list of id;score pairs. For "[101;4,5;2]" the brackets are
                // dropped, and the comma split gives "101;4" and "5;2". Entry 101 then gets score
                // 4 and entry 5 gets score 2, and both are marked clicked. Ids that match no
                // collected entry are ignored. A pair without a semicolon or with a non-integer
                // part throws.
                String USS = USSJsonArray.getString("USS").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        for(int ii = 0; ii < symptioms_layout.size(); ii++)
                        {
                            if(symptioms_layout.get(ii).getUpdateId() == Integer.parseInt(USSID))
                            {
                                symptioms_layout.get(ii).setScroe(Integer.parseInt(USSName));
                                symptioms_layout.get(ii).setIsClick(1);
                                break;
                            }
                        }
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
                    String USSID = USSString[0];
                    String USSName = USSString[1];
                    for (int i = 0; i < symptioms_layout.size(); i++) {
                        if (symptioms_layout.get(i).getUpdateId() == Integer.parseInt(USSID)) {
                            symptioms_layout.get(i).setScroe(Integer.parseInt(USSName));
                            symptioms_layout.get(i).setIsClick(1);
                            break;
                        }
                    }
                }
            }
            // Skipped when nothing was collected, which leaves ReliefScale, ReliefScore_layout and
            // USS untouched.
            if(symptioms_layout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUSValues = "";
                String UUS = "";
                for(int i = 0;i < symptioms_layout.size(); i++)
                {
                    if(symptioms_layout.get(i).getIsClick() == 1) {
                        // Names of the scored entries are joined with " , ". Cutting the last
                        // three characters removes the trailing separator, so two scored names A
                        // and B give "A , B".
                        showName += symptioms_layout.get(i).getName() + " , ";
                        uploadID += symptioms_layout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";
                for(int i = 0;i < symptioms_layout.size(); i++)
                {
                    UUSValues = UUSValues + symptioms_layout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";


                for(int i = 0;i < symptioms_layout.size(); i++)
                {
                    if(symptioms_layout.get(i).getIsClick() == 1) {
                        // USS is rebuilt from the entries that matched, in list order, with
                        // medications before reliefs because they were collected first. The
                        // example above gives "[101;4,5;2]", and pairs whose id matched nothing
                        // are dropped.
                        UUS = UUS + symptioms_layout.get(i).getUpdateId() + ";" + symptioms_layout.get(i).getScroe()+ ",";
                    }
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";

                // The whole collected list, scored or not, is stored as JSON in
                // ReliefScore_layout.
                String UUIDValuesJsons = new Gson().toJson(symptioms_layout);
                DebugUtils.e("看看:"+showName+"----"+uploadID);
                migraineBean.setReliefScale(showName);
                migraineBean.setReliefScore_layout(UUIDValuesJsons);
                migraineBean.setUSS(UUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return migraineBean;
    }

    /**
     * Rebuilds the affected-activities section. A built-in grid is extended by custom entries from
     * UAA, narrowed and ordered by AffectedActivities_layout, and marked by the
     * Upload_AffectedActivities ids in cure. Returns null when recommendMedicine or cure is
     * missing or malformed, when an id is not an integer, or when no entry remains shown.
     */
    private MigraineProfile setAffectedActivities_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> symptioms_layout = new ArrayList<>();
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_no_affected,0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl,0,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_missed_work,0, R.mipmap.missed_work, R.mipmap.missed_workhl,1,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_slower_at_work,0, R.mipmap.slower_at_work, R.mipmap.slower_at_workhl_hl,2,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_missed_school,0, R.mipmap.missed_school, R.mipmap.missed_schoolhl,3,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_missed_social_activity,0, R.mipmap.missed_social_activity, R.mipmap.missed_social_activityhl,4,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_slower_at_home,0, R.mipmap.slower_at_home, R.mipmap.slower_at_homehl,5,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_missed_family_time,0, R.mipmap.missed_family_time, R.mipmap.missed_family_timehl,6,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_could_not_fall_asleep,0, R.mipmap.insomnia, R.mipmap.insomniahl,7,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_woke_up_during_sleep,0, R.mipmap.woke_up_during_sleep, R.mipmap.woke_up_during_sleephl,8,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_no_screen_phone,0, R.mipmap.no_screen, R.mipmap.no_screenhl,9,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_hard_to_concentrate,0, R.mipmap.hard_to_concentrate, R.mipmap.hard_to_concentratehl,10,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_others,0, R.mipmap.others, R.mipmap.othershl,11,context));

        try {
            // Both sections are read as text and parsed. If either is missing, getString throws
            // and the method returns null, so such a record is never saved.
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UAA lists custom activities as id;name pairs. "[12;Gym,13;Travel]" appends two
            // entries with ids 12 and 13 and the user-defined icons. A pair without a semicolon
            // throws, and the method returns null.
            if(USSJsonArray.has("UAA"))
            {
                String USS = USSJsonArray.getString("UAA").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        symptioms_layout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
                    String USSID = USSString[0];
                    String USSName = USSString[1];
                    MigraineBean migraineBeanTemp = new MigraineBean();
                    migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                    migraineBeanTemp.setName(USSName);
                    migraineBeanTemp.setMedicationName(USSName);
                    migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBeanTemp.setImageView(R.mipmap.user_defind);
                    symptioms_layout.add(migraineBeanTemp);
                }
            }

            // AffectedActivities_layout chooses which entries are shown and in what order.
            // "[3,0,12]" shows entries 3, 0 and custom 12 in that order. Unknown ids are dropped,
            // and empty pieces, such as the one from "[]", are skipped.
            List<MigraineBean> attLayout = new ArrayList<>();
            if(USSJsonArray.has("AffectedActivities_layout"))
            {
                String USS = USSJsonArray.getString("AffectedActivities_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < symptioms_layout.size(); ii++)
                            {
                                if(symptioms_layout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(symptioms_layout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < symptioms_layout.size(); i++) {
                        if (updateID == symptioms_layout.get(i).getUpdateId()) {
                            attLayout.add(symptioms_layout.get(i));
                            break;
                        }
                    }
                }
            }else{
                // Without the key every entry is shown. attLayout is then the same list object, so
                // the click marks below land on the full list.
                attLayout = symptioms_layout;
            }

            // Upload_AffectedActivities holds the chosen ids, for example "[1,5]". Each id sets
            // isClick on the first shown entry with that id, and ids that are not shown are
            // ignored.
            if(cureJsonArray.has("Upload_AffectedActivities"))
            {
                String showName =  cureJsonArray.getString("Upload_AffectedActivities");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            // An empty shown list, for example when every layout id is unknown, drops the whole
            // record by returning null.
            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        // Clicked names are joined with " , " and the final separator is trimmed.
                        // Clicks on 1 and 5 give two names joined once and the upload string
                        // "[1,5]".
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    // The layout string lists every shown id in shown order, for example
                    // "[3,0,12]". It is never empty here, because at least one entry is shown.
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Only ids above 11, the highest built-in id here, are written back as
                    // id;name. UAA therefore keeps just the custom entries, for example
                    // "[12;Gym]".
                    if(attLayout.get(i).getUpdateId()>11)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                // The shown entries, with their click marks, are stored as Gson JSON. This
                // replaces the plain id list the server sent with full entries.
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"--"+UUIDValuesJsons+"--"+uploadID);
                migraineBean.setAffectedActivities(showName);
                migraineBean.setAffectedActivities_layout(UUIDValuesJsons);
                migraineBean.setUpload_AffectedActivities(uploadID);
                migraineBean.setUpload_AffectedActivities_Layout(UUSValues);
                migraineBean.setUAA(UUS);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the triggers section from UT, Triggers_layout and Upload_Triggers with the same
     * steps and null rules as setAffectedActivities_layout. Built-in ids run from 0 to 31 but not
     * in list order: the lack-of-sleep entry sits fourth with id 31.
     */
    private MigraineProfile setTriggers_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> symptioms_layout = new ArrayList<>();
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_no_idea,0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl,0,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_stress,0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl,1,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_menorrhea,0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl,2,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_lack_of_sleep,0, R.mipmap.insomnia, R.mipmap.insomniahl,31,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_woke_up_2h_late,0, R.mipmap.woke_up_2h_late, R.mipmap.woke_up_2h_latehl,3,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_interrupted_sleep,0, R.mipmap.interrupted_sleep, R.mipmap.interrupted_aleephl,4,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_depressed_mood,0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl,5,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_anxiety,0, R.mipmap.anxiety, R.mipmap.anxietyhl,6,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_skipped_meal,0, R.mipmap.skipped_meal, R.mipmap.skipped_mealhl,7,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_very_variable_weather,0, R.mipmap.very_variable_weather, R.mipmap.very_variable_weatherhl,8,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_storm,0, R.mipmap.storm, R.mipmap.stormhl,9,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_humidity_above_80,0, R.mipmap.humidity_above, R.mipmap.humidity_above_hl,10,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_neck_pain,0, R.mipmap.neck_pain, R.mipmap.neck_painhl,11,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_alcohol,0, R.mipmap.alcohol, R.mipmap.alcoholhl,12,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_bright_sun_dehydration,0, R.mipmap.bright_sun, R.mipmap.bright_sunhl,13,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_caffeine,0, R.mipmap.caffeine1, R.mipmap.caffeine1hl,14,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_dehydration_to_smell,0, R.mipmap.dehydration, R.mipmap.dehydrationhl,15,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_processed_food,0, R.mipmap.processed_food, R.mipmap.processed_foodhl,16,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_allergy_reaction,0, R.mipmap.allergy_reaction, R.mipmap.allergy_reactionhl,17,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_odd_strong_smell,0, R.mipmap.odd_strong_smell, R.mipmap.odd_strong_smelhl,18,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_rebound_headache,0, R.mipmap.rebound_headache, R.mipmap.rebound_headachehl,19,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_sinus,0, R.mipmap.sinus, R.mipmap.sinushl,20,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_aged_cheese,0, R.mipmap.aged_cheese, R.mipmap.aged_cheesehl,21,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_chocolate,0, R.mipmap.chocolate, R.mipmap.chocolatehl,22,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_skipped_beta_blockers,0, R.mipmap.skipped_beta_blockers, R.mipmap.skipped_beta_blockershl,23,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_skipped_magnesium,0, R.mipmap.skipped_magnesium, R.mipmap.skipped_magnesiumhl,24,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_late_in_taking_preventative,0, R.mipmap.late_in_taking_preventative, R.mipmap.late_in_taking_preventative_hl,25,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_missed_daily_preventive,0, R.mipmap.missed_daily_preventive, R.mipmap.missed_daill_preventivehl,26,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_too_warm,0, R.mipmap.too_hot, R.mipmap.too_hot_hl,27,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_too_cold,0, R.mipmap.too_cold, R.mipmap.too_cold_hl,28,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_too_dry,0, R.mipmap.too_dry, R.mipmap.too_dry_hl,29,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_low_barometric_pressure,0, R.mipmap.low_barometric_pressure, R.mipmap.low_barometric_pressure_hl,30,context));

        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // Custom triggers in UT, for example "[32;Noise]", become entries with the
            // user-defined icons and are appended after the built-in ones.
            if(USSJsonArray.has("UT"))
            {
                    String USS = USSJsonArray.getString("UT").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        symptioms_layout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
                    String USSID = USSString[0];
                    String USSName = USSString[1];
                    MigraineBean migraineBeanTemp = new MigraineBean();
                migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                migraineBeanTemp.setName(USSName);
                migraineBeanTemp.setMedicationName(USSName);
                migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                migraineBeanTemp.setImageView(R.mipmap.user_defind);
                symptioms_layout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // Triggers_layout picks and orders the shown entries by id. For "[31,9]", the
            // lack-of-sleep entry comes before the storm entry.
            if(USSJsonArray.has("Triggers_layout"))
            {
                String USS = USSJsonArray.getString("Triggers_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < symptioms_layout.size(); ii++)
                            {
                                if(symptioms_layout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(symptioms_layout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < symptioms_layout.size(); i++) {
                        if (updateID == symptioms_layout.get(i).getUpdateId()) {
                            attLayout.add(symptioms_layout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = symptioms_layout;
            }
            // Each Upload_Triggers id marks one shown entry clicked. A non-integer piece throws,
            // and the record is dropped.
            if(cureJsonArray.has("Upload_Triggers"))
            {
                String showName =  cureJsonArray.getString("Upload_Triggers");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            // Returns null when no entry is shown, which keeps the record from being saved.
            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // The cut is 31, the highest built-in trigger id, so only custom triggers go
                    // back into UT.
                    if(attLayout.get(i).getUpdateId()>31)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"--"+UUIDValuesJsons+"--"+uploadID);
                // Triggers gets the clicked names, Upload_Triggers the clicked ids,
                // Upload_Triggers_Layout all shown ids, and Triggers_layout the Gson JSON of the
                // shown entries.
                migraineBean.setTriggers(showName);
                migraineBean.setTriggers_layout(UUIDValuesJsons);
                migraineBean.setUpload_Triggers(uploadID);
                migraineBean.setUpload_Triggers_Layout(UUSValues);
                migraineBean.setUT(UUS);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the symptoms section from US, Symptioms_layout and Upload_Symptioms in the way
     * setAffectedActivities_layout does. Built-in ids are 0 to 23, with the menorrhea entry placed
     * third but given id 23.
     */
    private MigraineProfile setSymptioms_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> symptioms_layout = new ArrayList<>();
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_none,0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl,0,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_pounding_pain,0, R.mipmap.pounding_pain, R.mipmap.pounding_painhl,1,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_menorrhea,0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl,23,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_pulsating_pain,0, R.mipmap.pulsating, R.mipmap.pulsatinghl,2,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_throbbing_pain,0, R.mipmap.throbbing_pain, R.mipmap.throbbing_painhl,3,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_worse_pain_if_moving,0, R.mipmap.worst_pain_if_moving, R.mipmap.worst_pain_if_movinghl,4,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_nausea,0, R.mipmap.nausea, R.mipmap.nauseahl,5,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_vomiting,0, R.mipmap.vomiting, R.mipmap.vomitinghl,6,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_sensitivity_to_light,0, R.mipmap.sensitivity_to_ligh, R.mipmap.sensitivity_to_lighthl,7,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_sensitivity_to_noise,0, R.mipmap.sensitivity_noise, R.mipmap.sensitivity_noisehl,8,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_neck_pain,0, R.mipmap.neck_pain, R.mipmap.neck_painhl,9,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_giddiness,0, R.mipmap.giddiness, R.mipmap.giddinesshl,10,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_nasal_congestion,0, R.mipmap.nasal_congestion, R.mipmap.nasal_congestionhl,11,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_insomnia,0, R.mipmap.insomnia, R.mipmap.insomniahl,12,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_depressed_mood,0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl,13,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_anxiety,0, R.mipmap.anxiety, R.mipmap.anxietyhl,14,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_sensitivity_to_smell,0, R.mipmap.sensitivity_to_smell, R.mipmap.sensitivity_to_smellhl,15,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_heat,0, R.mipmap.heat, R.mipmap.heathl,16,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_ringing_in_ears_tinnitus,0, R.mipmap.ainging_in_ears, R.mipmap.ainging_in_earshl,17,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_fatigue,0, R.mipmap.fatigue1, R.mipmap.fatigue1hl,18,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_blurred_vision,0, R.mipmap.blurred_vision, R.mipmap.blurred_visionhl,19,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_moody,0, R.mipmap.moody, R.mipmap.moodyhl,20,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_diarrhea,0, R.mipmap.diarrhea, R.mipmap.diarrheahl,21,context));
        symptioms_layout.add(new MigraineBean(R.string.profile_grid_confusion_light_headed,0, R.mipmap.confusion, R.mipmap.confusionhl,22,context));

        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // US holds custom symptoms as id;name pairs. "[24;Chills]" appends entry 24 with the
            // user-defined icons.
            if(USSJsonArray.has("US"))
            {
                String USS = USSJsonArray.getString("US").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        symptioms_layout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
            String USSID = USSString[0];
            String USSName = USSString[1];
            MigraineBean migraineBeanTemp = new MigraineBean();
            migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
            migraineBeanTemp.setName(USSName);
            migraineBeanTemp.setMedicationName(USSName);
            migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
            migraineBeanTemp.setImageView(R.mipmap.user_defind);
            symptioms_layout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // Symptioms_layout selects and orders the shown ids. An unknown id is skipped, so
            // "[1,99]" with no entry 99 shows only entry 1.
            if(USSJsonArray.has("Symptioms_layout"))
            {
                String USS = USSJsonArray.getString("Symptioms_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < symptioms_layout.size(); ii++)
                            {
                                if(symptioms_layout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(symptioms_layout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < symptioms_layout.size(); i++) {
                        if (updateID == symptioms_layout.get(i).getUpdateId()) {
                            attLayout.add(symptioms_layout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = symptioms_layout;
            }
            // Upload_Symptioms marks the reported symptoms clicked. "[5,6]" clicks the entries
            // with ids 5 and 6 if they are shown.
            if(cureJsonArray.has("Upload_Symptioms"))
            {
                String showName =  cureJsonArray.getString("Upload_Symptioms");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Ids above 23, the highest built-in symptom id, are the custom entries that
                    // are written back to US.
                    if(attLayout.get(i).getUpdateId()>23)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"--"+UUIDValuesJsons+"--"+uploadID);
                // Symptioms receives the clicked names for display, and Upload_Symptioms receives
                // the clicked ids, for example "[5,6]".
                migraineBean.setSymptioms(showName);
                migraineBean.setSymptioms_layout(UUIDValuesJsons);
                migraineBean.setUpload_Symptioms(uploadID);
                migraineBean.setUpload_Symptioms_Layout(UUSValues);
                migraineBean.setUS(UUS);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the reliefs section from UR, Reliefs_layout and Upload_Reliefs in the way
     * setAffectedActivities_layout does, with built-in ids 0 to 11 where 0 is the no-relief entry.
     * setReliefsScore reads its JSON back and drops that entry by name.
     */
    private MigraineProfile setReliefs_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> reliefsLayout = new ArrayList<>();
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_no_relief,0,R.mipmap.on_know_yet,R.mipmap.ont_know_yethl,0,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_dark_room_rest,0,R.mipmap.dark_room_rest,R.mipmap.dark_room_resthl,1,context));
        reliefsLayout.add(new MigraineBean(R.string.migraine_profile_sleep,0,R.mipmap.sleep,R.mipmap.sleephl,2,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_yoga_meditate,0,R.mipmap.yoga,R.mipmap.yogahl,3,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_stay_indoor,0,R.mipmap.stay_indoor,R.mipmap.stay_indoorhl,4,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_ice_packs,0,R.mipmap.ice_packs,R.mipmap.ice_packshl,5,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_food,0,R.mipmap.food,R.mipmap.foodhl,6,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_caffeine,0,R.mipmap.caffeine1,R.mipmap.caffeine1hl,7,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_hot_shower,0,R.mipmap.hot_shower,R.mipmap.cold_showerhl,8,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_cold_shower,0,R.mipmap.cold_shower,R.mipmap.hot_showerhl,9,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_drink_water,0,R.mipmap.drink_water,R.mipmap.drink_waterhl,10,context));
        reliefsLayout.add(new MigraineBean(R.string.profile_grid_heat_pad,0,R.mipmap.heat_pad,R.mipmap.heat_padhl,11,context));
        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UR appends custom reliefs. "[12;Massage,13;Tea]" adds entries 12 and 13.
            if(USSJsonArray.has("UR"))
            {
                String USS = USSJsonArray.getString("UR").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        reliefsLayout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
                    String USSID = USSString[0];
                    String USSName = USSString[1];
                    MigraineBean migraineBeanTemp = new MigraineBean();
                    migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                    migraineBeanTemp.setName(USSName);
                    migraineBeanTemp.setMedicationName(USSName);
                    migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBeanTemp.setImageView(R.mipmap.user_defind);

                    reliefsLayout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // Reliefs_layout narrows and orders the list. Without it, every built-in and custom
            // relief is shown.
            if(USSJsonArray.has("Reliefs_layout"))
            {
                String USS = USSJsonArray.getString("Reliefs_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < reliefsLayout.size(); ii++)
                            {
                                if(reliefsLayout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(reliefsLayout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < reliefsLayout.size(); i++) {
                        if (updateID == reliefsLayout.get(i).getUpdateId()) {
                            attLayout.add(reliefsLayout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = reliefsLayout;
            }
            // The reliefs clicked here are the ones setReliefsScore later picks up and can score
            // through USS.
            if(cureJsonArray.has("Upload_Reliefs"))
            {
                String showName =  cureJsonArray.getString("Upload_Reliefs");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Only custom reliefs, with ids above 11, are written back to UR.
                    if(attLayout.get(i).getUpdateId()>11)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"--"+UUIDValuesJsons+"--"+uploadID);
                // Reliefs gets the clicked names, Upload_Reliefs the clicked ids in brackets, and
                // Upload_Reliefs_Layout every shown id.
                migraineBean.setReliefs(showName);
                migraineBean.setReliefs_layout(UUIDValuesJsons);
                migraineBean.setUpload_Reliefs(uploadID);
                migraineBean.setUpload_Reliefs_Layout(UUSValues);
                migraineBean.setUR(UUS);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the place section from UP, Place_layout and Upload_Place in the way
     * setAffectedActivities_layout does. Built-in places have ids 0 to 5, and the clicked names
     * are stored as the profile's location.
     */
    private MigraineProfile setPlace_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> placeLayout = new ArrayList<>();
        placeLayout.add(new MigraineBean(R.string.profile_grid_home,0,R.mipmap.home,R.mipmap.homehl,0,context));
        placeLayout.add(new MigraineBean(R.string.profile_grid_work,0,R.mipmap.work,R.mipmap.workhl,1,context));
        placeLayout.add(new MigraineBean(R.string.profile_grid_school,0,R.mipmap.school,R.mipmap.schoolhl,2,context));
        placeLayout.add(new MigraineBean(R.string.profile_grid_in_transit_commuting,0,R.mipmap.in_transit,R.mipmap.in_transithl,3,context));
        placeLayout.add(new MigraineBean(R.string.profile_grid_bed_at_home,0,R.mipmap.bed,R.mipmap.bedhl,4,context));
        placeLayout.add(new MigraineBean(R.string.profile_grid_out,0,R.mipmap.out,R.mipmap.outhl,5,context));
        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UP appends custom places. "[6;Gym]" adds entry 6 with the user-defined icons.
            if(USSJsonArray.has("UP"))
            {
                String USS = USSJsonArray.getString("UP").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        placeLayout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
            String USSID = USSString[0];
            String USSName = USSString[1];
            MigraineBean migraineBeanTemp = new MigraineBean();
            migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
            migraineBeanTemp.setName(USSName);
            migraineBeanTemp.setMedicationName(USSName);
            migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
            migraineBeanTemp.setImageView(R.mipmap.user_defind);
            placeLayout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // With Place_layout "[0,6]", only the home entry and custom place 6 are shown, in that
            // order.
            if(USSJsonArray.has("Place_layout"))
            {
                String USS = USSJsonArray.getString("Place_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < placeLayout.size(); ii++)
                            {
                                if(placeLayout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(placeLayout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < placeLayout.size(); i++) {
                        if (updateID == placeLayout.get(i).getUpdateId()) {
                            attLayout.add(placeLayout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = placeLayout;
            }
            // Upload_Place "[1]" becomes "1" once the brackets are stripped. It has no comma, so
            // the single-id branch clicks the entry with id 1.
            if(cureJsonArray.has("Upload_Place"))
            {
                String showName =  cureJsonArray.getString("Upload_Place");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Ids above 5 are the custom places that go back into UP.
                    if(attLayout.get(i).getUpdateId()>5)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"----"+uploadID);
                // The clicked place names go to the location field, not to a field named after the
                // section.
                migraineBean.setLocation(showName);
                migraineBean.setPlace_layout(UUIDValuesJsons);
                migraineBean.setUpload_Place(uploadID);
                migraineBean.setUpload_Place_Layout(UUSValues);
                migraineBean.setUP(UUS);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the medication section from UM, Medication_layout and Upload_Medication in the way
     * setAffectedActivities_layout does, and then applies the doses in MNum. Built-in ids run from
     * 100, the no-medication entry, to 110, so custom medications use ids above 110.
     */
    private MigraineProfile setMedication_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        List<MigraineBean> medicationsLayout = new ArrayList<>();
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_no_medication,0,R.mipmap.on_know_yet,R.mipmap.ont_know_yethl,100,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_1_nurtec_75,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,101,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_zomig_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,102,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_1_relpax_20,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,103,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_maxalt_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,104,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_paracetamol_500,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,105,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_topiramate_25,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,106,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_1_ibuprofen,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,107,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_sumatriptan_3,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,108,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_aimovig_70,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,109,context));
        medicationsLayout.add(new MigraineBean(R.string.profile_grid_ubrelvy_50,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,110,context));
        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UM appends custom medications. "[111;Drops]" adds entry 111 with the user-defined
            // icons.
            if(USSJsonArray.has("UM"))
            {
                String USS = USSJsonArray.getString("UM").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        medicationsLayout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
            String USSID = USSString[0];
            String USSName = USSString[1];
            MigraineBean migraineBeanTemp = new MigraineBean();
            migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
            migraineBeanTemp.setName(USSName);
            migraineBeanTemp.setMedicationName(USSName);
            migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
            migraineBeanTemp.setImageView(R.mipmap.user_defind);
            medicationsLayout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // Medication_layout "[101,108]" shows only those two entries, in that order. An id
            // without a matching entry is skipped.
            if(USSJsonArray.has("Medication_layout"))
            {
                String USS = USSJsonArray.getString("Medication_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < medicationsLayout.size(); ii++)
                            {
                                if(medicationsLayout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(medicationsLayout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < medicationsLayout.size(); i++) {
                        if (updateID == medicationsLayout.get(i).getUpdateId()) {
                            attLayout.add(medicationsLayout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = medicationsLayout;
            }
            // Upload_Medication marks the medications taken. setReliefsScore later carries only
            // these clicked entries into the score list.
            if(cureJsonArray.has("Upload_Medication"))
            {
                String showName =  cureJsonArray.getString("Upload_Medication");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }

            // MNum holds "id;dose" pairs. For example, "[101;1.5,108;2]" sets dose 1.5 on entry
            // 101 and 2 on entry 108. Only shown entries are matched. A dose that is not a number
            // throws, and the method returns null. The doses end up in the stored layout JSON, and
            // the record's MNum is kept as it came.
            if(USSJsonArray.has("MNum"))
            {
                String UUS = USSJsonArray.getString("MNum").replace("[","").replace("]","");
                if(UUS.contains(",")) {
                    String[] USSStringValues = UUS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                       for(int ii = 0; ii < attLayout.size(); ii++)
                        {
                            if(attLayout.get(ii).getUpdateId() == Integer.parseInt(USSID))
                            {
                                attLayout.get(ii).setMedication(Double.parseDouble(USSName));
                                break;
                            }
                        }
                    }
                }else if(UUS.length() > 0){
                    // A lone pair such as "[108;2]" has no comma and is parsed here. An empty MNum
                    // sets no dose.
                    String[] USSString = UUS.split(";");
                    String USSID = USSString[0];
                    String USSName = USSString[1];
                    for(int i = 0; i < attLayout.size(); i++)
                    {
                        if(attLayout.get(i).getUpdateId() == Integer.parseInt(USSID))
                        {
                            attLayout.get(i).setMedication(Double.parseDouble(USSName));
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                // Builds the same strings as in the other sections: clicked names joined with " ,
                // ", clicked ids such as "[101,108]", and every shown id in order.
                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    UUSValues = UUSValues + attLayout.get(i).getUpdateId() +",";

                }
                UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";

                for(int i = 0;i < attLayout.size(); i++) {
                    // Ids above 110 are custom medications, and they go back into UM as id;name.
                    if(attLayout.get(i).getUpdateId()>110)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName+"----"+uploadID);
                migraineBean.setMedication(showName);
                migraineBean.setMedication_layout(UUIDValuesJsons);
                migraineBean.setUpload_Medication(uploadID);
                migraineBean.setUpload_Medication_Layout(UUSValues);
                migraineBean.setUM(UUS);
                // optString gives an empty string when MNum is absent, so a record without doses
                // clears the MNum that setAura_layout wrote.
                migraineBean.setMNum(USSJsonArray.optString("MNum"));
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the aura section. It follows the same rules as setAffectedActivities_layout, using
     * the keys UA, Aura_layout and Upload_Aura. It also writes MNum on the profile, which
     * setMedication_layout, run after it, replaces with the record's medication doses.
     */
    private MigraineProfile setAura_layout(MigraineProfile migraineBean, JSONObject jsonObject) {
        // Built-in aura ids are 0 to 16, with the menorrhea entry placed third but given id 16.
        List<MigraineBean> filteredAuraLayout = new ArrayList<>();

        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_no,0,R.mipmap.on_know_yet,R.mipmap.ont_know_yethl,0,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_weakness,0,R.mipmap.weakness,R.mipmap.weaknesshl,1,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_menorrhea,0,R.mipmap.last_menberay,R.mipmap.last_menberay_hl,16,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_fatigue_achiness,0,R.mipmap.fatigue1,R.mipmap.fatigue1hl,2,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_visual_disturbance,0,R.mipmap.visual_disturbance,R.mipmap.visual_disturbancehl,3,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_tingling_in_head,0,R.mipmap.tingling_in_head,R.mipmap.tingling_in_headhl,4,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_tingling_in_neck,0,R.mipmap.tingling_in_neck,R.mipmap.tingling_in_neckhl,5,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_tingling_ear_eye,0,R.mipmap.tingling_near_eye,R.mipmap.tingling_near_eyehl,6,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_yawning,0,R.mipmap.yawning,R.mipmap.yawninghl,7,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_muscle_stiffness,0,R.mipmap.muscle_stiffness,R.mipmap.muscle_stiffnesshl,8,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_irritability,0,R.mipmap.irritablity,R.mipmap.irritablityhl,9,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_headache,0,R.mipmap.headache,R.mipmap.headachehl,10,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_aura_only,0,R.mipmap.aura_only,R.mipmap.aura_onlyhl,11,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_prodrome_only,0,R.mipmap.prodrome_only,R.mipmap.prodrome_onlyhl,12,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_unusually_energetic,0,R.mipmap.unusually_energetic,R.mipmap.unusually_energetichl,13,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_unusually_depressed,0,R.mipmap.unusually_depressed,R.mipmap.unusually_depressedhl,14,context));
        filteredAuraLayout.add(new MigraineBean(R.string.profile_grid_anxiety,0,R.mipmap.anxiety,R.mipmap.anxietyhl,15,context));

        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UA appends custom aura entries, for example "[17;Numb lips]", using the user-defined
            // icons.
            if(USSJsonArray.has("UA"))
            {
                String USS = USSJsonArray.getString("UA").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        filteredAuraLayout.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
            String USSID = USSString[0];
            String USSName = USSString[1];
            MigraineBean migraineBeanTemp = new MigraineBean();
            migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
            migraineBeanTemp.setName(USSName);
            migraineBeanTemp.setMedicationName(USSName);
            migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
            migraineBeanTemp.setImageView(R.mipmap.user_defind);
            filteredAuraLayout.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // Aura_layout selects and orders the shown entries by id. Ids without an entry are
            // dropped.
            if(USSJsonArray.has("Aura_layout"))
            {
                String USS = USSJsonArray.getString("Aura_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < filteredAuraLayout.size(); ii++)
                            {
                                if(filteredAuraLayout.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(filteredAuraLayout.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")){
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < filteredAuraLayout.size(); i++) {
                        if (updateID == filteredAuraLayout.get(i).getUpdateId()) {
                            attLayout.add(filteredAuraLayout.get(i));
                            break;
                        }
                    }
                }
            }else{
                attLayout = filteredAuraLayout;
            }
            // Upload_Aura ids mark shown entries clicked. "[4,5]" clicks the entries with ids 4
            // and 5.
            if(cureJsonArray.has("Upload_Aura"))
            {
                String showName =  cureJsonArray.getString("Upload_Aura");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals("")) {
                            int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";
                // The local names differ from the other sections. symptioms collects the clicked
                // names, UUSValues the clicked ids and showName every shown id, and each one is
                // stored by the setter that matches its content.
                String symptioms = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        symptioms += attLayout.get(i).getName() + " , ";
                        UUSValues += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(symptioms.length() > 0)
                    symptioms = symptioms.substring(0,symptioms.length() - 3);
                if(UUSValues.length() > 0)
                    UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    showName = showName + attLayout.get(i).getUpdateId() +",";

                }
                showName = "["+showName.substring(0,showName.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Custom entries, with ids above 16, go back into UA under their medication
                    // name, which the UA parsing above set equal to the display name.
                    if(attLayout.get(i).getUpdateId()>16)
                        UUS = UUS + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getMedicationName() + ",";
                }
                if(UUS.length() > 0)
                    UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Builds id;value pairs from getMedication for each clicked entry, the same
                    // id;value shape that MNum holds elsewhere.
                    if(attLayout.get(i).getIsClick()== 1)
                        uploadID = uploadID + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getMedication() + ",";
                }
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";

                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+symptioms+"--"+UUIDValuesJsons+"--"+UUSValues);
                migraineBean.setAura(symptioms);
                migraineBean.setAura_layout(UUIDValuesJsons);
                migraineBean.setUpload_Aura(UUSValues);
                migraineBean.setUpload_Aura_Layout(showName);
                migraineBean.setUA(UUS);
                migraineBean.setMNum(uploadID);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineBean;
    }

    /**
     * Rebuilds the attack-type section from UAT, AttactType_layout and Upload_AttactType in the
     * way setAffectedActivities_layout does, with built-in ids 0 to 5. It runs first in the chain,
     * so a null here makes every later step return null too.
     */
    private MigraineProfile setAttactType_layout(MigraineProfile migraineProfile, JSONObject jsonObject) {
        List<MigraineBean> headerArray = new ArrayList<>();

        headerArray.add(new MigraineBean(R.string.profile_grid_do_not_know_yet,0,R.mipmap.on_know_yet,R.mipmap.ont_know_yethl,0,context));
        headerArray.add(new MigraineBean(R.string.profile_grid_migraine,0,R.mipmap.migraine,R.mipmap.migrainehl,1,context));
        headerArray.add(new MigraineBean(R.string.profile_grid_tension_type_headache,0,R.mipmap.tension_type_headache,R.mipmap.tension_type_headachehl,2,context));
        headerArray.add(new MigraineBean(R.string.profile_grid_cluster_headache,0,R.mipmap.cluster_headach,R.mipmap.cluster_headachehl,3,context));
        headerArray.add(new MigraineBean(R.string.profile_grid_postdrome,0,R.mipmap.postdrom,R.mipmap.postdromhl,4,context));
        headerArray.add(new MigraineBean(R.string.profile_grid_prodrome,0,R.mipmap.prodrome,R.mipmap.prodromehl,5,context));
        try {
            JSONObject USSJsonArray = new JSONObject(jsonObject.getString("recommendMedicine"));
            JSONObject cureJsonArray = new JSONObject(jsonObject.getString("cure"));
            // UAT appends custom attack types. "[6;Other]" adds entry 6 with the user-defined
            // icons.
            if(USSJsonArray.has("UAT"))
            {
                String USS = USSJsonArray.getString("UAT").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        String[] USSString = USSStringValues[i].split(";");
                        String USSID = USSString[0];
                        String USSName = USSString[1];
                        MigraineBean migraineBeanTemp = new MigraineBean();
                        migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
                        migraineBeanTemp.setName(USSName);
                        migraineBeanTemp.setMedicationName(USSName);
                        migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBeanTemp.setImageView(R.mipmap.user_defind);

                        headerArray.add(migraineBeanTemp);
                    }
                }else if(USS.contains(";")){
                    String[] USSString = USS.split(";");
            String USSID = USSString[0];
            String USSName = USSString[1];
            MigraineBean migraineBeanTemp = new MigraineBean();
            migraineBeanTemp.setUpdateId(Integer.parseInt(USSID));
            migraineBeanTemp.setName(USSName);
            migraineBeanTemp.setMedicationName(USSName);
            migraineBeanTemp.setHl_imageview(R.mipmap.user_defindhl);
            migraineBeanTemp.setImageView(R.mipmap.user_defind);
            headerArray.add(migraineBeanTemp);
                }
            }

            List<MigraineBean> attLayout = new ArrayList<>();
            // AttactType_layout narrows and orders the shown types. "[1,2]" shows only those two.
            if(USSJsonArray.has("AttactType_layout"))
            {
                String USS = USSJsonArray.getString("AttactType_layout").replace("[","").replace("]","");
                if(USS.contains(",")) {
                    String[] USSStringValues = USS.split(",");
                    for (int i = 0; i < USSStringValues.length; i++) {
                        if(!USSStringValues[i].equals(""))
                        {
                            int updateID = Integer.parseInt(USSStringValues[i]);
                            for(int ii = 0; ii < headerArray.size(); ii++)
                            {
                                if(headerArray.get(ii).getUpdateId() == updateID)
                                {
                                    attLayout.add(headerArray.get(ii));
                                    break;
                                }
                            }
                        }

                    }
                }else if(!USS.equals("")) {
                    int updateID = Integer.parseInt(USS);
                    for (int i = 0; i < headerArray.size(); i++) {
                        if (updateID == headerArray.get(i).getUpdateId()) {
                            attLayout.add(headerArray.get(i));
                            break;
                        }
                    }
                }
             }else{
                attLayout = headerArray;
            }
            // Upload_AttactType "[1]" clicks the entry with id 1 through the single-id branch.
            if(cureJsonArray.has("Upload_AttactType"))
            {
                String showName =  cureJsonArray.getString("Upload_AttactType");
                showName = showName.replace("[","").replace("]","");
                if(showName.contains(",")) {
                    String[] USSStringValues = showName.split(",");
                        for (int i = 0; i < USSStringValues.length; i++) {
                            if(!USSStringValues[i].equals("")) {
                                int updataID = Integer.parseInt(USSStringValues[i]);

                            for(int ii = 0; ii < attLayout.size(); ii++)
                            {
                                if(updataID == attLayout.get(ii).getUpdateId())
                                {
                                    attLayout.get(ii).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else if(!showName.equals("")){
                    int updataID = Integer.parseInt(showName);

                    for(int ii = 0; ii < attLayout.size(); ii++)
                    {
                        if(updataID == attLayout.get(ii).getUpdateId())
                        {
                            attLayout.get(ii).setIsClick(1);
                            break;
                        }
                    }
                }
            }


            if(attLayout.size() > 0)
            {
                String showName =  "";
                String uploadID = "";
                String UUS = "";
                String UUSValues = "";

                for(int i = 0;i < attLayout.size(); i++)
                {
                    if(attLayout.get(i).getIsClick() == 1) {
                        showName += attLayout.get(i).getName() + " , ";
                        uploadID += attLayout.get(i).getUpdateId() + ",";
                    }

                }
                if(showName.length() > 0)
                    showName = showName.substring(0,showName.length() - 3);
                if(uploadID.length() > 0)
                    uploadID = "["+uploadID.substring(0,uploadID.length() - 1)+"]";


                for(int i = 0;i < attLayout.size(); i++)
                {
                    // Here UUS gathers every shown id and UUSValues gathers the custom pairs, the
                    // reverse of most other sections. The setters below store each one under the
                    // matching field.
                    UUS = UUS + attLayout.get(i).getUpdateId() +",";

                }
                UUS = "["+UUS.substring(0,UUS.length() - 1)+"]";
                for(int i = 0;i < attLayout.size(); i++) {
                    // Ids above 5 are custom and return to UAT as id;name.
                    if(attLayout.get(i).getUpdateId()>5)
                        UUSValues = UUSValues + attLayout.get(i).getUpdateId() + ";" + attLayout.get(i).getName() + ",";
                    }
                if(UUSValues.length() > 0)
                    UUSValues = "["+UUSValues.substring(0,UUSValues.length() - 1)+"]";
                String UUIDValuesJsons = new Gson().toJson(attLayout);
                DebugUtils.e("看看:"+showName);
                migraineProfile.setAttactType(showName);
                migraineProfile.setAttactType_layout(UUIDValuesJsons);
                migraineProfile.setUpload_AttactType(uploadID);
                migraineProfile.setUpload_AttactType_Layout(UUS);
                migraineProfile.setUAT(UUSValues);
            }else
                return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return migraineProfile;
    }

    /**
     * Does nothing with the empty result. The end of the download is reported by the
     * ACTION_DOWNLOADOK broadcast instead.
     */
    @Override
    protected void onPostExecute(String s) {

    }

    /**
     * Stays empty because no step of the chain calls publishProgress.
     */
    @Override
    protected void onProgressUpdate(String... values) {

    }
}
