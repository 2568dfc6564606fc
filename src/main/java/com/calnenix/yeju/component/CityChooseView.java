package com.calnenix.yeju.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.holder.CityHolder;
import com.calnenix.yeju.storage.AppSettings;

import de.greenrobot.event.EventBus;

/**
 * One row in the city list. The checkbox shows the selection, and the whole row handles taps.
 */
public class CityChooseView extends LinearLayout {
    private TextView nameText;
    private CheckBox checkBox;
    private City city;
    public CityChooseView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = layoutInflater.inflate(R.layout.view_choose_city, this);
        bindViews(view);
        bindListeners();
    }

    private void bindViews(View v) {
        nameText = (TextView) v.findViewById(R.id.tvChooseCity);
        checkBox = (CheckBox) v.findViewById(R.id.cbChooseCity);
    }

    private void bindListeners() {
        setOnClickListener(new CityChooseClickListener(this));
        // The checkbox is disabled so that taps reach the row's listener and never toggle the box
        // themselves.
        checkBox.setEnabled(false);
    }

    /**
     * Posts the chosen city on the EventBus, then marks this row as checked.
     */
    final void commitSelection() {
        if (city != null) {
            EventBus.getDefault().post(new CityHolder(city));
            // For the city already stored in AppSettings the box is first unchecked, then checked.
            // Either way it ends checked. At the first start no city is stored yet.
            if (AppSettings.getCity() != null && city.id == AppSettings.getCity().id){
                checkBox.setChecked(false);
            }
            checkBox.setChecked(true);
        }

    }

    public void setData(City city) {
        if (city != null) {
            this.city = city;
            nameText.setText(city.name);
            checkBox.setButtonDrawable(R.drawable.sl_checkbox_green);
            // Only the row that matches the stored city is checked and coloured green. Rows are
            // reused, so every other row is unchecked and uncoloured.
            boolean chosen = AppSettings.getCity() != null && city.id == AppSettings.getCity().id;
            checkBox.setChecked(chosen);
            nameText.setTextColor(getResources().getColor(chosen ? R.color.green : R.color.text_color));
        }


    }
}
