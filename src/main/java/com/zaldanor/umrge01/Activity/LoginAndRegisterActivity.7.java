package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the login and register pages. It also rebuilds migraine profile fields from
 * server JSON and creates five fixed health-record profiles one after another.
 */
public class LoginAndRegisterActivity extends BaseActivity {

    /**加载的UI断页面*/
    private List<Fragment> fragmentlist;

    /**界面的标题*/
    private List<String> list_title;

    /**
     * All five start true, so the first createProfile call schedules message 18.
     */
    private boolean isCreateSystem = true;
    private boolean isCreateWeather =true;
    private boolean isCreateReport = true;
    private boolean isCreateMigraine = true;
    private boolean isCreateSleep = true;

    private FragmentSendData LoginSendData;
    private FragmentSendData RegisterData;
    private UserBean userBean;
    /**
     * Incremented before each create request, so the first request sends userId 1, the next 2, and
     * so on for as long as the activity lives.
     */
    private int createID = 0;

    /**
     * Builds the aura grid and writes six fields into migraineProfile, returning that same object.
     * It returns null when no entry survives the layout filter, or when anything in the try block
     * throws, such as a missing key, a non-numeric id or an entry without ";".
     */
    private MigraineProfile setAura_layout(MigraineProfile migraineProfile, JSONObject object) {

        List<MigraineBean> list = new ArrayList<>();

        // The fifth argument is the update id that every lookup below matches on. List position
        // does not matter; menorrhea is third in the list but has id 16, the highest built-in id.
        list.add(new MigraineBean(R.string.profile_grid_no, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_weakness, 0, R.mipmap.weakness, R.mipmap.weaknesshl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 16, this));
        list.add(new MigraineBean(R.string.profile_grid_fatigue_achiness, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_visual_disturbance, 0, R.mipmap.visual_disturbance, R.mipmap.visual_disturbancehl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_head, 0, R.mipmap.tingling_in_head, R.mipmap.tingling_in_headhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_neck, 0, R.mipmap.tingling_in_neck, R.mipmap.tingling_in_neckhl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_ear_eye, 0, R.mipmap.tingling_near_eye, R.mipmap.tingling_near_eyehl, 6, this));
        list.add(new MigraineBean(R.string.profile_grid_yawning, 0, R.mipmap.yawning, R.mipmap.yawninghl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_muscle_stiffness, 0, R.mipmap.muscle_stiffness, R.mipmap.muscle_stiffnesshl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_irritability, 0, R.mipmap.irritablity, R.mipmap.irritablityhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_headache, 0, R.mipmap.headache, R.mipmap.headachehl, 10, this));
        list.add(new MigraineBean(R.string.profile_grid_aura_only, 0, R.mipmap.aura_only, R.mipmap.aura_onlyhl, 11, this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome_only, 0, R.mipmap.prodrome_only, R.mipmap.prodrome_onlyhl, 12, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_energetic, 0, R.mipmap.unusually_energetic, R.mipmap.unusually_energetichl, 13, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_depressed, 0, R.mipmap.unusually_depressed, R.mipmap.unusually_depressedhl, 14, this));
        list.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 15, this));


        try {
            // Both values are JSON held as strings inside object, so each is parsed a second time.
            // A missing key throws, and the catch turns that into null.
            JSONObject recommendMedicine = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));

            if (recommendMedicine.has("UA")) {
                /**描述*/
                String UA = recommendMedicine.getString("UA").replace("[", "").replace("]", "");
                // After the brackets are stripped, "[17;Foo]" becomes "17;Foo" and
                // "[17;Foo,18;Bar]" becomes "17;Foo,18;Bar". Entries must have no spaces around
                // "," or ";", since parseInt gets the raw piece.
                if (UA.contains(",")) {

                    String[] split = UA.split(",");
                    for (int i = 0; i < split.length; i++) {

                        String[] split2 = split[i].split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);

                    }

                } else {

                    // A single entry without ";" adds nothing, and an empty UA string adds nothing
                    // either.
                    if (UA.contains(";")) {
                        String[] split2 = UA.split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);
                    }

                }

            }



            /**描述*/
            List<MigraineBean> list_descration = new ArrayList<>();

            if (recommendMedicine.has("Aura_layout")) {
                String aoura_layout = recommendMedicine.getString("Aura_layout").replace("[", "").replace("]", "");
                if (aoura_layout.contains(",")) {

                    String[] split = aoura_layout.split(",");
                    for (int i = 0; i < split.length; i++) {
                        // Empty pieces from input like "1,,2" are skipped. Java's split already
                        // drops trailing empty pieces.
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            // Only the first bean with a matching id is taken. A duplicated id in
                            // the layout string adds the same bean object twice, and it then
                            // appears twice in Upload_Aura_Layout.
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                if (id == list.get(i1).getUpdateId()) {
                                    list_descration.add(list.get(i1));
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!aoura_layout.equals("")) {
                        int id = Integer.parseInt(aoura_layout);
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (id == list.get(i1).getUpdateId()) {
                                list_descration.add(list.get(i1));
                                break;
                            }
                        }
                    }

                }

            } else {
                // With no layout key, every built-in and custom entry is used. This reuses the
                // same list object and does not copy it.
                list_descration = list;
            }

            if (cure.has("Upload_Aura")) {
                String auraUpload = cure.getString("Upload_Aura").replace("[", "").replace("]", "");
                if (auraUpload.contains(",")) {
                    String[] split = auraUpload.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list_descration.size(); i1++) {
                                if (id == list_descration.get(i1).getUpdateId()) {
                                    // Marks an entry as selected. Ids in Upload_Aura that are not
                                    // in the filtered list are ignored.
                                    list_descration.get(i1).setIsClick(1);
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!auraUpload.equals("")) {
                        int id = Integer.parseInt(auraUpload);
                        for (int i = 0; i < list_descration.size(); i++) {
                            if (id == list_descration.get(i).getUpdateId()) {
                                list_descration.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }

                }
            }


            if (list_descration.size() > 0) {
                /**
                 * Upload_Aura [id,id,...]
                 * Upload_Aura_Layout [id,id,...]
                 * UA [id;medicationName,...]
                 * MNum [id;medication,...]
                 * */
                String mnum;
                String ua;
                String str = "";
                String id_str = "";
                String medication = "";
                String descrate = "";

                String cure_u = "";

                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        str = str + list_descration.get(i).getName() + " , ";

                        id_str = id_str + list_descration.get(i).getUpdateId() + ",";

                    }
                }
                // Each name was followed by " , ", so the last three characters are cut: "A , B ,
                // " becomes "A , B". With nothing selected the Aura text stays "".
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 3);
                }

                // With nothing selected, Upload_Aura stays "" rather than "[]".
                if (id_str.length() > 0) {
                    id_str = id_str.substring(0, id_str.length() - 1).toString();//去掉最后一个“，”
                    id_str = "[" + id_str + "]";
                }

                for (int i = 0; i < list_descration.size(); i++) {
                    cure_u += list_descration.get(i).getUpdateId() + ",";

                }
                // This cannot be empty because list_descration.size() > 0 was checked above. Ids
                // 3, 17 give "3,17," and then "[3,17]". Unlike Upload_Aura, this lists every shown
                // entry, not only the selected ones.
                cure_u = cure_u.substring(0, cure_u.length() - 1).toString();//去掉最后一个“，”
                cure_u = "[" + cure_u + "]";


                for (int i = 0; i < list_descration.size(); i++) {
                    // Built-in ids are 0..16, so only entries added from UA are written back into
                    // UA, e.g. "[17;Foo,18;Bar]".
                    if (list_descration.get(i).getUpdateId() > 16) {
                        descrate = descrate + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getMedicationName() + ",";
                    }

                }

                // UA stays "" when there are no custom entries. The same holds for MNum below when
                // nothing is selected.
                if (descrate.length() > 0) {
                    descrate = "[" + descrate.substring(0, descrate.length() - 1) + "]";
                }

                // MNum holds "id;getMedication()" for selected entries only. Note it uses
                // getMedication, not getMedicationName.
                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        medication = medication + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getMedication() + ",";
                    }
                }
                mnum = medication;
                ua = descrate;
                if (mnum.length() > 0) {
                    mnum = mnum.substring(0, mnum.length() - 1).toString();//去掉最后一个“，”
                    mnum = "[" + mnum + "]";
                }

                // Aura_layout stores the whole filtered list as Gson JSON, including each bean's
                // click state.
                String a = new Gson().toJson(list_descration);

                DebugUtils.e("看看:" + str + "--" + a + "--" + id_str);
                String autzUpdate = id_str;


                migraineProfile.setAura(str);
                migraineProfile.setAura_layout(a);
                migraineProfile.setUpload_Aura(autzUpdate);
                migraineProfile.setUpload_Aura_Layout(cure_u);
                migraineProfile.setUA(ua);
                migraineProfile.setMNum(mnum);


                return migraineProfile;
            } else {
                return null;
            }

        } catch (Exception i) {
            i.printStackTrace();
            return null;
        }
    }



    /**
     * Same flow as setAura_layout for attack types: built-in ids 0..5, custom entries from UAT,
     * filter by AttactType_layout, selection from Upload_AttactType. It writes five fields and no
     * MNum, and returns null on an empty result or any exception.
     */
    private MigraineProfile setAttactType_layout(MigraineProfile migraineProfile, JSONObject object) {

        List<MigraineBean> list = new ArrayList<>();

        list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_postdrome, 0, R.mipmap.postdrom, R.mipmap.postdromhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl, 5, this));

        try {
            JSONObject recommendMedicine = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));

            if (recommendMedicine.has("UAT")) {
                /**描述*/
                String UAT = recommendMedicine.getString("UAT").replace("[", "").replace("]", "");
                if (UAT.contains(",")) {

                    String[] split = UAT.split(",");
                    for (int i = 0; i < split.length; i++) {

                        String[] split2 = split[i].split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        list.add(migraineBean);
                    }

                } else {
                    if (UAT.contains(";")) {
                        String[] split2 = UAT.split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);
                    }
                }

            }

            /**描述*/
            List<MigraineBean> list_descration = new ArrayList<>();


            if (recommendMedicine.has("AttactType_layout")) {
                String attacType_layout = recommendMedicine.getString("AttactType_layout").replace("[", "").replace("]", "");
                if (attacType_layout.contains(",")) {

                    String[] split = attacType_layout.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                if (id == list.get(i1).getUpdateId()) {
                                    list_descration.add(list.get(i1));
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!attacType_layout.equals("")) {
                        int id = Integer.parseInt(attacType_layout);
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (id == list.get(i1).getUpdateId()) {
                                list_descration.add(list.get(i1));
                                break;
                            }
                        }
                    }

                }

            } else {
                list_descration = list;
            }

            if (cure.has("Upload_AttactType")) {
                String attaUpload = cure.getString("Upload_AttactType").replace("[", "").replace("]", "");
                if (attaUpload.contains(",")) {
                    String[] split = attaUpload.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list_descration.size(); i1++) {
                                if (id == list_descration.get(i1).getUpdateId()) {
                                    list_descration.get(i1).setIsClick(1);
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!attaUpload.equals("")) {
                        int id = Integer.parseInt(attaUpload);
                        for (int i = 0; i < list_descration.size(); i++) {
                            if (id == list_descration.get(i).getUpdateId()) {
                                list_descration.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }

                }
            }

            // Same string building as the aura branch: names joined by " , ", selected ids as
            // "[..]", all shown ids as "[..]", and custom entries as "[id;name,..]".
            if (list_descration.size() > 0) {
                String str = "";
                String id_str = "";
                String cure_u = "";
                String descrate = "";

                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        str = str + list_descration.get(i).getName() + " , ";
                        id_str = id_str + list_descration.get(i).getUpdateId() + ",";

                    }
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 3);
                }

                if (id_str.length() > 0) {

                    id_str = id_str.substring(0, id_str.length() - 1).toString();//去掉最后一个“，”
                    id_str = "[" + id_str + "]";
                }

                for (int i = 0; i < list_descration.size(); i++) {
                    cure_u += list_descration.get(i).getUpdateId() + ",";

                }
                cure_u = cure_u.substring(0, cure_u.length() - 1).toString();//去掉最后一个“，”
                cure_u = "[" + cure_u + "]";


                for (int i = 0; i < list_descration.size(); i++) {
                    // Built-in attack ids are 0..5, so only UAT entries are written back. For them
                    // name and medication name hold the same text, so getName gives the same
                    // result as in UA.
                    if (list_descration.get(i).getUpdateId() > 5) {
                        descrate = descrate + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getName() + ",";
                    }

                }

                if (descrate.length() > 0) {
                    descrate = "[" + descrate.substring(0, descrate.length() - 1) + "]";
                }

                String a = new Gson().toJson(list_descration);

                DebugUtils.e("看看:" + str);
                String autzUpdate = id_str;

                migraineProfile.setAttactType(str);
                migraineProfile.setAttactType_layout(a);
                migraineProfile.setUpload_AttactType(autzUpdate);
                migraineProfile.setUpload_AttactType_Layout(cure_u);

                migraineProfile.setUAT(descrate);
                return migraineProfile;
            } else {
                return null;
            }

        } catch (Exception i) {
            i.printStackTrace();
            return null;
        }

    }


    /**
     * 按用户ID获取健康档案患者
     */
    private void getUserPatients() {
        // Result handling is done in downloadPatietsListener. This sends userId and access_token
        // from getUser_2() as form parameters.
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patients/by_user_id")
                .addHeader("client_id", "app")
                .addParams("userId", getUser_2().getUserID() + "")
                .addParams("access_token", getUser_2().getToken())
                .build()
                .execute(downloadPatietsListener);
    }

    /**依次创建尚未创建的档案，全部完成后刷新用户*/
    private void createProfile() {

        // Only the first profile still flagged is scheduled per call, in the fixed order System,
        // Weather, Report, Migraine, Sleep, via messages 18 to 22 after one second. Once every
        // flag is false, the user is refreshed instead.
        if (isCreateSystem)
            handler.sendEmptyMessageDelayed(18, 1000L);
        else if (isCreateWeather)
            handler.sendEmptyMessageDelayed(19, 1000L);
        else if (isCreateReport)
            handler.sendEmptyMessageDelayed(20, 1000L);
        else if (isCreateMigraine)
            handler.sendEmptyMessageDelayed(21, 1000L);
        else if (isCreateSleep)
            handler.sendEmptyMessageDelayed(22, 1000L);
        else {
            // Message 24 is posted two seconds later, after RefreshUser has been called.
            RefreshUser(getUser_2().getUserID());
            handler.sendEmptyMessageDelayed(24, 2000L);
        }
    }

    /**创建 System 健康档案*/
    private void createSystem() {
        // The five create requests differ only in relation (5 for System up to 9 for Sleep), name
        // and listener. Every other parameter is the same fixed value.
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "5")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "System")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSystemListener);

    }


    private void createWeather() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "6")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Weather")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createWeatherListener);

    }

    private void createReport() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "7")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Report")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createReportListener);
    }

    private void createMigraine() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "8")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Migraine")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createMigraineListener);
    }

    private void createSleep() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "9")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Sleep")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSleepListener);
    }

    /**
     * Copies server user fields into userBean. Optional fields are set only when present and
     * non-null, so otherwise the old values stay.
     */
    private void GetUserInfo(JSONObject json) {
        try {
            // id, ssoId and memberId are required. If one is missing, the JSONException stops the
            // method before any later field is read.
            userBean.setUserID(json.getLong("id"));
            userBean.setSsoUserId(json.getLong("ssoId"));
            userBean.setMemberId(json.getLong("memberId"));
            if (!json.isNull("sex")) {
                userBean.setSex(json.getInt("sex"));
            }
            if (!json.isNull("nickname")) {
                userBean.setNickName(json.getString("nickname"));
            } else {
                userBean.setSex(2);
            }
            if (!json.isNull("birthday")) {
                userBean.setBirthday(json.getString("birthday"));
            }
            if (!json.isNull("height")) {
                userBean.setHeight(json.getLong("height"));
            }
            if (!json.isNull("heightUnit")) {
                userBean.setHeightUnit(json.getInt("heightUnit"));
            }
            if (!json.isNull("weight")) {
                // Weight is stored as tenths, truncated: 62.57 gives "625.7", and 625 is kept.
                String weight = (json.getDouble("weight") * 10) + "";
                userBean.setWeight(Long.parseLong(weight.substring(0, weight.indexOf("."))));
            }
            if (!json.isNull("weightUnit")) {
                userBean.setWeightUnit(json.getInt("weightUnit"));
            }
            if (!json.isNull("phone")) {
                userBean.setPhone(json.getString("phone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLoginSendData(FragmentSendData loginSendData) {
        LoginSendData = loginSendData;
    }
    public void setRegisterData(FragmentSendData registerData) {
        RegisterData = registerData;
    }

    public class LoginAndRegisterAdapter extends FragmentPagerAdapter {

        /**加载的UI断页面*/
        private List<Fragment> fragmentlist;
        private Context context;
        private LayoutInflater mInflater;
        /**界面的标题*/
        private List<String> list_title;

        public LoginAndRegisterAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist, List<String> list_title) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
            this.list_title = list_title;
        }

        /**
         * getItem indexes fragmentlist while getCount uses list_title, so fragmentlist needs at
         * least as many entries as list_title.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }

}
