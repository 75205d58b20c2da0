/*
 * Main screen that wraps the home MainFragment in a drag-out side menu. onCreate inflates the
 * layout, decodes the menu background, wires the two menu entries to onClick and adds the fragment
 * to the main_fragment container. A menu tap closes the drawer and opens either the collection or
 * the feedback screen. Fragments reach the drawer, the shared image helper and back-stack popping
 * through the public getters.
 */
package com.pelnerio.faultcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.pelnerio.faultcode.base.BaseActivity;
import com.pelnerio.faultcode.common.util.ImageHelper;
import com.pelnerio.faultcode.common.view.drag_left_menu.DragLayout;
import com.pelnerio.faultcode.ui.FeedbackActivity;
import com.pelnerio.faultcode.ui.MainFragment;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;
import com.solbeto.faultcode.R;

/**
 * 主界面：侧滑菜单中承载首页MainFragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/** 菜单背景图 */
	public Bitmap mBackgroud;
	private DragLayout mDragLayout;
	private ImageHelper mImageHelper = new ImageHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Decoded on every activity creation and exposed as a public field for other code to read.
		mBackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.menu_background1);
		mDragLayout = (DragLayout) findViewById(R.id.id_drag_layout);
		findViewById(R.id.id_left_menu_item_1).setOnClickListener(this);
		findViewById(R.id.id_left_menu_item_2).setOnClickListener(this);
		// On recreation the fragment manager restores MainFragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, new MainFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Closes without animation, so the drawer is already shut when the user comes back.
		mDragLayout.close(false);
		// Any click not from menu item 1 goes to feedback, so this listener should only be set on
		// the two registered items.
		Class<? extends Activity> target = v.getId() == R.id.id_left_menu_item_1 ? CollectionActivity.class
				: FeedbackActivity.class;
		startActivity(new Intent(this, target));
	}

	public DragLayout getDragLayout() {
		return mDragLayout;
	}

	public void popFragment() {
		// The pop is queued rather than immediate, and it does nothing when the back stack is
		// empty.
		getSupportFragmentManager().popBackStack();
	}

	public ImageHelper getImageLoader() {
		return mImageHelper;
	}
}
