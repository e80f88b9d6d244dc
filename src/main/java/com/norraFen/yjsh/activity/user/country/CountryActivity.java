/*
 * Shows a list of countries loaded from the network and returns the one the user picks to the
 * caller as a result. initView sets up the list, the adapter and both listeners, then starts the
 * fetch. The success callback fills countryBeanList on the UI thread and gives the same list to
 * the adapter. Tapping a row or checking its box puts that CountryBean under the "data" extra,
 * sets RESULT_OK and finishes, and the login and register fragments read it in onActivityResult.
 */
package com.norraFen.yjsh.activity.user.country;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class CountryActivity extends TitleActivity implements AdapterView.OnItemClickListener, CountryListAdapter.OnCheckedChangerListener {
    private ListView countryListView;
    private CountryListAdapter countryListAdapter;
    /**
     * Holds the fetched countries. Positions reported by the list view and by the adapter index
     * into this list, so it must keep the same order as the adapter's data.
     */
    private List<CountryBean> countryBeanList;

    @Override
    public int loadLayout() {
        return R.layout.activity_country_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.user_info_nationality);
        countryListView = findViewById(R.id.country_listView);
        countryListView.setDividerHeight(1);
        countryListAdapter = new CountryListAdapter(this);
        countryListView.setAdapter(countryListAdapter);
        countryListView.setOnItemClickListener(this);
        countryListAdapter.setOnCheckedChangerListener(this);
        getCountryList();
    }

    private void getCountryList() {
        // Created empty before the request so the addAll in the success callback starts from
        // nothing.
        countryBeanList = new ArrayList<>();
        showLoadingDialog("");
        NetManager.getNetManager().getCountryList(new YCResponseListener<YCRespListData<CountryBean>>() {

            @Override
            public void onSuccess(YCRespListData<CountryBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // With a null payload the adapter never gets a list and its getCount
                        // reports zero rows.
                        if (data.getData() != null) {
                            countryBeanList.addAll(data.getData());
                            countryListAdapter.setCountryBeanList(countryBeanList);
                            countryListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
                super.onError(code, msg);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent().putExtra("data", countryBeanList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChangerListener(int position, boolean isChecked, String value) {
        // Unchecking a box does nothing. Only a check selects that country and closes the screen.
        if (isChecked) {
            Intent intent = new Intent();
            intent.putExtra("data", countryBeanList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
