/*
 * Shows a material category screen with two fixed entries and, when flag is 2, a list of
 * categories fetched from the server. Its fields are filled from the launching intent, and their
 * values decide where each tap leads. When flag is 1, the two fixed entries open
 * SendMaterialActivity or ClassListActivity with an id. Otherwise they, like the list rows, open
 * MaterialActivity for a result and pass along the image and video size limits. A successful
 * result from MaterialActivity is handed unchanged to this screen's own caller, and this screen
 * then closes.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.MaterialListAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.MaterialBean;
import cn.galvetor.teacher.bean.MaterialListBean;
import cn.galvetor.teacher.bean.UserInfo;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialclassActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView btnBack;               //返回按钮
    private ListView mListView;
    private MaterialListAdapter mAdapter;
    /**
     * Filled only by MaterialListTask when the server returns a non-empty list; the adapter is
     * built from the same list, so a row position in onItemClick indexes the matching entry.
     */
    private List<MaterialListBean> list;
    private TextView title_material;
    private List<UserInfo> mlist;
    /**
     * Kept as a string because it is passed on unchanged as INTENT_EXTRA_KEY_DATA when the second
     * fixed entry opens MaterialActivity.
     */
    private String dep_id;
    private int super_dep_id;               //学校id
    private int school_id;                  //班级id
    private int role_id;
    private int mode;
    /**
     * A value of 1 routes the fixed entries to the sending and class-list screens, and 2 also
     * loads the category list; any other value, including the default -1, sends both fixed entries
     * to MaterialActivity with no list loaded.
     */
    private int flag;
    private int tag;
    /**
     * Defaults to 0 when the extra is missing and is forwarded as is, together with videoSize, to
     * every MaterialActivity launch.
     */
    private int imgSize;
    private int videoSize;
    private ArrayList<MaterialBean> selectedList = new ArrayList<MaterialBean>();
    private RelativeLayout matSchool;
    private RelativeLayout matClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_classification);
        findViewById();
        addOnclick();
        // Must run before initView, which reads flag to decide whether to start the category
        // request.
        getDate();
        initView();
    }

    private void getDate() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            //role_id为当前操作者的老师职务
            role_id = bundle.getInt("role_id", -1);
            //school_id为当前所选班级id
            school_id = bundle.getInt("school_id", -1);
            //super_dep_id为当前所选学校id
            super_dep_id = bundle.getInt("super_dep_id", -1);
            // Missing keys fall back to -1; flag and tag below are read from the same extras
            // through getIntExtra with the same default.
            mode = bundle.getInt("INTENT_EXTRA_KEY_MODE", -1);
            flag = getIntent().getIntExtra("flag", -1);
            tag = getIntent().getIntExtra("tag", -1);
            dep_id = getIntent().getStringExtra("INTENT_EXTRA_KEY_DATA");
            imgSize = getIntent().getIntExtra("INTENT_EXTRA_KEY_IMG_SIZE", 0);
            videoSize = getIntent().getIntExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", 0);
        }
    }

    private void findViewById() {
        btnBack = (TextView) findViewById(R.id.musicPlayer_backBtn);
        mListView = (ListView) findViewById(R.id.material_listview);
        title_material = (TextView) findViewById(R.id.musicPlayer_title);
        matSchool = (RelativeLayout) findViewById(R.id.material_class_1);
        matClass = (RelativeLayout) findViewById(R.id.material_class_2);

    }

    private void addOnclick() {
        btnBack.setOnClickListener(this);
        matSchool.setOnClickListener(this);
        matClass.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initView() {
        btnBack.setBackgroundResource(R.drawable.btn_back);
        title_material.setText("公共媒体库");
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // 分类
        if (flag == 2) {
            // Only flag 2 fetches categories; otherwise the list stays empty and only the two
            // fixed entries can be used.
            new MaterialListTask().execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.musicPlayer_backBtn:
                finish();
                break;

            case R.id.material_class_1:
                if (flag == 1){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getApplicationContext(), SendMaterialActivity.class);
                    // SendMaterialActivity receives super_dep_id under the key dep_id.
                    bundle.putInt("dep_id",super_dep_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MaterialclassActivity.this, MaterialActivity.class);
                    // MaterialActivity takes its id as a string, so the int is converted; if the
                    // extra was missing, this sends "-1".
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", String.valueOf(super_dep_id));
                    intent.putExtra("INTENT_EXTRA_KEY_IMG_SIZE", imgSize);
                    intent.putExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", videoSize);
                    // Request code 222 is shared by all three MaterialActivity launches and is
                    // what onActivityResult matches.
                    IntentUtils.startActivityForResult(MaterialclassActivity.this, intent, 222, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                }
                break;

            case R.id.material_class_2:
                if (flag == 1){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getApplicationContext(), ClassListActivity.class);
                    bundle.putInt("role_id", role_id);
                    bundle.putInt("tag", tag);
                    // ClassListActivity gets school_id under the key dep_id, along with role_id
                    // and tag as read in getDate.
                    bundle.putInt("dep_id",school_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MaterialclassActivity.this, MaterialActivity.class);
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", dep_id);
                    intent.putExtra("INTENT_EXTRA_KEY_IMG_SIZE", imgSize);
                    intent.putExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", videoSize);
                    IntentUtils.startActivityForResult(MaterialclassActivity.this, intent, 222, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MaterialclassActivity.this, MaterialActivity.class);
        // The category's order id, not the row position, becomes the data string; for example, a
        // row whose order id is 7 sends "7".
        intent.putExtra("INTENT_EXTRA_KEY_DATA", String.valueOf(list.get(position).getOrder_id()));
        intent.putExtra("INTENT_EXTRA_KEY_IMG_SIZE", imgSize);
        intent.putExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", videoSize);
        IntentUtils.startActivityForResult(MaterialclassActivity.this, intent, 222, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
    }

    /**
     * Posts an empty parameter map to the category-list URL off the UI thread and hands the parsed
     * list back to the UI thread.
     */
    private class MaterialListTask extends BaseTask<String, Void, List<MaterialListBean>> {


        @Override
        protected List<MaterialListBean> doInBackground(String... params) {
            Map<String, String> netParams = new HashMap<String, String>();
            String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_mediacatlist, netParams);

            // results[0] holds the server status code and results[1] the payload; only status 1001
            // is parsed, and any other status yields null.
            if ("1001".equals(results[0])) {
                return JsonUtils.parseDataToList(results[1], MaterialListBean.class);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<MaterialListBean> materialList) {
            super.onPostExecute(materialList);
            // A null or empty result leaves the list and adapter as they were, so no rows appear.
            if (materialList != null && !materialList.isEmpty()) {
                list = materialList;
                mAdapter = new MaterialListAdapter(materialList,
                        getApplicationContext());
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the MaterialActivity launches are relayed; a cancelled pick
        // leaves this screen open.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            // The payload is copied into a new intent under the same key, so the caller receives
            // what MaterialActivity returned without this screen reading it.
            Serializable serializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            Intent intent = new Intent();
            intent.putExtra("INTENT_EXTRA_KEY_DATA", serializable);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
