package com.zaldanor.umrge01.Activity;
import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity  {


    /***
     * 设置扳机
     */
    private MigraineProfile setTriggers_layout(MigraineProfile profile, JSONObject object) {
        // Rebuilds the trigger fields of profile from the server strings in object. It returns
        // profile with five fields set together, or null when the layout leaves no entries or any
        // parse step throws. On null, profile is untouched because every setter runs only at the
        // end.
        List<MigraineBean> beanArrayList = new ArrayList<>();
        // List order is the default display order when no layout is stored. Built-in ids run 0 to
        // 31, and the "> 31" test below treats anything larger as user-defined. A new built-in
        // therefore needs a free number and that threshold moved with it.
        beanArrayList.add(new MigraineBean(R.string.profile_grid_no_idea, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_stress, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 1, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 2, this));
        // Display position and id are independent. This entry sits fourth but carries id 31, the
        // highest built-in.
        beanArrayList.add(new MigraineBean(R.string.profile_grid_lack_of_sleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 31, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_woke_up_2h_late, 0, R.mipmap.woke_up_2h_late, R.mipmap.woke_up_2h_latehl, 3, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_interrupted_sleep, 0, R.mipmap.interrupted_sleep, R.mipmap.interrupted_aleephl, 4, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 5, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 6, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_meal, 0, R.mipmap.skipped_meal, R.mipmap.skipped_mealhl, 7, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_very_variable_weather, 0, R.mipmap.very_variable_weather, R.mipmap.very_variable_weatherhl, 8, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_storm, 0, R.mipmap.storm, R.mipmap.stormhl, 9, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_humidity_above_80, 0, R.mipmap.humidity_above, R.mipmap.humidity_above_hl, 10, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl, 11, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_alcohol, 0, R.mipmap.alcohol, R.mipmap.alcoholhl, 12, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_bright_sun_dehydration, 0, R.mipmap.bright_sun, R.mipmap.bright_sunhl, 13, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 14, this));

//                  脱水
        beanArrayList.add(new MigraineBean(R.string.profile_grid_dehydration_to_smell, 0, R.mipmap.dehydration, R.mipmap.dehydrationhl, 15, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_processed_food, 0, R.mipmap.processed_food, R.mipmap.processed_foodhl, 16, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_allergy_reaction, 0, R.mipmap.allergy_reaction, R.mipmap.allergy_reactionhl, 17, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_odd_strong_smell, 0, R.mipmap.odd_strong_smell, R.mipmap.odd_strong_smelhl, 18, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_rebound_headache, 0, R.mipmap.rebound_headache, R.mipmap.rebound_headachehl, 19, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sinus, 0, R.mipmap.sinus, R.mipmap.sinushl, 20, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_aged_cheese, 0, R.mipmap.aged_cheese, R.mipmap.aged_cheesehl, 21, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_chocolate, 0, R.mipmap.chocolate, R.mipmap.chocolatehl, 22, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_beta_blockers, 0, R.mipmap.skipped_beta_blockers, R.mipmap.skipped_beta_blockershl, 23, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_magnesium, 0, R.mipmap.skipped_magnesium, R.mipmap.skipped_magnesiumhl, 24, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_late_in_taking_preventative, 0, R.mipmap.late_in_taking_preventative, R.mipmap.late_in_taking_preventative_hl, 25, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_missed_daily_preventive, 0, R.mipmap.missed_daily_preventive, R.mipmap.missed_daill_preventivehl, 26, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_warm, 0, R.mipmap.too_hot, R.mipmap.too_hot_hl, 27, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_cold, 0, R.mipmap.too_cold, R.mipmap.too_cold_hl, 28, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_dry, 0, R.mipmap.too_dry, R.mipmap.too_dry_hl, 29, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_low_barometric_pressure, 0, R.mipmap.low_barometric_pressure, R.mipmap.low_barometric_pressure_hl, 30, this));

        // Both values are JSON text nested inside string fields. A missing key or malformed text
        // throws JSONException and the method returns null.
        try {
//            recommendMedicine
            JSONObject jsonObject = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));
//            自定义的  有可能有有可能没有
            if (jsonObject.has("UT")) {
//                [815;xxx,816;a,819;ddd]
                String string = jsonObject.getString("UT").replace("[", "").replace("]", "");
                // Brackets are removed everywhere, so a custom name containing "[" or "]" loses
                // them, and a name containing "," or ";" splits into wrong fields. Entries are
                // "id;name": "[815;xxx,816;a]" gives custom beans 815 "xxx" and 816 "a". An entry
                // without ";" makes split_1[1] throw, and the whole method returns null.
                if (string.contains(",")) {
                    String[] split = string.split(",");
//                    把添加的自定义的扳机 添加到扳机集合里
                    for (int i = 0; i < split.length; i++) {
                        String[] split_1 = split[i].split(";");
                        String id = split_1[0];
                        String name = split_1[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(name);
                        migraineBean.setMedicationName(name);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        // Customs are appended after the built-ins. A custom reusing a built-in id
                        // is never reached by the first-match lookups below.
                        beanArrayList.add(migraineBean);
                    }
                } else if (string.contains(";")) {
                    // With no comma this is a single entry such as "815;xxx". An empty "[]" falls
                    // through and adds nothing.
                    String[] split_1 = string.split(";");
                    String id = split_1[0];
                    String name = split_1[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(id));
                    migraineBean.setName(name);
                    migraineBean.setMedicationName(name);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    beanArrayList.add(migraineBean);
                }
            }
            List<MigraineBean> triggers_arr = new ArrayList<>();
//            排序
            if (jsonObject.has("Triggers_layout")) {
                // The layout is the ordered id list to show, e.g. "[3,0,815]" shows those three
                // beans in that order. Ids with no matching bean are dropped silently. A repeated
                // id adds the same bean object twice, so marking one copy marks both.
                String sort_str = jsonObject.getString("Triggers_layout").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        // Skips empty pieces from input such as "[1,,2]" or a trailing comma.
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
//                            要判断集合中如果含有自定义的  获取自定义里面的id
                            for (int j = 0; j < beanArrayList.size(); j++) {
                                if (id == (beanArrayList.get(j).getUpdateId())) {
//                                    直接将带标记的放到List<MigraineBean> arr中 因为遍历是按照顺序进行的 所以直接用add添加即可
                                    triggers_arr.add(beanArrayList.get(j));
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // Reached for a single id or for "[]". The latter leaves triggers_arr empty,
                    // so the method returns null.
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < beanArrayList.size(); i++) {
                            if (id == (beanArrayList.get(i).getUpdateId())) {
                                triggers_arr.add(beanArrayList.get(i));
                                break;
                            }

                        }
                    }
                }
            } else {
                // Shares the list rather than copying it. With no layout, every built-in and
                // custom bean is shown in list order.
                triggers_arr = beanArrayList;
            }
            //         Upload_Triggers 标记已选中的
            if (cure.has("Upload_Triggers")) {
                // Selected ids are looked up only in triggers_arr. A selected id missing from the
                // layout is neither marked nor sent back in Upload_Triggers.
                String sort_str = cure.getString("Upload_Triggers").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
                            for (int j = 0; j < triggers_arr.size(); j++) {
                                if (id == (triggers_arr.get(j).getUpdateId())) {
                                    triggers_arr.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < triggers_arr.size(); i++) {
                            if (id == (triggers_arr.get(i).getUpdateId())) {
                                triggers_arr.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }
            if (triggers_arr.size() > 0) {
                String triggers_str = "";
                String tri_preupload_str = "";
                String show_triggers_str = "";
                String upload_Upload_Triggers_Layout = "";
//                拼接显示的字符串
                for (int i = 0; i < triggers_arr.size(); i++) {
                    if (triggers_arr.get(i).getIsClick() == 1) {
                        // Names are joined with " , " and the last three characters are cut: A and
                        // B give "A , B , ", then "A , B".
                        show_triggers_str = show_triggers_str + triggers_arr.get(i).getName() + " , ";
                        tri_preupload_str = tri_preupload_str + triggers_arr.get(i).getUpdateId() + ",";
                    }
                }
                if (show_triggers_str.length() > 0) {
                    show_triggers_str = show_triggers_str.substring(0, show_triggers_str.length() - 3);
                }
                // With nothing selected, this and the display string stay "" rather than "[]".
                if (tri_preupload_str.length() > 0) {
                    tri_preupload_str = "[" + tri_preupload_str.substring(0, tri_preupload_str.length() - 1) + "]";
                }
//                拼接上传的字符串
                for (int i = 0; i < triggers_arr.size(); i++) {
                    triggers_str = triggers_str + triggers_arr.get(i).getUpdateId() + ",";
                }
                // triggers_arr is non-empty here, so there is always a trailing comma to cut. Ids
                // 3, 0 and 815 give "[3,0,815]".
                triggers_str = "[" + triggers_str.substring(0, triggers_str.length() - 1) + "]";
                for (int i = 0; i < triggers_arr.size(); i++) {
//                    判断编号 大于31则代表是自定义扳机 上传就将编号 名字 一并上传
                    if (triggers_arr.get(i).getUpdateId() > 31) {
                        // Customs go back in the same "id;name" form that "UT" is parsed from
                        // above, e.g. "[815;xxx]". With no customs this stays "".
                        upload_Upload_Triggers_Layout = upload_Upload_Triggers_Layout + triggers_arr.get(i).getUpdateId() + ";" + triggers_arr.get(i).getName() + ",";
                    }
                }
                if (upload_Upload_Triggers_Layout.length() > 0) {
                    upload_Upload_Triggers_Layout = "[" + upload_Upload_Triggers_Layout.substring(0, upload_Upload_Triggers_Layout.length() - 1) + "]";
                }
                // The JSON of the bean list, not the id list, goes into Triggers_layout. The id
                // list goes into Upload_Triggers_Layout and the selected ids into Upload_Triggers.
                String test = new Gson().toJson(triggers_arr);
                DebugUtils.e("看看:" + show_triggers_str + "--" + test + "--" + tri_preupload_str);
                profile.setTriggers(show_triggers_str);
                profile.setTriggers_layout(test);
                profile.setUpload_Triggers(tri_preupload_str);
                profile.setUpload_Triggers_Layout(triggers_str);
                profile.setUT(upload_Upload_Triggers_Layout);
                return profile;
            }
        } catch (Exception e) {
            // Every failure ends here and yields null, including NumberFormatException from a
            // non-numeric id and a missing "id;name" separator.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取症状
     */
    private MigraineProfile setSymptioms_layout(MigraineProfile profile, JSONObject object) {
        // Same procedure as the trigger method, using keys "US", "Symptioms_layout" and
        // "Upload_Symptioms". It returns null under the same conditions and leaves profile
        // untouched on failure.
        List<MigraineBean> beanArrayList = new ArrayList<>();
        // Built-in ids run 0 to 23. Menorrhea is third in display order but has id 23, the
        // highest, and the "> 23" test below relies on that bound.
        beanArrayList.add(new MigraineBean(R.string.profile_grid_none, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_pounding_pain, 0, R.mipmap.pounding_pain, R.mipmap.pounding_painhl, 1, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 23, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_pulsating_pain, 0, R.mipmap.pulsating, R.mipmap.pulsatinghl, 2, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_throbbing_pain, 0, R.mipmap.throbbing_pain, R.mipmap.throbbing_painhl, 3, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_worse_pain_if_moving, 0, R.mipmap.worst_pain_if_moving, R.mipmap.worst_pain_if_movinghl, 4, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_nausea, 0, R.mipmap.nausea, R.mipmap.nauseahl, 5, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_vomiting, 0, R.mipmap.vomiting, R.mipmap.vomitinghl, 6, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_light, 0, R.mipmap.sensitivity_to_ligh, R.mipmap.sensitivity_to_lighthl, 7, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_noise, 0, R.mipmap.sensitivity_noise, R.mipmap.sensitivity_noisehl, 8, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl, 9, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_giddiness, 0, R.mipmap.giddiness, R.mipmap.giddinesshl, 10, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_nasal_congestion, 0, R.mipmap.nasal_congestion, R.mipmap.nasal_congestionhl, 11, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_insomnia, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 12, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 13, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 14, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_smell, 0, R.mipmap.sensitivity_to_smell, R.mipmap.sensitivity_to_smellhl, 15, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_heat, 0, R.mipmap.heat, R.mipmap.heathl, 16, this));

        beanArrayList.add(new MigraineBean(R.string.profile_grid_ringing_in_ears_tinnitus, 0, R.mipmap.ainging_in_ears, R.mipmap.ainging_in_earshl, 17, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_fatigue, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 18, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_blurred_vision, 0, R.mipmap.blurred_vision, R.mipmap.blurred_visionhl, 19, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_moody, 0, R.mipmap.moody, R.mipmap.moodyhl, 20, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_diarrhea, 0, R.mipmap.diarrhea, R.mipmap.diarrheahl, 21, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_confusion_light_headed, 0, R.mipmap.confusion, R.mipmap.confusionhl, 22, this));

        // Both values are JSON text inside string fields. A missing key throws and the method
        // returns null.
        try {
//            recommendMedicine
            JSONObject jsonObject = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));
//            自定义的  有可能有有可能没有
            if (jsonObject.has("US")) {
//                [815;xxx,816;a,819;ddd]
                String string = jsonObject.getString("US").replace("[", "").replace("]", "");
                // Same "id;name" format as the triggers. A piece without ";" throws and the method
                // returns null. A custom reusing a built-in id is never matched, because built-ins
                // come first.
                if (string.contains(",")) {
                    String[] split = string.split(",");
//                    把添加的自定义的症状 添加到症状集合里
                    for (int i = 0; i < split.length; i++) {
                        String[] split_1 = split[i].split(";");
                        String id = split_1[0];
                        String name = split_1[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(name);
                        migraineBean.setMedicationName(name);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        beanArrayList.add(migraineBean);
                    }
                } else if (string.contains(";")) {
                    String[] split_1 = string.split(";");
                    String id = split_1[0];
                    String name = split_1[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(id));
                    migraineBean.setName(name);
                    migraineBean.setMedicationName(name);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    beanArrayList.add(migraineBean);
                }
            }
//            包含的arr
            List<MigraineBean> symptoms_arr = new ArrayList<>();
//            排序
            if (jsonObject.has("Symptioms_layout")) {
                String sort_str = jsonObject.getString("Symptioms_layout").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        // Skips empty pieces such as those from "[1,,2]".
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
//                            要判断集合中如果含有自定义的  获取自定义里面的id
                            for (int j = 0; j < beanArrayList.size(); j++) {
                                if (id == (beanArrayList.get(j).getUpdateId())) {
//                                    直接将带标记的放到List<MigraineBean> arr中 因为遍历是按照顺序进行的 所以直接用add添加即可
                                    symptoms_arr.add(beanArrayList.get(j));
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // "[]" leaves symptoms_arr empty and the method returns null.
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < beanArrayList.size(); i++) {
                            if (id == (beanArrayList.get(i).getUpdateId())) {
                                symptoms_arr.add(beanArrayList.get(i));
                                break;
                            }

                        }
                    }
                }
            } else {
                // Shares the list rather than copying it. With no layout, every bean is shown in
                // list order.
                symptoms_arr = beanArrayList;
            }
            //         Upload_Symptioms 标记已选中的
            if (cure.has("Upload_Symptioms")) {
                // Selected ids are looked up only in symptoms_arr. A selected id missing from the
                // layout is neither marked nor sent back.
                String sort_str = cure.getString("Upload_Symptioms").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
                            for (int j = 0; j < symptoms_arr.size(); j++) {
                                if (id == (symptoms_arr.get(j).getUpdateId())) {
                                    symptoms_arr.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < symptoms_arr.size(); i++) {
                            if (id == (symptoms_arr.get(i).getUpdateId())) {
                                symptoms_arr.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }
            if (symptoms_arr.size() > 0) {
                String symptioms_arr_str = "";
                String sym_preupload_str = "";
                String show_symptioms_str = "";
                String upload_Upload_Symptioms_Layout = "";
//                拼接显示的字符串
                for (int i = 0; i < symptoms_arr.size(); i++) {
                    if (symptoms_arr.get(i).getIsClick() == 1) {
                        show_symptioms_str = show_symptioms_str + symptoms_arr.get(i).getName() + " , ";
                        sym_preupload_str = sym_preupload_str + symptoms_arr.get(i).getUpdateId() + ",";
                    }
                }
                if (show_symptioms_str.length() > 0) {
                    // Cuts the final " , ": names A and B give "A , B".
                    show_symptioms_str = show_symptioms_str.substring(0, show_symptioms_str.length() - 3);
                }
                // With nothing selected this stays "" rather than "[]".
                if (sym_preupload_str.length() > 0) {
                    sym_preupload_str = "[" + sym_preupload_str.substring(0, sym_preupload_str.length() - 1) + "]";
                }
//                拼接上传的字符串
                for (int i = 0; i < symptoms_arr.size(); i++) {
                    symptioms_arr_str = symptioms_arr_str + symptoms_arr.get(i).getUpdateId() + ",";
                }
                // symptoms_arr is non-empty here, so a trailing comma always exists to cut.
                symptioms_arr_str = "[" + symptioms_arr_str.substring(0, symptioms_arr_str.length() - 1) + "]";
                for (int i = 0; i < symptoms_arr.size(); i++) {
//                    判断编号 大于23则代表是自定义症状 上传就将编号 名字 一并上传
                    if (symptoms_arr.get(i).getUpdateId() > 23) {
                        // Ids above 23 are written back as "id;name", e.g. "[815;xxx]". With no
                        // customs this stays "".
                        upload_Upload_Symptioms_Layout = upload_Upload_Symptioms_Layout + symptoms_arr.get(i).getUpdateId() + ";" + symptoms_arr.get(i).getName() + ",";
                    }
                }
                if (upload_Upload_Symptioms_Layout.length() > 0) {
                    upload_Upload_Symptioms_Layout = "[" + upload_Upload_Symptioms_Layout.substring(0, upload_Upload_Symptioms_Layout.length() - 1) + "]";
                }
                // The JSON of the bean list goes into Symptioms_layout. The plain id list goes
                // into Upload_Symptioms_Layout.
                String test = new Gson().toJson(symptoms_arr);
                DebugUtils.e("看看:" + show_symptioms_str + "--" + test + "--" + sym_preupload_str);
                profile.setSymptioms(show_symptioms_str);
                profile.setSymptioms_layout(test);
                profile.setUpload_Symptioms(sym_preupload_str);
                profile.setUpload_Symptioms_Layout(symptioms_arr_str);
                profile.setUS(upload_Upload_Symptioms_Layout);
                return profile;
            }
        } catch (Exception e) {
            // Any parse failure ends here and yields null.
            e.printStackTrace();
        }
        return null;
    }


}
