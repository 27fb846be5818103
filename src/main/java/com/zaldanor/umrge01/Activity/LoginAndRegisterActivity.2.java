package com.zaldanor.umrge01.Activity;
import android.os.Message;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.RecommendBeanDao;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.UserDeviceDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity {
    /**
     * Set back to true whenever a code request fails or is rejected, so the user can ask for
     * another code.
     */
    private boolean isSendCode = true;
    private int phoneLocation;
    private String verifuser;

    private UserBean userBean;
    private FragmentSendData RegisterData;
    private String str_username, str_userpwd, str_code;//用户名 密码 验证码

    /**
     * Zero-based page index for the diary download; FavoriteListener resets it.
     */
    private int TpageNum=0;

    /**
     * 注册请求的回调
     */
    private PostCallBack RegisterListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                // retCode 70000 is the server's success code here, as in the verification-code
                // callback.
                if (responseBean.getRetCode() == 70000) {
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_register_successful));
                    handler.sendEmptyMessage(5);
                } else {
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_register_error));
                    DismisNetDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 登陆中检查手机号是否已经注册的回调
     */
    private StringCallback LoginVerifuserListenr = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    // Reaching this point means the account exists. The token request reuses the
                    // username and password captured before the existence check.
                    OkHttpUtils.post().url("https://api.service.example:443/oauth/token")
                            .addParams("client_secret", "YOUR_CLIENT_SECRET")
                            .addParams("client_id", "YOUR_CLIENT_ID")
                            .addParams("grant_type", "password")
                            .addParams("redundancy", "account_separation_after")
                            .addParams("username", str_username)
                            .addParams("password", str_userpwd)
                            .build()
                            .execute(LoginListener);
                } else {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_user_not_registered));
                    DismisNetDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 注册中检查手机是否已经注册的回调
     */
    private StringCallback RegisterVerifuserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_do_not_registration));
                    DismisNetDialog();
                } else {
                    // The number was not found as a registered account, so registration proceeds
                    // with the stored username, password and code.
                    RegisterUser(str_username, str_userpwd, "2", str_code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * 检查手机号是否已经注册的回调，未注册时交给handler处理
     */
    private StringCallback VerifuserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            // This listener does not dismiss the network dialog on error, unlike the login and
            // register checks.
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_do_not_registration));
                    RegisterData.SendData(2, "");
                } else {
                    // An unregistered number is handed to the handler as what=6, with verifuser in
                    // obj and phoneLocation in arg1.
                    Message message = new Message();
                    message.what = 6;
                    message.obj = verifuser;
                    message.arg1 = phoneLocation;
                    handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 获取验证码的回调
     */
    private StringCallback SendCodeListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            // Cancels any pending what=2 message, since the code request it relates to has failed.
            handler.removeMessages(2);
            isSendCode = true;
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {//获取验证码成功
                    ToastUtils.showToastLong(LoginAndRegisterActivity.this, getString(R.string.toast_verification_code_successful) + " " + str_username);
                } else {
                    isSendCode = true;
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_verification_code_fails));
                    RegisterData.SendData(2, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 推荐方案的回调
     */
    private StringCallback RecommendListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkRecommendedProgramsDataList");
                    RecommendBeanDao recommendBeanDao = ((BaseApplication) getApplication()).getDaoSession().getRecommendBeanDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RecommendBean recommendBean = new RecommendBean();
                        org.json.JSONObject object = jsonArray.getJSONObject(i);
                        // bodyLocation arrives as a string and is parsed to a long. A non-numeric
                        // value throws inside the try block.
                        recommendBean.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                        recommendBean.setQuestionID((long)object.getInt("profileId"));
                        recommendBean.setUpdateID((long)object.getInt("id"));
                        // Stores the array as a bare comma list. Example: "[3,5,7]" becomes
                        // "3,5,7".
                        recommendBean.setProgramIDs(object.getString("programsArray").replace("[","").replace("]",""));
                        String type=object.getString("profileType");
                        // PAIN maps to relief and STRENGTHEN to strengthening. Every other profile
                        // type, including unknown ones, maps to relaxation.
                        recommendBean.setTypeName(type.equals("PAIN")?"relief":type.equals("STRENGTHEN")?"strengthening":"relaxation");
                        recommendBeanDao.insert(recommendBean);
                    }
                }
                // Step of the sync chain: recommendations, then last use, then devices, then
                // favorites, then paged diaries. Each response handler starts the next request. A
                // code other than 70000 still moves on, but an error callback or a caught
                // exception stops the chain.
                updateLastUse();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 上次使用记录的回调
     */
    private StringCallback LastUseListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    // Android's org.json getString returns the text "null" for a JSON null.
                    // Comparing against "null" is what skips a last-use record the server sent as
                    // null.
                    if (jsonObject.getString("upkInUseStrengthData") != null && !jsonObject.getString("upkInUseStrengthData").equals("null")) {
                        JSONObject dataObject = jsonObject.getJSONObject("upkInUseStrengthData");
                        // Last-use data always restores location 1 and intensity "0". Only the
                        // pop-up flag and the program ID come from the server.
                        userBean.setLocationID(1L);
                        userBean.setNotShowPad(dataObject.getInt("poppup"));
                        userBean.setLastIntensity("0");
                        int programId=dataObject.getInt("programId");
                        // Program IDs outside 1..30 fall back to 1. Example: 45 or 0 both become
                        // 1.
                        if(programId>30||programId<1)
                            programId=1;
                        userBean.setSelectID((long) programId);
                        // The saved user's row id is used to reload the in-memory user.
                        Long userID = UserBean.SaveUser(userBean, ((BaseApplication) getApplication()).getDaoSession());
                        RefreshUser(userID);
                    }
                }
                updateUseDevice();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 常用设备的回调
     */
    private StringCallback UseDeviceLisnter = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkEquipmentRecordDataList");
                    UserDeviceDao userDeviceDao = ((BaseApplication) getApplication()).getDaoSession().getUserDeviceDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Only equipment numbers of 11 to 17 characters are stored; anything
                        // shorter or longer is skipped without an entry.
                        if (object.getString("equipmentNum").length() < 18 && object.getString("equipmentNum").length() > 10) {
                            UserDevice userDevice = new UserDevice();
                            userDevice.setUserName(userBean.getUsername());
                            String name = object.getString("equipmentName");
                            // Entries whose name carries the 「delete」 marker are skipped before
                            // any letter is assigned, so they never take up a letter.
                            if (name.contains("「delete」"))
                                continue;
                            if(!name.contains("」")){
                                //分配第一个未被占用的字母作为设备名
                                List<UserDevice> userDevices=userDeviceDao.queryBuilder().list();
                                // Picks the first letter from A to Z that no stored device uses as
                                // its system name. Each stored name crosses out its letter, and
                                // the first survivor wins. Example: stored names A, C and D give
                                // B. When all 26 are taken, the device gets an empty system name.
                                String [] letter={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
                                for(UserDevice userDevice1:userDevices){
                                    for(int j=0;j<letter.length;j++){
                                        if(userDevice1.getSystemName().equals(letter[j])){
                                            letter[j]="-";
                                            break;
                                        }
                                    }
                                }
                                boolean hasname=true;
                                for(int j=0;j<letter.length;j++){
                                    if(!letter[j].equals("-")){
                                        userDevice.setSystemName(letter[j]);
                                        hasname=false;
                                        break;
                                    }
                                }
                                if(hasname)
                                    userDevice.setSystemName("");
                            }else {
                               // Names containing "」" are split on it: the part before becomes the
                               // system name and the part after becomes the user name. Example:
                               // "B」Kitchen" gives B and Kitchen. Java's split drops a trailing
                               // empty piece, so "B」" has length 1 and the user name is set to "".
                               userDevice.setSystemName(name.split("」")[0]);
                                if(name.split("」").length>1)
                                    userDevice.setUserName(name.split("」")[1]);
                                else
                                    userDevice.setUserName("");
                            }


                            userDevice.setMac(object.getString("equipmentNum"));
                            DebugUtils.e("存储设备  "+userDevice.getMac()+"--"+userDevice.getSystemName());
                            userDeviceDao.insert(userDevice);
                        }

                    }
                }
                updateFavorite();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 收藏的回调
     */
    private StringCallback FavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkFavoriteProgramsList");
                    FavoriteDao favoriteDao = ((BaseApplication) getApplication()).getDaoSession().getFavoriteDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Favorite favorite = new Favorite();
                        JSONObject object = jsonArray.getJSONObject(i);
                        favorite.setUpdateID(object.getInt("id"));
                        favorite.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                        favorite.setProgramID((long)object.getInt("programsId"));
                        favoriteDao.insert(favorite);
                    }
                }
                // Reset before the first diary request so paging always starts from page 0,
                // whatever an earlier sync left behind.
                TpageNum=0;
                updateDiary();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 日记的回调
     */
    private StringCallback DiaryListenre = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkTreatmentDiaryDataList");
                    TreatmentDiaryDao treatmentDiaryDao = ((BaseApplication) getApplication()).getDaoSession().getTreatmentDiaryDao();
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TreatmentDiary treatmentDiary = new TreatmentDiary();

                            JSONObject object = jsonArray.getJSONObject(i);
                            // Server times are epoch milliseconds. They are stored as formatted
                            // date strings, not as numbers.
                            String endtime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(new Date(object.getLong("endTime")));
                            String starttime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(new Date(object.getLong("startTime")));


                            treatmentDiary.setDuration(object.getInt("duration") + "");
                            treatmentDiary.setEndTime(endtime);
                            treatmentDiary.setStartTime(starttime);
                            treatmentDiary.setIntensity_Pain(object.getInt("painIntensity") + "");
                            treatmentDiary.setIntensity_Stting(object.getInt("cureIntensity") + "");
                            treatmentDiary.setStatus(object.getInt("profileId"));
                            if(treatmentDiary.getStatus()==null)
                                treatmentDiary.setStatus(0);
                            treatmentDiary.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                            int programId=object.getInt("programId");
                            // Same 1..30 range rule as the last-use record: out-of-range IDs are
                            // stored as program 1.
                            if(programId>30||programId<1)
                                programId=1;
                            treatmentDiary.setProgramID((long) programId);
                            treatmentDiary.setNotes(object.getString("remark"));
                            treatmentDiary.setUpdate(1);
                            treatmentDiary.setScore((float) object.getInt("grade"));
                            if(treatmentDiary.getScore()!=0){
                                ProgramDao programDao=((BaseApplication) getApplication()).getDaoSession().getProgramDao();
                                // The first Program row with the diary's program ID takes the
                                // diary's score as its new rating. If no such row exists, get(0)
                                // throws, and the outer catch then ends the paging too.
                                Program program=programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(treatmentDiary.getProgramID())).list().get(0);
                                program.setNewRating(treatmentDiary.getScore());
                                programDao.update(program);
                            }
                            treatmentDiaryDao.insert(treatmentDiary);

                        }
                        //继续请求下一页
                        TpageNum++;
                        updateDiary();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private List<SleepBean> sleepBeans=new ArrayList<>();
    private StringCallback queryCourseSleepListener=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:"+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                // Each list response replaces the whole list. Entries carry only the cloud id and
                // creator id until their detail response fills in the rest.
                sleepBeans.clear();
                JSONArray jsonElements=jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonElements.length(); i++) {
                    JSONObject jsonObject1=jsonElements.getJSONObject(i);
                    SleepBean migraineProfile=new SleepBean();
                    migraineProfile.setYunID(jsonObject1.getInt("id")+"");
                    migraineProfile.setCreatorID(jsonObject1.getInt("creatorId")+"");
                    sleepBeans.add(migraineProfile);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Detail fetching starts even if the list could not be parsed, working from whatever
            // the list now holds.
            updateSleepDetail();
        }
    };

    /**
     * Position in sleepBeans of the bean the next detail response belongs to.
     */
    private int querySleep=0;
    private StringCallback updateSleepDetailListener= new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine详细信息失败:"+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
        }


        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                // A detail response is matched to its SleepBean only by position querySleep. This
                // holds only while the detail requests run one at a time, in list order.
                SleepBean sleepBean=sleepBeans.get(querySleep);
                // The "cure" field holds a JSON object encoded as a string, so it is parsed a
                // second time. Keys that are missing or empty leave the bean's field unset.
                JSONObject optionObject=new JSONObject(jsonObject.getString("cure"));
                if(optionObject.has("Duration")&&optionObject.getString("Duration").length()>0)
                    sleepBean.setDuration(optionObject.getString("Duration"));
                if(optionObject.has("EndTime")&&optionObject.getString("EndTime").length()>0)
                    sleepBean.setEndTime(optionObject.getString("EndTime"));
                if(optionObject.has("StartTime")&&optionObject.getString("StartTime").length()>0)
                    sleepBean.setStartTime(optionObject.getString("StartTime"));
                if (sleepBean !=null){
                    ((BaseApplication) getApplication()).getDaoSession().getSleepBeanDao().insert(sleepBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advances even when parsing failed, so one bad record does not stall the sequence.
            // The error callback does not advance and does not request the next detail.
            querySleep++;
            updateSleepDetail();
        }
    };
    private List<MigraineProfile> migraineProfiles=new ArrayList<>();

}
