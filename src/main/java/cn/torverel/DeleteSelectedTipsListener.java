/*
 * Deletes the selected tips in SalaTipActivity by rewriting the "tips_id" string in the
 * "sala_tips" preferences without the selected ids. It then leaves selection mode, plays
 * backLayout's exit animation and reloads the tips. The stored string is a run of ids, each
 * followed by "###", and the keys of selectedItems are those ids. HideInfoPanelRunnable hides
 * backLayout 300 ms after the animation starts.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

final class DeleteSelectedTipsListener implements android.view.View.OnClickListener {

	DeleteSelectedTipsListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		// An empty selection does nothing. selectedItems must be non-null here.
		if (outer.selectedItems.size() > 0) {
			
			SharedPreferences setting = outer.getSharedPreferences("sala_tips", Context.MODE_PRIVATE);
			String tips = setting.getString("tips_id", "");
			String s[] = tips.split("###");
			StringBuffer newTips = new StringBuffer();
			// Each kept id is written back with its "###"; for example "a###b###c###" with b
			// selected becomes "a###c###".
			for(String one : s)
			{
				if(!outer.selectedItems.containsKey(one))
				{
					newTips.append(one+"###");
				}
				
			}
			Log.d("sala", "处理后:"+newTips.toString());
			android.content.SharedPreferences.Editor editor = setting.edit();
			editor.putString("tips_id", newTips.toString());
			// commit writes synchronously, so the new list is stored before loadTips runs below.
			editor.commit();
			
			outer.selectMode = false;
			outer.editMode = false;
			outer.selectedItems.clear();
			outer.titleView.setText("工作便签");
			outer.backLayout.setAnimation(AnimationUtils.loadAnimation(outer
					.getApplicationContext(), R.anim.sala_dialog_exit));
			outer.actionButton.setVisibility(View.GONE);
			outer.handler.postDelayed(new HideInfoPanelRunnable(this),
					300L);
			outer.loadTips();
		}
	}

	final SalaTipActivity outer;
}
