/*
 * Shows a filter screen where the user picks at most one language, at most one age band and any
 * number of hobby tags, then hands the choice back to the screen that opened it as an activity
 * result. onCreate turns the "requsetCode" extra into a type string, starts a background task that
 * fetches the tags for that type, and routes every fixed view's clicks to the one onClick handler.
 * The fetched tags fill list_s (up to six, shown on fixed views) and list_o (the rest, shown in a
 * grid); each tag's selection lives in its bean's checked flag, while language and age live in int
 * fields mirrored by flag arrays. On confirm, the checked tags are joined into one string and sent
 * back with language and age under the same code the screen was opened with.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxFilterHobbyOtherAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxFilterBean;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity-level click listener serves the back, confirm, language, age and six fixed hobby
 * views; grid items use the separate listener field at the bottom.
 */
public class JewelBoxFilterActivity extends Activity implements OnClickListener {
    private TextView btnBack, title, btnCommit, age1, age2, age3, age4, age5,
            age6;
    private TextView hobby1, hobby2, hobby3, hobby4, hobby5, hobby6;
    /**
     * Lets onClick and onPostExecute reach the six fixed hobby views by index, in the same order
     * as list_s, so hobbies[i] shows list_s.get(i).
     */
    private TextView[] hobbies;
    private JewelBoxFilterHobbyOtherAdapter hoAdapter;
    private RadioButton RbChinese, RbEnglish;
    private int language = 0;// 语言 0默认 1中 2英
    private int age = 0;// 0默认 1到6对应所选的年龄项
    /**
     * Index 0 is Chinese and index 1 is English; onClick keeps at most one true and keeps language
     * in step (1 or 2 when set, 0 when both are false).
     */
    private boolean[] languageFlag = new boolean[2];
    /**
     * Index i being true means age == i + 1; onClick clears every other index whenever one is set,
     * so at most one is true.
     */
    private boolean[] ageFlag = new boolean[6];
    private boolean[] hobbyFlag = new boolean[6];
    /**
     * Set from age1's size as read in onCreate; being static, each new instance of this screen
     * overwrites the value.
     */
    public static int itemHeight;
    public static int itemWidth;
    /**
     * Lists the tags beyond the first six; it is hidden when the server returns six tags or fewer.
     */
    public GridView hobby_other;
    /**跳转过来的标记*/
    private int requsetCode;
    /**
     * Holds the launching Intent; the confirm branch of onClick builds a separate local Intent for
     * the result.
     */
    private Intent intent;
    /**由跳转标记得出的模块类型,作为获取标签接口的type参数*/
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById() below, because every view field is looked
        // up from it.
        setContentView(R.layout.jewelbox_music_story_filter);
        findViewById();
        itemHeight = age1.getHeight();
        itemWidth = age1.getWidth();
        intent = getIntent();
        // Falls back to 0 when the caller sent no such extra, which lands in the first case below.
        requsetCode = intent.getIntExtra("requsetCode", 0);
        // Maps 1, 2 and 3 to the type sent to the tag request; any other non-zero value leaves
        // from null.
        switch (requsetCode) {
            case 0:
                Toast.makeText(this, "你是从哪里过来的？", Toast.LENGTH_SHORT).show();
                // finish() only schedules the activity to close; the rest of onCreate below still
                // runs.
                finish();
                break;
            case 1:
                from = "voice";
                break;
            case 2:
                from = "story";
                break;
            case 3:
                from = "book";
                break;
        }
        btnCommit.setText("确定");
        // The task runs asynchronously, so list_s stays null until its onPostExecute runs;
        // onClick's first loop copes with that window.
        new JewelBoxGetFilterHobbyTask().execute();
        addOnClickListener();
        initView();
    }

    /**
     * Takes no arguments, so it is a separate method from Activity.findViewById(int) and simply
     * caches every view this screen uses.
     */
    private void findViewById() {
        btnBack = (TextView) findViewById(R.id.musicPlayer_backBtn);
        title = (TextView) findViewById(R.id.musicPlayer_title);
        btnCommit = (TextView) findViewById(R.id.musicPlayer_comment);
        age1 = (TextView) findViewById(R.id.age1);
        age2 = (TextView) findViewById(R.id.age2);
        age3 = (TextView) findViewById(R.id.age3);
        age4 = (TextView) findViewById(R.id.age4);
        age5 = (TextView) findViewById(R.id.age5);
        age6 = (TextView) findViewById(R.id.age6);
        hobby1 = (TextView) findViewById(R.id.hobby1);
        hobby2 = (TextView) findViewById(R.id.hobby2);
        hobby3 = (TextView) findViewById(R.id.hobby3);
        hobby4 = (TextView) findViewById(R.id.hobby4);
        hobby5 = (TextView) findViewById(R.id.hobby5);
        hobby6 = (TextView) findViewById(R.id.hobby6);
        hobbies = new TextView[] {hobby1, hobby2, hobby3, hobby4, hobby5, hobby6};
        RbChinese = (RadioButton) findViewById(R.id.rbChinese);
        RbEnglish = (RadioButton) findViewById(R.id.rbEnglish);
        hobby_other = (GridView) findViewById(R.id.hobby_other);

    }

    /**
     * Grid items are not registered here; they get their listener in onPostExecute once list_o
     * exists.
     */
    private void addOnClickListener() {
        btnBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        RbChinese.setOnClickListener(this);
        RbEnglish.setOnClickListener(this);
        age1.setOnClickListener(this);
        age2.setOnClickListener(this);
        age3.setOnClickListener(this);
        age4.setOnClickListener(this);
        age5.setOnClickListener(this);
        age6.setOnClickListener(this);
        hobby1.setOnClickListener(this);
        hobby2.setOnClickListener(this);
        hobby3.setOnClickListener(this);
        hobby4.setOnClickListener(this);
        hobby5.setOnClickListener(this);
        hobby6.setOnClickListener(this);
    }

    private void initView() {
        // 设置按钮的背景
        btnBack.setBackgroundResource(R.drawable.backbtn);
        title.setText("筛选");
    }

    @Override
    public void onClick(View v) {
        // A tap on fixed hobby view i is dropped until list_s holds at least i + 1 tags, e.g. with
        // four tags fetched, taps on hobby5 and hobby6 return here, so list_s.get(4) below is
        // never reached; while the fetch is pending or after it failed, every hobby tap returns.
        for (int i = 0; i < hobbies.length; i++) {
            if (v == hobbies[i] && (list_s == null || i >= list_s.size())) return;
        }
        switch (v.getId()) {
            case R.id.musicPlayer_backBtn:
                this.finish();
                break;
            case R.id.rbChinese:
                // Toggle: tapping an unselected Chinese button selects it and clears English;
                // tapping it again clears both and puts language back to 0. English is drawn
                // unselected in both cases.
                if (!languageFlag[0]) {
                    RbChinese
                            .setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    languageFlag[0] = true;
                    languageFlag[1] = false;
                    language = 1;
                } else {
                    RbChinese
                            .setBackgroundResource(R.drawable.form_broad);
                    languageFlag[0] = false;
                    languageFlag[1] = false;
                    language = 0;
                }
                RbEnglish
                        .setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.rbEnglish:
                // Mirror of the Chinese case, with language = 2 when selected.
                if (!languageFlag[1]) {
                    RbEnglish
                            .setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    languageFlag[1] = true;
                    languageFlag[0] = false;
                    language = 2;
                } else {
                    RbEnglish
                            .setBackgroundResource(R.drawable.form_broad);
                    languageFlag[1] = false;
                    languageFlag[0] = false;
                    language = 0;
                }
                RbChinese
                        .setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age1:
                // Each ageN case follows one pattern: if band N was not selected, it is
                // highlighted, every other flag is cleared and age = N; otherwise all flags are
                // cleared and age = 0. E.g. with age 3 set, a tap on age5 finds ageFlag[4] false,
                // so age becomes 5 and ageFlag[2] is cleared.
                if (!ageFlag[0]) {
                    age1.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[0] = true;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 1;
                } else {
                    age1.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                // The other five age views are always redrawn unselected, which removes the old
                // highlight whichever band it was on.
                age2.setBackgroundResource(R.drawable.form_broad);
                age3.setBackgroundResource(R.drawable.form_broad);
                age4.setBackgroundResource(R.drawable.form_broad);
                age5.setBackgroundResource(R.drawable.form_broad);
                age6.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age2:
                if (!ageFlag[1]) {
                    age2.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[1] = true;
                    ageFlag[0] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 2;
                } else {
                    age2.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                age1.setBackgroundResource(R.drawable.form_broad);
                age3.setBackgroundResource(R.drawable.form_broad);
                age4.setBackgroundResource(R.drawable.form_broad);
                age5.setBackgroundResource(R.drawable.form_broad);
                age6.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age3:
                if (!ageFlag[2]) {
                    age3.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[2] = true;
                    ageFlag[1] = false;
                    ageFlag[0] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 3;
                } else {
                    age3.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                age2.setBackgroundResource(R.drawable.form_broad);
                age1.setBackgroundResource(R.drawable.form_broad);
                age4.setBackgroundResource(R.drawable.form_broad);
                age5.setBackgroundResource(R.drawable.form_broad);
                age6.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age4:
                if (!ageFlag[3]) {
                    age4.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[3] = true;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[0] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 4;
                } else {
                    age4.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                age2.setBackgroundResource(R.drawable.form_broad);
                age3.setBackgroundResource(R.drawable.form_broad);
                age1.setBackgroundResource(R.drawable.form_broad);
                age5.setBackgroundResource(R.drawable.form_broad);
                age6.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age5:
                if (!ageFlag[4]) {
                    age5.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[4] = true;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[0] = false;
                    ageFlag[5] = false;
                    age = 5;
                } else {
                    age5.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                age2.setBackgroundResource(R.drawable.form_broad);
                age3.setBackgroundResource(R.drawable.form_broad);
                age4.setBackgroundResource(R.drawable.form_broad);
                age1.setBackgroundResource(R.drawable.form_broad);
                age6.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.age6:
                if (!ageFlag[5]) {
                    age6.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    ageFlag[5] = true;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[0] = false;
                    age = 6;
                } else {
                    age6.setBackgroundResource(R.drawable.form_broad);
                    ageFlag[0] = false;
                    ageFlag[1] = false;
                    ageFlag[2] = false;
                    ageFlag[3] = false;
                    ageFlag[4] = false;
                    ageFlag[5] = false;
                    age = 0;
                }
                age2.setBackgroundResource(R.drawable.form_broad);
                age3.setBackgroundResource(R.drawable.form_broad);
                age4.setBackgroundResource(R.drawable.form_broad);
                age5.setBackgroundResource(R.drawable.form_broad);
                age1.setBackgroundResource(R.drawable.form_broad);
                break;
            case R.id.hobby1:
                // Only the first hobby case logs its state before and after the flip.
                LogUtils.i("TTT", "当前状态" + list_s.get(0).isChecked());
                if (list_s.get(0).isChecked()) {
                    // The ternary just negates the flag, so every fixed hobby case flips the
                    // bean's checked state and draws the background to match the new state.
                    list_s.get(0).setChecked(
                            list_s.get(0).isChecked() ? false : true);
                    LogUtils.i("TTT", "改变之后" + list_s.get(0).isChecked());
                    hobby1.setBackgroundResource(R.drawable.form_broad);
                } else {
                    list_s.get(0).setChecked(
                            list_s.get(0).isChecked() ? false : true);
                    LogUtils.i("TTT", "改变之后" + list_s.get(0).isChecked());
                    hobby1.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                }
                break;
            case R.id.hobby2:
                if (list_s.get(1).isChecked()) {
                    list_s.get(1).setChecked(
                            list_s.get(1).isChecked() ? false : true);
                    hobby2.setBackgroundResource(R.drawable.form_broad);
                } else {
                    list_s.get(1).setChecked(
                            list_s.get(1).isChecked() ? false : true);
                    hobby2.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                }
                break;
            case R.id.hobby3:
                if (list_s.get(2).isChecked()) {
                    list_s.get(2).setChecked(
                            list_s.get(2).isChecked() ? false : true);
                    hobby3.setBackgroundResource(R.drawable.form_broad);
                } else {
                    list_s.get(2).setChecked(
                            list_s.get(2).isChecked() ? false : true);
                    hobby3.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                }
                break;
            case R.id.hobby4:
                if (list_s.get(3).isChecked()) {
                    list_s.get(3).setChecked(
                            list_s.get(3).isChecked() ? false : true);
                    hobby4.setBackgroundResource(R.drawable.form_broad);
                } else {
                    // Here the background is set before the flip; the order has no effect because
                    // the view and the bean do not depend on each other.
                    hobby4.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    list_s.get(3).setChecked(
                            list_s.get(3).isChecked() ? false : true);
                }
                break;
            case R.id.hobby5:
                if (list_s.get(4).isChecked()) {
                    list_s.get(4).setChecked(
                            list_s.get(4).isChecked() ? false : true);
                    hobby5.setBackgroundResource(R.drawable.form_broad);
                } else {
                    hobby5.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    list_s.get(4).setChecked(
                            list_s.get(4).isChecked() ? false : true);
                }
                break;
            case R.id.hobby6:
                if (list_s.get(5).isChecked()) {
                    list_s.get(5).setChecked(
                            list_s.get(5).isChecked() ? false : true);
                    hobby6.setBackgroundResource(R.drawable.form_broad);
                } else {
                    hobby6.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
                    list_s.get(5).setChecked(
                            list_s.get(5).isChecked() ? false : true);
                }
                break;
            case R.id.musicPlayer_comment:
                // Every checked tag is appended followed by a comma, grid tags (list_o) first and
                // then the fixed ones. E.g. grid tag "A" plus fixed tags "B" and "C" give
                // "A,B,C,". A null list is skipped by its loop condition.
                StringBuffer hobby = new StringBuffer();
                for (int i = 0; list_o != null && i < list_o.size(); i++) {
                    if (list_o.get(i).isChecked()) {
                        hobby.append(list_o.get(i).getMessage()).append(",");
                    }
                }
                for (int i = 0; list_s != null && i < list_s.size(); i++) {
                    if (list_s.get(i).isChecked()) {
                        hobby.append(list_s.get(i).getMessage()).append(",");
                    }
                }
                LogUtils.i("TTT", "标签" + hobby.toString());
                LogUtils.i("TTT", "语言" + language);
                LogUtils.i("TTT", "年龄" + age);
                // The single & evaluates all three tests, but on booleans the result equals &&.
                // With nothing chosen, the screen shows a hint and stays open.
                if ((language == 0) & (age == 0) & (hobby.length() == 0)) {
                    Toast.makeText(this, "请至少选择一项哟~~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This local Intent carries the result and hides the intent field inside this
                // case.
                Intent intent = new Intent();
                intent.putExtra("language", language);
                intent.putExtra("age", age);
                intent.putExtra("hobby", hobby.toString());
                // The result code equals the request code 1, 2 or 3, so the caller can tell which
                // module the filter is for.
                switch (requsetCode) {
                    case 1:
                        setResult(1, intent);
                        finish();
                        break;
                    case 2:
                        setResult(2, intent);
                        finish();
                        break;
                    case 3:
                        setResult(3, intent);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 顶部6个标签Bean
     */
    List<JewelBoxFilterBean> list_s;
    /**
     * 不显示在头部的标签Bean
     */
    List<JewelBoxFilterBean> list_o;

    /**
     * 获取标签的网络任务
     */
    private class JewelBoxGetFilterHobbyTask extends BaseTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... params) {
            // Sends from as the "type" parameter; when onCreate left from null, a null value goes
            // into the map.
            Map<String, String> netParams = new HashMap<String, String>();
            netParams.put("type", from);
            String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxcloud_list_filter, netParams);
            // results[0] is compared with a status string and results[1] is the response body; the
            // "tag" list is parsed only when the status matches, and any other status gives null.
            return "1001".equals(results[0]) ? JsonUtils.parseDataToList(results[1], "tag", String.class) : null;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // On a failed fetch both lists stay null, so fixed hobby taps are ignored and confirm
            // sends only language and age.
            if (result == null) return;
            list_s = new ArrayList<JewelBoxFilterBean>();
            list_o = new ArrayList<JewelBoxFilterBean>();
            // More than six tags: the first six go to list_s and the rest to list_o, each bean
            // keeping its index in the full result as position. E.g. with nine tags, list_s holds
            // positions 0 to 5 and list_o holds positions 6 to 8.
            if (result.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    JewelBoxFilterBean jBean = new JewelBoxFilterBean();
                    jBean.setMessage(result.get(i));
                    jBean.setPosition(i);
                    list_s.add(jBean);
                }
                for (int i = 6; i < result.size(); i++) {
                    JewelBoxFilterBean jBean = new JewelBoxFilterBean();
                    jBean.setMessage(result.get(i));
                    jBean.setPosition(i);
                    list_o.add(jBean);
                }
                hobby1.setText(list_s.get(0).getMessage());
                hobby2.setText(list_s.get(1).getMessage());
                hobby3.setText(list_s.get(2).getMessage());
                hobby4.setText(list_s.get(3).getMessage());
                hobby5.setText(list_s.get(4).getMessage());
                hobby6.setText(list_s.get(5).getMessage());
                // The grid gets its item listener only in this branch, since only here does list_o
                // have entries.
                hoAdapter = new JewelBoxFilterHobbyOtherAdapter(list_o);
                hobby_other.setAdapter(hoAdapter);
                hobby_other.setOnItemClickListener(listener);
            } else {//标签数目不多于6时都显示在头部,并隐藏GV
                // Every tag fits on the fixed views here, so list_o stays empty and the confirm
                // loop over it appends nothing.
                for (int i = 0; i < result.size(); i++) {
                    JewelBoxFilterBean jBean = new JewelBoxFilterBean();
                    jBean.setMessage(result.get(i));
                    jBean.setPosition(i);
                    list_s.add(jBean);
                }
                // Only the first result.size() views get tag text; the remaining fixed views keep
                // their layout text, and onClick ignores taps on them.
                for (int i = 0; i < list_s.size(); i++) {
                    hobbies[i].setText(list_s.get(i).getMessage());
                }
                hobby_other.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the checked flag of the tapped grid tag; both branches negate it, and position indexes
     * list_o directly because the adapter is built from that list.
     */
    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (list_o.get(position).isChecked()) {
                list_o.get(position).setChecked(!list_o.get(position).isChecked());
            } else {
                list_o.get(position).setChecked(list_o.get(position).isChecked() ? false : true);
            }
            // A new adapter is set on each tap so the grid redraws with the updated checked flags.
            hobby_other.setAdapter(new JewelBoxFilterHobbyOtherAdapter(list_o));
        }
    };

}
