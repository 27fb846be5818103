/*
 * Shows one drawable resource in one of two ImageViews and can open it full screen. The type
 * chooses the view: TYPE_HEIGHT uses imageView1 and any other value uses imageView2. The first
 * constructor only sets the image and type. The second also stores a location ID and a click value
 * and always uses TYPE_HEIGHT, which lets a tap on the image open FullImageActivity.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.FullImageActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {
    /**
     * TYPE_WIDTH is the only other named value; initData treats it like any value other than
     * TYPE_HEIGHT.
     */
    public final static int TYPE_WIDTH = 1;
    public final static int TYPE_HEIGHT = 2;
    private int ImagRes;
    private int type;
    private ImageView imageView1, imageView2;
    private BaseActivity activity;
    /**
     * Passed unchanged to FullImageActivity as the "click" extra; it is only set by the second
     * constructor and stays 0 otherwise.
     */
    private int click;

    /**
     * -1 means no location, so taps do nothing; only the second constructor replaces it.
     */
    private long locationID = -1;
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The type comes from the caller; the location stays -1, so this image cannot be opened full
     * screen.
     */
    public ImageFragment(BaseActivity activity, int ImagRes, int type) {
        this.activity = activity;
        this.ImagRes = ImagRes;
        this.type = type;
    }

    public ImageFragment(BaseActivity activity, int ImagRes, long locationID, int click) {
        this.activity = activity;
        this.ImagRes = ImagRes;
        this.locationID = locationID;
        this.click = click;
        // Setting TYPE_HEIGHT here means initData always shows the clickable image in imageView1.
        this.type = TYPE_HEIGHT;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        imageView1 = view.findViewById(R.id.iv_fg_programdetail_image1);
        imageView2 = view.findViewById(R.id.iv_fg_programdetail_image2);
    }

    private void initListener() {
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views use the same guard and extras, so the outcome does not depend on
                // which view is visible.
                if (locationID != -1) {
                    Intent intent = new Intent(activity, FullImageActivity.class);
                    intent.putExtra("location",locationID);
                    intent.putExtra("click", click);
                    startActivity(intent);
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationID != -1) {
                    Intent intent = new Intent(activity, FullImageActivity.class);
                    intent.putExtra("location",locationID);
                    intent.putExtra("click", click);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // Exactly one view is visible and holds the image; the other is set to GONE so it takes no
        // space in the layout.
        if (type == TYPE_HEIGHT) {
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setImageDrawable(ContextCompat.getDrawable( getContext(),ImagRes));

            imageView2.setVisibility(View.GONE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
            // Any type other than TYPE_HEIGHT ends up here, including an unexpected value such as
            // 0.
            imageView2.setImageDrawable(ContextCompat.getDrawable(getContext(),ImagRes));
            imageView1.setVisibility(View.GONE);
        }
    }
}
