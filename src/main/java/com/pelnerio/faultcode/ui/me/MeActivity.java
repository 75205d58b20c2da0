/*
 * Shows the logged-in user's profile and lets the user change only the city and the good-at brands
 * before submitting. An Intent extra report=1 forwards straight to CollectionActivity and closes
 * this page instead. onResume reloads the current User from App into city and cars, which act as
 * the edited copy: the two pick dialogs overwrite them, and submit sends them with every other
 * profile value unchanged. Both pick lists come through NamesHelper, which parses the server's
 * name/pinyin array, sorts it by pinyin and hands it to the matching dialog. The User object is
 * updated only after the server reports success.
 */
package com.pelnerio.faultcode.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.adapter.CartypeAdapter;
import com.pelnerio.faultcode.adapter.CityAdapter;
import com.pelnerio.faultcode.common.entity.Cartype;
import com.pelnerio.faultcode.common.entity.NetResult;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.EngineUtil;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.pelnerio.faultcode.common.view.cityfastnav.base.BaseItem;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;
import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.engine.NetInterfaceEngine;
import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料：显示用户信息，选择城市和擅长品牌后提交；report=1时直接打开分析报告
 */
public class MeActivity extends BaseUiActivity implements View.OnClickListener {
	/**
	 * Fetched again from App on every onResume. Null means nobody is logged in, and then every
	 * city, brand or submit click opens the login dialog.
	 */
	private User user;
	/**
	 * Edited values, seeded from user in onResume and overwritten by the dialogs. Because onResume
	 * reseeds them, unsaved edits are lost whenever the page resumes.
	 */
	private String city;
	/**
	 * Comma-joined brand names, as built by the brand dialog's confirm button.
	 */
	private String cars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This path returns before setContentView, so no views exist. The isFinishing check in
		// onResume keeps setText away from views that were never inflated.
		if (getIntent().getIntExtra("report", 0) == 1) {
			startActivity(new Intent(this, CollectionActivity.class));
			finishActivity();
			return;
		}
		setContentView(R.layout.me_activity);
		for (int id : new int[] { R.id.rl_back_me_activity, R.id.rl_city_me_activity, R.id.rl_brand_me_activity,
				R.id.rl_submit_me_activity, R.id.bt_exit_me_activity }) {
			findViewById(id).setOnClickListener(this);
		}
		// onCreate carries on after the login prompt. onResume fills the fields once a user is
		// present.
		if (((App) getApplicationContext()).getCurrentUser() == null) {
			EngineUtil.ShowLoginDialog(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume, so a user set while the page was in the background is picked up
		// here.
		user = ((App) getApplicationContext()).getCurrentUser();
		if (user != null && !isFinishing()) {
			city = user.getCity();
			cars = user.getCars();
			setText(R.id.tv_telephone_me_activity, user.getPhone());
			setText(R.id.tv_city_me_activity, city);
			setText(R.id.tv_brand_me_activity, cars);
			setText(R.id.tv_experience_me_activity, user.getExperience());
			setText(R.id.tv_workstyle_me_activity, user.getJob());
			setText(R.id.tv_profession_me_activity, user.getLevel());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_me_activity:
			finishActivity();
			break;
		// Exit clears the current user in App before closing.
		case R.id.bt_exit_me_activity:
			((App) getApplicationContext()).setUser(null);
			finishActivity();
			break;
		// City, brand and submit share this branch, so the null-user check guards all three.
		default:
			if (user == null) {
				EngineUtil.ShowLoginDialog(this);
			} else if (v.getId() == R.id.rl_city_me_activity) {
				// GetCity and GetCarPPDataUp take the same arguments, a literal "0" and the device
				// id. The NamesHelper subclass receives the parsed, pinyin-sorted list.
				NetInterfaceEngine.getEngine().GetCity("0", AppUtil.getdeviceid(this), new NamesHelper() {
					@Override
					void onNames(List<String[]> names) {
						showCityDialog(names);
					}
				});
			} else if (v.getId() == R.id.rl_brand_me_activity) {
				NetInterfaceEngine.getEngine().GetCarPPDataUp("0", AppUtil.getdeviceid(this), new NamesHelper() {
					@Override
					void onNames(List<String[]> names) {
						showBrandDialog(names);
					}
				});
			} else {
				// Back and exit were handled above, so any other registered id reaching here is
				// the submit row.
				submit();
			}
			break;
		}
	}

	/** 城市列表，按拼音分组，选中后回到资料页 */
	private void showCityDialog(List<String[]> names) {
		// Each entry becomes a BaseItem built from the name and pinyin pair. items keeps the
		// adapter's order, so the click position indexes it directly.
		final List<BaseItem> items = new ArrayList<BaseItem>();
		for (String[] name : names) {
			items.add(new BaseItem(name[0], name[1]));
		}
		final CustomDialog dialog = createScreenDialog(R.layout.city_list_search_activity);
		ListView lv = (ListView) dialog.findViewById(R.id.lv_citylist);
		lv.setAdapter(new CityAdapter(this, R.layout.item_lv_city, items));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the local field and label change. Nothing is sent until submit.
				city = items.get(position).getDisplayInfo();
				setText(R.id.tv_city_me_activity, city);
				dialog.dismiss();
			}
		});
		dismissOn(dialog, R.id.rl_bt_citylist_back);
		dialog.show();
	}

	/** 品牌格子，按拼音首字母分组，已擅长的品牌预先选中，确定后以逗号连接 */
	private void showBrandDialog(List<String[]> names) {
		final List<Cartype> list = new ArrayList<Cartype>();
		List<String> sections = new ArrayList<String>();
		List<Integer> pos = new ArrayList<Integer>();
		for (String[] name : names) {
			// sections holds each distinct upper-cased first pinyin letter in first-seen order,
			// and pos holds the list index where that letter first appears. Because names arrives
			// sorted by pinyin, each letter's entries are contiguous. For example, aerfa, aodi,
			// baoma gives sections [A, B] and pos [0, 2].
			String section = name[1].substring(0, 1).toUpperCase();
			if (!sections.contains(section)) {
				sections.add(section);
				pos.add(list.size());
			}
			list.add(new Cartype(name[0], name[1]));
		}
		final CartypeAdapter adapter = new CartypeAdapter(this, sections, pos, list);
		// The current cars string is handed to the adapter as the preselection, with null turned
		// into an empty string.
		adapter.setSelectPos(cars == null ? "" : cars);
		final CustomDialog dialog = createScreenDialog(R.layout.goodatcartype_activity);
		((ListView) dialog.findViewById(R.id.lv_goodatcar_show)).setAdapter(adapter);
		dialog.findViewById(R.id.rl_goodatcar_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				// Selected names are joined in list order, not click order, with a comma only
				// between names. Selecting rows 2 and then 0 gives "name0,name2".
				for (int i = 0; i < list.size(); i++) {
					if (adapter.getSelectPos().contains(i + "")) {
						sb.append(sb.length() == 0 ? "" : ",").append(list.get(i).getName());
					}
				}
				cars = sb.toString();
				setText(R.id.tv_brand_me_activity, cars);
				dialog.dismiss();
			}
		});
		dismissOn(dialog, R.id.rl_bt_goodat_cartype_back);
		dialog.show();
	}

	/** 提交修改后的城市和品牌，其余资料不变 */
	private void submit() {
		// The progress dialog is closed in both callbacks.
		showProgressDialog("正在提交...", true);
		// Only city and cars come from the edits. The uid, openid, nick, job, level and experience
		// are resent from user, and the third argument is null.
		NetEngine.getEngine().upUserMsg(user.getUid() + "", user.getOpenid(), null, user.getNick(), city, cars,
				user.getJob(), user.getLevel(), user.getExperience(), AppUtil.getdeviceid(this),
				new com.pelnerio.faultcode.common.net.NetHelper() {
					@Override
					public void onSuccess(String result) {
						closeProgressDialog();
						try {
							NetResult netResult = EngineUtil.getJsonResult(result);
							// Code 101 is the success case. Only then are the new values copied
							// into user, so after a failed save the next onResume shows the old
							// text again.
							if (netResult.getCode() == 101) {
								user.setCity(city);
								user.setCars(cars);
								toast("保存成功");
							} else if ("验证失败！".equals(netResult.getMsg())) {
								EngineUtil.ShowOpenidLoginDialog(MeActivity.this);
							} else {
								toast("保存失败:" + netResult.getMsg());
							}
						} catch (JSONException e) {
							// A response that can't be parsed is only printed, and the user sees
							// no message.
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(HttpException e, String err) {
						closeProgressDialog();
						toast(R.string.neterr);
					}
				});
	}

	/** 城市/品牌对话框铺满屏幕，如同一页 */
	private CustomDialog createScreenDialog(int layoutId) {
		CustomDialog dialog = CustomDialog.createDialog(this, layoutId);
		dialog.getWindow().setBackgroundDrawableResource(R.color.common_background);
		// Stretching the window both ways makes the dialog cover the whole page.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return dialog;
	}

	/**
	 * Turns the given view inside the dialog into a plain close button. Each dialog's back row
	 * uses it.
	 */
	private void dismissOn(final CustomDialog dialog, int id) {
		dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Looks the view up in the activity layout each time, so it works only after setContentView.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/** 解析城市/品牌列表 [{name, pinyin}]，按拼音排序 */
	private abstract class NamesHelper extends NetHelper {
		/**
		 * Called only when the whole array parsed. A JSONException on any entry shows the network
		 * error toast instead, and no dialog opens.
		 */
		abstract void onNames(List<String[]> names);

		@Override
		public void onSuccess(String result) {
			try {
				// The array comes from the data field of the common result envelope. Every element
				// must have both a name and a pinyin string field.
				JSONArray arr = new JSONArray(EngineUtil.getJsonResult(result).getData());
				List<String[]> names = new ArrayList<String[]>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					names.add(new String[] { obj.getString("name"), obj.getString("pinyin") });
				}
				// Sorted with String.compareTo on pinyin, which is case-sensitive. The brand
				// dialog's sections follow this order.
				Collections.sort(names, new Comparator<String[]>() {
					@Override
					public int compare(String[] a, String[] b) {
						return a[1].compareTo(b[1]);
					}
				});
				onNames(names);
			} catch (JSONException e) {
				toast(R.string.neterr);
			}
		}

		@Override
		public void onFail(HttpException e, String err) {
			// A network failure shows the same toast as a parse failure.
			toast(R.string.neterr);
		}
	}

	/**
	 * This screen uses no handler messages.
	 */
	@Override
	protected void handMsg(Message msg) {
	}
}
