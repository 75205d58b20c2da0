/*
 * Keeps an ordered list of framework fragments placed in one container view and tracks two
 * positions in it: the fragment now shown and the one shown before it, with -1 meaning none.
 * Public methods add, show, hide or remove fragments, and each private helper begins and commits
 * its own FragmentTransaction. When an entry leaves the list, indexAfterRemove and indexAfterMove
 * shift both positions so they keep pointing at the same fragments.
 */
package com.pelnerio.faultcode.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FragmentStackManger
 * @Description: fragment栈管理器
 */
public class FragmentStackManger {
	private static String TAG = "FragmentStackManger";
	private FragmentManager fm;
	private int layout_id;
	/**
	 * Kept in order of addition; currentFragment and preShowFragment index into this list.
	 */
	private List<Fragment> fragmentStack;
	private int currentFragment = -1;
	private int preShowFragment = -1;// 上一显示的Fragment
	/**
	 * Holds only the latest transaction, since each helper overwrites it. commit() schedules the
	 * work rather than running it at once.
	 */
	private FragmentTransaction transaction;

	public FragmentStackManger(int layout_id, FragmentManager fm) {
		this.layout_id = layout_id;
		this.fm = fm;
		fragmentStack = new ArrayList<Fragment>();
	}

	private void add(Fragment f) {
		transaction = fm.beginTransaction();
		transaction.add(layout_id, f);
		transaction.commit();
	}

	private void show(Fragment f) {
		transaction = fm.beginTransaction();
		transaction.show(f);
		transaction.commit();
	}

	private void hide(Fragment f) {
		transaction = fm.beginTransaction();
		transaction.hide(f);
		transaction.commit();
	}

	private void hideAndShow(Fragment hideFragment, Fragment showFragment) {
		transaction = fm.beginTransaction();
		transaction.hide(hideFragment);
		transaction.show(showFragment);
		transaction.commit();
	}

	private void removeAndShow(Fragment removeFragment, Fragment showFragment) {
		transaction = fm.beginTransaction();
		transaction.remove(removeFragment);
		transaction.show(showFragment);
		transaction.commit();
	}

	private void remove(Fragment f) {
		transaction = fm.beginTransaction();
		transaction.remove(f);
		transaction.commit();
	}

	private void addAndShow(Fragment f) {
		transaction = fm.beginTransaction();
		transaction.add(layout_id, f);
		transaction.show(f);
		transaction.commit();
	}

	/**
	 * @param isReplace
	 *            是否替换 true：表示放置在顶部，false：表示若该fragment已经存在则不重复添加
	 */
	public void addFragment(Fragment f, boolean isReplace) {
		// With isReplace, an existing entry is removed from the container and the list, then added
		// back on top. Its tracked positions follow it to the new last index.
		if (fragmentStack.contains(f)) {
			if (isReplace) {
				int index = fragmentStack.indexOf(f);
				remove(f);
				fragmentStack.remove(f);
				currentFragment = indexAfterMove(currentFragment, index);
				preShowFragment = indexAfterMove(preShowFragment, index);
			} else {
				return;
			}
		}
		add(f);
		fragmentStack.add(f);
	}

	/**
	 * 该函数等同于addFragment(f,false)，若该fragment已经存在则不重复添加,否则放置在顶部
	 */
	public void addFragment(Fragment f) {
		addFragment(f, false);
	}

	public void showFragment(Fragment f, boolean isShowAndHide) {
		if (fragmentStack.contains(f)) {
			int showpos = fragmentStack.indexOf(f);
			// Hides the current fragment and shows f in one transaction. Otherwise f is only
			// shown, unless it is already current. Fragments not in the list are ignored.
			if (isShowAndHide && currentFragment >= 0 && currentFragment != showpos) {
				hideAndShow(fragmentStack.get(currentFragment), f);
			} else if (showpos != currentFragment) {
				show(f);
			}
			preShowFragment = currentFragment;
			currentFragment = showpos;
		}
	}

	/**
	 * 先隐藏当前显示Fragment，再展示需要显示的Fragment
	 */
	public void showFragment(Fragment f) {
		showFragment(f, true);
	}

	/**
	 * 先删除当前Fragment，再将要显示的f显示
	 * 
	 * @param f
	 */
	public void showFragmentReplace(Fragment f) {
		if (fragmentStack.contains(f)) {
			int showpos = fragmentStack.indexOf(f);
			if (currentFragment >= 0 && currentFragment != showpos) {
				removeAndShow(fragmentStack.get(currentFragment), f);
				// The removed fragment leaves fragmentStack too; the entries after it move down one.
				fragmentStack.remove(currentFragment);
				preShowFragment = indexAfterRemove(preShowFragment, currentFragment);
				// showpos is looked up again because removing an earlier entry shifts f down.
				// preShowFragment is dropped if it lost its fragment or now equals f.
				showpos = fragmentStack.indexOf(f);
				if (preShowFragment == showpos) {
					preShowFragment = -1;
				}
			} else if (showpos != currentFragment) {
				show(f);
			}
			currentFragment = showpos;
		}
	}

	/**
	 * 删除当前Fragment并显示上一Fragment
	 */
	public void showPreFragmentRemove() {
		if (preShowFragment >= 0) {
			// Assumes currentFragment is a valid position. E.g. with list [A,B,C], pre=0 and
			// current=2, C is removed and current becomes 0.
			remove(fragmentStack.get(currentFragment));
			show(fragmentStack.get(preShowFragment));
			fragmentStack.remove(currentFragment);
			currentFragment = indexAfterRemove(preShowFragment, currentFragment);
			// No earlier fragment is recorded, so a second call waits for showFragment again.
			preShowFragment = -1;
		}
	}

	/**
	 * 隐藏当前Fragment显示上一Fragment
	 */
	public void showPreFragmentByHide() {
		// Steps back by list order, not by preShowFragment, which is left unchanged.
		if (currentFragment >= 1) {
			hideAndShow(fragmentStack.get(currentFragment), fragmentStack.get(currentFragment - 1));
			currentFragment -= 1;
		}
	}

	/**
	 * 隐藏fragment
	 * 
	 * @param f
	 */
	public void hideFragment(Fragment f) {
		if (fragmentStack.contains(f)) {
			// Only hiding the current fragment steps back to the previous one.
			if (fragmentStack.indexOf(f) == currentFragment) {
				currentFragment = preShowFragment;
				preShowFragment = -1;
			}
			hide(f);
		}
	}

	public void clear() {
		// Each fragment gets its own remove transaction before the list and both positions are
		// reset.
		for (int i = 0; i < fragmentStack.size(); i++) {
			remove(fragmentStack.get(i));
		}
		fragmentStack.clear();
		currentFragment = -1;
		preShowFragment = -1;
	}

	/** Index i once the entry at removed has left fragmentStack; the removed entry itself becomes -1. */
	private int indexAfterRemove(int i, int removed) {
		// E.g. removing position 1 from [A,B,C]: 2 becomes 1, 0 stays 0 and 1 becomes -1.
		return i == removed ? -1 : i > removed ? i - 1 : i;
	}

	/** Index i once the entry at moved has been taken out to be added again on top. */
	private int indexAfterMove(int i, int moved) {
		// fragmentStack has already lost the entry, so its size is the index the entry gets when
		// appended again. E.g. moving A out of [A,B,C] leaves [B,C] with size 2, and A lands at 2.
		return i == moved ? fragmentStack.size() : indexAfterRemove(i, moved);
	}

}
