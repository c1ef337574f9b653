package org.calsaza.chessmastergames;

import android.view.View;

class ForwardHoldListener implements View.OnLongClickListener {
	final Main main;

	ForwardHoldListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) {
		main.dirty = false;
		v.postDelayed(main.refreshTask, 10);
		return true;
	}
}
