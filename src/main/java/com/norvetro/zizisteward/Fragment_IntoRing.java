/*
 * Shows the signed-in account's chat groups in three collapsible lists: groups it owns, groups it
 * has joined, and friend groups. Request OPT 220 loads group labels, 221 loads owned and joined
 * groups together, and 222 loads friend groups; each success callback replaces the backing list
 * and sets a new adapter. Tapping a row opens a chat or info screen with the group's details as
 * extras. Returning from that screen, or pulling to refresh, reloads through a chained path that
 * ends the pull gesture, while first display and resume reload both lists in parallel. The three
 * adapters read the shared label list each time a row binds.
 */
package com.norvetro.zizisteward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.norvetro.zizisteward.bean.GroupListBean;
import com.norvetro.zizisteward.bean.GrouplabelBean;
import com.norvetro.zizisteward.http.HttpClientGet;
import com.norvetro.zizisteward.http.MyError;
import com.norvetro.zizisteward.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *我的圈子（包括用户创建的圈子、好友群、用户加入的圈子）
 *
 */

public class Fragment_IntoRing extends Fragment implements View.OnClickListener{
    /**
     * Inflated once and reused, so later onCreateView calls return the same tree with its lists
     * and listeners already set up.
     */
    private View rootView;

    /**
     * Each list sits under a header row (ll_new, ll_join, ll_friend) and a count TextView; the
     * join and friend lists expand and collapse from their headers in onClick.
     */
    private MyListView ml_me;
    private MyListView ml_join;
    private MyListView ml_friend;

    private LinearLayout ll_new;
    private LinearLayout ll_join;
    private LinearLayout ll_friend;

    private IntoRingMeAdapter ir_adapter;
    private IntoRingJoinAdapter ir_join_adapter;
    private IntoRingFriendAdapter irf_adapter;

    private ImageView iv_join;
    private TextView tv_join_num;
    private TextView tv_friend_num;
    private ImageView iv_friend;
    private TextView tv_me_num;
    private LinearLayout ll_me;
    private LinearLayout ll_back;
    /**
     * Replaced as a whole by getClassify and read by every adapter at bind time; until the 220
     * reply arrives it is empty and rows show no category icon.
     */
    private List<GrouplabelBean.Grouplabel> list_grouplabel = new ArrayList<>();
    /**
     * Rows with is_owner "1" from the latest 221 reply. The ml_me click handler indexes it by
     * position and the create-group cap counts it, so it must stay the list behind the adapter
     * currently set on ml_me.
     */
    private List<GroupListBean.GroupList> grouplist = new ArrayList<>();
    /**
     * Unfiltered group list from the last 221 reply, before the owner split.
     */
    private List<GroupListBean.GroupList> group_space = new ArrayList<>();
    /**
     * Rows with is_owner "0"; ml_join clicks index into it by position.
     */
    private List<GroupListBean.GroupList> grouplist_join = new ArrayList<>();
    /**
     * Friend groups from the last 222 reply; it can be null when the reply has no list, so readers
     * check for null first.
     */
    private List<GroupListBean.GroupList> grouplist_frined = new ArrayList<>();
    /**
     * Pull-to-refresh container; only the chained reload path and the load-more callback report
     * completion to it.
     */
    private PullToRefreshLayout ptrl;
    public static String Groupid;
    public static String Groupname;
    public static String Groupmax;
    public static String Groupisopen;
    public static String Groupmin;
    public static String Groupisowner;
    public static String Groupdescription;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view built on the first call is kept, so the lookups and the first network requests
        // in findViewById run only once per fragment instance.
        if(rootView == null){
            // Inflated with a null parent, so the root layout parameters in the XML are not
            // applied against the container.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_into_ring, null);
        findViewById();
        }
        return rootView;
    }

    /**
     * Resolves the views, attaches the header, row and refresh listeners, then starts the 220, 221
     * and 222 requests. These replies can arrive in any order. onResume, which runs after the
     * first onCreateView, issues 221 and 222 again.
     */
    private void findViewById() {
        ml_me= (MyListView) rootView.findViewById(R.id.ml_me);//用户创建的群的列表

        iv_join= (ImageView) rootView.findViewById(R.id.iv_join);//加入的群的展开按钮

        ml_join= (MyListView) rootView.findViewById(R.id.ml_join);//加入的群的列表

        ll_new= (LinearLayout) rootView.findViewById(R.id.ll_new);//创建圈子的按钮

        ll_join= (LinearLayout) rootView.findViewById(R.id.ll_join);//加入的圈子的按钮

        tv_me_num= (TextView) rootView.findViewById(R.id.tv_me_num);//用户创建群的个数

        ll_back= (LinearLayout) rootView.findViewById(R.id.ll_back);

        iv_friend= (ImageView) rootView.findViewById(R.id.iv_friend);//好友群的展开按钮

        ml_friend= (MyListView) rootView.findViewById(R.id.ml_friend);//好友群列表

        tv_join_num= (TextView) rootView.findViewById(R.id.tv_join_num);//加入的群的个数

        ll_friend= (LinearLayout) rootView.findViewById(R.id.ll_friend);//好友群的按钮

        tv_friend_num= (TextView) rootView.findViewById(R.id.tv_friend_num);//好友群的个数

        ptrl= (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);//刷新控件

        ll_join.setOnClickListener(this);
        ll_new.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_friend.setOnClickListener(this);

        ptrl.setOnRefreshListener(new MyListener());

        // Labels are requested first, but nothing waits for them; if the 221 reply lands earlier,
        // rows bind without icons until they are bound again.
        getClassify();
        // The position indexes grouplist, which the 221 callbacks rebuild, so it matches the rows
        // of the adapter set with that list. The group id goes into both "userId" and "Groupid".
        // Request code 0 leads to onActivityResult, which reloads whatever the result.
        ml_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // it is group chat
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", grouplist.get(position).getGroup().getGroupId());
                intent.putExtra("guess", true);
                intent.putExtra("Groupid", grouplist.get(position).getGroup().getGroupId());
                intent.putExtra("Groupname", grouplist.get(position).getGroup().getGroupName());
                intent.putExtra("Groupmax", grouplist.get(position).getGroup().getMaxusers());
                intent.putExtra("Groupisopen", grouplist.get(position).getGroup().getIs_open());
                // "Groupmin" carries getSize, the same member count that the row shows in
                // tv_num_have.
                intent.putExtra("Groupmin", grouplist.get(position).getSize());
                intent.putExtra("Groupisowner", grouplist.get(position).getGroup().getIs_owner());
                intent.putExtra("Groupdescription", grouplist.get(position).getGroup().getDescription());
                startActivityForResult(intent, 0);
            }
        });
        // Same extras as the owned list, read from grouplist_join.
        ml_join.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // it is group chat
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", grouplist_join.get(position).getGroup().getGroupId());
                intent.putExtra("guess", true);
                intent.putExtra("Groupid", grouplist_join.get(position).getGroup().getGroupId());
                intent.putExtra("Groupname", grouplist_join.get(position).getGroup().getGroupName());
                intent.putExtra("Groupmax", grouplist_join.get(position).getGroup().getMaxusers());
                intent.putExtra("Groupisopen", grouplist_join.get(position).getGroup().getIs_open());
                intent.putExtra("Groupmin", grouplist_join.get(position).getSize());
                intent.putExtra("Groupisowner", grouplist_join.get(position).getGroup().getIs_owner());
                intent.putExtra("Groupdescription", grouplist_join.get(position).getGroup().getDescription());
                startActivityForResult(intent, 0);
            }
        });
        // Friend rows open NetworkInformationActivity instead of the chat screen and add
        // "activity"="friend"; the other extras match the two lists above.
        ml_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NetworkInformationActivity.class);
                // it is group chat
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", grouplist_frined.get(position).getGroup().getGroupId());
                intent.putExtra("guess", true);
                intent.putExtra("Groupid", grouplist_frined.get(position).getGroup().getGroupId());
                intent.putExtra("Groupname", grouplist_frined.get(position).getGroup().getGroupName());
                intent.putExtra("Groupmax", grouplist_frined.get(position).getGroup().getMaxusers());
                intent.putExtra("Groupisopen", grouplist_frined.get(position).getGroup().getIs_open());
                intent.putExtra("Groupmin", grouplist_frined.get(position).getSize());
                intent.putExtra("Groupisowner", grouplist_frined.get(position).getGroup().getIs_owner());
                intent.putExtra("Groupdescription", grouplist_frined.get(position).getGroup().getDescription());
                intent.putExtra("activity","friend");
                startActivityForResult(intent, 0);
            }
        });
        // The two lists load in parallel here; nothing finishes the refresh gesture on this path.
        getData();
        getFriendData();
    }

    /**
     * Used by pull-to-refresh and onActivityResult. Unlike getData it chains the friend request so
     * the refresh gesture ends only after both lists are rebuilt, or when either request fails.
     */
    public void getData_one() {
        Map<String, String> param = new HashMap<>();
        param.put("OPT", "221");//获取用户创建和加入的群
        param.put("name", PreferencesUtils.getString(getActivity(),"user_account"));
        new HttpClientGet(getActivity(),null,param,false,new HttpClientGet.CallBacks<String>(){
            @Override
            public void onSuccess(String response) {
                // is_owner "1" rows go to grouplist, "0" rows to grouplist_join, and any other
                // value is dropped. Example: values "1","0","2","0" give one owned row, two joined
                // rows and one row shown nowhere.
                GroupListBean gBean = new Gson().fromJson(response, GroupListBean.class);
                // Fresh lists are built before the split so no row from the previous reply stays;
                // the old adapters still hold the old lists, which is why new adapters are set
                // below.
                group_space = new ArrayList<>();
                grouplist = new ArrayList<>();
                grouplist_join = new ArrayList<>();
                group_space = gBean.getGrouplist();
                for(int i=0;i<group_space.size();i++){
                    if(group_space.get(i).getGroup().getIs_owner().equals("1")){
                        grouplist.add(group_space.get(i));
                    }else if(group_space.get(i).getGroup().getIs_owner().equals("0")){
                        grouplist_join.add(group_space.get(i));
                    }
                }
                // The owned list is shown expanded whenever it has rows and hidden when it has
                // none.
                if (grouplist != null && grouplist.size() > 0) {
                    ir_adapter = new IntoRingMeAdapter(getActivity(), grouplist);
                    ml_me.setAdapter(ir_adapter);
                    tv_me_num.setText(String.valueOf(grouplist == null ? 0 : grouplist.size()));
                    ir_adapter.notifyDataSetChanged();
                    ml_me.setVisibility(View.VISIBLE);
                } else {
                    ml_me.setVisibility(View.GONE);
                    tv_me_num.setText("0");
                }
                // A non-empty joined list is collapsed again on every reload, with the header
                // image reset to xiangxia, whatever the user had expanded.
                if (grouplist_join != null && grouplist_join.size() > 0) {
                    ml_join.setVisibility(View.GONE);
                    iv_join.setImageResource(R.drawable.xiangxia);
                    ir_join_adapter = new IntoRingJoinAdapter(getActivity(), grouplist_join);
                    ml_join.setAdapter(ir_join_adapter);
                    tv_join_num.setText(String.valueOf(grouplist_join == null ? 0 : grouplist_join.size()));
                    ir_join_adapter.notifyDataSetChanged();
                } else {
                    ml_join.setVisibility(View.VISIBLE);
                    // the rows of the previous load go, so no tap reaches a group that is gone
                    ir_join_adapter = new IntoRingJoinAdapter(getActivity(), grouplist_join);
                    ml_join.setAdapter(ir_join_adapter);
                    tv_join_num.setText("0");
                }
                // Started only after the 221 reply has been applied. A failure in either request
                // ends the refresh in its onFailure.
                getFriendData_one();


            }

            @Override
            public void onFailure(MyError error) {
                super.onFailure(error);
                // Ends the pull with 1 on failure, against 0 on the success path in
                // getFriendData_one. The friend request is not made, so the friend list keeps its
                // previous rows.
                ptrl.refreshFinish(1);
            }
        });

    }
    /**
     * Same work as getFriendData, plus ptrl.refreshFinish(0), which ends the pull started in
     * MyListener.
     */
    private void getFriendData_one() {
        Map<String, String> param = new HashMap<>();
        param.put("OPT", "222");//好友群
        param.put("name", PreferencesUtils.getString(getActivity(),"user_account"));
        new HttpClientGet(getActivity(),null,param,false,new HttpClientGet.CallBacks<String>(){
            @Override
            public void onSuccess(String response) {

                GroupListBean gBean = new Gson().fromJson(response, GroupListBean.class);
                // Taken as returned; null and empty both take the else branch below.
                grouplist_frined = gBean.getGrouplist();
                if (grouplist_frined != null && grouplist_frined.size() > 0) {
                    // Like the joined list, the friend list comes back collapsed after each
                    // reload.
                    ml_friend.setVisibility(View.GONE);
                    iv_friend.setImageResource(R.drawable.xiangxia);
                    irf_adapter = new IntoRingFriendAdapter(getActivity(), grouplist_frined);
                    ml_friend.setAdapter(irf_adapter);
                    tv_friend_num.setText(grouplist_frined == null ? "0" : String.valueOf(grouplist_frined.size()));
                    irf_adapter.notifyDataSetChanged();
                } else {
                    // With no friend groups the list stays hidden, and the ll_friend handler in
                    // onClick will not expand it.
                    ml_friend.setVisibility(View.GONE);
                    tv_friend_num.setText("0");
                }

                // Only reached when both the 221 and 222 requests succeeded in turn.
                ptrl.refreshFinish(0);

            }

            @Override
            public void onFailure(MyError error) {
                super.onFailure(error);
                ptrl.refreshFinish(1);
            }
        });

    }

    @Override
    public void onResume() {
        // Reloads in parallel on every resume, including the first display and the return from a
        // screen started by a row tap.
        getData();
        getFriendData();
        super.onResume();
    }

    /**
     * 获取数据
     */
    public void getData() {

        Map<String, String> param = new HashMap<>();
        param.put("OPT", "221");//获取用户创建和加入的群
        param.put("name", PreferencesUtils.getString(getActivity(), "user_account"));
        new HttpClientGet(getActivity(),null,param,false,new HttpClientGet.CallBacks<String>(){
            @Override
            public void onSuccess(String response) {
                // Same split and binding as getData_one, without chaining the friend request.
                group_space = new ArrayList<>();
                grouplist = new ArrayList<>();
                grouplist_join = new ArrayList<>();
                GroupListBean gBean = new Gson().fromJson(response, GroupListBean.class);
                group_space = gBean.getGrouplist();
                // Same owner split as in getData_one: "1" is owned, "0" is joined, other values
                // are dropped.
                for(int i=0;i<group_space.size();i++){
                    if(group_space.get(i).getGroup().getIs_owner().equals("1")){
                        grouplist.add(group_space.get(i));
                    }else if(group_space.get(i).getGroup().getIs_owner().equals("0")){
                        grouplist_join.add(group_space.get(i));
                    }
                }
                if (grouplist != null && grouplist.size() > 0) {
                    ir_adapter = new IntoRingMeAdapter(getActivity(), grouplist);
                    ml_me.setAdapter(ir_adapter);
                    tv_me_num.setText(String.valueOf(grouplist == null ? 0 : grouplist.size()));
                    ir_adapter.notifyDataSetChanged();
                    ml_me.setVisibility(View.VISIBLE);
                } else {
                    ml_me.setVisibility(View.GONE);
                    tv_me_num.setText("0");
                }
                // As in getData_one, a non-empty joined list is reset to collapsed on each load.
                if (grouplist_join != null && grouplist_join.size() > 0) {
                    ml_join.setVisibility(View.GONE);
                    iv_join.setImageResource(R.drawable.xiangxia);
                    ir_join_adapter = new IntoRingJoinAdapter(getActivity(), grouplist_join);
                    ml_join.setAdapter(ir_join_adapter);
                    tv_join_num.setText(String.valueOf(grouplist_join == null ? 0 : grouplist_join.size()));
                    ir_join_adapter.notifyDataSetChanged();
                } else {
                    ml_join.setVisibility(View.VISIBLE);
                    ir_join_adapter = new IntoRingJoinAdapter(getActivity(), grouplist_join);
                    ml_join.setAdapter(ir_join_adapter);
                    tv_join_num.setText("0");
                }

            }

            @Override
            public void onFailure(MyError error) {
                // Only the base failure handling runs; all three lists keep their previous
                // contents and views.
                super.onFailure(error);

            }
        });
    }

    /**
     * Parallel counterpart of getFriendData_one, used on first load and on resume. It does not
     * finish the refresh gesture.
     */
    private void getFriendData() {
        Map<String, String> param = new HashMap<>();
        param.put("OPT", "222");//好友群
        param.put("name", PreferencesUtils.getString(getActivity(), "user_account"));
        new HttpClientGet(getActivity(),null,param,false,new HttpClientGet.CallBacks<String>(){
            @Override
            public void onSuccess(String response) {
                // This empty list is replaced at once by the reply's list, which may be null.
                grouplist_frined = new ArrayList<>();
                GroupListBean gBean = new Gson().fromJson(response, GroupListBean.class);
                grouplist_frined = gBean.getGrouplist();
                if (grouplist_frined != null && grouplist_frined.size() > 0) {
                    ml_friend.setVisibility(View.GONE);
                    iv_friend.setImageResource(R.drawable.xiangxia);
                    irf_adapter = new IntoRingFriendAdapter(getActivity(), grouplist_frined);
                    ml_friend.setAdapter(irf_adapter);
                    tv_friend_num.setText(grouplist_frined == null ? "0" : String.valueOf(grouplist_frined.size()));
                    irf_adapter.notifyDataSetChanged();
                } else {
                    ml_friend.setVisibility(View.GONE);
                    tv_friend_num.setText("0");
                }

            }

            @Override
            public void onFailure(MyError error) {
                // On failure the friend list and its count keep their previous values.
                super.onFailure(error);

            }
        });
    }

    /**
     * Binds owned-group rows from the list it was given, keeping that reference. A new reply
     * therefore needs a new adapter, which the load callbacks create. imv_holder only holds the
     * holder of the row being bound.
     */
    private class IntoRingMeAdapter extends BaseAdapter {
        private Context context;
        private IntoMeViewHolder imv_holder;
        private List<GroupListBean.GroupList> grouplist;

        public IntoRingMeAdapter(Context context, List<GroupListBean.GroupList> grouplist) {
            this.context = context;
            this.grouplist = grouplist;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return grouplist == null ? 0 : grouplist.size();
        }

        @Override
        public Object getItem(int position) {
            return grouplist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, which is what the row click handlers use to index the fragment's
            // lists.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and get their holder stored in the view tag; recycled rows
            // read the holder back, so the lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.into_ring_item, null);
                imv_holder = new IntoMeViewHolder(convertView);
                convertView.setTag(imv_holder);
            } else {
                imv_holder = (IntoMeViewHolder) convertView.getTag();
            }
            // Member count and member cap go to separate TextViews, both read from the same row.
            imv_holder.tv_num_have.setText(grouplist.get(position).getSize());
            imv_holder.tv_num_max.setText(grouplist.get(position).getGroup().getMaxusers());
            imv_holder.tv_circle_name.setText(grouplist.get(position).getGroup().getGroupName());
            imv_holder.tv_circle_introduce.setText(grouplist.get(position).getGroup().getDescription());
            // The server gives a path that is appended to the host setting. An empty path
            // loads the base address itself.
            Picasso.with(context).load(getString(R.string.host)+grouplist.get(position).getGroup().getGroupImg()).into(imv_holder.iv);
            // Labels are matched by Gname. The icon field is comma-separated and its second entry
            // is loaded: "x,y" loads y. An icon with fewer than two parts loads nothing, and when
            // several labels match, the last one wins. A recycled row's icon is cleared first.
            Picasso.with(context).load((String) null).into(imv_holder.iv_type);
            for(int i=0;i<list_grouplabel.size();i++){
                if(list_grouplabel.get(i).getGname().equals(grouplist.get(position).getGroup().getGname())){
                    String[] str= list_grouplabel.get(i).getIcon().split(",");
                    if(str!=null&&str.length>=2){
                        Picasso.with(context).load(getString(R.string.host)+str[1]).into(imv_holder.iv_type);
                    }
                }
            }

            return convertView;
        }

        /**
         * Caches the child views of into_ring_item for one row.
         */
        private class IntoMeViewHolder {
            private ImageView iv;
            private ImageView iv_type;
            private TextView tv_num_max;
            private TextView tv_num_have;
            private TextView tv_circle_name;
            private ImageView iv_group_manager;
            private TextView tv_circle_introduce;

            public IntoMeViewHolder(View v) {
                iv = (ImageView) v.findViewById(R.id.iv);
                iv_type = (ImageView) v.findViewById(R.id.iv_type);
                tv_num_max = (TextView) v.findViewById(R.id.tv_num_max);
                tv_num_have = (TextView) v.findViewById(R.id.tv_num_have);
                tv_circle_name = (TextView) v.findViewById(R.id.tv_circle_name);
                iv_group_manager = (ImageView) v.findViewById(R.id.iv_group_manager);
                tv_circle_introduce = (TextView) v.findViewById(R.id.tv_circle_introduce);

            }
        }
    }

    /**
     * Same binding as IntoRingMeAdapter over the into_ring_join_item layout, plus a manager badge
     * driven by is_owner. Since grouplist_join holds only "0" rows, rows from this fragment show
     * the badge hidden.
     */
    private class IntoRingJoinAdapter extends BaseAdapter {
        private Context context;
        private IntoMeViewHolder imv_holder;
        private List<GroupListBean.GroupList> grouplist;

        public IntoRingJoinAdapter(Context context, List<GroupListBean.GroupList> grouplist) {
            this.context = context;
            this.grouplist = grouplist;
        }

        @Override
        public int getCount() {
            return grouplist == null ? 0 : grouplist.size();
        }

        @Override
        public Object getItem(int position) {
            return grouplist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.into_ring_join_item, null);
                imv_holder = new IntoMeViewHolder(convertView);
                convertView.setTag(imv_holder);
            } else {
                imv_holder = (IntoMeViewHolder) convertView.getTag();
            }
            imv_holder.tv_num_have.setText(grouplist.get(position).getSize());
            imv_holder.tv_num_max.setText(grouplist.get(position).getGroup().getMaxusers());
            imv_holder.tv_circle_name.setText(grouplist.get(position).getGroup().getGroupName());
            imv_holder.tv_circle_introduce.setText(grouplist.get(position).getGroup().getDescription());
            Picasso.with(context).load(getString(R.string.host)+grouplist.get(position).getGroup().getGroupImg()).into(imv_holder.iv);
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between owner and non-owner rows.
            if (grouplist.get(position).getGroup().getIs_owner().equals("1")) {
                imv_holder.iv_group_manager.setVisibility(View.VISIBLE);
            } else {
                imv_holder.iv_group_manager.setVisibility(View.INVISIBLE);
            }
            // The recycled icon is cleared, then labels are matched by Gname and the second
            // comma-separated icon entry is loaded, as in IntoRingMeAdapter: "x,y" loads y.
            Picasso.with(context).load((String) null).into(imv_holder.iv_type);
            for(int i=0;i<list_grouplabel.size();i++){
                if(list_grouplabel.get(i).getGname().equals(grouplist.get(position).getGroup().getGname())){
                    String[] str= list_grouplabel.get(i).getIcon().split(",");
                    if(str!=null&&str.length>=2){
                        Picasso.with(context).load(getString(R.string.host)+str[1]).into(imv_holder.iv_type);
                    }
                }
            }
            return convertView;
        }

        /**
         * Same lookups as the owned adapter's holder, done against the join row layout.
         */
        private class IntoMeViewHolder {
            private ImageView iv;
            private ImageView iv_type;
            private TextView tv_num_max;
            private TextView tv_num_have;
            private TextView tv_circle_name;
            private ImageView iv_group_manager;
            private TextView tv_circle_introduce;

            public IntoMeViewHolder(View v) {
                iv = (ImageView) v.findViewById(R.id.iv);
                iv_type = (ImageView) v.findViewById(R.id.iv_type);
                tv_num_max = (TextView) v.findViewById(R.id.tv_num_max);
                tv_num_have = (TextView) v.findViewById(R.id.tv_num_have);
                tv_circle_name = (TextView) v.findViewById(R.id.tv_circle_name);
                iv_group_manager = (ImageView) v.findViewById(R.id.iv_group_manager);
                tv_circle_introduce = (TextView) v.findViewById(R.id.tv_circle_introduce);

            }
        }
    }

    /**
     * Friend-group rows on the into_ring_friends_item layout, with no manager badge; it keeps the
     * list reference it is given, like the other two adapters.
     */
    private class IntoRingFriendAdapter extends BaseAdapter {
        private Context context;
        private IntoFriendViewHolder ifv_holder;
        private List<GroupListBean.GroupList> grouplist_friend;

        public IntoRingFriendAdapter(Context context, List<GroupListBean.GroupList> grouplist_friend) {
            this.context = context;
            this.grouplist_friend = grouplist_friend;
        }

        @Override
        public int getCount() {
            // Null-safe because the 222 reply's list may be null.
            return grouplist_friend == null ? 0 : grouplist_friend.size();
        }

        @Override
        public Object getItem(int position) {
            return grouplist_friend.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.into_ring_friends_item, null);
                ifv_holder = new IntoFriendViewHolder(convertView);
                convertView.setTag(ifv_holder);
            } else {
                ifv_holder = (IntoFriendViewHolder) convertView.getTag();
            }
            ifv_holder.tv_num_have.setText(grouplist_friend.get(position).getSize());
            ifv_holder.tv_num_max.setText(grouplist_friend.get(position).getGroup().getMaxusers());
            ifv_holder.tv_circle_name.setText(grouplist_friend.get(position).getGroup().getGroupName());
            ifv_holder.tv_circle_introduce.setText(grouplist_friend.get(position).getGroup().getDescription());
            Picasso.with(context).load(getString(R.string.host)+grouplist_friend.get(position).getGroup().getGroupImg()).into(ifv_holder.iv);
            // Clears the icon a recycled row may still show before label matching, which can set
            // it again or leave it empty.
            Picasso.with(context).load((String) null).into(ifv_holder.iv_type);
            for(int i=0;i<list_grouplabel.size();i++){
                if(list_grouplabel.get(i).getGname().equals(grouplist_friend.get(position).getGroup().getGname())){
                    String[] str= list_grouplabel.get(i).getIcon().split(",");
                    if(str!=null&&str.length>=2){
                        Picasso.with(context).load(getString(R.string.host)+str[1]).into(ifv_holder.iv_type);
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the child views of into_ring_friends_item for one row.
         */
        private class IntoFriendViewHolder {
            private ImageView iv;
            private ImageView iv_type;
            private TextView tv_num_max;
            private TextView tv_num_have;
            private TextView tv_circle_name;
            private ImageView iv_group_manager;
            private TextView tv_circle_introduce;

            public IntoFriendViewHolder(View v) {
                iv = (ImageView) v.findViewById(R.id.iv);
                iv_type = (ImageView) v.findViewById(R.id.iv_type);
                tv_num_max = (TextView) v.findViewById(R.id.tv_num_max);
                tv_num_have = (TextView) v.findViewById(R.id.tv_num_have);
                tv_circle_name = (TextView) v.findViewById(R.id.tv_circle_name);
                iv_group_manager = (ImageView) v.findViewById(R.id.iv_group_manager);
                tv_circle_introduce = (TextView) v.findViewById(R.id.tv_circle_introduce);

            }
        }
    }

    /**
     * Requests the label list with OPT 220 and no account name. There is no onFailure override
     * here, so after a failure list_grouplabel keeps what it had, which is empty the first time.
     */
    private void getClassify() {
        Map<String, String> param= new HashMap<>();
        param.put("OPT","220");
        new HttpClientGet(getActivity(),null,param,false,new HttpClientGet.CallBacks<String>() {
            @Override
            public void onSuccess(String response) {
                GrouplabelBean labelBean = new Gson().fromJson(response, GrouplabelBean.class);
                // Rows already on screen are not redrawn here; icons appear the next time a row
                // binds, such as after a later 221 or 222 reply sets a new adapter.
                list_grouplabel = labelBean.getGrouplabel();
            }
        });

    }

    /**
     * Handles the four header rows; the join and friend headers toggle their list and swap the
     * arrow image between xiangxia (collapsed) and xiangshang (expanded).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_join://展开或收起加入的圈子
                // The joined list toggles even when empty, since its adapter is always set.
                if (ml_join.getVisibility() == View.VISIBLE) {
                    iv_join.setImageResource(R.drawable.xiangxia);
                    ml_join.setVisibility(View.GONE);
                } else {
                    iv_join.setImageResource(R.drawable.xiangshang);
                    ml_join.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_new: //新建圈子
                //限制我的群的个数，小于3时可以创建，否则提示不能创建。
                int i=0;
                for(int j=0;j<grouplist.size();j++){
                    if(grouplist.get(j).getGroup().getIs_owner().equals("1")){
                        i++;
                    }
                }
                if(i<3){
                    Intent intent1 = new Intent(getActivity(),BuildGroupClassifyActivity.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(getActivity(),"目前最多可以创建3个群...",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_back://退出
                MainActivity.dismiss();
                break;
            case R.id.ll_friend://好友群
                // With no friend groups the header tap does nothing, so the empty list is never
                // expanded.
                if(grouplist_frined != null && grouplist_frined.size()>0){
                    if (ml_friend.getVisibility() == View.VISIBLE) {
                        iv_friend.setImageResource(R.drawable.xiangxia);
                        ml_friend.setVisibility(View.GONE);
                    } else {
                        iv_friend.setImageResource(R.drawable.xiangshang);
                        ml_friend.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Pull-down starts the chained reload that ends in refreshFinish; load-more has no paging and
     * is ended at once.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getData_one();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // No more pages exist, so the load-more gesture is ended with 0 right away.
            ptrl.loadmoreFinish(0);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a screen started with startActivityForResult reloads, whatever the
        // codes; onResume also runs on that return, so the 221 and 222 requests are made by both
        // paths.
        getData_one();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
