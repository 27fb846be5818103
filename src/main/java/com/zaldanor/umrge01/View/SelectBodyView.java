/*
 * Loads both outlines once in the constructor, reading every path element of a raw XML file into a
 * BodyBean, then draws and hit-tests only the list that matches type. The drawing is scaled
 * uniformly into the view and centred horizontally. Touch points are mapped back by the inverse of
 * that transform, so region paths stay in the file's own coordinates. selectItem is the only
 * selection state: setType, cleanCheck and error taps clear it, and onDraw recolours every region
 * from it on each pass.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldanor.umrge01.Bean.BodyBean;
import com.zaldanor.umrge01.Listener.BodyViewClickListener;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.PathParser;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The front or back body outline (the raw files SelectPainArea also reads) for choosing one
 * treatment point. A tap on a region marked android:isError reports OnErrorClick; a tap on another
 * region chooses it and reports OnSelected with its android:locationID (-1 when it has none); a
 * second tap on the chosen region reports OnClick.
 */
public class SelectBodyView extends View {
    public static final int TYPE_FRONT = 1;
    public static final int TYPE_BACK = 2;
    /**
     * Size of the outline in the coordinate space of the path data. The view keeps this aspect
     * ratio and scales the outline to fit.
     */
    private static final float WIDTH = 283.5f, HEIGHT = 283.55f;
    private final List<BodyBean> frontList, backList;
    /**
     * Holds error regions of both sides together. Being in this list is what makes a tap report
     * OnErrorClick.
     */
    private final List<BodyBean> errorList = new ArrayList<>();
    private BodyViewClickListener listener;
    private BodyBean selectItem;
    private int type = TYPE_FRONT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectColor;
    private float scale = 1f, translateX = 0f;

    public SelectBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill for the chosen region, used in place of its default colour.
        selectColor = 0xFFF28C28;
        frontList = load(R.raw.front_pain_area);
        backList = load(R.raw.back_pain_area);
    }

    private List<BodyBean> load(int rawId) {
        List<BodyBean> list = new ArrayList<>();
        try (InputStream in = getResources().openRawResource(rawId)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuses any DOCTYPE declaration, so the parser loads no DTD and expands no entities.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // The factory is not namespace aware by default, so attributes are looked up below by
            // their literal prefixed names, such as android:pathData.
            NodeList paths = dbf.newDocumentBuilder().parse(in).getDocumentElement().getElementsByTagName("path");
            for (int i = 0; i < paths.getLength(); i++) {
                Element item = (Element) paths.item(i);
                String pathstr = item.getAttribute("android:pathData");
                BodyBean bodyBean = new BodyBean(PathParser.createPathFromPathData(pathstr));
                bodyBean.setStringPath(pathstr);
                bodyBean.setDefaultColor(item.getAttribute("android:fillColor"));
                // Lower case: SelectPainPointActivity looks error names up as "head", "neck", ...
                bodyBean.setBodyName(item.getAttribute("android:name").toLowerCase());
                // Only regions with isSelect true react to taps; the others are only drawn.
                bodyBean.setSelect("true".equals(item.getAttribute("android:isSelect")));
                String locationID = item.getAttribute("android:locationID");
                // A missing attribute reads as an empty string and leaves the ID unset. A
                // non-numeric one throws, which ends the loop.
                if (locationID.length() > 0) bodyBean.setLocationID(Long.valueOf(locationID));
                if ("true".equals(item.getAttribute("android:isError"))) errorList.add(bodyBean);
                list.add(bodyBean);
            }
        } catch (Exception e) {
            // Any failure is printed, and the regions read so far are still returned, so a file
            // that fails yields a partial or empty side instead of an exception.
            e.printStackTrace();
        }
        return list;
    }

    public void setBodyViewClickListener(BodyViewClickListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    /** Shows the front (1) or the back (2); the choice does not carry over. */
    public void setType(int type) {
        this.type = type;
        selectItem = null;
        invalidate();
    }

    /** Drops the chosen region. */
    public void cleanCheck() {
        selectItem = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the spec leaves the width open it falls back to 200dp. The height follows in the
        // outline's aspect before the height spec has its say: 567 px wide gives 567 * 283.55 /
        // 283.5 ≈ 567.1, so 567 px high.
        int min = DensityUtil.dip2px(getContext(), 200);
        int width = resolveSize(min, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (width * HEIGHT / WIDTH), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Scale fits the whole outline. translateX is in outline units because the canvas is
        // scaled before it is translated. For a 1000 x 500 view, scale = min(3.527, 1.763) = 1.763
        // and translateX = (567.1 - 283.5) / 2 ≈ 141.8, which centres the outline horizontally.
        scale = Math.min(w / WIDTH, h / HEIGHT);
        translateX = (w / scale - WIDTH) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale);
        canvas.translate(translateX, 0);
        for (BodyBean item : type == TYPE_FRONT ? frontList : backList) {
            // The colour is set again on every draw, so a region that lost the selection returns
            // to its default colour.
            item.setDrawColor(item == selectItem ? selectColor : item.getDefaultColor());
            item.draw(canvas, paint, item == selectItem);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reverses onDraw's scale-then-translate to get a point in outline units, truncated to
            // ints for isTouch.
            int x = (int) (event.getX() / scale - translateX), y = (int) (event.getY() / scale);
            for (BodyBean item : type == TYPE_FRONT ? frontList : backList) {
                // Regions are tried in file order, and the first hit wins.
                if (item.isSelect() && item.isTouch(x, y)) {
                    // Without a listener a tap changes nothing, not even the selection.
                    if (listener == null) break;
                    if (errorList.contains(item)) {
                        selectItem = null;
                        listener.OnErrorClick(item);
                    } else if (item == selectItem) {
                        listener.OnClick(item);
                    } else {
                        selectItem = item;
                        listener.OnSelected(item);
                    }
                    invalidate();
                    break;
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the ACTION_UP arrive here.
        return true;
    }
}
