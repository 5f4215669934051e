package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.sddqjj.trynumfirst.R;

public class BaiduIndoorActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indoor);
        setupMapButton();
    }

    private void setupMapButton() {
        Button mBtnMap = findViewById(R.id.btn_map);
        mBtnMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_map) {
            //地图
            EditText mEditText = findViewById(R.id.et_lat);
            // Expects "longitude,latitude". The first part goes in as longitude and the second as
            // latitude, so "116.4,39.9" opens latitude 39.9, longitude 116.4. Other text only
            // brings the hint back as a toast.
            String[] arr = mEditText.getText().toString().split(",");

            try {
                BaiduStreetActivity.startWithLocation(this, Double.parseDouble(arr[1]), Double.parseDouble(arr[0]));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                ToastUtils.showShort("请输入经度,纬度");
            }
        }
    }
}
