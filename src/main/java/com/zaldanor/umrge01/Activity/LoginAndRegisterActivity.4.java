package com.zaldanor.umrge01.Activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类用于登录注册
 */
public class LoginAndRegisterActivity extends BaseActivity {

    private int TpageNum = 0;

    private UserBean userBean;
    private List<SleepBean> sleepBeans = new ArrayList<>();
    private int querySleep = 0;
    
    private int queryMigraineHack = 0;
    private List<MigraineProfile> migraineProfiles = new ArrayList<>();

    /**
     * Diaries are fetched 20 per page. The page sent is TpageNum.
     */
    private void updateDiary() {
        DebugUtils.e("同步日志");
        String url = "https://api.service.example:443/1/upk/diarys/getUpkTreatmentDiaryList";
        OkHttpUtils
                .post().url(url)
                .addParams("userId", userBean.getUserID() + "")
                .addParams("access_token", userBean.getToken())
                .addParams("pageNum", TpageNum + "")
                .addParams("pageSize", "20")
                .build()
                .execute(DiaryListenre);
    }

    /**
     * This uses the user from getUser_2(), not the userBean field that updateDiary reads.
     */
    private void updateSleep() {
        String url = "https://api.service.example:443/1/health_record/course/by_diagnose";
        OkHttpUtils
                .post().url(url)
                .addParams("access_token", getUser_2().getToken())
                .addParams("memberId", getUser_2().getYunSleepID())
                .addParams("diagnose", "Sleep")
                .build()
                .execute(queryCourseSleepListener);
    }

    private void updateSleepDetail() {
        // Each call requests one entry at index querySleep. The index is not advanced here.
        if(querySleep < sleepBeans.size() ) {
            String url = "https://api.service.example:443/1/health_record/course/by_id";
            OkHttpUtils
                    .post().url(url)
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("id", sleepBeans.get(querySleep).getYunID())
                    .build()
                    .execute(updateSleepDetailListener);
        }else {
            // The migraine queries start only after the last sleep entry has been requested, so
            // the two chains run one after the other.
            updateMigraineHack();
        }
    }
    private void updateMigraineHack(){
        String url = "https://api.service.example:443/1/health_record/course/by_diagnose";
        OkHttpUtils
                .post().url(url)
                .addParams("access_token", getUser_2().getToken())
                .addParams("memberId", getUser_2().getYunMigraineID())
                .addParams("diagnose", "Migraine")
                .build()
                .execute(queryCoursePatientListener);
    }

    private void updateMigraineHackDetail() {
        // This works like updateSleepDetail: one request per call for the entry at
        // queryMigraineHack, and the finishing steps run once the index reaches the list size.
        if(queryMigraineHack < migraineProfiles.size() ) {
            String url = "https://api.service.example:443/1/health_record/course/by_id";
            OkHttpUtils
                    .post().url(url)
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("id", migraineProfiles.get(queryMigraineHack).getYunID())
                    .build()
                    .execute(updateMigraineHackDetailListener);
        }else {
            // Only the end of the migraine chain closes the progress dialog and leaves the screen.
            // An earlier failure that never reaches here leaves the dialog open.
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_login_successful));
            // The null check comes first because the weight is boxed and the comparison would
            // unbox it. A missing or non-positive weight sends the user to fill in their profile
            // instead of the main screen.
            if (getUser_2().getWeight()==null || getUser_2().getWeight() <=0) {
                startActivity(new Intent(this, UserProfileActivity.class));
            } else {
                startActivity(new Intent(this,MainActivity.class));
            }
            // The login screen is closed so that Back from the next screen does not return to it.
            finish();

        }
    }

    /**
     *绑定减轻因素的选项
     *
     * */
    private MigraineProfile setReliefsScore(MigraineProfile migraineProfile,JSONObject course){
        //绑定可以选择的减轻因素
        List<MigraineBean> selectReliefsBean = new ArrayList<>();
        //列出可选谱
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest,R.mipmap.dark_room_resthl, 1,this,R.mipmap.dark_room_rest0,R.mipmap.dark_room_resthl1,R.mipmap.dark_room_resthl2,R.mipmap.dark_room_resthl3));
        selectReliefsBean.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep,R.mipmap.sleephl, 2,this,R.mipmap.sleep0,R.mipmap.sleephl1,R.mipmap.sleephl2,R.mipmap.sleephl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga,R.mipmap.yogahl, 3,this,R.mipmap.yoga0,R.mipmap.yogahl,R.mipmap.yogahl2,R.mipmap.yogahl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor,R.mipmap.stay_indoorhl, 4,this,R.mipmap.stay_indoor0,R.mipmap.stay_indoorhl1,R.mipmap.stay_indoorhl2,R.mipmap.stay_indoorhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs,R.mipmap.ice_packshl, 5,this,R.mipmap.ice_packs0,R.mipmap.ice_packshl1,R.mipmap.ice_packshl2,R.mipmap.ice_packshl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food,R.mipmap.foodhl, 6,this,R.mipmap.food0,R.mipmap.foodhl1,R.mipmap.foodhl2,R.mipmap.foodhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_caffeine, 0,R.mipmap.caffeine1,R.mipmap.caffeine1hl, 7,this,R.mipmap.caffeine0,R.mipmap.caffeinehl1,R.mipmap.caffeinehl2,R.mipmap.caffeinehl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower,R.mipmap.cold_showerhl, 8,this,R.mipmap.hot_shower0,R.mipmap.hot_showerhl1,R.mipmap.hot_showerhl2,R.mipmap.hot_showerhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower,R.mipmap.hot_showerhl, 9,this,R.mipmap.cold_shower0,R.mipmap.cold_showerhl1,R.mipmap.cold_showerhl2,R.mipmap.cold_showerhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water,R.mipmap.drink_waterhl, 10,this,R.mipmap.drink_water0,R.mipmap.drink_waterhl1,R.mipmap.drink_waterhl2,R.mipmap.drink_waterhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad,R.mipmap.heat_padhl, 11,this,R.mipmap.heat_pad0,R.mipmap.heat_padhl1,R.mipmap.heat_padhl2,R.mipmap.heat_padhl3));
        //添加药物列表
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_nurtec_75,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,101,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_zomig_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,102,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_relpax_20,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,103,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_maxalt_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,104,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_paracetamol_500,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,105,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_topiramate_25,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,106,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_ibuprofen,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,107,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_sumatriptan_3,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,108,this,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_aimovig_70,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,109,this,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_ubrelvy_50,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,110,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.app_name,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,111,this,R.mipmap.user0,R.mipmap.userhl1,R.mipmap.userhl2,R.mipmap.userhl3));


        // clickList holds medication entries first, then relief entries, in stored order. Only
        // these are matched against USS and written back.
        List<MigraineBean> clickList = new ArrayList<>();

        //绑定用药记录
        try {
            JSONArray JA_ME = new JSONArray(migraineProfile.getMedication_layout());
            for (int i=0;i<JA_ME.length();i++){
                JSONObject jsonOBJ = JA_ME.getJSONObject(i);
                int isClick = jsonOBJ.getInt("isClick");
                // Only entries stored as selected in the layout are offered. Their isClick is then
                // reset, so USS alone decides which are selected now.
                if (isClick != 0){
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setHl_imageview(jsonOBJ.getInt("hl_imageview"));
                    migraineBean.setImageView(jsonOBJ.getInt("imageView"));
                    migraineBean.setIsClick(0);//默认不选择
                    // A nameID of 0 marks a custom entry whose text is stored in "name". Any other
                    // value is read as a string resource ID.
                    if (jsonOBJ.getInt("nameID")==0){
                        migraineBean.setName(jsonOBJ.getString("name"));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }else {
                        migraineBean.setNameID(jsonOBJ.getInt("nameID"));
                        migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }
                    migraineBean.setUpdateId(jsonOBJ.getInt("updateId"));
                    clickList.add(migraineBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绑定减轻因素的选项
        try {
            JSONArray JA_ME = new JSONArray(migraineProfile.getReliefs_layout());
            for (int i=0;i<JA_ME.length();i++){
                JSONObject jsonOBJ = JA_ME.getJSONObject(i);
                int isClick = jsonOBJ.getInt("isClick");
                if (isClick != 0){
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setHl_imageview(jsonOBJ.getInt("hl_imageview"));
                    migraineBean.setImageView(jsonOBJ.getInt("imageView"));
                    migraineBean.setIsClick(0);//默认不选择
                    if (jsonOBJ.getInt("nameID")==0){
                        migraineBean.setName(jsonOBJ.getString("name"));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }else {
                        migraineBean.setNameID(jsonOBJ.getInt("nameID"));
                        migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }
                    migraineBean.setUpdateId(jsonOBJ.getInt("updateId"));
                    // The "no relief" and "no medication" choices are compared by their localized
                    // text and never enter clickList.
                    if (!migraineBean.getName().equals(getString(R.string.profile_grid_no_relief))&&!migraineBean.getName().equals(getString(R.string.profile_grid_no_medication))) {
                        clickList.add(migraineBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新上告的数据
        //recommendMedicine的USS字段
        try {
            // Both objects must parse, and every USS entry must hold "id;score" with integer
            // parts. Otherwise the catch below returns the profile without reliefScale,
            // reliefScore_layout or USS set. Scores already marked live only on the local
            // clickList and are discarded.
            JSONObject recommendMedicine = new JSONObject(course.getString("recommendMedicine"));
            // cure必须能解析，否则不更新
            JSONObject cure = new JSONObject(course.getString("cure")) ;
            // USS is a bracketed, comma-separated list of "updateId;score" pairs. For example
            // "[101;3,5;2]" loses its brackets, becomes "101;3" and "5;2", and gives score 3 to
            // the entry with updateId 101.
            if (recommendMedicine.has("USS")) {
                String USS = recommendMedicine
                        .getString("USS")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        String[] dataScore = data[i].split(";");
                        String updateID = dataScore[0];
                        String scroe = dataScore[1];
                        // Only the first entry with a matching updateId is scored and selected.
                        // IDs not present in clickList are ignored.
                        for (int j=0;j<clickList.size();j++){
                            if (clickList.get(j).getUpdateId() == Integer.parseInt(updateID)){
                                clickList.get(j).setScroe(Integer.parseInt(scroe));
                                clickList.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                } else if (USS.contains(";")) {
                    data = USS.split(";");
                    String updateID = data[0];
                    String scroe = data[1];
                    for (int i=0;i<clickList.size();i++){
                        if (clickList.get(i).getUpdateId() == Integer.parseInt(updateID)){
                            clickList.get(i).setScroe(Integer.parseInt(scroe));
                            clickList.get(i).setIsClick(1);
                            break;
                        }
                    }
                }
            }

            // With nothing to score, the profile is returned unchanged.
            if (clickList.size()>0){
                String str = "";
                String USS = "";
                String USS_string = "";
                String USS_string_set = "";
                for (int i=0;i<clickList.size();i++){
                    if (clickList.get(i).getIsClick() == 1){
                        USS += clickList.get(i).getName()+" , ";
                        USS_string += clickList.get(i).getUpdateId()+",";
                    }
                }
                // Names are joined with " , ", and the last three characters drop the trailing
                // separator. For example "Ice packs , Food , " becomes "Ice packs , Food".
                if (USS.length()>0){
                    USS = USS.substring(0,USS.length()-3);
                }
                if (USS_string.length()>0){
                    USS_string = "["+USS_string.substring(0,USS_string.length()-1)+"]";
                }
                for (int i=0;i<clickList.size();i++){
                    str += clickList.get(i).getUpdateId() +",";
                }
                str = "["+str.substring(0,str.length()-1)+"]";
                for (int i=0;i<clickList.size();i++){
                    if (clickList.get(i).getIsClick() == 1) {
                        // This uses the same "id;score" format that was parsed above, so a later
                        // read restores the same scores.
                        USS_string_set += clickList.get(i).getUpdateId() + ";" + clickList.get(i).getScroe() + ",";
                    }
                }
                if (USS_string_set.length()>0){
                    USS_string_set = "["+USS_string_set.substring(0,USS_string_set.length()-1)+"]";
                }
                // The layout keeps every entry, selected or not, together with its isClick flag
                // and score.
                String reliefs_layout = new Gson().toJson(clickList);
                DebugUtils.e("看看:"+USS+"----"+USS_string);
                migraineProfile.setReliefScale(USS);
                migraineProfile.setReliefScore_layout(reliefs_layout);
                migraineProfile.setUSS(USS_string_set);
                return migraineProfile;
            }else {
                return migraineProfile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return migraineProfile;

        }
    }

    /**
     *绑定AffectedActivities_layout
     *
     * */
    private MigraineProfile setAffectedActivities_layout(MigraineProfile migraineProfile,JSONObject course){
        //绑定可以选择的受影响的活动
        List<MigraineBean> selectAffectedActivities = new ArrayList<>();
        //列出可选谱
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_no_affected, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_work, 0, R.mipmap.missed_work, R.mipmap.missed_workhl, 1,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_slower_at_work, 0, R.mipmap.slower_at_work, R.mipmap.slower_at_workhl_hl,2,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_school, 0, R.mipmap.missed_school, R.mipmap.missed_schoolhl, 3,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_social_activity, 0, R.mipmap.missed_social_activity, R.mipmap.missed_social_activityhl,4,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_slower_at_home, 0, R.mipmap.slower_at_home, R.mipmap.slower_at_homehl, 5,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_family_time, 0, R.mipmap.missed_family_time, R.mipmap.missed_family_timehl, 6,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_could_not_fall_asleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl,7,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_woke_up_during_sleep, 0, R.mipmap.woke_up_during_sleep, R.mipmap.woke_up_during_sleephl, 8,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_no_screen_phone, 0, R.mipmap.no_screen, R.mipmap.no_screenhl, 9,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_hard_to_concentrate, 0, R.mipmap.hard_to_concentrate, R.mipmap.hard_to_concentratehl,10,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_others, 0, R.mipmap.others, R.mipmap.othershl, 11,this));
        //更新上告的数据
        //自定义受影响的活动UAA
        try {
            // As in setReliefsScore, both recommendMedicine and cure must parse, or the catch
            // returns null.
            JSONObject recommendMedicine = new JSONObject(course.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(course.getString("cure")) ;
            // UAA holds user-defined activities as "id;name" pairs. They are appended after the
            // twelve built-in options with the custom icons, and the name is used as both name and
            // medicationName.
            if (recommendMedicine.has("UAA")) {
                String USS = recommendMedicine
                        .getString("UAA")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        String[] dataScore = data[i].split(";");
                        String updateID = dataScore[0];
                        String scroe = dataScore[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(updateID));
                        migraineBean.setName(scroe);
                        migraineBean.setMedicationName(scroe);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        selectAffectedActivities.add(migraineBean);
                    }
                } else if (USS.contains(";")) {
                    data = USS.split(";");
                    String updateID = data[0];
                    String scroe = data[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(updateID));
                    migraineBean.setName(scroe);
                    migraineBean.setMedicationName(scroe);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    selectAffectedActivities.add(migraineBean);
                }
            }

            //更新预设的数据
            List<MigraineBean> AffectedActivities = new ArrayList<>();
            //绑定预设的受影响的活动内容
            if (recommendMedicine.has("AffectedActivities_layout")) {
                String AAs = recommendMedicine
                        .getString("AffectedActivities_layout")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (AAs.contains(",")) {
                    data = AAs.split(",");
                    for (int i = 0; i < data.length; i++) {
                        if (!data[i].equals("")) {
                            // The IDs are parsed as they stand, so a space around a number throws
                            // and the method returns null.
                            int updateID = Integer.parseInt(data[i]);
                            for (int j=0;j<selectAffectedActivities.size();j++){
                                if (updateID == selectAffectedActivities.get(j).getUpdateId()){
                                    AffectedActivities.add(selectAffectedActivities.get(j));
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!AAs.equals("")) {
                        int updateID = Integer.parseInt(AAs);
                        for (int j=0;j<selectAffectedActivities.size();j++){
                            if (updateID == selectAffectedActivities.get(j).getUpdateId()){
                                AffectedActivities.add(selectAffectedActivities.get(j));
                                break;
                            }
                        }
                    }
                }
            }else {
                // Without a layout list every option is shown. This is the same list object, not a
                // copy.
                AffectedActivities = selectAffectedActivities;
            }

            // Only IDs among the shown activities are marked selected. Any other ID is ignored.
            if (cure.has("Upload_AffectedActivities")) {
                String USS = cure
                        .getString("Upload_AffectedActivities")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        if (!data[i].equals("")) {
                            int updateID = Integer.parseInt(data[i]);
                            for (int j=0;j<AffectedActivities.size();j++){
                                if (updateID == AffectedActivities.get(j).getUpdateId()){
                                    AffectedActivities.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!USS.equals("")) {
                        int updateID = Integer.parseInt(USS);
                        for (int j=0;j<AffectedActivities.size();j++){
                            if (updateID == AffectedActivities.get(j).getUpdateId()){
                                AffectedActivities.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // Unlike setReliefsScore, this method returns null when no activity is shown and also
            // when any step above throws, so callers must check for null before using the result.
            if (AffectedActivities.size()>0){
                String str = "";
                String USS = "";
                String USS_string = "";
                String USS_string_set = "";
                for (int i=0;i<AffectedActivities.size();i++){
                    if (AffectedActivities.get(i).getIsClick()==1) {
                        USS += AffectedActivities.get(i).getName() + " , ";
                        USS_string += AffectedActivities.get(i).getUpdateId() + ",";
                    }
                }
                if (USS.length()>0){
                    USS = USS.substring(0,USS.length()-3);
                }
                if (USS_string.length()>0){
                    USS_string = "["+USS_string.substring(0,USS_string.length()-1)+"]";
                }
                for (int i=0;i<AffectedActivities.size();i++){
                    str += AffectedActivities.get(i).getUpdateId() +",";
                }
                // The layout is written back as every shown ID in order. The selected IDs alone go
                // to Upload_AffectedActivities, e.g. "[1,3]".
                str = "["+str.substring(0,str.length()-1)+"]";
                for (int i=0;i<AffectedActivities.size();i++){
                  // Only IDs above 11 are written back to UAA, because 0 to 11 are the built-in
                  // options. Custom entries go back in the same "id;name" form they were read in,
                  // e.g. "[12;Gardening]". A custom entry that the layout filter left out is
                  // dropped from UAA here.
                  if (AffectedActivities.get(i).getUpdateId() >11) {
                      USS_string_set += AffectedActivities.get(i).getUpdateId() + ";" + AffectedActivities.get(i).getName() + ",";
                  }
                }
                if (USS_string_set.length()>0){
                    USS_string_set = "["+USS_string_set.substring(0,USS_string_set.length()-1)+"]";
                }
                String AffectedActivities_layout = new Gson().toJson(AffectedActivities);
                DebugUtils.e("看看:"+USS+"--"+AffectedActivities_layout+"--"+USS_string);
                migraineProfile.setAffectedActivities(USS);
                migraineProfile.setAffectedActivities_layout(AffectedActivities_layout);
                migraineProfile.setUpload_AffectedActivities(USS_string);
                migraineProfile.setUpload_AffectedActivities_Layout(str);
                migraineProfile.setUAA(USS_string_set);
                return migraineProfile;
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
