/*
 * A LinearLayout that inflates a two-ball layout into itself, pulses the balls when asked and
 * fades them away when asked. The constructor inflates the layout and caches both balls, and
 * startBallAnimations depends on those cached fields. The two balls start at the same half size
 * and then scale in opposite directions on a shared 600 ms cycle. hideBalls passes the inflated
 * root to ViewAnimator.fadeOut.
 */
package se.dornemex.battlewords.visible.progress;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.ViewAnimator;

public class AnimationBalls extends LinearLayout
{

  private View rootView;
  private CardView ballA;
  private CardView ballB;

  public AnimationBalls(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, inflate returns this layout itself, so rootView is this widget and
    // the XML children become its own children.
    rootView = inflater.inflate(R.layout.animation_balls, this, true);

    ballA = (CardView) rootView.findViewById(R.id.ballA);
    ballB = (CardView) rootView.findViewById(R.id.ballB);

    // Each ball renders into its own hardware layer, so the repeating scale animation can
    // transform the cached layer instead of redrawing the card every frame.
    ballA.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    ballB.setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }


  public void startBallAnimations() {
    // Scales from 0.5 to 1.0 about the ball's own centre; with REVERSE and INFINITE it grows for
    // 600 ms, shrinks back for 600 ms, and repeats.
    ScaleAnimation scaleUp = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleUp.setDuration(600);
    scaleUp.setFillAfter(true);
    scaleUp.setRepeatCount(Animation.INFINITE);
    scaleUp.setInterpolator(new DecelerateInterpolator());
    scaleUp.setRepeatMode(Animation.REVERSE);

    // Runs from 0.5 down to 0 over the same 600 ms, so ball B vanishes while ball A reaches full
    // size.
    ScaleAnimation scaleDown = new ScaleAnimation(0.5f, 0f, 0.5f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleDown.setDuration(600);
    scaleDown.setFillAfter(true);
    scaleDown.setRepeatMode(Animation.REVERSE);
    scaleDown.setRepeatCount(Animation.INFINITE);
    scaleDown.setInterpolator(new DecelerateInterpolator());

    // Restores visibility first, so the balls show even if the root or either ball was hidden
    // before this call.
    rootView.setVisibility(VISIBLE);
    ballA.setVisibility(VISIBLE);
    ballB.setVisibility(VISIBLE);

    ballA.startAnimation(scaleUp);
    ballB.startAnimation(scaleDown);
  }

  public void hideBalls() {
    ViewAnimator.fadeOut(rootView);
  }

}
