/*
 * Backs a draggable, editable grid of migraine items, each a picture and a name loaded with
 * Picasso, and serves as the grid's move and delete listener. It keeps the caller's list rather
 * than a copy, so onItemMoved and onDelete change that list in place and getList returns it. In
 * edit mode each TagView shows a delete icon unless its position is fixed. onDelete refuses
 * position 0 and any item whose update id is below noDeleteIndex, and nextUpdateId gives new items
 * an id above all present ones.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.View.handygridview.TagView;
import com.zaldanor.umrge01.View.handygridview.scrollrunner.OnItemMovedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class MigraineGridAdapter extends BaseAdapter implements OnItemMovedListener, TagView.OnTagDeleteListener {

    private Context context;
    /**
     * Shared with the caller, not copied, so moves and deletes made here are seen by whoever
     * passed it in.
     */
    private List<MigraineBean> list;
    private Handler handler;
    private HashMap<String,Object> hashMap;
    /**
     * At -1 no update id falls below the limit, so until setNoDeleteIndex is called only the
     * position-0 rule blocks deletion.
     */
    private int noDeleteIndex = -1;
    private boolean inEditMode = false;
    /**
     * While false, position 0 counts as fixed and never shows a delete icon.
     */
    private boolean isFirstCanRemove = false;
    private GridView mGridView;



    public MigraineGridAdapter(Context context, Handler handler, List<MigraineBean> list){
        this.context = context;
        this.handler = handler;
        this.list = list;
    }

    public void setInEditMode(boolean inEditMode){
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public List<MigraineBean> getList(){
        return this.list;
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public MigraineBean getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        if(mGridView == null){
            this.mGridView = (GridView) parent;
        }

        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.grid_item,null);
            // The ViewHolder constructor stores itself as the view's tag, which the else branch
            // relies on when the view is recycled.
            holder = new ViewHolder(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The delete icon shows only in edit mode and only on positions that are not fixed.
        if (isFixed(position)){
            holder.tag.showDeleteIcon(false);
        }else {
            holder.tag.showDeleteIcon(inEditMode);
        }
        holder.tag.setOnTagDeleteListener(this);
        // The position is set again on every bind, so a recycled TagView reports its current
        // position to onDelete.
        holder.tag.setPosition(position);

        MigraineBean bean = list.get(position);

        // isClick 0 loads the plain image with grey text; any other value loads the highlight
        // image with hl_textcolor. Both are resized to 60dp square and centre-cropped.
        if (bean.getIsClick() == 0){
            holder.tv.setTextColor(context.getResources().getColor(R.color.grey500));
            Picasso.with(context)
                    .load(bean.getImageView())
                    .resize(DensityUtil.dip2px(context,60.0F),DensityUtil.dip2px(context,60.0F))
                    .centerCrop()
                    .into(holder.iv);
        }else {
            holder.tv.setTextColor(context.getResources().getColor(R.color.hl_textcolor));
            Picasso.with(context)
                    .load(bean.getHl_imageview())
                    .resize(DensityUtil.dip2px(context,60.0F),DensityUtil.dip2px(context,60.0F))
                    .centerCrop()
                    .into(holder.iv);
        }
        holder.tv.setText(bean.getName());

        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        TagView tag;
        public ViewHolder(View v){
            this.iv = (ImageView) v.findViewById(R.id.item_image);
            this.tv = (TextView) v.findViewById(R.id.item_text);
            this.tag = (TagView) v.findViewById(R.id.item_tageview);
            v.setTag(this);
        }
    }

    @Override
    public void onItemMoved(int startPosition, int endPosition) {

        // Removes first, then inserts at endPosition in the shortened list. For example, moving 1
        // to 3 in [A,B,C,D] gives [A,C,D,B]. This method does not call notifyDataSetChanged.
        MigraineBean bean = list.remove(startPosition);
        list.add(endPosition,bean);

    }

    public void setFirstCanRemove(boolean firstCanRemove){
        this.isFirstCanRemove = firstCanRemove;
    }

    @Override
    public boolean isFixed(int position) {
        // Only position 0 can be fixed, and only while isFirstCanRemove is false.
        if(position==0 && !isFirstCanRemove)
            return true;
        return false;
    }

    /** Id for a new user-defined item: above every id in the list, and at least firstCustomId. */
    public int nextUpdateId(int firstCustomId){
        int id = firstCustomId;
        for (MigraineBean bean : list) {
            // For example, firstCustomId 100 with ids 3 and 104 gives 105; an empty list returns
            // firstCustomId unchanged.
            id = Math.max(id, bean.getUpdateId() + 1);
        }
        return id;
    }

    public void setNoDeleteIndex(int noDeleteIndex){
        this.noDeleteIndex = noDeleteIndex;
    }

    @Override
    public void onDelete(int position) {
        DebugUtils.e("删除"+position);
        // Position 0 and negative positions return with no change, whatever isFirstCanRemove is
        // set to.
        if (position<=0){
            return;
        }

        // For example, with noDeleteIndex 10 an item with update id 9 stays and one with id 10 is
        // removed.
        if (list.get(position).getUpdateId() < noDeleteIndex){
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }
}
