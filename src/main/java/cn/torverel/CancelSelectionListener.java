/*
 * Leaves selection mode in SalaTipActivity. It clears both mode flags and the selection map,
 * resets the title and action button, and plays backLayout's exit animation. HideToolbarRunnable
 * then hides backLayout 300 ms later.
 */
package cn.torverel;

import android.view.View;
import android.view.animation.AnimationUtils;

final class CancelSelectionListener implements android.view.View.OnClickListener {

	CancelSelectionListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		outer.selectMode = false;
		outer.editMode = false;
		outer.selectedItems.clear();
		outer.titleView.setText("工作便签");
		outer.backLayout.setAnimation(AnimationUtils.loadAnimation(outer
				.getApplicationContext(), R.anim.sala_dialog_exit));
		
		// Restoring the "计加班" label makes SelectAllToggleListener open SalaOTActivity again
		// instead of toggling the selection.
		outer.actionButton.setText("计加班");
		// The delay gives the exit animation time to run before the layout is set GONE.
		outer.handler.postDelayed(new HideToolbarRunnable(this), 300L);
		outer.tipAdapter.notifyDataSetChanged();
	}

	final SalaTipActivity outer;
}
