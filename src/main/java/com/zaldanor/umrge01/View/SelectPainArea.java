/*
 * Draws the front or back set of body-region outlines, which a background thread parses from two
 * raw XML resources, and lets the user toggle selectable regions by tapping them. A touch goes
 * through the gesture detector to handlerTouch, which maps it back into path coordinates and
 * toggles the hit region in that side's selection list. It then messages the handler, which
 * recolors each region as default or highlight, and onDraw paints unselected regions first and
 * selected ones on top. onMeasure derives the scale and horizontal shift that drawing and hit
 * testing share. Presets from setChoose are matched by name once loading has finished, with the
 * loaded flag guarded by the view's lock.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.zaldanor.umrge01.Bean.BodyBean;
import com.zaldanor.umrge01.Listener.BodyViewClickListener;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.PathParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SelectPainArea extends View {
    /**
     * Replaced wholesale by the loading thread and empty until then, so drawing and touches find
     * no regions before loading ends.
     */
    private List<BodyBean> frontList = new ArrayList<>();
    private List<BodyBean> backList = new ArrayList<>();
    private BodyViewClickListener listener;
    /**
     * Last region added by a tap; cleanCheck sets it back to null.
     */
    private BodyBean selectItem;
    public static final int TYPE_FRONT = 1;
    public static final int TYPE_BACK = 2;
    /**
     * Chooses which side is hit-tested, recolored and drawn.
     */
    private int type = TYPE_FRONT;
    private int minHeight, minWidth;
    private Paint paint;
    /**
     * Highlight color read from resources and applied to selected regions.
     */
    private int SelectBodyColor;
    /**
     * Factor from path units to pixels; it stays 0.3 until onMeasure computes it.
     */
    private float scale = 0.3f;
    /**
     * Horizontal shift in pixels set by onMeasure, applied in onDraw and undone in handlerTouch.
     */
    private int translateX = 0;
    /**
     * Selected regions per side; entries are compared with the full lists by path string rather
     * than by identity.
     */
    private List<BodyBean> select_front = new ArrayList<>();
    private List<BodyBean> select_back = new ArrayList<>();
    /**
     * Preset choices, matched by name when loading ends, or at once by setChoose once loaded.
     */
    private List<BodyBean> defultSelect = new ArrayList<>();
    /**
     * Set under the view's lock once both lists are in place; setChoose checks it under the same
     * lock, so presets given before or after loading are both applied.
     */
    private boolean loaded;
    private GestureDetectorCompat gestureDetectorCompat;

    //促发Touch事件
    private void handlerTouch(float x, float y) {
        BodyBean tmp = null;
        if (type == TYPE_FRONT) {
            if (frontList == null) return;
            for (BodyBean item : frontList) {
                // This undoes the canvas transform: remove the shift in pixels, then divide by
                // scale. That matches onDraw, whose translate is the pixel shift in path units.
                if (item.isTouch((int) ((x - translateX) / scale), (int) (y / scale))) {
                    DebugUtils.e("点击path:" + item.getStringPath());
                    //如果此图形被标记为可选
                    if (item.isSelect()) {
                        // The listener hears about every hit selectable region, whether the tap
                        // then adds or removes it.
                        if (listener != null) {
                            listener.OnSelected(item);
                        }
                        tmp = item;
                        break;
                    }
                }
            }
            if (tmp != null) {
                boolean add = true;
                for (int i = 0; i < select_front.size(); i++) {
                    if (select_front.get(i).getStringPath().equals(tmp.getStringPath())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    select_front.add(tmp);
                    selectItem = tmp;
                    DebugUtils.e("select:" + selectItem.getStringPath());
                    DebugUtils.e("bodyname:" + selectItem.getBodyName());
                } else {
                    select_front.remove(tmp);
                }
                // Message 1 makes the handler reset each region's draw color from the selection
                // before the redraw shows it.
                handler.sendEmptyMessage(1);
                postInvalidate();
            } else {
                handler.sendEmptyMessage(1);
                postInvalidate();
            }
        } else {
            // The back side repeats the front logic against backList and select_back.
            if (backList == null) return;
            for (BodyBean item : backList) {
                if (item.isTouch((int) ((x - translateX) / scale), (int) (y / scale))) {
                    //如果此图形被标记为可选
                    if (item.isSelect()) {
                        if (listener != null) {
                            listener.OnSelected(item);
                        }
                        tmp = item;
                        break;
                    }
                }
            }
            if (tmp != null) {
                boolean add = true;
                for (int i = 0; i < select_back.size(); i++) {
                    if (select_back.get(i).getStringPath().equals(tmp.getStringPath())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    select_back.add(tmp);
                    selectItem = tmp;
                    DebugUtils.e("select:" + selectItem.getStringPath());
                    DebugUtils.e("bodyname:" + selectItem.getBodyName());
                } else {
                    select_back.remove(tmp);
                }
                handler.sendEmptyMessage(1);
                postInvalidate();
            } else {
                handler.sendEmptyMessage(1);
                postInvalidate();
            }
        }
    }

    //设置点击事件接口
    public void setBodyViewClickListener(BodyViewClickListener listener) {
        this.listener = listener;
    }

    public SelectPainArea(Context context) {
        this(context, null);
    }

    public SelectPainArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPainArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context context;

    /**
     * context must be stored before the loading thread starts, because that thread reads it.
     */
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.body_min_height);
        minWidth = context.getResources().getDimensionPixelSize(R.dimen.body_min_width);
        SelectBodyColor = context.getResources().getColor(R.color.hl_textcolor);
        // Field initializers have already run at this point, so the thread exists and loading
        // begins as soon as the view is constructed.
        loadDataThread.start();
        // onDown returning true claims the gesture, and it also does the toggle, so a region
        // toggles when the finger goes down rather than when it lifts.
        gestureDetectorCompat = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                handlerTouch(e.getX(), e.getY());
                return true;
            }
        });

    }

    /**
     * Each path element becomes a region holding its path data, fill color and name, and it is
     * selectable only when its isSelect attribute is exactly "true". After both lists are
     * assigned, it sets loaded and applies any presets.
     */
    Thread loadDataThread = new Thread() {
        @Override
        public void run() {
            //Front
            InputStream inputStream = context.getResources().openRawResource(R.raw.front_pain_area);
            List<BodyBean> list = new ArrayList<>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                String FEATURE = null;
                try {
                    // This is the PRIMARY defense. If DTDs (doctypes) are disallowed, almost all
                    // XML entity attacks are prevented
                    FEATURE = "http://apache.org/xml/features/disallow-doctype-decl";
                    dbf.setFeature(FEATURE, true);
                } catch (ParserConfigurationException e) {
                    // This should catch a failed setFeature feature
                    DebugUtils.e("ParserConfigurationException was thrown. The feature '" + FEATURE
                            + "' is probably not supported by your XML processor.");
                }
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(inputStream);
                Element element = doc.getDocumentElement();
                // Path elements are found at any depth in document order, which becomes the order
                // used for hit testing and drawing.
                NodeList paths = element.getElementsByTagName("path");
                DebugUtils.e("listsize:" + paths.getLength());
                for (int i = 0; i < paths.getLength(); i++) {
                    Element item = (Element) paths.item(i);
                    String pathstr = item.getAttribute("android:pathData");
                    String fillcolor = item.getAttribute("android:fillColor");
                    String bodyName = item.getAttribute("android:name");
                    String isSelect = item.getAttribute("android:isSelect");
                    Path path = PathParser.createPathFromPathData(pathstr);
                    BodyBean bodyBean = new BodyBean(path);
                    bodyBean.setDefaultColor(fillcolor);
                    bodyBean.setStringPath(pathstr);
                    bodyBean.setBodyName(bodyName);
                    bodyBean.setSelect("true".equals(isSelect));
                    list.add(bodyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Assigned even after an exception, so the list keeps whatever regions were parsed
            // before the failure.
            frontList = list;
            //Back
            InputStream backInputStream = context.getResources().openRawResource(R.raw.back_pain_area);
            list = new ArrayList<>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                String FEATURE = null;
                try {
                    // This is the PRIMARY defense. If DTDs (doctypes) are disallowed, almost all
                    // XML entity attacks are prevented
                    FEATURE = "http://apache.org/xml/features/disallow-doctype-decl";
                    dbf.setFeature(FEATURE, true);
                } catch (ParserConfigurationException e) {
                    // This should catch a failed setFeature feature
                    DebugUtils.i("ParserConfigurationException was thrown. The feature '" + FEATURE
                            + "' is probably not supported by your XML processor.");
                }
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(backInputStream);
                Element element = doc.getDocumentElement();
                NodeList paths = element.getElementsByTagName("path");
                for (int i = 0; i < paths.getLength(); i++) {
                    Element item = (Element) paths.item(i);
                    String pathstr = item.getAttribute("android:pathData");
                    String fillcolor = item.getAttribute("android:fillColor");
                    String bodyName = item.getAttribute("android:name");
                    String isSelect = item.getAttribute("android:isSelect");
                    Path path = PathParser.createPathFromPathData(pathstr);
                    BodyBean bodyBean = new BodyBean(path);
                    bodyBean.setDefaultColor(fillcolor);
                    bodyBean.setStringPath(pathstr);
                    bodyBean.setBodyName(bodyName);
                    bodyBean.setSelect("true".equals(isSelect));
                    list.add(bodyBean);
                }
                inputStream.close();
                backInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            backList = list;
            // Shares the view's lock with setChoose, so the loaded flag and the preset pass cannot
            // interleave with a concurrent setChoose.
            synchronized (SelectPainArea.this) {
                loaded = true;
                getDefaultSelect();
            }
        }
    };


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view, so recoloring
     * runs there even when the loading thread sends the message. Each region on the current side
     * gets its default color, or the highlight when its path string matches any selected entry.
     * The message content is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            if (type == TYPE_FRONT) {
                if (frontList != null) {
                    for (int i = 0, len = frontList.size(); i < len; i++) {
                        int color = frontList.get(i).getDefaultColor();
                        if (select_front.size() > 0) {
                            for (int j = 0; j < select_front.size(); j++) {
                                if (frontList.get(i).getStringPath().equals(select_front.get(j).getStringPath())) {
                                    color = SelectBodyColor;
                                }
                            }
                        }
                        frontList.get(i).setDrawColor(color);
                    }
                }
            } else {
                if (backList != null) {
                    for (int i = 0, len = backList.size(); i < len; i++) {
                        int color = backList.get(i).getDefaultColor();
                        if (select_back.size() > 0) {
                            for (int j = 0; j < select_back.size(); j++) {
                                if (backList.get(i).getStringPath().equals(select_back.get(j).getStringPath())) {
                                    color = SelectBodyColor;
                                }
                            }
                        }
                        backList.get(i).setDrawColor(color);
                    }
                }
            }
            // The new draw colors only show after this redraw.
            postInvalidate();
        }
    };

    /**
     * Selected regions are left out of the first pass and drawn after it, so they sit on top of
     * their neighbors.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == TYPE_FRONT) {
            if (frontList == null) return;
            canvas.save();
            canvas.scale(scale, scale);
            // The translate is in scaled units, so it is divided by scale to move by translateX
            // pixels: a translateX of 300 at a scale of 1.5 translates 200 units, which is 300
            // pixels.
            canvas.translate(translateX / scale, 0);
            // If any selected front region is named "Teeth", every front region with that name is
            // drawn in the highlight, including unselected ones.
            boolean canvas_Teeth = false;//是否绘制下颌
            for (int i = 0; i < select_front.size(); i++) {
                if (select_front.get(i).getBodyName().equals("Teeth")) {
                    canvas_Teeth = true;
                    break;
                }
            }
            for (BodyBean item : frontList) {
                if (canvas_Teeth) {
                    if (item.getBodyName() != null && item.getBodyName().equals("Teeth")) {
                        DebugUtils.e("绘制了Teeth");
                        item.setDrawColor(SelectBodyColor);
                        item.draw(canvas, paint, true);
                        continue;
                    }
                }
                // Only highlighted regions are passed true as the last argument to draw.
                boolean canvas_en = true;//是否绘制
                for (int i = 0; i < select_front.size(); i++) {
                    if (select_front.get(i).getStringPath().equals(item.getStringPath())) {
                        canvas_en = false;
                        break;
                    }
                }
                if (canvas_en)
                    item.draw(canvas, paint, false);
            }
            for (int i = 0; i < select_front.size(); i++) {
                select_front.get(i).draw(canvas, paint, true);
            }
        } else {
            if (backList == null) return;
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(translateX / scale, 0);
            // The back side has no "Teeth" special case.
            for (BodyBean item : backList) {
                boolean canvas_en = true;//是否绘制
                for (int i = 0; i < select_back.size(); i++) {
                    if (select_back.get(i).getStringPath().equals(item.getStringPath())) {
                        canvas_en = false;
                        break;
                    }
                }
                if (canvas_en)
                    item.draw(canvas, paint, false);
            }
            for (int i = 0; i < select_back.size(); i++) {
                select_back.get(i).draw(canvas, paint, true);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, and the view reports the event as handled
        // whenever the detector does.
        return gestureDetectorCompat.onTouchEvent(event);
    }

    /**
     * An AT_MOST or UNSPECIFIED width uses minWidth, and an EXACTLY width is raised to at least
     * minWidth. The scale maps 283.5 path units onto that width, and the height is 283.55 path
     * units at that scale. Example: an exact width of 567 gives a scale of 2.0 and a height of
     * (int) 567.1 = 567.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int _width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int _height = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED ? minWidth : _width;
        if(widthMode==MeasureSpec.EXACTLY){
            if(_width>minWidth){
                width = _width;
            }else{
                width = minWidth;
            }
        }

        scale = width / 283.5f;
        int height = (int) (283.55d * scale);
        // When that height is more than was offered, the scale is fitted to the height instead,
        // but never below minHeight; an UNSPECIFIED height of 0 ends at minHeight. The spare width
        // goes into translateX (pixels), which is 0 otherwise. Example: 600 x 300 gives a scale of
        // about 1.058, a width of about 300 and a translateX of about 300, while the measured width
        // stays 600.
        translateX = 0;
        if (height > _height) {
            height = _height > minHeight ? _height : minHeight;
            scale = height / 283.5f;
            width = (int) (283.5d * scale);
            translateX = _width - width;
            DebugUtils.e("tranlateX:" + translateX);
            // The measured width is width + translateX, which is the offered width size.
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width + translateX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Switching sides recolors the newly shown side from its own selection; both sides' selections
     * are kept.
     */
    public void setType(int type) {
        this.type = type;
        handler.sendEmptyMessage(1);
        postInvalidate();
    }

    public int getType() {
        return type;
    }

    /**
     * Only selectItem is reset; the selection lists, and so the highlighted regions, stay as they
     * are.
     */
    public void cleanCheck() {
        DebugUtils.e("清除选择");
        selectItem = null;
        postInvalidate();
    }

    /**
     * Returns a new list with front selections first, then back; its entries are the same region
     * objects.
     */
    public List<BodyBean> getChooseList() {
        List<BodyBean> list = new ArrayList<>();
        for (int i = 0; i < select_front.size(); i++) {
            list.add(select_front.get(i));
        }
        for (int i = 0; i < select_back.size(); i++) {
            list.add(select_back.get(i));
        }
        return list;
    }

    /**
     * Lists every region, front first then back; before loading ends both lists are empty.
     */
    public List<BodyBean> getBodyBeanList() {
        List<BodyBean> list = new ArrayList<>();
        for (int i = 0; i < frontList.size(); i++) {
            list.add(frontList.get(i));
        }
        for (int i = 0; i < backList.size(); i++) {
            list.add(backList.get(i));
        }
        return list;
    }

    /**
     * The list is kept by reference and read only by getDefaultSelect, which runs now if the
     * outlines are loaded, else when loading ends.
     */
    public synchronized void setChoose(List<BodyBean> list) {
        defultSelect = list;
        // This runs while the lock is held, so it cannot overlap the loading thread's own preset
        // pass.
        if (loaded) getDefaultSelect();
    }

    /**
     * Rebuilds both selections from preset names, compared with spaces removed from the region
     * name (the presets have none). Every region sharing a name is added, and one name can match
     * on both sides.
     */
    private void getDefaultSelect() {
        // Clearing both lists first means the presets replace any selection made by taps.
        select_back.clear();
        select_front.clear();
        for (int i = 0; i < defultSelect.size(); i++) {
            //Search
            for (int j = 0; j < frontList.size(); j++) {
                // Regions without a name are skipped.
                if (frontList.get(j).getBodyName() != null && frontList.get(j).getBodyName().replace(" ", "").equals(defultSelect.get(i).getBodyName()))
                    select_front.add(frontList.get(j));
            }
            for (int j = 0; j < backList.size(); j++) {
                if (backList.get(j).getBodyName() != null && backList.get(j).getBodyName().replace(" ", "").equals(defultSelect.get(i).getBodyName()))
                    select_back.add(backList.get(j));
            }
        }
        // No redraw is requested here; the handler recolors the regions and then requests it.
        handler.sendEmptyMessage(1);
    }
}
