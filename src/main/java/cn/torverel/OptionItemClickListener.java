/*
 * Records the picked question. The list position becomes selectedIndex, which
 * AnswerSubmitClickListener joins into "index###answer", and the label at that position in
 * questionLabels is shown before the list is hidden. Position i indexes questionLabels directly,
 * so adapter rows must line up with that array.
 */
package cn.torverel;

import android.view.View;
import android.widget.AdapterView;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final PswActivity owner;

    OptionItemClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.owner.selectedIndex = i;
        this.owner.questionText.setText(this.owner.questionLabels[i]);
        this.owner.questionList.setVisibility(View.GONE);
    }
}
