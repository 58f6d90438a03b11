/*
 * Feeds a list of LetterTile objects into a grid of CardDrawView cells, binding each tile to a
 * recycled or newly inflated view. On every bind it pushes the adapter-wide doubled setting into
 * the tile. A tile that reports itself revealed gets an exit animation: a fade when the
 * ViewAnimator mode is 1 or more, otherwise a randomised spinning drop. The adapter keeps the
 * caller's list reference rather than a copy, so changes to that list show on the next bind.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Random;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.ViewAnimator;
import se.dornemex.visible.custom.CardDrawView;
import se.dornemex.visible.custom.LetterTile;

public class CardAdapter2 extends BaseAdapter {
	private final ArrayList<LetterTile> cards;
	private Context context;
	private boolean doubled = false;
	private Random random = new Random();
	
	public CardAdapter2(Context context, ArrayList<LetterTile> cards) {
		this.context = context;
		this.cards = cards;
	}

	public void setDoubled(boolean value) {
		this.doubled = value;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder cardViewHolder;
		// The root of card_layout must itself be a CardDrawView, because the holder casts the
		// inflated view directly.
		if (convertView == null) {
			cardViewHolder = new CardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.card_layout, parent, false);
			convertView.setTag(cardViewHolder);
			cardViewHolder.cardView = (CardDrawView) convertView;
		} else {
			cardViewHolder = (CardViewHolder) convertView.getTag();
		}
		// Every bind rewrites the doubled flag from the adapter-wide setting, so setDoubled
		// reaches each tile only when that tile is next bound.
		if (doubled) 
			cards.get(position).setDoubled(true);
		else 
			cards.get(position).setDoubled(false);		
		
		// Runs on every bind of a revealed tile, so scrolling or notifyDataSetChanged starts the
		// exit animation again.
		if (cards.get(position).isRevealed()) 
			animateCard(convertView);
		
		cardViewHolder.cardView.setTile(cards.get(position));
		// A recycled view may still carry the fill-after drop animation of a revealed tile it
		// showed before. Clearing it puts an unrevealed tile back in place.
		if (convertView.getAnimation() != null && !cards.get(position).isRevealed()) 
			convertView.clearAnimation();
		return convertView;
	}
	
	private void animateCard(View convertView) {
		// The view is drawn through a hardware layer while the fade or drop plays.
		convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		if (ViewAnimator.getInstance(convertView.getContext()).getAnimationMode() >= 1) 
			YoYo.with(Techniques.FadeOut).duration(500).playOn(convertView);
		else
			convertView.startAnimation(createDropAnimation());
	}
	
	private AnimationSet createDropAnimation() {
		// Moves straight down by 1.5 times the parent's height from the tile's own position, with
		// no horizontal shift.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, 1.5f);

		RotateAnimation rotate;
		
		// Spins 100 to 299 degrees about the tile's centre, either way with equal odds. For
		// example, nextInt returning 50 gives 150 or -150.
		if (random.nextBoolean()) 
			rotate = new RotateAnimation(0f, random.nextInt(200) + 100, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
		else 
			rotate = new RotateAnimation(0f,(random.nextInt(200) + 100) * -1, 
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		
		// Passing true makes both parts share the accelerating interpolator. Fill-after leaves the
		// tile at its dropped, rotated end state until the animation is cleared, and the duration
		// falls between 800 and 1799 ms.
		AnimationSet run = new AnimationSet(true);
		run.addAnimation(rotate);
		run.addAnimation(translate);
		run.setInterpolator(new AccelerateInterpolator());
		run.setFillAfter(true);
		run.setFillEnabled(true);
		run.setRepeatCount(0);
		run.setDuration(random.nextInt(1000) + 800);
		return run;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows the slot, not the tile, when the list changes.
		return position;
	}
	
	public LetterTile getCard(int position) {
		return cards.get(position);
	}

	private static class CardViewHolder {
		CardDrawView cardView;
	}
}
