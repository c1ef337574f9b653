/*
 * Long press on the backward control clears main.holdReleased and schedules main.stepBackwardTask
 * to run after 10 ms.
 */
package org.calsaza.chessmastergames;

import android.view.View;

class BackwardHoldListener implements View.OnLongClickListener {
	final Main main;

	BackwardHoldListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) {
		main.holdReleased = false;
		v.postDelayed(main.stepBackwardTask, 10);
		return true;
	}
}
