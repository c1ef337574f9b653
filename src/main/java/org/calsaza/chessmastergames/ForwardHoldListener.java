/*
 * Long press on the forward control clears main.holdReleased and schedules main.stepForwardTask to
 * run after 10 ms.
 */
package org.calsaza.chessmastergames;

import android.view.View;

class ForwardHoldListener implements View.OnLongClickListener {
	final Main main;

	ForwardHoldListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) {
		main.holdReleased = false;
		v.postDelayed(main.stepForwardTask, 10);
		return true;
	}

}
