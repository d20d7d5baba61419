/*
 * Shows a grid of students and reacts to taps according to a mode read from the fragment
 * arguments. Students arrive either as a class roster passed to setTrack, which converts each
 * Students into a StudentBean and makes fillData bind the local list directly, or through the base
 * list fragment's loading path using getNetParams. In mode 2 taps toggle a selection kept in a
 * sorted set of sids plus a list pairing each sid with its grow id, and selectAll toggles every
 * row. Mode 4 fetches the tapped student's parents in the background and opens a chat, while other
 * modes hand the student to the registered choose listener.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.control.StudentListAdapter;
import cn.galvetor.teacher.adapter.holder.StudentHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.bean.Sid_GrowId;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.bean.StudentParent;
import cn.galvetor.teacher.bean.Students;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.ChatActivity;
import cn.galvetor.teacher.ui.impl.FLListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.view.CYListDialog;

import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 学生组织列表
 */
public class StudentListFragment extends FLListFragment<StudentBean> implements IFLChooseStudentListener,
        IFLChangeRoleListener {
    private static final String TAG = "<StudentListFragment>";
    /**
     * Set in getFragmentType from argument "INTENT_EXTRA_KEY_MODE", defaulting to 1; 2 means
     * multi-select, 4 opens a parent chat, and any other value forwards the tapped student to the
     * choose listener.
     */
    private int mode;
    private OrganizationlBean organizationlBean;
    private IFLChooseStudentListener chooseStudentListener;
    private StudentListAdapter studentListAdapter;
    //  班级的 //
    private List<Students> students;

    /**
     * Sids currently selected; being a TreeSet, each sid is held once and in sorted order. The
     * same instance is handed to the adapter in newAdapter so rows can draw their checked state.
     * Stays null until setTrack or a mode-2 getFragmentType creates it.
     */
    private TreeSet<String> selectedSet;

    /**
     * Pairs each selected sid with its grow id; entries are only added when a roster is present,
     * so for network-loaded lists it stays empty while selectedSet fills.
     */
    private ArrayList<Sid_GrowId> selectedMap;

    /**
     * The organization's dep_id is later sent as class_id by getNetParams.
     */
    public void setData(OrganizationlBean organizationlBean) {
        this.organizationlBean = organizationlBean;
    }

    /**
     * Returns the live set, so callers see later taps without fetching again.
     */
    public TreeSet<String> getSelectedSet() {
        return selectedSet;
    }

    public ArrayList<Sid_GrowId> getSelectedMap() {
        return selectedMap;
    }

    /**
     * With a roster, the base class's loading is skipped and list is bound as is: the first call
     * creates and attaches the adapter, later calls only refresh it. Without a roster the base
     * class fills the list.
     */
    @Override
    public void fillData() {
        //  填充班级学生信息 //
        if (students != null) {
            if (mAdapter == null) {
                mAdapter = newAdapter();
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            super.fillData();
        }
    }

    public void setChooseStudentListener(IFLChooseStudentListener chooseStudentListener) {
        this.chooseStudentListener = chooseStudentListener;
    }


    /**
     * Call before fillData to use roster mode. Selection starts over with fresh empty collections,
     * while list is cleared rather than replaced so an adapter already holding it sees the new
     * rows. Rows are added in roster order, which the click handler and selectAll rely on when
     * indexing students by list position.
     */
    public void setTrack(List<Students> students) {
        this.students = students;
        selectedSet = new TreeSet<>();
        selectedMap = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        for (Students std : students) {
            StudentBean studentBean = new StudentBean();
            studentBean.setAvator(std.getAvator());
            studentBean.setEn_name(std.getEn_name());
            // The numeric sid is stored as a string so it can be matched against selectedSet.
            studentBean.setSid(String.valueOf(std.getSid()));
            studentBean.setRealname(std.getRealname());
            studentBean.setSex(std.getSex());
            list.add(studentBean);
        }

    }

    @Override
    public FRAGMENT_TYPE getFragmentType() {
        // Besides naming the type, this reads the mode; in mode 2 it also creates empty selection
        // collections, replacing any made earlier by setTrack.
        mode = getArguments() != null ? getArguments().getInt("INTENT_EXTRA_KEY_MODE", 1) : 1;
        if (mode == 2) {
            selectedSet = new TreeSet<String>();
            selectedMap = new ArrayList<>();
        }
        return FRAGMENT_TYPE.TYPE_STUDENT_LIST;

    }

    @Override
    public FLBaseAdapter<StudentBean> newAdapter() {
        // The adapter shares this list, selection set and roster, so selection changes here appear
        // on notifyDataSetChanged.
        return new StudentListAdapter(list, mode, selectedSet, students);
    }

    @Override
    public Map<String, String> getNetParams() {
        Map<String, String> netParams = new HashMap<>();
        // role_id comes from the account's first role; without login info or roles the map goes
        // out empty.
        LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        if (loginInfo != null && loginInfo.getRoles() != null) {
            netParams.put("role_id", Integer.toString(loginInfo.getRoles().get(0).getRole_id()));
            if (students != null) {
                netParams.put("class_id", String.valueOf(students.get(0).getClass_id()));
            }
            // When both a roster and an organization are set, this second put on the same key
            // replaces the roster's class_id with dep_id.
            if (organizationlBean != null) {
                netParams.put("class_id", organizationlBean.getDep_id());
            }
        }
        return netParams;
    }

    @Override
    public Class<StudentBean> getClazz() {
        return StudentBean.class;
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against a position that no longer exists in list.
                if (position >= 0 && list != null && position < list.size()) {
                    if (mode == 2) {
                        // The row's holder is read from the view tag so its status icon can be
                        // flipped without rebinding the grid.
                        Object tag = view.getTag();
                        if (tag != null && tag instanceof StudentHolder) {
                            StudentHolder holder = (StudentHolder) tag;
                            // Example: tapping the row with sid "12" adds it to both collections
                            // and selects the icon; tapping it again removes it from both and
                            // clears the icon.
                            if (selectedSet.contains(list.get(position).getSid())) {
                                String sid = list.get(position).getSid();
                                selectedSet.remove(sid);
                                remveSelectedItem(sid);
                                holder.iv_status.setSelected(false);
                            } else {
                                StudentBean stu = list.get(position);
                                selectedSet.add(stu.getSid());
                                if(students != null){
                                    Sid_GrowId sg = new Sid_GrowId();
                                    // Indexing students by the list position works because
                                    // setTrack built list in roster order.
                                    long growId = students.get(position).getPivots().getGrow_id();
                                    sg.setGrow_id(growId);
                                    sg.setSid(stu.getSid());
                                    selectedMap.add(sg);
                                }
                                holder.iv_status.setSelected(true);
                            }
                        }

                    }
                    else if (mode == 4) {
                        new QueryParentListTask(list.get(position)).start();
                    } else {
                        onChooseStudent(list.get(position));
                    }
                }
            }
        });
    }

    /**
     * Removes only the first pair with a matching sid; the break is needed because removing from
     * an ArrayList inside its for-each loop would throw ConcurrentModificationException on the
     * next iteration. Nothing is removed when Util.isEmpty reports the sid as empty.
     */
    public void remveSelectedItem(String sid) {
        if (!Util.isEmpty(sid)) {
            for (Sid_GrowId sg : selectedMap) {
                if (sid.equals(sg.getSid())) {
                    selectedMap.remove(sg);
                    break;
                }
            }
        }
    }


    @Override
    public void onChangeRoleSuccess() {

    }

    /**
     * Logs in debug builds and forwards the student to the registered listener; with no listener
     * the tap has no effect.
     */
    @Override
    public void onChooseStudent(StudentBean studentBean) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
        }
        if (chooseStudentListener != null) {
            String dep_id = "";
            if (organizationlBean != null) {
                dep_id = organizationlBean.getDep_id();
            }
            chooseStudentListener.onChooseStudent(studentBean);
        }


    }

    public void selectAll() {
        Log.d("TTT", "mode:" + mode);
        Log.d("TTT", "selectedSet:" + selectedSet);
        Log.d("TTT", "list:" + (list != null ? list.size() : null));
        // Acts only in mode 2 with a non-empty list. When every row is already selected the call
        // clears both collections, so calling it twice deselects everything.
        if (mode == 2 && selectedSet != null && list != null && list.size() > 0) {
            if (selectedSet.size() == list.size()) {
                selectedSet.clear();
                selectedMap.clear();
            } else {
                for (StudentBean bean : list) {
                    selectedSet.add(bean.getSid());
                }
                // With a roster the pair list is rebuilt from scratch rather than appended to, so
                // it ends with one pair per student: with three students and one already selected,
                // both collections end at three entries.
                if (students != null) {
                    selectedMap.clear();
                    for (int i = 0; i < students.size(); i++) {
                        Sid_GrowId sGrowId = new Sid_GrowId();
                        sGrowId.setGrow_id(students.get(i).getPivots().getGrow_id());
                        sGrowId.setSid(students.get(i).getSid() + "");
                        selectedMap.add(sGrowId);

                    }
                }
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 查询家长的信息
     */
    private class QueryParentListTask extends BaseTask<Void, Void, List<StudentParent>> {

        private StudentBean studentBean;

        private CYListDialog cyListDialog;

        public QueryParentListTask(StudentBean studentBean) {
            this.studentBean = studentBean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<StudentParent> doInBackground(Void... params) {
            // Stays null unless the login has roles and the server answers with status "1001"; a
            // null or empty result only closes the loader.
            List<StudentParent> list = null;
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo != null && loginInfo.getRoles() != null) {

                Map<String, String> netParams = new HashMap<>();
                netParams.put("role_id", Integer.toString(loginInfo.getRoles().get(0).getRole_id()));
                netParams.put("sid", studentBean.getSid());
                // results[0] holds the status code and results[1] the response body parsed below.
                String[] results = NetUtils.postRequest(activity.getApplicationContext(), R.string.url_parents, netParams);
                if ("1001".equals(results[0])) {
                    list = JsonUtils.parseDataToList(results[1], StudentParent.class);
                }
            }
            return list;
        }

        /**
         * The chat target combines the student's avatar and English name with the parent's uid.
         */
        private void startChatActivity(StudentParent studentParent) {
            ParentLitBean bean = new ParentLitBean();
            bean.setAvator(studentBean.getAvator());
            bean.setEn_name(studentBean.getEn_name());
            bean.setUid(studentParent.getUid());

            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("INTENT_EXTRA_KEY_DATA", bean);
            IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
        }

        @Override
        protected void onPostExecute(final List<StudentParent> result) {
            super.onPostExecute(result);
            // The loader is closed before any branching, so it disappears on every outcome.
            mLoadDialogManager.closeLoadDialog();
            if (result != null) {
                if (result.size() == 1) {
                    startChatActivity(result.get(0));
                } else if (result.size() > 1) {
                    String[] items = new String[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        // Items keep the order of result, so a clicked position indexes the
                        // matching parent.
                        items[i] = result.get(i).getEn_name();
                    }
                    cyListDialog = new CYListDialog(activity, false, activity.getString(R.string.title_select_parent), null, items,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The dialog is only dismissed while the activity is alive,
                                    // and errors are printed rather than thrown; the chat still
                                    // starts afterwards.
                                    if (!activity.isFinishing()) {
                                        try {
                                            cyListDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    startChatActivity(result.get(position));
                                }
                            });

                    // Showing is skipped once the activity is finishing, with any error during
                    // show printed instead of propagated.
                    if (!activity.isFinishing()) {
                        try {
                            cyListDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

}
