/*
 * A screen for choosing a place on a map. It reads a selection type from the intent extras, puts a
 * map fragment into lay_content and shows candidate places in a RecyclerView. Callers push data in
 * through setPoi and setPoiList, and setPoiList builds or refreshes the list adapter. Tapping a
 * row moves the map to that place. The adapter's navigation action saves the place as home or
 * company in MapPreferences and finishes with RESULT_OK. The menu OK finishes with result code 999
 * and the last place set, stored under "poi".
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivitySelectPoiBinding;
import com.obmetra.panorama.ui.map.dialog.SelectHomeCompanyAdapter;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.data.MapPreferences;

import java.util.List;

public class SelectPoiActivity extends BaseActivity<ActivitySelectPoiBinding, SelectPoiViewModel> implements SelectHomeCompanyAdapter.OnSelectSearchResultListener {
    private LinearLayoutManager linearLayoutManager;
    public SelectHomeCompanyAdapter searchResultAdapter;
    // 2: home, 3: company
    private int type = 1;

    /**
     * Created in initView, and null before it runs, which is why each use checks it first.
     */
    private MapSelectPoiFragment mAmapFragment;
    /**
     * The place returned by the menu OK; it stays null until setPoi is called.
     */
    private PoiBean mPoi;

    /**
     * The request code startIntent always uses, whatever selectType is, so the caller's
     * onActivityResult has to tell home and company apart by itself.
     */
    public static final int REQUEST_SETTING_HOME = 124;//请求设置HOME

    /**
     * selectType goes under the "selectType" key that initView reads back; the adapter mode and
     * onClickNavigation act on it.
     */
    public static void startIntent(Activity activity, int selectType) {
        Intent intent = new Intent(activity, SelectPoiActivity.class);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_confirm, menu);
        // Returning true is what makes the inflated confirm menu appear.
        return true;//true为开启
    }

    @Override
    protected void initView() {
        // With no extras, type keeps its default of 1, which matches neither 2 nor 3 in
        // onClickNavigation. Extras that lack the key give 0.
        if (getExtras() != null) {
            type = getExtras().getInt("selectType");
        }
        // setSearchResultAdapter relies on linearLayoutManager, so the list must be set up before
        // any results arrive.
        initRecyclerView();
        mAmapFragment = MapSelectPoiFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, mAmapFragment).commit();
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        viewBinding.recyclerResult.setLayoutManager(linearLayoutManager);
        viewBinding.recyclerResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }


    /**
     * Returns null when there is no intent or the intent carries no extras.
     */
    public Bundle getExtras() {
        if (getIntent() != null) {
            return getIntent().getExtras();
        }
        return null;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_select_poi;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not just once at creation.
        adControl.showBannerAd(findViewById(R.id.adLinearLayout), this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        // The result code is 999, not RESULT_OK, and "poi" may be null if setPoi was never called,
        // so the receiver has to check both.
        if (R.id.action_ok == id) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("poi", mPoi);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(999, intent);
            finish();
        }
        // After OK, finish has already been called, but the item is still passed to the superclass
        // and its return value is used.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The place the menu's OK returns: the map fragment sets the address at the map centre, or the
     * row picked from the list.
     */
    public void setPoi(PoiBean poi) {
        mPoi = poi;
    }

    public void setPoiList(int position, List<PoiBean> poiAll) {
        setSearchResultAdapter(position, poiAll);
    }

    /**
     * 设置搜索Adapter
     *
     * @param position
     */
    public void setSearchResultAdapter(int position, List<PoiBean> poiAll) {
        // The first call creates the adapter with MyApplication.poi and the current type as its
        // mode. Later calls only replace the list and redraw every row, so the mode is fixed once
        // the adapter exists.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SelectHomeCompanyAdapter(this, poiAll,MyApplication.poi);
            searchResultAdapter.setMode(type);
            searchResultAdapter.setOnSelectSearchResultListener(this);
            viewBinding.recyclerResult.setAdapter(searchResultAdapter);
        } else {
            searchResultAdapter.setPoiList(poiAll);
            searchResultAdapter.notifyDataSetChanged();
        }
        // An offset of 0 puts the given row at the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        showView(true);
        if (mAmapFragment != null) {
            // While the list is showing, the fixed centre marker is hidden.
            mAmapFragment.showFixedMarker(false);
        }
    }

    public void showView(boolean isShowSearchResult) {
        // The panel shows only when results were asked for and the adapter has at least one row.
        // The centre image follows the flag alone, so an empty list still shows the image.
        if (isShowSearchResult && searchResultAdapter != null && searchResultAdapter.getItemCount() > 0) {
            viewBinding.laySearchResult.setVisibility(View.VISIBLE);
        } else {
            viewBinding.laySearchResult.setVisibility(View.GONE);

        }
        viewBinding.ivCenterImage.setVisibility(isShowSearchResult ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickPoi(int position, PoiBean entity) {
        if (mAmapFragment != null) {
            // The map moves first, and then the moving marker is shown at the picked place.
            mAmapFragment.moveToPoi(entity);
            mAmapFragment.showMovingMarker(true);
        }
    }

    @Override
    public void onClickNavigation(PoiBean entity) {
        // 3 saves to company and 2 saves to home. Any other type saves nothing but still returns
        // RESULT_OK.
        if (type == 3) {
            MapPreferences.setCompanyPoi(entity);
        } else if (type == 2) {
            MapPreferences.setHomePoi(entity);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

}
