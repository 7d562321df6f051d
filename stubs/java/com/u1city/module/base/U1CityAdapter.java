/* Small working replacement for the maker's list adapter (not served). */
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A BaseAdapter over a list of models; rows come from getView overrides or an OnGetViewListener. */
public class U1CityAdapter<T> extends BaseAdapter {

    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    protected List<T> datas = new ArrayList<T>();
    private Context context;
    /** Row inflater of the adapter's context (null without one). */
    protected LayoutInflater inflater;
    private OnGetViewListener onGetViewListener;

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        setContext(context);
    }

    public U1CityAdapter(Context context, List<T> list) {
        setContext(context);
        if (list != null) {
            datas = list;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        inflater = context != null ? LayoutInflater.from(context) : null;
    }

    public List<T> getModels() {
        return datas;
    }

    public List<T> getData() {
        return datas;
    }

    public void setModels(List<T> list) {
        datas = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setModels(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int index, T item) {
        datas.add(index, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        datas.remove(item);
        notifyDataSetChanged();
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        onGetViewListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return onGetViewListener != null ? onGetViewListener.onGetView(position, convertView, parent) : convertView;
    }
}
