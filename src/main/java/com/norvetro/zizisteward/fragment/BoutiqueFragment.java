/*
 * Shows a pull-to-refresh list of boutique entries, each drawn as an image, and opens
 * CapacityCarActivity for a tapped entry with its tname and id. A refresh empties the adapter and
 * sends one request with OPT 23. The reply's finelist is appended to the adapter and also becomes
 * the fragment's list field, which item clicks read from. The root view is inflated once and
 * returned again on later onCreateView calls.
 */
package com.norvetro.zizisteward.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.activity.CapacityCarActivity;
import com.norvetro.zizisteward.bean.BoutiqueBean;
import com.norvetro.zizisteward.http.HttpClientGet;
import com.norvetro.zizisteward.http.MyError;
import com.norvetro.zizisteward.utils.GsonUtil;
import com.zizisteward.view.refresh.SuperListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoutiqueFragment extends Fragment {

	private View rootView;
	private BoutiqueAdapter adapter;
	private SuperListView listview_boutique;
	/**
	 * Starts true and is set true again on every refresh; nothing in this class sets it false, so
	 * every fetch clears the adapter first.
	 */
	private boolean isRefresh = true;
	/**
	 * Given to the adapter as its backing list. getData later points this field at the reply's
	 * list, while the adapter keeps the list it was given here.
	 */
	private List<BoutiqueBean.BoutiqueInfo> list = new ArrayList<BoutiqueBean.BoutiqueInfo>();
	private int pageNum = 1;
	/**
	 * Page-size threshold: a reply with fewer entries than this calls setIsLoadFull(false) on the
	 * list view.
	 */
	private int count = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root is returned when the view is created again, so the list, its adapter and
		// its listeners are set up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_boutique, null);
			listview_boutique = (SuperListView) rootView.findViewById(R.id.listview_boutique);
			listview_boutique.setVerticalScrollBarEnabled(false);
			initView();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		adapter = new BoutiqueAdapter(getContext(), list);
		listview_boutique.setAdapter(adapter);
		listview_boutique.setOnRefreshListener(new SuperListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				getData();
			}
		});
		listview_boutique.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), CapacityCarActivity.class);
				// Positions are shifted by one: a tap reported at position 1 reads entry 0 of the
				// fragment's list.
				intent.putExtra("name", list.get(position - 1).getTname());
				intent.putExtra("sid", list.get(position - 1).getId());
				startActivity(intent);
			}
		});
		listview_boutique.refresh();
	}

	protected void getData() {
		if(isRefresh){
			pageNum = 1;
			// Clearing before the request leaves the list empty while the fetch runs, and it stays
			// empty if the fetch fails.
			adapter.removeAll();
		}
		Map<String, String> map = new HashMap<>();
		map.put("OPT", "23");
		new HttpClientGet(getActivity(), null, map, false, new HttpClientGet.CallBacks<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println("精品消息"+result);
				BoutiqueBean bean = GsonUtil.getInstance().fromJson(result, BoutiqueBean.class);
				// After this line the fragment's list is the reply's list, and its entries are
				// also appended to the adapter's own list.
				list = bean.getFinelist();
				adapter.addAll(list);
				// With count at 10, a reply of 7 entries calls setIsLoadFull(false), while 10 or
				// more leave the flag as it was.
				if (list.size() < count) {
					listview_boutique.setIsLoadFull(false);
				}
				// Both finish calls also run in onFailure, so the refresh and load-more indicators
				// stop whichever way the request ends.
				listview_boutique.finishRefresh();
				listview_boutique.finishLoadMore();
			}

			@Override
			public void onFailure(MyError myError) {
				super.onFailure(myError);
				listview_boutique.finishRefresh();
				listview_boutique.finishLoadMore();
			}
		});
	}

	/**
	 * Backs the list view with a mutable list that it changes in place; each add or remove method
	 * refreshes the view through notifyDataSetChanged.
	 */
	public class BoutiqueAdapter extends BaseAdapter {

		private List<BoutiqueBean.BoutiqueInfo> list;
		private Context context;
		/**
		 * Holds the holder of the row currently being bound and is replaced on each getView call.
		 */
		private ViewHolder mHolder;

		public BoutiqueAdapter(Context context, List<BoutiqueBean.BoutiqueInfo> list) {
			this.context = context;
			this.list = list;
		}

		public void setList(List<BoutiqueBean.BoutiqueInfo> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		public void add(BoutiqueBean.BoutiqueInfo page) {
			this.list.add(page);
			this.notifyDataSetChanged();
		}

		public void addFirst(BoutiqueBean.BoutiqueInfo page) {
			this.list.add(0, page);
			this.notifyDataSetChanged();
		}

		public void addAll(List<BoutiqueBean.BoutiqueInfo> list) {
			this.list.addAll(list);
			this.notifyDataSetChanged();
		}

		public void remove(int i) {
			this.list.remove(i);
			this.notifyDataSetChanged();
		}

		public void removeAll() {
			this.list.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its holder is stored as the tag, while a recycled row gets
			// its holder back from that tag instead of looking up its views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_boutique_new, parent, false);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// The image path from getType_img is appended to the host setting. The image slides
			// in from the left on every bind, including recycled rows.
			Glide.with(getActivity())
					.load(getString(R.string.host) + list.get(position).getType_img())
					.animate(android.R.anim.slide_in_left)
					.into(mHolder.mIv_boutique);
			return convertView;
		}

	}

	/**
	 * Looks up the row's image view and its surrounding layout once, so recycled rows can reuse
	 * them.
	 */
	public class ViewHolder {

		private ImageView mIv_boutique;
		private RelativeLayout mTupian;

		public ViewHolder(View view) {
			mTupian = (RelativeLayout) view.findViewById(R.id.tupian);
			mIv_boutique = (ImageView) view.findViewById(R.id.iv_boutique);
		}
	}

}
