package com.zaldanor.umrge01.View.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array; each item is shown as the text of its element.
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    private int textHighlightColor = 0xFF000000;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    /** Layout inflated for each item. */
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    /** Id of the TextView inside the item layout that shows the text. */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Text colour of the current item. */
    public void setTextHighlightColor(int color) {
        this.textHighlightColor = color;
    }

    int getTextHighlightColor() {
        return textHighlightColor;
    }

    /** The TextView of the item layout, whose text size and colour the wheel draws with; null without a layout. */
    TextView getItemTemplate(ViewGroup parent) {
        if (itemResource == 0) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        return (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
    }
}
