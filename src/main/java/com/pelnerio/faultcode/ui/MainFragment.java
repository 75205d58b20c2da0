/*
 * Home search tab where every path ends in search, which opens SearchResultActivity with a
 * keyword. The keyword comes from typed text, a local history suggestion or a tapped hot word.
 * Typed searches go through startSearch, which rejects empty input and records the keyword in the
 * local history database on a background thread. Hot words are fetched from the server once in
 * init and parsed into PopularWordModel items for the list adapter. Views are bound by
 * ViewUtils.inject in initNavigationBar, which must have run before init touches mKeyWordEdit and
 * mHotWordListView.
 */
package com.pelnerio.faultcode.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnerio.faultcode.adapter.HotWordListAdapter;
import com.pelnerio.faultcode.base.MeBaseFragment;
import com.pelnerio.faultcode.common.db.dao.KeywordLocalHistoryDao;
import com.pelnerio.faultcode.common.entity.PopularWordModel;
import com.pelnerio.faultcode.common.entity.PopularWordModel.ItemModel;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.Functions;
import com.pelnerio.faultcode.common.util.ToastUtil;
import com.pelnerio.faultcode.ui.codesearch.SearchResultActivity;
import com.pelnerio.faultcode.ui.me.MeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app首页tab页
 */
public class MainFragment extends MeBaseFragment {
	/**
	 * 热门搜索关键字 列表控件
	 */
	@ViewInject(R.id.id_hot_search_word_list)
	private ListView mHotWordListView;
	/**
	 * 搜索关键字输入框
	 */
	@ViewInject(R.id.id_main_search_edit)
	private AutoCompleteTextView mKeyWordEdit;
	/**
	 * 关键字搜索点击按钮
	 */
	@ViewInject(R.id.id_main_search_btn)
	private ImageView mSearchBtnIv;
	/**
	 * 热门关键字列表适配器
	 */
	private HotWordListAdapter mAdapter = null;
	/**
	 * 搜索关键字本地记录数据库
	 */
	KeywordLocalHistoryDao dao;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		return inflater.inflate(R.layout.frg_main, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		// The dao is created before the listeners that use it are registered.
		dao = new KeywordLocalHistoryDao(mRootActivity);
		mKeyWordEdit
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String keyword = (String) parent
								.getItemAtPosition(position);
						search(keyword);
					}
				});
		mKeyWordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mKeyWordEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Handles the keyboard search action and, for keyboards that send a raw
						// key event instead, the Enter key; returning true consumes the event.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							startSearch();
							return true;
						}
						return false;
					}
				});
		// Suggestions start showing after one typed character.
		mKeyWordEdit.setThreshold(1);
		mKeyWordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change reads the whole history list off the main thread, then posts a
				// new ArrayAdapter back through the view, since the adapter must be set on the UI
				// thread. Each keystroke starts its own thread, so whichever post runs last sets
				// the adapter.
				new Thread() {
					public void run() {
						final List<String> list = dao.getKeywordList();
						mKeyWordEdit.post(new Runnable() {

							@Override
							public void run() {
								mKeyWordEdit
										.setAdapter(new ArrayAdapter<String>(
												mRootActivity,
												R.layout.search_keyword_local_history,
												R.id.id_search_keyword_item_txt,
												list));
							}
						});
					}
				}.start();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mAdapter = new HotWordListAdapter(mRootActivity);
		mHotWordListView.setAdapter(mAdapter);
		mHotWordListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Hot list items are ItemModel objects; their scontent is the keyword
						// searched.
						PopularWordModel.ItemModel item = (PopularWordModel.ItemModel) parent
								.getItemAtPosition(position);
						search(item.scontent);
					}
				});
		getPopularWordList();
	}

	@SuppressLint("NewApi")
	private void setBlurBg() {
		// setBackground needs API 16, hence the NewApi suppression; it uses the root activity's
		// mBackgroud bitmap.
		getView().setBackground(new BitmapDrawable(mRootActivity.mBackgroud));
	}

	/**
	 * 含义：初始化导航栏.
	 * 
	 */
	@Override
	public void initNavigationBar() {
		// Binds the @ViewInject fields and the @OnClick handler against the fragment's view, so
		// getView() must already exist here.
		ViewUtils.inject(this, getView());
		getNavigation().setNavTitle("故障码查询");
		getNavigation().setShowMenuButton(true);
		getNavigation().setShowRightButton(true);
		getNavigation().setNavBackgroundColorRes(R.color.common_transparent);
		getNavigation().setNavBackgroundImageRes(R.color.common_transparent);
		getNavigation().getRightButton().setImageResource(R.drawable.me_icon);
		getNavigation().getRightButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mRootActivity,
								MeActivity.class);
						mRootActivity.startActivity(intent);
					}
				});
	}

	private List<ItemModel> getTestData() {
		List<ItemModel> list = new ArrayList<ItemModel>();
		// Builds five items that all share the same fixed scontent string.
		for (int i = 0; i < 5; i++) {
			ItemModel item = new ItemModel();
			item.scontent = "dddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd";
			list.add(item);
		}
		return list;
	}

	@OnClick(R.id.id_main_search_btn)
	private void searchBtnClick(View view) {
		startSearch();
	}

	/**
	 * 查找关键字
	 */
	private void startSearch() {
		// Trimmed first, so a keyword of only spaces counts as empty.
		final String keyword = mKeyWordEdit.getText().toString().trim();
		if (Functions.isEmpty(keyword)) {
			ToastUtil.showToast(mRootActivity, "请输入关键词");
			return;
		} else {

			// The result page opens first; the history insert runs on its own thread so the
			// database write does not block the UI.
			search(keyword);
			new Thread() {
				public void run() {
					dao.insertKeyword(keyword);
				}
			}.start();
		}
	}

	/**
	 * 获取热门搜索关键字
	 */
	private void getPopularWordList() {
		SharedPreferences sharedPreferences = mRootActivity
				.getSharedPreferences(
						"appconfig",
						mRootActivity.MODE_PRIVATE);
		// Falls back to "0" when the app config holds no databasever yet; the value is sent with
		// the request.
		String databasever = sharedPreferences.getString("databasever", "0");
		String deviceid = AppUtil.getdeviceid(mRootActivity);
		NetEngine.getEngine().getPopularWordList("2", databasever, deviceid,
				new NetHelper() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							// code is read as a string here, unlike the int read in
							// FeedbackActivity; only "101" fills the list, and any other code
							// shows the server's msg.
							String code = obj.getString("code");
							if (code.equals("101")) {
								PopularWordModel model = new PopularWordModel();
								model.messages = obj.getString("messages");
								model.databasever = obj
										.getString("databasever");
								JSONArray array = obj.getJSONArray("data");
								// Each entry must have sid, probability and scontent; a missing
								// field throws and skips the rest, so the adapter is not updated
								// at all.
								for (int i = 0; i < array.length(); i++) {
									ItemModel item = new ItemModel();
									item.sid = array.getJSONObject(i)
											.getString("sid");
									item.probability = array.getJSONObject(i)
											.getString("probability");
									item.scontent = array.getJSONObject(i)
											.getString("scontent");
									model.data.add(item);
								}
								// Replaces the adapter's data, then notifyDataSetChanged redraws
								// the list.
								mAdapter.setData(model.data);
								mAdapter.notifyDataSetChanged();
							} else {
								String msg = obj.getString("msg");
								showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network failures are ignored, leaving the hot word list as it was.
					@Override
					public void onFail(HttpException e, String err) {
					}
				});
	}

	/**
	 * 跳转到搜索结果页面
	 * 
	 * @param keyword
	 */
	private void search(String keyword) {
		Intent intent = new Intent(mRootActivity, SearchResultActivity.class);
		// The same code and type extras go with every keyword; content carries the keyword itself.
		intent.putExtra("code", 2);
		intent.putExtra("type", 4);
		intent.putExtra("content", keyword);
		startActivity(intent);
	}
}
