/*
 * Drives the welcome pager with horizontal swipes. ACTION_DOWN stores the start x in the
 * activity's progress field, and each ACTION_MOVE compares the current x with it. Once the finger
 * has moved more than 50 pixels, one page flips and progress returns to zero, so one gesture turns
 * at most one page. The activity's counter tracks the page from 0 to 3. A left swipe on the last
 * page, or a new touch there that moves 50 pixels or less, marks the welcome as seen, hides the
 * pager and routes onward using the stored phone and the "order" first-launch flag.
 */
package cn.torverel;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class MainSwipeTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainSwipeTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float x2;
        Intent intent;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start x lives on the activity so it survives between events; zero doubles as
                // "no swipe in progress".
                activity.progress = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.progress != 0.0f) {
                    // Positive x2 means the finger moved left; for example, down at 300 and move
                    // at 240 give 60, above the 50 threshold.
                    x2 = activity.progress - event.getX();
                    if (x2 > 50.0f) {
                        // With a page still ahead, the pager shows the next one and counter
                        // advances. Progress resets, so further moves in this gesture do nothing
                        // until a new ACTION_DOWN.
                        if (activity.counter < 3) {
                            activity.welcomeFlipper.setInAnimation(
                                    AnimationUtils.loadAnimation(
                                            activity.getApplicationContext(),
                                            2130968583));
                            activity.welcomeFlipper
                                    .setOutAnimation(
                                            AnimationUtils
                                                    .loadAnimation(
                                                            activity.getApplicationContext(),
                                                            2130968582));
                            activity.welcomeFlipper.showNext();
                            activity.counter++;
                            activity.progress = 0.0f;
                            // This break leaves the switch, so the exit steps below run only when
                            // no page remained ahead.
                            break;
                        }
                        // Swiping past the last welcome page leaves the welcome screen
                        activity.progress = 0.0f;
                        activity.counter = 3;
                        activity.welcomeFlipper
                                .setOutAnimation(
                                        AnimationUtils
                                                .loadAnimation(
                                                        activity.getApplicationContext(),
                                                        2130968582));
                        // The welcome flag is stored before any navigation, so it is saved even
                        // when neither branch below starts an activity.
                        SalaPrefs.markFirstLaunch("wel_fil",
                                activity.getApplicationContext());
                        activity.welcomeFlipper.setVisibility(View.GONE);
                        // A stored phone longer than one character opens SalaAcitvity and finishes
                        // this activity. Otherwise SalaOrderActivity opens with wherein "1" only
                        // while its first-launch flag holds, and this activity stays.
                        if (SalaPrefs.getPhone(activity.getApplicationContext())
                                .length() > 1) {
                            intent = new Intent(activity.getApplicationContext(), SalaAcitvity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (SalaPrefs.isFirstLaunch("order",
                                activity.getApplicationContext())) {
                            intent = new Intent(
                                    activity.getApplicationContext(),
                                    SalaOrderActivity.class);
                            intent.putExtra("wherein", "1");
                            activity.startActivity(intent);
                        }
                    } else if (x2 < -50.0f) {
                        // A rightward move of more than 50 pixels steps back a page; on the first
                        // page the swipe only resets progress.
                        if (activity.counter > 0) {
                            activity.welcomeFlipper.setInAnimation(
                                    AnimationUtils.loadAnimation(
                                            activity.getApplicationContext(),
                                            2130968581));
                            activity.welcomeFlipper.setOutAnimation(
                                    AnimationUtils.loadAnimation(
                                            activity.getApplicationContext(),
                                            2130968584));
                            activity.welcomeFlipper.showPrevious();
                            activity.counter--;
                            activity.progress = 0.0f;
                        } else {
                            activity.progress = 0.0f;
                            activity.counter = 0;
                        }
                    } else if (activity.counter == 3) {
                        // Reached on the last page when the move stays within 50 pixels either
                        // way, so a tap-like touch leaves by the same steps as a left swipe.
                        activity.progress = 0.0f;
                        activity.welcomeFlipper.setOutAnimation(
                                AnimationUtils.loadAnimation(
                                        activity.getApplicationContext(),
                                        2130968584));
                        SalaPrefs.markFirstLaunch("wel_fil",
                                activity.getApplicationContext());
                        activity.welcomeFlipper.setVisibility(View.GONE);
                        if (SalaPrefs.getPhone(activity.getApplicationContext())
                                .length() > 1) {
                            intent = new Intent(
                                    activity.getApplicationContext(),
                                    SalaAcitvity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (SalaPrefs.isFirstLaunch("order",
                                activity.getApplicationContext())) {
                            intent = new Intent(
                                    activity.getApplicationContext(),
                                    SalaOrderActivity.class);
                            intent.putExtra("wherein", "1");
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes each event, which keeps the MOVE events of the gesture coming to
        // this listener.
        return true;
    }
}
