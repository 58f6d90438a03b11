/*
 * A dark-layout twin of the balls widget that starts pulsing as soon as it is built. It offers no
 * public way to start or hide the balls. initView inflates the dark layout and caches both balls,
 * then calls the private animation starter last. The scaling is the same as in the light version:
 * one ball grows from half size to full size while the other shrinks from half size to nothing, on
 * a shared 600 ms cycle.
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

public class AnimationBallsDark extends LinearLayout
{

  private View rootView;
  private CardView ballA;
  private CardView ballB;

  public AnimationBallsDark(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Because attachToRoot is true, rootView is this layout itself.
    rootView = inflater.inflate(R.layout.animation_balls_dark, this, true);

    ballA = (CardView) rootView.findViewById(R.id.ballA);
    ballB = (CardView) rootView.findViewById(R.id.ballB);

    ballA.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    ballB.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    // This must stay after the two findViewById calls, because startBallAnimations dereferences
    // ballA and ballB. The animation is queued before the view is attached, and it begins once the
    // view is first drawn.
    startBallAnimations();
  }

  private void startBallAnimations() {
    // Pivots at 0.5 relative to self keep each ball scaling about its own centre. REVERSE with
    // INFINITE makes the ball oscillate between 0.5 and 1.0 forever.
    ScaleAnimation scaleUp = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleUp.setDuration(600);
    scaleUp.setFillAfter(true);
    scaleUp.setRepeatCount(Animation.INFINITE);
    scaleUp.setInterpolator(new DecelerateInterpolator());
    scaleUp.setRepeatMode(Animation.REVERSE);

    ScaleAnimation scaleDown = new ScaleAnimation(0.5f, 0f, 0.5f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleDown.setDuration(600);
    scaleDown.setFillAfter(true);
    scaleDown.setRepeatMode(Animation.REVERSE);
    scaleDown.setRepeatCount(Animation.INFINITE);
    scaleDown.setInterpolator(new DecelerateInterpolator());

    // Only the balls are made visible here. The root's visibility is left as the layout set it.
    ballA.setVisibility(VISIBLE);
    ballB.setVisibility(VISIBLE);

    ballA.startAnimation(scaleUp);
    ballB.startAnimation(scaleDown);
  }
}
