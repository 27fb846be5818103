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

/**
 * The three parsers below share one scheme. Each starts from fixed default entries and appends
 * user-defined entries after them. A stored id list then filters and orders them, and a second id
 * list marks the selected ones.
 */
public class LoginAndRegisterActivity extends BaseActivity {

    /**
     * Parses relief options from JSON and returns the profile filled with relief data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order and the uploaded (selected) reliefs.
     */
    private MigraineProfile setReliefs_layout(MigraineProfile migraineProfile, JSONObject cure){
        List<MigraineBean> reliefLayout = new ArrayList<>();
        // The last constructor argument is the id that every stored list refers to, so the
        // defaults keep ids 0 to 11. Renumbering them would remap every saved layout and
        // selection.
        reliefLayout.add(new MigraineBean(R.string.profile_grid_no_relief, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest, R.mipmap.dark_room_resthl, 1, this));
        reliefLayout.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep, R.mipmap.sleephl, 2, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga, R.mipmap.yogahl, 3, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor, R.mipmap.stay_indoorhl, 4, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs, R.mipmap.ice_packshl, 5, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food, R.mipmap.foodhl, 6, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 7, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower, R.mipmap.cold_showerhl, 8, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower, R.mipmap.hot_showerhl, 9, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water, R.mipmap.drink_waterhl, 10, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad, R.mipmap.heat_padhl, 11, this));
        try {
            // Both values are JSON text nested inside strings. If either key is missing or its
            // text is not valid JSON, the catch returns null and nothing is written to the
            // profile.
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            if (recommendMedicine.has("UR")) {
                String [] userIds ;
                // User-defined entries come as "[id;name,id;name]". The brackets are stripped and
                // the text is split on "," and then on ";". An entry without ";" throws, and the
                // whole call returns null.
                String userId = recommendMedicine.getString("UR").replace("[","").replace("]","");
                // A single entry has no comma, so it is taken whole. An empty list "[]" matches
                // neither branch and adds nothing.
                if(userId.contains(",")){
                    // String.split drops trailing empty pieces, so a trailing comma adds no entry.
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        reliefLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    reliefLayout.add(Bean);
                }
            }
            List<MigraineBean> NewReliefsLayout = new ArrayList<>();
            // When the stored order is present, only the ids listed in it survive, in its order,
            // and unknown ids are skipped. Without the key, every default and user-defined entry
            // is kept in build order.
            if (recommendMedicine.has("Reliefs_layout")) {
               String reliefs = recommendMedicine.getString("Reliefs_layout").replace("[","").replace("]","");
               if(reliefs.contains(",")){
                   String [] NewReliefsLayout_id = reliefs.split(",");
                   for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                       // Empty pieces such as the middle of "1,,2" are skipped rather than parsed.
                       if(!NewReliefsLayout_id[i].equals("")){
                           // Integer.parseInt does not trim, so a space after a comma ("1, 2")
                           // throws and the call returns null.
                           int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                           for (int j = 0; j < reliefLayout.size(); j++) {
                               int relief_id = reliefLayout.get(j).getUpdateId();
                               // A duplicated id adds the same bean object twice, so a later
                               // selection mark shows at both positions.
                               if(sex == relief_id){
                                   NewReliefsLayout.add(reliefLayout.get(j));
                                   break;
                               }
                           }
                       }
                   }
               }else{
                   if(!reliefs.equals("")){
                       int sex = Integer.parseInt(reliefs);
                       for (int j = 0; j < reliefLayout.size(); j++) {
                           int relief_id = reliefLayout.get(j).getUpdateId();
                           if(sex == relief_id){
                               NewReliefsLayout.add(reliefLayout.get(j));
                               break;
                           }
                       }
                   }
               }
            }else{
                NewReliefsLayout.addAll(reliefLayout);
            }

            // Selection is applied after filtering, so a selected id missing from the stored order
            // is dropped from every output below.
            if(uploadMedication.has("Upload_Reliefs")){
                String uploadMedicationId = uploadMedication.getString("Upload_Reliefs").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewReliefsLayout.size(); j++) {
                                int newMedicationId = NewReliefsLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewReliefsLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewReliefsLayout.size(); j++) {
                            int newMedicationId = NewReliefsLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewReliefsLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // This guard also protects the substring that builds the layout string, which would
            // throw on an empty list.
            if(NewReliefsLayout.size() > 0){
                String ReliefsName = "";
                String ReliefsLayout = "";
                String Upload_Relief = "";
                String UR = "";
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    if(NewReliefsLayout.get(i).getIsClick() == 1){
                        // The separator is three characters long, matching the trim below. For
                        // example, "Sleep , Food , " becomes "Sleep , Food".
                        ReliefsName += NewReliefsLayout.get(i).getName() + " , ";
                        Upload_Relief += NewReliefsLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(ReliefsName.length() > 0){
                    ReliefsName = ReliefsName.substring(0,ReliefsName.length() - 3);
                }
                if(Upload_Relief.length() > 0){
                    // Selected ids 2 and 6 give "[2,6]". With nothing selected the value stays ""
                    // rather than "[]".
                    Upload_Relief = "[" + Upload_Relief.substring(0,Upload_Relief.length() - 1) + "]";
                }
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    ReliefsLayout += NewReliefsLayout.get(i).getUpdateId() + ",";
                }
                // This is always non-empty here because of the size guard. Entries with ids 0, 2
                // and 13 give "[0,2,13]", the same form read from Reliefs_layout.
                ReliefsLayout = "[" + ReliefsLayout.substring(0,ReliefsLayout.length() - 1) + "]";
                // ids above the default range are user-defined entries
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    // The bound must equal the highest default id, which is 11 here. If a default
                    // entry is added without raising the bound, it is written out as user-defined.
                    if(NewReliefsLayout.get(i).getUpdateId() > 11 ){
                        // This writes the same "[id;name,...]" form that is parsed from UR, so the
                        // value round-trips. User-defined entries left out of the stored order are
                        // not written back.
                        UR += NewReliefsLayout.get(i).getUpdateId() + ";" + NewReliefsLayout.get(i).getName() + ",";
                    }
                }
                if(UR.length() > 0){
                    UR = "[" + UR.substring(0,UR.length() - 1) + "]";
                }

                Gson gson = new Gson();
                // Serialises the beans in their final order, including the selection flags set
                // above.
                String newUpload = gson.toJson(NewReliefsLayout);
                DebugUtils.e("看看:"+ ReliefsName +"--"+ newUpload +"--"+Upload_Relief);
                // All setters run only after parsing has finished, so a null return leaves
                // migraineProfile unchanged.
                migraineProfile.setReliefs(ReliefsName);
                migraineProfile.setReliefs_layout(newUpload);
                migraineProfile.setUpload_Reliefs(Upload_Relief);
                migraineProfile.setUpload_Reliefs_Layout(ReliefsLayout);
                migraineProfile.setUR(UR);
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or format error ends here. Callers get null both here and when the stored
            // order yields no entries, and must handle both.
            return null;
        }
    }

    /**
     * Parses place/location options from JSON and returns the profile filled with place data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order and the uploaded (selected) places.
     */
    private MigraineProfile setPlace_layout(MigraineProfile migraineProfile, JSONObject cure){
        // Place defaults use ids 0 to 5. The rules of setReliefs_layout apply here, with UP,
        // Place_layout and Upload_Place taking the place of the relief keys.
        List<MigraineBean> placeLayout = new ArrayList<>();
        placeLayout.add(new MigraineBean(R.string.profile_grid_home, 0, R.mipmap.home, R.mipmap.homehl, 0, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_work, 0, R.mipmap.work, R.mipmap.workhl, 1, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_school, 0, R.mipmap.school, R.mipmap.schoolhl, 2, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_in_transit_commuting, 0, R.mipmap.in_transit, R.mipmap.in_transithl, 3, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_bed_at_home, 0, R.mipmap.bed, R.mipmap.bedhl, 4, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_out, 0, R.mipmap.out, R.mipmap.outhl, 5, this));
        try {
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            // Uses the same "[id;name,...]" format as UR. An entry without ";" makes the call
            // return null.
            if (recommendMedicine.has("UP")) {
                String [] userIds ;
                String userId = recommendMedicine.getString("UP").replace("[","").replace("]","");
                if(userId.contains(",")){
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        placeLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    placeLayout.add(Bean);
                }
            }

            List<MigraineBean> NewPlaceLayout = new ArrayList<>();
            // If the key is missing, all entries are kept. Otherwise only the listed ids survive,
            // in listed order, and a duplicated id shares one bean object.
            if (recommendMedicine.has("Place_layout")) {
                String places = recommendMedicine.getString("Place_layout").replace("[","").replace("]","");
                if(places.contains(",")){
                    String [] NewReliefsLayout_id = places.split(",");
                    for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                        if(!NewReliefsLayout_id[i].equals("")){
                            int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                            for (int j = 0; j < placeLayout.size(); j++) {
                                int place_id = placeLayout.get(j).getUpdateId();
                                if(sex == place_id){
                                    NewPlaceLayout.add(placeLayout.get(j));
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!places.equals("")){
                        int sex = Integer.parseInt(places);
                        for (int j = 0; j < placeLayout.size(); j++) {
                            int place_id = placeLayout.get(j).getUpdateId();
                            if(sex == place_id){
                                NewPlaceLayout.add(placeLayout.get(j));
                                break;
                            }
                        }
                    }
                }
            }else{
                NewPlaceLayout.addAll(placeLayout);
            }

            // Ids that did not survive the filtering above are ignored.
            if(uploadMedication.has("Upload_Place")){
                String uploadMedicationId = uploadMedication.getString("Upload_Place").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewPlaceLayout.size(); j++) {
                                int newMedicationId = NewPlaceLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewPlaceLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewPlaceLayout.size(); j++) {
                            int newMedicationId = NewPlaceLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewPlaceLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // Guards the substring that builds the layout string against an empty list.
            if(NewPlaceLayout.size() > 0){
                String PlaceName = "";
                String PlaceLayout = "";
                String Upload_Place = "";
                String UP = "";
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    if(NewPlaceLayout.get(i).getIsClick() == 1){
                        PlaceName += NewPlaceLayout.get(i).getName() + " , ";
                        Upload_Place += NewPlaceLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(PlaceName.length() > 0){
                    PlaceName = PlaceName.substring(0,PlaceName.length() - 3);
                }
                if(Upload_Place.length() > 0){
                    Upload_Place = "[" + Upload_Place.substring(0,Upload_Place.length() - 1) + "]";
                }
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    PlaceLayout += NewPlaceLayout.get(i).getUpdateId() + ",";
                }
                PlaceLayout = "[" + PlaceLayout.substring(0,PlaceLayout.length() - 1) + "]";

                // ids above the default range are user-defined entries
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    // The bound must track the highest place default id, which is 5. Raising the
                    // defaults without raising it marks new defaults as user-defined.
                    if(NewPlaceLayout.get(i).getUpdateId() > 5 ){
                        UP += NewPlaceLayout.get(i).getUpdateId() + ";" + NewPlaceLayout.get(i).getName() + ",";
                    }
                }
                if(UP.length() > 0){
                    UP = "[" + UP.substring(0,UP.length() - 1) + "]";
                }

                Gson gson = new Gson();
                String newUpload = gson.toJson(NewPlaceLayout);
                DebugUtils.e("看看:"+ PlaceName +"----"+ Upload_Place);
                migraineProfile.setLocation(PlaceName);
                migraineProfile.setPlace_layout(newUpload);
                migraineProfile.setUpload_Place(Upload_Place);
                migraineProfile.setUpload_Place_Layout(PlaceLayout);
                // Only entries still in the stored order are written back, so an unlisted
                // user-defined place is lost.
                migraineProfile.setUP(UP);
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses acute medication options from JSON and returns the profile filled with medication data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order, the uploaded (selected) medications and their doses.
     */
    private MigraineProfile setMedication_layout(MigraineProfile migraineProfile, JSONObject cure){

        List<MigraineBean> medicationLayout = new ArrayList<>();
        // Medication defaults use ids 100 to 110, so user-defined medication ids are those above
        // 110.
        medicationLayout.add(new MigraineBean(R.string.profile_grid_no_medication, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 100, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_nurtec_75, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 101, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_zomig_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 102, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_relpax_20, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 103, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_maxalt_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 104, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_paracetamol_500, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 105, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_topiramate_25, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 106, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_ibuprofen, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 107, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_sumatriptan_3, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 108, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_aimovig_70, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 109, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_ubrelvy_50, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 110, this));
        try {
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            // Uses the same "[id;name,...]" format as UR. An entry without ";" makes the call
            // return null.
            if (recommendMedicine.has("UM")) {
                String [] userIds ;
                String userId = recommendMedicine.getString("UM").replace("[","").replace("]","");
                if(userId.contains(",")){
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        medicationLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    medicationLayout.add(Bean);
                }
            }

            List<MigraineBean> NewMedicationLayout = new ArrayList<>();
            // If the key is missing, all entries are kept. Otherwise only the listed ids survive,
            // in listed order.
            if (recommendMedicine.has("Medication_layout")) {
                String medications = recommendMedicine.getString("Medication_layout").replace("[","").replace("]","");
                if(medications.contains(",")){
                    String [] NewReliefsLayout_id = medications.split(",");
                    for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                        if(!NewReliefsLayout_id[i].equals("")){
                            int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                            for (int j = 0; j < medicationLayout.size(); j++) {
                                int place_id = medicationLayout.get(j).getUpdateId();
                                if(sex == place_id){
                                    NewMedicationLayout.add(medicationLayout.get(j));
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!medications.equals("")){
                        int sex = Integer.parseInt(medications);
                        for (int j = 0; j < medicationLayout.size(); j++) {
                            int place_id = medicationLayout.get(j).getUpdateId();
                            if(sex == place_id){
                                NewMedicationLayout.add(medicationLayout.get(j));
                                break;
                            }
                        }
                    }
                }
            }else{
                NewMedicationLayout.addAll(medicationLayout);
            }

            // Ids that did not survive the filtering above are ignored.
            if(uploadMedication.has("Upload_Medication")){
                String uploadMedicationId = uploadMedication.getString("Upload_Medication").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewMedicationLayout.size(); j++) {
                                int newMedicationId = NewMedicationLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewMedicationLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            int newMedicationId = NewMedicationLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewMedicationLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // "id;dose" pairs applied to the matching medication entries
            if(recommendMedicine.has("MNum")){
                // Doses come as "[id;dose,...]", so "[101;1.5]" sets 1.5 on id 101. They are
                // applied after filtering, so a dose for an id outside the stored order is lost. A
                // failed Double.parseDouble or an entry without ";" returns null.
                String MNum = recommendMedicine.getString("MNum").replace("[","").replace("]","");
                if(MNum.contains(",")){
                    String [] mNums = MNum.split(",");
                    for (int i = 0; i < mNums.length; i++) {
                        String[] ids = mNums[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            if(NewMedicationLayout.get(j).getUpdateId() == Integer.parseInt(id_one)){
                                // Only the first matching bean is set. Duplicated ids share one
                                // object, so both positions show the dose.
                                NewMedicationLayout.get(j).setMedication(Double.parseDouble(id_two));
                                break;
                            }
                        }
                    }
                }else{
                    // An empty list "[]" leaves every dose untouched.
                    if(MNum.length() > 0){
                        String[] ids = MNum.split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            if(NewMedicationLayout.get(j).getUpdateId() == Integer.parseInt(id_one)){
                                NewMedicationLayout.get(j).setMedication(Double.parseDouble(id_two));
                                break;
                            }
                        }
                    }
                }
            }
            // Guards the substring that builds the layout string against an empty list.
            if(NewMedicationLayout.size() > 0){
                String MedicationLayout = "";
                String Medication = "";
                String Upload_Medication = "";
                String UM = "";
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    if(NewMedicationLayout.get(i).getIsClick() == 1){
                        Medication += NewMedicationLayout.get(i).getName() + " , ";
                        Upload_Medication += NewMedicationLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(Medication.length() > 0){
                    Medication = Medication.substring(0,Medication.length() - 3);
                }
                if(Upload_Medication.length() > 0){
                    Upload_Medication = "[" + Upload_Medication.substring(0,Upload_Medication.length() - 1) + "]";
                }
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    MedicationLayout += NewMedicationLayout.get(i).getUpdateId() + ",";
                }
                MedicationLayout = "[" + MedicationLayout.substring(0,MedicationLayout.length() - 1) + "]";

                // ids above the default range are user-defined entries
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    // The bound must track the highest medication default id, which is 110.
                    if(NewMedicationLayout.get(i).getUpdateId() > 110 ){
                        UM += NewMedicationLayout.get(i).getUpdateId() + ";" + NewMedicationLayout.get(i).getName() + ",";
                    }
                }
                if(UM.length() > 0){
                    UM = "[" + UM.substring(0,UM.length() - 1) + "]";
                }

                Gson gson = new Gson();
                // The serialised beans also carry the doses applied from MNum.
                String newUpload = gson.toJson(NewMedicationLayout);
                DebugUtils.e("看看:"+ Medication +"----"+ Upload_Medication);
                migraineProfile.setMedication(Medication);
                migraineProfile.setMedication_layout(newUpload);
                migraineProfile.setUpload_Medication(Upload_Medication);
                migraineProfile.setUpload_Medication_Layout(MedicationLayout);
                migraineProfile.setUM(UM);
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
