/*
 * Shows filter values as a single-choice grid and reports taps to an IClickChangeListenner.
 * mPosition holds the chosen index or -1. A tap toggles it and rebinds the grid, so choose
 * repaints the chosen cell white and selected and the rest black. It then calls onItemChange with
 * "shaixuan" for a new choice or "shanchu" for a cleared one, along with the tapped value's
 * attr_id and attr_code.
 */
package com.solviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RShaixuan2;
import com.solviria.listener.IClickChangeListenner;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuan2Adapter extends BaseAdapter {
    private List<RShaixuan2> data;
    private boolean multiChoose;
    private Context context;
    public List<Boolean> sCheckedPosition = new ArrayList<>();
    /**
     * Shared by getView and choose: getView points it at the row being bound just before calling
     * choose, so choose paints that row's cell.
     */
    private TextView shaixuan_tv;
    public int mPosition = -1;
    private IClickChangeListenner mIClickChangeListenner;
    /**
     * False until the first tap (ShaiXuanAdapter sets it with a value chosen before a rebind). From
     * the second tap on, every tap first sends "shanchu" for the tapped value.
     */
    boolean click = false;
    public void setIClickChangeListenner(IClickChangeListenner IClickChangeListenner) {
        mIClickChangeListenner = IClickChangeListenner;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(Context context, List<RShaixuan2> data) {
        this.data = data;
        this.context = context;
        sCheckedPosition = new ArrayList<Boolean>();


    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shaixuan_gv_item, viewGroup, false);
            shaixuan_tv = (TextView) view.findViewById(R.id.shaixuan_tv);
            view.setTag(shaixuan_tv);
        } else {
            shaixuan_tv = (TextView) view.getTag();
        }


        if (data!=null){
            shaixuan_tv.setText(data.get(i).getAttr_value_name());


        }

        // The cell's tag carries its position for onClick, while the row view's tag carries the
        // cell itself for reuse.
        shaixuan_tv.setTag(i);
        shaixuan_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                String attr_id = data.get(i).getAttr_id();
                String attr_code = data.get(i).getAttr_code();
                if (click) {
                    mIClickChangeListenner.onItemChange("shanchu", attr_id,attr_code);
                }else {
                    click = true;
                }

                int position = (int) view.getTag();
                // With mPosition -1, tapping cell 2 sets it to 2 and sends "shaixuan"; tapping
                // cell 2 again sets -1 and sends "shanchu"; tapping cell 5 while 2 is chosen moves
                // the choice to 5 and sends "shaixuan" for 5.
                if (position == mPosition) {
                    mPosition = -1;
                }else{

                    mPosition = position;
                }
                notifyDataSetChanged();
                if (mPosition==position){

                    mIClickChangeListenner.onItemChange("shaixuan",attr_id,attr_code);
                }else if (mPosition == -1){

                    mIClickChangeListenner.onItemChange("shanchu",attr_id,attr_code);
                }

            }
        });


            choose(i);

        return view;
    }
    /**
     * Must run right after getView sets shaixuan_tv, since it paints that field rather than a view
     * looked up for row i.
     */
    public String choose(int i){
        if (mPosition != -1 && mPosition == i){
            shaixuan_tv.setTextColor(Color.WHITE);

            shaixuan_tv.setSelected(true);
        }else {
            shaixuan_tv.setTextColor(Color.BLACK);

            shaixuan_tv.setSelected(false);
        }
        return data.get(i).getAttr_code();
    }

}
