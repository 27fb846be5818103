/*
 * Collects the user's feedback after a treatment program: a star rating, free-text notes, a
 * favorite toggle, a Facebook photo share and a contact e-mail. onCreate creates the share
 * callback manager and dialog, then initView binds the widgets, initListener wires the handlers
 * and initData reads the intent, opens the DAOs and loads the program. Listeners therefore only
 * fire after the fields they read are set. The favorite toggle writes to the local database first
 * and then syncs with the server. Save writes the rating and notes into the latest diary entry and
 * the program, then a delayed handler message closes the screen.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.facebook.CallbackManager;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈界面
 * 包含：评分、备注、选喜欢、应用分享、联系我们；
 * */

public class FeedBackActivity extends BaseActivity {

    private RatingBar rb_rating;
    private ImageView iv_like;
    /**
     * Whether the heart icon shows red. It is set from stored favorites in initData and flipped by
     * each tap.
     */
    private boolean isFavorite =false;
    /**
     * True when the favorite state comes from a program-wide entry (location -1) rather than one
     * for this location; removal then deletes that program-wide entry instead.
     */
    private boolean isAllFavorite =false;
    private EditText et_notes;
    private LinearLayout ll_contactUs;
    private ShareButton shareButton;
    /**
     * Program and body location come from the intent; a location of 0 means none was given, and
     * favorites then apply to the whole program.
     */
    private long progarmID,LocationID;
    /**
     * Taken from the intent and copied unchanged into the diary entry on save.
     */
    private String Intensity_Stting;
    private DaoSession daoSession;
    private FavoriteDao favoriteDao;
    private ProgramDao progaramDao;
    private TreatmentDiaryDao treatmentDiaryDao;
    private Program program;
    /**
     * Receives Facebook share results that onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        callbackManager =CallbackManager.Factory.create();
        shareDialog =new ShareDialog(this);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        rb_rating = (RatingBar) findViewById(R.id.rb_feedback_rating);
        iv_like = (ImageView) findViewById(R.id.iv_feedback_favorite);
        et_notes = (EditText) findViewById(R.id.et_feedback_note);
        ll_contactUs = (LinearLayout) findViewById(R.id.ll_feedback_contentUs);
        shareButton=(ShareButton)findViewById(R.id.share_feedback);
    }

    private void initListener(){
        setActionBarLeftListener();
        et_notes.addTextChangedListener(new TextWatcher() {
            // Holds the text seen before an edit; its length is checked against the cap after the
            // edit.
            private CharSequence temp;
            private int editStart ,editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp =s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection end is treated as the cursor position for working out which
                // characters to drop.
                editStart =et_notes.getSelectionStart();
                editEnd =et_notes.getSelectionEnd();
                // Notes are capped at 256 characters; going over removes the excess characters
                // before the cursor (or at the end, if the cursor is too near the start).
                if (temp.length()>256){
                    ToastUtils.showToast(FeedBackActivity.this,getString(R.string.toast_out_limit),0);
                    // Example: with 260 characters and the cursor at 100, over is 4, so 96 to 100
                    // is deleted and the cursor lands at 96. With the cursor at 2 (less than 4),
                    // the range becomes 256 to 260 and the tail is trimmed instead.
                    int over = temp.length() - 256;
                    int from = editEnd >= over ? editEnd - over : 256;
                    int to = editEnd >= over ? editEnd : temp.length();
                    s.delete(from, to);
                    // Clamped so the selection never points past the shortened text.
                    int tempSelection = Math.min(from, s.length());
                    // Setting the text fires this watcher again, but the text is then within the
                    // cap, so the trimming branch does not repeat.
                    et_notes.setText(s);
                    et_notes.setSelection(tempSelection);
                }
            }

        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal mirrors how initData decided the state: the program-wide entry, this
                // location's entry, or, when no location was given, the first favorite stored for
                // the program.
                if (isFavorite) {
                    Favorite favorite;
                    if (LocationID!=0) {
                        if (isAllFavorite){
                            //移除All favorite
                            favorite = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(-1L)).list().get(0);
                            favoriteDao.delete(favorite);
                            isAllFavorite=false;
                        }else {
                            //移除单个
                            favorite = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(LocationID)).list().get(0);
                            favoriteDao.delete(favorite);
                        }
                    } else {
                        //移除该program的第一条收藏
                        favorite = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list().get(0);
                        favoriteDao.delete(favorite);
                    }
                    iv_like.setImageResource(R.mipmap.lin_like_grey);
                    isFavorite = false;
                    ToastUtils.showToast(FeedBackActivity.this,getString(R.string.toast_un_favorite_successful));
                    // Only favorites the server has acknowledged carry an update id (stored by
                    // AddFavoriteListener), so an entry removed before that reply is deleted
                    // locally only.
                    if (favorite.getUpdateID() != null && favorite.getUpdateID() > 0) {
                        //删除服务器收藏
                        OkHttpUtils
                                .post()
                                .url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                .addParams("id", "" + favorite.getUpdateID())
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .build()
                                .execute(RemoveFavoriteListener);
                    }
                } else {
                    //note: -1表示针对programID的全局locationID
                    Favorite favorite;
                    // Both branches insert the local row before calling the server, because
                    // AddFavoriteListener finds that row by program and location to attach the
                    // server id.
                    if (LocationID==0) {
                        //LocationID为0时添加的全局favorite
                        favorite = new Favorite();
                        favorite.setProgramID(program.getProgramID());
                        favorite.setLocationID(-1L);
                        favoriteDao.insert(favorite);
                        //通知服务器添加收藏
                        OkHttpUtils
                                .post()
                                .url("https://api.service.example:443/1/upk/favorite/addFavoriteProgram")
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .addParams("bodyLocation", "" + favorite.getLocationID())
                                .addParams("programsId", "" + favorite.getProgramID())
                                .build()
                                .execute(AddFavoriteListener);
                    } else {
                        favorite = new Favorite();
                        favorite.setProgramID(program.getProgramID());
                        favorite.setLocationID(LocationID);
                        favoriteDao.insert(favorite);
                        //通知服务器添加收藏
                        OkHttpUtils
                                .post()
                                .url("https://api.service.example:443/1/upk/favorite/addFavoriteProgram")
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .addParams("bodyLocation", "" + favorite.getLocationID())
                                .addParams("programsId", "" + favorite.getProgramID())
                                .build()
                                .execute(AddFavoriteListener);
                    }

                    iv_like.setImageResource(R.mipmap.lin_like_red);
                    ToastUtils.showToast(FeedBackActivity.this, getString(R.string.toast_favorite_successful));
                    // isAllFavorite stays false here, so a later tap removes the entry just
                    // inserted for this location.
                    isFavorite = true;
                }
            }
        });

        ll_contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chooser of e-mail apps with the recipient, subject and a prefilled body.
                Uri uri = Uri.parse("mailto:contact@mail.example");
                String[] email = {"contact@mail.example"};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri );
                intent.putExtra(Intent.EXTRA_SUBJECT, "RelieforMe - Feedback"); // 主题
                // The body starts with blank lines for the user's message, followed by the user
                // id, app version and Android SDK level.
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\nAPP:RelieforMe" +
                        "\nUser ID:" + getUser_2().getUserID() +
                        "\nAPP Version:"+SystemUtils.getDisplayAppVersion(FeedBackActivity.this) +
                        "\nSystem Version:"+Build.VERSION.SDK_INT);
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });

        // The share button always posts the same bundled image as a single photo.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.facebook_share);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        shareButton.setShareContent(content);

    }

    private void initData(){
        act_title.setText(getString(R.string.feedback_activity_name));
        // The filter runs on each inserted chunk. Returning an empty string drops the whole chunk
        // when any character in it matches the emoji pattern, with a toast; returning null keeps
        // the input as typed.
        et_notes.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showToast(FeedBackActivity.this,getString(R.string.toast_unsupported_characters));
                    return "";
                }
                return null;
            }
        }});
        daoSession =((BaseApplication)getApplication()).getDaoSession();
        favoriteDao = daoSession.getFavoriteDao();
        progaramDao = daoSession.getProgramDao();
        treatmentDiaryDao = daoSession.getTreatmentDiaryDao();
        // Defaults: program 1 if no id is passed, and location 0, meaning no location.
        progarmID = getIntent().getLongExtra("programId",1);
        Intensity_Stting = getIntent().getStringExtra("Intensity_Stting");
        LocationID = getIntent().getLongExtra("locationId",0);
        // Expects at least one program row with this id; the first match is used for the rest of
        // the screen.
        program = progaramDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(progarmID)).list().get(0);
        // With a location, an exact program-and-location favorite counts first; otherwise a
        // program-wide entry stored with location -1 also counts and marks isAllFavorite. Without
        // a location, any favorite for the program counts.
        if (LocationID!=0){
            if (favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()),FavoriteDao.Properties.LocationID.eq(LocationID)).list().size()>0){
                isFavorite =true;
            }else {
                isFavorite =false;
                List<Favorite> list = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                for (int i=0;i<list.size();i++) {
                    if (list.get(i).getLocationID().equals(-1l)){
                        isFavorite =true;
                        isAllFavorite =true;
                        break;
                    }
                }
            }
        }else {
            if (favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list().size()>0){
                isFavorite =true;
            }else {
                isFavorite =false;
            }
        }
        if (isFavorite){
            iv_like.setImageResource(R.mipmap.lin_like_red);
        }else {
            iv_like.setImageResource(R.mipmap.lin_like_grey);
        }
    }

    /**
     * Saves the feedback into the diary and the program, shows the progress dialog, then closes
     * the screen through a delayed handler message.
     */
    public void Save(View view) {
        ShowNetDialog();
        // Updates the last row the unfiltered diary query returns, and expects the table to hold
        // at least one entry.
        List<TreatmentDiary> build = treatmentDiaryDao.queryBuilder().build().list();
        TreatmentDiary treatmentDiary = build.get(build.size() - 1);
        treatmentDiary.setDuration(program.getTime());
        // A pain value is only recorded for type "1" programs. Other types, and an Intensity_Pain
        // of -1, are stored as "-1".
        if (program.getType().equals("1")){
            if (Intensity_Pain==-1){
                treatmentDiary.setIntensity_Pain("-1");
            }else {
                treatmentDiary.setIntensity_Pain(Intensity_Pain + "");
            }
        }else {
            treatmentDiary.setIntensity_Pain("-1");
        }
        treatmentDiary.setIntensity_Stting(Intensity_Stting);
        treatmentDiary.setNotes(et_notes.getText().toString());
        treatmentDiary.setScore(rb_rating.getRating());
        treatmentDiaryDao.update(treatmentDiary);
        // Reloads the program named by the diary entry and stores the new score as its latest
        // rating.
        DaoSession daoSession = ((BaseApplication) getApplication()).getDaoSession();
        ProgramDao programDao = daoSession.getProgramDao();
        Program program = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(treatmentDiary.getProgramID())).list().get(0);
        program.setNewRating(treatmentDiary.getScore());
        programDao.update(program);
        // The 500 ms delay keeps the progress dialog visible briefly before the handler dismisses
        // it, shows the success toast and finishes.
        handler.sendEmptyMessageDelayed(HANDLER_DIALOG,500);
        if (program.getType().equals("1")){
        }else if (program.getType().equals("2")){
        }


    }

    public static final int HANDLER_DIALOG =1;
    /**
     * Handles the delayed HANDLER_DIALOG message on the thread that created it; other message
     * codes are ignored.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==HANDLER_DIALOG){
                DismisNetDialog();
                ToastUtils.showToast(FeedBackActivity.this,getString(R.string.toast_save_success));
                finish();
            }
        }
    };
    /**
     * On a token error it exits the app; any other error or a success closes the screen through
     * the same delayed message that Save uses.
     */
    private StringCallback UpdateListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            DismisNetDialog();
            if (e.getMessage().contains("invalid_token")){
                ExitApp();
            }else {
                handler.sendEmptyMessageDelayed(HANDLER_DIALOG,500);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            handler.sendEmptyMessageDelayed(HANDLER_DIALOG,500);
        }
    };

    /**
     * Failures are only logged unless the token is invalid, because the local row is already
     * deleted and the icon already shows grey.
     */
    private StringCallback RemoveFavoriteListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    /**
     * Completes a favorite add by storing the server's id on the matching local row.
     */
    private StringCallback AddFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                // On return code 70000, the program and location echoed in the reply find the
                // local row. Its update id is saved so a later unfavorite can tell the server
                // which record to change.
                if (responseBean.getRetCode()==70000){
                    jsonObject = jsonObject.getJSONObject("upkFavoritePrograms");
                    Long locationId = Long.parseLong(jsonObject.getString("bodyLocation"));
                    Long progranId = Long.valueOf(jsonObject.getInt("programsId"));
                    List<Favorite> list = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(progranId), FavoriteDao.Properties.LocationID.eq(locationId)).list();
                    if (list.size()>0){
                        Favorite favorite =list.get(0);
                        favorite.setUpdateID(jsonObject.getInt("id"));
                        favoriteDao.update(favorite);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to the Facebook callback manager so the share flow can finish.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }
}
